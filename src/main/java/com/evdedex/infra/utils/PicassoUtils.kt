package com.evdedex.infra.utils

import android.content.Context
import com.squareup.picasso.Picasso

/**
 * The SDK's one picture loader (memory cache shared by the conversation's views).
 */
object PicassoUtils {
    @Volatile
    private var picasso: Picasso? = null

    @JvmStatic
    fun get(context: Context): Picasso =
        picasso ?: synchronized(this) {
            picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }
        }
}
