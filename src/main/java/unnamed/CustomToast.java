/*
 * A Toast whose show does nothing, so calling show never displays it.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
    }

}
