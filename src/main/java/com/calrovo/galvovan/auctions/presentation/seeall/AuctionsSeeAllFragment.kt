/*
 * Shows one category of auctions as a list. The navigation arguments carry the type name and the
 * title, which go to the view model when it is created. The view model loads the auctions and
 * publishes AuctionsSeeAllContent. render draws that content by setting the action bar title and
 * submitting list items. Item taps go back to the view model, and each onStart forwards this
 * page's analytics info for tracking.
 */
package com.calrovo.galvovan.auctions.presentation.seeall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.auctions.presentation.databinding.FragmentAuctionsSeeAllBinding
import com.calrovo.galvovan.auctions.presentation.ext.asListItems
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.rewards.common.ui.model.AuctionsType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class AuctionsSeeAllFragment :
    BaseFragment<FragmentAuctionsSeeAllBinding, AuctionsSeeAllContent>() {
    private val navArgs: AuctionsSeeAllFragmentArgs by navArgs()

    override val viewModel: AuctionsSeeAllViewModel by viewModel {
        // navArgs.type must exactly match an AuctionsType constant name, or valueOf throws
        // IllegalArgumentException when the view model is first requested.
        parametersOf(AuctionsType.valueOf(navArgs.type), navArgs.title)
    }

    private val adapter: ItemListAdapter by viewScoped {
        Item.listAdapter()
    }

    override val amplitudeEventInfo: AmplitudeEventInfo =
        AmplitudeEventInfo("AuctionsSeeAll", listOf(PageTag.AUCTIONS))

    override fun viewBinding(inflater: LayoutInflater): FragmentAuctionsSeeAllBinding =
        FragmentAuctionsSeeAllBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to this screen tracks the page again.
        viewModel.onStart(amplitudeEventInfo)
    }

    private fun setupRecyclerView() {
        viewBinding.auctionsSeeAllRecyclerView.adapter = adapter
    }

    override fun FragmentAuctionsSeeAllBinding.render(content: AuctionsSeeAllContent) {
        (activity as AppCompatActivity).apply {
            supportActionBar?.title = content.title
        }
        // Type is null until loading finishes, so a null list is submitted and the list shows
        // empty; after that, each item's click goes to onItemClicked.
        adapter.submitList(content.type?.let { type ->
            content.auctionsContentList.asListItems(type, resources) { auctionId, auctionType, userWon ->
                viewModel.onItemClicked(auctionId, auctionType, userWon)
            }
        })
    }

    override val viewTag: String
        get() = "examplecorp:example app:rewards:AuctionsSeeAll"
}
