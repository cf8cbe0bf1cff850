package com.telreren.android.filemanager.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A base class for fragment that helps you manage the [ViewBinding] object
 *
 * @param ViewBindingT The view binding object of the Fragment
 */
internal abstract class BaseFragment<ViewBindingT : ViewBinding> : Fragment() {
    /**
     * Holds the binding only from onCreateView to onDestroyView. It is cleared afterwards so the
     * fragment keeps no reference to a view that has been torn down.
     */
    private var nullableViewBinding: ViewBindingT? = null

    /**
     * A reference to the related view binding.
     */
    protected val vBinding get(): ViewBindingT = nullableViewBinding ?: throw IllegalArgumentException(
        "'viewBinding' can only be accessed after 'onCreateView' and before 'onDestroyView' of 'BaseFragment'."
    )

    abstract fun viewBinding(layoutInflater: LayoutInflater): ViewBindingT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must be assigned before vBinding is read on the next line, or that read throws.
        nullableViewBinding = viewBinding(inflater)
        return vBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, reading vBinding throws.
        nullableViewBinding = null
    }
}
