/*
 * Shows a list of devices on the FAQ screen. render receives FaqDevicesSetupContent and hands its
 * devices list to an item adapter, which is attached to the recycler view in onViewCreated. Each
 * resume is reported to the view model through onScreenResume.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.devices.presentation.R
import com.calrovo.galvovan.devices.presentation.databinding.FragmentFaqDevicesBinding
import com.calrovo.galvovan.devices.presentation.devicesetup.FaqDevicesSetupContent
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

class FaqDevicesPageFragment : BaseFragment<FragmentFaqDevicesBinding, FaqDevicesSetupContent>() {

    override val viewModel: FaqDevicesPageViewModel by viewModel()

    /**
     * viewScoped ties the adapter to the view's lifetime rather than the fragment's, so it is not
     * held past a destroyed view.
     */
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentFaqDevicesBinding.inflate(inflater).also {
            // The toolbar title is set while the binding is inflated, before any content is
            // rendered.
            setToolbarOptions(ToolbarOptions(title = resources.getString(R.string.tm_tracker_faq_toolbar_title)))
        }

    override fun FragmentFaqDevicesBinding.render(content: FaqDevicesSetupContent) {
        adapter.submitList(content.trackerListContent.devices)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached after super.onViewCreated, once the base fragment has finished
        // its own view setup.
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResume()
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.adapter = adapter
    }
}
