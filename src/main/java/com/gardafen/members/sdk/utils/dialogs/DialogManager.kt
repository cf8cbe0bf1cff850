/*
 * Shows a modal panel of fields built by a view controller over the main content, and animates it
 * in, between pages and out. showDialog picks a path from state: when hidden it reveals the root
 * and slides the panel up, when visible it inflates a new page, swaps container to it and lets
 * TransitionHelper animate old to new, and while an animation runs it drops the request.
 * dismissDialog reverses the slide, then clears container, hides the root and runs its callback.
 */
package com.gardafen.members.sdk.utils.dialogs

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ScrollView
import com.gardafen.members.sdk.ApiInstance
import com.gardafen.members.sdk.R
import com.gardafen.members.sdk.controllers.shared.BaseViewController
import com.gardafen.members.sdk.data.TDDialog

internal class DialogManager(private val rootLayout: ViewGroup, private val mainContentContainer: View) {
    enum class State {
        VISIBLE,
        HIDDEN,
        ANIMATING
    }

    /**
     * Reassigned on each in-place transition, so it always names the page that showDialog fills
     * and dismissDialog empties.
     */
    private var container: ViewGroup
    internal val shade: View
    private val closeButton: View
    internal val dialog: ViewGroup
    private val transitionHelper: TransitionHelper
    /**
     * Last animator started by show, transition or dismiss, which state reads to report ANIMATING;
     * it becomes null when a transition kind has no animation.
     */
    private var currentAnimator: ValueAnimatorWrapper? = null
    /**
     * Only dismissDialog sets this, and its running check is what drops repeated dismiss calls.
     */
    private var dismissAnimator: ValueAnimatorWrapper? = null

    val state: State
        get() {
            // A running animator wins over visibility, so a panel still sliding up reports
            // ANIMATING even though the root is already VISIBLE.
            if (this.currentAnimator?.isRunning == true)
                return State.ANIMATING
            return if (rootLayout.visibility == View.VISIBLE) State.VISIBLE else State.HIDDEN
        }

    init {
        // A tap on the root outside the panel closes it; the panel's own touch listener below
        // consumes taps inside it so they never get here.
        rootLayout.setOnClickListener { this.dismissDialog() }

        container = rootLayout.findViewById<View>(R.id.dialog_view_inner_container) as ViewGroup
        shade = rootLayout.findViewById<View>(R.id.dialog_view_shade)!!
        closeButton = rootLayout.findViewById<View>(R.id.close_button)!!
        closeButton.setOnClickListener { this.dismissDialog() }

        dialog = rootLayout.findViewById<View>(R.id.dialog_view) as ViewGroup
        //  make sure touching the dialog itself doesn't close it
        dialog.setOnTouchListener { _, _ -> true }

        transitionHelper = TransitionHelper(dialog)
    }

    fun showDialog(vc: BaseViewController, dialogData: TDDialog) {
        // A dialog with no fields is ignored entirely: nothing is shown and the close button label
        // is left unchanged.
        if (dialogData.fields.isEmpty())
            return

        closeButton.contentDescription = ApiInstance.activityHelper.getLocalizedString("dialog_close_button")

        when (state) {
            DialogManager.State.ANIMATING -> {
                // Example: a second showDialog while the panel is still sliding up returns here
                // with nothing built, so the request is lost, not queued.
                return
            }
            DialogManager.State.HIDDEN ->
                popupDialog()
            DialogManager.State.VISIBLE -> {
                val oldScrollview = dialog.findViewById<View>(R.id.dialog_view_inner_scroll) as ScrollView
                // Inflated with attachToRoot false and added only after the transition is set up;
                // for an unknown transition kind TransitionHelper has already removed the old page
                // by then.
                val newScrollView = LayoutInflater.from(rootLayout.context).inflate(R.layout.gardafen_dialog_view_inner, dialog, false)
                container = newScrollView.findViewById<View>(R.id.dialog_view_inner_container) as ViewGroup

                currentAnimator = transitionHelper.transition(oldScrollview, newScrollView, dialogData)
                dialog.addView(newScrollView)
            }
        }

        // Fields go into whichever container is current, which in the VISIBLE case is already the
        // new page.
        for ((i, field) in dialogData.fields.withIndex()) {
            vc.createViewForField(container, i, field)
        }

        // When an animator is recorded, focus waits for its end so TalkBack lands on a field that
        // has settled in place.
        if (currentAnimator != null) {
            currentAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    requestFocusOnFirstView()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        } else {
            requestFocusOnFirstView()
        }
    }

    private fun requestFocusOnFirstView() {
        // Only with TalkBack on and at least one child; the first child is made focusable before
        // focus is requested, and an explicit focused event is sent so the reader announces it.
        if (ApiInstance.isTalkbackEnabled() && container.childCount > 0) {
            val firstChild = container.getChildAt(0)
            firstChild.isFocusable = true
            firstChild.isFocusableInTouchMode = true
            // Request focus and focus from touch
            firstChild.requestFocus()
            firstChild.requestFocusFromTouch()
            firstChild.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    private fun popupDialog() {
        // Example: a 600 px panel starts at translationY 600 and moves to 0, while panel and shade
        // fade from 0 to full following progress.
        currentAnimator = ValueAnimatorWrapper.triggerOnLayout(dialog) {
            setFloatValues(dialog.height.toFloat(), 0f)
            onUpdate { value: Float, progress: Float ->
                dialog.translationY = value
                dialog.alpha = progress
                shade.alpha = progress
            }
        }

        // The root becomes visible here, and the main content with its descendants is hidden from
        // accessibility so the reader stays inside the dialog.
        rootLayout.visibility = View.VISIBLE
        mainContentContainer.importantForAccessibility =  View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    fun dismissDialog(onComplete: () -> Unit = {}) {
        // A call made while the dismiss animation runs is dropped, so teardown and onComplete run once.
        if (dismissAnimator?.isRunning == true)
            return
        // Dismissing a hidden dialog still calls onComplete right away, so callers get the
        // callback without an animation.
        if (state == DialogManager.State.HIDDEN) {
            onComplete()
            return
        }
        val wrapper = ValueAnimatorWrapper()
        // Mirror of popupDialog over a fixed 300 ms: translationY goes from 0 to the panel height
        // while both alphas go from 1 to 0.
        wrapper.setFloatValues(0f, dialog.height.toFloat())
        wrapper.setDuration(300)
        wrapper.onUpdate{
            value: Float, progress: Float ->
            dialog.translationY = value
            dialog.alpha = 1 - progress
            shade.alpha = 1 - progress
        }

        wrapper.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Teardown waits for the end so the fields stay visible while sliding out; the
                // main content's accessibility is restored before onComplete runs.
                container.removeAllViews()
                rootLayout.visibility = View.GONE
                mainContentContainer.importantForAccessibility =  View.IMPORTANT_FOR_ACCESSIBILITY_YES
                onComplete()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        wrapper.safeStart()
        // Both fields take the new animator: currentAnimator makes state report ANIMATING, and
        // dismissAnimator feeds the repeat guard.
        currentAnimator = wrapper
        dismissAnimator = wrapper
    }
}
