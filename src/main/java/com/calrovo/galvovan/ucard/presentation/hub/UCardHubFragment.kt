/*
 * Hosts the UCard hub screen, a RecyclerView whose rows come from the injected UCardHubViewModel's
 * UCardHubContent. Inflating the binding also sets the toolbar title, onViewCreated attaches the
 * ItemListAdapter, and render pushes each content's items list into that adapter. The adapter is
 * view-scoped, so it follows the fragment's view rather than the fragment instance.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.ucard.presentation.R
import com.calrovo.galvovan.ucard.presentation.databinding.FragmentUCardHubBinding
import org.koin.android.ext.android.inject

class UCardHubFragment : BaseFragment<FragmentUCardHubBinding, UCardHubContent>() {
    override val viewModel: UCardHubViewModel by inject()
    /**
     * This page name is what the screen reports to analytics.
     */
    override val adobeEventInfo: AdobeEventInfo? = AdobeEventInfo(
        adobePageInfo = AdobePageInfo("uhc:rallyapp:me:ucard hub"),
    )

    /**
     * Created through viewScoped, so its lifetime is tied to the fragment's view.
     */
    private val adapter: ItemListAdapter by viewScoped { Item.listAdapter() }

    override fun viewBinding(inflater: LayoutInflater): FragmentUCardHubBinding {
        return FragmentUCardHubBinding.inflate(inflater).also {
            setToolbarOptions(
                ToolbarOptions(
                    title = resources.getString(R.string.title_u_card_hub),
                ),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    /**
     * The RecyclerView it returns comes from with/apply; onViewCreated ignores it.
     */
    private fun setupUI(): RecyclerView = with(viewBinding) {
        uCardHubRecyclerView.apply {
            adapter = this@UCardHubFragment.adapter
        }
    }

    override fun FragmentUCardHubBinding.render(content: UCardHubContent) {
        // Items show only once setupUI has attached this adapter to the RecyclerView in
        // onViewCreated.
        adapter.submitList(content.items)
    }
}
