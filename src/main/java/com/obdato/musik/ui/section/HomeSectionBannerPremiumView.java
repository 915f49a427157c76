/*
 * Shows a premium-upgrade banner on the home screen to users whose premium is not active, loading
 * it from a dynamic section endpoint and optionally refreshing it on a timer. setSectionContent
 * stores the section description and starts fetchBannerPremium. That method loads the section
 * asynchronously, parses it into a BannerPremium, loads its image and reveals the layout; each
 * response then schedules the next fetch on the Handler after the section's refresh time. Showing
 * the section starts a fetch, while hiding it or detaching it from the window cancels pending
 * work. Tapping the banner sends guests to a login prompt and everyone else to the banner's web or
 * in-app action.
 */
package com.obdato.musik.ui.section;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BannerPremium;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.VideoBannerView;
import com.lorvidor.langitmusik.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppUtils2;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.Refreshable;
import unnamed.SectionApiType;
import unnamed.SectionCallback;
import unnamed.SectionHelper;
import unnamed.SessionUtils;
import unnamed.ImageUtils;

public class HomeSectionBannerPremiumView extends FrameLayout implements Refreshable {

  public static final String TAG = "HomeSectionBannerPremiumView";
  /**
   * Set only when the view is created with a MainActivity context. Otherwise it stays null, and
   * the URL building, login prompt and action paths all receive null.
   */
  public MainActivity activity;

  @BindView(R.id.layout_upgrade_premium) FrameLayout layoutUpgradePremium;
  @BindView(R.id.image_upgrade_premium) VideoBannerView imageUpgradePremium;

  public SectionCallback eventListener;

  public SectionContent sectionContent;

  /**
   * Once this is set, fetchBannerPremium returns early, so later refreshes never replace a bound
   * banner. It also gates the click handler.
   */
  public BannerPremium bannerPremium;

  /**
   * Created in initView on the constructing thread's looper. It holds at most one pending auto
   * refresh, because scheduling first removes everything already queued.
   */
  public Handler handler;

  /**
   * Stops new refreshes from being scheduled after the view leaves the window, which a response
   * arriving after detach would otherwise do.
   */
  private boolean detached;

  public HomeSectionBannerPremiumView(@NonNull Context context) {
    super(context);
    this.initView(context);
  }

