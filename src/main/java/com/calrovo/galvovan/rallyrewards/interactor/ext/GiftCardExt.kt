/*
 * Converts gift card network models into interactor models and interactor requests back into
 * network models, and filters brand lists. Order responses get their thumbnail URL and physical
 * flag from a separately supplied brand list, so those two fields stay null unless brand data is
 * passed in. The same brand list flows down from the order-response wrapper through the gift card
 * response into each order. Outgoing order requests are built from interactor data and always
 * tagged with the mobile channel. withFilters narrows an already-mapped brand list by value and
 * category.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.rallyrewards.interactor.model.AddressData
import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData
import com.calrovo.galvovan.rallyrewards.interactor.model.FilterRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardAddressFormData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardBrandsData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardOrderRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardOrderResponseData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardResponseData
import com.calrovo.galvovan.rallyrewards.interactor.model.OrderRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.OrderResponseData
import com.calrovo.galvovan.rallyrewards.interactor.model.RedeemedGiftCardData
import com.calrovo.galvovan.rallyrewards.interactor.model.RedeemedGiftCardInfoData
import com.calrovo.galvovan.rallyrewards.interactor.model.UserAddressesData
import com.calrovo.galvovan.rewards.network.model.AddressResponse
import com.calrovo.galvovan.rewards.network.model.BrandResponse
import com.calrovo.galvovan.rewards.network.model.GiftCardAddressForm
import com.calrovo.galvovan.rewards.network.model.GiftCardBrandsResponse
import com.calrovo.galvovan.rewards.network.model.GiftCardOrder
import com.calrovo.galvovan.rewards.network.model.GiftCardOrderRequest
import com.calrovo.galvovan.rewards.network.model.GiftCardOrderResponse
import com.calrovo.galvovan.rewards.network.model.GiftCardResponse
import com.calrovo.galvovan.rewards.network.model.OrderResponse
import com.calrovo.galvovan.rewards.network.model.RedeemedGiftCardInfoResponse
import com.calrovo.galvovan.rewards.network.model.RedeemedGiftCardResponse
import com.calrovo.galvovan.rewards.network.model.UserAddressesResponse
import java.math.BigDecimal

/**
 * Each order takes its other fields from the response and only thumbnailUrl and isPhysical from
 * the brand.
 */
fun List<OrderResponse>.toInteractorModel(brandData: List<BrandData>?) =
    map {
        // Finds the first brand whose brandId matches the order; with null brand data or no match,
        // both brand-derived fields end up null.
        val brand = brandData?.find { brand -> brand.brandId == it.brandId }
        OrderResponseData(
            brandId = it.brandId,
            brandDisplayName = it.brandDisplayName,
            amount = it.amount,
            giftCardId = it.giftCardId,
            giftCardNumber = it.giftCardNumber,
            url = it.url,
            description = it.description,
            thumbnailUrl = brand?.thumbnailUrl,
            isPhysical = brand?.isPhysical
        )
    }

/**
 * Passes brandData through unchanged so every nested order can be matched to its brand.
 */
fun GiftCardResponse.toInteractorModel(brandData: List<BrandData>?) =
    GiftCardResponseData(
        id = id,
        userId = userId,
        requestId = requestId,
        created = created,
        status = status,
        orders = orders.toInteractorModel(brandData),
        rallyClientName = rallyClientName,
        planId = planId,
        planEngine = planEngine
    )

/**
 * A missing retry flag becomes false, and a missing gift card order yields null
 * giftCardResponseData.
 */
fun GiftCardOrderResponse.toInteractorModel(brandData: List<BrandData>?) =
    GiftCardOrderResponseData(
        success = success,
        message = message,
        requestSavedAndWillBeRetried = requestSavedAndWillBeRetried ?: false,
        giftCardResponseData = giftCardOrder?.toInteractorModel(brandData)
    )

/**
 * The channel type is always the literal "mobile"; a null address form stays null in the request.
 */
fun GiftCardOrderRequestData.toNetworkModel(): GiftCardOrderRequest =
    GiftCardOrderRequest(
        orders = orders.toNetworkModel(),
        giftCardAddressForm = giftCardAddressFormData?.toNetworkModel(),
        channelType = "mobile"
    )

/**
 * Copies each address form field by name; it is private, so in this file only the order request
 * mapper calls it.
 */
