package unnamed;

/** Told by the name and status screens after the user's profile text was saved. */
public interface ProfileChangeListener {
    void onProfileChanged();
}
