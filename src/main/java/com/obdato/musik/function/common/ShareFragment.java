/*
 * Shows a share screen for one song, album, playlist or artist and sends a link to it through
 * Facebook, Twitter, Instagram, Path, the clipboard or an in-app friend screen. One of the static
 * factories stores the item and a numeric view type (1 artist, 2 album, 3 song, 4 playlist) in the
 * arguments. initHelpers sets up the Facebook SDK, callback manager and dialog, then reads those
 * arguments into the item fields and the two link fields. bindData, the share methods, the message
 * builders and the analytics logging all switch on that same viewType, so they rely on
 * readShareArguments having run first. Each share action sets shareMethod and logs a selection
 * event before it does its work.
 */
package com.obdato.musik.function.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.webview.LMWebView;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.Song;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

/**
 * Facebook share results come back through the FacebookCallback methods, because the dialog is
 * registered with this instance as its callback.
 */
public class ShareFragment extends SongStateActivity implements FacebookCallback<Sharer.Result> {
  public static final String TAG = "ShareFragment";
  /**
   * Argument keys; ARG_DATA holds the item as a Parcelable of whichever model class matches the
   * value under ARG_VIEW_TYPE.
   */
  public static final String ARG_DATA = "data";
  public static final String ARG_VIEW_TYPE = "view_type";
  public static final String ARG_PATH_CONTENT = "path_content";

  /**
   * Twitter truncation limits; a longer value keeps its first limit minus ELLIPSIS.length()
   * characters and then gets ELLIPSIS, so the result is exactly the limit long.
   */
  public static final int NAME_MAX_LENGTH = 20;
  public static final int ARTIST_NAME_MAX_LENGTH = 10;
  public static final String ELLIPSIS = "..";

  //- Image size params start ----------------------------------------------------------------
  public static final int IMAGE_SIZE = 1080;
  //- Image size params end ----------------------------------------------------------------

  public static final int REQUEST_CODE_TWEET = 1060;
  /**
   * Request codes passed to startActivityForResult; onActivityResult compares against
   * REQUEST_CODE_TWEET to tell a finished tweet apart from results meant for the Facebook callback
   * manager.
   */
  public static final int REQUEST_CODE_OTHER = 1070;

  /**
   * Destinations that get their own wording in the share message builders.
   */
  public enum ShareTarget {FACEBOOK, TWITTER;
    /**
     * Builds a new array on each call, so a caller can change the returned array without affecting
     * later calls.
     */
    public static ShareTarget[] allTargets() {
      return new ShareTarget[]{FACEBOOK, TWITTER};
    }
  }

  //- View declaration ---------------------------------------------------------
  @BindView(R.id.common_img_avatar) ImageView mImgAvatar;
  /**
   * Round avatar shown only for artists; the other item types use mImgAvatar instead.
   */
  @BindView(R.id.artist_img_avatar) CircleImageView mArtistImgAvatar;
  @BindView(R.id.common_tv_type) LMTextView mTvType;
  @BindView(R.id.common_tv_name) LMTextView mTvName;
  @BindView(R.id.common_share_tv_twitter) LMTextView mTvTwitter;
  @BindView(R.id.common_share_tv_facebook) LMTextView mTvFaceBook;
  @BindView(R.id.common_share_tv_path) LMTextView mTvPath;
  @BindView(R.id.common_share_tv_instagram) LMTextView mTvInstagram;
  @BindView(R.id.artist_share_tv_friend) LMTextView mTvShareFriend;
  @BindView(R.id.common_share_tv_copy_link) LMTextView mTvCopyLink;

