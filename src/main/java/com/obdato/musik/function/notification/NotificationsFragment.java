/*
 * Hosts a three-page ViewPager of notification lists with a row of three tab buttons above it, and
 * keeps the buttons and the pager in step. newInstance stores the starting tab and an optional
 * promo id as arguments. initData reads them back and seeds a NotificationRequester with the last
 * ids saved in preferences. setupViews must build the pager adapter in setupTabLayout before
 * setupViewPager attaches it. Button clicks and page swipes both end in selectTab, and leaving the
 * promos page, or stopping while on it, asks that page to record promotion impressions.
 */
package com.obdato.musik.function.notification;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.Logger;
import unnamed.NotificationPagerAdapter;
import unnamed.PreferenceManager;

/**
 * Show notifications list. Can be promos page, updates page or share-with-me page
 *
 */

public class NotificationsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	public static final String TAG = "NotificationsFragment";

	/**
	 * Tab values double as pager positions because selectTab passes them straight to
	 * setCurrentItem, so promos is page 0, updates is page 1 and share-with-me is page 2.
	 */
	public static final int TAB_UPDATES = 1;
	public static final int TAB_SHARE_WITH_ME = 2;
	public static final int TAB_PROMOS = 0;
	public static final String INIT_TAB_KEY = "init_tab";
	public static final String PROMO_ID_KEY = "promo_id";

	public NotificationPagerAdapter pagerAdapter;
	/**
	 * initialTab is the page the pager opens on. currentTab follows the last selected page, so
	 * onPageSelected and onStop can tell whether the promos page is the one showing.
	 */
	public int initialTab = TAB_PROMOS;
	public int currentTab = TAB_PROMOS;
	public NotificationRequester notificationLoader;

	@BindView(R.id.notification_btn_update) LMButton mBtnUpdateTab;
	@BindView(R.id.notification_btn_share_with_me) LMButton mBtnShareTab;
	@BindView(R.id.notification_ln_promos) FrameLayout mLlPromosTab;
	@BindView(R.id.notification_btn_promos) LMButton mBtnPromosTab;
	@BindView(R.id.notification_viewpager) ViewPager mNotificationViewpager;

	/**
	 * Passed to NotificationPagerAdapter in setupTabLayout, and null when the arguments carry no
	 * promo id.
	 */
	public String promoId;
	public static NotificationsFragment newInstance(int initTab, String promoId) {
		NotificationsFragment notificationsFragment = new NotificationsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(INIT_TAB_KEY, initTab);
		bundle.putString(PROMO_ID_KEY, promoId);
		notificationsFragment.setArguments(bundle);
		return notificationsFragment;
	}

	@Override
    public int getLayoutResId() {
		return R.layout.lm_fragment_notifications;
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.notifications_header_title);
	}

	@Override
	public void initData() {
		if (getArguments() != null) {
			// A missing init_tab falls back to the promos tab, and a missing promo id leaves
			// promoId null.
			initialTab = getArguments().getInt(NotificationsFragment.INIT_TAB_KEY, NotificationsFragment.TAB_PROMOS);
			promoId = getArguments().getString(NotificationsFragment.PROMO_ID_KEY);
		}

		AppUtil.cancelNotification(getHostActivity(), 2);
		notificationLoader = new NotificationRequester(this, TAG, null);
		// A saved last id reads as 0 when it was never stored, and each one is handed to the
		// requester under its own category.
		int update = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.NOTIFICATION_UPDATE_LAST_ID, 0);
		notificationLoader.updateLastId(update, NotificationRequester.NotificationCategory.UPDATES);
		int share_with_me = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.NOTIFICATION_SHARE_WITH_ME_LAST_ID, 0);
		notificationLoader.updateLastId(share_with_me, NotificationRequester.NotificationCategory.SHARE_WITH_ME);
	}

	@Override
	public void onReload() {}

	@Override
	public void setupViews() {
		setupTabLayout();
		setupViewPager();

		setupHeader();
	}

	/**
	 * Returns early without a view, as setupTabLayout does, so the adapter is never attached when
	 * it was never built. The listener is registered after selectTab, so the opening
	 * setCurrentItem is not reported to onPageSelected.
	 */
	public final void setupViewPager() {
		if (getView() == null) {
			return;
		}

		mNotificationViewpager.setAdapter(pagerAdapter);
		selectTab(initialTab, true);
		currentTab = initialTab;
		mNotificationViewpager.addOnPageChangeListener(this);
	}

	/**
	 * Asks the adapter for its item at position 0 and casts it to PromosFragment. Any exception
	 * here, a failed cast included, is logged and swallowed so that it does not propagate into
	 * navigation.
	 */
	public final void trackPromosScreen() {
		try{
			if(pagerAdapter != null && pagerAdapter.getCount() > 0){
				final PromosFragment Frg = (PromosFragment) pagerAdapter.instantiateItem(mNotificationViewpager, 0);
				if(Frg != null){
					Frg.sendScreenView();
				}
			}
		}catch (Exception ex){
			Logger.log(TAG, ex.toString());
		}
	}

	@Override
	public void onHeaderBackClick() {
		getHostActivity().onBackPressed();
	}

	@Override
	public void onRefresh() {}

	@Override
	public void setListeners() {
		setClickListeners(mBtnUpdateTab, mBtnShareTab, mBtnPromosTab);
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
			case R.id.notification_btn_update:
				selectTab(TAB_UPDATES, false);
				break;
			case R.id.notification_btn_share_with_me:
				selectTab(TAB_SHARE_WITH_ME, false);
				break;
			case R.id.notification_btn_promos:
				selectTab(TAB_PROMOS, false);
				break;
            default:
                break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// At this point currentTab still holds the page being left, so promo impressions are
		// recorded when the user moves away from page 0, before currentTab takes the new position.
		if(currentTab == TAB_PROMOS) {
			trackPromosScreen();
		}
		currentTab = position;
		selectTab(position, true);

	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	/**
	 * Assumes the host is LMHomeActivity, and any other host makes this cast throw
	 * ClassCastException.
	 */
	@Override
	public void adjustPlaybackView() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    }

	/**
	 * Moves the pager to the chosen page and marks exactly one button selected with the font at
	 * index 4 of FONT_NAMES, while the other two get the font at index 2. An index other than 0, 1
	 * or 2 changes nothing.
	 */
	public void selectTab(int index, boolean isFromViewPager) {
		if (index == TAB_UPDATES) {
			mNotificationViewpager.setCurrentItem(TAB_UPDATES);
			mBtnUpdateTab.setSelected(true);
			mBtnUpdateTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(4));
			mBtnShareTab.setSelected(false);
			mBtnShareTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(2));
			mBtnPromosTab.setSelected(false);
			mBtnPromosTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(2));

		} else if (index == TAB_SHARE_WITH_ME) {
			mNotificationViewpager.setCurrentItem(TAB_SHARE_WITH_ME);
			mBtnShareTab.setSelected(true);
			mBtnShareTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(4));
			mBtnUpdateTab.setSelected(false);
			mBtnUpdateTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(2));
			mBtnPromosTab.setSelected(false);
			mBtnPromosTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(2));

		} else if (index == TAB_PROMOS) {
			mNotificationViewpager.setCurrentItem(TAB_PROMOS);
			mBtnPromosTab.setSelected(true);
			mBtnPromosTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(4));
			mBtnShareTab.setSelected(false);
			mBtnShareTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(2));
			mBtnUpdateTab.setSelected(false);
			mBtnUpdateTab.loadFont(getFragmentContext(), AppConstants2.FONT_NAMES.get(2));
		}
	}

	public final void setupTabLayout() {
		if (getView() == null) {
			return;
		}

		mLlPromosTab.setVisibility(View.VISIBLE);
		// A width of 0 with weights 0.275, 0.45 and 0.275, which add up to 1.0, splits the row by
		// weight. On a 400 px row the share tab gets 180 px and the other two get 110 px each.
		LinearLayout.LayoutParams updateParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.275F);
		LinearLayout.LayoutParams shareWithMeParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.45F);
		LinearLayout.LayoutParams promosParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.275F);
		mBtnUpdateTab.setLayoutParams(updateParam);
		mBtnShareTab.setLayoutParams(shareWithMeParam);
		mLlPromosTab.setLayoutParams(promosParam);

		// 3 is the page count and matches the three tab values, and promoId goes along so the
		// promos page can find that promo.
		pagerAdapter = new NotificationPagerAdapter(getChildFragmentManager(), 3, promoId);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public int getEnterAnimation() {
		return R.anim.fade_in;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Records promo impressions when the fragment stops while page 0 is showing, which covers
		// exits that never fire onPageSelected.
		if(currentTab == TAB_PROMOS) {
			trackPromosScreen();
		}
	}
}