  public HomeSectionBannerPremiumView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.initView(context);
  }

  public HomeSectionBannerPremiumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initView(context);
  }

  public HomeSectionBannerPremiumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.initView(context);
  }

  private void initView(Context context) {
    if (context instanceof MainActivity) {
      this.activity = (MainActivity) context;
    }
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater == null) {
      inflater = LayoutInflater.from(context);
    }
    // Attaches the layout directly under this view, so ButterKnife.bind(this) can then find the
    // banner views among its children.
    inflater.inflate(R.layout.lm5_layout_home_section_banner_premium, this, true);

    ButterKnife.bind(this);

    // Does nothing until a banner has been bound. Guests get the login prompt instead of the
    // banner action.
    layoutUpgradePremium.setOnClickListener(view -> {
      if (bannerPremium != null) {
        if(UserOffline.isGuest()){
          SessionUtils.showLoginPrompt(HomeSectionBannerPremiumView.this.activity,null);
          return;
        }
        handleBannerAction(bannerPremium);
      }
    });

    handler = new Handler();
  }

  @Override
  public void onShow() {
    if (sectionContent != null) {
      // Only sections with a positive refresh time refetch on show. With zero or a negative value,
      // the banner loads just once through setSectionContent.
      if (sectionContent.getRefreshTime() > 0) {
        this.onRefresh();
      }
    }
  }

  @Override
  public void onHide() {
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public boolean supportsAutoRefresh() {
    return true;
  }

  private void scheduleAutoRefresh() {
    if (sectionContent != null && !detached) {
      // The refresh time is the postDelayed delay in milliseconds: 30000 runs fetchBannerPremium
      // 30 seconds later. Clearing the queue first keeps repeated responses from stacking several
      // timers.
      if (sectionContent.getRefreshTime() > 0) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            fetchBannerPremium();
          }
        }, sectionContent.getRefreshTime());
      }
    }
  }

  public void fetchBannerPremium() {

    // Active premium users never see the banner, and no request is sent. This check runs on every
    // fetch, so it hides the banner at the next refresh once a user's premium becomes active.
    if(UserOffline.isPremiumNotExpired()){
      layoutUpgradePremium.setVisibility(GONE);
      return;
    }

    // While a banner is bound, timer fetches only repeat the premium check above.
    if (bannerPremium != null) {
      // banner already bound to the view
      return;
    }

    ApiInterface apiInterface = NetworkClients.createCachedService(ApiInterface.class, true);
    String bearer = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
    // Requests 10 items starting at offset 0 (the last two arguments). sectionContent must be set
    // before any fetch gets this far, since it is dereferenced here.
    String url = SectionHelper.buildSectionUrl(activity, sectionContent.getApiPath(), sectionContent.isApiPagingSupport(), 10, 0);
    Call<ResponseBody> call = apiInterface.getDynamicSection(url, bearer);
    call.enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (getContext() != null) {
          Logger.log(TAG, t.getMessage());
          if (eventListener != null) {
            eventListener.onLoadFinished();
          }
        }
      }

      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (getContext() == null) {
          return;
        }
        // An exception from reading or parsing the body is logged. The listener is still notified
        // and the next refresh still scheduled, including after a response with an unsuccessful
        // HTTP status.
        if (response.isSuccessful()) {
          try {
            String body = response.body().string();
            bindBannerPremium(body);
          } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
          }
        }
        if (eventListener != null) {
          eventListener.onLoadFinished();
        }
        scheduleAutoRefresh();
      }
    });
  }

  private void bindBannerPremium(String body) {
    // Only a section whose api object is BANNER_PREMIUM is bound. For any other type bannerPremium
    // stays null, so every later fetch repeats the request.
    if (sectionContent.getApiObject().equals(SectionApiType.BANNER_PREMIUM.name())) {
      Gson gson = new GsonBuilder().create();
      BannerPremium bannerPremium = gson.fromJson(body, BannerPremium.class);
      ImageUtils.loadImage(bannerPremium.getBannerUrl(), imageUpgradePremium);
      layoutUpgradePremium.setVisibility(View.VISIBLE);
      // Stored last, after the image load and the visibility change, so the early return in
      // fetchBannerPremium takes effect only once the banner is actually shown.
      this.bannerPremium = bannerPremium;
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    detached = true;
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Clearing the flag lets a re-attached view schedule timed refreshes again.
    detached = false;
  }

  private void handleBannerAction(BannerPremium bannerPremium) {
    if (bannerPremium != null) {
      if (!TextUtils.isEmpty(bannerPremium.getBannerActionType())) {
        String actionLink = bannerPremium.getBannerActionUrl();
        // Only the action type url_web, in any letter case, opens a browser with the ut token.
        // Every other non-empty type goes to MainActivity, and an empty or null type does nothing.
        if (bannerPremium.getBannerActionType().equalsIgnoreCase("url_web")) {
          int userId = LMApplication.getInstance().getUserId();
          // token derived from the user id wrapped in a salt
          String ut = AppUtils2.hash(AppUtils2.getTokenSalt() + userId + AppUtils2.getTokenSalt());
          Uri uri = Uri.parse(actionLink).buildUpon()
              .appendQueryParameter("ut", ut)
              .build();
          AppUtils2.openWebUrl(activity, uri.toString());
        } else {
          openInMainActivity(actionLink);
        }
      }
    }
  }

  private void openInMainActivity(String actionLink) {
    activity.openActionUrl(actionLink);
  }

  @Override
  public void onRefresh() {
    fetchBannerPremium();
  }

  public void setEventListener(SectionCallback eventListener) {
    this.eventListener = eventListener;
  }

  /**
   * Storing the content and fetching at once makes this the call that starts the section. onShow
   * and onRefresh depend on it having run first.
   */
  public void setSectionContent(SectionContent sectionContent) {
    this.sectionContent = sectionContent;
    fetchBannerPremium();
  }
}
