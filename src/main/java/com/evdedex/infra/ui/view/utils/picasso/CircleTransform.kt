/*
 * Picasso calls transform on each loaded bitmap and caches the result under key(). The bitmap is
 * cut to its centred square, then painted through a shader as a filled circle on a new bitmap of
 * the same size. Both intermediate bitmaps are recycled, so only the returned circle stays alive.
 */
package com.evdedex.infra.ui.view.utils.picasso

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops a loaded picture to the circle inscribed in its centred square (avatars).
 */
class CircleTransform : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // Example: a 200×100 source gives size 100, x offset 50 and y offset 0.
        val squared = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // createBitmap can return the source itself when it is already square; recycling it then
        // would destroy the bitmap still in use.
        if (squared != source) {
            source.recycle()
        }
        // A bitmap with no config falls back to ARGB_8888, whose alpha keeps the corners outside
        // the circle transparent.
        val circle = Bitmap.createBitmap(size, size, squared.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        Canvas(circle).drawCircle(radius, radius, radius, paint)
        // Safe to free once drawn, because the circle bitmap holds its own copy of the pixels.
        squared.recycle()
        return circle
    }

    /**
     * A fixed key, so every image shares one cache variant for this transform.
     */
    override fun key(): String = "circle"
}
