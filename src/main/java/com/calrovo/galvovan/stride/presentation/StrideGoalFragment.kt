/*
 * Shows a vertical list of step-goal options for a stride activity and passes the chosen one to
 * the view model. Navigation arguments are read lazily and handed, in a fixed order, to the view
 * model when it is first created. The view model then supplies content that render writes into the
 * heading, the optional details text and the list. Each list entry is a StrideGoalItem whose click
 * calls selectGoal with the content it was built from. The list gets its layout manager, divider
 * and adapter in onViewCreated, after super.onViewCreated has run.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.stride.presentation.databinding.FragmentStrideGoalBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class StrideGoalFragment : BaseFragment<FragmentStrideGoalBinding, StrideGoalContent>() {
    private val navArgs by navArgs<StrideGoalFragmentArgs>()
    /**
     * Koin matches these parameters by position, so their order must match what the view model's
     * definition expects; navArgs is only read when the view model is first needed.
     */
    private val viewModelLazy: StrideGoalViewModel by viewModel {
        parametersOf(
            StrideArgsData(activityId = navArgs.activityId, startDate = navArgs.startDate),
            navArgs.currentLevel,
            navArgs.isFtue,
            navArgs.from,
        )
    }
    override val viewModel: StrideGoalViewModel get() = viewModelLazy
    override val viewTag: String = "zaldatix:rally app:rewards:StrideStepGoal"
    override val amplitudeEventInfo = AmplitudeEventInfo("StrideStepGoal")
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }
    private val numberFormatter: NumberFormatter by inject()

    override fun viewBinding(inflater: LayoutInflater) = FragmentStrideGoalBinding.inflate(inflater).also {
        setToolbarOptions(ToolbarOptions(resources.getString(R.string.title_stride)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun FragmentStrideGoalBinding.render(content: StrideGoalContent) {
        levelSelectionTitle.text = content.levelSelectionTitle
        levelSelectionTitle.setAccessibilityHeadingCompat(true)
        levelSelectionDetails.text = content.levelSelectionDetails
        levelSelectionDetails.contentDescription = content.levelSelectionDetailsContentDescription
        // An empty details string hides the view instead of leaving a blank gap under the title.
        levelSelectionDetails.visibleOnlyIf(content.levelSelectionDetails.isNotEmpty())

        // The whole list is rebuilt from content on each render, and each click lambda captures
        // its own entry's content.
        adapter.submitList(content.items.asListItems())
    }

    private fun setupRecyclerView() {
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the fragment has no context or the drawable cannot be loaded, the divider keeps its
        // default drawable.
        this.context?.getDrawable(R.drawable.stride_divider)?.let(decoration::setDrawable)

        viewBinding.goalRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(decoration)
            // The qualified reference is needed because inside apply, adapter would resolve to the
            // RecyclerView's own property.
            adapter = this@StrideGoalFragment.adapter
        }
    }

    private fun List<StrideGoalItemContent>.asListItems(): List<Item<*>> {
        return map { content ->
            StrideGoalItem(content, numberFormatter) { viewModel.selectGoal(content) }
        }
    }
}
