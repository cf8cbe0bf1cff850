/*
 * Base fragment that owns a view binding only between onCreateView and onDestroyView. Subclasses
 * inflate it in viewBinding and read it through vBinding, which throws IllegalArgumentException
 * outside that window.
 */
package com.telreren.android.chat.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<ViewBindingT : ViewBinding> : Fragment() {

  private var nullableViewBinding: ViewBindingT? = null
  val vBinding: ViewBindingT get() {
    return nullableViewBinding
      ?: throw IllegalArgumentException("'viewBinding' can only be accessed after 'onCreateView' and before 'onDestroyView' of 'BaseFragment'.")
  }

  /**
   * Receives the fragment's inflater; the returned binding's root becomes the fragment view.
   */
  abstract fun viewBinding(layoutInflater: LayoutInflater): ViewBindingT

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    nullableViewBinding = viewBinding(inflater)
    return vBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the destroyed view hierarchy, and any later vBinding read
    // throws until the next onCreateView.
    this.nullableViewBinding = null
  }
}
