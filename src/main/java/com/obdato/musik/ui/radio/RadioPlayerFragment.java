/*
 * Runs the full-screen live player for radios and podcasts: a swipeable pager over the music
 * service's queue, or a web view for video podcast streams, with play/stop, seek bar, favourites,
 * listener count, schedule countdown and a last-chat preview. applySongQueue sets the radio,
 * chatRoomId and the visible view, and fetchRadioDetail then replaces radioModel and refreshes
 * favourites, listeners and schedules. Chat starts once the profile request settles, through
 * initPeldavikChat, which loads comments, subscribes to the room and merges participants into
 * static lists. onResume starts a one-minute poll and EventBus message delivery; onPause stops
 * both.
 */
package com.obdato.musik.ui.radio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.GiftRadioPagingList;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.RadioFavorite;
import com.obdato.musik.model.RadioFavoriteResponse;
import com.obdato.musik.model.RadioListening;
import com.obdato.musik.model.RadioLiveSchedule;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.SessionRadio;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserAccount;
import com.obdato.musik.model.qiscuss.GiftItem;
import com.obdato.musik.model.qiscuss.ParticipantParam;
import com.obdato.musik.model.qiscuss.ParticipantResponse;
import com.obdato.musik.model.qiscuss.RoomParticipants;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.radio.adapter.RadioProgramAdapter;
import com.obdato.musik.ui.search.SearchFragment;
import com.obdato.musik.ui.share.ShareBottomSheetDialog2;
import com.obdato.musik.view.MaxHeightScrollView;
import com.obdato.musik.view.ViewPagify.ViewPagify;
import com.lorvidor.langitmusik.R;
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;
import com.peldavik.sdk.chat.core.data.remote.PeldavikPusherApi;

import core.base.BaseApplication;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppInstance;
import unnamed.AppUtil;
import unnamed.CommentItem;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.DrawableResult;
import unnamed.BlurImageTask;
import unnamed.ImageLoader3;
import unnamed.ImageRequestLoader;
import unnamed.Logger;
import unnamed.MessageReceivedEvent;
import unnamed.MessageSentEvent;
import unnamed.ModelResponseListener;
import unnamed.MusicPlayer;
import unnamed.NetworkClients;
import unnamed.ParticipantPredicate;
import unnamed.PerformanceTraceManager;
import unnamed.PreferenceManager;
import unnamed.PeldavikUtils;
import unnamed.RadioPagerAdapter;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

/**
 * Page change callbacks move the chat from room to room as the user swipes, seek bar callbacks
 * seek the current player, and ModelResponseListener receives the user profile requested in
 * loadUserInfo.
 */
