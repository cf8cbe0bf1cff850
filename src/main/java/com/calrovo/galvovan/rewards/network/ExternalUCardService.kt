/*
 * Retrofit calls, each a suspend GET under ucard/v1 that returns the parsed body directly, so an
 * HTTP error surfaces as an exception rather than as a status.
 */
package com.calrovo.galvovan.rewards.network

import com.calrovo.galvovan.rewards.network.model.CardContentResponse
import com.calrovo.galvovan.rewards.network.model.CardUtilityResponse
import com.calrovo.galvovan.rewards.network.model.UCardProductsAvailableToBuyResponse
import com.calrovo.galvovan.rewards.network.model.UCardShoppingMethodsResponse
import com.calrovo.galvovan.rewards.network.model.UCardUseResponse
import retrofit2.http.GET

/**
 * Card content served outside the DHP services: learn titles, products, uses, shopping methods.
 */
interface ExternalUCardService {

    @GET("ucard/v1/utility")
    suspend fun getUCardUtility(): CardUtilityResponse

    /**
     * Unlike the other calls, the body is a top-level list.
     */
    @GET("ucard/v1/products")
    suspend fun getUCardProductsAvailableToBuy(): List<UCardProductsAvailableToBuyResponse>

    @GET("ucard/v1/uses")
    suspend fun getUCardUses(): UCardUseResponse

    @GET("ucard/v1/shoppingMethods")
    suspend fun getUCardShoppingMethods(): UCardShoppingMethodsResponse

    /**
     * Flex and card content share one response type and differ only in the last path segment.
     */
    @GET("ucard/v1/content/flex")
    suspend fun getFlexCardContent(): CardContentResponse

    @GET("ucard/v1/content/ucard")
    suspend fun getUCardContent(): CardContentResponse
}
