/*
 * Hosts a cobrowse fragment built from the url, dialog, brand and video extras that newIntent puts
 * on the launch Intent, and collapses into picture-in-picture instead of closing where it can.
 * onCreate and onNewIntent read those extras into currentDialogId and isVideoCall, set the toolbar
 * title and replace the fragment; a new intent takes effect only when it carries a different
 * dialog id. Back, Up and leaving the app all try picture-in-picture first, which needs
 * currentDialogId, and otherwise close the screen. The close receiver, the PiP listener and the
 * brand's active flag in CoBrowseManager are set up while creating and released in onDestroy.
 */
package com.evdedex.infra.messaging_ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.messaging_ui.R
import com.evdedex.infra.messaging_ui.fragment.CobrowseFragment
import com.evdedex.infra.messaging_ui.utils.cobrowse.CobrowseUtils
import com.evdedex.messaging.MessagingFactory
import com.evdedex.messaging.background.CoBrowseManager

/**
 * An activity for displaying cobrowse.
 */
@SuppressLint("RestrictedApi")
class CobrowseActivity : AppCompatActivity(), Consumer<PictureInPictureModeChangedInfo> {

    companion object {

        /**
         * These keys must match the ones read in onCreate, onNewIntent, showCobrowseFragment,
         * moveToForeground and onDestroy; isVideoCall true, for example, makes the title the video
         * heading.
         */
        @JvmStatic
        fun Activity.newIntent(url: String, dialogId: String, brandId: String, isVideoCall: Boolean) =
            Intent(this, CobrowseActivity::class.java)
                .putExtra("cobrowse.url", url)
                .putExtra("cobrowse.dialog_id", dialogId)
                .putExtra("cobrowse.brand_id", brandId)
                .putExtra("cobrowse.is_video", isVideoCall)
    }

    /**
     * Stays null if registration threw, so onDestroy then has nothing to unregister.
     */
    private var closeEventBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Compared with incoming dialog ids to ignore repeat intents, and needed to build any
     * picture-in-picture params; while null, PiP cannot be entered.
     */
    private var currentDialogId : String? = null

    /**
     * Read by generatePictureInPictureParams to choose the cobrowse actions, so it must be current
     * before new params are built.
     */
    private var isVideoCall = false

    // accept is used for callback of addOnPictureInPictureModeChangedListener
    override fun accept(info : PictureInPictureModeChangedInfo) {
        // Hides the toolbar while in PiP and shows it again on return.
        changeActionBarVisibility(info?.isInPictureInPictureMode ?: return)
    }

