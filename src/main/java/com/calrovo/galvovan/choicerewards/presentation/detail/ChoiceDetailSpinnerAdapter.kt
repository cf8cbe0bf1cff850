/*
 * A spinner adapter that starts with no items and uses the platform's simple spinner layouts. It
 * gives each drop-down row a spoken description, which joins a prefix chosen from the reward type
 * passed in at construction with that row's own text. A screen reader therefore announces what
 * kind of amount each entry is.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType

class ChoiceDetailSpinnerAdapter(
    context: Context,
    private val choiceRewardType: ChoiceRewardType
) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_spinner_item,
    ArrayList()
) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The superclass inflates or reuses the row, so the accessibility settings and description
        // are set again on every call for the current position.
        val view = super.getDropDownView(position, convertView, parent)
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val accessibilityText = getTypeVoiceoverText()
        view.contentDescription =
            context.getString(R.string.choice_rewards_details_spinner_item_vo, accessibilityText, getItem(position))
        return view
    }

    /**
     * Reward types other than the three listed get an empty prefix, so only the item text fills
     * the description.
     */
    private fun getTypeVoiceoverText(): String = when (choiceRewardType) {
        ChoiceRewardType.PREMIUM_DISCOUNT -> {
            context.getString(R.string.choice_rewards_details_premium_discount_spinner_amount_prefix)
        }
        ChoiceRewardType.HSA -> {
            context.getString(R.string.choice_rewards_details_hsa_spinner_amount_prefix)
        }
        ChoiceRewardType.GIFT_CARD -> {
            context.getString(R.string.choice_rewards_details_gift_card_spinner_amount_prefix)
        }
        else -> ""
    }
}
