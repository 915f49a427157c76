/*
 * Renders a bottom navigation bar and turns taps on its tabs into screen changes in the hosting
 * MainActivity. Construction inflates the bar layout into this view, binds the annotated child
 * views, works out whether the user lacks an unexpired premium plan, and registers this view as
 * the click listener of every tab, which then shows or hides the purchase tab. A tap goes through
 * onClick into setSelectedId. That method recolors the tab icons and labels, logs analytics and
 * shows the matching fragment in the main container, or opens a player, a login dialog or the
 * payment flow. The mini-player part is driven from outside: loadSongCover, updateProgress and
 * setPlaybackButton keep the cover image and the circular progress ring in step with playback.
 */
package com.obdato.musik.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.alacarte.ui.AlacarteFragment;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.home.HomeDynamicSectionFragment;
import com.obdato.musik.ui.home.LiveDynamicSectionFragment;
import com.obdato.musik.ui.mymusic.MyMusicFragment;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.view.CicularProggress.LMCircleProggressBar;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AnalyticsTracker;
import unnamed.Analytics;
import unnamed.ApiError;
import unnamed.AppUtils2;
import unnamed.ImageLoader3;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;

public class BottomNavigationMenu extends ConstraintLayout implements View.OnClickListener {

    public static final String TAG = "BottomNavigationMenu";

    @BindView(R.id.container_freemium)
    ConstraintLayout mContainerFreemium;
    @BindView(R.id.layout_home_freemium)
    ConstraintLayout layoutHomeFreemium;
    @BindView(R.id.image_view_home_freemium)
    ImageView imageViewHomeFreemium;
    @BindView(R.id.text_view_home_freemium)
    TextView textViewHomeFreemium;
    @BindView(R.id.layout_my_music_freemium)
    ConstraintLayout layoutMyMusicFreemium;
    /**
     * Bound to the layout_menu_freemium id; this is the purchase tab whose visibility setupView
     * controls and whose taps run the payment branch of setSelectedId.
     */
    @BindView(R.id.layout_menu_freemium)
    ConstraintLayout layoutMenuPremium;
    @BindView(R.id.layout_radio_freemium)
    ConstraintLayout layoutMenuRadioFreemium;
    @BindView(R.id.image_view_my_music_freemium)
    ImageView imageViewMyMusicFreemium;
    @BindView(R.id.text_view_my_music_freemium)
    TextView textViewMyMusicFreemium;
    @BindView(R.id.image_view_radio_freemium)
    ImageView imageViewRadioFreemium;
    @BindView(R.id.text_view_radio_freemium)
    TextView textViewRadioFreemium;
    @BindView(R.id.layout_mini_player_freemium)
    FrameLayout layoutMiniPlayerFreemium;
    @BindView(R.id.circular_proggress_freemium)
    LMCircleProggressBar circleProggressFreemium;
    @BindView(R.id.imgSongCvrFreemium)
    CircleImageView mImgSongCvrFreemium;
    @BindView(R.id.text_view_menu_freemium)
    TextView textViewMenuFreemium;

    @BindView(R.id.layout_alacarte)
    ConstraintLayout layoutMenuAlacarte;
    @BindView(R.id.image_view_alacarte)
    ImageView imageViewAlacarte;
    @BindView(R.id.text_view_alacarte)
    TextView textViewAlacarte;

    /**
     * Set in init only when the constructing context is a MainActivity. setSelectedId,
     * setPlaybackButton and the purchase callbacks dereference it directly, so those paths require
     * the bar to be hosted by that activity.
     */
    public MainActivity mainActivity;
    public String currentTag;
    /**
     * True when UserOffline reports no unexpired premium plan. It is read once during init and
     * passed to setupView, so the purchase tab is shown exactly when this is true.
     */
    public boolean isFreemium;

    public BottomNavigationMenu(Context context) {
        super(context);
        init(context);
    }

    public BottomNavigationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomNavigationMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every tab and the mini player share this view as their listener, so all taps land in
     * onClick. The method ends by calling setupView, so it must run after isFreemium is set, as
     * init does.
     */
    private void setClickListeners() {
        layoutHomeFreemium.setOnClickListener(this);
        layoutMyMusicFreemium.setOnClickListener(this);
        layoutMiniPlayerFreemium.setOnClickListener(this);
        layoutMenuPremium.setOnClickListener(this);
        layoutMenuRadioFreemium.setOnClickListener(this);
        layoutMenuAlacarte.setOnClickListener(this);
        setupView(isFreemium);
    }

