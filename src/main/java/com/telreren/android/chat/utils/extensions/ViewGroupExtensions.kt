/*
 * Inflates a layout with this group supplying the layout params but without attaching it, leaving
 * the caller to add the view.
 */
package com.telreren.android.chat.utils.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
