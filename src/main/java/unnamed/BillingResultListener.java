/*
 * Callback taking one non-null BillingResult, annotated for the UI thread.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.UiThread;
import com.android.billingclient.api.BillingResult;

@UiThread
public interface BillingResultListener {
	void onResult(@NonNull BillingResult result);
}
