/*
 * Plays the local audio file of one inbox message at a time and reports its state through local
 * broadcasts whose action is the message's trid, with an "AudioAction" extra of 1 for playing, 0
 * for stopped, 2 for error and 3 for progress. A call to play first gets audio focus in
 * requestAudioFocus, then initMediaPlayer prepares the file asynchronously, and onPrepared calls
 * play again, which starts playback. The notification field marks the current message: pause, play
 * and stop act only when the trids match it. stopPlayer releases the player, abandons focus and
 * clears notification. A Handler runnable polls the player position every 100 ms while a player
 * exists.
 */
package com.pritanor.android.smartechappinbox.helpers

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData

/** @suppress */
class SMTMediaPlayer(
    val context: Context
) : MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnSeekCompleteListener,
    AudioManager.OnAudioFocusChangeListener {

    private var mediaPlayer: MediaPlayer? = null
    private var notification: SMTInboxMessageData? = null
    /**
     * True only from onPrepared until completion, error or release; start, pause and seekTo are
     * guarded by it because the player cannot take them before preparation.
     */
    private var mIsPrepared: Boolean = false
    /**
     * A Handler built with no Looper binds to the creating thread's looper, so this object must be
     * created on a looper thread; the progress runnable runs there.
     */
    var seekHandler = Handler()
    /**
     * Guards the focus flags, which are written both from the focus request result and from the
     * GAIN callback.
     */
    private val focusLock = Any()
    /**
     * Set once focus is granted; while true, initSetup goes straight to initMediaPlayer without
     * asking for focus again.
     */
    private var playbackNowAuthorized = false
    /**
     * Set when Android O or later answers AUDIOFOCUS_REQUEST_DELAYED; initSetup then waits instead
     * of asking again, and the later AUDIOFOCUS_GAIN callback creates the player.
     */
    private var playbackDelayed = false
    /**
     * Assigned only in requestAudioFocus; any exception from removeAudioFocus is logged by its
     * catch.
     */
    private lateinit var audioManager: AudioManager
    private lateinit var audioFocusRequest: AudioFocusRequest

    /**
     * Posts itself again every 100 ms while a player exists and broadcasts only while it is
     * playing, so a paused player keeps polling without sending progress. An exception ends the
     * loop because the re-post is skipped. For example, at 1500 ms into a 30000 ms clip it sends
     * progress 1500 and max 30000.
     */
    private val moveSeekBarThread: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer!!.isPlaying) {
                        val currentDuration = mediaPlayer!!.currentPosition
                        val mmax = mediaPlayer!!.duration
                        notifyPlayingProgress(currentDuration, mmax)
                    }
                    seekHandler.postDelayed(this, 100)
                } catch (e: Throwable) {
                    SMTLogger.printStackTrace(e)
                }
            }
        }
    }

    /**
     * Creates a new player for the message's local file and starts asynchronous preparation;
     * playback begins later in onPrepared. Any failure here, such as a bad path in setDataSource,
     * releases the partly built player and broadcasts an error for this message.
     */
    private fun initMediaPlayer(smtInboxMessageData: SMTInboxMessageData) {
        try {
            mediaPlayer = MediaPlayer().apply {
                setOnCompletionListener(this@SMTMediaPlayer)
                setOnErrorListener(this@SMTMediaPlayer)
                setOnPreparedListener(this@SMTMediaPlayer)
                setOnSeekCompleteListener(this@SMTMediaPlayer)
            }
            mediaPlayer?.apply {
                reset()
                val attrBuilder = AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                setAudioAttributes(attrBuilder.build())
                smtInboxMessageData.apply {
                    setDataSource(this.mMediaLocalPath)
                }
                prepareAsync()
                // The progress loop starts before preparation ends; it sends nothing until
                // isPlaying becomes true.
                seekHandler.postDelayed(moveSeekBarThread, 100)
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            mediaPlayer?.release()
            mediaPlayer = null
            notifyPlayerError(smtInboxMessageData)
        }
    }

    /**
     * Starts the player only when focus is already held. Otherwise it asks for focus, unless a
     * delayed grant is pending, in which case onAudioFocusChange creates the player later.
     */
    private fun initSetup(smtInboxMessageData: SMTInboxMessageData) {
        if (playbackNowAuthorized) {
            // Audio Focus Granted, Start Media player
            initMediaPlayer(smtInboxMessageData)
        } else {
            if (!playbackDelayed)
                requestAudioFocus()
        }
    }

    private fun notifyAudioPlaying() {
        if (notification != null) {
            try {
                // Receivers listen for the message's trid as the intent action.
                val inboxNCMessage = Intent(notification?.smtPayload?.trid)
                inboxNCMessage.putExtra("AudioAction", 1)
                inboxNCMessage.putExtra("AudioProgressRate", mediaPlayer!!.currentPosition)
                inboxNCMessage.putExtra("AudioMaxDuration", mediaPlayer!!.duration)
                sendLocalBroadCast(inboxNCMessage)
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }
    }

    private fun notifyAudioStop() {
        if (notification != null) {
            try {
                val inboxNCMessage = Intent(notification?.smtPayload?.trid)
                inboxNCMessage.putExtra("AudioAction", 0)
                sendLocalBroadCast(inboxNCMessage)
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }
    }

    /**
     * Takes the message as a parameter, so callers can report an error for a specific message; a
     * null message sends nothing.
     */
    private fun notifyPlayerError(smtInboxMessageData: SMTInboxMessageData?) {
        if (smtInboxMessageData != null) {
            try {
                val inboxNCMessage = Intent(smtInboxMessageData.smtPayload.trid)
                inboxNCMessage.putExtra("AudioAction", 2)
                sendLocalBroadCast(inboxNCMessage)
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }
    }

    private fun notifyPlayingProgress(currentDuration: Int, mmax: Int) {
        if (notification != null) {
            try {
                val inboxNCMessage = Intent(notification?.smtPayload?.trid)
                inboxNCMessage.putExtra("AudioAction", 3)
                inboxNCMessage.putExtra("AudioProgressRate", currentDuration)
                inboxNCMessage.putExtra("AudioMaxDuration", mmax)
                sendLocalBroadCast(inboxNCMessage)
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }
    }

    /**
     * Pauses only a prepared, playing player and sends no broadcast; the progress loop keeps
     * running but stops reporting.
     */
    private fun pauseMedia() {
        if (mIsPrepared) {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
        }
    }

    /**
     * Resumes a prepared player and broadcasts playing. If preparation has not finished, or was
     * lost through an error, it discards the player and prepares the current message again, and
     * onPrepared then calls play to start it.
     */
    private fun playMedia() {
        if (mediaPlayer != null)
            try {
                if (mIsPrepared) {
                    if (!mediaPlayer?.isPlaying!!) {
                        mediaPlayer?.start()
                        notifyAudioPlaying()
                    }
                } else if (!mIsPrepared) {
                    seekHandler.removeCallbacks(moveSeekBarThread)
                    mediaPlayer?.release()
                    initMediaPlayer(notification!!)
                }
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
    }

    /**
     * Abandons focus with the same API family used to request it and clears both flags, so the
     * next play asks for focus again.
     */
    private fun removeAudioFocus() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
            } else {
                @Suppress("DEPRECATION")
                audioManager.abandonAudioFocus(this)
            }
            playbackNowAuthorized = false
            playbackDelayed = false
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * On Android O and later it asks for lasting focus and allows a delayed grant. A grant leads
     * through initSetup to initMediaPlayer; a delayed answer leaves playbackDelayed set, so
     * initSetup waits for the GAIN callback; a failure broadcasts an error. Older versions have no
     * delayed grant, so any answer other than granted is an error.
     */
    private fun requestAudioFocus() {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            val res: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val playbackAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
                        setAudioAttributes(playbackAttributes)
                        setAcceptsDelayedFocusGain(true)
                        setOnAudioFocusChangeListener(this@SMTMediaPlayer, Handler())
                        build()
                    }
                res = audioManager.requestAudioFocus(audioFocusRequest)
                synchronized(focusLock) {
                    playbackNowAuthorized = when (res) {
                        AudioManager.AUDIOFOCUS_REQUEST_FAILED -> false
                        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> true
                        AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                            playbackDelayed = true
                            false
                        }
                        else -> false
                    }
                }
                // Only an outright refusal is reported; a delayed answer falls through to
                // initSetup, which then does nothing.
                if (!playbackNowAuthorized && !playbackDelayed) {
                    notifyPlayerError(notification)
                    return
                }

            } else {
                @Suppress("DEPRECATION")
                res = context.getSystemService(Context.AUDIO_SERVICE).run {
                    (this as AudioManager).requestAudioFocus(
                        this@SMTMediaPlayer,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request permanent focus.
                        AudioManager.AUDIOFOCUS_GAIN
                    )
                }
                playbackNowAuthorized = res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                if (!playbackNowAuthorized) {
                    notifyPlayerError(notification)
                    return
                }
            }
            // play sets notification before setup reaches this point, so it is non-null on that
            // path.
            initSetup(notification!!)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    private fun sendLocalBroadCast(inboxNCMessage: Intent) {
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(inboxNCMessage)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Either carries out a pending delayed request or, after a duck or a transient loss,
            // resumes a prepared player at full volume.
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (playbackDelayed) {
                    synchronized(focusLock) {
                        playbackDelayed = false
                    }
                    initMediaPlayer(notification!!)
                } else if (mIsPrepared && mediaPlayer != null) {
                    if (!mediaPlayer!!.isPlaying)
                        mediaPlayer!!.start()
                    mediaPlayer!!.setVolume(1.0f, 1.0f)
                }
            }
            // A lasting loss ends playback. stop reaches stopPlayer, which already abandons focus,
            // broadcasts stop and clears notification.
            AudioManager.AUDIOFOCUS_LOSS -> {
                playbackDelayed = false
                stop(notification!!)
                playbackNowAuthorized = false
                playbackDelayed = false
                notifyAudioStop()
            }
            // A transient loss pauses without releasing, so a later GAIN resumes from the same
            // position.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                playbackDelayed = false
                mediaPlayer?.let {
                    if (it.isPlaying)
                        pause(notification!!)
                }
            }
            // Ducking lowers the volume to 10 percent instead of pausing; GAIN restores it to 1.0.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying)
                    mediaPlayer!!.setVolume(0.1f, 0.1f)
            }
        }
    }

    /**
     * Completion releases everything, so playing the same message again starts with a new focus
     * request and a new player.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        mIsPrepared = false
        stopPlayer()
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     * Only the three listed codes are logged and broadcast as errors; other codes return without
     * either.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        mIsPrepared = false
        var message = ""
        when (what) {
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> message = "MEDIA ERROR SERVER DIED "
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> message =
                "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK "
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> message = "MEDIA ERROR UNKNOWN "
            else -> return true
        }
        SMTLogger.d("SMTInboxAudioPlayerService", "$message$extra")
        notifyPlayerError(notification)
        return true
    }

    /**
     * The current message's trid matches, so play calls playMedia, which starts playback now that
     * mIsPrepared is true.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        mIsPrepared = true
        if (notification != null) {
            play(notification!!)
        }
    }

    override fun onSeekComplete(mp: MediaPlayer) {
    }

    /**
     * Requests for any message other than the current one are ignored.
     */
    fun pause(smtInboxMessageData: SMTInboxMessageData) {
        if (notification != null && notification!!.smtPayload.trid == smtInboxMessageData.smtPayload.trid) {
            pauseMedia()
        }
    }

    /**
     * The same message with a live player is resumed or prepared again. A different message first
     * stops the current one, which broadcasts stop for it. With no player, as after completion or
     * while focus is delayed, the message is stored and setup runs again.
     */
    fun play(smtInboxMessageData: SMTInboxMessageData) {
        if (notification != null && mediaPlayer != null) {
            if (notification!!.smtPayload.trid == smtInboxMessageData.smtPayload.trid) {
                playMedia()
                return
            } else {
                stopPlayer()
            }
        }
        notification = smtInboxMessageData
        initSetup(notification!!)
    }

    /**
     * Position is in milliseconds and is ignored until the player is prepared; the next progress
     * tick reports the new position.
     */
    fun seekAudio(mProgress: Int) {
        if (mediaPlayer != null && mIsPrepared)
            mediaPlayer!!.seekTo(mProgress)
    }

    fun stop(smtInboxMessageData: SMTInboxMessageData) {
        if (notification != null && notification!!.smtPayload.trid == smtInboxMessageData.smtPayload.trid) {
            stopPlayer()
        }
    }

    /**
     * Used for completion, stop, focus loss and switching messages. notifyAudioStop runs before
     * notification is cleared because it needs that message's trid.
     */
    fun stopPlayer() {
        try {
            if (mediaPlayer != null) {
                // The player is stopped only when it is prepared and playing.
                // It is always released.
                if (mIsPrepared && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                mediaPlayer!!.release()
                mediaPlayer = null
                mIsPrepared = false
            }
            seekHandler.removeCallbacks(moveSeekBarThread)
            removeAudioFocus() // abandon audio focus
            notifyAudioStop()
            notification = null
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }
}
