/*
 * A banner view that starts hidden and shows a check mark animation followed by a MotionLayout
 * transition. Null content hides the view. When animation is on, the Lottie check plays after a
 * 150 ms delay, and its end starts a 500 ms transition. When animation is off, the transition
 * jumps straight to its end.
 */
package com.calrovo.galvovan.gymcheckin.presentation.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.motion.widget.MotionLayout

import com.airbnb.lottie.LottieAnimationView
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.gymcheckin.presentation.YouCheckedInContent
import com.calrovo.galvovan.gymcheckin.presentation.databinding.LayoutYouCheckedInBannerBinding

class YouCheckedInBanner @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
  private val viewBinding: LayoutYouCheckedInBannerBinding

  init {
    // Starts hidden so nothing shows until setContent receives non-null content.
    gone()
    viewBinding = LayoutYouCheckedInBannerBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )
    if (isInEditMode) setContent(YouCheckedInContent(shouldAnimate = false))
  }

  fun setContent(content: YouCheckedInContent?) {
    if (content == null) {
      gone()
      return
    }
    visible()
    val motionLayout = viewBinding.motionLayout
    // Returns early once the check is playing or the transition has moved past its start, so
    // repeated calls don't restart it.
    if (viewBinding.checkAnimationView.isAnimating ||
      motionLayout.progress > 0.0f
    ) return
    if (content.shouldAnimate) {
      motionLayout.setTransitionDuration(500)
      motionLayout.postDelayed({
        viewBinding.checkAnimationView.playAndThen {
          motionLayout.transitionToEnd()
        }
      }, 150)
    } else {
      motionLayout.setTransitionDuration(0)
      motionLayout.transitionToEnd()
    }
  }

  override fun onDetachedFromWindow() {
    // Removes the end listener added by playAndThen so the transition isn't started after detach.
    viewBinding.checkAnimationView.removeAllAnimatorListeners()
    super.onDetachedFromWindow()
  }

  private fun LottieAnimationView.playAndThen(block: () -> Unit) {
    addAnimatorListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) = block()
    })
    playAnimation()
  }
}
