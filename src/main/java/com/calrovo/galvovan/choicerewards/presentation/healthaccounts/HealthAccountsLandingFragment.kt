/*
 * Shows the health accounts landing page. The view model reloads content on every resume. Each
 * rendered content sets the title and submits the item list to the adapter that onViewCreated
 * attaches to the recycler view.
 */
package com.calrovo.galvovan.choicerewards.presentation.healthaccounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrovo.galvovan.choicerewards.presentation.databinding.FragmentHealthAccountsLandingBinding
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class HealthAccountsLandingFragment :
    BaseFragment<FragmentHealthAccountsLandingBinding,
        HealthAccountsLandingContent>() {

    override val viewModel: HealthAccountsLandingViewModel by viewModel()

    /**
     * Built through viewScoped from the item list adapter factory instead of being held directly
     * by the fragment.
     */
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentHealthAccountsLandingBinding.inflate(inflater)

    override fun FragmentHealthAccountsLandingBinding.render(content: HealthAccountsLandingContent) {
        viewBinding.healthAccountsPageTitle.text = content.pageTitle
        adapter.submitList(content.list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once at creation refreshes the list each time the page returns
        // to the foreground, such as after the details screen.
        viewModel.loadContent()
    }

    /**
     * Attaches the adapter once per created view; render only submits new lists to it.
     */
    private fun setupUI() = viewBinding.healthAccountsRecyclerView.also {
        it.adapter = adapter
    }
}
