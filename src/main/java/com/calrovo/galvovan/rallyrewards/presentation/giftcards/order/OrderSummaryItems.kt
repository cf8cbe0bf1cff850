package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.view.View
import android.widget.TextView

/**
 * Null or blank content keeps the old text; elseIsGone picks GONE or VISIBLE then.
 */
fun TextView.setAndVisibleIfNotBlank(content: String?, elseIsGone: Boolean = true) {
    when {
        content.isNullOrBlank() -> {
            visibility = if (elseIsGone) View.GONE else View.VISIBLE
        }
        else -> {
            text = content
            visibility = View.VISIBLE
        }
    }
}
