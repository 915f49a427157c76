package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

/** A WebChromeClient that knows whether the page's full-screen (custom) view is shown. */
public class FullScreenClient extends WebChromeClient {
    private boolean customViewShown;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customViewShown = true;
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        customViewShown = false;
        super.onHideCustomView();
    }

    public boolean isCustomViewShown() {
        return customViewShown;
    }
}
