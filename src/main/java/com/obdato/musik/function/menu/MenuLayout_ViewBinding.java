/*
 * Binds the views of a MenuLayout. The constructor looks up each menu view by its resource id in a
 * source view and stores it in the matching field of the target, and unbind sets every one of
 * those fields back to null. The stored target is the only state. It is set once at construction
 * and cleared by unbind, which makes a second unbind fail. Each lookup also passes a text naming
 * the field it fills.
 */
package com.obdato.musik.function.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMMenuTextView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MenuLayout_ViewBinding implements Unbinder {
  /**
   * Holds the layout whose fields were filled. unbind reads it to know what to clear, then sets it
   * to null, which is how a repeated unbind is detected.
   */
  public MenuLayout target;

  @UiThread
  public MenuLayout_ViewBinding(MenuLayout target) {
    // Passing the target as its own source means every lookup runs against the layout itself, so
    // this form fits only when MenuLayout already contains the menu views.
    this(target, target);
  }

  @UiThread
  public MenuLayout_ViewBinding(MenuLayout target, View source) {
    this.target = target;

    // The registered-user and guest headers are looked up without a type argument and are held as
    // plain View fields.
    target.mHeaderForRegisteredUser = ViewFinder.findRequiredView(source, R.id.menu_header_for_registered_user, "field 'mHeaderForRegisteredUser'");
    target.mHeaderForGuestUser = ViewFinder.findRequiredView(source, R.id.menu_header_for_guest_user, "field 'mHeaderForGuestUser'");
    // From here on each lookup names the class the field expects, for example RelativeLayout for
    // the profile graphic, so the returned view matches the field's declared type.
    target.mMenuProfileInfoGraphicView = ViewFinder.findRequiredViewAsType(source, R.id.menu_profile_info_graphic_view, "field 'mMenuProfileInfoGraphicView'", RelativeLayout.class);
    target.mMenuUserAvatar = ViewFinder.findRequiredViewAsType(source, R.id.menu_user_avatar, "field 'mMenuUserAvatar'", CircleImageView.class);
    target.mMenuUserName = ViewFinder.findRequiredViewAsType(source, R.id.menu_user_name, "field 'mMenuUserName'", LMTextView.class);
    target.mMenuOptionNotifications = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_notifications, "field 'mMenuOptionNotifications'", ImageView.class);
    target.mMenuUserType = ViewFinder.findRequiredViewAsType(source, R.id.menu_user_type, "field 'mMenuUserType'", LMTextView.class);
    target.mMenuAccount = ViewFinder.findRequiredViewAsType(source, R.id.menu_account, "field 'mMenuAccount'", LMTextView.class);
    target.mMenuLogout = ViewFinder.findRequiredViewAsType(source, R.id.menu_logout, "field 'mMenuLogout'", LMTextView.class);
    target.mMenuLoginRegister = ViewFinder.findRequiredViewAsType(source, R.id.menu_login_register, "field 'mMenuLoginRegister'", LMTextView.class);
    target.mMenuOptionIndicator = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_indicator, "field 'mMenuOptionIndicator'", ImageView.class);
    target.mMenuOptionItems = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_items, "field 'mMenuOptionItems'", RelativeLayout.class);
    target.mMenuOptionExplore = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_explore, "field 'mMenuOptionExplore'", LMTextView.class);
    target.mMenuOptionMyMusic = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_my_music, "field 'mMenuOptionMyMusic'", LMTextView.class);
    target.mMenuOptionLMPremium = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_lm_premium, "field 'mMenuOptionLMPremium'", LMTextView.class);
    // The store option is bound as four fields: a LinearLayout container, a separate items
    // container, an icon and a text view. The feedback option below has the same four-part shape.
    target.mMenuOptionStore = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_store, "field 'mMenuOptionStore'", LinearLayout.class);
    target.mMenuOptionStoreTv = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_store_tv, "field 'mMenuOptionStoreTv'", LMMenuTextView.class);
    target.mMenuOptionStoreItems = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_store_items, "field 'mMenuOptionStoreItems'", LinearLayout.class);
    target.mMenuOptionStoreIcon = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_store_icon, "field 'mMenuOptionStoreIcon'", ImageView.class);
    target.mMenuOptionData = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_data, "field 'mMenuOptionData'", LMMenuTextView.class);
    target.mMenuOptionTickets = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_tickets, "field 'mMenuOptionTickets'", LMMenuTextView.class);
    target.mMenuOptionFeedback = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_feedback, "field 'mMenuOptionFeedback'", LinearLayout.class);
    target.mMenuOptionFeedbackItems = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_feedback_items, "field 'mMenuOptionFeedbackItems'", LinearLayout.class);
    target.mMenuOptionFeedbackIcon = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_feedback_icon, "field 'mMenuOptionFeedbackIcon'", ImageView.class);
    target.mMenuOptionTvFeedback = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_tv_feedback, "field 'mMenuOptionTvFeedback'", LMMenuTextView.class);
    target.mMenuOptionComment = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_comment, "field 'mMenuOptionComment'", LMMenuTextView.class);
    target.mMenuOptionRateUs = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_rate_us, "field 'mMenuOptionRateUs'", LMTextView.class);
    target.mMenuOptionFollowUs = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_follow_us, "field 'mMenuOptionFollowUs'", LMTextView.class);
    target.mMenuOptionSetting = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_settings, "field 'mMenuOptionSetting'", LMTextView.class);
    target.mMenuUpgradeToPremium = ViewFinder.findRequiredViewAsType(source, R.id.menu_upgrade_to_premium, "field 'mMenuUpgradeToPremium'", LMTextView.class);
    target.mMenuOptionInbox = ViewFinder.findRequiredViewAsType(source, R.id.menu_option_inbox, "field 'mMenuOptionInbox'", LMTextView.class);
    // Unlike every other lookup, this id comes from the io.hansel R class rather than the app's
    // own R, so the layout must contain a view carrying that library's scrollView id.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuLayout target = this.target;
    // Copying the field to a local first lets the check and the clearing work on one value. A
    // second call finds null and throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binding's reference marks it spent, while the local copy keeps the target
    // reachable for the clearing below.
    this.target = null;

    // Every field set in the constructor is reset here, including scrollView. A field added to one
    // list must also be added to the other, or its view stays referenced after unbind.
    target.mHeaderForRegisteredUser = null;
    target.mHeaderForGuestUser = null;
    target.mMenuProfileInfoGraphicView = null;
    target.mMenuUserAvatar = null;
    target.mMenuUserName = null;
    target.mMenuOptionNotifications = null;
    target.mMenuUserType = null;
    target.mMenuAccount = null;
    target.mMenuLogout = null;
    target.mMenuLoginRegister = null;
    target.mMenuOptionIndicator = null;
    target.mMenuOptionItems = null;
    target.mMenuOptionExplore = null;
    target.mMenuOptionMyMusic = null;
    target.mMenuOptionLMPremium = null;
    target.mMenuOptionStore = null;
    target.mMenuOptionStoreTv = null;
    target.mMenuOptionStoreItems = null;
    target.mMenuOptionStoreIcon = null;
    target.mMenuOptionData = null;
    target.mMenuOptionTickets = null;
    target.mMenuOptionFeedback = null;
    target.mMenuOptionFeedbackItems = null;
    target.mMenuOptionFeedbackIcon = null;
    target.mMenuOptionTvFeedback = null;
    target.mMenuOptionComment = null;
    target.mMenuOptionRateUs = null;
    target.mMenuOptionFollowUs = null;
    target.mMenuOptionSetting = null;
    target.mMenuUpgradeToPremium = null;
    target.mMenuOptionInbox = null;
    target.scrollView = null;
  }
}
