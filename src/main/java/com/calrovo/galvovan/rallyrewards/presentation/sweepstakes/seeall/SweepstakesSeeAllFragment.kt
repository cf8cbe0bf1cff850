/*
 * Shows a see-all list of sweepstakes. Navigation arguments supply the type and title that are
 * passed to the view model. Each rendered state sets the action bar title and submits the items as
 * list rows, and clicks on those rows call back into the view model.
 */
package com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.seeall

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.recyclerview.listAdapter
import com.calrovo.galvovan.rallyrewards.navigation.models.SweepstakesType
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.sweepstakes.ext.asListItems
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SweepstakesSeeAllFragment : BaseFragment<SweepstakesSeeAllContent>() {

    override val layoutId: Int = R.layout.fragment_sweepstakes_see_all
    private val navArgs by navArgs<SweepstakesSeeAllFragmentArgs>()
    override val viewModel by viewModel<SweepstakesSeeAllViewModel> {
        // Koin matches these parameters by position, so their order must fit the view model's
        // definition. SweepstakesType.valueOf throws if navArgs.type is not exactly an enum
        // constant name.
        parametersOf(
            SweepstakesType.valueOf(navArgs.type),
            navArgs.title
        )
    }
    /**
     * The adapter belongs to the fragment and is attached to the RecyclerView in
     * setupRecyclerView, after the view exists.
     */
    private val adapter = listAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.sweepstakes_see_all_recycler_view).adapter = adapter
    }

    override fun render(content: SweepstakesSeeAllContent) {
        (activity as AppCompatActivity).supportActionBar?.title = content.title
        adapter.submitList(
            content.type?.let {
                asListItems(
                    items = content.sweepstakesContentList,
                    onItemClicked = { id, type ->
                        viewModel.onItemClicked(id, type)
                    },
                    type = it
                )
            }
        )
    }
}