  //- Object declaration ---------------------------------------------------------
  public CallbackManager callbackManager;
  public ShareDialog shareDialog;
  /**
   * Only the field matching viewType is filled; the other three stay null.
   */
  public Song song;
  public Album album;
  public Artist artist;
  public Playlist playlist;
  /**
   * Chooses the item type: 1 artist, 2 album, 3 song, 4 playlist. Any other value makes every
   * switch in this class do nothing.
   */
  public int viewType;
  /**
   * Short link placed in share message text; readShareArguments always sets it to the short link,
   * whatever the view type.
   */
  public String shareLink = "";
  /**
   * Method name sent with each analytics event; it stays null until the first share action sets
   * it.
   */
  public String shareMethod;
  /**
   * Full item URL built from the item id; used as the Facebook content URL, the copied link, a
   * message argument and the link handed to the friend screen. It stays null for an unknown view
   * type or a missing item.
   */
  public String shareUrl;
  /**
   * Passed to analytics only for song shares; it must be set before a share action to appear in
   * that action's events.
   */
  public String sourceTag = "";

  /**
   * Packs a song with view type 3 so readShareArguments can restore it; the other factories follow
   * the same pattern with album 2, playlist 4 and artist 1.
   */
  public static ShareFragment newSongInstance(Song song, int viewType) {
    ShareFragment shareFragment = new ShareFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_DATA, song);
    args.putInt(ARG_VIEW_TYPE, viewType);
    shareFragment.setArguments(args);
    return shareFragment;
  }

  public static ShareFragment newAlbumInstance(Album album, int viewType) {
    ShareFragment shareFragment = new ShareFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_DATA, album);
    args.putInt(ARG_VIEW_TYPE, viewType);
    shareFragment.setArguments(args);
    return shareFragment;
  }

  public static ShareFragment newPlaylistInstance(Playlist playlist, int viewType) {
    ShareFragment shareFragment = new ShareFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_DATA, playlist);
    args.putInt(ARG_VIEW_TYPE, viewType);
    shareFragment.setArguments(args);
    return shareFragment;
  }

  public static ShareFragment newArtistInstance(Artist artist, int viewType) {
    ShareFragment shareFragment = new ShareFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_DATA, artist);
    args.putInt(ARG_VIEW_TYPE, viewType);
    shareFragment.setArguments(args);
    return shareFragment;
  }


  /**
   * Each helper is created only when missing, so calling this again does not register the dialog
   * callback a second time.
   */
  @Override
  public void initHelpers() {
    // SDK has not been initialized
    if (!FacebookSdk.isInitialized()) {
      FacebookSdk.sdkInitialize(getHostActivity());
    }

    if (callbackManager == null) {
      callbackManager = CallbackManager.Factory.create();
    }

    // The dialog is bound to the callback manager when it is made; without that, results forwarded
    // from onActivityResult would not reach this class.
    if (shareDialog == null) {
      shareDialog = new ShareDialog(getHostActivity());
      if (callbackManager != null) {
        shareDialog.registerCallback(callbackManager, this);
      }
    }

    // Arguments are read here, so viewType and the item are set before bindData or any share
    // method reads them.
    if (getArguments() != null) {
      readShareArguments(getArguments());
    }
  }

  @Override
  public void onResumeHook() {

  }

  @Override
  public void onPauseHook() {

  }

  @Override
  public int getLayoutResId() {
    return R.layout.lm_fragment_common_share;
  }

  @Override
  public void onRightButtonClick() {

  }

  @Override
  public void onLeftButtonClick() {
    // The left button acts as a back press on the host activity.
    getHostActivity().onBackPressed();
  }

  /**
   * Restores viewType and the matching item from the bundle, then builds shareUrl from the item
   * id, for example a song id gives a shareSong URL ending in that id. A null bundle or an unknown
   * type leaves the item and shareUrl unset.
   */
  public final void readShareArguments(Bundle arg) {
    if (arg != null) {
      viewType = arg.getInt(ARG_VIEW_TYPE);
      switch (viewType) {
        case 3:
          song = arg.getParcelable(ARG_DATA);
          if (song != null) {
            shareLink = "https://www.music-share.example/shareSong.do?songId=" + song.getSongId();
            shareUrl = "https://www.music-share.example/shareSong.do?songId=" + song.getSongId();
          }
          break;
        case 2:
          album = arg.getParcelable(ARG_DATA);
          if (album != null) {
            shareLink = "https://www.music-share.example/shareAlbum.do?albumId=" + album.getAlbumId();
            shareUrl = "https://www.music-share.example/shareAlbum.do?albumId=" + album.getAlbumId();
          }
          break;
        case 4:
          playlist = arg.getParcelable(ARG_DATA);
          if (playlist != null) {
            shareLink = "https://www.music-share.example/sharePl.do?playlistId=" + playlist.getPlaylistId();
            shareUrl = "https://www.music-share.example/sharePl.do?playlistId=" + playlist.getPlaylistId();
          }
          break;
        case 1:
          artist = arg.getParcelable(ARG_DATA);
          if (artist != null) {
            shareLink = "https://www.music-share.example/shareArtist.do?artistId=" + artist.getArtistId();
            shareUrl = "https://www.music-share.example/shareArtist.do?artistId=" + artist.getArtistId();
          }
          break;

        default:
          break;
      }
    }

    // The share link is always replaced by the short link
    shareLink = "short.example/app";
  }

  /**
   * Fills the header for the current type; each bind method reads its item without a null check,
   * so the item must be present for the types 1 to 4.
   */
  @Override
  public void bindData() {
    switch (viewType) {
      case 3:
        bindSong(song);
        break;
      case 2:
        bindAlbum(album);
        break;
      case 4:
        bindPlaylist(playlist);
        break;
      case 1:
        bindArtist(artist);
        break;
      default:
        break;
    }
  }

  public void setSourceTag(String sourceTag) {
    this.sourceTag = sourceTag;
  }

  @Override
  public void initListeners() {
    // The same click handler serves all six share options; onSingleClick chooses the action by
    // view id.
    registerClickListeners(mTvFaceBook, mTvTwitter, mTvCopyLink, mTvShareFriend, mTvPath, mTvInstagram);
  }

  @Override
  public void onSingleClick(View v) {
    switch (v.getId()) {
      case R.id.common_share_tv_path:
        shareToPath();
        break;
      case R.id.common_share_tv_instagram:
        shareToInstagram();
        break;
      case R.id.common_share_tv_copy_link:
        copyLinkToClipboard();
        break;
      case R.id.common_share_tv_twitter:
        shareToTwitter();
        break;
      case R.id.common_share_tv_facebook:
        shareToFacebook();
        break;
      case R.id.artist_share_tv_friend:
        shareWithFriend();
        break;
    }
  }

  /**
   * Uses the Twitter app when its package is installed; otherwise it opens an in-app web view with
   * the Twitter-form message, added as a child fragment over the main container.
   */
  public final void shareToTwitter() {
    shareMethod = "twitter";
    logShareEvent("share_method_selected", false);
    if (isPackageInstalled(getBaseActivity(), "com.twitter.android")) {

      shareToTwitterComposer(getHostActivity(), shareLink);
    } else {
      addChildFragment(R.id.main_container,
          LMWebView.newInstance(buildShareMessage(shareLink, ShareFragment.ShareTarget.TWITTER),
              222), LMWebView.TAG);
    }
  }

  /**
   * Opens the tweet composer with the Twitter-form message for shareText. The result arrives under
   * REQUEST_CODE_TWEET, and any exception here is only printed, so the user gets no feedback.
   */
  public final void shareToTwitterComposer(Context context, String shareText) {
      try {
          Intent intent = new TweetComposer.Builder(context)
                  .text(buildShareMessage(shareText, ShareTarget.TWITTER))
                  .createIntent();
          this.startActivityForResult(intent, REQUEST_CODE_TWEET);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
  }

  /**
   * The completion event for Facebook is logged later, in onSuccess, once the dialog reports a
   * result.
   */
  public final void shareToFacebook() {
    shareMethod = "facebook";
    logShareEvent("share_method_selected", false);
    showFacebookDialog(shareDialog, shareLink);
  }

  /**
   * Path gets plain text from buildShareText rather than a Twitter or Facebook message.
   */
  public final void shareToPath() {
    launchPathShare();
  }

  /**
   * Downloads the item's large image, stamps the app logo on it, saves it as a file and hands its
   * Uri to Instagram. When storage is unavailable, the load fails or any step throws, nothing is
   * shown to the user.
   */
  public final void shareToInstagram() {
    shareMethod = "instagram";
    logShareEvent("share_method_selected", false);

    ImageUtils.loadBitmap(buildImageUrl(), new ImageUtils.BitmapCallback() {
      @Override
      public void onLoadSucceeded(String url, Bitmap bitmap) {
        try {
          if (!AppUtil.isStorageAvailable()) {
            return;
          }

          // The file name takes the current time in milliseconds, so each share writes a separate
          // file.
          Uri shareImagePathUri = AppUtil.saveBitmapAsUri(buildShareImage(bitmap),
              "ShareInstagramTemp" + String.valueOf(System.currentTimeMillis()));

          launchInstagramShare(shareImagePathUri);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onLoadFailed(String url) {

      }
    });
  }

  /**
   * Copies shareUrl, the full item URL rather than the short link, and logs a completion event at
   * once, because the clipboard write has no later result to wait for.
   */
  public final void copyLinkToClipboard() {
    shareMethod = "linkShare";
    logShareEvent("share_method_selected", false);

    ClipboardManager clipManager;
    ClipData myClip;
    clipManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    myClip = ClipData.newPlainText("Link", shareUrl);
    clipManager.setPrimaryClip(myClip);
    logShareEvent("share_complete", true);

    ToastUtils.showToastText(getHostActivity(),
        getResources().getString(R.string.share_clipboard), Toast.LENGTH_SHORT);
  }

  /**
   * Guest users get the login dialog and no analytics event; the host activity is cast to
   * LMHomeActivity for that dialog, so it must be one.
   */
  public final void shareWithFriend() {
    if (UserOffline.isGuest()) {
      SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
      return;
    }

    shareMethod = "friendShare";
    logShareEvent("share_method_selected", false);

    openFriendShareScreen();
  }

  /**
   * Replaces the main container with the friend-share screen for the current item, passing
   * viewType and shareUrl along; an unknown type does nothing.
   */
  public final void openFriendShareScreen() {
    switch (viewType) {
      case 3:
        replaceFragment(R.id.main_container,
            ShareWithFriendFragment.newInstanceForSong(song, viewType, shareUrl), ShareWithFriendFragment.TAG,
            false);
        break;
      case 2:
        replaceFragment(R.id.main_container,
            ShareWithFriendFragment.newInstanceForAlbum(album, viewType, shareUrl), ShareWithFriendFragment.TAG,
            false);
        break;
      case 4:
        replaceFragment(R.id.main_container,
            ShareWithFriendFragment.newInstanceForPlaylist(playlist, viewType, shareUrl), ShareWithFriendFragment.TAG,
            false);
        break;
      case 1:
        replaceFragment(R.id.main_container,
            ShareWithFriendFragment.newInstanceForArtist(artist, viewType, shareUrl), ShareWithFriendFragment.TAG,
            false);
        break;
      default:
        break;
    }
  }

  /**
   * Song layout: square avatar visible, round avatar gone, upper-case type label, and a copy-link
   * label built from the lower-case type word.
   */
  public void bindSong(Song song) {
    mArtistImgAvatar.setVisibility(View.GONE);
    mImgAvatar.setVisibility(View.VISIBLE);

    mTvName.setText(song.getSongName());
    mTvType.setText(getResString(R.string.song).toUpperCase());

    ImageUtils.loadSongImage(song.getSongId(), mImgAvatar);

    String shareType = getString(R.string.song).toLowerCase();
    mTvCopyLink.setText(getString(R.string.artist_share_copy_link, shareType));
  }

  public void bindAlbum(Album album) {
    mArtistImgAvatar.setVisibility(View.GONE);
    mImgAvatar.setVisibility(View.VISIBLE);

    mTvName.setText(album.getAlbumName());
    mTvType.setText(getResString(R.string.album).toUpperCase());

    ImageUtils.loadUrlOrFileUid(album.getAlbumSImgPath(), mImgAvatar);

    String shareType = getString(R.string.album).toLowerCase();
    mTvCopyLink.setText(getString(R.string.artist_share_copy_link, shareType));
  }

  public void bindArtist(Artist artist) {
    mArtistImgAvatar.setVisibility(View.VISIBLE);
    // INVISIBLE keeps the square avatar's layout space while the round artist avatar is shown,
    // unlike GONE in the other bind methods; the artist type label is also not upper-cased.
    mImgAvatar.setVisibility(View.INVISIBLE);

    mTvName.setText(artist.getArtistName());
    mTvType.setText(getResString(R.string.artist));

    ImageUtils.loadArtistProfile(artist.getArtistSImgPath(), mArtistImgAvatar);

    String shareType = getString(R.string.artist).toLowerCase();
    mTvCopyLink.setText(getString(R.string.artist_share_copy_link, shareType));
  }

  public void bindPlaylist(Playlist playlist) {
    mArtistImgAvatar.setVisibility(View.GONE);
    mImgAvatar.setVisibility(View.VISIBLE);

    mTvName.setText(playlist.getPlaylistName());
    mTvType.setText(getResString(R.string.playlist).toUpperCase());

    ImageUtils.loadUrlOrFileUid(playlist.getPlaylistSImgPath(), mImgAvatar);

    String shareType = getString(R.string.playlist).toLowerCase();
    mTvCopyLink.setText(getString(R.string.artist_share_copy_link, shareType));
  }

  /**
   * Any result for REQUEST_CODE_TWEET is logged as a completed share whatever resultCode says;
   * every other request code goes to the Facebook callback manager, which sends dialog results to
   * the callbacks below.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (requestCode == REQUEST_CODE_TWEET) {
      logShareEvent("share_complete", true);
    } else if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }

  }

  /**
   * Only a successful Facebook share logs share_complete; cancel and error just show a toast.
   */
  @Override
  public void onSuccess(Sharer.Result result) {
    logShareEvent("share_complete", true);
    ToastUtils.showToastText(getHostActivity(),
        getString(R.string.share_fb_success),
        Toast.LENGTH_SHORT);
  }

  @Override
  public void onCancel() {
    ToastUtils.showToastText(getHostActivity(),
        getString(R.string.share_fb_canceled),
        Toast.LENGTH_SHORT);
  }

  @Override
  public void onError(FacebookException error) {
    ToastUtils.showToastText(getHostActivity(),
        getString(R.string.share_fb_failed),
        Toast.LENGTH_SHORT);
  }

  /**
   * Returns at once when no dialog exists. The content URL comes from the shareUrl field, not from
   * the shareLink parameter. When the dialog cannot show link content, a toast says so, and any
   * exception is only logged.
   */
  public final void showFacebookDialog(ShareDialog shareDialog, String shareLink) {
    if (shareDialog == null) {
      return;
    }

    try {
      if (ShareDialog.canShow(ShareLinkContent.class)) {

        Uri contentUrl = Uri.parse(shareUrl);
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
            .setContentUrl(contentUrl)
            .build();

        shareDialog.show(shareContent);
        return;
      }

      ToastUtils.showToastText(getHostActivity(), getString(R.string.share_fb_cannot_open_dialog),
          Toast.LENGTH_SHORT);
    } catch (Exception e) {
      Logger.error(TAG, e.getMessage());
    }
  }

  /**
   * Songs use an image endpoint keyed by song id, while the other types pass their large image
   * file uid to a generic image endpoint. An unknown type returns an empty string, and a null item
   * for a known type would throw here.
   */
  public final String buildImageUrl() {
    String url = "";
    switch (viewType) {
      case 3:
        url = String.format("https://www.music-share.example/imageSong.do?songId=%s", String.valueOf(song.getSongId()));
        break;
      case 2:
        url = String.format("https://www.music-share.example/image.do?fileuid=%s", album.getAlbumLImgPath());
        break;
      case 4:
        url = String.format("https://www.music-share.example/image.do?fileuid=%s", playlist.getPlaylistLImgPath());
        break;
      case 1:
        url = String.format("https://www.music-share.example/image.do?fileuid=%s", artist.getArtistLImgPath());
        break;
    }
    return url;
  }

  /**
   * Routes to the builder for the current type; for an unknown type the link is returned
   * unchanged.
   */
  public final String buildShareMessage(String shareLink, ShareTarget target) {
    String descriptionMessage = shareLink;
    switch (viewType) {
      case 3:
        descriptionMessage = buildSongMessage(shareLink, target);
        break;
      case 2:
        descriptionMessage = buildAlbumMessage(shareLink, target);
        break;
      case 4:
        descriptionMessage = buildPlaylistMessage(shareLink, target);
        break;
      case 1:
        descriptionMessage = buildArtistMessage(shareLink, target);
        break;
    }
    return descriptionMessage;
  }

  /**
   * Fills the Facebook or Twitter string resource with song name, artist name, the given link and
   * shareUrl; only the Twitter form truncates. For example, a 25-character song name becomes its
   * first 18 characters plus "..", and a 12-character artist name becomes 8 characters plus "..".
   * A null song or another target returns the link unchanged.
   */
  public final String buildSongMessage(String shareLink, ShareTarget target) {
    if (null != song) {
      if (target == ShareTarget.FACEBOOK) {
        shareLink = getString(R.string.share_description_facebook,
            song.getSongName(),
            song.getArtistName(), shareLink, shareUrl
        );
      }
      if (target == ShareTarget.TWITTER) {
        shareLink = getString(R.string.share_description_twitter,
            song.getSongName() != null && song.getSongName().length() > NAME_MAX_LENGTH ?
                song.getSongName().substring(0, NAME_MAX_LENGTH - ELLIPSIS.length())
                    + ELLIPSIS : song.getSongName(),
            song.getArtistName() != null && song.getArtistName().length() > ARTIST_NAME_MAX_LENGTH?
                song.getArtistName().substring(0, ARTIST_NAME_MAX_LENGTH - ELLIPSIS.length())
                    + ELLIPSIS : song.getArtistName(), shareLink, shareUrl
        );
      }
    }
    return shareLink;
  }

  /**
   * Same formats as the song builder, with the album name and the album's main artist name.
   */
  public final String buildAlbumMessage(String shareLink, ShareTarget target) {
    if (null != album) {
      if (target == ShareTarget.FACEBOOK) {
        shareLink = getString(R.string.share_description_facebook,
            album.getAlbumName(),
            album.getMainArtistName(), shareLink, shareUrl
        );
      }
      if (target == ShareTarget.TWITTER) {
        shareLink = getString(R.string.share_description_twitter,
            album.getAlbumName() != null && album.getAlbumName().length() > NAME_MAX_LENGTH ?
                album.getAlbumName().substring(0, NAME_MAX_LENGTH - ELLIPSIS.length())
                    + ELLIPSIS : album.getAlbumName(),
            album.getMainArtistName() != null && album.getMainArtistName().length() > ARTIST_NAME_MAX_LENGTH ?
                album.getMainArtistName().substring(0, ARTIST_NAME_MAX_LENGTH - ELLIPSIS.length())
                    + ELLIPSIS : album.getMainArtistName(), shareLink, shareUrl
        );
      }
    }
    return shareLink;
  }

  /**
   * Same formats as the song builder, with the creator nickname in the artist slot, so it shares
   * the 10-character limit.
   */
  public final String buildPlaylistMessage(String shareLink, ShareTarget target) {
    if (null != playlist) {
      if (target == ShareTarget.FACEBOOK) {
        shareLink = getString(R.string.share_description_facebook,
            playlist.getPlaylistName(),
            playlist.getCreatorNickname(), shareLink, shareUrl
        );
      }
      if (target == ShareTarget.TWITTER) {
        shareLink = getString(R.string.share_description_twitter,
            playlist.getPlaylistName() != null && playlist.getPlaylistName().length() > NAME_MAX_LENGTH ?
                playlist.getPlaylistName().substring(0, NAME_MAX_LENGTH - ELLIPSIS.length())
                    + ELLIPSIS : playlist.getPlaylistName(),
            playlist.getCreatorNickname() != null && playlist.getCreatorNickname().length() > ARTIST_NAME_MAX_LENGTH ?
                playlist.getCreatorNickname().substring(0, ARTIST_NAME_MAX_LENGTH - ELLIPSIS.length())
                    + ELLIPSIS
                : playlist.getCreatorNickname(), shareLink, shareUrl
        );
      }
    }
    return shareLink;
  }

  /**
   * Artist strings take only name, link and shareUrl. The Twitter form allows 30 characters, so a
   * 35-character name becomes 28 characters plus "..".
   */
  public final String buildArtistMessage(String shareLink, ShareTarget target) {
    if (null != artist) {
      if (target == ShareTarget.FACEBOOK) {
        shareLink = getString(R.string.share_description_facebook_artist,
            artist.getArtistName(),
            shareLink, shareUrl
        );
      }
      if (target == ShareTarget.TWITTER) {
        shareLink = getString(R.string.share_description_twitter_artist,
            artist.getArtistName() != null && artist.getArtistName().length() > 30 ?
                artist.getArtistName().substring(0, 30 - ELLIPSIS.length())
                    + ELLIPSIS : artist.getArtistName(),
            shareLink, shareUrl
        );
      }
    }
    return shareLink;
  }

  /**
   * Returns a description line, then a deep link built from the item id, each ending in a newline.
   * For an unknown type or a missing item both parts stay empty, so the result is just two
   * newlines.
   */
  public final String buildShareText() {
    String descriptionMessage = "";
    String shareLink = "";
    switch (viewType) {
      case 3:
        if (null != song) {
          descriptionMessage = getString(R.string.share_description_path,
              song.getSongName(),
              song.getArtistName(), shareUrl
          );
          shareLink = "https://open/music-share.example/song/" + String.valueOf(song.getSongId());
        }
        break;
      case 2:
        if (null != album) {
          descriptionMessage = getString(R.string.share_description_path,
              album.getAlbumName(),
              album.getMainArtistName(), shareUrl
          );
          shareLink = "https://open/music-share.example/album/" + String.valueOf(album.getAlbumId());
        }
        break;
      case 4:
        if (null != playlist) {
          descriptionMessage = getString(R.string.share_description_path,
              playlist.getPlaylistName(),
              playlist.getCreatorNickname(), shareUrl
          );
          shareLink = "https://open/music-share.example/playlist/" + String.valueOf(playlist.getPlaylistId());
        }
        break;
      case 1:
        if (null != artist) {
          descriptionMessage = getString(R.string.share_description_path_artist,
              artist.getArtistName(),
              shareUrl
          );
          shareLink = "https://open/music-share.example/artist/" + String.valueOf(artist.getArtistId());
        }
        break;
    }
    return descriptionMessage + "\n" + shareLink + "\n";
  }

  /**
   * Sends the event with the current item and shareMethod; only song events carry sourceTag, the
   * others pass null. An unknown view type logs nothing.
   */
  public final void logShareEvent(String eventName, boolean shareSuccess) {
    switch (viewType) {
      case 3:
        AnalyticsLogger.logShareEvent(eventName, song, sourceTag, shareSuccess, shareMethod);
        break;
      case 2:
        AnalyticsLogger.logShareEvent(eventName, album, null, shareSuccess, shareMethod);
        break;
      case 4:
        AnalyticsLogger.logShareEvent(eventName, playlist, null, shareSuccess, shareMethod);
        break;
      case 1:
        AnalyticsLogger.logShareEvent(eventName, artist, null, shareSuccess, shareMethod);
        break;
    }
  }

  /**
   * getApplicationInfo throws NameNotFoundException for an absent package, which is turned into
   * false.
   */
  public final boolean isPackageInstalled(Context context, String packageName) {
    try {
      context.getPackageManager().getApplicationInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * A photo at least 1080 pixels on both sides keeps its size. Otherwise the shorter side is
   * scaled to 1080 and the other keeps the aspect ratio. For example, 500x800 becomes 1080x1728,
   * and 1200x900 falls to the landscape branch and becomes 1440x1080. The logo is a square of
   * width/6 set width/16 in from the right and bottom edges; at width 1080 it is 180 pixels drawn
   * at x 833, height minus 247.
   */
  public final Bitmap buildShareImage(Bitmap photo) {
    int width, height;
    if (photo.getWidth() >= IMAGE_SIZE && photo.getHeight() >= IMAGE_SIZE) {
      width = photo.getWidth();
      height = photo.getHeight();
    } else if (photo.getWidth() < photo.getHeight()) {
      // portrait
      width = IMAGE_SIZE;
      height = (int) (((float) photo.getHeight() / (float) photo.getWidth()) * IMAGE_SIZE);
    } else {
      // square or landscape
      width = (int) (((float) photo.getWidth() / (float) photo.getHeight()) * IMAGE_SIZE);
      height = IMAGE_SIZE;
    }

    // The scaled photo covers the whole ARGB canvas at 0,0, so the logo is drawn on top of it.
    Bitmap shareImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(shareImage);
    Paint pic = new Paint();
    Bitmap scaledImage = Bitmap.createScaledBitmap(photo, width, height, true);
    canvas.drawBitmap(scaledImage, 0, 0, pic);

    // App logo in the bottom-right corner
    int imageSize = width / 6;
    int paddingTop = width / 16;
    Bitmap appBitmap = createAppLogoBitmap(imageSize);
    if (appBitmap != null) {
      int imageMargin = imageSize + paddingTop;
      canvas.drawBitmap(appBitmap, width - imageMargin, height - imageMargin, pic);
    }

    return shareImage;
  }

  /**
   * Returns the app logo scaled to a width-by-width square, or null on any exception, in which
   * case buildShareImage leaves out the logo.
   */
  public final Bitmap createAppLogoBitmap(int width) {
    Bitmap bitmap = null;
    try {
      bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, width, true);
      // createScaledBitmap can return its input when no scaling is needed; clearing the reference
      // then keeps the finally block from recycling the bitmap being returned.
      if (scaled == bitmap) {
        bitmap = null;
      }
      return scaled;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Frees the decoded source after a separate scaled copy was made, or after a failure.
      if (bitmap != null) {
        bitmap.recycle();
      }
    }
    return null;
  }

  /**
   * Restricting the intent to the Instagram package opens no chooser. When no activity resolves,
   * the user gets a toast and a store page link instead.
   */
  public void launchInstagramShare(Uri imageUri) {
    Intent share = new Intent(Intent.ACTION_SEND);
    //-	SHOW INSTAGRAM ONLY
    share.setType("image/*");
    share.putExtra(Intent.EXTRA_STREAM, imageUri);
    share.setPackage("com.instagram.android");
    if (share.resolveActivity(getAppContext().getPackageManager()) != null) {
      startActivity(share);
    } else {
      ToastUtils.showToastText(getBaseActivity(), getString(R.string.message_install_app), Toast.LENGTH_LONG);
      AppUtil.openUrl(getBaseActivity(), "market://details?id=com.instagram.android");
    }
  }

  /**
   * Works like launchInstagramShare but sends buildShareText as plain text to the Path package,
   * with the same store fallback.
   */
  public void launchPathShare() {
    Intent share = new Intent(Intent.ACTION_SEND);
    //-	SHOW PATH ONLY
    share.setType("text/*");
    share.putExtra(Intent.EXTRA_TEXT, buildShareText());
    share.setPackage("com.path");
    if (share.resolveActivity(getAppContext().getPackageManager()) != null) {
      startActivity(share);
    } else {
      ToastUtils.showToastText(getBaseActivity(), getString(R.string.message_install_app), Toast.LENGTH_LONG);
      AppUtil.openUrl(getBaseActivity(), "market://details?id=com.path");
    }
  }
}
