/*
 * Plays one looping audio source in a service that is both started and bound. onStartCommand
 * passes the URL extra to initAudio, which prepares and starts a new MediaPlayer before swapping
 * it in. Bound clients reach the service through AudioBinder and call playAudio or pauseAudio on
 * the current player. onDestroy cancels the shared replay timer and releases the player.
 */
package salt.id.hms.android.lib.presentation.service

import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import java.util.Timer
import java.util.TimerTask

class AudioService : Service() {

    private val audioBinder: AudioBinder = AudioBinder()
    private var mediaPlayer: MediaPlayer? = null
    private var replayTimer: Timer? = null

    inner class AudioBinder : Binder() {
        fun getAudioService(): AudioService = this@AudioService
    }

    companion object

    /**
     * A null or empty URL leaves the current player as it is. The old player is released only
     * after the new one has prepared and started, so if setup fails, the old one keeps its state
     * and only the new one is released.
     */
    fun initAudio(url: String?) {
        if (url.isNullOrEmpty()) return
        val player = MediaPlayer()
        try {
            player.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build(),
                )
                setDataSource(url)
                // Replay from the beginning two seconds after playback completes
                setOnCompletionListener {
                    // Cancels any pending replay first, so a completion never stacks a second
                    // timer on the same player.
                    replayTimer?.cancel()
                    Timer().also { replayTimer = it }.schedule(object : TimerTask() {
                        override fun run() {
                            this@apply.seekTo(0)
                            this@apply.start()
                        }
                    }, 2000)
                }
                prepare()
                start()
            }
            // The old player's replay timer must be cancelled before that player is released;
            // otherwise its task would call seekTo and start on a released player.
            replayTimer?.cancel()
            mediaPlayer?.release()
            mediaPlayer = player
        } catch (e: Exception) {
            player.release()
            e.printStackTrace()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("salt.id.hms.lib.extra_mp3_file")
        initAudio(url)
        // START_STICKY lets the system recreate the service with a null intent. The URL is then
        // null, and initAudio returns early.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return audioBinder
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        replayTimer?.cancel()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        super.onDestroy()
    }

    fun playAudio() {
        mediaPlayer?.let {
            if (!it.isPlaying) {
                it.start()
            }
        }
    }

    fun pauseAudio() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
    }
}
