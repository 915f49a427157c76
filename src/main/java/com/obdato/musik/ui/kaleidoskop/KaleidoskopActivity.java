/*
 * Shows a listening-stats summary card in either a square or a portrait layout, built either from
 * five stats requests or from a web page loaded into a WebView, and lets the user share a snapshot
 * of it. Intent extras are read in onInitialize, and onViewsBound sets the title and, in URL mode,
 * shows the web frame. In stats mode, onContentReady refreshes the token and fires five requests;
 * each callback sets its Loaded flag and calls updateLayoutVisibility, which reveals the chosen
 * card once all five are done. captureAndShowSquare and captureAndShowPortrait then wait for the
 * image flags before snapshotting the card into kaleidoskopBitmap and opening the share sheet,
 * whose actions save the bitmap to a Uri and hand it to another app by intent.
 */
package com.obdato.musik.ui.kaleidoskop;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.AuthToken;
import com.obdato.musik.model.FavouriteGenre;
import com.obdato.musik.model.FavouriteMusician;
import com.obdato.musik.model.FavouriteSong;
import com.obdato.musik.model.UserHoroscope;
import com.obdato.musik.model.UserRecap;
import com.lorvidor.langitmusik.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import core.base.BaseApplication;
import core.base.BaseMultipleFragmentActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DateUtils2;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.RoundedCornersTransform;
import unnamed.MelOnHelper;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class KaleidoskopActivity extends BaseMultipleFragmentActivity {

    /**
     * Tag passed to every Logger call in this class.
     */
    public final static String LOG_TAG = KaleidoskopActivity.class.getSimpleName();

    /**
     * Extra keys written by startWithMode and startWithUrl and read back in onInitialize; a
     * missing extra falls back to the default given to getBooleanExtra, or to null for the two
     * string keys.
     */
    public static final String MODE_SQUARE_KEY = "mode_square";
    public static final String LOAD_FROM_URL_KEY = "load_from_url";
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";

    /**
     * Each package name is used three ways: as the explicit target of an ACTION_SEND intent, as
     * the argument to isAppInstalled, and as the id passed to openPlayStore when that check fails.
     */
    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    /**
     * Request code handed to startActivityForResult together with the tweet composer intent in
     * shareToTwitter.
     */
    public static final int TWITTER_REQUEST_CODE = 1060;
    public static final String IMAGE_TYPE = "image/*";

    /**
     * Set by every share-sheet callback from saveBitmapToUri just before the matching shareTo
     * method reads it, so it always points at the most recent save; it is null when saving failed
     * or the bitmap was null.
     */
    public Uri shareUri;
    /**
     * Latest snapshot of the visible card, replaced by each automatic capture and by each press of
     * a share button; the share-sheet callbacks save whatever it holds at the moment they run.
     */
    public Bitmap kaleidoskopBitmap;
    /**
     * Created on the main looper in onInitialize and used only for the delayed captures;
     * removeCallbacksAndMessages(null) clears every pending runnable on it, square and portrait
     * alike.
     */
    public Handler handler;

    /**
     * Maximum number of entries kept from the musician and song lists. With the value 1 a list is
     * cut to one element, so randomIndex(0, 1) can only return 0 and the image always belongs to
     * the same entry as the text.
     */
    public int favouriteLimit = 1;
    /**
     * Each Loaded flag is set at the top of its callback, on success, HTTP error and transport
     * failure alike, so isAllDataLoaded tracks completion rather than success.
     */
    public boolean musicianLoaded, genreLoaded, songLoaded, horoscopeLoaded, recapLoaded;
    /**
     * A Failed flag is set when its request returns a non-successful status or fails outright;
     * fetchStatsIfReady refetches every stat when any one of them is set.
     */
    public boolean musicianFailed, genreFailed, songFailed, horoscopeFailed, recapFailed;
    /**
     * Defaults to true but is overwritten in onInitialize from the MODE_SQUARE_KEY extra; it
     * selects which card is shown, captured and named when saved.
     */
    public boolean squareMode = true;
    /**
     * Set by both the success and the failure listener of the square image loads, so a broken
     * image still lets the capture proceed.
     */
    public boolean artistSquareLoaded = false;
    public boolean songSquareLoaded = false;
    /**
     * Third gate checked by captureAndShowSquare together with isAllDataLoaded and the two square
     * image flags; it starts false.
     */
    public boolean squareReady = false;

    /**
     * Portrait counterparts of the square image flags, set in the same way by the portrait image
     * listeners and checked by captureAndShowPortrait.
     */
    public boolean artistPortraitLoaded = false;
    public boolean songPortraitLoaded = false;
    public boolean portraitReady = false;

    /**
     * URL mode needs loadFromUrl true and a non-empty url (checked in onViewsBound), while stats
     * are fetched only when loadFromUrl is false and url is empty (checked in onContentReady); any
     * other combination shows neither.
     */
    public boolean loadFromUrl = false;
    public String url = "";
    public String title = "";

    /**
     * Most values come in pairs, one view without and one with the Square suffix, so each stats
     * callback writes the same text into both layouts regardless of the mode in use.
     */
    @BindView(R.id.text_genre_duration)
    TextView mTextGenreDuration;
    @BindView(R.id.text_genre_duration_square)
    TextView mTextGenreDurationSquare;
    @BindView(R.id.text_musisi_duration)
    TextView mTextMusisiDuration;
    @BindView(R.id.text_musisi_duration_square)
    TextView mTextMusisiDurationSquare;
    @BindView(R.id.text_lagu_favorite_duration)
    TextView mTextLaguFavoriteDuration;
    @BindView(R.id.text_lagu_favorite_duration_square)
    TextView mTextLaguFavoriteDurationSquare;
    @BindView(R.id.text_total_duration_potrait)
    TextView mTextTotalDurationPotriat;
    @BindView(R.id.text_total_duration_potrait_day)
    TextView mTextTotalDurationPotriatDay;
    @BindView(R.id.text_total_duration_square)
    TextView mTextTotalDurationSquare;
    @BindView(R.id.text_total_duration_day_square)
    TextView mTextTotalDurationSquare2;
    @BindView(R.id.text_time_listening_duration_potrait)
    TextView mTextTimeListeningDuration;
    @BindView(R.id.text_time_listening_duration_square)
    TextView mTextTimeListeningDurationSquare;
    @BindView(R.id.text_top_genre)
    TextView mTextTopGenre;
    @BindView(R.id.text_top_genre_square)
    TextView mTextTopGenreSquare;
    @BindView(R.id.text_top_musisi)
    TextView mTextTopMusisi;
    @BindView(R.id.text_top_musisi_square)
    TextView mTextTopMusisiSquare;
    @BindView(R.id.text_top_lagu_favorite)
    TextView mTextTopLaguFavorite;
    @BindView(R.id.text_top_lagu_favorite_square)
    TextView mTextTopLaguFavoriteSquare;
    @BindView(R.id.text_top_lagu_favorite_artis)
    TextView mTextTopLaguFavoriteArtist;
    @BindView(R.id.text_musisi_rangking)
    TextView mTextMusisiRangking;
    @BindView(R.id.text_time_listening_potrait)
    TextView mTextTimeListeningPotrait;
    @BindView(R.id.text_time_listening_square)
    TextView mTextTimeListeningSquare;
    @BindView(R.id.text_view_title_category_potrait)
    TextView mTextLevelUserPotrait;
    @BindView(R.id.text_view_title_category)
    TextView mTextLevelUserSquare;
    @BindView(R.id.text_view_title)
    TextView mTextTitleToolbar;

    /**
     * The two cards are the regions that updateLayoutVisibility toggles and that the capture
     * methods snapshot into kaleidoskopBitmap.
     */
    @BindView(R.id.card_view_kaleidoskop_square)
    CardView mCardKaleidoskopSquare;
    @BindView(R.id.card_view_kaleidoskop_potrait)
    CardView mCardKaleidoskopPotrait;
    @BindView(R.id.img_artist_favorite_potrait)
    ImageView mImgArtistFavorite;
    @BindView(R.id.img_artist_favorite_square)
    ImageView mImgArtistFavoriteSquare;
    @BindView(R.id.img_song_favorite_potrait1)
    ImageView mImgSongFavorite1;
    @BindView(R.id.img_song_favorite_square)
    ImageView mImgSongFavorite1Square;
    @BindView(R.id.image_view_back)
    ImageView mImgBack;
    @BindView(R.id.img_time_listening_potrait)
    ImageView mImgTimeListening;
    @BindView(R.id.img_time_listening_square)
    ImageView mImgTimeListeningSquare;
    /**
     * Each mode owns a layout frame holding the native stats views and a webview frame; URL mode
     * hides the former and shows the latter inside the same card.
     */
    @BindView(R.id.frame_portrait_webview)
    FrameLayout mFramePortraitWebview;
    @BindView(R.id.frame_portrait_layout)
    FrameLayout mFramePortraitLayout;
    @BindView(R.id.frame_square_webview)
    FrameLayout mFrameSquareWebview;
    @BindView(R.id.frame_square_layout)
    FrameLayout mFrameSquareLayout;
    /**
     * Made visible in onContentReady when stats start loading and hidden once all five requests
     * have completed, or straight after loadUrl in URL mode.
     */
    @BindView(R.id.progress_dialog)
    ProgressBar progressBar;

    /**
     * Both buttons are registered in onViewsBound and routed through onSingleClick; only the one
     * matching squareMode is made visible.
     */
    @BindView(R.id.button_share)
    Button mBtnShare;
    @BindView(R.id.button_share_potrait)
    Button mBtnSharePotrait;

    /**
     * Only the webview of the active mode is configured, through setupWebView in onViewsBound; the
     * other is never loaded.
     */
    @BindView(R.id.webview_square)
    WebView mWebviewSquare;
    @BindView(R.id.webview_portrait)
    WebView mWebviewPortrait;

    /**
     * Opens the activity in stats mode: only the mode extra is set, so loadFromUrl defaults to
     * false and url to null, which onContentReady treats as empty and therefore fetches stats.
     */
    public static void startWithMode(boolean isSquare, Context context) {
        Intent intent = new Intent(context, KaleidoskopActivity.class);
        intent.putExtra(MODE_SQUARE_KEY, isSquare);
        context.startActivity(intent);
    }

    /**
     * Opens the activity with all four extras; the page is shown only when load is true and url is
     * non-empty, and a null or empty title falls back to the generated toolbar title.
     */
    public static void startWithUrl(boolean isSquare, boolean load, String url, String title, Context context) {
        Intent intent = new Intent(context, KaleidoskopActivity.class);
        intent.putExtra(MODE_SQUARE_KEY, isSquare);
        intent.putExtra(LOAD_FROM_URL_KEY, load);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    /**
     * Left empty because this activity adds no fragments to containers at start; the share sheet
     * is shown later through show() on the support fragment manager.
     */
    @Override
    public void initFragments() {

    }

    /**
     * Every field of a non-null override is replaced by the base resources' configuration except
     * uiMode, which is restored afterwards, so the locale set up in attachBaseContext wins while
     * the incoming night or day mode is kept; a null override goes to super unchanged.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Wraps the incoming context with LocaleHelper before super attaches it, so resources resolved
     * from this activity use the wrapped configuration from the start.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    /**
     * Closes the activity as soon as one of its fragment containers becomes empty.
     */
    @Override
    public void onContainerEmpty(int containerId) {
        finish();
    }

    /**
     * Called by the base class once content is ready; URL mode skips this block so that no stats
     * requests are made while the page is shown.
     */
    @Override
    public void onContentReady() {
        // Stats are only loaded when no URL is shown
        if (!loadFromUrl && TextUtils.isEmpty(url)) {
            progressBar.setVisibility(View.VISIBLE);
            fetchAllStats();
        }
    }

    /**
     * Refreshes the access token, then loads favourite musician, songs, genre,
     * horoscope and recap. The stats are loaded even when the refresh fails.
     */
    private void fetchAllStats() {
        // Step 1: Refresh access token
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            // The refreshed token in the response is not read here; each fetch reads
            // BEARER_ACCESS_TOKEN from preferences itself. The five requests are enqueued
            // together, finish in any order, and only the last one to finish lets
            // updateLayoutVisibility reveal the card.
            @Override
            public void onSuccess(Call call, Response response) {
                // Refresh berhasil, fetch semua data stats
                fetchFavouriteMusician();
                fetchFavouriteSongs();
                fetchFavouriteGenre();
                fetchUserHoroscope();
                fetchUserRecap();
            }

            // Runs the same five fetches as onSuccess, so they go out with whatever token is
            // already stored in preferences.
            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {
                // Refresh gagal - tetap coba fetch data
                fetchFavouriteMusician();
                fetchFavouriteSongs();
                fetchFavouriteGenre();
                fetchUserHoroscope();
                fetchUserRecap();
            }
        });
    }

    /**
     * Reinitialises the SDK when the user logs in.
     *
     * @param isLoggedIn true if user logged in successfully
     */
    private void handleAuthChange(boolean isLoggedIn) {
        // A logout (false) is ignored; only a login reinitialises MelOnHelper, with both boolean
        // options passed as false.
        if (isLoggedIn) {
            // Reinit SDK after login
            MelOnHelper.initWithConfig(KaleidoskopActivity.this, false, false);
        }
    }

    /**
     * Runs before onViewsBound, so the mode, URL flag, title and url are known by the time the
     * views are set up; title and url stay null when their extras are absent.
     */
    @Override
    public void onInitialize() {
        MelOnHelper.init(this);
        squareMode = getIntent().getBooleanExtra(MODE_SQUARE_KEY, true);
        loadFromUrl = getIntent().getBooleanExtra(LOAD_FROM_URL_KEY, false);
        title = getIntent().getStringExtra(TITLE_KEY);
        url = getIntent().getStringExtra(URL_KEY);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.wrapContext(getBaseContext());
        }

        // Bound to the main looper so the delayed capture runnables touch views on the UI thread.
        handler = new Handler(getMainLooper());
    }

    /**
     * Each resume syncs user info to MelOnHelper and registers handleAuthChange with
     * SessionManager, passing this activity as the owner.
     */
    @Override
    public void onBeforeResume() {
        Logger.debug(LOG_TAG, "onBaseResume");

        // Sync user info to the SDK session on every resume
        MelOnHelper.syncUserInfo();

        SessionManager.getInstance().addListener(this, this::handleAuthChange);
    }

    public void onBasePause() {
    }

    /**
     * Finishes directly instead of calling super, so back never pops fragments or runs any other
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only inflates the layout; binding and initialisation are left to the base class hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaleidoskop);
    }

    /**
     * Title rule: a null or empty title becomes "Kaleidoskop " followed by the current four-digit
     * year from DateUtils2.formatNow("yyyy"); any other title is shown as given.
     */
    @Override
    public void onViewsBound() {
        registerClickViews(mImgBack, mBtnShare, mBtnSharePotrait);

        if (TextUtils.isEmpty(title)) {
            String year = DateUtils2.formatNow("yyyy");
            mTextTitleToolbar.setText("Kaleidoskop " + year);
        } else {
            mTextTitleToolbar.setText(title);
        }

        // Both checks are required: a URL without the flag, or the flag with an empty URL, falls
        // through with nothing shown here, because in stats mode the card stays hidden until
        // updateLayoutVisibility reveals it.
        if (loadFromUrl && !TextUtils.isEmpty(url)) {
            if (squareMode) {
                mCardKaleidoskopSquare.setVisibility(View.VISIBLE);
                mFrameSquareLayout.setVisibility(View.GONE);
                mFrameSquareWebview.setVisibility(View.VISIBLE);
                mBtnShare.setVisibility(View.VISIBLE);

                setupWebView(mWebviewSquare, url);
            } else {
                mCardKaleidoskopPotrait.setVisibility(View.VISIBLE);
                mFramePortraitLayout.setVisibility(View.GONE);
                mFramePortraitWebview.setVisibility(View.VISIBLE);
                mBtnSharePotrait.setVisibility(View.VISIBLE);

                setupWebView(mWebviewPortrait, url);
            }
        }
    }

    /**
     * MelOnHelper is stopped before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        Logger.debug(LOG_TAG, "onDestroy");

        // Stop the SDK
        MelOnHelper.stopSdk();

        super.onDestroy();
    }

    /**
     * A share button captures the card as it currently looks and opens a fresh share sheet,
     * replacing any bitmap left by an earlier automatic capture.
     */
    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.image_view_back) {
            finish();
        } else if (view.getId() == R.id.button_share) {
            kaleidoskopBitmap = captureDrawingCache(mCardKaleidoskopSquare);
            showShareFragment();
        } else if (view.getId() == R.id.button_share_potrait) {
            kaleidoskopBitmap = captureDrawingCache(mCardKaleidoskopPotrait);
            showShareFragment();
        }
    }


    /**
     * Fetch favourite genre.
     */
    public final void fetchFavouriteGenre() {
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        String bearerAccessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<List<FavouriteGenre>> call = service.getFavouriteGenre(bearerAccessToken);
        call.enqueue(new Callback<List<FavouriteGenre>>() {
            @Override
            public void onResponse(Call<List<FavouriteGenre>> call, Response<List<FavouriteGenre>> response) {
                // Set before anything else so that every path through this callback counts the
                // request as complete for isAllDataLoaded.
                genreLoaded = true;

                if (response.isSuccessful()) {
                    List<FavouriteGenre> lists = response.body();

                    if (lists != null && lists.size() > 0) {
                        // Minutes are formatted through AppUtil.formatNumber and suffixed with the
                        // localised minute string; the same text goes into both layouts.
                        String sDuration = AppUtil.formatNumber(lists.get(0).getDurMin());
                        mTextGenreDuration.setText(sDuration + " " + getString(R.string.minute));
                        mTextGenreDurationSquare.setText(sDuration + " " + getString(R.string.minute));
                        mTextTopGenre.setText(lists.get(0).getGenreName());
                        mTextTopGenreSquare.setText(lists.get(0).getGenreName());
                    }
                } else {
                    genreFailed = true;
                }

                updateLayoutVisibility();
            }

            // A transport failure marks both flags and still calls updateLayoutVisibility, so the
            // card can appear with genre views left at their defaults.
            @Override
            public void onFailure(Call<List<FavouriteGenre>> call, Throwable t) {
                genreLoaded = true;
                genreFailed = true;
                updateLayoutVisibility();
            }
        });
    }

    /**
     * Fetch favourite musician.
     */

    public final void fetchFavouriteMusician() {
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);

        String bearerAccessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<List<FavouriteMusician>> call = service.getFavouriteMusician(bearerAccessToken);
        call.enqueue(new Callback<List<FavouriteMusician>>() {
            @Override
            public void onResponse(Call<List<FavouriteMusician>> call, Response<List<FavouriteMusician>> response) {
                musicianLoaded = true;
                if (response.isSuccessful()) {
                    List<FavouriteMusician> lists = response.body();

                    if (lists != null && lists.size() > 0) {
                        // subList returns a view of the first favouriteLimit entries; for example
                        // a 7-item list with the limit at 1 becomes one item.
                        if (lists.size() > favouriteLimit) {
                            lists = lists.subList(0, favouriteLimit);
                        }

                        RequestOptions requestOptions = ImageUtils.buildRequestOptions(R.drawable.app_logo);
                        Resources resources = getResources();
                        int margin = resources.getDimensionPixelSize(R.dimen.size_8dp);
                        // Returns an index from 0 to size - 1; with size 1 it is always 0.
                        int numMusician = randomIndex(0, lists.size());
                        String artistImageURL = "https://www.media.example/image.do?fileuid=%s";
                        // The image path of the chosen entry replaces %s in the address template.
                        final String imageArtist = String.format(artistImageURL, lists.get(numMusician).getArtistLImgPath());

                        // One options object serves both image loads: center crop followed by
                        // rounded corners of size_8dp pixels, with app_logo passed to
                        // buildRequestOptions.
                        DrawableResult drawableResult =
                                (DrawableResult) requestOptions
                                        .transform(new CenterCropTransform(), new RoundedCornersTransform(margin));

                        mTextTopMusisi.setText(lists.get(0).getArtistName());
                        mTextTopMusisiSquare.setText(lists.get(0).getArtistName());

                        // When present, the rank must be a plain decimal integer string, since it
                        // goes through Integer.parseInt before being formatted and suffixed with "
                        // Global"; an empty rank leaves the view unchanged.
                        if (!TextUtils.isEmpty(lists.get(0).getArtistGlobalRank()))
                            mTextMusisiRangking.setText(AppUtil.formatNumber(Integer.parseInt(lists.get(0).getArtistGlobalRank())) + " Global");

                        mTextMusisiDuration.setText(AppUtil.formatNumber(lists.get(0).getDurMin()) + " " + getString(R.string.minute));
                        mTextMusisiDurationSquare.setText(AppUtil.formatNumber(lists.get(0).getDurMin()) + " " + getString(R.string.minute));

                        // The same image goes into the portrait and the square views. Each
                        // listener returns false so Glide still applies the result or its error
                        // drawable to the view, and it sets the matching flag on both outcomes
                        // before trying to capture.
                        ImageUtils.loadImageWithListener(
                                imageArtist, mImgArtistFavorite, drawableResult, new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        artistPortraitLoaded = true;
                                        captureAndShowPortrait();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        artistPortraitLoaded = true;
                                        captureAndShowPortrait();
                                        return false;
                                    }
                                });

                        ImageUtils.loadImageWithListener(
                                imageArtist, mImgArtistFavoriteSquare, drawableResult, new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        artistSquareLoaded = true;
                                        captureAndShowSquare();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        artistSquareLoaded = true;
                                        captureAndShowSquare();
                                        return false;
                                    }
                                });
                    }
                } else {
                    // On a non-successful status no image load starts, so the artist flags stay
                    // false and neither capture method can pass its gate.
                    musicianFailed = true;
                }

                updateLayoutVisibility();
            }

            @Override
            public void onFailure(Call<List<FavouriteMusician>> call, Throwable t) {
                musicianLoaded = true;
                musicianFailed = true;
                updateLayoutVisibility();
            }
        });
    }

    /**
     * Math.random() lies in [0, 1), so the result lies in [low, high - 1]; for example (0, 3) with
     * 0.99 gives 2.97, which is truncated to 2. When high equals low the result is low.
     */
    public int randomIndex(int low, int high) {

        int rand = (int) (Math.random() * (high - low) + low);

        return rand;

    }

    /**
     * Left empty: intents delivered to this activity are not handled.
     */
    @Override
    public void handleIntent(Intent intent) {
    }

    /**
     * Fetch favourite songs.
     */

    public final void fetchFavouriteSongs() {
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        String bearerAccessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<List<FavouriteSong>> call = service.getFavouriteSongs(bearerAccessToken);
        call.enqueue(new Callback<List<FavouriteSong>>() {
            @Override
            public void onResponse(Call<List<FavouriteSong>> call, Response<List<FavouriteSong>> response) {
                songLoaded = true;

                if (response.isSuccessful()) {
                    List<FavouriteSong> lists = response.body();

                    if (lists != null && lists.size() > 0) {
                        if (lists.size() > favouriteLimit) {
                            lists = lists.subList(0, favouriteLimit);
                        }

                        RequestOptions requestOptions = ImageUtils.buildRequestOptions(R.drawable.app_logo);
                        Resources resources = getResources();
                        // The song image uses a smaller corner size (size_6dp) than the artist
                        // image (size_8dp).
                        int margin = resources.getDimensionPixelSize(R.dimen.size_6dp);
                        int numSong1 = randomIndex(0, lists.size());
                        int numSong2 = randomIndex(0, lists.size());

                        while (numSong2 == numSong1 && lists.size() > 1) {
                            numSong2 = randomIndex(0, lists.size());
                        }

                        String artistImageURL = "https://www.media.example/image.do?fileuid=%s";
                        final String imageSong = String.format(artistImageURL, lists.get(numSong1).getAlbumLImgPath());

                        DrawableResult drawableResult =
                                (DrawableResult) requestOptions
                                        .transform(new CenterCropTransform(), new RoundedCornersTransform(margin));

                        // Shows the play count of the top song, formatted and suffixed with "
                        // kali", in both layouts.
                        mTextLaguFavoriteDuration.setText(AppUtil.formatNumber(lists.get(0).getPlays()) + " kali");
                        mTextLaguFavoriteDurationSquare.setText(AppUtil.formatNumber(lists.get(0).getPlays()) + " kali");
                        mTextTopLaguFavorite.setText(lists.get(0).getSongName());
                        mTextTopLaguFavoriteSquare.setText(lists.get(0).getSongName());
                        // Cleared explicitly, so the artist line under the top song is always
                        // empty after a successful response.
                        mTextTopLaguFavoriteArtist.setText("");

                        // Same listener pattern as the artist image: both outcomes set the song
                        // flag and try the capture, and returning false lets Glide update the
                        // view.
                        ImageUtils.loadImageWithListener(
                                imageSong, mImgSongFavorite1, drawableResult, new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        songPortraitLoaded = true;

                                        captureAndShowPortrait();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        songPortraitLoaded = true;

                                        captureAndShowPortrait();

                                        return false;
                                    }
                                });

                        ImageUtils.loadImageWithListener(
                                imageSong, mImgSongFavorite1Square, drawableResult, new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        songSquareLoaded = true;
                                        captureAndShowSquare();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        songSquareLoaded = true;

                                        captureAndShowSquare();
                                        return false;
                                    }
                                });
                    }
                } else {
                    songFailed = true;
                }

                updateLayoutVisibility();
            }

            @Override
            public void onFailure(Call<List<FavouriteSong>> call, Throwable t) {
                songLoaded = true;
                songFailed = true;
                updateLayoutVisibility();
            }
        });

    }

    /**
     * Fetch user horoscope.
     */
    public final void fetchUserHoroscope() {
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        String bearerAccessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<UserHoroscope> call = service.getUserHoroscope(bearerAccessToken);
        call.enqueue(new Callback<UserHoroscope>() {
            @Override
            public void onResponse(Call<UserHoroscope> call, Response<UserHoroscope> response) {
                horoscopeLoaded = true;
                if (response.isSuccessful()) {
                    try {

                        int durHours = response.body().getDurMin();
                        int dayStream = response.body().getDayStream();
                        String sDuration = AppUtil.formatNumber(durHours);
                        String hourStream = response.body().getHourStream();

                        // hourStream is matched case-insensitively against four slot names, and
                        // any other non-empty value gets the ic_time_malam icon; an empty or null
                        // value leaves both icon and label unchanged.
                        if (!TextUtils.isEmpty(hourStream)) {
                            if (hourStream.equalsIgnoreCase("Subuh")) {
                                mImgTimeListening.setImageResource(R.drawable.ic_time_subuh);
                                mImgTimeListeningSquare.setImageResource(R.drawable.ic_time_subuh);
                            } else if (hourStream.equalsIgnoreCase("Pagi")) {
                                mImgTimeListening.setImageResource(R.drawable.ic_time_pagi);
                                mImgTimeListeningSquare.setImageResource(R.drawable.ic_time_pagi);
                            } else if (hourStream.equalsIgnoreCase("Siang")) {
                                mImgTimeListening.setImageResource(R.drawable.ic_time_siang);
                                mImgTimeListeningSquare.setImageResource(R.drawable.ic_time_siang);
                            } else if (hourStream.equalsIgnoreCase("Sore")) {
                                mImgTimeListening.setImageResource(R.drawable.ic_time_sore);
                                mImgTimeListeningSquare.setImageResource(R.drawable.ic_time_sore);
                            } else {
                                mImgTimeListening.setImageResource(R.drawable.ic_time_malam);
                                mImgTimeListeningSquare.setImageResource(R.drawable.ic_time_malam);
                            }

                            mTextTimeListeningPotrait.setText(hourStream);
                            mTextTimeListeningSquare.setText(hourStream);
                        }

                        mTextTotalDurationSquare.setText(sDuration);
                        mTextTotalDurationPotriat.setText(sDuration);

                        // The day count goes through String.valueOf, without the grouping that
                        // AppUtil.formatNumber applies to the minute values.
                        mTextTotalDurationSquare2.setText(String.valueOf(dayStream));
                        mTextTotalDurationPotriatDay.setText(String.valueOf(dayStream));

                        mTextTimeListeningDuration.setText(sDuration + " " + getString(R.string.minute));
                        mTextTimeListeningDurationSquare.setText(sDuration + " " + getString(R.string.minute));

                    } catch (Exception ex) {
                        Logger.debug(LOG_TAG, ex.getLocalizedMessage());
                    }
                } else {
                    horoscopeFailed = true;
                }

                updateLayoutVisibility();
            }

            @Override
            public void onFailure(Call<UserHoroscope> call, Throwable t) {
                horoscopeLoaded = true;
                horoscopeFailed = true;
                updateLayoutVisibility();
            }
        });
    }

    /**
     * Fetch user recap.
     */
    public final void fetchUserRecap() {
        ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
        String bearerAccessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<UserRecap> call = service.getUserRecap(bearerAccessToken);
        call.enqueue(new Callback<UserRecap>() {
            @Override
            public void onResponse(Call<UserRecap> call, Response<UserRecap> response) {
                recapLoaded = true;
                if (response.isSuccessful()) {
                    int userRank = response.body().getUserRank();

                    // Default for any rank that no branch below matches, which means zero or
                    // negative ranks.
                    String level = "Konglomerat";

                    // Tiers: above 10000 gives "Warga", 5001 to 10000 "Jutawan", 1001 to 5000
                    // "Sultan", 101 to 1000 "Konglomerat", and 1 to 100 "Crazy Rich"; for example
                    // rank 4200 fails the first two tests and lands in "Sultan".
                    if (userRank > 10000) {
                        level = "Warga";
                    } else if (userRank <= 10000 && userRank > 5000) {
                        level = "Jutawan";
                    } else if (userRank <= 5000 && userRank > 1000) {
                        level = "Sultan";
                    } else if (userRank <= 1000 && userRank > 100) {
                        level = "Konglomerat";
                    } else if (userRank <= 100 && userRank > 0) {
                        level = "Crazy Rich";
                    }

                    mTextLevelUserSquare.setText(level);
                    mTextLevelUserPotrait.setText(level);

                    // Panggil onRecapReady() setelah level berhasil diisi
                    onRecapReady();

                } else {
                    // A non-successful status shows the same label as the default tier, while a
                    // transport failure below shows "Warga".
                    mTextLevelUserSquare.setText("Konglomerat");
                    mTextLevelUserPotrait.setText("Konglomerat");
                    recapFailed = true;

                    onRecapReady();
                }

                updateLayoutVisibility();
            }

            @Override
            public void onFailure(Call<UserRecap> call, Throwable t) {
                recapLoaded = true;
                recapFailed = true;
                updateLayoutVisibility();

                // This runs after updateLayoutVisibility, but on the same call, so the label is in
                // place before the card is next drawn.
                mTextLevelUserSquare.setText("Warga");
                mTextLevelUserPotrait.setText("Warga");

                onRecapReady();
            }
        });
    }

    /**
     * Called after the recap level has been set, whether the request succeeded or not.
     */
    public final void onRecapReady() {
    }

    /**
     * True once all five requests have completed, whatever their outcome; none of the image flags
     * is included here.
     */
    public final boolean isAllDataLoaded() {
        return musicianLoaded && genreLoaded && songLoaded && horoscopeLoaded && recapLoaded;
    }

    /**
     * Called from updateLayoutVisibility and from the portrait image listeners, so whichever of
     * them arrives last passes the gate. Capture waits for the next layout pass of the card and
     * then a further 1000 ms, so the images and text are drawn before the snapshot.
     */
    public final void captureAndShowPortrait() {
        if (isAllDataLoaded() && songPortraitLoaded && portraitReady && artistPortraitLoaded) {
            mCardKaleidoskopPotrait.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Clears every pending runnable on the shared handler, so when several passes
                    // reach this point only the newest delayed capture survives.
                    handler.removeCallbacksAndMessages(null);

                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    kaleidoskopBitmap = captureDrawingCache(mCardKaleidoskopPotrait);
                                                    showShareFragment();
                                                } catch (Exception exception) {
                                                    Logger.debug(LOG_TAG, exception.getLocalizedMessage());
                                                }
                                            }
                                        },
                            1000);

                    // Removing the listener after its first call keeps the capture to one per
                    // registration instead of one per layout pass.
                    mCardKaleidoskopPotrait.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Square counterpart of captureAndShowPortrait, with a delay of 800 ms and the capture run
     * through runOnUiThread.
     */
    public final void captureAndShowSquare() {
        if (isAllDataLoaded() && songSquareLoaded && squareReady && artistSquareLoaded) {
            mCardKaleidoskopSquare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    handler.removeCallbacksAndMessages(null);

                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                KaleidoskopActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            kaleidoskopBitmap = captureDrawingCache(mCardKaleidoskopSquare);
                                                            showShareFragment();
                                                        } catch (Exception exception) {
                                                            Logger.debug(LOG_TAG, exception.getLocalizedMessage());
                                                        }
                                                    }
                                                });
                                            }
                                        },
                            800);

                    mCardKaleidoskopSquare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Copies the drawing cache with createBitmap so the returned bitmap stays valid after the
     * cache is switched off again. The view needs a non-zero laid-out size, otherwise the cache is
     * null; the automatic capture paths catch the exception that this causes.
     */
    public final Bitmap captureDrawingCache(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The view must already be measured, because it is laid out at its measured size and drawn
     * into an ARGB_8888 bitmap of those dimensions, background first.
     */
    public final Bitmap captureViewLayout(View view) {
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Saves the bitmap with a unique filename.
     * Uses ImageUtils.saveBitmapToGalleryNamed() with fallback to AppUtil if it fails.
     *
     * @param bitmap Bitmap to save
     * @return Uri of saved image or null if failed
     */
    public final Uri saveBitmapToUri(Bitmap bitmap) {
        if (bitmap != null) {
            // The base name follows the current mode. The gallery save appends
            // System.currentTimeMillis() so repeated saves get distinct names, while the fallback
            // receives only the base name.
            String filename = (squareMode ? "Kaleidoskop Square" : "Kaleidoskop Portrait");

            try {
                return ImageUtils.saveBitmapToGalleryNamed(BaseApplication.getAppContext(), bitmap, filename + String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback to AppUtil.saveBitmap()
                return saveBitmapFallback(bitmap, filename);
            }
        }
        return null;
    }

    /**
     * Fallback method to save bitmap using AppUtil helper.
     * Called when ImageUtils.saveBitmapToGalleryNamed() fails.
     *
     * @param bitmap   Bitmap to save
     * @param filename Filename prefix
     * @return Uri of saved image or null if failed
     */
    public final Uri saveBitmapFallback(Bitmap bitmap, String filename) {
        try {
            // Any exception from AppUtil.saveBitmap is printed and turned into a null return,
            // which then ends up in shareUri.
            return AppUtil.saveBitmap(bitmap, filename);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prepares a webview for the remote page and loads url into it: JavaScript and DOM storage are
     * on, no cache is used, zoom is off and the page is fitted to the view width. The progress bar
     * is hidden as soon as loading starts, not when the page finishes.
     */
    public final void setupWebView(WebView webView, String url) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposed to page script as the object "Android", so the page can call Android.getToken(),
        // which answers asynchronously through returnToken.
        webView.addJavascriptInterface(new TokenBridge(KaleidoskopActivity.this, webView), "Android");

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Static call that affects the whole process, so every WebView in the app can draw its
        // full document rather than only the visible part.
        WebView.enableSlowWholeDocumentDraw();

        // Returning true consumes every touch, so the page cannot be scrolled or tapped.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The request-based error callback forwards its code, description and URL to the legacy
        // overload, which is empty, so load errors produce no visible reaction.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });

        webView.loadUrl(url);

        progressBar.setVisibility(View.GONE);
    }

    public final void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Inner class, so its methods can reach the activity; it keeps the webview it was created for
     * so the token goes back to the page that asked for it.
     */
    public class TokenBridge {
        public Context context;
        public WebView webView;

        public TokenBridge(Context context, WebView web) {
            this.context = context;
            this.webView = web;
        }

        /**
         * Invoked from page script; it shows the progress dialog and starts injectToken, and the
         * token reaches the page later through returnToken rather than as a return value.
         */
        @JavascriptInterface
        public void getToken() {
            openDefaultShareDialog();

            injectToken(webView);
        }
    }

    /**
     * Shows the activity's progress dialog, passing -1 and null, while the token refresh runs.
     */
    public final void openDefaultShareDialog() {
        showProgressDialog(this, -1, null);
    }

    /**
     * Refreshes the access token and, on success, passes the new value into the page by evaluating
     * a javascript: URL that calls returnToken. On error the dialog is dismissed and a toast shows
     * the error message.
     */
    public final void injectToken(WebView webView) {
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {

                hideLoading();

                // The response body is cast to AuthToken; the token is forwarded only when both it
                // and the webview are non-null.
                AuthToken authToken = (AuthToken) response.body();

                final String bearerToken = authToken.getAccessToken();

                if (bearerToken != null && webView != null) {
                    try {
                        // post runs the load on the webview's UI thread, since the refresh
                        // callback may arrive on another thread.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                String threadName = Thread.currentThread().getName();

                                // The origin is checked at run time, so if the page has navigated
                                // to another scheme, host or port since the request was made, no
                                // token is sent to it.
                                if (webView != null && isSameOrigin(webView.getUrl(), KaleidoskopActivity.this.url)) {
                                    webView.loadUrl("javascript:returnToken('" + bearerToken + "')");
                                }

                            }

                        });
                    } catch (Exception exception) {
                        Logger.debug(LOG_TAG, exception.getLocalizedMessage());
                    }

                }
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {

                if (webView != null) {
                    hideLoading();
                    ToastUtils.showToastText(KaleidoskopActivity.this, "error " + errorResponse.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Two URLs match when their schemes and hosts are equal ignoring case and their ports are
     * equal; path and query are ignored. Null or empty input returns false, and a URL with no
     * explicit port (-1) does not match one that spells out its default port.
     */
    private static boolean isSameOrigin(String pageUrl, String baseUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(baseUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    /**
     * Measures and lays out the webview with unspecified constraints, then draws it into an
     * ARGB_8888 bitmap of the measured size; it returns null when either measured dimension is
     * zero or below.
     */
    public final Bitmap captureWebView(WebView webView) {
        webView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED));

        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        float webViewScale = webView.getScale();
        int webViewContentHeight = webView.getContentHeight();
        Bitmap bitmap = null;
        if (webView.getMeasuredWidth() <= 0 || webView.getMeasuredHeight() <= 0) {
            return null;
        }
        bitmap =
                Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas bigCanvas = new Canvas(bitmap);
            Paint paint = new Paint();
            int iHeight = bitmap.getHeight();
            bigCanvas.drawBitmap(bitmap, 0, iHeight, paint);
            webView.draw(bigCanvas);
        }

        return bitmap;
    }

    /**
     * Saves the bitmap through saveBitmapToUri and opens it in a viewer; a null bitmap does
     * nothing, and any exception, such as no app being able to view images, is printed and
     * swallowed.
     */
    public final void viewImage(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                Uri imageUri = saveBitmapToUri(bitmap);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(imageUri, "image/*");
                // FLAG_GRANT_READ_URI_PERMISSION gives the viewer read access to the saved content
                // Uri.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Restarts the full cycle, token refresh plus all five requests, as soon as any single stat
     * has failed, so stats that already succeeded are fetched again as well.
     */
    public final void fetchStatsIfReady() {
        if (songFailed || musicianFailed || genreFailed || horoscopeFailed || recapFailed) {
            fetchAllStats();
        }
    }

    /**
     * Does nothing until all five requests are done; for example if genre, songs, horoscope and
     * recap have finished, only the musician callback's call gets past the check. It then hides
     * the progress bar, shows the card and share button of the current mode, hides the others and
     * tries a capture.
     */
    public final void updateLayoutVisibility() {
        if (isAllDataLoaded()) {
            progressBar.setVisibility(View.GONE);

            if (squareMode) {
                mCardKaleidoskopPotrait.setVisibility(View.GONE);
                mBtnSharePotrait.setVisibility(View.GONE);
                mCardKaleidoskopSquare.setVisibility(View.VISIBLE);
                mBtnShare.setVisibility(View.VISIBLE);
                captureAndShowSquare();
            } else {
                mCardKaleidoskopPotrait.setVisibility(View.VISIBLE);
                mBtnSharePotrait.setVisibility(View.VISIBLE);
                mCardKaleidoskopSquare.setVisibility(View.GONE);
                mBtnShare.setVisibility(View.GONE);
                captureAndShowPortrait();
            }
        }
    }

    /**
     * Left empty: new intents are not processed.
     */
    public void processNewIntent(Intent intent) {
    }

    /**
     * Serves both the stories and the post entries of the share sheet with the same ACTION_SEND
     * image intent, carrying shareUri as EXTRA_STREAM; if the app is missing, its store page opens
     * instead and any exception is logged.
     */
    public final void shareToInstagram() {
        try {
            if (isAppInstalled(INSTAGRAM_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(INSTAGRAM_PACKAGE);

                shareIntent.setType(IMAGE_TYPE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(shareIntent);
            } else {
                openPlayStore(INSTAGRAM_PACKAGE);
            }
        } catch (Exception exception) {
            Logger.error(LOG_TAG, "Exception - doShareInstagram: " + exception.getMessage());
        }
    }

    /**
     * Builds the composer intent with shareUri as its image and starts it for result under
     * TWITTER_REQUEST_CODE; a missing app leads to its store page.
     */
    public final void shareToTwitter() {
        try {
            if (isAppInstalled(TWITTER_PACKAGE)) {
                TweetComposer.Builder builder = new TweetComposer.Builder(getActivityContext());
                builder.image(shareUri);

                startActivityForResult(builder
                        .createIntent(), TWITTER_REQUEST_CODE);
            } else {
                openPlayStore(TWITTER_PACKAGE);
            }
        } catch (Exception exception) {
            Logger.error(LOG_TAG, "Execption - doShareTwitter: " + exception.getMessage());
        }
    }

    /**
     * Same ACTION_SEND image pattern as shareToInstagram, aimed at LINE_PACKAGE.
     */
    public final void shareToLine() {
        try {
            if (isAppInstalled(LINE_PACKAGE)) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(LINE_PACKAGE);

                shareIntent.setType(IMAGE_TYPE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(shareIntent);
            } else {
                openPlayStore(LINE_PACKAGE);
            }
        } catch (Exception exception) {
            Logger.error(LOG_TAG, "Exception - doShareLine: " + exception.getMessage());
        }
    }

    /**
     * Same ACTION_SEND image pattern, aimed at FACEBOOK_PACKAGE.
     */
    public final void shareToFacebook() {
        try {
            if (isAppInstalled(FACEBOOK_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(FACEBOOK_PACKAGE);

                shareIntent.setType(IMAGE_TYPE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(shareIntent);
            } else {
                openPlayStore(FACEBOOK_PACKAGE);
            }
        } catch (Exception exception) {
            Logger.error(LOG_TAG, "Exception - doShareFacebook: " + exception.getMessage());
        }
    }

    /**
     * Same ACTION_SEND image pattern, aimed at WHATSAPP_PACKAGE.
     */
    public final void shareToWhatsapp() {
        try {
            if (isAppInstalled(WHATSAPP_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setPackage(WHATSAPP_PACKAGE);

                shareIntent.setType(IMAGE_TYPE);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(shareIntent);
            } else {
                openPlayStore(WHATSAPP_PACKAGE);
            }
        } catch (Exception exception) {
            Logger.error(LOG_TAG, "Exception - doShareWhatsapp: " + exception.getMessage());
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager cannot see,
     * which is reported as not installed.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getActivityContext().getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries the market: scheme first; if starting it throws, for example because no store app
     * handles it, it falls back to the web store page, and that second attempt is not guarded.
     */
    public final void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception exception) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Creates a new share sheet on each call. Every share entry saves kaleidoskopBitmap again
     * before sending, so each share writes a fresh image and updates shareUri.
     */
    public void showShareFragment() {
        KaleidoskopShareFragment fragment = new KaleidoskopShareFragment();
        fragment.setShareListener(new KaleidoskopShareFragment.ShareListener() {
            @Override
            public void shareToInstagramStories() {
                shareUri = saveBitmapToUri(kaleidoskopBitmap);

                shareToInstagram();
            }

            @Override
            public void shareToTwitter() {
                shareUri = saveBitmapToUri(kaleidoskopBitmap);

                KaleidoskopActivity.this.shareToTwitter();
            }

            @Override
            public void shareToWhatsapp() {
                shareUri = saveBitmapToUri(kaleidoskopBitmap);

                KaleidoskopActivity.this.shareToWhatsapp();
            }

            @Override
            public void shareToLine() {
                shareUri = saveBitmapToUri(kaleidoskopBitmap);

                KaleidoskopActivity.this.shareToLine();
            }

            @Override
            public void shareToFacebook() {
                shareUri = saveBitmapToUri(kaleidoskopBitmap);

                KaleidoskopActivity.this.shareToFacebook();
            }

            @Override
            public void shareToInstagramPost() {
                shareUri = saveBitmapToUri(kaleidoskopBitmap);

                shareToInstagram();
            }

            // Both branches end in viewImage, which returns at once for a null bitmap, so with no
            // capture yet nothing is opened.
            @Override
            public void saveToGallery() {
                if (kaleidoskopBitmap == null) {
                    shareUri = saveBitmapToUri(kaleidoskopBitmap);

                    viewImage(kaleidoskopBitmap);
                } else {
                    viewImage(kaleidoskopBitmap);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), KaleidoskopShareFragment.TAG);
    }
}
