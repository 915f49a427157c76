/*
 * Caches the coin and poin balances, one row per user, keyed by a unique userId. saveCoins starts
 * from the row for the user id in preferences, or from a new row, copies the Coins values in and
 * saves it.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obdato.musik.model.Coins;

import unnamed.PreferenceManager;

@Table(name = "CoinsOffline")
public class CoinsOffline extends Model {
    /**
     * Because of the REPLACE conflict action, a save whose userId already has a row overwrites
     * that row.
     */
    @Column(name = "userId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int userId;

    @Column(name = "coin")
    public int coin;

    @Column(name = "poin")
    public int poin;

    public static void deleteAll() {
        new Delete().from(CoinsOffline.class).execute();
    }

    public static CoinsOffline getCurrent() {
        int userId = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 0);
        if (userId == 0)
            return null;
        return new Select().from(CoinsOffline.class).where("userId = ? ", userId).executeSingle();
    }

    public static void saveCoins(Coins coins) {
        CoinsOffline coinsOffline = getCurrent();
        if (coinsOffline == null) {
            coinsOffline = new CoinsOffline();
        }
        coinsOffline.updateFromCoins(coins);
        coinsOffline.save();
    }

    /**
     * userId is copied from coins as well, so the row is stored under coins.getUserId(); a null
     * coins leaves every field unchanged.
     */
    public void updateFromCoins(Coins coins) {
        if (coins == null)
            return;

        userId = coins.getUserId();
        coin = coins.getCoin();
        poin = coins.getPoin();
    }
}
