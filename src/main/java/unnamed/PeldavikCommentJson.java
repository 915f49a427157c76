/*
 * Parses a chat comment's extra payload string into a JSONObject, throwing JSONException when it
 * is not a valid JSON object.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PeldavikCommentJson {

    public static JSONObject parseExtraPayload(PeldavikComment peldavikComment) throws JSONException {
        return new JSONObject(peldavikComment.getExtraPayload());
    }
}
