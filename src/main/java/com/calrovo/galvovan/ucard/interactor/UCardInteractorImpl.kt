/*
 * Fetches card purse, product, content and transaction data from three network services and maps
 * each response into interactor models through toInteractorModel extensions. Most methods run
 * inside withInteractorContext, and several use async so that eligibility, config titles and
 * content requests run at the same time before mapping. The eligible purse types from
 * getUCardEligibilityTypes act as a shared filter: balances keep only eligible purses, and the
 * learn-content methods pass the eligible list to their mappers. Some methods turn failures into
 * null through runCatching or the response status, while the rest let exceptions reach the caller.
 */
package com.calrovo.galvovan.ucard.interactor

import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.network.infrastructure.providers.RallyIdProvider
import com.calrovo.galvovan.rewards.network.ExternalUCardService
import com.calrovo.galvovan.rewards.network.RenewActiveService
import com.calrovo.galvovan.rewards.network.UCardService
import com.calrovo.galvovan.rewards.network.model.MemberStatus
import com.calrovo.galvovan.rewards.network.model.RenewActiveBody
import com.calrovo.galvovan.ucard.interactor.ext.toInteractorModel
import com.calrovo.galvovan.ucard.interactor.model.AccountCardsData
import com.calrovo.galvovan.ucard.interactor.model.CardType
import com.calrovo.galvovan.ucard.interactor.model.MyCardContentData
import com.calrovo.galvovan.ucard.interactor.model.ProductDetailsData
import com.calrovo.galvovan.ucard.interactor.model.UCardBalanceData
import com.calrovo.galvovan.ucard.interactor.model.UCardBalanceDataV2
import com.calrovo.galvovan.ucard.interactor.model.UCardConfigData
import com.calrovo.galvovan.ucard.interactor.model.UCardConfigType
import com.calrovo.galvovan.ucard.interactor.model.UCardHowData
import com.calrovo.galvovan.ucard.interactor.model.UCardProductsData
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseData
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucard.interactor.model.UCardTransactionsData
import com.calrovo.galvovan.ucard.interactor.model.UCardUseData

import kotlinx.coroutines.async

