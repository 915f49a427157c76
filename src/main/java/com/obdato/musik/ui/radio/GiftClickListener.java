/*
 * Entry point for tapping a gift in the appreciation list. It logs the tap, then either switches a
 * shared account first or checks the balance at once; in the direct case
 * GiftPurchaseDialogListener decides the purchase.
 */
package com.obdato.musik.ui.radio;

import com.obdato.musik.model.qiscuss.GiftItem;
import com.obdato.musik.ui.radio.adapter.RadioAppreciationAdapter;

import unnamed.Analytics;
import unnamed.PeldavikUtils;

public class GiftClickListener implements RadioAppreciationAdapter.OnItemClickListener {

    public final ChatBottomSheetDialogFragment fragment;

    public GiftClickListener(ChatBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, GiftItem giftItem) {
        // The analytics event needs the station name, so it is skipped when no radio model is set;
        // the gift flow goes on either way.
        if (fragment.getRadioModel() != null) {
            Analytics.logSendGiftClick("Radio Detail Gift Pack",
                    giftItem.getName(), fragment.getRadioModel().getName());
        }
        if (PeldavikUtils.isSharedAccount()) {
            PeldavikUtils.syncChatUser(fragment.getContext(), false,
                    new GiftAccountSwitchListener(this, giftItem));
        } else {
            fragment.checkGiftBalance(giftItem,
                    new GiftPurchaseDialogListener(this, giftItem));
        }
    }

}
