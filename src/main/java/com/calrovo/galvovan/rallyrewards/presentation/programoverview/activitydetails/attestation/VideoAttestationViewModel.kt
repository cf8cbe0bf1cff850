/*
 * Plays a video from a URL with ExoPlayer and reports a Boolean result to a registered callback
 * when the screen is left. onResume builds a new player from a lazily created media source, and
 * onPause saves the position and releases that player, so the two must alternate. State changes
 * from the player toggle the keep-screen-on flag in the content. A back event reports true; a
 * player error or a failure to create the source reports false.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.callbacks.ViewModelCallbacks
import com.calrovo.galvovan.common.ui.navigation.FtueUtil
import timber.log.Timber

class VideoAttestationViewModel(
    private val videoUrl: String,
    private val context: Context
) : BaseViewModel<VideoAttestationContent>(
    VideoAttestationContent()
), Player.EventListener {

    /**
     * Built on the first createPlayer call. lazy caches the result even when it is null, so a
     * failed source triggers navigateBack once and every later onResume returns null.
     */
    private val videoSource: MediaSource? by lazy {
        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(context, context.packageName)
        )
        try {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl))
        } catch (e: Exception) {
            // The video source can't be created, so navigate back.
            navigateBack(false)
            null
        }
    }

    private var player: Player? = null
    /**
     * Null means playback starts from the beginning; onPause sets it, and createPlayer reads it to
     * seek and to keep autoplay off.
     */
    private var positionToRestore: Long? = null

    override fun onBackEvent(source: BackEventSource) {
        // A back press counts as having watched the video, so it reports true.
        navigateBack(true)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        navigateBack(false)
    }

    // Reports the result to the registered callback, then leaves the screen.
    private fun navigateBack(result: Boolean) {
        val resultCallbackId = resultCallbackId
        if (resultCallbackId != null) {
            // A no-argument callback takes priority. Otherwise the typed entry is invoked only if
            // its input type accepts a boxed Boolean. An unknown ID or an incompatible type is
            // logged, and the result is dropped.
            val noArgCallback = ViewModelCallbacks.get(resultCallbackId)
            if (noArgCallback != null) {
                noArgCallback()
            } else {
                val info = ViewModelCallbacks.callbacks[resultCallbackId]
                val callback: ((Boolean) -> Unit)? =
                    if (info != null && info.inputType?.isAssignableFrom(Boolean::class.javaObjectType) == true) {
                        @Suppress("UNCHECKED_CAST")
                        info.callback as (Boolean) -> Unit
                    } else {
                        if (info == null) {
                            Timber.e("Unknown callback ID: $resultCallbackId")
                        } else {
                            Timber.e(
                                "Bad callback input type: expected " +
                                    info.inputType?.simpleName + ", but was " +
                                    Boolean::class.javaObjectType.simpleName
                            )
                        }
                        null
                    }
                callback?.invoke(result)
            }
        }

        // During FTUE this shows a full-screen loader and navigates to the deep link for the
        // interactor's next step instead of popping the screen.
        if (isFtue) {
            uiChannel.setLoading(LoadingUi.FullScreen)
            viewModelScope.interactorLaunch {
                navigate(FtueUtil.getFtueDeepLink(ftueInteractor.nextStep()))
            }
        } else {
            uiChannel.navigate(Route.Back(null))
        }
    }

    fun onResume(): Player? {
        // If a video content is available, prepares a new player.
        player = createPlayer()
        return player
    }

    fun onPause(){
        // Remember the playback position.
        positionToRestore = player?.currentPosition
        // Removes listener that was added to the player when it was created.
        player?.removeListener(this)
        // Stop the video playback and release player resources.
        player?.release()
        player = null
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Buffering or ready keeps the screen awake; idle or ended lets it sleep.
        when (playbackState) {
            Player.STATE_BUFFERING, Player.STATE_READY -> {
                content = content.copy(shouldKeepScreenOn = true)
            }

            Player.STATE_IDLE, Player.STATE_ENDED -> {
                content = content.copy(shouldKeepScreenOn = false)
            }
        }
    }

    private fun createPlayer(): Player? {
        val source = videoSource ?: return null
        val player = SimpleExoPlayer.Builder(context).build()
        // Listens for playback state changes and errors.
        player.addListener(this)

        // Restore the playback position.
        positionToRestore?.let { player.seekTo(it) }

        // Prepare the content.
        player.prepare(source, positionToRestore == null, false)

        // Start the playback only when there is no position to restore.
        player.playWhenReady = (positionToRestore == null)

        return player
    }
}
