/*
 * Fetches the reward transaction history, keeps the part that matches the screen's category and
 * publishes it as content. loadContent marks loading and requests the history. It then converts
 * every category into view items whose click opens a browser tab. Last, it sets the list together
 * with an empty flag derived from that list.
 */
package com.calrovo.galvovan.choicerewards.presentation.transactionhistory.all

import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardsTransactionHistoryData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceTransaction
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.ext.asTransactionContentViewItem
import com.calrovo.galvovan.choicerewards.presentation.transactionhistory.ext.toTransactionContent
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.ui.BaseViewModel

import kotlinx.coroutines.Job

class AllTransactionHistoryViewModel constructor(
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val historyType: ChoiceRewardHistoryType
) : BaseViewModel<AllTransactionHistoryContent>(AllTransactionHistoryContent(emptyList())) {

    fun loadContent(): Job = viewModelScope.interactorLaunch {
        setLoading()
        // A result other than the Data variant becomes null, and each category below is then built
        // from null.
        val data = choiceRewardsInteractor.getChoiceRewardsTransactionHistory() as? ChoiceRewardsTransactionHistoryData.Data
        val giftCards = getTransactions(data?.giftCardTransactions)
        val hsa = getTransactions(data?.hsaTransactions)
        val premiumDiscounts = getTransactions(data?.premiumDiscountTransactions)
        val hra = getTransactions(data?.hraTransactions)
        val unknown = getTransactions(data?.unknownTypeTransactions)

        // Unknown-type transactions appear only under All, which joins the categories in a fixed
        // order: gift cards, HSA, premium discounts, HRA, unknown. For example, 2 gift cards and 1
        // unknown give All 3 rows and GiftCards 2.
        val list = when (historyType) {
            ChoiceRewardHistoryType.GiftCards -> giftCards
            ChoiceRewardHistoryType.HRA -> hra
            ChoiceRewardHistoryType.HSA -> hsa
            ChoiceRewardHistoryType.PremiumDiscount -> premiumDiscounts
            ChoiceRewardHistoryType.All -> giftCards + hsa + premiumDiscounts + hra + unknown
        }

        // The empty view is shown exactly when the chosen list has no rows.
        content = content.copy(list = list, showEmptyView = list.isEmpty())
    }

    /**
     * Used for every category despite the parameter name. Each converted transaction's callback
     * passes its argument to openBrowserTab.
     */
    private fun getTransactions(giftCardTransactions: List<ChoiceTransaction>?): List<TransactionContentViewItem> =
        giftCardTransactions.toTransactionContent {
            openBrowserTab(it)
        }.asTransactionContentViewItem()
}
