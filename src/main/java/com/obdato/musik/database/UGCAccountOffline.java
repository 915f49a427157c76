/*
 * Keeps the signed-in user's account details from an AccountResponse in the UGCAccountOffline
 * table, with at most one row per userId. saveAccount looks up the row of LMApplication's current
 * user, copies the response into it through updateFrom and saves it. getCurrentAccount reads that
 * row back. The unique REPLACE rule on userId makes a save with a userId that is already stored
 * overwrite that row instead of adding a second one.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obdato.musik.LMApplication;

import unnamed.AccountResponse;

@Table(name = "UGCAccountOffline")
public class UGCAccountOffline extends Model {

    @Column(name = "result")
    private int result;

    @Column(name = "fName")
    private String fName;

    @Column(name = "lName")
    private String lName;

    @Column(name = "email")
    private String email;

    @Column(name = "userName")
    private String userName;

    /**
     * With REPLACE on conflict, SQLite deletes the row already holding this userId and inserts the
     * new one, so a fresh object saved for a known user loses any column it leaves unset.
     */
    @Column(name = "userId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public int userId;

    public UGCAccountOffline() {
    }

    public UGCAccountOffline(int result, String fName, String lName, String email, String userName) {
        this.result = result;
        this.fName = fName;
        this.lName = lName;
        this.email = email;
        this.userName = userName;
    }

    public static void deleteAll() {
        new Delete().from(UGCAccountOffline.class).execute();
    }

    public static UGCAccountOffline getCurrentAccount() {
        // An id of 0 means no user, so no query runs and null comes back.
        int userId = LMApplication.getInstance().getUserId();
        if (userId == 0)
            return null;

        return new Select()
                .from(UGCAccountOffline.class)
                .where("userId = ? ", userId)
                .executeSingle();
    }


    public static void saveAccount(AccountResponse accountResponse, int userId) {
        UGCAccountOffline accountOffline = getCurrentAccount();

        if (accountOffline == null) {
            accountOffline = new UGCAccountOffline();
        }

        // updateFrom overwrites userId with the argument, so the saved row carries that id even
        // when it was found under the current user's id.
        accountOffline.updateFrom(accountResponse, userId);

        accountOffline.save();
    }


    public String getEmail() {
        return email;
    }

    public int getResult() {
        return result;
    }

    public String getFName() {
        return fName;
    }

    public String getLName() {
        return lName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setFName(String firstName) {
        this.fName = firstName;
    }

    public void setLName(String lastName) {
        this.lName = lastName;
    }

    public void updateFrom(AccountResponse accountResponse, int userId) {
        // A null response leaves the object untouched; saveAccount still saves it, so when no row
        // existed an empty one with userId 0 is stored.
        if (accountResponse == null) return;
        this.userId = userId;
        this.result = accountResponse.getResult();
        this.fName = accountResponse.getFName();
        this.lName = accountResponse.getLName();
        this.email = accountResponse.getEmail();
        this.userName = accountResponse.getUserName();
    }
}
