/*
 * Decodes images from a content Uri or a file path, reads their EXIF data, and turns a bitmap into
 * a square, orientation-corrected crop shown in an ImageView. It also wraps OpenGL ES 2.0 calls
 * for compiling shaders, linking programs, choosing texture sizes and creating external textures.
 * For images, a bitmap is decoded first (file decoding is subsampled through
 * calculateInSampleSize). setImageWithOrientation then reads the EXIF orientation, builds a
 * rotation matrix, and hands the bitmap to one of two private helpers that scale the short side to
 * the target size and cut out the centre. The decode and EXIF helpers swallow failures and return
 * null. The GL helpers act on whatever GL context is current on the calling thread.
 */
package com.gardafen.members.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Pair;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class Graphics {
    /**
     * Decodes the full image through ImageDecoder, which needs API 28. An IOException is swallowed
     * and null is returned, so callers must check for null.
     */
    static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
        try {
            bitmap = ImageDecoder.decodeBitmap(source);
        }
        catch (IOException e) {
        }
        return bitmap;
    }
    /**
     * Reads EXIF tags from the content stream, which try-with-resources closes. Any exception,
     * including a Uri that cannot be opened, yields null.
     */
    static ExifInterface getExifInterfaceForUri(Context context, Uri uri) {
        ExifInterface exif = null;
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            exif = new ExifInterface(is);
        }
        catch (Exception e) {
        }
        return exif;
    }
    /**
     * Reads EXIF tags from a path instead of a stream; any failure yields null.
     */
    static ExifInterface getExifInterfaceForFilePath(String filePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        }
        catch (Exception e) {
        }
        return exif;
    }
    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds set, only fills outWidth and
     * outHeight. calculateInSampleSize uses those to pick a factor against a 3000x3000 bound, and
     * the second pass decodes the pixels at that reduced size.
     */
    static Bitmap getBitmapFromFilePath(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(
                options, 3000, 3000);


        // Must be reset here, otherwise the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * For landscape sources, scales the bitmap so its height equals imageSize, then cuts a centred
     * imageSize square and applies the matrix during that crop. Example: a 4000x3000 source with
     * imageSize 300 scales to 400x300, d is 50, and the crop spans x 50 to 350. Returns the
     * ARGB_8888 copy first and the intermediate scaled bitmap second, so the caller can recycle
     * the latter.
     */
    private static Pair<Bitmap, Bitmap> setHorizontalBitmap(int imageSize, Bitmap bitmap, Matrix matrix) {
        float scaleHeight = imageSize / (float) bitmap.getHeight();
        int newWidth = Math.round((bitmap.getWidth() * scaleHeight));
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, imageSize, true);
        // Half of the excess width, so the crop sits in the middle.
        float d = (newBitmap.getWidth() - imageSize) / 2f;
        Bitmap ccBitmap = Bitmap.createBitmap(newBitmap, Math.round(d), 0, imageSize, imageSize, matrix, true);
        // The crop is recycled here only when its config differed from ARGB_8888.
        Bitmap scaledCroppedBitmap = ccBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (scaledCroppedBitmap.getConfig() != ccBitmap.getConfig()) {
            ccBitmap.recycle();
        }
        return new Pair<>(scaledCroppedBitmap, newBitmap);
    }

    /**
     * Mirror of the landscape helper, used for portrait or square sources: the width is scaled to
     * imageSize and a centred square is cut vertically. Example: 3000x4000 at 300 becomes 300x400,
     * d is 50, and the crop spans y 50 to 350.
     */
    private static Pair<Bitmap, Bitmap> setVerticalBitmap(int imageSize, Bitmap bitmap, Matrix matrix) {
        float scaleWidth  = imageSize  / (float) bitmap.getWidth();
        int newHeight =  Math.round((bitmap.getHeight() * scaleWidth));
        Bitmap newBitmap =  Bitmap.createScaledBitmap(bitmap, imageSize, newHeight, true);
        float d = (newBitmap.getHeight() - imageSize) / 2f;
        Bitmap ccBitmap = Bitmap.createBitmap(newBitmap, 0, Math.round(d), imageSize, imageSize, matrix, true);
        Bitmap scaledCroppedBitmap = ccBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (scaledCroppedBitmap.getConfig() != ccBitmap.getConfig()) {
            ccBitmap.recycle();
        }
        return new Pair<>(scaledCroppedBitmap, newBitmap);
    }

    /**
     * Reads the EXIF orientation, crops the bitmap to an imageSize square, puts the result into
     * imageView and returns true. Any exception, including one from a null exif, is logged and
     * returns false. On success both the input bitmap and the intermediate scaled bitmap are
     * recycled, so the caller must not use bitmap afterwards.
     */
    static boolean setImageWithOrientation(int imageSize, Bitmap bitmap, ExifInterface exif, ImageView imageView) {
        try {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            boolean needsRotation = false;
            // Only the 90 and 270 degree values set needsRotation. Every other value, flips
            // included, falls through with needsRotation false.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    needsRotation = true;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    needsRotation = true;
                    break;
                }
            }
            Pair<Bitmap,Bitmap> bitmaps;
            Matrix matrix = new Matrix();
            if (needsRotation) {
                // The ratio comes from the raw pixels, before any rotation; a value below 1 means
                // a landscape bitmap.
                float hwRatio = bitmap.getHeight() / (float) bitmap.getWidth();

                // For a landscape bitmap tagged 90 or 270, the matching angle goes into the matrix
                // that the landscape helper applies while cropping.
                if (hwRatio < 1) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.setRotate(90);
                    } else {
                        matrix.setRotate(270);
                    }
                    bitmaps = setHorizontalBitmap(imageSize, bitmap, matrix);
                }
                else {
                    bitmaps = setVerticalBitmap(imageSize, bitmap, matrix);
                }
            }
            else {
                // Only 180 adds a rotation on this path; all other orientations keep the identity
                // matrix.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.setRotate(180);
                }
                // Example: 3000x4000 gives 1.33, so the vertical helper is used; a square image
                // also takes the vertical helper.
                float hwRatio = bitmap.getHeight() / (float) bitmap.getWidth();
                if (hwRatio < 1) {
                    bitmaps = setHorizontalBitmap(imageSize, bitmap, matrix);
                }
                else {
                    bitmaps = setVerticalBitmap(imageSize, bitmap, matrix);
                }
            }
            // Frees the scaled intermediate and the caller's source. The cropped copy in first is
            // the bitmap the view keeps.
            bitmaps.second.recycle();
            bitmap.recycle();
            if (bitmaps.first != null) {
                imageView.setImageBitmap(bitmaps.first);
                return true;
            } else {
                return false;
            }
        }
        catch (Exception e) {
            String errMsg = e.getMessage();
            Logger.TDLogE(Graphics.class, "error setting bitmap: " + errMsg);
            return false;
        }
    }
    /**
     * Needs options filled by a bounds-only decode. Starting at 1, it doubles the factor while
     * both halved dimensions, divided by it, still exceed the requested sizes. Example:
     * 16000x12000 against 3000x3000 has halves of 8000 and 6000. The factor becomes 2, and the
     * loop stops because 6000/2 = 3000 is not greater than 3000. An 8000x6000 image stays at 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {


        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {


            final int halfHeight = height / 2;
            final int halfWidth = width / 2;



            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Draws the bitmap, scaled into a w by h rectangle from the top-left corner, onto an ALPHA_8
     * bitmap, which keeps only alpha. The mask is w wide and as tall as the source bitmap.
     */
    public static Bitmap convertToAlphaMask(Bitmap bitmap, int w, int h) {
        Bitmap mask = Bitmap.createBitmap(w, bitmap.getHeight(), Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Rect src = new Rect();
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect();
        dst.set(0, 0, w, h);
        canvas.drawBitmap(bitmap, src, dst, null);
        return mask;
    }

    public static int compileVertexShader(final String shader) {
        return compileShader(GLES20.GL_VERTEX_SHADER, shader, true);
    }

    public static int compileFragmentShader(final String shader) {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shader, true);
    }

    /**
     * Creates, loads and compiles a shader of the given type. It returns the handle even when
     * compilation failed: a failure is only logged together with the source and the info log, so
     * the return value does not reveal it.
     */
    private static int compileShader(final int shaderType, final String shader, final boolean printLog) {
        final int shaderHandle = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shaderHandle, shader);
        GLES20.glCompileShader(shaderHandle);
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            final String infoLog = GLES20.glGetShaderInfoLog(shaderHandle);
            Logger.TDLogE(Graphics.class,"shader compile ERROR:\n" + shader + "\n:" + infoLog);
        }
        return shaderHandle;
    }

    /**
     * Attaches both shaders, links them and returns the program handle without reading the link
     * status.
     */
    public static int linkProgram(int vertexShaderHandle, int fragmentShaderHandle) {
        int programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, vertexShaderHandle);
        GLES20.glAttachShader(programHandle, fragmentShaderHandle);
        GLES20.glLinkProgram(programHandle);
        return programHandle;
    }

    /**
     * Uses the current context's texture limit as the cap for the overload below.
     */
    public static int getPOTTextureSize(float size) {
        int maxSize = getMaxTextureSize();
        return getPOTTextureSize(size, maxSize);
    }

    public static int getMaxTextureSize() {
        int[] maxTextureSize = new int[1];
        // Reads GL_MAX_TEXTURE_SIZE from the GL context current on this thread.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        return maxTextureSize[0];
    }

    /**
     * Picks the smallest power of two between 256 and 8192 that is at least size, then clamps it
     * to maxTextureSize. Examples: 1500 gives 2048, 300 gives 512, and 10000 still gives 8192.
     * With a limit of 4096, 5000 gives 4096.
     */
    public static int getPOTTextureSize(float size, int maxTextureSize) {
        int resolution;
        if (size > 4096) {
            resolution = 8192;
        } else if (size > 2048) {
            resolution = 4096;
        } else if (size > 1024) {
            resolution = 2048;
        } else if (size > 512) {
            resolution = 1024;
        } else if (size > 256) {
            resolution = 512;
        } else {
            resolution = 256;
        }
        if (resolution > maxTextureSize) {
            resolution = maxTextureSize;
        }
        return resolution;
    }

    /**
     * Generates one texture name for the GL_TEXTURE_EXTERNAL_OES target, with nearest filtering
     * and edge clamping. textureId goes to glActiveTexture, so it must be a texture unit constant
     * such as GL_TEXTURE0, not a texture name.
     */
    public static int createExtTexture(int textureId) {
        int[] textures = new int[1];
        GLES20.glActiveTexture(textureId);
        GLES20.glGenTextures(1, textures, 0);
        // Unbinds first, then binds the new name so that the parameter calls below apply to it.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }
    /**
     * ConfigurationInfo stores the major GLES version in the upper 16 bits, so 0x20000 or more
     * means 2.0 or newer. A missing ActivityManager or configuration yields false.
     */
    public static boolean detectGLES20(Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        final ConfigurationInfo pkgInfo = am.getDeviceConfigurationInfo();
        if (pkgInfo == null) {
            return false;
        }
        return (pkgInfo.reqGlEsVersion >= 0x20000);
    }
}
