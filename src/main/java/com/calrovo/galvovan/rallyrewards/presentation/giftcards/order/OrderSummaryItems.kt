package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.view.View
import android.widget.TextView

/**
 * Null or blank content keeps the old text; elseIsGone picks GONE or INVISIBLE then.
 */
fun TextView.setAndVisibleIfNotBlank(content: String?, elseIsGone: Boolean = true) {
    when {
        content.isNullOrBlank() -> {
            visibility = if (elseIsGone) View.GONE else View.INVISIBLE
        }
        else -> {
            text = content
            visibility = View.VISIBLE
        }
    }
}
