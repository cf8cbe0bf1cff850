/*
 * Spinner adapter over string items that starts with an empty list, makes each drop-down row
 * important for accessibility and gives it a localized content description built from that row's
 * item.
 */
package com.calrovo.galvovan.marketplace.presentation.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.calrovo.galvovan.marketplace.presentation.R

class MarketplaceAmountAdapter(context: Context) : ArrayAdapter<String>(
    context, android.R.layout.simple_spinner_item, ArrayList()) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val superDropDownView = super.getDropDownView(position, convertView, parent)
        superDropDownView.importantForAccessibility =  View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // The row's item string is passed as the format argument of
        // increase_decrease_coin_amount_by.
        superDropDownView.contentDescription = context.getString(R.string.increase_decrease_coin_amount_by, getItem(position))
        return superDropDownView
    }
}
