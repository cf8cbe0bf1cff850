/*
 * Shows the FAQ questions for one partner and data type as a list. The navigation arguments supply
 * the partner and data type, which go to the view model when Koin creates it. Each rendered
 * content sets the toolbar title from the data type name and hands the question list to the
 * adapter. The recycler view gets its adapter once the view exists. Every resume asks the view
 * model to check whether a forced refresh is pending.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.devices.presentation.databinding.FragmentRecyclerViewBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqQuestionsContent
import com.calrovo.galvovan.items.Item
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PartnerQuestionsPageFragment : BaseFragment<FragmentRecyclerViewBinding, FaqQuestionsContent>() {

    private val args: PartnerQuestionsPageFragmentArgs by navArgs()
    /**
     * The lambda runs only when the view model is first created, so args are read from the
     * fragment's arguments at that point.
     */
    override val viewModel: PartnerQuestionsPageViewModel by viewModel {
        parametersOf(args.partner, args.dataType)
    }

    private val adapter by viewScoped { Item.listAdapter() }

    override fun FragmentRecyclerViewBinding.render(content: FaqQuestionsContent) {
        val binding = this
        setToolbarOptions(ToolbarOptions(title = content.dataTypeName))

        adapter.submitList(content.questionList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the answer page, so a refresh flagged
        // elsewhere is picked up here.
        viewModel.onScreenResume()
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.adapter = adapter
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentRecyclerViewBinding = FragmentRecyclerViewBinding.inflate(inflater)
}
