/*
 * Converts rewards balance data into employer-rewards display content. toBalanceItemContent maps
 * Error to fixed error content and Data to a balance card. It returns null when the available
 * amount or the content copy is missing, and choiceRewardsBalanceContent overrides the header and
 * the positive-balance CTA label when present. toCurrentElectedRewardContent builds the
 * elected-reward row only when a display name and a change-reward CTA label exist.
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
import kotlin.Unit

fun PORewardsBalanceData.toBalanceItemContent(
    resources: Resources,
    showUcardDisclaimerEnabled: Boolean,
    userHasUCard: Boolean,
    choiceRewardsBalanceContent: ChoiceRewardsBalanceContent?,
    onRewardsCtaClick: (RewardsBalanceCtaUrl) -> Unit,
    numberFormatter: NumberFormatter,
): EmployerRewardsItemContent.RewardsBalance? = when (this) {
    is PORewardsBalanceData.Error -> EmployerRewardsItemContent.RewardsBalance.Error
    is PORewardsBalanceData.Data -> {
        // The return exits the whole function, so a missing amount yields no card at all.
        val availableAmount = balance?.amountAvailable ?: return null
        val uCardLast4 = balance?.uCardLastFourDigits
        val rewardsBalanceContent = content ?: return null
        val header = choiceRewardsBalanceContent?.header ?: rewardsBalanceContent.balanceHeader
        // choice users see amounts with cents
        val fractionDigits = if (balance?.isChoiceUser() == true) 2 else 0
        // A positive balance uses the choice CTA label if given, else the has-balance copy; a zero
        // or negative balance always uses the no-balance copy.
        val ctaLabel = when {
            availableAmount > BigDecimal.ZERO ->
                choiceRewardsBalanceContent?.ctaLabel ?: rewardsBalanceContent.redemptionCtaCopyHasBalance
            else -> rewardsBalanceContent.redemptionCtaCopyHasNoBalance
        }
        // The CTA is hidden when the label is blank or the URL is NONE or U_CARD_HUB, though
        // ctaClick is still built.
        val showCta = !ctaLabel.isNullOrBlank() &&
                rewardsBalanceContent.redemptionCtaUrl != RewardsBalanceCtaUrl.NONE &&
                rewardsBalanceContent.redemptionCtaUrl != RewardsBalanceCtaUrl.U_CARD_HUB
        // The disclaimer shows only when the flag is enabled and this text is non-blank.
        val additionalInfoText = getAdditionalInfoText(numberFormatter, fractionDigits)
        EmployerRewardsItemContent.RewardsBalance.Content(
            showUcardDisclaimer = showUcardDisclaimerEnabled && !additionalInfoText.isNullOrBlank(),
            header = header ?: "",
            amountAvailable = numberFormatter.formatCurrency(
                availableAmount,
                minFractionDigits = fractionDigits,
                maxFractionDigits = fractionDigits,
            ),
            uCardLast4Text = resources.getString(R.string.po_label_ucard_last4, uCardLast4 ?: ""),
            showUCardLast4Text = userHasUCard && uCardLast4 != null,
            additionalInfoContent = additionalInfoText,
            showCTA = showCta,
            ctaLabel = ctaLabel ?: "",
            ctaClick = ContainedOnClick(arg = rewardsBalanceContent.redemptionCtaUrl, onClick = onRewardsCtaClick),
        )
    }
}

fun PORewardsBalanceData.toCurrentElectedRewardContent(
    resources: Resources,
    onChangeRewardClick: () -> Unit,
    rewardOptionsCount: Int,
): EmployerRewardsItemContent.CurrentElectedRewardContent? = when (this) {
    // An error balance produces no elected-reward row.
    PORewardsBalanceData.Error -> null
    is PORewardsBalanceData.Data -> {
        val currentElectionDisplayName = balance?.currentElectionDisplayName
        val currentElectionDescription = balance?.currentElectionDescription
        val changeRewardCtaLabel = balance?.changeRewardCtaLabel
        // Counts of 0 or 1 both mean a single option or none.
        val hasMultipleRewardOptions = rewardOptionsCount > 1

        // A blank name or CTA label drops the row; a missing description becomes an empty format
        // argument instead.
        if (currentElectionDisplayName.isNullOrBlank() || changeRewardCtaLabel.isNullOrBlank()) {
            null
        } else {
            EmployerRewardsItemContent.CurrentElectedRewardContent(
                electedRewardText = resources.getString(
                    R.string.choice_rewards_selection_text_template,
                    currentElectionDisplayName,
                    currentElectionDescription ?: "",
                ),
                onChangeRewardClick = onChangeRewardClick,
                changeRewardCtaLabel = changeRewardCtaLabel,
                hasMultipleRewardOptions = hasMultipleRewardOptions,
            )
        }
    }
}
