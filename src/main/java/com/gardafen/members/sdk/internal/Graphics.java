/*
 * Two static graphics helpers. The first derives a contrasting highlight color by shifting HSL
 * lightness. The second uploads a fixed alpha ramp into a new OpenGL ES 2 texture, so it must run
 * on a thread with a current GL context.
 */
package com.gardafen.members.sdk.internal;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import androidx.core.graphics.ColorUtils;

import java.nio.IntBuffer;

public class Graphics {

    /**
     * Lightness above 0.5 is halved, above 0.25 gains 0.35, and otherwise gains 0.65. For example,
     * 0.8 gives 0.4, 0.4 gives 0.75, and 0.1 gives 0.75. Exactly 0.5 takes the middle branch
     * (0.85), and the result never exceeds 0.9.
     */
    public static int highlightColor(int color) {

        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);

        if (hsl[2] > 0.5F) { //lightness
            hsl[2] *= 0.5F;
        } else if (hsl[2] > 0.25F) {
            hsl[2] += 0.35F;
        } else {
            hsl[2] += 0.65F;
        }

        return ColorUtils.HSLToColor(hsl);
    }

    // 1x32 alpha ramp used as a shadow texture
    public static int createGaussianFilter(final int mode) {
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        final int returnTexture = textures[0];

        // The buffer must hold at least as many ints as the bitmap's 32 pixels, or
        // copyPixelsFromBuffer throws.
        Bitmap bitmap = Bitmap.createBitmap(1, 32, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(new int[]{
                0xFE000000, 0xFE000000, 0xFC000000, 0xFB000000, 0xFA000000, 0xF9000000, 0xF7000000, 0xF4000000,
                0xF1000000, 0xED000000, 0xE8000000, 0xE3000000, 0xDC000000, 0xD4000000, 0xCC000000, 0xC3000000,
                0xB9000000, 0xAD000000, 0xA1000000, 0x93000000, 0x84000000, 0x75000000, 0x66000000, 0x57000000,
                0x49000000, 0x3A000000, 0x2D000000, 0x21000000, 0x16000000, 0x0D000000, 0x07000000, 0x02000000
        }));

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, returnTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // mode sets only magnification filtering (for example GL_LINEAR or GL_NEAREST). Clamping
        // on both axes stops the ramp's ends from wrapping into each other.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, mode);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D has already copied the pixels to GL, so the bitmap can be freed right away.
        bitmap.recycle();

        // The caller owns this texture name and is responsible for deleting it.
        return returnTexture;
    }
}