    private void init(Context context) {
        if (context instanceof MainActivity) {
            this.mainActivity = (MainActivity) context;
        }
        // The system service lookup can return null; in that case the inflater is taken from the
        // given context. Inflating with attachToRoot true adds the layout's children directly to
        // this ConstraintLayout.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lm5_layout_bottom_navigation_menu, this, true);
        // Fills the @BindView fields. It must follow inflation, because the bound ids exist only
        // in the inflated layout.
        ButterKnife.bind(this);
        this.isFreemium = !UserOffline.isPremiumNotExpired();
        setClickListeners();
    }

    /**
     * Null-checked, so it answers false before binding or after the bindings are cleared, instead
     * of throwing.
     */
    public final boolean isCircleProgressVisible() {
        return circleProggressFreemium != null && circleProggressFreemium.getVisibility() == VISIBLE;
    }

    /**
     * Broadcasts the home-tap action restricted to the app's own package, so only that package's
     * receivers get it. Without an attached MainActivity it does nothing, and any exception from
     * sending is caught and printed rather than thrown.
     */
    public void sendHomeTapBroadcast() {
        try {
            if (mainActivity != null) {
                Intent intent = new Intent();
                intent.setAction("com.obdato_musik.action.hometap");
                intent.setPackage(mainActivity.getPackageName());
                mainActivity.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the image source from the queue item type. A radio item loads its station image URL,
     * and an offline item that has an art URL loads that URL. Every other item, including an
     * offline one without an art URL, loads by song id. All three branches use the day or night
     * placeholder drawable, depending on night mode.
     */
    public void loadSongCover(SongQueue songQueue) {
        if (mImgSongCvrFreemium == null)
            return;
        if (songQueue.isRadio()) {
            int imageResource = R.drawable.placeholder_song;
            if (AppUtils2.isNightMode())
                imageResource = R.drawable.placeholder_song_night;
            ImageLoader3.loadImage(songQueue.getRadio().getImageUrl(), mImgSongCvrFreemium, ImageLoader3.placeholderOptions(imageResource));
        } else if (songQueue.isOffline() && songQueue.getSongArtUrl() != null) {
            int imageResource = R.drawable.placeholder_song;
            if (AppUtils2.isNightMode())
                imageResource = R.drawable.placeholder_song_night;
            ImageLoader3.loadImage(songQueue.getSongArtUrl(), mImgSongCvrFreemium, ImageLoader3.placeholderOptions(imageResource));
        } else {
            int imageResource = R.drawable.placeholder_song;
            if (AppUtils2.isNightMode())
                imageResource = R.drawable.placeholder_song_night;
            ImageLoader3.loadSongImage(songQueue.getSongId(), mImgSongCvrFreemium, ImageLoader3.placeholderOptions(imageResource));
        }
    }

    /**
     * A max of zero resets the ring to 0 of 100, which draws it empty. Otherwise the max is
     * replaced only when it differs, and progress is set in the same units. For example, max
     * 240000 with progress 60000 fills a quarter of the ring.
     */
    public void updateProgress(int max, int progress, int percent) {
        if (circleProggressFreemium == null) return;
        if (max == 0) {
            circleProggressFreemium.setCurProcess(0);
            circleProggressFreemium.setMaxProcess(100);
        } else {
            if (circleProggressFreemium.getMaxProcess() != max)
                circleProggressFreemium.setMaxProcess(max);
            circleProggressFreemium.setCurProcess(progress);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Highlighting and navigation run first for every tap; only the home tab then also sends
        // the home-tap broadcast.
        setSelectedId(id);
        switch (id) {
            case R.id.layout_home_freemium:
                sendHomeTapBroadcast();
                break;
        }
    }

    /**
     * When playing, the ring is made visible. When not playing, it is hidden only if a player
     * exists and reports idle, so a non-idle player keeps the ring on screen.
     */
    public void setPlaybackButton(boolean isPlaying) {
        if (isPlaying) {
            if (circleProggressFreemium.getVisibility() != VISIBLE)
                circleProggressFreemium.setVisibility(VISIBLE);
        } else {
            if (mainActivity.getPlayer() != null && mainActivity.getPlayer().isIdle())
                circleProggressFreemium.setVisibility(GONE);
        }
    }

    /**
     * Any id not listed falls through with no effect. Tab branches set every icon and label
     * explicitly instead of tracking the previous selection, so the highlight depends only on the
     * last tab chosen. The guest, purchase and mini-player paths leave the highlight unchanged.
     */
    public void setSelectedId(int id) {
        switch (id) {
            case R.id.layout_alacarte: {

                // The store tab keeps its disabled drawable even when selected; only the tint and
                // the label color mark it as selected.
                imageViewAlacarte.setImageResource(R.drawable.ic_store_alacarte_disable);
                imageViewAlacarte.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
                textViewAlacarte.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));

                imageViewHomeFreemium.setImageResource(R.drawable.ic_home_off);
                textViewHomeFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));
                imageViewMyMusicFreemium.setImageResource(R.drawable.ic_library_off);
                textViewMyMusicFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                imageViewRadioFreemium.setImageResource(R.drawable.ic_live_off);
                textViewRadioFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                // The store opens only when the current fragment exists, has a tag, and that tag
                // does not contain "AlacarteFragment". A null fragment or a null tag therefore
                // skips opening it.
                Fragment fragment = mainActivity.getCurrentFragment(R.id.main_container);
                if (fragment != null && fragment.getTag() != null) {
                    if (!fragment.getTag().contains("AlacarteFragment")) {
                        String aLaCarteURL = "";
                        // The language preference defaults to Indonesian. Only an exact match with
                        // the English value picks the English store address; any other value gets
                        // the Indonesian one.
                        if (PreferenceManager.getInstance(getContext()).getString(PreferenceManager.PrefKey.APP_LANG,
                                MelOnSDK.Language.INDONESIA.toString()).equals(MelOnSDK.Language.ENGLISH.toString()))
                            aLaCarteURL = "https://alacarte.langitmusik.co.id/store?lang=en";
                        else
                            aLaCarteURL = "https://alacarte.langitmusik.co.id/store?lang=id";
                        // The post-increment of the shared counter gives each opened store
                        // fragment a different tag.
                        mainActivity.showFragment(R.id.main_container,
                                AlacarteFragment.newInstance(aLaCarteURL),
                                AlacarteFragment.TAG2 + AlacarteFragment.instanceCount++);
                    }
                }
                break;
            }
            case R.id.layout_home_freemium:
                AnalyticsTracker.trackMenuItemClick(getContext(), "Home");

                imageViewAlacarte.setImageResource(R.drawable.ic_store_alacarte_disable);
                imageViewAlacarte.setColorFilter(ContextCompat.getColor(getContext(), R.color.color7b849a));
                textViewAlacarte.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                imageViewHomeFreemium.setImageResource(R.drawable.ic_home);
                textViewHomeFreemium.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
                imageViewMyMusicFreemium.setImageResource(R.drawable.ic_library_off);
                textViewMyMusicFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                imageViewRadioFreemium.setImageResource(R.drawable.ic_live_off);
                textViewRadioFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));
                // The replacement is skipped when the home fragment is already current, so
                // repeated home taps do not rebuild it.
                Fragment currentFragment = mainActivity.getCurrentFragment(R.id.main_container);
                if (!(currentFragment instanceof HomeDynamicSectionFragment)) {
                    mainActivity.replaceFragment(R.id.main_container,
                        new HomeDynamicSectionFragment(),
                        HomeDynamicSectionFragment.TAG, true);
                }

