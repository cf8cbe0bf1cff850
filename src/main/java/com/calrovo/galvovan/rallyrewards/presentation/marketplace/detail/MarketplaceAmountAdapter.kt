/*
 * Supplies string amounts to a spinner through the platform's simple item layouts. It starts with
 * an empty list, which is filled through ArrayAdapter's own methods.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.calrovo.galvovan.rallyrewards.presentation.R

class MarketplaceAmountAdapter(context: Context) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, ArrayList<String>()) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent).apply {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            // Each dropdown row is made accessible and described by a formatted string resource
            // that includes that row's amount.
            contentDescription = this@MarketplaceAmountAdapter.context.getString(R.string.increase_decrease_coin_amount_by, getItem(position))
        }
    }
}
