/*
 * Shows a titled list of sweepstakes of one type, chosen by the navigation arguments. The type and
 * title from those arguments build the view model, and its content drives render. Render sets the
 * action-bar title and fills a list adapter, which onViewCreated binds to the recycler view. Item
 * clicks are passed back to the view model.
 */
package com.calrovo.galvovan.sweepstakes.presentation.seeall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rewards.common.ui.model.SweepstakesType
import com.calrovo.galvovan.sweepstakes.presentation.databinding.FragmentSweepstakesSeeAllBinding
import com.calrovo.galvovan.sweepstakes.presentation.ext.asListItems
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SweepstakesSeeAllFragment :
    BaseFragment<FragmentSweepstakesSeeAllBinding, SweepstakesSeeAllContent>() {
    override val viewModel: SweepstakesSeeAllViewModel by viewModel<SweepstakesSeeAllViewModel> {
        // The type argument must match a SweepstakesType constant name exactly, since valueOf
        // throws IllegalArgumentException otherwise; navArgs is declared below, but both delegates
        // resolve on first access, so the order of declaration does not matter.
        parametersOf(
            SweepstakesType.valueOf(navArgs.type),
            navArgs.title
        )
    }

    private val navArgs by navArgs<SweepstakesSeeAllFragmentArgs>()
    override val amplitudeEventInfo: AmplitudeEventInfo by lazy(LazyThreadSafetyMode.NONE) {
        val type = SweepstakesType.valueOf(navArgs.type)
        // Only SPECIAL_REWARDS gets its own event name; every other type shares the generic one.
        val rewardCard = when (type) {
            SweepstakesType.SPECIAL_REWARDS -> "SweepstakesSeeAllPageSpecialforyou"
            else -> "SweepstakesSeeAllPage"
        }
        AmplitudeEventInfo(rewardCard)
    }

    private val adapter: ItemListAdapter by viewScoped {
        Item.listAdapter()
    }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentSweepstakesSeeAllBinding.inflate(inflater)

    /**
     * The cast assumes the host activity is an AppCompatActivity, and the title is set only when
     * that activity has a support action bar.
     */
    override fun FragmentSweepstakesSeeAllBinding.render(content: SweepstakesSeeAllContent) {
        (activity as AppCompatActivity)
            .supportActionBar
            ?.title = content.title
        // While content.type is null, as in the view model's initial state, null is submitted and
        // the list stays empty; once a type is set, the items are built with it and clicks route
        // to the view model.
        adapter.submitList(
            content.type
                ?.let {
                    content.sweepstakesContentList.asListItems(
                        onItemClicked = viewModel::onItemClicked,
                        type = it
                    )
                }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the adapter to each newly created view, matching the adapter's view-scoped
        // lifetime.
        setupRecyclerView()
    }

    private fun setupRecyclerView() = with(viewBinding) {
        sweepstakesSeeAllRecyclerView.adapter = adapter
    }
}