    override fun getMaxNumPictureInPictureActions(): Int {
        // Limits the number of actions shown in picture-in-picture mode
        return 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removed again in onDestroy so the activity stops receiving PiP changes once it is gone.
        addOnPictureInPictureModeChangedListener(this)

        setContentView(R.layout.lpmessaging_ui_activity_cobrowse)

        isVideoCall = intent.getBooleanExtra("cobrowse.is_video", false)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        currentDialogId = intent.getStringExtra("cobrowse.dialog_id")
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and rerunning would replace it and move messaging forward again.
        if (savedInstanceState == null) {
            showCobrowseFragment(intent)
            moveToForeground(intent)
        }

        // Runs on recreation too, since isVideoCall was just reread from the intent.
        setTollbarTitle(isVideoCall)

        // Finish when a silent close event is broadcast
        closeEventBroadcastReceiver ?: run {
            // runCatching keeps a failed registration from crashing onCreate; the field then stays
            // null.
            closeEventBroadcastReceiver = runCatching {
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        finishAndRemoveTask()
                    }
                }.also {
                    val intentFilter = IntentFilter("action.close_silently")
                    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this
                    // app.
                    registerReceiver(it, intentFilter, RECEIVER_NOT_EXPORTED)
                }
            }.getOrNull()
        }

        addOnBackPressedCallback()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val newDialogId =  intent?.getStringExtra("cobrowse.dialog_id")

        // A missing or unchanged dialog id leaves the current fragment alone; for a new dialog the
        // stored intent is replaced first, so later reads such as the brand id in onDestroy see
        // the new values.
        if (intent != null && newDialogId != null && newDialogId != currentDialogId) {
            setIntent(intent)
            currentDialogId = newDialogId
            isVideoCall = intent.getBooleanExtra("cobrowse.is_video", false)
            setTollbarTitle(isVideoCall)
            showCobrowseFragment(intent)
        }
    }

    override fun onStop() {
        super.onStop()
        // A stop while in picture-in-picture ends the task instead of leaving it in the
        // background.
        if (isInPictureInPictureMode) {
            finishAndRemoveTask()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving the app starts PiP; if that is refused, the task is closed instead.
        if (!collapseToPictureInPictureMode()) finishAndRemoveTask()
    }

    override fun onDestroy() {
        // Unregistering can throw, so the field is cleared only when it succeeds.
        val unregistered = closeEventBroadcastReceiver?.let {
            runCatching { unregisterReceiver(it) }.isSuccess
        } ?: false
        if (unregistered) {
            closeEventBroadcastReceiver = null
        }
        // A configuration change recreates the activity, so the brand stays marked active; only a
        // real teardown clears the flag set in showCobrowseFragment.
        if (!isChangingConfigurations) {
            intent?.getStringExtra("cobrowse.brand_id")?.let {
                CoBrowseManager.instance.setIsCobrowseActive(it, false)
            }
        }
        removeOnPictureInPictureModeChangedListener(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up collapses into PiP when possible and reports the item as handled; otherwise the
            // activity finishes.
            if (collapseToPictureInPictureMode()) {
                true
            } else {
                finish()
                super.onOptionsItemSelected(item)
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Closes the cobrowse screen and removes its task.
     */
    fun hideCobrowseScreen() {
        finishAndRemoveTask()
    }

    /**
     * Outside PiP this does nothing; inside, params are rebuilt so the actions match the new voice
     * state, and a failure is only logged.
     */
    fun changePipVoiceIcon(isVoiceEnabled : Boolean) {
        if (isInPictureInPictureMode) {
            currentDialogId?.let { dialogId ->
                runCatching {
                    setPictureInPictureParams(generatePictureInPictureParams(dialogId, isVoiceEnabled))
                }.onFailure {
                    LPLog.d("CobrowseActivity","Failed to set picture in picture params", it)
                }
            }
        }
    }

    private fun addOnBackPressedCallback() {
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                @SuppressLint("RestrictedApi")
                override fun handleOnBackPressed() {
                    // If PiP is refused, the callback disables itself and re-dispatches back so
                    // the default handling runs instead of calling it again; it is never
                    // re-enabled.
                    if (!collapseToPictureInPictureMode()) {
                        isEnabled = false
                        this@CobrowseActivity.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun generatePictureInPictureParams(dialogId : String, isVoiceEnabled: Boolean): PictureInPictureParams {
        return PictureInPictureParams.Builder()
            .apply {
                // Optimize transition into PiP
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setSeamlessResizeEnabled(true)
                }
            }
            .setAspectRatio(Rational(150, 100))
            .let {
                // The result of addCobrowseActions is what gets built, so the actions depend on
                // dialogId, isVideoCall and the voice state.
                CobrowseUtils.addCobrowseActions(it, this, dialogId, isVideoCall, isVoiceEnabled)
            }
            .build()
    }

    private fun collapseToPictureInPictureMode(): Boolean {
        return enterPictureInPictureModeWithParams()
    }

    /**
     * Voice defaults to enabled, and the only caller passes nothing, so PiP always starts with
     * voice-on actions until changePipVoiceIcon updates them.
     */
    private fun enterPictureInPictureModeWithParams(isVoiceEnabled: Boolean = true): Boolean {
        // Without a dialog id no actions can be built, so PiP is reported as unavailable and
        // callers close the screen.
        val dialogId = currentDialogId ?: return false
        val pipParams = generatePictureInPictureParams(dialogId, isVoiceEnabled)
        return runCatching {
            // Exceptions are logged and count as a refusal, returning false.
            enterPictureInPictureMode(pipParams)
        }.getOrElse {
            LPLog.d("CobrowseActivity","Failed to enter picture in picture mode", it)
            false
        }
    }

    @SuppressLint("RestrictedApi")
    private fun showCobrowseFragment(intent: Intent) {
        // All three string extras are required; if any is missing no fragment is shown and the
        // brand is not marked active.
        val url = intent.getStringExtra("cobrowse.url") ?: return
        val dialogId = intent.getStringExtra("cobrowse.dialog_id") ?: return
        val brandId = intent.getStringExtra("cobrowse.brand_id") ?: return
        val isVideoCall = intent.getBooleanExtra("cobrowse.is_video", false)

        CoBrowseManager.instance.setIsCobrowseActive(brandId, true)

        CobrowseFragment.newInstance(url, dialogId, brandId, isVideoCall)
            .let { newCobrowseFragment ->
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.lpmessaging_ui_cobrowse_fragment_container, newCobrowseFragment, "CobrowseFragment")
                    .commit()
            }
    }

    private fun changeActionBarVisibility(isInPictureInPictureMode : Boolean) {
        val actionBar = supportActionBar

        if (isInPictureInPictureMode) {
            actionBar?.hide()
        } else {
            actionBar?.show()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun moveToForeground(intent: Intent) {

        val controller = MessagingFactory.getInstance().controller

        // Skips the call when messaging is not initialized or when the brand's authentication
        // params or the conversation view params are missing.
        if (! controller.isInitialized)
            return

        val brandId = intent.getStringExtra("cobrowse.brand_id") ?: return
        val lpAuthenticationParams = controller.mAccountsController.getLPAuthenticationParams(brandId) ?: return
        val conversationViewParams = controller.conversationViewParams ?: return

        controller.moveToForeground(brandId, lpAuthenticationParams, conversationViewParams)
    }

    /**
     * Picks the video or voice invitation heading for the toolbar.
     */
    private fun setTollbarTitle(isVideoCall: Boolean) {
        title =
            if (isVideoCall) getString(R.string.video_cobrowseInvitationHeading)
            else getString(R.string.voice_cobrowseInvitationHeading)
    }
}