                break;
            case R.id.layout_my_music_freemium:
                // Guests get the login dialog, and none of the tab icons or labels change.
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog(mainActivity, null);
                } else {

                    imageViewAlacarte.setImageResource(R.drawable.ic_store_alacarte_disable);
                    imageViewAlacarte.setColorFilter(ContextCompat.getColor(getContext(), R.color.color7b849a));
                    textViewAlacarte.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                    AnalyticsTracker.trackMenuItemClick(getContext(), "My Music");
                    imageViewHomeFreemium.setImageResource(R.drawable.ic_home_off);
                    textViewHomeFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                    imageViewMyMusicFreemium.setImageResource(R.drawable.ic_library);
                    textViewMyMusicFreemium.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
                    imageViewRadioFreemium.setImageResource(R.drawable.ic_live_off);
                    textViewRadioFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                    // As with home, the fragment is shown only when it is not already the current
                    // one.
                    if (!(mainActivity.getCurrentFragment(R.id.main_container) instanceof MyMusicFragment)) {
                        mainActivity.showFragment(R.id.main_container,
                            MyMusicFragment.newInstance(),
                            MyMusicFragment.TAG
                        );
                    }
                }
                break;
            case R.id.layout_radio_freemium:

                imageViewAlacarte.setImageResource(R.drawable.ic_store_alacarte_disable);
                imageViewAlacarte.setColorFilter(ContextCompat.getColor(getContext(), R.color.color7b849a));
                textViewAlacarte.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                imageViewRadioFreemium.setImageResource(R.drawable.ic_live_on);
                textViewRadioFreemium.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
                imageViewHomeFreemium.setImageResource(R.drawable.ic_home_off);
                textViewHomeFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));
                imageViewMyMusicFreemium.setImageResource(R.drawable.ic_library_off);
                textViewMyMusicFreemium.setTextColor(getResources().getColor(R.color.color_day_7b849a_night_667087));

                if (!(mainActivity.getCurrentFragment(R.id.main_container) instanceof LiveDynamicSectionFragment)) {
                    mainActivity.showFragment(R.id.main_container, LiveDynamicSectionFragment.newInstance(), LiveDynamicSectionFragment.TAG);
                }
                // Logged on every live tap, including when the live fragment was already showing.
                Analytics.logEvent("Live", "Home Dashboard Screen");
                break;
            case R.id.layout_menu_freemium:
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog(mainActivity, null);
                }else {
                    AnalyticsTracker.trackMenuItemClick(getContext(), "Buy Premium");
                    // When this stored flag is true, the user goes straight to the payment screen
                    // with a change-package message, and the free-trial lookup is skipped.
                    if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
                        Intent intent = new Intent(mainActivity, PaymentActivity.class);
                        intent.putExtra("message", mainActivity.getString(R.string.to_change_your_subscription_package));
                        mainActivity.startActivity(intent);
                    } else {
                        // The progress dialog stays up until one of the two callbacks below hides
                        // it, and each callback hides it before navigating.
                        mainActivity.showProgressDialog(getContext(), -1, null);

                        ApiHelper.fetchFreeTrialProduct(new ApiHelper.ApiCallback<GoogleProduct>() {
                            @Override
                            public void onResponse(final Call<GoogleProduct> call,
                                          final Response<GoogleProduct> response) {
                                mainActivity.hideProgressDialog();
                                GoogleProduct mGoogleProduct = response.body();
                                // A missing body, an ineligible product and a failed call (in
                                // onFailure) all end on the ordinary upgrade payment screen.
                                if( mGoogleProduct != null){
                                    //check if its eligible
                                    if(mGoogleProduct.isEligibleFree().equalsIgnoreCase("Y")){
                                        Intent intent = new Intent(mainActivity, PaymentActivity.class);
                                        intent.putExtra("isFreeTrial", true);
                                        intent.putExtra("FreeTrial", mGoogleProduct);
                                        mainActivity.startActivityForResult(intent, 1005);
                                    }
                                    else{
                                        SessionUtils.openPaymentScreen(mainActivity, mainActivity.getString(R.string.subscription_upgrade_to_premium_message));
                                    }
                                }
                                else{
                                    SessionUtils.openPaymentScreen(mainActivity, mainActivity.getString(R.string.subscription_upgrade_to_premium_message));
                                }
                            }

                            @Override
                            public void onFailure(final Call<GoogleProduct> call, final Throwable t, final ApiError error) {
                                mainActivity.hideProgressDialog();
                                SessionUtils.openPaymentScreen(mainActivity, mainActivity.getString(R.string.subscription_upgrade_to_premium_message));
                            }
                        });
                    }
                }
                break;
            case R.id.layout_mini_player_freemium:
                // The tap needs a player, a current song and a queue size above zero; otherwise it
                // does nothing. Radio items open the radio player and all others open the full
                // player.
                if (mainActivity.getPlayer() != null && mainActivity.getPlayer().getCurrentSong() != null && mainActivity.getPlayer().getQueueSize() > 0) {
                    if (mainActivity.getPlayer().getCurrentSong().isRadio()) {
                        mainActivity.openRadioPlayer();
                    } else {
                        mainActivity.openFullPlayer();
                    }
                }
                break;
        }
    }

    /**
     * True shows the purchase tab and false removes it from layout with GONE. The label becomes
     * the gold text for the tariff group checked here, and the default premium text otherwise.
     * requestLayout makes the constraint layout measure again after these changes.
     */
    public void setupView(boolean isVisible) {
        layoutMenuPremium.setVisibility(isVisible ? VISIBLE : GONE);

        if(UserOffline.isTariffGroup189()) {
            textViewMenuFreemium.setText(R.string.premium_gold);
        }else{
            textViewMenuFreemium.setText(R.string.bottom_navigation_premium2);
        }
        requestLayout();
    }
}
