/*
 * Shows or hides the gift card overview panel from the view model's content. When the content is
 * visible, it shows the layout, builds the earned label through the shared gift card wording
 * helper, and fills in the two amounts. Otherwise it collapses the whole layout.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.youroverview

import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.databinding.FragmentYourOverviewBinding
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.view.LayoutInflater

class YourOverviewFragment : BaseFragment<
        FragmentYourOverviewBinding,
        YourOverviewContent>() {

    /**
     * Koin resolves this lazily, so the view model and its initial load are created on first
     * access.
     */
    override val viewModel: YourOverviewViewModel by viewModel()

    override fun viewBinding(inflater: LayoutInflater) =
        FragmentYourOverviewBinding.inflate(inflater)

    override fun FragmentYourOverviewBinding.render(content: YourOverviewContent) {
        if (content.isVisible) {
            yourOverviewConstraintLayout.visible()
            // Label wording follows the active design system; the first flag is true only under
            // the ZALDATIX design system.
            giftCardsEarnedLabel.text = resources.getString(
                R.string.gift_card_credits_earned,
                getGiftCardWording(
                    resources,
                    Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX, true
                )
            )
            // Both amounts arrive already formatted as currency strings, so no formatting happens
            // here.
            giftCardsEarnedValue.text = content.giftCardDollarsEarned
            giftcardBalanceAmount.text = content.balanceAvailable
        } else {
            // Default content has isVisible false, so the panel stays gone until a successful load
            // replaces it.
            yourOverviewConstraintLayout.gone()
        }
    }
}
