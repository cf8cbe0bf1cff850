package com.calrovo.galvovan.choicerewards.presentation.order

import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType

/**
 * UI model for the choice reward items in the Cart Overview screen.
 * @property id The id of the cart item.
 * @property title The title of the items.
 * @property amount The amount of the cart item.
 * @property imageURL The image URL of the cart item.
 * @property disclaimer1 The disclaimer line 1 of the cart item.
 * @property disclaimer2 The disclaimer line 2 of the cart item.
 * @property addressInfo The address information of the cart item.
 * @property showDivider Whether to show a divider line.
 * @property choiceRewardType The reward type.
 * @property showCtas whether to show a CTA (edit or remove) button.
 * @property isPhysical Whether the item is physical; only then can its address be edited.
 */
data class ChoiceRewardCartItemContent(
    val id: String,
    val title: String?,
    val amount: String,
    val imageURL: String?,
    val disclaimer1: String,
    val disclaimer2: String,
    val addressInfo: String,
    val showDivider: Boolean = true,
    val choiceRewardType: ChoiceRewardType,
    val showCtas: Boolean,
    val isPhysical:Boolean = false,
)
