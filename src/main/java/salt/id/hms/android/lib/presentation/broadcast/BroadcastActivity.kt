/*
 * Shows a full-screen broadcast message over the lock screen, built from intent extras that the
 * companion's init packs from a BroadcastModel. onCreate builds a view model with four analytic
 * use cases that share one repository, wakes the screen, disables back navigation, reads the
 * extras, prepares audio when a file is given and cancels the launching notification. The Compose
 * view reports close, link and play/pause actions back here, and the activity sends analytics
 * through the view model before releasing audio and finishing. Audio pauses and resumes with the
 * activity lifecycle and is released on destroy.
 */
package salt.id.hms.android.lib.presentation.broadcast

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import salt.id.hms.android.lib.domain.DomainInjector
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventCloseUseCaseImpl
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventOpenUrlUseCaseImpl
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventPlayPauseUseCaseImpl
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventReadUseCaseImpl
import salt.id.hms.android.lib.presentation.broadcast.view.BroadcastView
import salt.id.hms.android.lib.presentation.broadcast.viewModel.BroadcastViewModel
import salt.id.hms.android.lib.presentation.broadcast.viewModel.BroadcastViewModelFactory
import salt.id.hms.android.lib.presentation.utils.AudioMediaPlayer
import salt.id.hms.android.lib.shared.hmsLogError
import salt.id.hms.android.lib.shared.model.BroadcastModel
import salt.id.hms.android.lib.shared.model.body.AnalyticBody

class BroadcastActivity: ComponentActivity() {
    /**
     * Stays null when no audio file is given, so every use goes through a safe call behind a blank
     * check on audioFile.
     */
    private var audioPlayer: AudioMediaPlayer? = null

    /**
     * Assigned at the start of onCreate, before any callback can read it.
     */
    internal lateinit var viewModel: BroadcastViewModel

    private var token: String? = null
    private var messageId: String? = null
    private var audioFile: String? = null
    private var imageUrl: String? = null
    private var videoUrl: String? = null
    private var title: String? = null
    private var messageLine1: String? = null
    private var messageLine2: String? = null
    /**
     * Comes from an extra that defaults to 0 when absent.
     */
    private var notificationId: Int? = null
    /**
     * May be overwritten by a link that arrives through the view model's uiState.
     */
    private var externalLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The four use cases below all receive this single repository instance.
        val hms = DomainInjector(context = this).getHmsRepository()
        val viewModelFactory = BroadcastViewModelFactory(
            readUseCase = PostAnalyticEventReadUseCaseImpl(repository = hms),
            closeUseCase = PostAnalyticEventCloseUseCaseImpl(repository = hms),
            playPauseUseCase = PostAnalyticEventPlayPauseUseCaseImpl(repository = hms),
            openUrlUseCase = PostAnalyticEventOpenUrlUseCaseImpl(repository = hms),
            owner = this
        )

        // The provider hands back the same view model for this activity across configuration
        // changes, so analytic state survives rotation.
        viewModel = ViewModelProvider(this, viewModelFactory)[BroadcastViewModel::class.java]

