/*
 * Shows three buttons that open the app's Facebook, Twitter and Instagram pages. initViews moves
 * the host's playback bar down and routes clicks on the three buttons to onSingleClick. For the
 * clicked button, onSingleClick checks whether the matching native app is installed and opens an
 * app-specific link. If that check or the launch throws, it opens a web URL instead.
 */
package com.obdato.musik.function.followus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.SongStateActivity;

public class FollowUsFragment extends SongStateActivity {
    public static final String TAG20 = "FollowUsFragment";
    @BindView(R.id.follow_us_option_facebook)
    LMButton mBtnFollowFacebook;
    @BindView(R.id.follow_us_option_twitter)
    LMButton mBtnFollowTwitter;
    @BindView(R.id.follow_us_option_instagram)
    LMButton mBtnFollowInstagram;
    /**
     * These values are public, static and mutable, so other code may replace the page ids and
     * handles before a button is clicked; onSingleClick reads them at click time.
     */
    public static String facebookUrl = "https://www.facebook.com/ExampleMusic";
    public static String facebookPageId = "FACEBOOK_PAGE_ID";

    public static String twitterUserId = "TWITTER_USER_ID";
    public static String twitterHandle = "examplemusicapp";

    public static String instagramHandle = "examplemusic";

    @Override
    public void onHeaderBackClicked() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_follow_us;
    }

    @Override
    public void refreshContent() {

    }

    public void releaseContent() {

    }


    /**
     * getHostActivity must return an LMHomeActivity, otherwise this cast throws.
     */
    @Override
    public void initViews() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();

        setSingleClickListeners(mBtnFollowFacebook,
                mBtnFollowTwitter,
                mBtnFollowInstagram);


    }

    @Override
    public void handleBackPressed() {
        getHostActivity().onBackPressed();
    }

    public void clearContent() {
        /*Do nothing*/

    }

    @Override
    public void initData() {
        /*Do nothing*/
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.follow_us_option_facebook:
                try {
                    getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + facebookPageId))); //Tries to make intent with fb:// uri
                } catch (Exception e) { // Facebook app is not installed. Opening in browser
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(facebookUrl)));
                }
                break;
            case R.id.follow_us_option_twitter:
                try {
                    getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    // The app link uses twitterUserId while the web fallback uses twitterHandle,
                    // so both must name the same account.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?user_id=" + twitterUserId))); //Tries to make intent with twitter:// uri
                } catch (Exception e) { // Twitter app is not installed. Opening in browser
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/" + twitterHandle)));
                }
                break;
            case R.id.follow_us_option_instagram:
                try {
                    getContext().getPackageManager().getPackageInfo("com.instagram.android", 0);
                    // Both branches point at instagram.com. The _u path segment is the only
                    // difference, used for the app path, with the plain profile URL as the
                    // fallback.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/" + instagramHandle))); //Tries to open the profile in the Instagram app
                } catch (Exception e) { // Instagram app is not installed. Opening in browser
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/" + instagramHandle)));
                }
                break;
        }

    }
}
