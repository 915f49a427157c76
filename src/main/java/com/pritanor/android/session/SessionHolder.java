/*
 * Mutable holder for one optional primary and one optional secondary session, each set and read
 * independently and without synchronization; both are null until set.
 */
package com.pritanor.android.session;

import unnamed.MaybeNull;

/**
 *   Helper class to hold a primary and a secondary value
 */
public final class SessionHolder {

    @MaybeNull
    private PrimarySession primary;

    @MaybeNull
    private SecondarySession secondary;

    /**
     * Passing null clears the stored primary session.
     */
    public final void setPrimary(@MaybeNull PrimarySession primary) {
        this.primary = primary;
    }

    @MaybeNull
    public final PrimarySession getPrimary() {
        return this.primary;
    }

    @MaybeNull
    public final SecondarySession getSecondary() {
        return secondary;
    }

    public final void setSecondary(@MaybeNull SecondarySession secondary) {
        this.secondary = secondary;
    }
}
