package unnamed;

/**
 * The account screen's side of its edit screens (name, status, gender, birthday): whichever of
 * them saves a change, the account screen refreshes what it shows.
 */
public interface AccountUpdateListener extends ProfileChangeListener, GenderChangeListener, BirthdayUpdateListener {
    void refreshData();

    @Override
    default void onProfileChanged() {
        refreshData();
    }

    @Override
    default void onGenderChanged() {
        refreshData();
    }

    @Override
    default void onBirthdayUpdated() {
        refreshData();
    }
}
