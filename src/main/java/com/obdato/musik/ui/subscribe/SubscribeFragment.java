/*
 * Shows the current user's premium subscription status and leads on to the package list or the
 * transaction history. initViews does the real work: it registers the clicks, reads the cached
 * UserOffline, works out the package length from its start and end dates and the days left before
 * expiry, and chooses the subtitle, button label and description to match. When there is a user,
 * the description ends with the formatted end date in a custom font. onSingleClick routes the
 * three clickable views, and the remaining lifecycle hooks are empty.
 */
package com.obdato.musik.ui.subscribe;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.ui.profile.history.TransactionHistoryFragment;
import com.lorvidor.langitmusik.R;

import java.util.Date;

import unnamed.CustomTypefaceSpan;
import unnamed.SongStateActivity;
import unnamed.DateUtils2;

public class SubscribeFragment extends SongStateActivity {

	public static final String TAG = "SubscribeFragment";

	/**
	 * Stores no arguments, so every piece of displayed state comes from UserOffline when initViews
	 * runs.
	 */
	public static SubscribeFragment newInstance() {
		SubscribeFragment fragment = new SubscribeFragment();
		return fragment;
	}

	/**
	 * These fields are package-visible so SubscribeFragment_ViewBinding, in the same package, can
	 * assign and clear them.
	 */
	@BindView(R.id.image_view_back)
	ImageView imageViewBack;
	@BindView(R.id.image_view_history)
	ImageView imageViewHistory;

	@BindView(R.id.text_view_premium_title)
	TextView textViewPremiumTitle;
	@BindView(R.id.text_view_premium_subtitle)
	TextView textViewPremiumSubtitle;
	@BindView(R.id.text_view_package_desc)
	TextView textViewPackageDesc;
	@BindView(R.id.button_change_package)
	Button buttonChangePackage;

