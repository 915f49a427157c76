package unnamed;

import androidx.annotation.NonNull;
import com.android.billingclient.api.BillingResult;
import androidx.annotation.UiThread;

@UiThread
public interface BillingResultListener {
	void onResult(@NonNull BillingResult result);
}
