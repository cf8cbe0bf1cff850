/*
 * Supplies gift card amount strings to a spinner, starting from an empty list that is filled
 * later. Each dropdown row gets an accessibility description built from the gift card wording and
 * that row's amount.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.util.getGiftCardWording

internal class GiftCardAmountAdapter(
    context: Context,
    private val isUhc: Boolean
) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_spinner_item,
    mutableListOf()
) {
    init {
        // Without this, dropdown rows would reuse the closed spinner's simple_spinner_item layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // Inside apply a bare context would resolve to the row View's own, so the adapter's is
            // named explicitly.
            contentDescription = this@GiftCardAmountAdapter.context.getString(
                R.string.gift_card_amount_x,
                getGiftCardWording(this@GiftCardAmountAdapter.context.resources, isUhc, true),
                getItem(position)
            )
        }
}
