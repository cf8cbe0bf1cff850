package com.gardafen.members.sdk.utils.dialogs

import android.animation.ValueAnimator
import android.view.View

/**
 * A float animator for the dialogs: onUpdate gets the animated value and the progress (0 to 1);
 * triggerOnLayout sets it up and starts it once the view has been laid out, so sizes are known.
 */
class ValueAnimatorWrapper : ValueAnimator() {

    fun onUpdate(block: (value: Float, progress: Float) -> Unit) {
        addUpdateListener { block(it.animatedValue as Float, it.animatedFraction) }
    }

    /** Starts the animation unless it already runs. */
    fun safeStart() {
        if (!isStarted) start()
    }

    companion object {
        fun triggerOnLayout(view: View, setup: ValueAnimatorWrapper.() -> Unit): ValueAnimatorWrapper {
            val wrapper = ValueAnimatorWrapper()
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    wrapper.setup()
                    wrapper.safeStart()
                }
            })
            view.requestLayout()
            return wrapper
        }
    }
}
