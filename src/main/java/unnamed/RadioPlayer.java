/*
 * Facade player that builds a single inner player from its settings bundle: StationPlayer when a
 * station mount is given, StreamUrlPlayer when a stream URL is given. Playback calls and state
 * queries are forwarded to that inner player. Its callbacks come back through this object's notify
 * methods, and status 202 is reported as an error. The player also watches system settings for
 * changes to the music volume: a volume of 0 pauses, and a nonzero volume resumes only from status
 * 205. The observer is unregistered on release.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.exoplayer2.Format;

public final class RadioPlayer extends BasePlayer
{
	/**
	 * Set once in the constructor; every delegated call goes to it.
	 */
	public final BasePlayer player;
	public AudioManager audioManager;
	public VolumeObserver volumeObserver;
	private Context appContext;

	public RadioPlayer(Context context, Bundle settings)
	{
		super(context, settings);

		PlayerPreconditions.checkContext(context);

		final String stationMount = settings.getString(RadioPlayer.KEY_STATION_MOUNT);
		final String streamUrl = settings.getString(RadioPlayer.KEY_STREAM_URL);

		// The two keys are mutually exclusive and one must be non-empty; otherwise construction
		// throws IllegalArgumentException. A key set to an empty string counts as unset.
		if (!TextUtils.isEmpty(stationMount) && !TextUtils.isEmpty(streamUrl))
		{
			throw new IllegalArgumentException(
					"\"settings.SETTINGS_STATION_MOUNT\" and " + "\"settings.SETTINGS_STREAM_URL\" can't be set at the same time."
			);
		}

		if (!TextUtils.isEmpty(stationMount))
		{
			player = new StationPlayer(context, settings);
		}
		else if (!TextUtils.isEmpty(streamUrl))
		{
			player = new StreamUrlPlayer(context, settings);
		}
		else
		{
			throw new IllegalArgumentException("\"settings.SETTINGS_STATION_MOUNT\" or " + "\"settings.SETTINGS_STREAM_URL\" must be set");
		}

		// The listener fields are already set here, because instance initializers run after
		// super() and before this body.
		player.setMetadataListener(metadataListener);
		player.setInfoListener(infoListener);
		player.setPositionListener(positionListener);
		player.setStatusListener(statusListener);
		player.setFormatListener(formatListener);

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// A Handler built without a looper binds to the calling thread's looper, so construction
		// needs a thread with a looper, and onChange runs on it.
		volumeObserver = new VolumeObserver(new Handler());
		appContext = context.getApplicationContext();
		// Watches all of Settings.System including descendants. internalRelease must unregister
		// the observer.
		appContext.getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, volumeObserver
		);
	}

	@Override
	public void internalPause()
	{
		player.pause();
	}

	@Override
	public void internalPlay()
	{
		final int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (streamVolume == 0)
		{
			// Raise a muted stream to 40% of its maximum before playing
			final float defaultStreamVolume = 0.4F;
			// With a maximum of 15 this is round(6.0) = 6. Flags 0 shows no volume UI.
			final int maxVolume = Math.round(defaultStreamVolume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
		}
		player.play();
	}

	@Override
	public void internalStop()
	{
		player.stop();
	}

	@Override
	public void internalSeekTo(int position)
	{
		player.seekTo(position);
	}

	@Override
	public void internalRelease()
	{
		// Unregistered before the inner player is released, so later volume changes no longer call
		// pause or play here.
		appContext.getContentResolver().unregisterContentObserver(volumeObserver);
		player.release();
	}

	@Override
	public boolean isPausable()
	{
		// Always pausable, whatever the inner player reports.
		return true;
	}

	@Override
	public boolean isSeekable()
	{
		return player.isSeekable();
	}

	@Override
	public boolean isLive()
	{
		return player.isLive();
	}

	@Override
	public String getDebugName()
	{
		return StringResources.tag("TritonPlayer");
	}

	@Override
	public void setVolume(float volume)
	{
		player.setVolume(volume);
	}

	@Override
	public int getDuration()
	{
		return player.getDuration();
	}

	@Override
	public Bundle getLastMetadata()
	{
		return player.getLastMetadata();
	}

	@Override
	public int getLastErrorCode()
	{
		return player.getLastErrorCode();
	}

	@Override
	public int getPosition()
	{
		return player.getPosition();
	}

	@Override
	public int getStatus()
	{
		return player.getStatus();
	}

	@Override
	public float getVolume()
	{
		return player.getVolume();
	}

	@Override
	public Bundle getSettings()
	{
		return player.getSettings();
	}

	/**
	 * Keys and values for the settings bundle; KEY_STATION_MOUNT and KEY_STREAM_URL choose the
	 * inner player in the constructor.
	 */
	final public static String KEY_TIMESHIFT_ENABLED = "timeshift_enabled";
	final public static String KEY_DMP_SEGMENTS = "dmp_segments";
	final public static String KEY_STATION_BROADCASTER = "station_broadcaster";
	final public static String KEY_STATION_MOUNT = "station_mount";
	final public static String KEY_STATION_NAME = "station_name";
	final public static String KEY_STREAM_URL = "stream_url";
	final public static String KEY_MIME_TYPE = "mime_type";
	final public static String KEY_AUTH_TOKEN = "auth_token";
	final public static String KEY_AUTH_KEY_ID = "auth_key_id";
	final public static String KEY_AUTH_SECRET_KEY = "auth_secret_key";
	final public static String KEY_AUTH_REGISTERED_USER = "auth_registered_user";
	final public static String KEY_AUTH_USER_ID = "auth_user_id";
	final public static String KEY_TARGETING_PARAMS = "targeting_params";
	final public static String KEY_TARGETING_LOCATION_TRACKING_ENABLED = "targeting_location_tracking_enabled";
	final public static String KEY_MEDIA_ITEM_METADATA = "mediaItemMetadata";
	final public static String KEY_TRANSPORT = "transport";
	final public static String MIME_AAC = "audio/aac";
	final public static String MIME_MPEG = "audio/mpeg";
	final public static String FORMAT_FLV = "flv";
	final public static String FORMAT_HLS = "hls";
	final public static String FORMAT_SC = "sc";
	final public static String LOW_DELAY = "low_delay";
	final public static String KEY_TTAGS = "ttags";

	final public static String KEY_PLAYER_SERVICES_REGION = "PlayerServicesRegion";
	final public static String KEY_FORCE_DISABLE_EXOPLAYER = "ForceDisableExoPlayer";

	public final BasePlayer.MetadataListener metadataListener = new BasePlayer.MetadataListener()
	{
		@Override
		public void onMetadata(BasePlayer player, Bundle metadata)
		{
			notifyMetadata(metadata);
		}
	};

	public final BasePlayer.InfoListener infoListener = new BasePlayer.InfoListener()
	{
		@Override
		public void onInfo(BasePlayer player, Bundle info)
		{
			notifyInfo(info);
		}
	};

	public final BasePlayer.StatusListener statusListener = new BasePlayer.StatusListener()
	{
		@Override
		public void onStatusChanged(BasePlayer player, int status)
		{
			// Status 202 goes to notifyError with the inner player's last error code instead of
			// being reported as a status change.
			if (status == 202)
			{
				notifyError(player.getLastErrorCode());
			}
			else
			{
				notifyStatusChanged(status);
			}
		}
	};

	public final BasePlayer.FormatListener formatListener = new BasePlayer.FormatListener()
	{
		@Override
		public void onFormat(BasePlayer player, Format format)
		{
			notifyFormat(format);
		}
	};

	public final BasePlayer.PositionListener positionListener = new BasePlayer.PositionListener()
	{
		@Override
		public void onPosition(BasePlayer player, int position, int duration)
		{
			notifyPosition(position, duration);
		}
	};

	public String getStationName() {
		// Station details exist only for a StationPlayer; a stream-URL player gives null.
		return (this.player instanceof StationPlayer) ? ((StationPlayer)this.player).getStationName() : null;
	}

	public String getStreamUrl() {
		// Any other player is cast to StreamUrlPlayer, the only other type the constructor builds,
		// and its URL is read from its settings under stream_url.
		return (this.player instanceof StationPlayer) ? ((StationPlayer)this.player).getStreamUrl() : ((StreamUrlPlayer)this.player).getSettings().getString("stream_url");
	}

	public String getStationBroadcaster() {
		return (this.player instanceof StationPlayer) ? ((StationPlayer)this.player).getStationBroadcaster() : null;
	}

	public class VolumeObserver extends ContentObserver {
		public VolumeObserver(Handler handler) {
			super(handler);
		}

		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		/**
		 * Runs on any system-settings change and re-reads the music volume. 0 pauses, a nonzero
		 * volume plays only from status 205, and other statuses are left alone.
		 */
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			int audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(audioVolume == 0) {
				pause();
			} else if(getStatus() == 205 && audioVolume > 0) {
				play();
			}

		}
	}

	/**
	 * Passes the route to whichever concrete inner player was built.
	 */
	public void setMediaRoute(MediaRouter.RouteInfo routeInfo) {
		if (this.player instanceof StationPlayer) {
			((StationPlayer)this.player).setMediaRoute(routeInfo);
		} else {
			((StreamUrlPlayer)this.player).setMediaRoute(routeInfo);
		}
	}
}
