package unnamed;

/** Told by AccountGenderFragment after the user's gender was saved. */
public interface GenderChangeListener {
    void onGenderChanged();
}
