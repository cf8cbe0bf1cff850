/*
 * Shows choice-rewards transaction history as ViewPager tabs with a total-redeemed label. onResume
 * asks the view model to reload each time, and each result reaches render. render updates the tab
 * set and the total. The first non-empty tab set picks the starting tab once. tabAdapter lives
 * from onViewCreated to onDestroyView.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.calrovo.galvovan.choicerewards.presentation.databinding.FragmentChoiceTransactionHistoryBinding
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model.TransactionHistoryContent
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChoiceTransactionFragment :
    BaseFragment<FragmentChoiceTransactionHistoryBinding, TransactionHistoryContent>() {

    override val viewModel: ChoiceTransactionViewModel by viewModel()

    /**
     * Null outside the view's lifetime, so every use goes through a safe call.
     */
    private var tabAdapter: ChoiceTransactionTabAdapter? = null

    /**
     * Not reset in onDestroyView, so a recreated view of the same fragment keeps whatever tab the
     * pager restores.
     */
    private var initialTabApplied = false

    override fun viewBinding(inflater: LayoutInflater): FragmentChoiceTransactionHistoryBinding =
        FragmentChoiceTransactionHistoryBinding.inflate(inflater)

    override fun FragmentChoiceTransactionHistoryBinding.render(content: TransactionHistoryContent) {
        updateTabs(content)
        totalAmountRedeemed.text = content.totalAmountRedeemed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        super.onViewCreated(view, savedInstanceState)

        tabAdapter = ChoiceTransactionTabAdapter(this)

        binding.viewPager.apply {
            adapter = tabAdapter
        }
        // Titles come from tabAdapter at bind time; after onDestroyView the lookup yields null.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabAdapter?.getPageTitle(position)
        }.attach()
    }

    private fun FragmentChoiceTransactionHistoryBinding.updateTabs(content: TransactionHistoryContent) {
        // Deferred until the view lifecycle is resumed, so tabs are set and selected only on a
        // visible pager.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            tabAdapter?.setTabs(content.tabs)
            // Bundle.getInt gives 0 when the key is absent. The argument index, when present, is
            // applied once; otherwise content.selectedTab is. Later reloads keep the current tab.
            if (!initialTabApplied && content.tabs.isNotEmpty()) {
                initialTabApplied = true
                // For example, an argument index of 2 selects tab 2 even if content.selectedTab is
                // 0.
                setSelectedTab(
                    arguments?.takeIf { it.containsKey(ARG_SELECTED_TAB_INDEX) }
                        ?.getInt(ARG_SELECTED_TAB_INDEX) ?: content.selectedTab
                )
            }
        }
        // Runs right away, before the deferred tab update, so an empty tab set hides the strip at
        // once.
        tabLayout.visibleOnlyIf(content.tabs.isNotEmpty())
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to the screen refreshes both the tabs and the
        // total.
        viewModel.loadContent()
    }

    override fun onDestroyView() {
        tabAdapter = null
        super.onDestroyView()
    }

    private fun setSelectedTab(index: Int) {
        // Skipping the current index avoids a redundant smooth-scroll.
        if (viewBinding.viewPager.currentItem != index) {
            viewBinding.viewPager.setCurrentItem(index, true)
        }
    }

    companion object {
        private const val ARG_SELECTED_TAB_INDEX = "ChoiceTransactionHistoryFragment.ARG_SELECTED_TAB_INDEX"
    }
}