        // From API 27 the activity attributes let it appear over the lock screen and wake the
        // display; older versions fall back to window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // requestDismissKeyguard exists only from API 26; the null callback means the outcome is
        // not observed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, null)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // no-op: blocks system back navigation entirely
            }
        })

        // Each key must match the one written in init, or the value arrives as null.
        token = intent.getStringExtra("salt.id.hms.extra_token")
        messageId = intent.getStringExtra("salt.id.hms.extra_message_id")
        audioFile = intent.getStringExtra("salt.id.hms.lib.extra_mp3_file")
        imageUrl = intent.getStringExtra("salt.id.hms.lib.extra_image_url")
        videoUrl = intent.getStringExtra("salt.id.hms.lib.extra_video")
        title = intent.getStringExtra("salt.id.hms.lib.extra_title")
        messageLine1 = intent.getStringExtra("salt.id.hms.lib.extra_message_1")
        messageLine2 = intent.getStringExtra("salt.id.hms.lib.extra_message_2")
        val topic = intent.getStringExtra("salt.id.hms.extra_topic")
        notificationId = intent.getIntExtra("salt.id.hms.lib.extra_notification_id", 0)
        externalLink = intent.getStringExtra("salt.id.hms.extra_external_link")
        val serverUrl = intent.getStringExtra("salt.id.hms.extra_server_url")

        // The player is created and initialised only for a non-blank file path.
        if (!audioFile.isNullOrBlank()) {
            audioFile?.let { file ->
                audioPlayer = AudioMediaPlayer(file).apply {
                    initAudio()
                }
            }
        }

        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes the notification that launched this screen.
        nm.cancel(notificationId ?: 1001)

        // Each link that appears in the state is copied into the field and then cleared in the
        // view model, so one emission is applied once.
        lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                run {
                    uiState.externalLink?.let { link ->
                        externalLink = link
                        viewModel.clearExternalLink()
                    }
                }
            }
        }

        setContent {
            ContentView()
        }

    }

    @Composable
    private fun ContentView() {
        // Title and first line fall back to placeholder text when their extras are missing; the
        // other values may be null.
        BroadcastView(
            title ?: "title_null",
            messageLine1 ?: "message_null",
            imageUrl,
            videoUrl,
            audioFile,
            externalLink,
            messageLine2,
            onCloseContent = {
                closeContent()
                actionClose()
            },
            onOpenWebUrl = { openWebUrl() },
            onAudioControl = { playPauseAnalytic() },
            onVideoControl = { _, _ -> playPauseAnalytic() }
        )
    }

    /**
     * Shared exit path for both the close button and the link button.
     */
    private fun actionClose() {
        if (!audioFile.isNullOrBlank()) {
            audioPlayer?.releaseAudio()
        }
        // Blanking the path makes onPause and onDestroy skip the player after it has been released
        // here.
        audioFile = ""
        viewModel.clearData()
        finish()
    }

    private fun closeContent() {
        viewModel.analyticClose(getAnalytic())
    }

    /**
     * Token and messageId may be null if the extras were missing.
     */
    private fun getAnalytic(): AnalyticBody = AnalyticBody(token, messageId)

    private fun openWebUrl() {
        // Open-link analytics are sent only while the view model's flag allows it.
        if (viewModel.sendOpenLink) {
            viewModel.analyticOpenUrl(getAnalytic())
        }
        externalLink?.let { link ->
            try {
                // Links without a scheme are opened over https
                if (link.contains("://")) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } else {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://$link")))
                }
            } catch (e: Exception) {
                // A failure to start the viewer, such as no app handling the link, is logged and
                // does not stop the screen from closing.
                hmsLogError("Cannot Open URL $link")
                hmsLogError(" ${e.localizedMessage} ")
            }
            // Runs whether or not the link opened; with a null link only the log happens and the
            // screen stays open.
            closeContent()
            actionClose()
        } ?: hmsLogError("URL is Null")
    }

    private fun playPauseAnalytic() {
        // Both audio and video controls land here; the video callback's two arguments are ignored.
        if (viewModel.sendPlay) {
            viewModel.analyticPlayPause(getAnalytic())
        }
    }

    override fun onPause() {
        super.onPause()
        if (!audioFile.isNullOrBlank()) {
            audioPlayer?.pauseAudio()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!audioFile.isNullOrBlank()) {
            audioPlayer?.playAudio()
        }
    }

    /**
     * Release happens before super so the player is freed while the activity is still valid;
     * nulling it turns later safe calls into no-ops.
     */
    override fun onDestroy() {
        if (!audioFile.isNullOrBlank()) {
            audioPlayer?.releaseAudio()
        }
        audioPlayer = null
        super.onDestroy()
    }

    companion object {
        /**
         * Builds the launch intent only; the caller must start it. campaignId travels as the
         * message id, the server url is always an empty string, and notificationId should be the
         * id of the posted notification so onCreate can cancel it.
         */
        fun init(context: Context, broadcastModel: BroadcastModel, notificationId: Int): Intent {
            return Intent(context, BroadcastActivity::class.java).also {
                it.putExtra("salt.id.hms.extra_token", broadcastModel.token)
                it.putExtra("salt.id.hms.extra_message_id", broadcastModel.campaignId)
                it.putExtra("salt.id.hms.lib.extra_mp3_file", broadcastModel.audioUrl)
                it.putExtra("salt.id.hms.lib.extra_video", broadcastModel.videoUrl)
                it.putExtra("salt.id.hms.lib.extra_image_url", broadcastModel.imageUrl)
                it.putExtra("salt.id.hms.lib.extra_title", broadcastModel.title)
                it.putExtra("salt.id.hms.lib.extra_message_1", broadcastModel.messageLine1)
                it.putExtra("salt.id.hms.lib.extra_message_2", broadcastModel.messageLine2)
                it.putExtra("salt.id.hms.lib.extra_notification_id", notificationId)
                it.putExtra("salt.id.hms.extra_external_link", broadcastModel.externalLink)
                it.putExtra("salt.id.hms.extra_topic", broadcastModel.topic)
                it.putExtra("salt.id.hms.extra_server_url", "")
            }
        }
    }
}
