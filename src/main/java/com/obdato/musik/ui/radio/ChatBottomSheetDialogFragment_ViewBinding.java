/*
 * Binds the chat sheet's views from the inflated layout onto the fragment's fields and clears them
 * again on unbind. The constructor looks up each view by resource ID, types it as the field's
 * class and passes a label naming the target field. unbind nulls the same fields so that the
 * fragment no longer holds the views, and it may succeed only once per binding.
 */
package com.obdato.musik.ui.radio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ChatBottomSheetDialogFragment_ViewBinding implements Unbinder {

    /**
     * Holds the fragment from construction until unbind; null means the binding has already been
     * released.
     */
    public ChatBottomSheetDialogFragment target;

    /**
     * Every lookup happens here in one pass on the UI thread, so each ID below must exist in the
     * source view with the view type given beside it.
     */
    @UiThread
    public ChatBottomSheetDialogFragment_ViewBinding(ChatBottomSheetDialogFragment target, View source) {
        this.target = target;

        // The containers come first: the live chat layout, the gift area, the gift pack and its
        // welcome panel, and the dismiss and refresh buttons.
        target.layoutLiveChat = ViewFinder.findViewAsType(source, R.id.layout_live_chat, "field 'layoutLiveChat'", RelativeLayout.class);
        target.imageViewDismiss = ViewFinder.findViewAsType(source, R.id.image_view_dismiss, "field 'imageViewDismiss'", ImageView.class);
        target.imageViewRefresh = ViewFinder.findViewAsType(source, R.id.image_view_refresh, "field 'imageViewRefresh'", ImageView.class);
        target.layoutGift = ViewFinder.findViewAsType(source, R.id.layout_gift, "field 'layoutGift'", FrameLayout.class);
        target.layoutGiftPack = ViewFinder.findViewAsType(source, R.id.layout_gift_pack, "field 'layoutGiftPack'", LinearLayout.class);
        target.imageViewCloseGiftPack = ViewFinder.findViewAsType(source, R.id.image_view_close_gift_pack, "field 'imageViewCloseGiftPack'", ImageView.class);
        target.layoutOpenBuyCoin = ViewFinder.findViewAsType(source, R.id.layout_open_buy_coin, "field 'layoutOpenBuyCoin'", FrameLayout.class);
        target.layoutWelcomeInGiftPack = ViewFinder.findViewAsType(source, R.id.layout_welcome_in_gift_pack, "field 'layoutWelcomeInGiftPack'", LinearLayout.class);
        target.imageViewCloseWelcomeInGiftPack = ViewFinder.findViewAsType(source, R.id.image_view_close_welcome_in_gift_pack, "field 'imageViewCloseWelcomeInGiftPack'", ImageView.class);
        // These are the chat list, the mention suggestion list with its progress bar, the loading
        // layout and the mention label.
        target.recyclerView = ViewFinder.findViewAsType(source, R.id.recycler_chat_list, "field 'recyclerView'", RecyclerView.class);
        target.mentionUserRecyclerView = ViewFinder.findViewAsType(source, R.id.recycler_user_mention_list, "field 'mentionUserRecyclerView'", RecyclerView.class);
        target.progressBarMention = ViewFinder.findViewAsType(source, R.id.loading_mention_progress, "field 'progressBarMention'", ProgressBar.class);
        target.layoutLoading = ViewFinder.findViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
        target.textMention = ViewFinder.findViewAsType(source, R.id.text_mention, "field 'textMention'", TextView.class);
        // The message input area is the counter text, the LMEditText message field and the send
        // image.
        target.tvCounter = ViewFinder.findViewAsType(source, R.id.text_view_counter, "field 'tvCounter'", TextView.class);
        target.etChat = ViewFinder.findViewAsType(source, R.id.edit_text_message, "field 'etChat'", LMEditText.class);
        target.imageViewSend = ViewFinder.findViewAsType(source, R.id.image_view_send, "field 'imageViewSend'", ImageView.class);
        // Field and ID names differ here: recyclerViewGift is bound to recycler_view_appreciation,
        // mRecyclerBuyToken to recycle_view_buy_coin and mProggresBuyToken to proggress_koin, so a
        // renamed resource ID must be changed here as well.
        target.recyclerViewGift = ViewFinder.findViewAsType(source, R.id.recycler_view_appreciation, "field 'recyclerViewGift'", RecyclerView.class);
        target.tvUserCoin = ViewFinder.findViewAsType(source, R.id.user_coin, "field 'tvUserCoin'", TextView.class);
        target.mRecyclerBuyToken = ViewFinder.findViewAsType(source, R.id.recycle_view_buy_coin, "field 'mRecyclerBuyToken'", RecyclerView.class);
        target.mProggresBuyToken = ViewFinder.findViewAsType(source, R.id.proggress_koin, "field 'mProggresBuyToken'", ProgressBar.class);
        // The call-contact block is its container, the two tappable frames and their icons.
        target.mCallAvailable = ViewFinder.findViewAsType(source, R.id.layout_phone_available, "field 'mCallAvailable'", LinearLayout.class);
        target.mCallByWa = ViewFinder.findViewAsType(source, R.id.phone_wa, "field 'mCallByWa'", FrameLayout.class);
        target.mCallByPhone = ViewFinder.findViewAsType(source, R.id.phone_native, "field 'mCallByPhone'", FrameLayout.class);
        target.imCallWa = ViewFinder.findViewAsType(source, R.id.im_wa, "field 'imCallWa'", ImageView.class);
        target.imCallPhone = ViewFinder.findViewAsType(source, R.id.im_phone, "field 'imCallPhone'", ImageView.class);
    }

    /**
     * Clearing target before the fields means a second unbind call throws IllegalStateException
     * instead of running again.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatBottomSheetDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here. A field added above must also be added
        // to this list, or the fragment keeps that view after unbind.
        target.layoutLiveChat = null;
        target.imageViewDismiss = null;
        target.imageViewRefresh = null;
        target.layoutGift = null;
        target.layoutGiftPack = null;
        target.imageViewCloseGiftPack = null;
        target.layoutOpenBuyCoin = null;
        target.layoutWelcomeInGiftPack = null;
        target.imageViewCloseWelcomeInGiftPack = null;
        target.recyclerView = null;
        target.mentionUserRecyclerView = null;
        target.progressBarMention = null;
        target.layoutLoading = null;
        target.textMention = null;
        target.tvCounter = null;
        target.etChat = null;
        target.imageViewSend = null;
        target.recyclerViewGift = null;
        target.tvUserCoin = null;
        target.mRecyclerBuyToken = null;
        target.mProggresBuyToken = null;
        target.mCallAvailable = null;
        target.mCallByWa = null;
        target.mCallByPhone = null;
        target.imCallWa = null;
        target.imCallPhone = null;
    }

}
