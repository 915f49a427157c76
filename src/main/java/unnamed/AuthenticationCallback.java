/*
 * Service callback bound to one AuthenticationFragment: onResult passes this callback and the flag
 * to ServiceCallbackDefaults.onResult, and onFinish calls AuthenticationFragment.showSuccessOf on
 * the stored fragment.
 */
package unnamed;

import com.obdato.musik.function.authentication.signin.AuthenticationFragment;

public final class AuthenticationCallback implements ServiceConfigHelper.ServiceCallback {
    public final AuthenticationFragment fragment;

    public AuthenticationCallback(AuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        ServiceCallbackDefaults.onResult(this, success);
    }

    @Override
    public final void onFinish() {
        AuthenticationFragment.showSuccessOf(fragment);
    }
}
