/*
 * Share-target listener set by ShareCallback when the image failed to load and the sheet opens
 * without one; it keeps that ShareCallback.
 */
package com.obdato.musik.ui.radio;

import com.obdato.musik.ui.share.ShareBottomSheetDialog2;

public class ShareSheetPlainListener implements ShareBottomSheetDialog2.ShareListener {

    public final ShareCallback shareCallback;

    public ShareSheetPlainListener(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onShareTarget(ShareBottomSheetDialog2.ShareTarget target) {
    }
}
