package unnamed;

/**
 * The UGC account of a user as the UGC service returns it; UGCAccountOffline stores it.
 */
public class AccountResponse {
    private int result;
    private String fName;
    private String lName;
    private String email;
    private String userName;

    public int getResult() {
        return result;
    }

    public String getFName() {
        return fName;
    }

    public String getLName() {
        return lName;
    }

    public String getEmail() {
        return email;
    }

    public String getUserName() {
        return userName;
    }
}
