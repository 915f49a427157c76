/*
 * Share-target listener set by ShareCallback when the sheet opens with a loaded image; it holds
 * that ShareCallback as a final field.
 */
package com.obdato.musik.ui.radio;

import com.obdato.musik.ui.share.ShareBottomSheetDialog2;

public class ShareSheetImageListener implements ShareBottomSheetDialog2.ShareListener {

    public final ShareCallback shareCallback;

    public ShareSheetImageListener(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onShareTarget(ShareBottomSheetDialog2.ShareTarget target) {
    }
}
