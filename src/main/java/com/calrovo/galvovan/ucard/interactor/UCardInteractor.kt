/*
 * Suspend queries behind the card screens: balances with purses, products, uses and how-to data,
 * Renew Active eligibility, transactions per card type, account cards, product details, and the
 * flex and card content. Balance data, account cards and product details are nullable, so callers
 * must handle their absence; the other results are declared non-null.
 */
package com.calrovo.galvovan.ucard.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.ucard.interactor.model.AccountCardsData
import com.calrovo.galvovan.ucard.interactor.model.CardType
import com.calrovo.galvovan.ucard.interactor.model.MyCardContentData
import com.calrovo.galvovan.ucard.interactor.model.ProductDetailsData
import com.calrovo.galvovan.ucard.interactor.model.UCardBalanceDataV2
import com.calrovo.galvovan.ucard.interactor.model.UCardHowData
import com.calrovo.galvovan.ucard.interactor.model.UCardProductsData
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseData
import com.calrovo.galvovan.ucard.interactor.model.UCardTransactionsData
import com.calrovo.galvovan.ucard.interactor.model.UCardUseData

interface UCardInteractor : Interactor {

    suspend fun getUCardBalancesWithPurses(): List<UCardPurseData>

    suspend fun getUCardProductsAvailableToBuy(): UCardProductsData

    suspend fun getUCardUsesData(): UCardUseData

    suspend fun getUCardHowData(): UCardHowData

    suspend fun isRenewActiveEligible(): Boolean

    suspend fun getUCardBalanceDataV2(): UCardBalanceDataV2?

    suspend fun getUCardTransactions(card: CardType): UCardTransactionsData

    suspend fun getAccountCardsData(): AccountCardsData?

    suspend fun getProductDetails(productId: String): ProductDetailsData?

    suspend fun getFlexCardContent(): MyCardContentData

    /**
     * Shares its result type with getFlexCardContent.
     */
    suspend fun getUCardContent(): MyCardContentData
}
