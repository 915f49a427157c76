/*
 * Connects a ProfileFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view under source by its resource id and stores it in the matching
 * fragment field, typed as that field needs. unbind reverses this by dropping the fragment
 * reference and setting every bound field back to null. The two form a one-shot pair: build the
 * binding once per inflated view tree, then call unbind once when that tree is discarded; a second
 * unbind fails.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Implements butterknife's Unbinder, so the owner can hold the binding through that interface and
 * release the views without knowing this fragment's field list.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, and its
   * nullness is the only record of whether unbind already ran. It is public, so outside code can
   * replace it, which changes which fragment unbind clears.
   */
  public ProfileFragment target;

  /**
   * Must run on the UI thread, as marked, since it touches views. source must be a root that
   * contains every id below. Lookups run in this fixed order, so if one throws, the fields
   * assigned before it stay set and later ones stay untouched.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each call pairs a layout id with a target field. The quoted string names that field, and the
    // class argument is the type the found view is returned as, matching the field's declared
    // type. To bind another view, add a line here and a matching null assignment in unbind.
    target.mTvUserName = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_name,
        "field 'mTvUserName'", LMTextView.class);
    target.mTvFollower = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_follower,
        "field 'mTvFollower'", LMTextView.class);
    target.mTvFollowing = ViewFinder.findRequiredViewAsType(source, R.id.account_tv_following,
        "field 'mTvFollowing'", LMTextView.class);
    target.mIvProfileAvatar = ViewFinder.findRequiredViewAsType(source, R.id.account_profile_iv_avatar,
        "field 'mIvProfileAvatar'", CircleImageView.class);
    target.mImgProfilePremium = ViewFinder.findRequiredViewAsType(source, R.id.image_profile_premium,
        "field 'mImgProfilePremium'", ImageView.class);
    target.mViewSubscription = ViewFinder.findRequiredViewAsType(source, R.id.view_account_subscription,
        "field 'mViewSubscription'", CardView.class);
    target.mImgPremium = ViewFinder.findRequiredViewAsType(source, R.id.imgPremium,
        "field 'mImgPremium'", ImageView.class);
    target.mAccountTvSubscription = ViewFinder.findRequiredViewAsType(source, R.id.text_account_subscription,
        "field 'mAccountTvSubscription'", LMTextView.class);
    target.mAccountTvNoteSubscription = ViewFinder.findRequiredViewAsType(source, R.id.text_note_subscription,
        "field 'mAccountTvNoteSubscription'", LMTextView.class);
    target.mViewSharefreePremium1 = ViewFinder.findRequiredViewAsType(source, R.id.button_share_free_premium,
        "field 'mViewSharefreePremium1'", CardView.class);
    target.mViewSharefreePremium2 = ViewFinder.findRequiredViewAsType(source, R.id.button_share_free_premium2,
        "field 'mViewSharefreePremium2'", CardView.class);
    target.mTvTotalPlayTime = ViewFinder.findRequiredViewAsType(source, R.id.profile_tv_total_play,
        "field 'mTvTotalPlayTime'", LMTextView.class);
    target.layoutPlaytime = ViewFinder.findRequiredViewAsType(source, R.id.layout_playtime,
        "field 'layoutPlaytime'", LinearLayout.class);
    target.mTvGenrePopular = ViewFinder.findRequiredViewAsType(source, R.id.text_genre_popular,
        "field 'mTvGenrePopular'", LMTextView.class);
    target.mViewBoxGenreAndaSOP = ViewFinder.findRequiredViewAsType(source, R.id.view_box_genre_and_second_of_play,
        "field 'mViewBoxGenreAndaSOP'", CardView.class);
    target.mRvPremium = ViewFinder.findRequiredViewAsType(source, R.id.viewPremium,
        "field 'mRvPremium'", RelativeLayout.class);
    target.cardViewScanQr = ViewFinder.findRequiredViewAsType(source, R.id.view_scan_qr,
        "field 'cardViewScanQr'", CardView.class);
    target.mViewScan = ViewFinder.findRequiredViewAsType(source, R.id.viewScan,
        "field 'mViewScan'", RelativeLayout.class);
    // Looked up with findRequiredView and no class argument, so the field receives a plain View.
    // The same holds for the other separator lines and for viewLineUpgradePaketBestie.
    target.mLineViewScan = ViewFinder.findRequiredView(source, R.id.view_line_scan_qr,
        "field 'mLineViewScan'");
    target.mViewRedeem = ViewFinder.findRequiredViewAsType(source, R.id.viewRedeem,
        "field 'mViewRedeem'", RelativeLayout.class);
    target.mViewInviteFriend = ViewFinder.findRequiredViewAsType(source, R.id.viewInviteFriend,
        "field 'mViewInviteFriend'", RelativeLayout.class);
    target.cardViewShop = ViewFinder.findRequiredViewAsType(source, R.id.card_view_shop,
        "field 'cardViewShop'", CardView.class);
    // Two parallel groups follow, each made of a RelativeLayout, an ImageView, two LMTextViews and
    // a plain View line, with ids that differ only in active versus inactive.
    target.layoutLmMiniActive = ViewFinder.findRequiredViewAsType(source, R.id.layout_lm_mini_active,
        "field 'layoutLmMiniActive'", RelativeLayout.class);
    target.imageViewLmMiniActive = ViewFinder.findRequiredViewAsType(source, R.id.image_view_lm_mini_active,
        "field 'imageViewLmMiniActive'", ImageView.class);
    target.textViewLmMiniActiveTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_lm_mini_active_title,
        "field 'textViewLmMiniActiveTitle'", LMTextView.class);
    target.textViewLmMiniActiveDescription = ViewFinder.findRequiredViewAsType(source, R.id.text_view_lm_mini_active_description,
        "field 'textViewLmMiniActiveDescription'", LMTextView.class);
    target.viewLineLmMiniActive = ViewFinder.findRequiredView(source, R.id.view_line_lm_mini_active,
        "field 'viewLineLmMiniActive'");
    target.layoutLmMiniInactive = ViewFinder.findRequiredViewAsType(source, R.id.layout_lm_mini_inactive,
        "field 'layoutLmMiniInactive'", RelativeLayout.class);
    target.imageViewLmMiniInactive = ViewFinder.findRequiredViewAsType(source, R.id.image_view_lm_mini_inactive,
        "field 'imageViewLmMiniInactive'", ImageView.class);
    target.textViewLmMiniInactiveTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_lm_mini_inactive_title,
        "field 'textViewLmMiniInactiveTitle'", LMTextView.class);
    target.textViewLmMiniInactiveDescription = ViewFinder.findRequiredViewAsType(source, R.id.text_view_lm_mini_inactive_description,
        "field 'textViewLmMiniInactiveDescription'", LMTextView.class);
    target.viewLineLmMiniInactive = ViewFinder.findRequiredView(source, R.id.view_line_lm_mini_inactive,
        "field 'viewLineLmMiniInactive'");
    target.mLayoutMode = ViewFinder.findRequiredViewAsType(source, R.id.layout_lm_mode,
        "field 'mLayoutMode'", RelativeLayout.class);
    target.mImgMode = ViewFinder.findRequiredViewAsType(source, R.id.img_lm_mode,
        "field 'mImgMode'", ImageView.class);
    target.mImgBgLeft = ViewFinder.findRequiredViewAsType(source, R.id.img_reguler_shape_left,
        "field 'mImgBgLeft'", ImageView.class);
    target.mImgBgRight = ViewFinder.findRequiredViewAsType(source, R.id.img_reguler_shape_right,
        "field 'mImgBgRight'", ImageView.class);
    target.mImgBgDangdut = ViewFinder.findRequiredViewAsType(source, R.id.img_dangdut,
        "field 'mImgBgDangdut'", ImageView.class);
    target.mImgBgDangdut2 = ViewFinder.findRequiredViewAsType(source, R.id.img_toolbar_background_dangdut,
        "field 'mImgBgDangdut2'", RelativeLayout.class);
    target.mCardHeader = ViewFinder.findRequiredViewAsType(source, R.id.cardHeader,
        "field 'mCardHeader'", CardView.class);
    target.mTlbarLayout = ViewFinder.findRequiredViewAsType(source, R.id.appBarLayout,
        "field 'mTlbarLayout'", AppBarLayout.class);
    target.layoutGoogleBilling = ViewFinder.findRequiredViewAsType(source, R.id.layout_google_billing,
        "field 'layoutGoogleBilling'", RelativeLayout.class);
    // Typed as a plain TextView, unlike the LMTextView used for the other text fields.
    target.mTextRefferalCode = ViewFinder.findRequiredViewAsType(source, R.id.text_view_referral,
        "field 'mTextRefferalCode'", TextView.class);
    target.layoutMyTickets = ViewFinder.findRequiredViewAsType(source, R.id.layout_my_tickets,
        "field 'layoutMyTickets'", RelativeLayout.class);
    target.mLinearAddBestie = ViewFinder.findRequiredViewAsType(source, R.id.linear_add_bestie,
        "field 'mLinearAddBestie'", LinearLayout.class);
    target.mLinearTotalMember = ViewFinder.findRequiredViewAsType(source, R.id.view_total_member,
        "field 'mLinearTotalMember'", LinearLayout.class);
    target.mTextTotalMember = ViewFinder.findRequiredViewAsType(source, R.id.text_total_member,
        "field 'mTextTotalMember'", LMTextView.class);
    target.viewLineUpgradePaketBestie = ViewFinder.findRequiredView(source, R.id.view_line_upgrade_paket_bestie,
        "field 'viewLineUpgradePaketBestie'");
    target.layoutUpgradePaketBestie = ViewFinder.findRequiredViewAsType(source, R.id.layout_upgrade_paket_bestie,
        "field 'layoutUpgradePaketBestie'", LinearLayout.class);
    target.textViewUpgradePaketBestie = ViewFinder.findRequiredViewAsType(source, R.id.text_view_upgrade_paket_bestie,
        "field 'textViewUpgradePaketBestie'", LMTextView.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding it must call this version for the fragment's fields
   * to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the fields can still be reached after this.target is
    // cleared below.
    ProfileFragment target = this.target;
    // A second call finds target null and throws, so the owner must call unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the fragment; from here on, any
    // further unbind hits the check above.
    this.target = null;

    // Nulling each field lets the discarded views be garbage collected while the fragment lives
    // on, and code that reads these fields afterward sees null. This list must stay in step with
    // the constructor's assignments.
    target.mTvUserName = null;
    target.mTvFollower = null;
    target.mTvFollowing = null;
    target.mIvProfileAvatar = null;
    target.mImgProfilePremium = null;
    target.mViewSubscription = null;
    target.mImgPremium = null;
    target.mAccountTvSubscription = null;
    target.mAccountTvNoteSubscription = null;
    target.mViewSharefreePremium1 = null;
    target.mViewSharefreePremium2 = null;
    target.mTvTotalPlayTime = null;
    target.layoutPlaytime = null;
    target.mTvGenrePopular = null;
    target.mViewBoxGenreAndaSOP = null;
    target.mRvPremium = null;
    target.cardViewScanQr = null;
    target.mViewScan = null;
    target.mLineViewScan = null;
    target.mViewRedeem = null;
    target.mViewInviteFriend = null;
    target.cardViewShop = null;
    target.layoutLmMiniActive = null;
    target.imageViewLmMiniActive = null;
    target.textViewLmMiniActiveTitle = null;
    target.textViewLmMiniActiveDescription = null;
    target.viewLineLmMiniActive = null;
    target.layoutLmMiniInactive = null;
    target.imageViewLmMiniInactive = null;
    target.textViewLmMiniInactiveTitle = null;
    target.textViewLmMiniInactiveDescription = null;
    target.viewLineLmMiniInactive = null;
    target.mLayoutMode = null;
    target.mImgMode = null;
    target.mImgBgLeft = null;
    target.mImgBgRight = null;
    target.mImgBgDangdut = null;
    target.mImgBgDangdut2 = null;
    target.mCardHeader = null;
    target.mTlbarLayout = null;
    target.layoutGoogleBilling = null;
    target.mTextRefferalCode = null;
    target.layoutMyTickets = null;
    target.mLinearAddBestie = null;
    target.mLinearTotalMember = null;
    target.mTextTotalMember = null;
    // Same order as in the constructor, ending with the upgrade group, so the two lists can be
    // compared line by line.
    target.viewLineUpgradePaketBestie = null;
    target.layoutUpgradePaketBestie = null;
    target.textViewUpgradePaketBestie = null;
  }
}
