/*
 * Handles the result of loading a share picture for a song-menu entry, and in both outcomes opens
 * the share bottom sheet on the UI thread of the menu's host screen. On success the loaded bitmap
 * is prepared, stored in the media store and attached with its Uri. On failure only the text is
 * shared. Each sheet's target listener turns the chosen target into action names and sends them to
 * the song or podcast analytics. It reads the song, flags and source names from the SongMenuDialog
 * it holds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.share.ShareBottomSheetDialog;
import com.lorvidor.langitmusik.R;

/**
 * SongMenuDialog.shareSongImage creates one of these for each image load, passing text that
 * already ends in the share link.
 */
public class ShareResultCallback implements ImageUtils.BitmapCallback {
    private final String shareText;
    /**
     * Read but never changed here. The callbacks use its host activity for threading and dialogs,
     * and its song, isPodcast, sourcePage and sourceName for analytics.
     */
    private final SongMenuDialog songMenu;

    public ShareResultCallback(final SongMenuDialog songMenu,final  String shareText) {
        this.songMenu = songMenu;
        this.shareText= shareText;
    }
    @Override
    public void onLoadFailed(String originUrl) {
        // Dialogs must be built on the UI thread, so the work is posted there. runOnUiThread runs
        // it at once when the caller is already on that thread.
        songMenu.mainActivity.runOnUiThread(() -> {
            try {
                ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(songMenu.mainActivity,
                        R.style.BottomSheetDialog, songMenu.mainActivity);
                View contentView = songMenu.mainActivity.getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet, null);
                // There is no image Uri on this path, so the sheet shares only the text. The empty
                // second argument is the same as on the success path.
                shareBottomSheetDialog.setShareContent(shareText, "", null);
                shareBottomSheetDialog.setContentView(contentView);
                // The save-to-gallery option is off on both paths.
                shareBottomSheetDialog.setShowSaveGallery(false);
                shareBottomSheetDialog.setListener(new ShareBottomSheetDialog.ShareTargetListener() {
                    @Override
                    public void onTargetSelected(ShareBottomSheetDialog.ShareTarget target) {
                        // These defaults cover every target not tested below. For example,
                        // INSTAGRAM is not mapped on this path, so it ends up as linkshare /
                        // metriclinkshare.
                        String action = "linkshare";
                        String actionEvent = "metriclinkshare";
                        if (target == ShareBottomSheetDialog.ShareTarget.FACEBOOK) {
                            action = "facebookshare";
                            actionEvent = "metricfacebookshare";
                        } else if (target == ShareBottomSheetDialog.ShareTarget.TWITTER) {
                            action = "twittershare";
                            actionEvent = "metrictwittershare";
                        } else if (target == ShareBottomSheetDialog.ShareTarget.WHATSAPP) {
                            action = "whatsappshare";
                            actionEvent = "metricwhatsappshare";
                        }

                        // Songs go to the song-detail event, plus a share-click log when the music
                        // service instance exists. Podcasts go to the podcast share events
                        // instead.
                        if (!songMenu.isPodcast) {
                            GtmEvents.trackSongDetailEvent(songMenu.mainActivity,
                                    action,
                                    songMenu.song,
                                    songMenu.song.getPlaylistTitle(),
                                    actionEvent,
                                    "Pop Up - Song Menu",
                                    "null",
                                    "null",
                                    "Pop Up - Song Menu", songMenu.sourceName
                            );
                            if (LMMusicService.getInstance() != null && songMenu.song != null) {
                                AnalyticsLogger.logShareSongClick(LMMusicService.getInstance(), songMenu.song, songMenu.sourcePage, action);
                            }
                        } else {
                            GtmEvents.trackShareSong(songMenu.mainActivity,
                                    songMenu.song,
                                    action,
                                    "null",
                                    "Pop Up - Song Menu",
                                    songMenu.sourceName
                            );
                            AnalyticsLogger.logSharePodcastClick(action, songMenu.song);
                        }
                    }
                });
                shareBottomSheetDialog.show();
            } catch (Exception e) {
                // Any exception while building or showing the text-only sheet becomes a short
                // toast, so the user still gets feedback.
                ToastUtils.showToastText(songMenu.mainActivity, "Failed to share url", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onLoadSucceeded(String originUrl, Bitmap bitmap) {
        songMenu.mainActivity.runOnUiThread(() -> {
            try {
                // The sheet gets this prepared copy, not the raw downloaded bitmap, both as its
                // preview and as the stored image.
                Bitmap shareBitmap = AppUtils2.prepareShareBitmap(songMenu.mainActivity, bitmap);
                ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(songMenu.mainActivity
                        , R.style.BottomSheetDialog, songMenu.mainActivity);
                View contentView = songMenu.mainActivity.getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet, null);
                shareBottomSheetDialog.setShareImage(shareBitmap);
                // saveBitmapToUri inserts the image into the media store. If that throws, the
                // catch below shows the image failure toast and no sheet appears.
                shareBottomSheetDialog.setShareContent(shareText, "",
                        songMenu.saveBitmapToUri(songMenu.mainActivity, shareBitmap));
                shareBottomSheetDialog.setContentView(contentView);
                shareBottomSheetDialog.setShowSaveGallery(false);
                shareBottomSheetDialog.setListener(new ShareBottomSheetDialog.ShareTargetListener() {
                    @Override
                    public void onTargetSelected(ShareBottomSheetDialog.ShareTarget target) {
                        String action = "linkshare";
                        String actionEvent = "metriclinkshare";
                        if (target == ShareBottomSheetDialog.ShareTarget.FACEBOOK) {
                            action = "facebookshare";
                            actionEvent = "metricfacebookshare";
                        } else if (target == ShareBottomSheetDialog.ShareTarget.INSTAGRAM) {
                            action = "instagramshare";
                            actionEvent = "metricinstagramshare";
                        } else if (target == ShareBottomSheetDialog.ShareTarget.TWITTER) {
                            action = "twittershare";
                            actionEvent = "metrictwittershare";
                        } else if (target == ShareBottomSheetDialog.ShareTarget.WHATSAPP) {
                            action = "whatsappshare";
                            actionEvent = "metricwhatsappshare";
                        }

                        if (!songMenu.isPodcast) {
                            GtmEvents.trackSongDetailEvent(songMenu.mainActivity,
                                    action,
                                    songMenu.song,
                                    songMenu.song.getPlaylistTitle(),
                                    actionEvent,
                                    "Pop Up - Song Menu",
                                    "null",
                                    "null",
                                    "Pop Up - Song Menu", songMenu.sourceName
                            );
                            if (LMMusicService.getInstance() != null && songMenu.song != null) {
                                AnalyticsLogger.logShareSongClick(LMMusicService.getInstance(), songMenu.song, songMenu.sourcePage, action);
                            }
                        } else {
                            GtmEvents.trackShareSong(songMenu.mainActivity,
                                    songMenu.song,
                                    action,
                                    "null",
                                    "Pop Up - Song Menu",
                                    songMenu.sourceName
                            );
                            AnalyticsLogger.logSharePodcastClick(action, songMenu.song);
                        }
                    }
                });
                shareBottomSheetDialog.show();
            } catch (Exception e) {
                // Any failure while preparing, storing or showing becomes a toast, worded for the
                // image.
                ToastUtils.showToastText(songMenu.mainActivity, "Failed to share image", Toast.LENGTH_SHORT);
            }
        });
    }
}
