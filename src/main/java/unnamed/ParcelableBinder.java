package unnamed;

import android.os.Parcelable;
import android.view.View;

/**
 * Callback attached to a View on which we can bind a {@link Parcelable} type.
 */
public interface ParcelableBinder<T extends Parcelable> {

    /**
     * Bind the Parcelable to the View.
     * @param view the View which will be bound to the Parcelable.
     * @param parcelable the Parcelable to bind.
     */
    void bindItem(View view, T parcelable);

    /**
     * Unbind the Parcelable from the View.
     * @param view The view which will be unbound.
     */
    void unbindItem(View view, T parcelable);
}
