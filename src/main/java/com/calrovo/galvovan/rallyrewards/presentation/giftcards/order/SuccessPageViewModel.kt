/*
 * Builds the success page shown after a gift card order, using the GiftCardsSummary from the
 * session scope. On creation it splits the ordered cards into non-physical and physical groups and
 * lists the non-physical cards first. When both groups exist, it marks the last non-physical card
 * for a divider. It then copies the message and the list into content and calls reset on the
 * summary. The back button navigates to the gift card list.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardOrderInfo
import com.calrovo.galvovan.rallyrewards.presentation.giftcards.GiftCardsSummary

class SuccessPageViewModel : BaseViewModel<SuccessPageContent>(
    initialContent = SuccessPageContent(message = "", giftCardsOrdered = null)
) {
    private val giftCardSummary: GiftCardsSummary = getSessionScope().get()

    init {
        loadContent()
    }

    private fun loadContent() {
        setLoading()

        val itemList =  mutableListOf<GiftCardOrderInfo>()

        val cardsListTop = giftCardSummary.giftCardOrderInfoList.filter { card -> card.isPhysical.orFalse() }
        // Both filters keep the source order. Every card lands in exactly one group, because
        // isPhysical.orFalse() is either true or false.
        var cardsListBottom = giftCardSummary.giftCardOrderInfoList.filter { card -> card.isPhysical.orFalse().not() }.toMutableList()

        // addDivider is set only when both groups exist, marking the last non-physical card before
        // the physical ones. Example: two digital and one physical give digital, digital
        // (addDivider), physical.
        if(cardsListTop.isNotEmpty() && cardsListBottom.isNotEmpty()){
            cardsListBottom[cardsListBottom.lastIndex] = (cardsListBottom.last()).copy(
                addDivider = true
            )
        }

        itemList.addAll(cardsListBottom)
        itemList.addAll(cardsListTop)

        content = content.copy(
                message = giftCardSummary.message,
                giftCardsOrdered = itemList
            )

        // This runs last, after the message and list are copied into content, so the page is built
        // from the summary as read before reset.
        giftCardSummary.reset()
    }

    fun onBackToRewardsButtonClicked() {
        navigate(SuccessPageFragmentDirections.toGiftCardList())
    }
}
