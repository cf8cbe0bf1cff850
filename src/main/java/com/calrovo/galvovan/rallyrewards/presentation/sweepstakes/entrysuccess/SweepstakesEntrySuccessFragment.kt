/*
 * Shows the result of a sweepstakes entry. The fragment reads its success data from the navigation
 * arguments and hands it to a view model created through Koin. It then writes each content value
 * it is given into the views of its layout. The back button only passes the click on to the view
 * model, which decides where to navigate.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.entrysuccess

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.rallyrewards.presentation.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SweepstakesEntrySuccessFragment :
    BaseFragment<SweepstakesEntrySuccessContent>() {

    private val navArgs by navArgs<SweepstakesEntrySuccessFragmentArgs>()

    override val layoutId = R.layout.fragment_sweepstakes_entry_success
    /**
     * The navigation arguments are read only when the view model is first accessed, so the success
     * data reaches the view model as a Koin parameter at that moment.
     */
    override val viewModel: SweepstakesEntrySuccessViewModel by viewModel { parametersOf(navArgs.successData) }

    override fun getInitialToolbarOptions(): ToolbarOptions = ToolbarOptions(
        resources.getString(R.string.title_success_page),
        null
    )

    /**
     * Views are looked up again on each call. The click listener is also set again each time,
     * which replaces the old one, so repeated renders don't stack listeners.
     */
    override fun render(content: SweepstakesEntrySuccessContent) {
        Glide.with(this)
            .load(content.entrySmallImgUrl)
            .fitCenter()
            .into(requireView().findViewById<ImageView>(R.id.sweepstakes_item_image))
        requireView().findViewById<TextView>(R.id.sweepstakes_item_title).text = content.entryTitle
        requireView().findViewById<TextView>(R.id.sweepstakes_item_cost).text = content.entryCostLabel
        requireView().findViewById<TextView>(R.id.sweepstakes_item_quantity).text = content.numEntriesLabel
        requireView().findViewById<TextView>(R.id.total_coins_value).text = content.totalCostLabel
        requireView().findViewById<Button>(R.id.back_to_sweeps_button).setOnClickListener {
            viewModel.backToSweepsButtonClicked()
        }
    }
}
