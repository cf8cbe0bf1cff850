/*
 * Shows the FAQ data types for one partner as a list. The partner comes from the navigation
 * arguments and is passed to the view model. Each content update from the view model renders the
 * partner's display name as the toolbar title and replaces the list in a single adapter. The
 * adapter is attached once per created view.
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
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqDataTypeContent
import com.calrovo.galvovan.items.Item
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DataTypePageFragment : BaseFragment<FragmentRecyclerViewBinding, FaqDataTypeContent>() {

    private val args: FaqDevicesPageFragmentArgs by navArgs()
    /**
     * The view model is built with the partner string from the navigation arguments, so the list
     * it produces is specific to that partner.
     */
    override val viewModel: DataTypePageViewModel by viewModel {
        parametersOf(
            args.partner
        )
    }
    private val adapter by viewScoped {
        Item.listAdapter()
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentRecyclerViewBinding =
        FragmentRecyclerViewBinding.inflate(inflater)

    override fun FragmentRecyclerViewBinding.render(
        content: FaqDataTypeContent
    ) {
        setToolbarOptions(ToolbarOptions(content.partnerDisplayName))
        // Each render hands the adapter the whole data type list rather than individual changes.
        adapter.submitList(content.dataTypeList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached once the view exists, so later renders only need to submit new
        // lists to it.
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // The view model is told every time the screen resumes, including the first display and
        // returns from later screens.
        viewModel.onScreenResume()
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.adapter = adapter
    }
}
