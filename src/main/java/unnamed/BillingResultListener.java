package unnamed;

import androidx.annotation.NonNull;

@UiThread
public interface BillingResultListener {
	void onResult(@NonNull com.android.billingclient.api.d result);
}
