/*
 * Shows a learn screen as a list. The string learn type from the navigation arguments becomes a
 * LearnType for the Koin view model. Each UCardLearnContent passed to render replaces the list in
 * the item adapter, and the back button defers to the view model.
 */
package com.calrovo.galvovan.ucard.presentation.learn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.ucard.presentation.databinding.FragmentUCardLearnBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class UCardLearnFragment :
    BaseFragment<FragmentUCardLearnBinding, UCardLearnContent>(
    ) {
    private val navArgs by navArgs<UCardLearnFragmentArgs>()
    /**
     * The view model gets the learn type as its creation parameter, and onStart converts the same
     * argument again.
     */
    override val viewModel by viewModel<UCardLearnViewModel> {
        parametersOf(LearnType.getLearnType(navArgs.learnType))
    }

    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater): FragmentUCardLearnBinding {
        return FragmentUCardLearnBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    private fun setupUI() = with(viewBinding) {
        backButton.setOnClickListener {
            viewModel.handleBackNavigation()
        }
        uCardLearnRecyclerView.apply {
            adapter = this@UCardLearnFragment.adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every return to the started state, so the view model is given the learn
        // type each time, not only when it is created.
        viewModel.onStart(LearnType.getLearnType(navArgs.learnType))
    }

    override fun FragmentUCardLearnBinding.render(content: UCardLearnContent) {
        adapter.submitList(content.items)
    }
}
