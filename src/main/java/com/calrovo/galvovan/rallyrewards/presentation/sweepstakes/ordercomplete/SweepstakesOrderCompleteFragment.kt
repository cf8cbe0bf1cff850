/*
 * Shows a static completion screen whose only interaction is one button. The button forwards its
 * click to the view model, and the view model decides where to navigate. Because the state type is
 * Unit, render has nothing to draw.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.ordercomplete

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.rallyrewards.presentation.R
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SweepstakesOrderCompleteFragment : BaseFragment<Unit>() {

    override val layoutId = R.layout.fragment_sweepstakes_order_complete
    /**
     * Koin resolves the view model lazily, on its first access.
     */
    override val viewModel by viewModel<SweepstakesOrderCompleteViewModel>()

    override fun getInitialToolbarOptions() =
        ToolbarOptions(resources.getString(R.string.title_success_page), null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, so the fragment's view exists. requireView throws
        // if the fragment has no view.
        requireView().findViewById<Button>(R.id.back_to_sweeps_button).setOnClickListener {
            viewModel.backButtonClicked()
        }
    }

    override fun render(content: Unit) {
        // Static screen; there is no state to render.
    }
}
