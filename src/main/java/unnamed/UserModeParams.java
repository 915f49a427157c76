/*
 * Pairs a user id with a mode string, which Gson serializes under the keys userId and mode.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class UserModeParams {
    @SerializedName("userId")
    public int userId;

    @SerializedName("mode")
    public String mode;

    public UserModeParams(int userId, String mode) {
        this.userId = userId;
        this.mode = mode;
    }
}
