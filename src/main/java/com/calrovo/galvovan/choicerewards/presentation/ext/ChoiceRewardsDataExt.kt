/*
 * Turns reward display data into disclaimer entries and reward detail content into cart items.
 * asDisclaimersList appends entries in a fixed order (misc, then tax, then terms) and skips any
 * section whose title is null or empty. The terms entry becomes a clickable spannable only when
 * the gift card supplies both terms text and an agreement URL. asCartItem uses an exhaustive when
 * over the RewardDetailsContent subtypes and hands each one to a private builder. Each builder
 * copies the id, image, title, tax impact and post-redemption info, and stamps on the amount the
 * caller passes in.
 */
package com.calrovo.galvovan.choicerewards.presentation.ext

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder

import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardData
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeDisplaysData
import com.calrovo.galvovan.choicerewards.presentation.detail.DescriptionType
import com.calrovo.galvovan.choicerewards.presentation.detail.DisclaimerContentType
import com.calrovo.galvovan.choicerewards.presentation.detail.RewardDetailsContent
import com.calrovo.galvovan.common.ui.span.ClickableWebLinkSpan
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardCartItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShippingAddress

import java.math.BigDecimal

/**
 * Transform [RewardTypeDisplaysData] into a list of [DisclaimerContentType]
 *
 * Only data that is available will be included
 */
fun RewardTypeDisplaysData.asDisclaimersList(
    choiceGiftCardData: ChoiceGiftCardData? = null,
    openBrowserTab: ((String) -> Unit)? = null,
): List<DisclaimerContentType> = buildList {
    // A present, non-empty title is enough to add the entry; a null miscDesc becomes an empty
    // description rather than dropping the entry.
    miscTitle?.let {
        if (it.isNotEmpty())
            add(
                DisclaimerContentType.DisclaimerDetailsContent(
                    title = it,
                    description = miscDesc.orEmpty(),
                    type = DescriptionType.ANNOTATED
                )
            )
    }
    taxTitle?.let {
        if (it.isNotEmpty())
            add(
                DisclaimerContentType.DisclaimerDetailsContent(
                    title = it,
                    description = taxDesc.orEmpty(),
                    type = DescriptionType.ANNOTATED
                )
            )
    }

    termsTitle?.let {
        if (it.isNotEmpty()) {
            val fullDescTerms = choiceGiftCardData?.termsAndConditions
            val agreement = choiceGiftCardData?.cardholderAgreementUrl
            // Both values must be non-blank for the link form. For example, terms text "Terms
            // apply" with a blank agreement URL falls through to the plain annotated entry below.
            if (!fullDescTerms.isNullOrBlank() && !agreement.isNullOrBlank()) {
                // Make the whole terms text a link that opens the cardholder agreement
                val spannable = SpannableStringBuilder(fullDescTerms)
                // The span runs from 0 to the full length, so tapping anywhere in the terms opens
                // the agreement. If openBrowserTab is null, the tap does nothing.
                spannable.setSpan(
                    ClickableWebLinkSpan(
                        isUnderlined = false,
                        onClick = { openBrowserTab?.invoke(agreement) }
                    ),
                    0, fullDescTerms.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                add(
                    DisclaimerContentType.SpannableDisclaimerContent(
                        title = it,
                        description = SpannableString(spannable)
                    )
                )
            } else {
                // This check uses isNullOrEmpty rather than the isNullOrBlank used above.
                // Whitespace-only gift card terms such as " " still win over termsDesc and are
                // shown as they are.
                val desc = if (!fullDescTerms.isNullOrEmpty()) {
                    fullDescTerms
                } else if (termsDesc != null) {
                    termsDesc
                } else {
                    ""
                }
                add(
                    DisclaimerContentType.DisclaimerDetailsContent(
                        title = it,
                        description = desc,
                        type = DescriptionType.ANNOTATED
                    )
                )
            }
        }
    }
}

/**
 * The amount comes from the caller and is not read from the content, so the same content can
 * produce cart items for different amounts.
 */
fun RewardDetailsContent.asCartItem(amount: BigDecimal): ChoiceRewardCartItem {
    return when (this) {
        is RewardDetailsContent.GiftCardDataContent -> asGiftCardCartItem(amount)
        is RewardDetailsContent.HSADataContent -> asHSACartItem(amount)
        is RewardDetailsContent.HRADataContent -> asHRACartItem(amount)
        is RewardDetailsContent.MedicalPremiumDiscountDataContent -> asMedicalPremiumDiscountCartItem(
            amount
        )
    }
}

/**
 * The address is always a DigitalCardAddress, even when isPhysical is true; only isDigital
 * reflects the physical flag.
 */
private fun RewardDetailsContent.GiftCardDataContent.asGiftCardCartItem(
    amount: BigDecimal,
) = ChoiceRewardCartItem.GiftCardCartItem(
    cartItemId = this.cartItemId,
    amount = amount,
    imageURL = this.imageUrl,
    name = this.title,
    isDigital = !isPhysical,
    brandId = brandId,
    address = GiftCardShippingAddress.DigitalCardAddress("") /* Empty address, so the shipping address is not null */,
    taxImpact = this.taxImpact,
    postRedemptionInfo = this.postRedemptionInfo,
)

/**
 * HSA items carry only the common fields: no brand, digital flag or shipping address.
 */
private fun RewardDetailsContent.HSADataContent.asHSACartItem(
    amount: BigDecimal
) = ChoiceRewardCartItem.HSACartItem(
    cartItemId = cartItemId,
    amount = amount,
    imageURL = this.imageUrl,
    name = title,
    taxImpact = this.taxImpact,
    postRedemptionInfo = this.postRedemptionInfo,
)

private fun RewardDetailsContent.HRADataContent.asHRACartItem(
    amount: BigDecimal
) = ChoiceRewardCartItem.HRACartItem(
    cartItemId = cartItemId,
    amount = amount,
    imageURL = this.imageUrl,
    name = title,
    taxImpact = this.taxImpact,
    postRedemptionInfo = this.postRedemptionInfo,
)

/**
 * Premium discount content maps to PremiumDiscountCartItem with the same common fields as the HSA
 * and HRA builders.
 */
private fun RewardDetailsContent.MedicalPremiumDiscountDataContent.asMedicalPremiumDiscountCartItem(
    amount: BigDecimal
) = ChoiceRewardCartItem.PremiumDiscountCartItem(
    cartItemId = cartItemId,
    amount = amount,
    imageURL = imageUrl,
    name = title,
    taxImpact = taxImpact,
    postRedemptionInfo = postRedemptionInfo,
)
