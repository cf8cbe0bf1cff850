/*
 * Shows the reward choices held by the injected ChoiceRewardsSelectionViewModel and sends user
 * actions back to it. Each content passed to render sets the title, text and button label, and
 * turns the reward types into list items for the adapter. A tap on an item goes to
 * onChoiceRewardsTypeClicked, and a tap on the CTA button goes to onSaveBtnClicked. The adapter
 * must be attached in onViewCreated before any submitted list can be seen.
 */
package com.calrovo.galvovan.rallyrewards.presentation.choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageTag
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentChoiceRewardsSelectionBinding
import org.koin.android.ext.android.inject

/*
  Fragment that shows a list of different rewards that user can choose from
*/
internal class ChoiceRewardsSelectionFragment :
    BaseFragment<FragmentChoiceRewardsSelectionBinding, ChoiceRewardsSelectionContent>() {
    override val viewModel: ChoiceRewardsSelectionViewModel by inject()

    override fun viewBinding(inflater: LayoutInflater): FragmentChoiceRewardsSelectionBinding {
        return FragmentChoiceRewardsSelectionBinding.inflate(inflater)
    }

    /**
     * The adapter is built through viewScoped, so it is tied to the view and not kept on the
     * fragment field for its whole life.
     */
    private val adapter by viewScoped {
        Item.listAdapter()
    }

    override val amplitudeEventInfo = AmplitudeEventInfo(
        "ChoiceRewardsChangeDefault",
        listOf(PageTag.CHOICE_REWARDS)
    )

    override val viewTag: String
        get() = "zaldatix:rally app:rewards:ChoiceRewardsChangeDefault"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.adapter = adapter
    }

    override fun FragmentChoiceRewardsSelectionBinding.render(
        content: ChoiceRewardsSelectionContent
    ) {

        // When isVisible is false the layout is hidden, but the lines below still fill in every
        // field.
        choiceRewardsLayout.visibleOnlyIf(content.isVisible)

        (activity as AppCompatActivity).supportActionBar?.title = content.title
        shortDesc.text = content.shortDesc
        // Each render builds new items with a fresh click lambda, and the list adapter matches
        // them to old rows by each item's id.
        adapter.submitList(content.rewardsTypes.asListItems { rewardsType ->
            viewModel.onChoiceRewardsTypeClicked(
                type = rewardsType
            )
        })
        ctaBtn.text = content.ctaLabel
        // The listener is set again on every render; saving is left entirely to the view model.
        ctaBtn.setOnClickListener { viewModel.onSaveBtnClicked() }

        miscTitle.text = content.miscTitle
        miscDesc.text = content.miscDesc
    }
}
