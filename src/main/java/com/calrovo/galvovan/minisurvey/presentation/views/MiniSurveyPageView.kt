/*
 * Abstract FrameLayout base for survey pages, typed by a view binding and a content type. Setting
 * content stores it and calls the subclass's render only when the new value is non-null and not
 * equal to the previous one. On detach, the watcher is disposed, but only if it was ever assigned.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.zaldatix.ditto.util.Disposable
import com.calrovo.galvovan.minisurvey.presentation.MiniSurveyPageContent

abstract class MiniSurveyPageView<
        ViewBindingT : ViewBinding,
        ContentT : MiniSurveyPageContent
        > protected constructor(context: Context) : FrameLayout(context) {
    private var currentContent: ContentT? = null

    var content: ContentT?
        get() = currentContent
        set(value) {
            val old = currentContent
            currentContent = value
            // Setting null, or content equal to the current content, stores it without rendering.
            if (value != null && value != old) {
                render(value)
            }
        }

    protected var viewBinding: ViewBindingT? = null
        private set

    protected var viewBindingProvider: ((LayoutInflater, ViewGroup, Boolean) -> ViewBindingT)? = null
        private set


    abstract fun render(content: ContentT)

    lateinit var watcher: Disposable

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::watcher.isInitialized) {
            watcher.dispose()
        }
    }
}
