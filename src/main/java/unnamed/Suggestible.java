/*
 * A Parcelable that exposes a primary display text and an integer id.
 */
package unnamed;

import android.os.Parcelable;

public interface Suggestible extends Parcelable {

    String getSuggestiblePrimaryText();

    int getSuggestibleId();

}
