/*
 * Gson model for one bad word, read and written under the JSON key badWord; equality, hashing and
 * the string form all derive from that one field.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

public class BadWordModel extends BaseModel {

    @SerializedName("badWord")
    @Expose
    public String badWord;

    public String getBadWord() {
        return badWord;
    }

    public void setBadWord(String badWord) {
        this.badWord = badWord;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // The exact class comparison means a subclass instance never equals this class, even when
        // it holds the same word.
        if (obj == null || getClass() != obj.getClass())
            return false;

        BadWordModel rep = (BadWordModel) obj;

        return badWord.equals(rep.getBadWord());
    }

    @Override
    public int hashCode() {
        return badWord != null ? badWord.hashCode() : 0;
    }

    @Override
    public String toString() {
        return badWord;
    }
}
