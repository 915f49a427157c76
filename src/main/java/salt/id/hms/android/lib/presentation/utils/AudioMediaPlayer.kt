/*
 * Loops one audio URL and keeps the position when paused. initAudio must run first, because it
 * assigns the lateinit player that every other method uses; calling them earlier throws.
 * releaseAudio frees the player, so initAudio must run again before the instance is used.
 */
package salt.id.hms.android.lib.presentation.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import java.util.Timer
import java.util.TimerTask

class AudioMediaPlayer(
    private val audioUrl: String,
) {
    private lateinit var mediaPlayer: MediaPlayer
    private var pausedPosition: Int = 0

    fun initAudio() {
        try {
            val player = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build(),
                )
                setDataSource(audioUrl)
                // Replay from the beginning as soon as playback completes
                setOnCompletionListener {
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            try {
                                this@apply.seekTo(0)
                                this@apply.start()
                            } finally {
                                // Cancelling in finally ends the one-shot timer thread even if
                                // seekTo or start throws.
                                timer.cancel()
                            }
                        }
                    }, 0)
                }
                prepare()
            }
            mediaPlayer = player
        } catch (e: Exception) {
            // Any setup failure is rethrown without its cause, and the player field keeps its
            // previous state.
            throw RuntimeException("AUDIO NOT FOUND")
        }
    }

    fun playAudio() {
        if (!mediaPlayer.isPlaying) {
            // For example, pausing at 12000 ms stores 12000, so the next play seeks there before
            // starting; 0 means resume without seeking.
            pausedPosition.let {
                if (it > 0) {
                    mediaPlayer.seekTo(it)
                }
            }
            mediaPlayer.start()
        }
    }

    fun pauseAudio() {
        if (mediaPlayer.isPlaying) {
            pausedPosition = mediaPlayer.currentPosition
            mediaPlayer.pause()
        }
    }

    fun releaseAudio() {
        pausedPosition = 0
        mediaPlayer.stop()
        mediaPlayer.release()
    }
}
