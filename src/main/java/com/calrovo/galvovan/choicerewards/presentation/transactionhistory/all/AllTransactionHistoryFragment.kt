/*
 * Shows one category of reward transactions as a list, or a no-transaction message in its place.
 * The category comes from the fragment arguments and is passed to the view model when it is
 * created. Each resume asks the view model to reload, and render switches between the list and the
 * message based on the content it receives.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calrovo.galvovan.choicerewards.presentation.databinding.FragmentAllTransactionHistoryBinding
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AllTransactionHistoryFragment : BaseFragment<FragmentAllTransactionHistoryBinding, AllTransactionHistoryContent>() {

    /**
     * The argument must hold an enum name, so create the fragment through newInstance. A missing
     * argument falls back to an empty string, which valueOf rejects with IllegalArgumentException.
     */
    override val viewModel: AllTransactionHistoryViewModel by viewModel {
        parametersOf(ChoiceRewardHistoryType.valueOf(arguments?.getString(CHOICE_REWARD_TYPE) ?: ""))
    }
    private val adapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater) = FragmentAllTransactionHistoryBinding.inflate(inflater)

    /**
     * Attaches the fragment's list adapter to the recycler view, once for each view created in
     * onViewCreated.
     */
    private fun setupUI(): RecyclerView = with(viewBinding) {
        allRecyclerView.apply {
            adapter = this@AllTransactionHistoryFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    /**
     * Reloading here refreshes the history every time the screen returns to the foreground, not
     * only when it is first shown.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadContent()
    }

    override fun FragmentAllTransactionHistoryBinding.render(content: AllTransactionHistoryContent) {
        // In the empty case the adapter is left untouched, so its previous rows stay in it but are
        // hidden.
        if (!content.showEmptyView) {
            adapter.submitList(content.list)
            allRecyclerView.visible()
            noTransactionMessage.gone()
        } else {
            allRecyclerView.gone()
            noTransactionMessage.visible()
        }
    }

    companion object {
        private const val CHOICE_REWARD_TYPE = "choiceRewardType"
        /**
         * Stores the enum name so that the view model factory above can rebuild the value with
         * valueOf.
         */
        fun newInstance(choiceRewardType: ChoiceRewardHistoryType) =
            AllTransactionHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString(CHOICE_REWARD_TYPE, choiceRewardType.name)
                }
            }
    }
}
