/*
 * A spinner wrapped in a layout that can show an invalid state. setErrorState sets a flag, and
 * onCreateDrawableState turns it into a custom drawable state that state-aware backgrounds can
 * match. The other methods pass the adapter, selection, listener and content description straight
 * to the inner spinner.
 */
package com.calrovo.galvovan.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrovo.galvovan.common.ui.R
import com.calrovo.galvovan.common.ui.databinding.ViewDropdownSelectorBinding

class DropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val STATE_INVALID: IntArray = intArrayOf(R.attr.state_invalid)

    private val viewBinding = ViewDropdownSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    // State variables
    private var isErrorState = false

    /**
     * With the flag set, one extra slot is requested from super and filled with state_invalid.
     * Otherwise the inherited state set is returned unchanged.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (!isErrorState) {
            return super.onCreateDrawableState(extraSpace)
        }

        val states = super.onCreateDrawableState(1 + extraSpace)
        mergeDrawableStates(states, STATE_INVALID)
        return states
    }

    /**
     * Refreshes only when the flag changes, so repeated calls with the same value do nothing.
     */
    fun setErrorState(isErrorState: Boolean) {
        if (this.isErrorState != isErrorState) {
            this.isErrorState = isErrorState
            refreshDrawableState()
        }
    }

    fun setSpinnerAdapter(adapter: ArrayAdapter<String>?) {
        viewBinding.spinnerView.adapter = adapter
    }

    fun setSpinnerSelection(position: Int) {
        viewBinding.spinnerView.setSelection(position)
    }

    fun spinnerSelectedItemPosition() = viewBinding.spinnerView.selectedItemPosition

    fun setSpinnerOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        viewBinding.spinnerView.onItemSelectedListener = listener
    }

    fun setSpinnerContentDescription(description: String?) {
        viewBinding.spinnerView.contentDescription = description
    }
}
