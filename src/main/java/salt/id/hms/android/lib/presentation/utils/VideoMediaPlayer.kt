/*
 * Wraps a VideoView so its video loops and can be paused and resumed. The constructor installs
 * both listeners. The MediaPlayer is captured only when the view reports it prepared, so playVideo
 * and pauseVideo do nothing before then.
 */
package salt.id.hms.android.lib.presentation.utils

import android.media.MediaPlayer
import android.widget.VideoView
import java.util.Timer
import java.util.TimerTask

class VideoMediaPlayer(
    val videoView: VideoView,
) {
    private var mediaPlayer: MediaPlayer? = null
    var videoLastPosition: Int = 0

    init {
        initVideo()
    }

    fun initVideo() {
        videoView.setOnPreparedListener { player ->
            mediaPlayer = player
            player?.start()
            // videoLastPosition is never written here, so a caller must set it before preparation.
            // A value of 3000 seeks to 3 s just after playback has started.
            val position = videoLastPosition
            if (position > 0) {
                mediaPlayer?.seekTo(position)
            }
        }
        // Replay from the beginning half a second after playback completes
        videoView.setOnCompletionListener {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    videoView.seekTo(0)
                    videoView.start()
                }
            }, 500)
        }
    }

    fun playVideo() {
        mediaPlayer?.let {
            if (!it.isPlaying)
                it.start()
        }
    }

    fun pauseVideo() {
        mediaPlayer?.let {
            if (it.isPlaying)
                it.pause()
        }
    }
}