	/**
	 * The layout must contain every id bound here, the history and back ids, and the
	 * change-package id.
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.lm5_fragment_subscribe;
	}

	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void onLeftButtonClick() {

	}

	@Override
	public void initData() {

	}

	public void updateViews() {

	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Every text starts from a default string and is replaced only when the user's dates allow it,
	 * so a missing user or unparsable dates leave the defaults in place.
	 */
	@Override
	public void initViews() {
		setClickListeners(
				imageViewBack,
				imageViewHistory,
				buttonChangePackage
		);

		String txtTitle = getString(R.string.subscribe_premium_title_1);
		String txtSubtitle = getString(R.string.subscribe_premium_subtitle_1);
		String txtPackageDesc = getString(R.string.subscribe_package_desc_1);
		String txtButtonPackage = getString(R.string.change_package);
		String txtPackageDesc2 = getString(R.string.subscribe_package_desc_2);
		// Stays null when there is no current user, which selects the plain description at the end
		// instead of the one with a date.
		String endDate = null;

		UserOffline userOffline = UserOffline.getCurrentUser();
		if (userOffline != null) {
			Date startDate = null;

			// The names are crossed over: startTime holds the end of the end day and endTime the
			// start of the start day. Their difference therefore runs from the first moment of the
			// first day to the end of the last day.
			Date startTime = DateUtils2.parseDateEndOfDay(userOffline.useEndDate, "yyyyMMdd");
			Date endTime = DateUtils2.parseDateStartOfDay(userOffline.useStartDate, "yyyyMMdd");
			// If either parse gives null, both the button and the subtitle keep their defaults,
			// but endDate is still formatted below.
			if (startTime != null && endTime != null) {
				long diffInMillis = startTime.getTime() - endTime.getTime();
				if (diffInMillis >= 0) {
					// 1000*60*60*24 is 86,400,000 ms, which fits in an int. Integer division drops
					// any partial day, so a span of 7.99 days in milliseconds counts as 7.
					int totalDays = (int) (diffInMillis / (1000 * 60 * 60 * 24));
					// Only lengths of exactly 30 or 7 days change the button and the second
					// description. Any other length keeps "change package" with description 2.
					if (totalDays == 30) {
						txtButtonPackage = getString(R.string.manage_package);
						txtPackageDesc2 = getString(R.string.subscribe_package_desc_3);
					}
					else if (totalDays == 7) {
						txtButtonPackage = getString(R.string.upgrade_package);
						txtPackageDesc2 = getString(R.string.subscribe_package_desc_2);
					}
				}

				// The current time is taken once and used as the reference for how many days are
				// left.
				startDate = new Date();

				// Measures from now to the end of the end day, again floored to whole days. With
				// 36 hours left the result is 1 and the singular subtitle is used. With under 24
				// hours left it is 0, which uses subtitle_2 with "0". A negative difference,
				// meaning the end day has passed, keeps the default subtitle.
				diffInMillis = startTime.getTime() - startDate.getTime();
				if (diffInMillis >= 0) {
					int totalDaysUntilExpired = (int) (diffInMillis / (1000 * 60 * 60 * 24));
					if (totalDaysUntilExpired > 1) {
						txtSubtitle = String.format(getString(R.string.subscribe_premium_subtitle_2), String.valueOf(totalDaysUntilExpired));
					}
					else if (totalDaysUntilExpired == 1) {
						txtSubtitle = String.format(getString(R.string.subscribe_premium_subtitle_3), String.valueOf(totalDaysUntilExpired));
					}
					else if (totalDaysUntilExpired == 0) {
						txtSubtitle = String.format(getString(R.string.subscribe_premium_subtitle_2), String.valueOf(totalDaysUntilExpired));
					}
				}

			}
			// Reformats the raw end date with the pattern "dd MMM yyyy" (day, short month name,
			// year) for display. This runs whenever a user exists, even if the date parsing above
			// failed.
			endDate = DateUtils2.convertDateFormat(userOffline.useEndDate, "yyyyMMdd", "dd MMM yyyy");
		}

		textViewPremiumTitle.setText(txtTitle);
		textViewPremiumSubtitle.setText(txtSubtitle);
		buttonChangePackage.setText(txtButtonPackage);

		// The description is built as the chosen text, a space, the end date in the custom font,
		// and a closing period.
		if (endDate != null) {
			SpannableString packageDescSpan = new SpannableString(txtPackageDesc2 + " ");
			SpannableString dateSpan = new SpannableString(endDate);

			Typeface fff = ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_antique);
			// The span covers the whole date string. SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at
			// either edge, such as the period appended after it, from taking on the font.
			dateSpan.setSpan(new CustomTypefaceSpan("", fff), 0, dateSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			SpannableString plainSpan = new SpannableString(".");

			// setText followed by append keeps each piece's own spans, so only the date part is
			// styled.
			textViewPackageDesc.setText(packageDescSpan);
			textViewPackageDesc.append(dateSpan);
			textViewPackageDesc.append(plainSpan);

			// enable span movement method to be clickable
			textViewPackageDesc.setMovementMethod(LinkMovementMethod.getInstance());

		}
		else {
			// Used when there is no user: the first description, with no date.
			textViewPackageDesc.setText(txtPackageDesc);
		}


	}

	@Override
	public void loadLanguage() {

	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
			case R.id.image_view_back:
				getHostActivity().onBackPressed();
				break;

			case R.id.image_view_history:
				// Adds the history screen inside main_container, passing a fixed label string
				// along with it.
				addChildFragment(R.id.main_container, TransactionHistoryFragment.newInstance("Pilih Paket Premium"), TransactionHistoryFragment.TAG);
				break;

			case R.id.button_change_package:
				// The change-package button opens the package list in the same container,
				// whichever label initViews gave the button.
				addChildFragment(R.id.main_container, SubscribeListFragment.newInstance(), SubscribeListFragment.TAG);
				break;

		}
	}

}