public class RadioPlayerFragment extends SongStateActivity
		implements ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener, ModelResponseListener {

	public static final String TAG = "RadioPlayerFragment";

	/**
	 * Room id read by every chat request and by removeParticipantFromRoom. It is static, so all
	 * instances share it, and applySongQueue and onPageScrolled rewrite it.
	 */
	public static String chatRoomId;
	/**
	 * Set by updateScheduleView from a live schedule and read by callPhoneNumber and openWhatsApp,
	 * so both numbers keep the last live show's values until another live schedule arrives.
	 */
	public static String voicePhoneNumber;
	public static String waPhoneNumber;
	/**
	 * Union of room participants and recently active users, built by mergeParticipantList. It
	 * starts empty, and the first merge makes it the very list passed in rather than a copy.
	 */
	public static List<RoomParticipants.Participant> participantList = new ArrayList<>();
	/** The chat's participants other than shared accounts and this user, for turning mentions back into names. */
	public static List<RoomParticipants.Participant> activeParticipants = new ArrayList<>();
	/**
	 * accountList and accountIdList form a cache from user id to display name: the id at index i
	 * in accountIdList names the UserAccount at index i in accountList. The synchronized static
	 * methods below handle both lists, since displayLastChat reads and fills the cache from a
	 * worker thread.
	 */
	public static List<UserAccount> accountList = new ArrayList<>();
	public static List<Integer> accountIdList = new ArrayList<>();
	/**
	 * JavaScript URL that clicks the first element carrying the player's play-button class;
	 * getPlayButtonScript returns it.
	 */
	public static String playButtonScript =
			"javascript:(function() { document.querySelectorAll('[class=\"ytp-play-button ytp-button\"]')[0].click(); })()";
	/**
	 * Scanned by containsId.
	 */
	public static ArrayList<Long> userIdList = new ArrayList<>();
	/**
	 * Active gift items of the current radio, replaced by loadGiftItems. displayLastChat shows a
	 * comment whose message equals a gift's description as a gift line.
	 */
	public static List<GiftItem> giftItems = new ArrayList<>();
	public static String noPictureKey = "NOPICT";
	/**
	 * When true, the next updateScheduleView call opens the chat sheet; openChatDialog sets it
	 * back to false, so it fires once.
	 */
	public static boolean autoOpenChat = false;
	/**
	 * Text placed in the message link that openWhatsApp builds.
	 */
	public static String whatsappMessage = "saya kirim pesan via whatsapp";

	public int currentPosition;
	public WebChromeClient.CustomViewCallback customViewCallback;
	public RadioPagerAdapter pagerAdapter;
	public RadioProgramAdapter programAdapter;
	public MainActivity mainActivity;
	/**
	 * Both are created in readArguments. handler delays the play request after a page is selected,
	 * and delayHandler delays the radio detail refresh after play/stop. Each is cleared before
	 * posting, so rapid input leaves one pending task.
	 */
	public Handler handler;
	public Handler delayHandler;
	public LMMusicService musicService;
	/**
	 * Page whose chat room onPageScrolled joined last.
	 */
	public int currentPage;
	// Set to 1 once a page scroll has been handled
	public int pageScrolled;
	public SongQueue songQueue;
	/**
	 * First page of room participants from the last fetchRoomParticipants, handed to
	 * ChatBottomSheetDialogFragment.newInstance; a sheet made before that response arrives gets
	 * null.
	 */
	public List<RoomParticipants.Participant> participants;
	public RadioModel radioModel;
	/**
	 * Created by whichever path needs it first. onPageScrolled sets it to null so that the next
	 * room gets a fresh sheet.
	 */
	public ChatBottomSheetDialogFragment chatDialog;
	/**
	 * Room from fetchRoomInfo that is subscribed with the pusher API, and unsubscribed again on
	 * page change and in onDetach.
	 */
	public PeldavikChatRoom chatRoom;

	@BindView(R.id.text_webview_error)
	TextView errorInfoTextWebView;
	@BindView(R.id.fullscreenVideo)
	FrameLayout fullscreenView;

	/**
	 * One-minute poll started by startRefreshTimer; cancelRefreshTimer stops it and sets it to
	 * null.
	 */
	public Timer refreshTimer;
	/**
	 * True while the radio is known to play live. updateLiveIndicator shows the badge only then,
	 * hideLiveIndicator hides it only when false, and loadSchedules skips podcast countdowns while
	 * it is set.
	 */
	public boolean isLiveActive;

	@BindView(R.id.image_lastChat)
	ImageView imageLastChat;
	@BindView(R.id.image_view_collapse)
	ImageView imageViewCollapse;
	@BindView(R.id.image_view_more)
	ImageView imageViewMore;
	@BindView(R.id.image_view_play_stop)
	ImageView imageViewPlayStop;
	@BindView(R.id.img_blur)
	ImageView imgBlur;

	/**
	 * Countdown to the current schedule. Each rebuild in loadSchedules cancels the old one first,
	 * so one timer at a time calls countdownListener.
	 */
	public RadioScheduleTimer scheduleCountdown;

	@BindView(R.id.layout_call)
	FrameLayout layoutCall;
	@BindView(R.id.layout_comment)
	FrameLayout layoutComment;
	@BindView(R.id.layout_heart)
	FrameLayout layoutHeart;
	@BindView(R.id.layout_play_stop)
	FrameLayout layoutPlayStop;
	@BindView(R.id.layout_program_radio)
	LinearLayout layoutProgramRadio;
	@BindView(R.id.layout_share)
	FrameLayout layoutShare;
	@BindView(R.id.layout_webview_error)
	LinearLayout layoutWebviewError;
	@BindView(R.id.icon_search)
	ImageView mIconSearch;
	@BindView(R.id.img_countdown)
	ImageView mImgCountdown;
	@BindView(R.id.img_favorite_radio)
	ImageView mImgFavorite;
	@BindView(R.id.img_note_live)
	ImageView mImgLive;
	@BindView(R.id.linear_border)
	LinearLayout mLinearBorder;
	@BindView(R.id.linear_running_text)
	LinearLayout mLinearRunningText;
	@BindView(R.id.linear_schedule)
	LinearLayout mLinearSchedule;
	@BindView(R.id.playback_sb_timer)
	SeekBar mSbPlaybackTimer;
	@BindView(R.id.scrollViewPodcastInfo)
	MaxHeightScrollView mScrollPodcastInfo;
	@BindView(R.id.text_count_share)
	TextView mTextCountShare;
	@BindView(R.id.text_current_radio)
	TextView mTextCurrentRadioHeader;
	@BindView(R.id.text_view_podcast_live_description)
	TextView mTextDesc;
	@BindView(R.id.text_favorite_count)
	TextView mTextFavoriteCount;
	@BindView(R.id.textListenerCount)
	TextView mTextListenerCount;
	@BindView(R.id.text_radio_name)
	TextView mTextRadioName;
	@BindView(R.id.text_time)
	TextView mTextTime;
	@BindView(R.id.full_screen_video_container)
	RelativeLayout parent;
	@BindView(R.id.popup_chat)
	LinearLayout popupChat;
	@BindView(R.id.popup_chat_triangle)
	ImageView popupChatTriangle;
	@BindView(R.id.progress_bar_play)
	ProgressBar progressBarPlay;
	@BindView(R.id.recycler_view_program_radio)
	RecyclerView recyclerViewProgramRadio;
	@BindView(R.id.relative_container_webview)
	RelativeLayout relativeLayoutWebView;
	@BindView(R.id.text_chatcounter)
	TextView tvChatCounter;
	@BindView(R.id.text_lastChat)
	TextView tvLastChat;
	@BindView(R.id.view_pagify_radio)
	ViewPagify viewPagifyRadio;
	@BindView(R.id.webview)
	WebView webView;

	public View rootView;
	/**
	 * Latest page of comments from initChat; fetchRoomInfo also passes it to parseChatRooms.
	 */
	public List<PeldavikComment> comments = new ArrayList<>();
	/**
	 * One client built with this fragment and shared by the pager adapter's pages and the web
	 * view.
	 */
	public WebChromeClient webChromeClient = new FullscreenChromeClient(this);
	/**
	 * Set when a drag starts on the seek bar; while it is true, setPlaybackProgress leaves the
	 * thumb where the user holds it.
	 */
	public boolean isSeeking = false;
	public String pendingCallNumber = "";
	public String pendingSessionId = "";
	public String pendingRoomId = null;
	/**
	 * Time of the last sent comment, recorded by onMessageSend.
	 */
	public long lastMessageTime = 0L;
	/**
	 * Set once the profile request from loadUserInfo has either loaded or failed.
	 */
	public boolean userProfileLoaded = false;
	public boolean chatAllowed = true;
	/**
	 * Whether the chat sheet was open. onPause records it from the sheet's dialog, and onResume
	 * refreshes the chat only when it is true.
	 */
	public boolean chatDialogShown = false;

	/**
	 * Radio Program Schedule
	 */
	public boolean scheduleVisible = false;
	/**
	 * programAdapter is built over this same list, so refreshSchedule clears and refills it in
	 * place and then notifies the adapter.
	 */
	public List<RadioLiveSchedule> schedules = new ArrayList<>();

	/**
	 * Updates the countdown text in real time from the fetched schedule
	 */
	public RadioScheduleTimer.CountdownListener countdownListener = new RadioScheduleTimer.CountdownListener() {
		@Override
		public void onTick(long milliseconds) {
			// Both guards skip ticks once the fragment is detached or its views are unbound. Each
			// tick rewrites text, colour, background and icon, since updateScheduleView may have
			// left the row in its date style.
			if (getContext() != null && mTextTime != null) {
				mTextTime.setText(getContext().getString(R.string.akan_tayang) + ": " + AppUtil.formatCountdown(milliseconds));
				mTextTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
				mLinearBorder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded10_fb1616));
				mImgCountdown.setImageResource(R.drawable.ic_countdown);
			}
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the timer is cancelled and loadSchedules builds a new one
			// from radioModel's schedule, so the row reflects whatever schedule is current then.
			if (getContext() != null && mTextTime != null) {
				if (scheduleCountdown != null) {
					scheduleCountdown.cancelCountdown();
				}
				loadSchedules();
			}
		}
	};

	public RadioPlayerFragment() {
		// Required empty public constructor
	}

	public static RadioPlayerFragment newInstance() {return new RadioPlayerFragment();}

	@Override
	public String getToolbarTitle() {
		return "Nimbus Tunes Live Player";
	}

	@Override
	public int getLayoutResId() {
		return R.layout.lm5_fragment_radio_player;
	}

	@Override
	public void readArguments() {
		// A Handler made without a looper binds to the looper of the calling thread. musicService
		// is read once here; later code tests it for null, and setupPager restarts the activity
		// while it is still null.
		handler = new Handler();
		delayHandler = new Handler();
		mainActivity = ((MainActivity) getHostActivity());
		musicService = mainActivity.getMusicService();
	}

	public interface OnConfirmListener {
		void onConfirm();
	}

	public interface OnPlayerStateListener {
		void onResult(boolean success);
	}

	/**
	 * cancel stops future runs and purge drops cancelled tasks from the queue. The field is set to
	 * null because a cancelled Timer takes no new tasks, so startRefreshTimer has to build a fresh
	 * one.
	 */
	private void cancelRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}
	}

	/**
	 * Marks the radio live only when the service is playing, its playing percent is above zero and
	 * the current song is a radio. This method never clears isLiveActive; onPageSelected,
	 * setPlayingState and showPlayErrorDialog do.
	 */
	public final void refreshPlaybackState() {
		if (musicService != null &&
				musicService.isPlayerPlaying() && musicService.getPlayingPercent() > 0 &&
				musicService.getCurrentSong().isRadio()) {
			isLiveActive = true;
			updateLiveIndicator();
		}
	}

	/**
	 * The stream metadata from the service, used as the now-playing title and as the search
	 * keyword; null when there is no service.
	 */
	private String getCurrentRadioName() {
		if (musicService != null) {
			return musicService.getRadioMetadata();
		}
		return null;
	}

	/**
	 * Brings the play/stop icon in line with the player and reloads the blurred cover of
	 * songQueue.
	 */
	private void refreshPlayState() {
		if (musicService == null) return;
		setPlayStopIcon(musicService.isPlayerPlaying());
		loadCoverBlur();
	}

	/**
	 * Shows the cover pager and the play/stop button and hides the web view container;
	 * loadStreamUrl does the reverse.
	 */
	public final void showPagerView() {
		viewPagifyRadio.setVisibility(View.VISIBLE);
		relativeLayoutWebView.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		layoutPlayStop.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns mainActivity.isPlaybackInterrupted(); seekPlayback and onStartTrackingTouch branch
	 * on it.
	 */
	private boolean isMusicPlaying() {
		if (mainActivity != null) {
			return (mainActivity.isPlaybackInterrupted());
		}
		return false;
	}

	/**
	 * Sends two independent requests, each merging into participantList: the room participant list
	 * for chatRoomId (called with 1 and 100), and the radio's recently active users (called with
	 * 30 and 0). Both start together, so the order of their merges is not fixed.
	 */
	private void fetchRoomParticipants() {
		final ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);

		final String authToken = "Bearer " +
				PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

		api.lmChatGetRoomParticipants(authToken, 1, 100, chatRoomId).enqueue(new Callback<RoomParticipants>() {
			@Override
			public void onResponse(Call<RoomParticipants> call, Response<RoomParticipants> response) {
				// getContext() is null once the fragment is detached, and returning then keeps
				// unbound views untouched. The same guard opens the other callbacks in this file.
				if (getContext() == null) return;
				if (response.isSuccessful()) {
					RoomParticipants responseBody = response.body();
					if (responseBody != null && responseBody.getResults() != null) {
						RadioPlayerFragment.this.participants = responseBody.getResults().getParticipants();
						// participants keeps this response's list as it came, while the static
						// list takes in only the entries it lacks. An open sheet is then given the
						// merged list.
						RadioPlayerFragment.mergeParticipantList(participants);
						int userListCount = responseBody.getResults().getParticipants().size();
						// The counter shows this response's size, not the merged total, and the
						// recently active users never add to it.
						tvChatCounter.setText(String.valueOf(userListCount));

						if (chatDialog != null) {
							chatDialog.mergeParticipants(participantList);
						}
					}
				}
			}

			@Override
			public void onFailure(Call<RoomParticipants> call, Throwable t) {
				if (getContext() == null) return;
			}
		});

		if (radioModel != null) {
			api.recentActive(authToken, radioModel.getId(), 30, 0).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					// isAdded is checked as well, since this callback goes on to merge into the
					// static list.
					if (getContext() == null || !isAdded()) return;
					if (response.isSuccessful()) {
						String responseBody = response.body();
						Logger.info(TAG, responseBody);
						try {
							// The body is parsed by hand. Each item of the "data" array becomes a
							// Participant built from active, avatar_url, user_id and username,
							// with null in the third place. A body without "data" throws
							// JSONException, which is logged, and the lists stay unchanged.
							JSONObject json = new JSONObject(responseBody);
							JSONArray arrParticipant = json.getJSONArray("data");
							List<RoomParticipants.Participant> users = new ArrayList<>();
							for (int i = 0; i < arrParticipant.length(); i++) {
								JSONObject item = arrParticipant.getJSONObject(i);
								RoomParticipants.Participant user = new RoomParticipants.Participant(
										item.optBoolean("active", false),
										item.optString("avatar_url"),
										null,
										item.optString("user_id"),
										item.optString("username"));
								users.add(user);
							}
							List<RoomParticipants.Participant> filteredUsers = new ArrayList<>();
							for (int i = 0; i < users.size(); i++) {
								// Ids of the shared device accounts and the user's own id are
								// dropped, compared ignoring case: with a user id of 57, entries
								// whose user_id is "57" are left out.
								if (!users.get(i).getUserId().equalsIgnoreCase("SHARED_ANDROID") &&
										!users.get(i).getUserId().equalsIgnoreCase("SHARED_iOS") &&
										!users.get(i).getUserId().equalsIgnoreCase(String.valueOf(LMApplication.getInstance().getUserId()))) {
									filteredUsers.add(users.get(i));
								}
							}
							mergeParticipantList(filteredUsers);
						} catch (JSONException e) {
							Logger.info(TAG, "getRoomParticipants error : " + e.getMessage());
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					if (getContext() == null) return;
				}
			});
		}
	}

	/**
	 * While participantList is empty, the caller's list is adopted as it is. Otherwise a copy of
	 * the new entries loses each entry that a ParticipantPredicate built from an existing
	 * participant matches, and the rest are appended, so earlier entries keep their places. New
	 * entries are not compared with each other, so a duplicate inside newParticipants stays.
	 */
	public static void mergeParticipantList(List<RoomParticipants.Participant> newParticipants) {
		if (participantList.isEmpty()) {
			participantList = newParticipants;
		} else {
			List<RoomParticipants.Participant> nonIncludedParticipants = new ArrayList<>(newParticipants);
			for (int i = 0; i < participantList.size(); i++) {
				RoomParticipants.Participant participantToRemove = participantList.get(i);
				nonIncludedParticipants.removeIf(new ParticipantPredicate(participantToRemove));
			}
			participantList.addAll(nonIncludedParticipants);
		}
	}

	/**
	 * Compares user ids only, case-sensitively; a null id on newParticipant throws.
	 */
	public static boolean isSameParticipant(RoomParticipants.Participant existing, RoomParticipants.Participant newParticipant) {
		return newParticipant.getUserId().equals(existing.getUserId());
	}

	/**
	 * Copies the service queue into a new list, so the pager adapter gets its own snapshot; the
	 * list is empty when there is no service or no queue.
	 */
	private ArrayList<SongQueue> getQueueList() {
		ArrayList<SongQueue> songQueues = new ArrayList<>();

		if (musicService != null) {
			if (musicService.getQueue() != null) {
				songQueues.addAll(musicService.getQueue());
			}
		}

		return songQueues;
	}

	/**
	 * From 100000 up, the last three digits are dropped and the more_number string is appended:
	 * 123456 becomes "123" plus that suffix, while 99999 stays "99999".
	 */
	private String formatLargeNumber(int number) {
		String value = String.valueOf(number);
		if (number >= 100000) {
			return value.substring(0, value.length() - 3) + getString(R.string.more_number);
		}
		return value;
	}

	@Override
	public void onRightButton2Click() {

	}

	@Override
	public void onSingleClick(View view) {
		// Routes taps on the views registered in initView.
		switch (view.getId()) {
			case R.id.image_view_collapse: {
				// Guest chat is allowed again before the player is closed.
				if (chatDialog != null) {
					chatDialog.setGuestChatAllowed(true);
				}
				getHostActivity().onBackPressed();
				break;
			}
			case R.id.image_view_more:
			case R.id.layout_share: {
				if (radioModel != null) {
					AnalyticsLogger.logButtonClickScreen("shareto_click", "ShareTo", getToolbarTitle());

					ShareBottomSheetDialog2 dialog = new ShareBottomSheetDialog2(mainActivity, R.style.BottomSheetDialog, mainActivity);
					View shareView = mainActivity.getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet_2, null);

					// The share link carries the radio id; the dialog's target listener does
					// nothing.
					dialog.setShareData(
							radioModel.getName() + " - ",
							"https://www.nimbustunes.example/get.html?link=nimbustunes://live/" + radioModel.getId(),
							null,
							radioModel.getImageUrl(),
							radioModel.getName(),
							""
					);

					dialog.setContentView(shareView);
					dialog.setListener(target -> {
					});
					dialog.show();
				}
				break;
			}
			case R.id.layout_call: {
				AnalyticsLogger.logButtonClickScreen("callbutton_click", "Call Button", getToolbarTitle());
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// Opens the dialer with the phone of songQueue's radio rather than calling it.
				intent.setData(Uri.parse("tel:" + songQueue.getRadio().getPhone()));
				getHostActivity().startActivity(intent);
				break;
			}
			case R.id.layout_comment:
			case R.id.popup_chat: {
				// The sheet needs a radio and takes the one in songQueue while radioModel is not
				// loaded. A sheet already showing is dismissed before showChat, so it opens again
				// on the current chatRoomId. openChatDialog reaches this case through callOnClick.
				if (radioModel == null) {
					if (songQueue == null) break;
					radioModel = songQueue.getRadio();
				}
				if (chatDialog == null) {
					chatDialog = ChatBottomSheetDialogFragment.newInstance(participants, radioModel, mainActivity);
				}
				if (chatDialog.getDialog() != null && chatDialog.isAdded()) {
					chatDialog.dismiss();
				}
				chatDialogShown = true;
				chatDialog.showChat(getChildFragmentManager(), ChatBottomSheetDialogFragment.TAG, chatRoomId);
				AnalyticsLogger.logButtonClickScreen("chatbutton_click", "Chat Button", getToolbarTitle());
				break;
			}
			case R.id.layout_heart: {
				if (radioModel == null) break;

				AnalyticsLogger.logButtonClickScreen("likebutton_click", "Like Button", getToolbarTitle());
				// like / unlike radio
				if (radioModel.isFavourite()) {
					toggleFavorite(false);
				} else {
					toggleFavorite(true);
				}
				break;
			}
			case R.id.layout_play_stop: {
				// While the service plays, the player stops and is marked paused in the service;
				// otherwise mainActivity.stopRadioIfActive runs. In both cases the radio detail is
				// fetched again 600 ms later, and earlier pending fetches are removed first, so
				// repeated taps end in one request.
				if (mainActivity.isServicePlaying()) {
					if (musicService != null) {
						musicService.stopPlayer();
						musicService.setPaused(true);
						musicService.notifyPlayerPaused(true);
					}
					setPlayStopIcon(false);
				} else {
					AnalyticsLogger.logButtonClickScreen("playbutton_click", "Play Button", getToolbarTitle());
					mainActivity.stopRadioIfActive();
				}
				delayHandler.removeCallbacksAndMessages(null);
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (songQueue != null && songQueue.getRadio() != null) {
							try {
								fetchRadioDetail(songQueue.getRadio().getId());
							} catch (Exception ex) {
								Logger.error(TAG, ex.getLocalizedMessage());
							}
						}
					}
				}, 600);
				break;
			}
			case R.id.text_current_radio: {
				// Closes the player and opens search with the stream metadata as keyword;
				// instanceCounter++ gives each search fragment a distinct tag.
				if (getCurrentRadioName() != null) {
					getHostActivity().onBackPressed();
					addChildFragment(R.id.main_container,
							SearchFragment.newInstanceWithKeyword(getCurrentRadioName()),
							SearchFragment.TAG + SearchFragment.instanceCounter++);
				}
				break;
			}
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only a drag that onStartTrackingTouch accepted seeks. isSeeking is cleared first, so
		// setPlaybackProgress moves the thumb again.
		if (!isSeeking) return;
		isSeeking = false;
		seekPlayback(seekBar.getProgress());
	}

	/**
	 * A progress of 36000 or more while the service plays resumes playback instead of seeking. If
	 * isMusicPlaying is true or there is no current player, the current song plays from the start;
	 * otherwise the player seeks to progress minus 20 and resumes, so a progress of 5000 seeks to
	 * 4980.
	 */
	private void seekPlayback(int progress) {
		if (musicService == null) return;

		if (progress >= 36000 && mainActivity.isServicePlaying()) {
			mainActivity.resumePlayback();
			return;
		}

		if (isMusicPlaying() || musicService.getCurrentPlayer() == null) {
			musicService.playCurrentSong();
		} else {
			musicService.seekTo(progress - 20);
			musicService.resumePlayer();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// A drag counts only when a current player exists and isMusicPlaying is false.
		if (getChatRoomDispatcher() != null && !isMusicPlaying()) {
			isSeeking = true;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	/**
	 * Returns the service's current MusicPlayer, or null when the activity or its service is
	 * missing.
	 */
	private MusicPlayer getChatRoomDispatcher() {
		if (mainActivity != null && mainActivity.getMusicService() != null) {
			return mainActivity.getMusicService().getCurrentPlayer();
		} else {
			return null;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Moves the chat from the room being left to the new page's room. The body runs on the
		// first scroll callback and after that only when position differs from currentPage, so the
		// many scroll callbacks of one swipe act once.
		if (pageScrolled == 0 || position != currentPage) {
			try {
				// The queue entry next to position, on the side of currentPage, is taken as the
				// room being left: going from page 2 to 3 reads entry 2, and going from 3 to 2
				// reads entry 3. removeParticipantFromRoom reads chatRoomId, so this step has to
				// come before it.
				if (position > currentPage) {
					chatRoomId = musicService.getQueue().get(position - 1).getRadio().getChatRoomId();
				} else {
					chatRoomId = musicService.getQueue().get(position + 1).getRadio().getChatRoomId();
				}
			} catch (Exception e) {
				// An index outside the queue is logged, and chatRoomId keeps its earlier value.
				Logger.error(TAG, e.getLocalizedMessage());
			}
			// Shared accounts keep their room, subscription and preview. For other users the
			// preview and counter show loading placeholders until initChat and
			// fetchRoomParticipants answer.
			if (!PeldavikUtils.isSharedAccount()) {
				removeParticipantFromRoom();
				PeldavikPusherApi.getInstance().unsubsribeChatRoom(chatRoom);
				tvLastChat.setText(R.string.dialog_text_loading);
				imageLastChat.setImageResource(R.drawable.btn_transparent);
				tvChatCounter.setText("...");
			}

			// Only after leaving the old room is chatRoomId moved to the new page's room.
			// initPeldavikChat then subscribes and loads comments for that room.
			if (musicService.getQueue().get(position) != null && musicService.getQueue().get(position).getRadio() != null) {
				chatRoomId = musicService.getQueue().get(position).getRadio().getChatRoomId();
			}
			// With no sheet left, initPeldavikChat builds a new one for the new room.
			chatDialog = null;

			initPeldavikChat(true);

			currentPage = position;
			pageScrolled = 1;
		}
	}

	@Override
	public void onPageSelected(final int pageIndex) {
		// The live state and the schedule row are cleared at once. 500 ms later mainActivity plays
		// the selected entry, and a later selection cancels an earlier pending play. A blocked or
		// restricted user is sent back to the position getQueueCount gives, and when pageIndex
		// equals that value nothing plays.
		isLiveActive = false;
		hideLiveIndicator();
		updateScheduleView(null);
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (musicService != null && pageIndex != musicService.getQueueCount() && viewPagifyRadio != null) {
					if (!(AppUtil.isBlocked() || AppUtil.isRestricted())) {
						mainActivity.playSongAt(pageIndex);
					} else {
						viewPagifyRadio.setCurrentItemPosition(musicService.getQueueCount());
					}
				}
			}
		}, 500);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Loads comments for chatRoomId (called with 1 and 20) and shows the first comment of raw type
	 * text in the preview. A non-empty list without a text comment leaves the preview as it was;
	 * an empty list shows the write-your-opinion prompt.
	 */
	public final void initChat() {
		NetworkClients.createServiceNoCache(ApiInterface.class).lmChatLoadComments(
				"Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), 1, 20, chatRoomId).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (getContext() == null) return;
				if (response.isSuccessful() && response.body() != null) {
					comments = PeldavikUtils.parseComments(response.body());
					if (!comments.isEmpty()) {
						for (int i = 0; i < comments.size(); i++) {
							if (comments.get(i).getRawType().equalsIgnoreCase("text")) {
								PeldavikComment comment = comments.get(i);
								displayLastChat(comment);
								return;
							}
						}
					} else {
						tvLastChat.setText(R.string.write_your_opinion_here);
						imageLastChat.setImageResource(R.drawable.btn_transparent);
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if (getContext() == null) return;
			}
		});

	}

	/**
	 * Puts one comment into the last-chat preview. A message equal to an active gift's description
	 * shows as a gift line and ends the method. Otherwise the avatar shows (it is hidden for
	 * system events), a mention of this user's id switches the bubble to the mentioned style, and
	 * mention ids become names on a worker thread before the styled text is posted back to the
	 * main thread.
	 */
	public void displayLastChat(final PeldavikComment comment) {
		for (GiftItem item : giftItems) {
			if (item.getDescription().equals(comment.getMessage())) {
				tvLastChat.setText(comment.getSender() + " gave a " + item.getName());
				return;
			}
		}

		if (comment.getMessage().contains("@" + LMApplication.getInstance().getUserId())) {
			// The selected flag is set on the comment object itself, the same object that
			// onMessageReceived then hands to the chat sheet.
			comment.setSelected(true);
		}

		if (comment.getRawType() != null && comment.getRawType().equalsIgnoreCase("system_event")) {
			imageLastChat.setVisibility(View.GONE);
		} else {
			imageLastChat.setVisibility(View.VISIBLE);
			loadLastChatAvatar(comment);
		}

		if (comment.getMessage().contains("@" + LMApplication.getInstance().getUserId())) {
			popupChat.setBackground(getResources().getDrawable(R.drawable.bg_rounded8_gradient_radio_mentioned));
			popupChat.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.RoyalBlue)));
			popupChatTriangle.setColorFilter(getResources().getColor(R.color.RoyalBlue));
		} else {
			popupChat.setBackground(getResources().getDrawable(R.drawable.bg_rounded8_gradient_radio));
			popupChat.setBackgroundTintList(null);
			popupChatTriangle.clearColorFilter();
		}
		// Mentions are written as "@<userId>"
		final List<String> tags = new ArrayList<>();
		// Tags are collected only when a mention begins the message or follows a space; the regex
		// then takes every "@" followed by digits. So "hi @12 @345" yields "@12" and "@345", while
		// "a@12" on its own yields none.
		if (comment.getMessage().contains(" @") || (comment.getMessage().startsWith("@"))) {
			try {
				Pattern pattern = Pattern.compile("@(\\d+)");
				Matcher matcher = pattern.matcher(comment.getMessage());
				while (matcher.find()) {
					tags.add(matcher.group());
				}
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage());
			}
		}
		// Each call makes a new single-thread executor. shutdown right after execute still lets
		// the queued task finish, and the thread ends after it.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Replace user ids with nicknames, fetching unknown ones from the server
				int userId = 0;
				for (int i = 0; i < tags.size(); i++) {
					// A cached id is replaced from the cache. An unknown id is fetched with a
					// blocking call on this worker thread, the name falls back to the id itself
					// when nickname is missing or null, and the result is cached. A failed fetch
					// leaves that mention as digits, uncached.
					userId = Integer.parseInt(tags.get(i).substring(1));
					if (isCachedUser(userId)) {
						String nickName = getDisplayName(userId);
						comment.setMessage(replaceMention(comment.getMessage(), userId, nickName));
					} else {
						Call<String> call = NetworkClients.createPeldavikService(ApiInterface.class).getUserProfile(userId);
						try {
							String body = call.execute().body();
							JSONObject jsonObject = new JSONObject(body);
							String name = String.valueOf(userId);
							if (!jsonObject.isNull("nickname")) {
								name = new JSONObject(body).getString("nickname");
							}
							comment.setMessage(replaceMention(comment.getMessage(), userId, name));
							cacheUserName(userId, name);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Names are read back from the cache for styling. An id whose fetch failed gives
				// its own digits, so "@12" left as it was still gets styled.
				ArrayList<String> accountTags = new ArrayList<>();

				for (int i = 0; i < tags.size(); i++) {
					accountTags.add(getDisplayName(Integer.parseInt(tags.get(i).substring(1))));
				}
				final SpannableStringBuilder sb = new SpannableStringBuilder(comment.getMessage());
				for (String word : accountTags) {
					try {
						// Pattern.quote keeps names with regex symbols literal. Every "@name"
						// found gets bold and the color703094 colour, with spans that do not grow
						// when text is inserted at their edges.
						Pattern wordPattern = Pattern.compile("@" + Pattern.quote(word));
						Matcher wordMatcher = wordPattern.matcher(sb);
						while (wordMatcher.find()) {
							sb.setSpan(new StyleSpan(Typeface.BOLD), wordMatcher.start(), wordMatcher.end(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							sb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color703094)),
									wordMatcher.start(), wordMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					} catch (Exception e) {
						Logger.error(TAG, e.getMessage());
					}
				}
				// Views may only be touched on the main thread, so the finished text is posted
				// through a main-looper handler; a null tvLastChat after the views are unbound
				// skips it.
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (tvLastChat != null) {
								tvLastChat.setText(sb, TextView.BufferType.SPANNABLE);
							}
						} catch (Exception e) {
							Logger.info(TAG, e.getLocalizedMessage());
						}
					}
				});
			}
		});
		executor.shutdown();
	}

	/**
	 * true means playback is starting: the progress spinner replaces the play/stop icon and the
	 * live flag is cleared. false brings the icon back and applies the live indicator again.
	 */
	public void setPlayingState(boolean isPlayingRadio) {
		if (isPlayingRadio) {
			isLiveActive = false;
			progressBarPlay.setVisibility(View.VISIBLE);
			imageViewPlayStop.setVisibility(View.GONE);
		} else {
			progressBarPlay.setVisibility(View.GONE);
			imageViewPlayStop.setVisibility(View.VISIBLE);
			updateLiveIndicator();
		}
	}

	/**
	 * Acts only while isLiveActive is set. The live badge shows, and the schedule row turns
	 * INVISIBLE for PODCAST_LIVE and VIDEO_PODCAST_LIVE radios, keeping its space, or GONE for any
	 * other or empty type.
	 */
	public final void updateLiveIndicator() {
		if (mImgLive != null && isLiveActive) {
			mImgLive.setVisibility(View.VISIBLE);
			if (songQueue != null && songQueue.getRadio() != null && !TextUtils.isEmpty(songQueue.getRadio().getRadioType())) {
				if (songQueue != null && songQueue.getRadio().getRadioType().equalsIgnoreCase("PODCAST_LIVE")) {
					mLinearSchedule.setVisibility(View.INVISIBLE);
				} else if (songQueue != null && songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
					mLinearSchedule.setVisibility(View.INVISIBLE);
				} else {
					mLinearSchedule.setVisibility(View.GONE);
				}
			} else {
				mLinearSchedule.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hides the badge only while isLiveActive is false, so callers clear the flag first, as
	 * onPageSelected and showPlayErrorDialog do.
	 */
	public final void hideLiveIndicator() {
		if (mImgLive != null && !isLiveActive) {
			mImgLive.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The dialog is built here, but show is posted to the main looper, so it runs on the main
	 * thread after the current message.
	 */
	private void showBuyTokenDialog() {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window window = dialog.getWindow();
		if (window != null)
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.lm5_dialog_buy_token_radio);
		final Button buttonYes = dialog.findViewById(R.id.button_yes);
		buttonYes.setOnClickListener(view -> dialog.dismiss());
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(dialog::show);
	}

	/**
	 * Inserts the bitmap into the device image store, titled with the current thread's CPU time,
	 * and parses the returned string as a Uri for sharing.
	 */
	private Uri getImageUri(Context context, Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
				String.valueOf(SystemClock.currentThreadTimeMillis()), null));
	}

	/**
	 * Builds the share text from the radio name and the link, then loads the cover bitmap and
	 * hands the text and the image to ShareCallback.
	 */
	private void shareRadioWithImage(String link) {
		String shareText = songQueue.getRadio().getName() + " - " + link;
		String imageUrl = songQueue.getRadio().getImageUrl();
		ImageLoader3.loadBitmap(imageUrl, new ShareCallback(this, shareText, imageUrl));
	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
	}

	@Override
	public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
		// The USER_PROFILE answer requested in loadUserInfo: the profile picture is recorded for
		// chat, then chat starts. onFailure2 starts chat the same way after an error toast, so
		// chat starts whether the profile loads or fails.
		switch (requestType) {
			case USER_PROFILE:
				userProfileLoaded = true;
				handleUserProfile(baseModel);
				initPeldavikChat(PeldavikUtils.isSharedAccount());
				break;
		}
	}

	@Override
	public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
		switch (requestType) {
			case USER_PROFILE:
				userProfileLoaded = true;
				ToastUtils.showToastText(getContext(), getResources().getString(R.string.error_content_live), Toast.LENGTH_SHORT);
				initPeldavikChat(PeldavikUtils.isSharedAccount());
				break;
		}
	}

	@Override
	public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

	}

	@Override
	public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

	}

	/**
	 * Needs a radio in songQueue. PeldavikUtils.syncChatUser reports an account or an error. On
	 * success, gifts, comments, room subscription and participants are requested together, and a
	 * missing chat sheet is built. On error only the comments load, and a time-out toast shows.
	 */
	public void initPeldavikChat(boolean onResume) {
		if (songQueue == null || songQueue.getRadio() == null) return;
		if (radioModel == null)
			radioModel = songQueue.getRadio();
		PeldavikUtils.syncChatUser(getContext(), onResume, new AppInstance.SessionResultListener() {
			@Override
			public void onSuccess(PeldavikAccount peldavikAccount) {
				loadGiftItems();
				if (radioModel == null) {
					if (songQueue == null || songQueue.getRadio() == null) return;
					radioModel = songQueue.getRadio();
				}
				if (radioModel != null && chatDialog == null) {
					chatDialog = ChatBottomSheetDialogFragment.newInstance(participants, radioModel, mainActivity);
				}
				Logger.debug("xPeldavik GetChatroomwithMessage", "Called & Trying access : " + chatRoomId + " PeldavikUserID : " + AppInstance.getCurrentAccount().getEmail());
				initChat();
				fetchRoomInfo();
				fetchRoomParticipants();
			}

			@Override
			public void onError(Throwable throwable) {
				initChat();
				ToastUtils.showToastText(getSafeContext(),
						getStringRes(R.string.error_connection_time_out), Toast.LENGTH_SHORT);
			}

		});
	}

	/**
	 * Requests room info for chatRoomId (called with 1 and 1), parses the rooms together with the
	 * current comments and subscribes the pusher API to the first room, which onPageScrolled and
	 * onDetach later unsubscribe. An empty list leaves chatRoom as it was.
	 */
	private void fetchRoomInfo() {

		NetworkClients.createServiceNoCache(ApiInterface.class)
				.lmChatGetRoomsInfo(
						"Bearer " + PreferenceManager.getInstance().getString(
								PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
						1, 1, chatRoomId)
				.enqueue(new Callback<String>() {
					@Override
					public void onResponse(Call<String> call, Response<String> response) {
						if (getContext() == null) return;
						if (response.isSuccessful()) {
							List<PeldavikChatRoom> chatRoomList = PeldavikUtils.parseChatRooms(response.body(), comments);
							if (!chatRoomList.isEmpty()) {
								chatRoom = chatRoomList.get(0);
								PeldavikPusherApi.getInstance().subscribeChatRoom(chatRoom);
							}
						}
					}

					@Override
					public void onFailure(Call<String> call, Throwable t) {
						if (getContext() == null) return;
					}
				});
	}

	@Override
	public void onPause() {
		// Unregistering stops EventBus delivery while the fragment is paused, and the sheet's open
		// state is noted so onResume can refresh it. The refresh timer and the countdown stop too;
		// onResume builds both again.
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
			if (chatDialog != null) {
				if (chatDialog.getDialog() != null) {
					// chat dialog open
					chatDialogShown = true;
				} else if (chatDialog.getDialog() == null) {
					// chat dialog closed
					chatDialogShown = false;
				}
			}
		}
		cancelRefreshTimer();
		if (scheduleCountdown != null) {
			scheduleCountdown.cancelCountdown();
		}
	}

	@Override
	public void onResume() {
		// EventBus registers first; loadUserInfo then leads to initPeldavikChat, the one-minute
		// poll starts again, the radio detail is fetched, an open sheet is refreshed and schedules
		// are rebuilt.
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		loadUserInfo();
		startRefreshTimer();

		if (songQueue != null && songQueue.getRadio() != null) {
			fetchRadioDetail(songQueue.getRadio().getId());
		}

		if (chatDialogShown && chatDialog != null) {
			chatDialog.refreshChat();
		}

		// Without a countdown, schedules load. A countdown with a current schedule is cancelled
		// and rebuilt from fresh data; one without a schedule is cancelled and the row is hidden.
		if (scheduleCountdown == null) {
			loadSchedules();
		} else {
			if (scheduleCountdown.getCurrentSchedule() != null) {
				scheduleCountdown.cancelCountdown();
				loadSchedules();
			} else {
				scheduleCountdown.cancelCountdown();
				updateScheduleView(null);
			}
		}
	}

	/**
	 * The task runs on the Timer's own thread, first after 1000 ms and then every 60000 ms, and
	 * only enqueues requests: the radio detail and the participant lists.
	 */
	public final void startRefreshTimer() {
		// Cancel timer lama jika ada
		cancelRefreshTimer();

		refreshTimer = new Timer();
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (getContext() == null) return;
				if (getContext() != null && songQueue != null && songQueue.getRadio() != null) {
					fetchRadioDetail(songQueue.getRadio().getId());
				}
				fetchRoomParticipants();
			}
		}, 1000, 60000);
	}

	/** A new radio started while this player shows: its pages, play state and cover follow it. */
	public void updateRadioPlayer() {
		setupPager();
		refreshPlayState();
		refreshPlaybackState();
	}

	@Override
	public void onResumeFragment() {
		// Binds the pager to the current queue again, applies the live state once more and logs a
		// screen view.
		setupPager();
		refreshPlaybackState();
		AnalyticsLogger.logScreenView(getHostActivity(), getToolbarTitle(), TAG);

		if (songQueue != null && songQueue.getRadio() != null) {
			songQueue.getRadio().getRadioType().equalsIgnoreCase("PODCAST_LIVE");
		}
	}

	/**
	 * Adds an id with its display name as a UserAccount first name. An id already present keeps
	 * its old name, so a later nickname shows only after removeCachedUser or clearStaticLists.
	 */
	public static synchronized void cacheUserName(Integer accountId, String displayName) {
		if (accountIdList.indexOf(accountId) == -1) {
			UserAccount options = new UserAccount();
			options.setUserId(accountId);
			options.setFirstName(displayName);
			accountIdList.add(accountId);
			accountList.add(options);
		}
	}

	/**
	 * Removes the same index from both lists so they stay aligned.
	 */
	public static synchronized void removeCachedUser(Integer accountId) {
		int position = accountIdList.indexOf(accountId);
		if (position != -1) {
			accountIdList.remove(position);
			accountList.remove(position);
		}
	}

	public static synchronized boolean isCachedUser(Integer accountId) {
		if (accountIdList.indexOf(accountId) != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Empties the name cache; onDetach calls it.
	 */
	public static synchronized void clearStaticLists() {
		accountIdList.clear();
		accountList.clear();
	}

	/**
	 * Falls back to the id's digits when the id is unknown or its name is null or empty: an
	 * uncached 42 gives "42".
	 */
	public static synchronized String getDisplayName(Integer accountId) {
		int position = accountIdList.indexOf(accountId);
		if (position == -1) {
			return String.valueOf(accountId);
		}
		String displayName = accountList.get(position).getFirstName();
		if (displayName != null && !displayName.isEmpty()) {
			return displayName;
		}
		return String.valueOf(accountId);
	}

	/**
	 * Replaces each mention "@<userId>" in the message with "@<name>". A mention of a longer id
	 * that starts alike stays: "@12" leaves "@123" as it is.
	 */
	public static String replaceMention(String message, Object userId, String name) {
		// quoteReplacement keeps a name such as "$1" from being read as a group reference.
		return message.replaceAll("@" + Pattern.quote(String.valueOf(userId)) + "(?!\\d)", Matcher.quoteReplacement("@" + name));
	}

	public static String getPlayButtonScript() {
		return playButtonScript;
	}

	/**
	 * Replaces the list reference, not its contents.
	 */
	public static void setActiveParticipants(List<RoomParticipants.Participant> participants) {
		activeParticipants = participants;
	}

	/**
	 * These static accessors hand the fragment's fields to code that holds a fragment reference,
	 * and add no logic of their own.
	 */
	public static MainActivity getMainActivity(RadioPlayerFragment fragment) {
		return fragment.mainActivity;
	}

	public static SongQueue getSongQueue(RadioPlayerFragment fragment) {
		return fragment.songQueue;
	}

	public static RadioModel getRadioModel(RadioPlayerFragment fragment) {
		return fragment.radioModel;
	}

	public static WebChromeClient.CustomViewCallback getCustomViewCallback(RadioPlayerFragment fragment) {
		return fragment.customViewCallback;
	}

	public static void setCustomViewCallback(RadioPlayerFragment fragment, WebChromeClient.CustomViewCallback callback) {
		fragment.customViewCallback = callback;
	}

	/** The live video page finished loading: an earlier error is cleared and its listening session starts. */
	public static void refreshPlaybackUi(RadioPlayerFragment fragment) {
		fragment.hideWebViewError();
		fragment.startVideoLiveSession();
	}

	/** A retry loads the stream page again. */
	public static void loadRetryUrl(RadioPlayerFragment fragment, String url) {
		fragment.loadStreamUrl(url);
	}

	/** The error panel of the failed load is taken away while the page loads again. */
	public static void reloadPlayer(RadioPlayerFragment fragment) {
		fragment.hideWebViewError();
	}

	/**
	 * Restores the play/stop icon and applies the live indicator again through
	 * setPlayingState(false).
	 */
	public static void hideLoadingIndicator(RadioPlayerFragment fragment) {
		fragment.setPlayingState(false);
	}

	/**
	 * Shows the error panel, which also ends the video listening session and the performance
	 * trace.
	 */
	public static void showPlaybackError(RadioPlayerFragment fragment, String message) {
		fragment.showWebViewError(message);
	}

	/** The share image, saved to the gallery, as the uri that the share sheet hands on. */
	public static Uri saveBitmapForShare(RadioPlayerFragment fragment, Context context, Bitmap bitmap) {
		return fragment.getImageUri(context, bitmap);
	}

	@Override
	public void initView() {
		// Registers clicks, builds the seek bar, pager and program list, syncs the play icon and
		// loads gifts. With a current song it also applies that song, starts polling, sets the
		// header and loads an ad for the matching placement.
		registerClickListeners(imageViewCollapse, imageViewMore, layoutPlayStop, layoutHeart, layoutComment, layoutCall,
				layoutShare, popupChat, mTextCurrentRadioHeader);
		setupPlayerControls();
		refreshPlayState();
		loadGiftItems();

		if (musicService != null && musicService.getCurrentSong() != null) {
			setupPlayerControls();
			applySongQueue(musicService.getCurrentSong());
			startRefreshTimer();

			updateNowPlayingHeader();
			// PODCAST_LIVE picks the podcast placement; every other type picks the radio
			// placement.
			AdsPlacement placement = musicService.getCurrentSong().getRadio().getRadioType().equalsIgnoreCase("PODCAST_LIVE") ? AdsPlacement.LIVE_PLAYER_PODCAST : AdsPlacement.LIVE_PLAYER_RADIO;
			AdsManager.getInstance().loadBannerAds(placement, new AdLoadCallback() {
				@Override
				public void onAdLoaded(AdsPlacement adsPlacement, ConfigIndividualAds configIndividualAds) {
					// The loaded ad's unit shows only if this player is still the fragment in the
					// music player container when the ad arrives.
					if (getContext() != null && getHostActivity() != null && getHostActivity().getCurrentFragment(R.id.music_player_container) != null && getHostActivity().getCurrentFragment(R.id.music_player_container) instanceof RadioPlayerFragment) {
						AdsManager.getInstance().showInterstitial(getHostActivity(), adsPlacement, configIndividualAds.getAdUnit(), null);
					}
				}

				@Override
				public void onFailure(String s) {
					AdLoadCallback.super.onFailure(s);
				}
			});
		}
	}

	/**
	 * Linear scan of userIdList that keeps going after a match; the result is true when any entry
	 * equals id.
	 */
	public final boolean containsId(final long id) {
		boolean contains = false;
		for (long userId : userIdList) {
			if (userId == id) contains = true;
		}
		return contains;
	}

	public String getVoicePhoneNumber() {
		return voicePhoneNumber;
	}

	public String getWaPhoneNumber() {
		return waPhoneNumber;
	}

	/**
	 * Loads the cover bitmap, blurs it in BlurImageTask and sets the result as the background. A
	 * failed load leaves the previous background; a null blur result is replaced by the
	 * placeholder in applyBlurImage.
	 */
	public final void loadCoverBlur() {
		if (songQueue != null && songQueue.getRadio() != null) {
			final String imageUrl = songQueue.getRadio().getImageUrl();
			ImageLoader3.loadBitmapWithCallback(imageUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, new ImageLoader3.BitmapCallback() {
				@Override
				public void onLoadSucceeded(String url, Bitmap bitmap) {
					new BlurImageTask(imageUrl, bitmap, 1.0f, 80, new BlurImageTask.BlurListener() {
						@Override
						public void onBlurComplete(String url, Bitmap blurredBitmap) {
							applyBlurImage(url, blurredBitmap);
						}
					}).execute();
				}

				@Override
				public void onLoadFailed(String url) {
				}
			});
		}
	}

	/**
	 * Avatar values NOPICT or GUEST, ignoring case, show only the night or day placeholder; any
	 * other value loads as an image URL or file uid, with that placeholder while loading and on
	 * error.
	 */
	public final void loadLastChatAvatar(PeldavikComment comment) {
		String src = comment.getSenderAvatar();

		if (src.equalsIgnoreCase("NOPICT") || src.equalsIgnoreCase("GUEST")) {
			ImageRequestLoader.with(BaseApplication.getAppContext())
					.placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
					.into(imageLastChat);
			return;
		}

		ImageLoader3.loadImageOrFileUid(src, imageLastChat,
				DrawableResult.create().placeholder(AppUtil.isNightMode() ?
						R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
						.error(AppUtil.isNightMode() ?
								R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));
	}

	private void applyBlurImage(String url, Bitmap blurredBitmap) {
		// The blur finishes asynchronously, so the fragment may have lost its view by then; that
		// case is skipped.
		if (getView() == null) return;
		try {
			Bitmap bitmap = blurredBitmap;
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_song);
			}
			if (imgBlur != null) {
				imgBlur.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			Logger.error(TAG, "load blur complete");
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Makes sure the service exists, creates the adapter once, then refreshes its items and moves
	 * to the position getQueueCount gives. Without a service the activity is restarted.
	 */
	private void setupPager() {
		if (mainActivity != null) {
			mainActivity.ensureMusicService();
		}
		if (pagerAdapter == null) {
			try {
				pagerAdapter = new RadioPagerAdapter(getChildFragmentManager(),
						getQueueList(), webChromeClient);
				viewPagifyRadio.setAdapter(pagerAdapter);
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage());
			}
		}

		if (musicService != null) {
			pagerAdapter.setItems(getQueueList());
			viewPagifyRadio.setCurrentItemPosition(musicService.getQueueCount());
		} else {
			if (musicService == null) {
				((MainActivity) getHostActivity()).restartActivity();
			}
		}
	}

	/**
	 * Takes songQueue from the service, sets the seek bar from the player's duration and position,
	 * and builds new pager and program adapters on each call. The seek bar starts disabled, and
	 * its touch listener returns true for every event, consuming touches; setPlaybackProgress
	 * enables it once a duration is known.
	 */
	private void setupPlayerControls() {
		if (musicService == null) return;

		if (musicService.getCurrentSong() != null) {
			songQueue = musicService.getCurrentSong();
		}

		setPlaybackProgress(musicService.getPlayerDurationMs(), musicService.getPlayerPosition(), musicService.getPlayerPosition());
		mSbPlaybackTimer.setEnabled(false);
		mSbPlaybackTimer.setOnSeekBarChangeListener(this);
		mSbPlaybackTimer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});

		pagerAdapter = new RadioPagerAdapter(getChildFragmentManager(),
				getQueueList(), webChromeClient);
		if (viewPagifyRadio != null) {
			viewPagifyRadio.setAdapter(pagerAdapter);
			viewPagifyRadio.addOnPageChangeListener(this);
			viewPagifyRadio.setCurrentItemPosition(musicService.getQueueCount());
			// Swiping between radios is allowed only when swiping is enabled and the user is
			// neither blocked nor restricted.
			viewPagifyRadio.setEnableSwipeViewPager
					(AppUtil.isSwipeEnabled() &&
							!(AppUtil.isBlocked() || AppUtil.isRestricted()));
		}

		// programAdapter wraps the schedules list itself, so the in-place updates in
		// refreshSchedule reach it. The spacing decoration is added only while none exists, since
		// each addItemDecoration call would stack another.
		programAdapter = new RadioProgramAdapter(schedules, null);
		recyclerViewProgramRadio.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
		SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_3dp, R.dimen.size_4dp, R.dimen.size_3dp, R.dimen.size_8dp);
		if (recyclerViewProgramRadio.getItemDecorationCount() == 0) {
			recyclerViewProgramRadio.addItemDecoration(itemDecoration);
		}
		recyclerViewProgramRadio.setItemAnimator(null);
		recyclerViewProgramRadio.setAdapter(programAdapter);
	}

	/**
	 * Acts only when the adapter has pages and the target differs from the page shown; the items
	 * are refreshed first, so the index refers to the current queue.
	 */
	public synchronized void selectPage(int pageIndex) {
		if (pagerAdapter != null && viewPagifyRadio != null) {
			if (pagerAdapter.getCount() > 0 && viewPagifyRadio.getCurrentItemPosition() != pageIndex) {
				try {
					pagerAdapter.setItems(getQueueList());
					viewPagifyRadio.setCurrentItemPosition(pageIndex);
				} catch (Exception e) {
					Logger.error(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * A zero duration resets max, progress and buffering to 0 and disables the bar. Otherwise the
	 * max changes only when it differs, the thumb follows progress unless the user is dragging,
	 * and the secondary bar shows buffering.
	 */
	public void setPlaybackProgress(int duration, int progress, int buffering) {
		if (mSbPlaybackTimer == null) {
			return;
		}
		if (duration == 0) {
			mSbPlaybackTimer.setMax(0);
			mSbPlaybackTimer.setProgress(0);
			mSbPlaybackTimer.setSecondaryProgress(0);
			mSbPlaybackTimer.setEnabled(false);
		} else {
			if (mSbPlaybackTimer.getMax() != duration) {
				mSbPlaybackTimer.setMax(duration);
			}
			if (!isSeeking) {
				mSbPlaybackTimer.setProgress(progress);
			}
			mSbPlaybackTimer.setSecondaryProgress(buffering);
			mSbPlaybackTimer.setEnabled(true);
		}
	}

	/**
	 * Switches the player to web mode for a video stream: the trace starts, the pager and play
	 * button hide, and the web view loads with JavaScript on, its own client tied to streamURL and
	 * the shared chrome client. The web view itself stays INVISIBLE here.
	 */
	public final void loadStreamUrl(final String streamURL) {
		stopVideoPodcastTrace();
		viewPagifyRadio.setVisibility(View.GONE);
		relativeLayoutWebView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.INVISIBLE);
		layoutPlayStop.setVisibility(View.GONE);
		webView.setWebViewClient(new RadioWebViewClient(this, streamURL));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(webChromeClient);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setLoadWithOverviewMode(false);
		settings.setUseWideViewPort(false);

		// Player query parameters (inline play, no related videos, modest branding, autoplay) are
		// appended with "?", except for URLs from one streaming host, which load unchanged.
		if (!streamURL.contains("https://maxstream.tv/"))
			webView.loadUrl(streamURL + "?playsinline=1&rel=0&modestbranding=1&autoplay=1");
		else
			webView.loadUrl(streamURL);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	public void setPlayStopIcon(boolean isPlaying) {
		if (isPlaying) {
			imageViewPlayStop.setImageResource(R.drawable.ic_radio_stop);
		} else {
			imageViewPlayStop.setImageResource(R.drawable.ic_radio_play);
		}
	}

	/**
	 * Ignored once detached. Shows the message, then ends the video listening session and the
	 * trace.
	 */
	public final void showWebViewError(String message) {
		if (getContext() == null) return;
		layoutWebviewError.setVisibility(View.VISIBLE);
		errorInfoTextWebView.setText(message);
		endVideoLiveSession();
		endVideoPodcastTrace();
	}

	public final void hideWebViewError() {
		if (getContext() == null) return;
		layoutWebviewError.setVisibility(View.GONE);
		errorInfoTextWebView.setText("");
	}

	/**
	 * Only for VIDEO_PODCAST_LIVE radios. The session id stored under RADIO_SESSION_LISTENING
	 * marks an open session, and a non-empty value skips the start, so repeated page loads open
	 * one session. A successful start stores the new id and fetches the radio detail again.
	 */
	public final void startVideoLiveSession() {
		if (songQueue == null || !songQueue.isRadio() || songQueue.getRadio() == null ||
				!songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE"))
			return;
		int radioId = songQueue.getRadio().getId();
		String videoRadioSession = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");
		if (!TextUtils.isEmpty(videoRadioSession)) {
			return;
		}
		Logger.info(TAG + "video live start req", "");
		NetworkClients.createCachedService(ApiInterface.class, true).postStartRadioListening(
						"Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), radioId)
				.enqueue(new Callback<RadioListening>() {
					@Override
					public void onResponse(Call<RadioListening> call, Response<RadioListening> response) {
						if (response.isSuccessful()) {
							RadioListening data = response.body();
							PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING,
									data.getSessionId());
							Logger.info(TAG + "video live start", data.getSessionId());
							fetchRadioDetail(radioId);
						}
					}

					@Override
					public void onFailure(Call<RadioListening> call, Throwable t) {
						Logger.info(TAG + "video live", t.getLocalizedMessage());
					}
				});

	}

	/**
	 * Sends the stored session id to end it and clears the preference on success, on an error
	 * status and on failure alike, so the next startVideoLiveSession can open a new session.
	 */
	public final void endVideoLiveSession() {
		if (songQueue == null || !songQueue.isRadio() || songQueue.getRadio() == null ||
				!songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE"))
			return;
		String videoRadioSession = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");
		if (TextUtils.isEmpty(videoRadioSession)) return;

		Logger.info(TAG + "video live end req", "");
		NetworkClients.createCachedService(ApiInterface.class, true).postEndRadioListening(
						"Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
						new SessionRadio(videoRadioSession)).
				enqueue(new Callback<RadioListening>() {
					@Override
					public void onResponse(Call<RadioListening> call,
										   Response<RadioListening> response) {
						if (response.isSuccessful()) {
							Logger.info(TAG + "video live end", videoRadioSession);
						}
						//Clear Data
						PreferenceManager.getInstance().putString
								(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");
					}

					@Override
					public void onFailure(Call<RadioListening> call, Throwable t) {
						Logger.info(TAG + "video live end", t.getLocalizedMessage());
						//Clear Old Data
						PreferenceManager.getInstance().putString
								(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");
					}
				});
	}

	/**
	 * For VIDEO_PODCAST_LIVE radios, starts the play_video_podcast_live trace tagged with the
	 * radio id and name; endVideoPodcastTrace stops a trace of that name.
	 */
	public final void stopVideoPodcastTrace() {
		if (songQueue == null || !songQueue.isRadio() || songQueue.getRadio() == null) return;
		if (songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
			int radioId = songQueue.getRadio().getId();
			PerformanceTraceManager.getInstance().startTrace("play_video_podcast_live");
			PerformanceTraceManager.getInstance().putVideoPodcastLiveAttributes(String.valueOf(radioId),
					songQueue.getRadio().getName());
		}
	}

	public final void endVideoPodcastTrace() {
		PerformanceTraceManager.getInstance().stopTrace("play_video_podcast_live");
	}

	/**
	 * Marks the radio live, rebuilds schedules (podcast countdowns are skipped while live), shows
	 * the badge and logs a load success: as radio for type RADIO, as podcast for any other type.
	 */
	public void onRadioPlaying() {
		isLiveActive = true;
		loadSchedules();
		updateLiveIndicator();
		if (songQueue != null && songQueue.getRadio() != null) {
			if (songQueue.getRadio().getRadioType().equalsIgnoreCase("RADIO")) {
				AnalyticsLogger.logRadioPlayerLoadSuccess(getToolbarTitle(), songQueue.getRadio().getName());
			} else {
				AnalyticsLogger.logPodcastPlayerLoadSuccess(getToolbarTitle(), songQueue.getRadio().getName());
			}
		}
	}

	/**
	 * Attaches the adapter again with a fresh copy of the queue and moves to the position
	 * getQueueCount gives; it is skipped when detached or when any part is missing.
	 */
	public void refreshPagerAdapter() {
		if (pagerAdapter != null && viewPagifyRadio != null &&
				musicService != null && getContext() != null) {
			pagerAdapter.setItems(getQueueList());
			viewPagifyRadio.setAdapter(pagerAdapter);
			viewPagifyRadio.setCurrentItemPosition(musicService.getQueueCount());
		}
	}

	@Override
	public void onLeftButtonClick() {

	}

	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Entry point for a new current song. It stores songQueue, radioModel and chatRoomId, sets
	 * name and description only when they are non-empty so old text otherwise stays, fetches the
	 * detail, reloads cover and seek bar visibility, then shows the stream web view for
	 * VIDEO_PODCAST_LIVE or the pager for any other type. A null song or radio stops right after
	 * songQueue is stored.
	 */
	public void applySongQueue(SongQueue song) {
		songQueue = song;
		if (songQueue == null || songQueue.getRadio() == null) return;

		radioModel = songQueue.getRadio();
		chatRoomId = songQueue.getRadio() != null ? songQueue.getRadio().getChatRoomId() : "";

		if (!TextUtils.isEmpty(songQueue.getRadio().getName())) {
			mTextRadioName.setText(songQueue.getRadio().getName());
		}

		if (!TextUtils.isEmpty(songQueue.getRadio().getDesc())) {
			setDescription(songQueue.getRadio().getDesc());
		}

		fetchRadioDetail(songQueue.getRadio().getId());

		loadCoverBlur();
		updateSeekBarVisibility();

		if (songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
			loadStreamUrl(songQueue.getRadio().getStreamURL().getMain());
		} else {
			showPagerView();
		}
	}

	/**
	 * Updates radioModel and the heart at once and disables the heart until the request answers,
	 * so taps cannot overlap. Example: a count of 10 becomes 11 on a like, and a rejected response
	 * puts it back to 10. Unliking a count of 0 leaves 0.
	 */
	private void toggleFavorite(boolean isFavorite) {
		if (radioModel == null) return;
		layoutHeart.setEnabled(false);
		final ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);

		int userId = LMApplication.getInstance().getUserId();
		int radioId = radioModel.getId();
		final int previousCount = radioModel.getFavouriteCount();

		radioModel.setFavourite(isFavorite);
		if (isFavorite) {
			radioModel.setFavouriteCount(radioModel.getFavouriteCount() + 1);
		} else {
			radioModel.setFavouriteCount(radioModel.getFavouriteCount() != 0 ? radioModel.getFavouriteCount() - 1 : 0);
		}
		refreshFavoriteState();
		RadioFavorite radioFavorite = new RadioFavorite(userId, radioId, isFavorite);
		final String authToken = "Bearer " +
				PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
		api.setUnsetFavoriteRadio(authToken, radioFavorite).enqueue(new Callback<RadioFavoriteResponse>() {
			@Override
			public void onResponse(Call<RadioFavoriteResponse> call, Response<RadioFavoriteResponse> response) {
				if (getContext() == null) return;
				// A non-successful response reverts the optimistic state, as onFailure does.
				if (response.isSuccessful()) {
					radioModel.setFavourite(isFavorite);
					refreshFavoriteState();
				} else {
					radioModel.setFavourite(!isFavorite);
					radioModel.setFavouriteCount(previousCount);
					refreshFavoriteState();
				}
				layoutHeart.setEnabled(true);
			}

			@Override
			public void onFailure(Call<RadioFavoriteResponse> call, Throwable t) {
				if (getContext() == null) return;
				// Revert the optimistic update
				radioModel.setFavourite(!isFavorite);
				// On failure a like lowers the count by one from its current value, while an
				// unlike restores the saved count.
				if (isFavorite) {
					radioModel.setFavouriteCount(radioModel.getFavouriteCount() - 1);
				} else {
					radioModel.setFavouriteCount(previousCount);
				}
				refreshFavoriteState();
				layoutHeart.setEnabled(true);
			}
		});
	}

	/**
	 * Video streams show the radio name without the search icon. Other radios show the stream
	 * metadata with the search icon, which a tap on the header searches, or the radio name when
	 * there is no metadata.
	 */
	public void updateNowPlayingHeader() {
		if (songQueue != null && getContext() != null && songQueue.getRadio() != null) {
			if (songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
				mTextCurrentRadioHeader.setText(getString(R.string.now_playing_s, songQueue.getRadio().getName()));
				mTextCurrentRadioHeader.setSelected(true);
				mIconSearch.setVisibility(View.GONE);
			} else {
				if (getCurrentRadioName() != null) {
					mTextCurrentRadioHeader.setText(getString(R.string.now_playing_s, getCurrentRadioName()));
					mTextCurrentRadioHeader.setSelected(true);
					mIconSearch.setVisibility(View.VISIBLE);
				} else {
					mTextCurrentRadioHeader.setText(getString(R.string.now_playing_s, songQueue.getRadio().getName()));
					mTextCurrentRadioHeader.setSelected(true);
					mIconSearch.setVisibility(View.GONE);
				}
			}
			setupRunningTextLayout();
		}
	}

	/**
	 * Sizes the running text row once, after the next layout, when widths are known: half the web
	 * view width for video streams (1080 px gives 540), otherwise the current page's cover width,
	 * with the header at 80 percent of it while metadata shows (600 gives 480). finally removes
	 * the listener even after an exception.
	 */
	public final void setupRunningTextLayout() {
		if (mLinearRunningText != null && viewPagifyRadio != null && pagerAdapter != null) {
			mLinearRunningText.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							try {
								if (songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
									ViewGroup.LayoutParams params = mLinearRunningText.getLayoutParams();
									params.width = Math.round(webView.getWidth() * 0.50f);
									mLinearRunningText.setLayoutParams(params);
									mLinearRunningText.requestLayout();
								} else if (pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment() instanceof RadioPagifyFragment) {
									RadioPagifyFragment pagifyFragment = (RadioPagifyFragment) pagerAdapter.getCurrentFragment();

									int width = pagifyFragment.mImgRadioCover.getWidth();

									ViewGroup.LayoutParams params = mLinearRunningText.getLayoutParams();
									params.width = width;

									if (getCurrentRadioName() != null) {
										ViewGroup.LayoutParams params2 = mTextCurrentRadioHeader.getLayoutParams();
										params2.width = Math.round(width * 0.80f);
										mTextCurrentRadioHeader.setLayoutParams(params2);
									}

									mLinearRunningText.setLayoutParams(params);
									mLinearRunningText.requestLayout();
								}
							} catch (Exception e) {
								Logger.info(TAG, "view header running text");
							} finally {
								if (mLinearRunningText != null && mLinearRunningText.getViewTreeObserver() != null) {
									mLinearRunningText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								}
							}
						}
					}
			);
		}
	}

	/**
	 * An empty description keeps the text already shown.
	 */
	public final void setDescription(String desc) {
		if (TextUtils.isEmpty(desc)) {
			return;
		}

		mTextDesc.setText(desc);
	}

	/**
	 * Opens the dialer with the live show's voice number; a failure to start the activity is
	 * logged.
	 */
	public void callPhoneNumber(Context context) {
		Logger.info("Call Phone Number", voicePhoneNumber);
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + voicePhoneNumber));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.error("Call via Phone", e.getMessage());
		}
	}

	/**
	 * The package lookup throws NameNotFoundException when the package is not installed, which
	 * turns into false.
	 */
	private boolean isPackageInstalled(String packageName) {
		PackageManager manager = getFragmentContext().getPackageManager();
		try {
			manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * When the messaging app is installed, opens a send link with waPhoneNumber and
	 * whatsappMessage; otherwise opens the app's store page, falling back to the web store page
	 * when nothing handles the market link.
	 */
	public void openWhatsApp(Context context) {
		try {
			if (isPackageInstalled("com.whatsapp")) {
				Intent whatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s&text=%s", waPhoneNumber, whatsappMessage)));

				context.startActivity(whatsapp);
			} else {
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + "com.whatsapp")));
				} catch (Exception exception) {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + "com.whatsapp")));
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, "Call via WhatsApp" + e.getMessage());
		}

	}

	/**
	 * Radio Program Schedule
	 */
	@SuppressLint("NotifyDataSetChanged")
	public final void refreshSchedule() {
		// Copies radioModel's schedule into the shared schedules list. The program row shows only
		// for types other than PODCAST_LIVE and VIDEO_PODCAST_LIVE, and an empty schedule leaves
		// it INVISIBLE.
		if (radioModel == null) {
			return;
		}
		if (radioModel.getSchedule().isEmpty()) {
			schedules.clear();
			if (programAdapter != null) {
				programAdapter.notifyDataSetChanged();
			}
			layoutProgramRadio.setVisibility(View.INVISIBLE);
		} else {
			schedules.clear();
			schedules.addAll(radioModel.getSchedule());
			if (programAdapter != null) {
				programAdapter.notifyDataSetChanged();
			}
			if (!radioModel.getRadioType().equalsIgnoreCase("PODCAST_LIVE")
					&& !radioModel.getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
				layoutProgramRadio.setVisibility(View.VISIBLE);
			} else {
				layoutProgramRadio.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getEnterAnim() {
		return R.anim.slide_to_up;
	}

	@Override
	public int getPopExitAnim() {
		return R.anim.slide_to_down;
	}

	@Override
	public int getDefaultExitAnim() {
		return R.anim.slide_to_down;
	}

	@Override
	public int getDefaultEnterAnim() {
		return R.anim.slide_to_up;
	}

	/**
	 * Video streams hide the seek bar but keep its space; every other case shows it.
	 */
	public final void updateSeekBarVisibility() {
		if (mSbPlaybackTimer == null) {
			return;
		}
		if (songQueue != null && songQueue.isRadio() && songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
			mSbPlaybackTimer.setVisibility(View.INVISIBLE);
		} else {
			mSbPlaybackTimer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		// Ends an open video listening session when the view goes away.
		super.onDestroyView();
		endVideoLiveSession();
	}

	@Override
	public void onDetach() {
		// Leaves the room unless on a shared account, unsubscribes from it and clears the static
		// name cache; participantList and giftItems are kept.
		super.onDetach();
		if (!PeldavikUtils.isSharedAccount()) removeParticipantFromRoom();
		PeldavikPusherApi.getInstance().unsubsribeChatRoom(chatRoom);
		clearStaticLists();
	}

	public void setAutoOpenChat(boolean autoOpen) {
		autoOpenChat = autoOpen;
	}

	/**
	 * Asks the server to remove this user's id from chatRoomId and only logs the answer. It reads
	 * chatRoomId at call time, which is why onPageScrolled sets the old room's id before calling
	 * it.
	 */
	private void removeParticipantFromRoom() {
		ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);

		final String authToken = "Bearer " +
				PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
		Call<ParticipantResponse> call = api.lmChatRemoveRoomParticipants(authToken,
				new ParticipantParam(chatRoomId, new String[]{String.valueOf(LMApplication.getInstance().getUserId())}));

		call.enqueue(new Callback<ParticipantResponse>() {
			@Override
			public void onResponse(@NonNull Call<ParticipantResponse> call, @NonNull Response<ParticipantResponse> response) {
				if (getContext() == null) return;
				Logger.debug("removeParticipantPeldavik", response.toString());
			}

			@Override
			public void onFailure(Call<ParticipantResponse> call, Throwable t) {
				if (getContext() == null) return;
				Logger.error("removeParticipantPeldavik", t.getMessage());
			}
		});

	}

	/**
	 * Passes a deleted comment on to an existing sheet; without a thread mode, EventBus runs this
	 * on the posting thread.
	 */
	@Subscribe
	public void onMessageDeleted(CommentItem commentItem) {
		if (chatDialog != null) {
			chatDialog.removeComment(commentItem.getComment());
		}
	}

	/**
	 * Only records the time of the sent comment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageSend(MessageSentEvent peldavikMessageSend) {
		PeldavikComment comment = peldavikMessageSend.getComment();
		if (lastMessageTime != comment.getTime().getTime()) {
			lastMessageTime = comment.getTime().getTime();
		}
	}

	/**
	 * Plain comments update the preview and the sheet. A system_event carries JSON in its extra
	 * payload under payload.action, with type, targetUserId and notification; a missing payload,
	 * action or notification throws, and the event is dropped after its stack trace prints.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageReceived(MessageReceivedEvent event) {
		PeldavikComment comment = event.getComment();
		PeldavikAccount peldavikAccount = AppInstance.getCurrentAccount();

		if (comment.getRawType().equalsIgnoreCase("system_event")) {
			try {
				JSONObject system_event = new JSONObject(comment.getExtraPayload());
				JSONObject payload = system_event.getJSONObject("payload");
				JSONObject action = payload.getJSONObject("action");
				String systemEvent = action.optString("type", "");
				String target = action.optString("targetUserId", "");
				JSONObject notification = action.getJSONObject("notification");

				// Events meant for this account are found by comparing targetUserId with the
				// account email, ignoring case. Types are lowercased, so "DirectMessage" also
				// matches, and unknown types do nothing.
				if (!target.isEmpty() && target.equalsIgnoreCase(peldavikAccount.getEmail())) {
					switch (systemEvent.toLowerCase()) {
						case "directmessage":
							String message = notification.optString("personal", "Anda mendapatkan pesan dari admin");
							AppDialogs.showInformation(getContext(), getString(R.string.information), message,
									getString(R.string.dialog_bt_close), null);
							break;

						case "global":
							displayLastChat(comment);
							if (chatDialog != null) {
								chatDialog.addIncomingComment(comment);
							}
							break;

						// phonecall closes an open sheet first; the confirm button then builds a
						// sheet if needed and opens it with isUserCalled set.
						case "phonecall":
							if (chatDialogShown && chatDialog != null) {
								chatDialog.dismiss();
							}
							String phonecallmessage = notification.optString("personal", "Admin telah memberikan anda akses phone call");
							AppDialogs.showInformation(getContext(), getString(R.string.information), phonecallmessage,
									getString(R.string.dialog_bt_close), new AppDialogs.ConfirmCallback() {
										@Override
										public void onCancel() {

										}

										@Override
										public void onConfirm() {
											if (radioModel == null) {
												if (songQueue.getRadio() == null) return;
												radioModel = songQueue.getRadio();
											}
											if (chatDialog == null) {
												chatDialog = ChatBottomSheetDialogFragment.newInstance(participants, radioModel, mainActivity);
											}
											openChatDialog();
										}
									});
							break;

						// removeuser takes the user out of the room, restarts chat through
						// initPeldavikChat and adds the event to the sheet.
						case "removeuser":
							String removeUserMessage = notification.optString("personal", "Anda melakukan pelanggaran dan di keluarkan dari ruang chat sementara waktu");
							AppDialogs.showInformation(getContext(), getString(R.string.information), removeUserMessage,
									getString(R.string.dialog_bt_close), null);
							// Remove user from room
							if (!PeldavikUtils.isSharedAccount()) removeParticipantFromRoom();
							chatAllowed = true;
							initPeldavikChat(true);
							if (chatDialog != null) {
								chatDialog.addIncomingComment(comment);
							}
							break;
					}
				} else {
					// Events for others handle only changeradiosource; its two known sources show
					// the same status dialog naming the source, and any other source is ignored.
					switch (systemEvent.toLowerCase()) {
						case "changeradiosource":
							JSONObject data2 = action.getJSONObject("data");
							String source = data2.optString("source").toLowerCase();
							switch (source) {
								case "revma":
									AppDialogs.showInformation(getContext(), getString(R.string.radio_status),
											getString(R.string.radio_status) + ": " + data2.optString("source"),
											getString(R.string.dialog_bt_close), null);
									break;
								case "langitmusik":
									AppDialogs.showInformation(getContext(), getString(R.string.radio_status),
											getString(R.string.radio_status) + ": " + data2.optString("source"),
											getString(R.string.dialog_bt_close), null);
									break;
							}
							break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			displayLastChat(comment);
			if (chatDialog != null) {
				chatDialog.addIncomingComment(comment);
			}
		}
	}

	/**
	 * Sends the device time zone id along with the radio id. A successful body replaces radioModel
	 * as a whole, and the listener count, heart, program list and countdown are refreshed from it;
	 * failures are only logged.
	 */
	public final void fetchRadioDetail(int radioId) {
		String deviceTimezone = TimeZone.getDefault().getID();
		NetworkClients.createServiceWithRetrofit(ApiInterface.class, "", true, false, false)
				.getRadioDetail("Bearer " +
								PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
						radioId, deviceTimezone)
				.enqueue(new Callback<RadioModel>() {
					@Override
					public void onResponse(Call<RadioModel> call, Response<RadioModel> response) {
						if (getContext() == null) return;
						if (response.isSuccessful()) {
							radioModel = response.body();
							updateListenerCount();
							refreshFavoriteState();
							refreshSchedule();
							loadSchedules();
						}
					}

					@Override
					public void onFailure(Call<RadioModel> call, Throwable t) {
						if (getContext() == null) return;
						Logger.info("radio detail", "failed");
					}
				});
	}

	/**
	 * RADIO radios always rebuild the countdown from radioModel's schedule. Other types skip it
	 * while live and rebuild only for PODCAST_LIVE or VIDEO_PODCAST_LIVE, leaving the row as it is
	 * for any other type. Each rebuild cancels the old timer first, and an empty schedule hides
	 * the row through updateScheduleView(null).
	 */
	public final void loadSchedules() {
		if (getContext() == null) return;

		if (songQueue != null && songQueue.getRadio() != null) {
			Logger.debug("Radio Live Schedule", songQueue.getRadio().getRadioType());
			if (songQueue.getRadio().getRadioType().equalsIgnoreCase("RADIO")) {
				if ((radioModel.getSchedule() != null && radioModel.getSchedule().size() > 0)) {
					if (scheduleCountdown != null) {
						scheduleCountdown.cancelCountdown();
					}
					// The new RadioScheduleTimer reports its ticks and its end to
					// countdownListener.
					scheduleCountdown = new RadioScheduleTimer(countdownListener);
					scheduleCountdown.setSchedules(radioModel.getSchedule());
					updateScheduleView(scheduleCountdown.getCurrentSchedule());
				} else {
					updateScheduleView(null);
				}
			} else {
				if (isLiveActive) {
					updateScheduleView(null);
				} else {
					if (radioModel != null && radioModel.getRadioType().equalsIgnoreCase("PODCAST_LIVE")) {
						if ((radioModel.getSchedule() != null && radioModel.getSchedule().size() > 0)) {
							if (scheduleCountdown != null) {
								scheduleCountdown.cancelCountdown();
							}
							scheduleCountdown = new RadioScheduleTimer(countdownListener);
							scheduleCountdown.setSchedules(radioModel.getSchedule());
							updateScheduleView(scheduleCountdown.getCurrentSchedule());
						} else {
							updateScheduleView(null);
						}
					}
					if (radioModel != null && radioModel.getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
						if ((radioModel.getSchedule() != null && radioModel.getSchedule().size() > 0)) {
							if (scheduleCountdown != null) {
								scheduleCountdown.cancelCountdown();
							}
							scheduleCountdown = new RadioScheduleTimer(countdownListener);
							scheduleCountdown.setSchedules(radioModel.getSchedule());
							updateScheduleView(scheduleCountdown.getCurrentSchedule());
						} else {
							updateScheduleView(null);
						}
					}
				}
			}
		}
	}

	/**
	 * A live schedule stores voicePhoneNumber and waPhoneNumber and shows the badge. An upcoming
	 * schedule on a RADIO radio stops there; for other types a start within 3600000 ms shows a
	 * ticking countdown, and a later start shows its date and time. Example: 30 minutes ahead is
	 * 1800000 ms and gets a countdown; 2 hours ahead shows the day, date and HH:mm.
	 */
	public final void updateScheduleView(RadioLiveSchedule schedule) {
		if (schedule != null) {
			if (schedule.isLive()) {
				voicePhoneNumber = schedule.getPhoneNumberVoice();
				waPhoneNumber = schedule.getPhoneNumberWa();
				updateLiveIndicator();
			} else {
				if (songQueue.getRadio().getRadioType().equalsIgnoreCase("RADIO")) return;
				hideLiveIndicator();
				// A start that has already passed gives a negative value, which takes the
				// countdown branch as well.
				long timeUntilStart = schedule.getStartTimeInMilis() - System.currentTimeMillis();
				// Show a countdown when the show starts within an hour
				if (timeUntilStart <= 3600000L) {
					mLinearSchedule.setVisibility(View.VISIBLE);
					setupScheduleLayout();
					mTextTime.setText(getString(R.string.akan_tayang) + ": " + AppUtil.formatCountdown(schedule.getStartTimeInMilis() - System.currentTimeMillis()));
					mTextTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
					mLinearBorder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded10_fb1616));
					mImgCountdown.setImageResource(R.drawable.ic_countdown);
					if (scheduleCountdown != null) {
						scheduleCountdown.startCountdown();
					}
				} else {
					String scheduleTime = DateUtils2.convertDateFormat(schedule.getStartTime(), "HH:mm:ss", "HH:mm");
					String scheduleDate = DateUtils2.formatRelativeDate(getContext(), schedule.getDate(), "yyyy-MM-dd", "EEEE dd MMM");
					mLinearSchedule.setVisibility(View.VISIBLE);
					setupScheduleLayout();
					mTextTime.setText(scheduleDate + ", " + scheduleTime);
					mTextTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color4c5469));
					mLinearBorder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded10_day_ffffff));
					mImgCountdown.setImageResource(R.drawable.ic_live_date);
				}
			}
		} else {
			if (songQueue != null) {
				if (songQueue.getRadio().getRadioType().equalsIgnoreCase("PODCAST_LIVE") || (songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE"))) {
					mLinearSchedule.setVisibility(View.INVISIBLE);
				} else {
					mLinearSchedule.setVisibility(View.GONE);
				}
			} else {
				mLinearSchedule.setVisibility(View.GONE);
			}
		}
		// After any schedule update, a pending autoOpenChat opens the sheet once.
		if (autoOpenChat) {
			openChatDialog();
		}
	}

	/**
	 * Shows the compact favourite count and a filled or empty heart from radioModel.
	 */
	private void refreshFavoriteState() {
		if (radioModel == null) return;
		mTextFavoriteCount.setText(AppUtil.formatCompactCount(getHostActivity(), radioModel.getFavouriteCount()));
		if (radioModel.isFavourite()) {
			mImgFavorite.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.ic_radio_heart));
		} else {
			mImgFavorite.setImageDrawable(ContextCompat.getDrawable(getHostActivity(), R.drawable.ic_radio_heart_off));
		}
	}

	/**
	 * Sizes the schedule row once, in the same way as setupRunningTextLayout: half the web view
	 * width for video streams, otherwise the current cover width. The row's params are cast to
	 * LinearLayout.LayoutParams, so its parent has to be a LinearLayout.
	 */
	public final void setupScheduleLayout() {
		if (mLinearSchedule != null && viewPagifyRadio != null && pagerAdapter != null) {
			mLinearSchedule.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (songQueue.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
								int width = webView.getWidth();
								int newWidth = Math.round(width * 0.50f);

								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearSchedule.getLayoutParams();
								params.width = newWidth;
								mLinearSchedule.setLayoutParams(params);

							} else if (pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment() instanceof RadioPagifyFragment) {
								RadioPagifyFragment pagifyFragment = (RadioPagifyFragment) pagerAdapter.getCurrentFragment();

								int width = pagifyFragment.mImgRadioCover.getWidth();
								LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearSchedule.getLayoutParams();
								params.width = width;
								mLinearSchedule.setLayoutParams(params);
							}
							if (mLinearSchedule.getViewTreeObserver() != null) {
								mLinearSchedule.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							}
						}
					}
			);
			// the next layout runs it, while the page's cover is there (a row already shown asks none)
			mLinearSchedule.requestLayout();
		}
	}

	/**
	 * Replaces giftItems with the radio's items whose status is ACTIVE. A server error shows its
	 * message or a generic one; a network IOException shows a retry dialog whose confirm runs
	 * loadGiftItems again.
	 */
	public void loadGiftItems() {
		if (songQueue == null || songQueue.getRadio() == null) return;
		NetworkClients.createServiceNoCache(ApiInterface.class).getGiftItemList("Bearer " +
						PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""),
				songQueue.getRadio().getId()).enqueue(new Callback<GiftRadioPagingList<GiftItem>>() {
			@Override
			public void onResponse(Call<GiftRadioPagingList<GiftItem>> call, Response<GiftRadioPagingList<GiftItem>> response) {
				if (getContext() == null) return;
				if (response.isSuccessful()) {
					// The list is cleared only on a successful response, so a failed request keeps
					// the previous gifts.
					giftItems.clear();
					if (response.body() != null) {
						for (GiftItem giftItem : response.body().getDataList()) {
							if (giftItem.getStatus().equalsIgnoreCase("ACTIVE")) {
								giftItems.add(giftItem);
							}
						}
					}
				} else {
					AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
							NetworkClients.parseError(response).getMessage() != null ?
									NetworkClients.parseError(response).getMessage() : getString(R.string.error_content_message),
							getString(R.string.dialog_bt_ok), null, "Radio Player");
				}
			}

			@Override
			public void onFailure(Call<GiftRadioPagingList<GiftItem>> call, Throwable t) {
				if (getContext() == null) return;

				if (t instanceof IOException) {
					AppDialogs.showInformationAfterSave(getContext(), getString(R.string.error_internet_unavailable_title),
							getString(R.string.error_internet_unavailable_message),
							getString(R.string.dialog_bt_retry), new AppDialogs.ConfirmCallback() {
								@Override
								public void onCancel() {

								}

								@Override
								public void onConfirm() {
									loadGiftItems();
								}
							}, "Radio Player");
					return;
				}

				AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
						t.getMessage() != null ? t.getMessage() : getString(R.string.error_content_message),
						getString(R.string.dialog_bt_ok), null, "Radio Player");
			}
		});

	}

	/**
	 * Guests start chat at once; other users request their profile with this fragment as listener,
	 * and chat starts in onModelLoaded or onFailure2.
	 */
	private void loadUserInfo() {
		if (UserOffline.isGuest()) {
			initPeldavikChat(PeldavikUtils.isSharedAccount());
		} else {
			try {
				getHostActivity().requestApi(TAG, false, ApiRequest.RequestType.USER_PROFILE,
						new Object[]{LMApplication.getInstance().getUserId()},
						new DefaultRequestParams(), this);
			} catch (Exception e) {
				Logger.error(TAG, "call api user info");
			}
		}

	}

	/**
	 * A non-guest user with a profile picture and a non-zero user id gets that picture's URL as
	 * PeldavikUtils.noPictValue.
	 */
	private void handleUserProfile(BaseModel baseModel) {
		if (baseModel instanceof User) {
			User user = (User) baseModel;
			try {
				// A user counts as a guest when the stored user's flag is "Y" or the
				// guest-logged-in preference is set.
				boolean isGuestAccount = "Y".equalsIgnoreCase(UserOffline.getCurrentUser().isGuestUserYN);
				boolean isGuestLoggedInPref = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
				isGuestAccount = isGuestAccount || isGuestLoggedInPref;

				if (user.getProfilePictPath() != null && !TextUtils.isEmpty(user.getProfilePictPath()) && !isGuestAccount && UserOffline.getCurrentUser().userId != 0) {
					PeldavikUtils.noPictValue = String.format("https://www.nimbustunes.example/image.do?fileuid=%s", user.getProfilePictPath());
				}

			} catch (Exception e) {
				Logger.error(TAG, "handle success user profile");
			}
		}
	}

	/**
	 * Shows radioModel's listener count in compact form.
	 */
	public final void updateListenerCount() {
		if (radioModel == null) return;
		mTextListenerCount.setText(AppUtil.formatCompactCount(getHostActivity(), radioModel.getListenerCount()));
	}

	/**
	 * Checks for a ban using the radio id as room id. onConfirmListener runs only when the
	 * response's banned field is false; a banned user sees the removal notice, and a missing
	 * field, an unreadable body or a failed request runs nothing.
	 */
	public void checkUserBanStatus(OnConfirmListener onConfirmListener) {
		if (songQueue == null || songQueue.getRadio() == null) return;

		// Call API untuk check ban status
		final ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
		final String authToken = "Bearer " +
				PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

		int roomId = songQueue.getRadio().getId();

		api.checkUserBanStatus(authToken, roomId).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (getContext() == null) return;

				if (response.isSuccessful()) {
					try {
						JSONObject jsonResponse = new JSONObject(response.body());
						boolean isBanned = jsonResponse.getBoolean("banned");

						if (!isBanned) {
							// User tidak di-ban, bisa akses chat
							onConfirmListener.onConfirm();
							Logger.debug("checkUserBanStatus Success", "User not banned");

						} else {
							// User di-ban, tampilkan dialog informasi
							AppDialogs.showInformation(getContext(),
									getString(R.string.information),
									"Anda melakukan pelanggaran dan di keluarkan dari ruang chat sementara waktu",
									getString(R.string.dialog_bt_close),
									null);
							Logger.debug("checkUserBanStatus Success", "User is banned");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Logger.info("checkUserBanStatus error", "response not successful");
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if (getContext() == null || !isAdded()) return;

				Logger.info(TAG, "checkUserBanStatus error : " + t.getMessage());
			}
		});
	}

	/**
	 * Opens the sheet through the same path as a tap on the comment button, after putting
	 * isUserCalled into the sheet's arguments; clearing autoOpenChat keeps updateScheduleView from
	 * opening it again.
	 */
	public void openChatDialog() {
		if (chatDialog == null) {
			this.chatDialog = ChatBottomSheetDialogFragment.newInstance(participants, radioModel, mainActivity);
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("isUserCalled", true);
		chatDialog.setArguments(bundle);
		layoutComment.callOnClick();
		autoOpenChat = false;
	}

	/**
	 * Logs a load failure, as radio for type RADIO and as podcast otherwise, shows the play error
	 * dialog and clears the live badge.
	 */
	public void showPlayErrorDialog() {
		if (songQueue != null && songQueue.getRadio() != null) {
			if (songQueue.getRadio().getRadioType().equalsIgnoreCase("RADIO")) {
				AnalyticsLogger.logRadioPlayerLoadFailed(getToolbarTitle(), songQueue.getRadio().getName());
			} else {
				AnalyticsLogger.logPodcastPlayerLoadFailed(getToolbarTitle(), songQueue.getRadio().getName());
			}
		}
		AppDialogs.showInformation(getHostActivity(),
				getString(R.string.radio_error_play_message_0),
				getString(R.string.radio_error_play_message_1),
				getString(R.string.dialog_bt_ok), null);
		isLiveActive = false;
		hideLiveIndicator();
	}
}
