/*
 * Shows the program's available activities as a list and sends user taps back to
 * POActivitiesViewModel. Each onStart asks the view model to load. Each render call turns the
 * current POActivitiesContent into list items and submits them to a single adapter. The companion
 * object holds the analytics info for this screen.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.analytic.interactor.core.properties.ScreenAnalyticsInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.recyclerview.ListAdapter
import com.calrovo.galvovan.common.ui.recyclerview.listAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activities.ext.asListItems

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class POActivitiesFragment : BaseFragment<POActivitiesContent>() {
    override val layoutId: Int = R.layout.fragment_po_activities

    /**
     * The view model is resolved lazily through Koin on first access.
     */
    override val viewModel: POActivitiesViewModel by viewModel()

    /**
     * A single adapter is created per fragment instance and reused for every render, so each
     * render replaces its list instead of building a new adapter.
     */
    private val adapter: ListAdapter = listAdapter()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, once the fragment's view exists, which the view!!
        // lookup in setupRecyclerView depends on.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).apply {
            // The this@ qualifier is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@POActivitiesFragment.adapter
            addItemDecoration(
                ActivityItemDecoration(
                    context,
                    16
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading starts on every onStart, so returning to the screen reloads the content.
        viewModel.onStart()
    }

    override fun render(content: POActivitiesContent) {
        // This is a var because the support item may be appended below.
        var listItems =
            content.activityContentList.asListItems(
                onActivityCtaClicked = { activityData, entryPoint ->
                    viewModel.onActivityContentClicked(activityData, entryPoint)
                }
            )
        if (content.showSupportContactInfo) {
            // The support item is added after all activity items, so it always shows last, and
            // only when the flag is set.
            listItems = listItems + SupportContactItem(
                resources,
                onPhoneClicked = { phoneNumber -> viewModel.onSupportPhoneNumberClicked(phoneNumber) },
                onFAQClicked = { viewModel.onFAQClicked() }
            )
        }
        adapter.submitList(listItems)
    }

    companion object AnalyticsInfo {
        val trackerAnalyticsInfo: ScreenAnalyticsInfo = ScreenAnalyticsInfo(
            id = "ProgramOverview.AvailableActivities",
            tags = listOf(PageTag.REWARDS),
            clickInfo = ClickInfo(
                id = "sub-nav",
                version = "available-activities"
            )
        )
    }
}
