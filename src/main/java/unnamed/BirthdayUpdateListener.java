package unnamed;

/** Told by BirthdayDialog after the user's birthday was saved. */
public interface BirthdayUpdateListener {
    void onBirthdayUpdated();
}
