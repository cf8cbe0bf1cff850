/*
 * Declares Retrofit reads for the current user's card account: cards, balances in v1 and v2
 * shapes, transactions, eligible purses and product details. getAccountCards uses the path
 * ucard/v1/...; the others add a rest/ucard segment. Only getProductDetails returns Response; the
 * rest throw on a non-2xx status.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.ProductDetailsResponse
import com.calrovo.galvovan.rewards.network.model.UCardAccountCardsResponse
import com.calrovo.galvovan.rewards.network.model.UCardBalancesResponse
import com.calrovo.galvovan.rewards.network.model.UCardBalancesResponseV2
import com.calrovo.galvovan.rewards.network.model.UCardPurseTypeResponse
import com.calrovo.galvovan.rewards.network.model.UCardTransactionsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface UCardService {

    @GET("ucard/v1/account/u/current/cards")
    suspend fun getAccountCards(): UCardAccountCardsResponse

    @GET("ucard/rest/ucard/v1/account/u/current/balance")
    suspend fun getBalances(): UCardBalancesResponse

    @GET("ucard/rest/ucard/v2/account/u/current/balance")
    suspend fun getBalancesV2(): UCardBalancesResponseV2

    /**
     * With defaults this fetches card/ucard/transactions?limit=50&offset=0. Raise offset by limit
     * to page further, e.g. offset=50 for the second page.
     */
    @GET("ucard/rest/ucard/v2/account/u/current/card/{card}/transactions")
    suspend fun getTransactions(
        @Path("card") card: String = "ucard",
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0,
    ): UCardTransactionsResponse


    @GET("ucard/rest/ucard/v1/eligiblepurses/u/current")
    suspend fun getEligibilities(): List<UCardPurseTypeResponse>

    /**
     * Returns Response, so the caller checks the status before reading the body.
     */
    @GET("ucard/rest/ucard/v1/account/u/current/products/{productId}")
    suspend fun getProductDetails(
        @Path("productId") productId: String,
    ): Response<ProductDetailsResponse>

}