internal class UCardInteractorImpl(
    private val service: UCardService,
    private val externalService: ExternalUCardService,
    private val renewActiveService: RenewActiveService,
    private val rallyIdProvider: RallyIdProvider
) : UCardInteractor {

    suspend fun getUCardEligibilityTypes(): List<UCardPurseType> = withInteractorContext {
        service.getEligibilities().toInteractorModel()
    }

    suspend fun getUCardBalance(): UCardBalanceData = withInteractorContext {
        service.getBalances().toInteractorModel()
    }

    override suspend fun getUCardBalancesWithPurses(): List<UCardPurseData> = withInteractorContext {
        val purseEligibility = async { getUCardEligibilityTypes() }
        // The eligibility request keeps running while this balance call is awaited, so the two
        // requests overlap.
        val purseBalances = async { getUCardBalance() }.await().purses

        // Awaiting inside the filter lambda can suspend only on the first element, and later
        // awaits return the finished list. With eligibility [A, C] and purses A, B, C, purse B is
        // dropped and A and C are sorted by their type's order value. An empty eligibility list
        // gives an empty result.
        purseBalances
            .filter { purseEligibility.await().contains(it.type) }
            .sortedBy { it.type.order }
    }

    suspend fun getUCardLearnTitles(): UCardConfigData = withInteractorContext {
        externalService.getUCardUtility().toInteractorModel()
    }

    /**
     * Each call loads the whole config and takes the first item of the given type. If no item
     * matches, the result is an empty string. Every learn-content method triggers its own
     * getUCardUtility request through this helper.
     */
    private suspend fun getUCardLearnTitle(type: UCardConfigType): String = withInteractorContext {
        getUCardLearnTitles().items.find { it.type == type }?.title ?: ""
    }

    override suspend fun getUCardProductsAvailableToBuy(): UCardProductsData =
        withInteractorContext {
            // All three requests start together. Mapping waits until the products, the title and
            // the eligibility list have all finished.
            val purseEligibility = async { getUCardEligibilityTypes() }
            val productsTitle = async {
                getUCardLearnTitle(UCardConfigType.PRODUCTS_AVAILABLE_TO_BUY)
            }
            val products = async { externalService.getUCardProductsAvailableToBuy() }

            products.await()
                .toInteractorModel(
                    productsTitle.await(),
                    purseEligibility.await()
                )
        }

    override suspend fun getUCardUsesData(): UCardUseData = withInteractorContext {
        val purseEligibility = async { getUCardEligibilityTypes() }
        // This follows the same concurrent pattern as the products method, using the CARD_USES
        // title.
        val usesTitle = async { getUCardLearnTitle(UCardConfigType.CARD_USES) }
        val response = async { externalService.getUCardUses() }

        response.await()
            .toInteractorModel(
                usesTitle.await(),
                purseEligibility.await()
            )
    }

    override suspend fun getUCardHowData(): UCardHowData = withInteractorContext {
        val purseEligibility = async { getUCardEligibilityTypes() }
        // This follows the same pattern again, using the SHOPPING_METHODS title and content.
        val howTitle = async { getUCardLearnTitle(UCardConfigType.SHOPPING_METHODS) }
        val response = async { externalService.getUCardShoppingMethods() }

        response.await()
            .toInteractorModel(
                howTitle.await(),
                purseEligibility.await()
            )
    }

    /**
     * This method runs outside withInteractorContext, so it does not get the context that the
     * other calls use.
     */
    override suspend fun isRenewActiveEligible(): Boolean {
        // When there is no rally id, the request is still sent, with an empty string as the id.
        val rallyId = rallyIdProvider.rallyId() ?: ""
        val requestBody = RenewActiveBody(rallyId)
        val result = renewActiveService
            .getEligibilities(requestBody)
        // A null body, as on an unsuccessful response, makes both comparisons below false, so the
        // method returns false.
        val response = result.body()

        // Only the ACTIVE and EXCEPTION statuses count as eligible. Any other status returns
        // false.
        return response?.memberStatus == MemberStatus.ACTIVE ||
            response?.memberStatus == MemberStatus.EXCEPTION
    }

    override suspend fun getUCardBalanceDataV2(): UCardBalanceDataV2? = withInteractorContext {
        // Any exception from the request or from mapping becomes null instead of reaching the
        // caller.
        runCatching {
            service.getBalancesV2().toInteractorModel()
        }.getOrNull()
    }

    override suspend fun getUCardTransactions(card: CardType): UCardTransactionsData {
        return withInteractorContext {
            // Unlike the V2 balance and account-cards calls, failures here reach the caller.
            service.getTransactions(card.value).toInteractorModel()
        }
    }

    override suspend fun getAccountCardsData(): AccountCardsData? {
        return withInteractorContext {
            runCatching {
                service.getAccountCards().toInteractorModel()
            }.getOrNull()
        }
    }

    override suspend fun getProductDetails(productId: String): ProductDetailsData? {
        return withInteractorContext {
            val response = service.getProductDetails(productId)
            // Non-successful responses and empty bodies both give null. An exception thrown by the
            // call itself still reaches the caller.
            if (response.isSuccessful) {
                response.body()?.toInteractorModel()
            } else {
                null
            }
        }
    }

    /**
     * This method and getUCardContent pass distinct CacheOptions keys to withInteractorContext.
     * The other methods call it without options.
     */
    override suspend fun getFlexCardContent(): MyCardContentData = withInteractorContext(
        CacheOptions("FLEX_CONTENT")
    ) {
        externalService.getFlexCardContent().toInteractorModel()
    }

    override suspend fun getUCardContent(): MyCardContentData {
        return withInteractorContext(
            CacheOptions("UCARD_CONTENT")
        ) {
            externalService.getUCardContent().toInteractorModel()
        }
    }
}
