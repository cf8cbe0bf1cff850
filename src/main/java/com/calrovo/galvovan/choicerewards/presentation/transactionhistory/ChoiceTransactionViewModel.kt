/*
 * Builds the tab list and redeemed total for the transaction history screen from the interactor's
 * history result. loadContent fetches the history inside interactorLaunch and reduces it to four
 * has-transactions flags and a formatted total. getTabs turns those into an ordered tab list and
 * publishes it, together with the total, as new content. Each tab factory takes its default title
 * from string resources.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory

import android.content.res.Resources
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardsTransactionHistoryData
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model.ChoiceTransactionTab
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.model.TransactionHistoryContent
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.roundTo2Decimal
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel

/**
 * Starts from a default TransactionHistoryContent, which each finished loadContent replaces.
 */
class ChoiceTransactionViewModel(
    private val resources: Resources,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
) : BaseViewModel<TransactionHistoryContent>(TransactionHistoryContent()) {

    fun loadContent() {
        viewModelScope.interactorLaunch {
            // Any result that is not ChoiceRewardsTransactionHistoryData.Data becomes null, which
            // makes every flag false and the total an empty string, so only the All tab is shown.
            val transactions = choiceRewardsInteractor.getChoiceRewardsTransactionHistory() as? ChoiceRewardsTransactionHistoryData.Data
            // In the total template the first dollar sign is literal, so the text is a dollar sign
            // followed by the result of roundTo2Decimal.
            getTabs(
                hasGiftCardTransactions = transactions?.giftCardTransactions?.isNotEmpty().orFalse(),
                hasHRATransactions = transactions?.hraTransactions?.isNotEmpty().orFalse(),
                hasHSATransactions = transactions?.hsaTransactions?.isNotEmpty().orFalse(),
                hasPremiumDiscountTransactions = transactions?.premiumDiscountTransactions?.isNotEmpty().orFalse(),
                totalAmountRedeemed = transactions?.totalAmountRedeemed?.let { "$${it.roundTo2Decimal()}" }.orEmpty(),
            )
        }
    }

    /**
     * The flags only choose which tabs appear; the order is always All, gift cards, HSA, premium
     * discount, then HRA, whatever the argument order.
     */
    private fun getTabs(
        hasGiftCardTransactions: Boolean,
        hasHRATransactions: Boolean,
        hasHSATransactions: Boolean,
        hasPremiumDiscountTransactions: Boolean,
        totalAmountRedeemed: String,
    ) {
        val tabs = mutableListOf<ChoiceTransactionTab>()
        // All is added unconditionally, so the list is never empty and position 0 always holds the
        // All tab.
        tabs.add(allTab())

        if (hasGiftCardTransactions) {
            tabs.add(giftCardsTab())
        }

        if (hasHSATransactions) {
            tabs.add(hsaContributionTab())
        }
        if (hasPremiumDiscountTransactions) {
            tabs.add(premiumDiscountTab())
        }
        if (hasHRATransactions) {
            tabs.add(hraContributionTab())
        }

        // Replaces the whole state, tabs and total together, rather than merging with the previous
        // content.
        content = TransactionHistoryContent(tabs = tabs, totalAmountRedeemed = totalAmountRedeemed)
    }

    /**
     * The title parameter only overrides the resource string; getTabs always relies on the
     * default, as with the four factories below.
     */
    private fun allTab(
        title: String = resources.getString(R.string.choice_transaction_history_all_tab_title),
    ): ChoiceTransactionTab {
        return ChoiceTransactionTab(
            id = ChoiceTransactionTab.Tabs.All,
            title = title,
        )
    }

    private fun giftCardsTab(
        title: String = resources.getString(R.string.choice_transaction_history_gift_cards_title),
    ): ChoiceTransactionTab {
        return ChoiceTransactionTab(
            id = ChoiceTransactionTab.Tabs.GiftCards,
            title = title,
        )
    }

    /**
     * Uses Tabs.HSAContribution, which the tab adapter turns into a page of the HSA history type.
     */
    private fun hsaContributionTab(
        title: String = resources.getString(R.string.choice_transaction_history_hsa_contribution_title),
    ): ChoiceTransactionTab {
        return ChoiceTransactionTab(
            id = ChoiceTransactionTab.Tabs.HSAContribution,
            title = title,
        )
    }

    private fun premiumDiscountTab(
        title: String = resources.getString(R.string.choice_transaction_history_premium_discount_title),
    ): ChoiceTransactionTab {
        return ChoiceTransactionTab(
            id = ChoiceTransactionTab.Tabs.PremiumDiscount,
            title = title,
        )
    }

    /**
     * Uses Tabs.HRAContribution, which the tab adapter turns into a page of the HRA history type.
     */
    private fun hraContributionTab(
        title: String = resources.getString(R.string.choice_transaction_history_hra_contribution_title),
    ): ChoiceTransactionTab {
        return ChoiceTransactionTab(
            id = ChoiceTransactionTab.Tabs.HRAContribution,
            title = title,
        )
    }
}