private fun GiftCardAddressFormData.toNetworkModel() =
    GiftCardAddressForm(
        firstName = firstName, lastName = lastName, streetAddress1 = streetAddress1, streetAddress2 = streetAddress2, city = city, country = country, stateProvince = stateProvince, zipPostalCode = zipPostalCode
    )

/**
 * A null brand list stays null rather than becoming empty.
 */
fun GiftCardBrandsResponse.toInteractorModel() =
    GiftCardBrandsData(brands?.asBrandDataList())

fun List<BrandResponse>.asBrandDataList() =
    map {
        // Index 0 of minAndMaxVariableDenominations becomes minValue and index 1 becomes maxValue;
        // a null list gives null for both, and a list with fewer than two entries throws
        // IndexOutOfBoundsException.
        BrandData(
            brandId = it.brandId,
            displayName = it.displayName,
            description = it.description,
            categories = it.categories,
            imgUrl = it.imgUrl,
            thumbnailUrl = it.thumbnailUrl,
            minValue = it.minAndMaxVariableDenominations?.get(0),
            maxValue = it.minAndMaxVariableDenominations?.get(1),
            denominationType = it.denominationType,
            denominations = it.denominations,
            termsAndConditions = it.termsAndConditions,
            cardholderAgreementUrl = it.cardholderAgreementUrl,
            shippingMethods = it.shippingMethods,
            isPhysical = it.isPhysical
        )
    }

/**
 * Only the brand ID, amount and physical flag of each order are sent.
 */
fun List<OrderRequestData>.toNetworkModel() =
    map {
        GiftCardOrder(
            brandId = it.brandId,
            amount = it.amount,
            isPhysical = it.isPhysical
        )
    }

/**
 * A null address stays null instead of being mapped.
 */
fun UserAddressesResponse.toInteractorModel(): UserAddressesData =
    UserAddressesData(
        firstName = firstName,
        lastName = lastName,
        address = address?.toInteractorModel(),
        email = email
    )

fun AddressResponse.toInteractorModel(): AddressData =
    AddressData(
        streetAddress1 = streetAddress1,
        streetAddress2 = streetAddress2,
        city = city,
        stateCode = stateCode,
        zipCode = zipCode,
        countryCode = countryCode
    )

/**
 * Copies every field of the redeemed card info one to one.
 */
fun RedeemedGiftCardInfoResponse.toInteractorModel(): RedeemedGiftCardInfoData =
    RedeemedGiftCardInfoData(
        timestamp = timestamp,
        rewardStatus = rewardStatus,
        amount = amount,
        rewardType = rewardType,
        thumbnailImg = thumbnailImg,
        displayName = displayName,
        isPhysical = isPhysical,
        description = description,
        url = url,
    )

/**
 * Keeps each ID and maps the nested info, leaving it null when the response has none.
 */
fun List<RedeemedGiftCardResponse>.toInteractorModel(): List<RedeemedGiftCardData> =
    map { response ->
        RedeemedGiftCardData(
            id = response.id,
            giftCardInfo = response.giftCardInfo?.toInteractorModel()
        )
    }

fun GiftCardBrandsData.withFilters(filterRequestData: FilterRequestData): GiftCardBrandsData {
    // Keeps brands whose first denomination and minimum value are below the filter minimum
    // and that match one of the filter categories, if any are given
    val filteredBrandData = brands?.filter { brand ->
        val brandMinValue = BigDecimal(brand.minValue ?: "0.00")
        // Denominations must parse as whole numbers, because toInt() throws NumberFormatException
        // on values such as "25.50"; a brand with no denominations falls back to "10".
        val filterMinValue = brand.denominations.firstOrNull() ?: "10"
        // With a filter minimum of 50, denominations ["25", "50"] and minValue "5.00" are kept,
        // because 25 < 50 and 5.00 < 50; with a filter minimum of 10, a brand that uses the "10"
        // fallback is dropped, because 10 is not below 10.
        filterMinValue.toInt() < filterRequestData.minValue && brandMinValue < BigDecimal(filterRequestData.minValue) &&
            (filterRequestData.categories.isEmpty() || brand.categories.any { filterRequestData.categories.contains(it) })
    }

    // A null brand list makes filteredBrandData null, so the result also holds null.
    return GiftCardBrandsData(filteredBrandData)
}
