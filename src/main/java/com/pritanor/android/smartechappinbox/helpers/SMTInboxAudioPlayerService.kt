/*
 * Runs inbox audio playback as a started service. Callers send intents whose "Action" extra
 * chooses play, pause, stop or seek, and the service forwards each one to a single SMTMediaPlayer
 * made in onCreate. Play, pause and stop need the message in the "Notification" extra and set its
 * payload status to clicked before passing it on, while seek reads only the "Progress" extra.
 * Stopping ends the service, and onDestroy then stops the player.
 */
package com.pritanor.android.smartechappinbox.helpers

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData

class SMTInboxAudioPlayerService : Service() {

    /* Action and status constants */
    companion object {
        /**
         * Only the values 4 to 7 are matched in the "Action" extra; an intent without that extra
         * reads 0 and does nothing.
         */
        const val PLAY = 4
        const val PAUSE = 5
        const val STOP = 6
        const val SEEK = 7
        const val AUDIO_STOPPED = 0
        const val AUDIO_PLAYING = 1
        const val AUDIO_ERROR = 2
        const val AUDIO_PROGRESS = 3
        const val AUDIO_PROGRESS_RATE = "AudioProgressRate"
        const val AUDIO_MAX_DURATION = "AudioMaxDuration"
        const val AUDIO_ACTION = "AudioAction"
    }

    var mSMTMediaPlayer: SMTMediaPlayer? = null

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means the service can only be started, not bound.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        if (mSMTMediaPlayer == null) {
            mSMTMediaPlayer = SMTMediaPlayer(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mSMTMediaPlayer?.stopPlayer();
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.getIntExtra("Action", 0)) {
                // The !! throws if the Notification extra is missing or is not an
                // SMTInboxMessageData, so the service crashes instead of ignoring the intent.
                PLAY -> play((intent.getParcelableExtra<Parcelable>("Notification") as? SMTInboxMessageData)!!)
                PAUSE -> pause((intent.getParcelableExtra<Parcelable>("Notification") as? SMTInboxMessageData)!!)
                STOP -> stop((intent.getParcelableExtra<Parcelable>("Notification") as? SMTInboxMessageData)!!)
                SEEK -> seekAudio(intent.getIntExtra("Progress", 0))
            }
        }
        // START_STICKY lets the system restart the service after it is killed and hand it a null
        // intent, which the null check above absorbs.
        return START_STICKY
    }

    private fun play(smtInboxMessageData: SMTInboxMessageData) {
        smtInboxMessageData.smtPayload.status = "clicked";
        mSMTMediaPlayer?.let {
            it.play(smtInboxMessageData)
        }
    }

    private fun pause(smtInboxMessageData: SMTInboxMessageData) {
        smtInboxMessageData.smtPayload.status = "clicked";
        mSMTMediaPlayer?.let {
            it.pause(smtInboxMessageData)
        }
    }

    private fun stop(smtInboxMessageData: SMTInboxMessageData) {
        smtInboxMessageData.smtPayload.status = "clicked";
        mSMTMediaPlayer?.let {
            it.stop(smtInboxMessageData)
        }
        // stopSelf here leads to onDestroy, which calls stopPlayer on the same player after stop.
        stopPlayerService()
    }

    private fun stopPlayerService() {
        stopSelf();
    }

    fun onHandleIntent(intent: Intent?) {
        // Unlike onStartCommand, this entry point creates the player itself if none exists yet.
        if (mSMTMediaPlayer == null) {
            mSMTMediaPlayer = SMTMediaPlayer(this)
        }

        if (intent != null) {
            when (intent.getIntExtra("Action", 0)) {
                PLAY -> play((intent.getParcelableExtra<Parcelable>("Notification") as? SMTInboxMessageData)!!)
                PAUSE -> pause((intent.getParcelableExtra<Parcelable>("Notification") as? SMTInboxMessageData)!!)
                STOP -> stop((intent.getParcelableExtra<Parcelable>("Notification") as? SMTInboxMessageData)!!)
                SEEK -> seekAudio(intent.getIntExtra("Progress", 0))
            }
        }
    }

    private fun seekAudio(progress: Int) {
        mSMTMediaPlayer?.let {
            it.seekAudio(progress)
        }
    }
}
