/*
 * Shows the outcome of a sweepstakes entry. It reads the entry data from the navigation arguments
 * and passes it to the view model when the view model is created. The content it receives in
 * render is drawn into the bound views. The page title is set on the toolbar, and the back button
 * is wired to the view model, which handles the navigation.
 */
package com.calrovo.galvovan.sweepstakes.presentation.entrysuccess

import android.view.LayoutInflater
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.sweepstakes.presentation.R
import com.calrovo.galvovan.sweepstakes.presentation.databinding.FragmentSweepstakesEntrySuccessBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SweepstakesEntrySuccessFragment :
    BaseFragment<FragmentSweepstakesEntrySuccessBinding, SweepstakesEntrySuccessContent>() {

    private val navArgs: SweepstakesEntrySuccessFragmentArgs by navArgs()

    /**
     * The view model is built from the parsed successData, so the arguments are read when the view
     * model is first used, and a missing or null argument throws from fromBundle at that point.
     */
    override val viewModel: SweepstakesEntrySuccessViewModel by viewModel {
        parametersOf(navArgs.successData)
    }

    override val amplitudeEventInfo = AmplitudeEventInfo("SweepstakesEntrySuccess")

    override fun viewBinding(
        inflater: LayoutInflater
    ) = FragmentSweepstakesEntrySuccessBinding.inflate(inflater).also {
        // The toolbar is set up as a side effect of inflating the binding, and the null
        // navigationIcon means no toolbar navigation icon is given.
        setToolbarOptions(
            ToolbarOptions(
                title = resources.getString(R.string.title_success_page),
                navigationIcon = null
            )
        )
    }

    override fun FragmentSweepstakesEntrySuccessBinding.render(
        content: SweepstakesEntrySuccessContent
    ) {
        // Loads the entry image into the image view, showing the empty-rewards drawable if loading
        // fails.
        Glide.with(this@SweepstakesEntrySuccessFragment)
            .load(content.entrySmallImgUrl)
            .error(R.drawable.ic_empty_state_rewards)
            .fitCenter()
            .into(sweepstakesItemImage)

        sweepstakesItemTitle.text = content.entryTitle
        sweepstakesItemCost.text = content.entryCostLabel
        sweepstakesItemQuantity.text = content.numEntriesLabel
        totalCoinsValue.text = content.totalCostLabel

        // The listener is set again on every render call, and each call replaces the previous
        // listener, so a click reaches the view model once.
        backToSweepsButton.setOnClickListener {
            viewModel.backToSweepsButtonClicked()
        }
    }
}
