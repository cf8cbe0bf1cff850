/*
 * Maps a rewards balance result to content for the employer rewards section. toBalanceItemContent
 * builds the balance card for Data. It returns an error item for Error, and null when the balance
 * amount or the content copy is missing. toCurrentElectedRewardContent builds the line describing
 * the current elected reward. It returns null for Error or when the name or the change label is
 * blank. Both functions read the same balance fields, and the CTA click carries the redemption URL
 * through ContainedOnClick to the supplied callback.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.format.NumberFormatter
import com.calrovo.galvovan.common.ui.callbacks.ContainedOnClick
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardsBalanceData
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.ChoiceRewardsBalanceContent
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsItemContent
import com.calrovo.galvovan.rewards.network.model.RewardsBalanceCtaUrl
import java.math.BigDecimal

fun PORewardsBalanceData.toBalanceItemContent(
    resources: Resources,
    canShowAdditionalInfo: Boolean,
    canShowUCardLastFourDigits: Boolean,
    choiceOverrideTemplateData: ChoiceRewardsBalanceContent?,
    onRewardsCtaClick: (RewardsBalanceCtaUrl) -> Unit,
    numberFormatter: NumberFormatter,
): EmployerRewardsItemContent.RewardsBalance? {
    return when (this) {
        is PORewardsBalanceData.Data -> {
            // A missing balance or a missing amountAvailable makes the whole function return null,
            // so no balance card is built.
            val balanceAmountAvailable = balance?.amountAvailable ?: return null
            val uCardLastFourDigits = balance?.uCardLastFourDigits
            // The local copy shadows the property, so every later use of content is non-null;
            // missing content also yields null.
            val content = content ?: return null
            // The choice override header replaces the content header; when both are null the
            // header becomes empty.
            val balanceHeaderText = choiceOverrideTemplateData?.header ?: content.balanceHeader
            // Passing the same value as minimum and maximum fraction digits fixes the precision:
            // 12.5 shows two decimal places for a choice user and no fraction digits otherwise.
            // The same count goes to getAdditionalInfoText.
            val decimalPlaces = if (balance?.isChoiceUser == true) 2 else 0
            // Only a positive balance uses the override CTA label; a zero or negative balance
            // always uses the no-balance copy and ignores the override.
            val ctaCopy = if (balanceAmountAvailable > BigDecimal.ZERO) {
                choiceOverrideTemplateData?.ctaLabel ?: content.redemptionCtaCopyHasBalance
            } else {
                content.redemptionCtaCopyHasNoBalance
            }
            val additionalInfoText = getAdditionalInfoText(numberFormatter, decimalPlaces)
            // The card keeps the UCard label text even when the digits are null, where the label
            // gets an empty digits argument, but hides it through showUCardLastFourDigits. The CTA
            // is hidden when its copy is blank or the URL is NONE or U_CARD_HUB.
            EmployerRewardsItemContent.RewardsBalance.Content(
                showAdditionalInfo = canShowAdditionalInfo && !additionalInfoText.isNullOrBlank(),
                balanceHeader = balanceHeaderText.orEmpty(),
                balanceAmount = numberFormatter.formatCurrency(
                    value = balanceAmountAvailable,
                    maximumFractionDigits = decimalPlaces,
                    minimumFractionDigits = decimalPlaces,
                ),
                last4DigitsOfUCard = resources.getString(
                    R.string.po_label_ucard_last4,
                    uCardLastFourDigits.orEmpty()
                ),
                showUCardLastFourDigits = canShowUCardLastFourDigits && uCardLastFourDigits != null,
                additionalInfoText = additionalInfoText,
                showCta = ctaCopy.isNullOrBlank().not() &&
                        content.redemptionCtaUrl != RewardsBalanceCtaUrl.NONE &&
                        content.redemptionCtaUrl != RewardsBalanceCtaUrl.U_CARD_HUB,
                ctaText = ctaCopy.orEmpty(),
                onCtaClick = ContainedOnClick(
                    value = content.redemptionCtaUrl,
                    onClick = { url -> url?.let(onRewardsCtaClick) },
                ),
            )
        }
        is PORewardsBalanceData.Error -> {
            // An Error result always maps to the error item, whatever the flags passed in.
            EmployerRewardsItemContent.RewardsBalance.Error
        }
    }
}

fun PORewardsBalanceData.toCurrentElectedRewardContent(
    resources: Resources,
    onChangeRewardClick: () -> Unit,
    numberChoiceRewardsAccounts: Int,
): EmployerRewardsItemContent.CurrentElectedRewardContent? {
    return when (this) {
        is PORewardsBalanceData.Data -> {
            val currentElectionDisplayName = balance?.currentElectionDisplayName
            val currentElectionDescription = balance?.currentElectionDescription
            val changeRewardCtaLabel = balance?.changeRewardCtaLabel

            // The change link only shows when there is more than one choice rewards account; with
            // 0 or 1 accounts it is hidden.
            val showChangeLink = numberChoiceRewardsAccounts > 1

            // The display name and the change label are required. A null description is allowed
            // and becomes an empty argument to the template.
            if (
                currentElectionDisplayName.isNullOrBlank() ||
                changeRewardCtaLabel.isNullOrBlank()
            ) {
                null
            } else {
                EmployerRewardsItemContent.CurrentElectedRewardContent(
                    resources.getString(
                        R.string.choice_rewards_selection_text_template,
                        currentElectionDisplayName,
                        currentElectionDescription.orEmpty()
                    ),
                    onChangeRewardClick,
                    changeRewardCtaLabel,
                    showChangeLink
                )
            }
        }
        // An Error result produces no elected reward row.
        PORewardsBalanceData.Error -> null
    }
}
