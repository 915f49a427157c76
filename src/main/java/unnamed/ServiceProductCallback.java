package unnamed;

import com.obdato.musik.function.authentication.signup.SignUpUsernameFragment;

/**
 * Ends the sign-up's last step: once the service product's app config is loaded (or its stored
 * copy is applied), the sign-up screen goes home.
 */
public class ServiceProductCallback implements ServiceConfigHelper.ServiceCallback {
    private final SignUpUsernameFragment fragment;

    public ServiceProductCallback(SignUpUsernameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.goToHome();
    }
}
