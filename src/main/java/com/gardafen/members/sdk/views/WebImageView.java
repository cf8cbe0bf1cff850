package com.gardafen.members.sdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.utils.imageloader.OnCompleteListener;
import com.gardafen.members.sdk.views.spinner.TDProgressSpinner;

/**
 * Draws a bitmap or an initials placeholder in a child view, either clipped to a circle or drawn
 * through a matrix. A spinner is shown while a URL load is pending.
 */
public final class WebImageView extends FrameLayout implements FieldValueHandler {

    protected Matrix matrix;
    protected Paint paint;
    private Paint borderPaint;
    private Paint insidePaint;
    private Paint textPaint;
    protected String text;
    protected Context context;
    protected ImageLoadingListener listener;
    protected Bitmap image;
    protected int width, height;
    protected float size;
    /**
     * determines if the image is a circle or is a square with fixed ratio
     */
    boolean isCircleShape;
    /**
     * If true, the image is drawn at its original size and centered; otherwise it is scaled to fill the view
     */
    public boolean contentModeCenter,
    doesHaveBorder;
    private CircleImageView imageView;
    private LinearLayout.LayoutParams layoutParams;
    private Field field;
    protected TDProgressSpinner spinner;
    private boolean layoutSet;
    /** we do not allow stretching of the rectangle image if the image was loaded via url*/
    boolean imageLoadedWithUrl;

    /**
     * Called only after a URL load has produced a non-null bitmap and it has been handed to the
     * drawing code.
     */
    public interface ImageLoadingListener {
        public void onImageLoaded();
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isCircleShape = true;
        doesHaveBorder = false;

        matrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        insidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text = "";
        init(context);
        // Any failure here leaves width and height at 0, so the circle shader draws nothing.
        try {
            // get width and height from the XML attributes
            int[] dimensionAttrs = {android.R.attr.layout_width, android.R.attr.layout_height};
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    dimensionAttrs,
                    0, 0);

            // If an attribute is missing this gives 0. For match_parent and wrap_content it gives
            // their negative layout constants, and size follows them.
            width = a.getLayoutDimension(0, 0);
            height = a.getLayoutDimension(1, 0);
            setSize();

        } catch (Exception e) {
            // do nothing
        }
    }

    public WebImageView(final MainActivity context, Field field) {
        super(context);
        layoutSet = false;

        imageLoadedWithUrl = false;
        this.field = field;
        field.view = this;
        // initialize
        matrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        insidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text = "";
        init(context);
        float density = getResources().getDisplayMetrics().density;
        width = height = 0;
        try {
            // field.text is expected as "{w,h}" in dp. For example, "{40,40}" at density 3 gives
            // 120x120. If parsing fails, width, height and size stay 0 and the circle shader is
            // skipped.
            String[] pieces = field.text.replace("{", "").replace("}", "").split(",");
            width = Math.round(Integer.parseInt(pieces[0]) * density);
            height = Math.round(Integer.parseInt(pieces[1]) * density);
            setSize();

        } catch (Exception e) {
            // do nothing
        }
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // Edge to edge: match the parent's width and keep the aspect ratio
        if (field.params.contains("TDFieldOptionEdgeToEdge")) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            // get the new width
            this.addOnLayoutChangeListener(new OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The ratio must be taken from the size parsed from the field text before
                    // width is overwritten. For example, 640x360 gives 1.78, so a 1080 px wide
                    // view gets a height of 608.
                    final float ratio = (float)width / height;
                    width = v.getWidth();
                    height = Math.round(width / ratio);
                    boolean changed = layoutParams.width != width || layoutParams.height != height;
                    layoutParams.width = width;
                    layoutParams.height = height;
                    // The new params are posted to the handler instead of set inside this
                    // callback. layoutSet only turns true once they have been applied.
                    if (changed) context.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            setLayoutParams(layoutParams);
                            layoutSet = true;
                        };
                    });
                    displayImage();
                }
            });
            // Edge-to-edge images get no base horizontal margin, only the field padding.
            leftMargin = 0;
        } else layoutParams = new LinearLayout.LayoutParams(width, height);
        if (field.params.contains("TDFieldOptionLeft")) {
            layoutParams.leftMargin = leftMargin + Math.round(field.padding.left * density);
            layoutParams.gravity = Gravity.LEFT;
        } else if (field.params.contains("TDFieldOptionRight")) {
            layoutParams.rightMargin = leftMargin + Math.round(field.padding.right * density);
            layoutParams.gravity = Gravity.RIGHT;
        } else layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // field.topMargin is added as is, without density scaling.
        layoutParams.topMargin = Math.round(field.padding.top * density) + field.topMargin;
        layoutParams.bottomMargin = Math.round(field.padding.bottom * density);
        this.setLayoutParams(layoutParams);
        // config options
        if (field.params.contains("TDFieldOptionIsCircleShape")) {
            // In this constructor the circle shape is only on when this option is given. The XML
            // constructor always turns it on.
            isCircleShape = true;
        }
        if (!field.image.isEmpty()) {
            loadImageWithUrl(field.image, field.params.contains("TDFieldOptionIsPublicUrl"));
        }
        // A 4 dp green border.
        if (field.data.get("available_now") != null)
            setBorder("green", 4);
    }

    /**
     * The spinner is added after the image so the FrameLayout draws it on top.
     */
    private void init(Context context) {
        this.context = context;
        imageView = new CircleImageView(context);
        addView(imageView);
        spinner = new TDProgressSpinner(context);
        spinner.setAlpha(0.5f);
        int dimen = getResources().getDimensionPixelSize(R.dimen.gardafen_general_spinner_size);
        FrameLayout.LayoutParams spinnerlp = new FrameLayout.LayoutParams(dimen, dimen);
        spinnerlp.gravity = Gravity.CENTER;
        addView(spinner, spinnerlp);
        spinner.setVisibility(GONE);
    }

    public void loadImageWithUrl(String url, boolean isPublicUrl) {
        Logger.TDLogI(this, " loading image for url: " + url + " isPublic:" + isPublicUrl);
        // Loading only happens when the context is a MainActivity.
        if (context instanceof MainActivity) {
            spinner.setVisibility(VISIBLE);
            ((MainActivity)context).loadImage(url, null, new OnCompleteListener() {

                @Override
                public void onImageLoaded(Bitmap b) {
                    // A null bitmap leaves the current image unchanged.
                    if (b == null) {
                        spinner.setVisibility(GONE);
                        return;
                    }
                    image = b;
                    imageLoadedWithUrl = true;
                    if (field != null && field.params.contains("TDFieldOptionEdgeToEdge")) {
                        // In edge-to-edge mode a bitmap that arrives before the posted layout is
                        // not drawn here. The layout listener calls displayImage once the real
                        // width is known.
                        if (layoutSet) displayImage();
                    } else displayImage();
                    if (listener != null)
                        listener.onImageLoaded();
                    spinner.setVisibility(GONE);
                }

                @Override
                public void onFailure() {
                    spinner.setVisibility(GONE);
                }
            }, isPublicUrl);
        }
    }

    /**
     *  use this method once you are sure that the screen is laid out, e.g.: in onResume
     */
    public void displayImage() {
        if (image == null) return;
        if (isCircleShape) setCircleShader();
        else setImageMatrix();
        imageView.invalidate();
    }

    /**
     * this is the drawing for the circle image. if the image drawn here is square
     * then a circle image is created through a paintBrush shader.
     */
    protected void setCircleShader() {
        // All three dimensions must be non-zero before a shader is built.
        if (size == 0 || width == 0 || height == 0 || image == null) {
            // this happens if the dimensions were never set, e.g. no layout params
            // were given to define the width & height.
            return;
        }
        setImageMatrix();
        Bitmap b = Bitmap.createBitmap(image);
        BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The matrix from setImageMatrix positions the clamped bitmap inside the circle.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    /**
     * sets the image matrix for building the paintbrush shader and also the
     * image's dimensions
     */
    protected void setImageMatrix() {
        float scale = 1;
        float xTranslate = 0;
        float yTranslate = 0;

        if (contentModeCenter) {
            /**
             * keep the image at its original size and center it
             */
            xTranslate = (size - image.getWidth()) / 2;
            yTranslate = (size - image.getHeight()) / 2;
        } else if (field != null && field.params.contains("TDFieldOptionEdgeToEdge")) {
            // scale the image to the container's width and center it vertically
            scale = (float)width / image.getWidth();
            xTranslate = (width - image.getWidth() * scale) / 2;
            yTranslate = (height - image.getHeight() * scale) / 2;
        } else {
            /**
             * only if the content mode is not set to center, then we will scale the image
             * to fill the circle, but the image will be cropped
             */
            float xOffset = 0, yOffset = 0;
            boolean isPortrait = image.getHeight() > image.getWidth();
            boolean isBigger = false;
            if (isPortrait) {
                // if the image is portrait, then it's width must unconditionally be scaled till it fits within the circle
                scale = size / image.getWidth();
                // but then, the bottom edge might go off-screen if the image is big
                float finalImageHeight = image.getHeight() * scale;
                if (finalImageHeight > height) {
                    scale = height / (float)image.getHeight();
                    // this scaling of the image will leave gaps at the left and right
                    isBigger = true;
                    xOffset = (width - image.getWidth() * scale) / 2;
                } else {
                    // This shifts the scaled image up by half of its extra height so that its middle
                    // is shown.
                    yOffset = -((image.getHeight() - image.getWidth()) / 2f) * scale;
                }
            } else {
                // image is landscape, unconditionally scale height to fill the circle. but then,
                // the right edge might go off-screen
                scale = size / image.getHeight();
                float finalImageWidth = image.getWidth() * scale;
                if (finalImageWidth > width) {
                    scale = width / (float)image.getWidth();
                    // this scaling of the image will leave gaps at the top and bottom
                    isBigger = true;
                }
                xOffset = -((image.getWidth() - image.getHeight()) / 2f) * scale;
            }
            // Crop offsets apply only to bitmaps set directly. URL images are translated only when
            // they are smaller than the bounds, and then they are centered on the short axis.
            if (!imageLoadedWithUrl) {
                xTranslate = xOffset;
                yTranslate = yOffset;
            } else if (isBigger) {
                // if the image was loaded via url, then it's possible that it won't fill the bounds
                // of this view. so center it
                if (isPortrait) {
                    xTranslate = (width - image.getWidth() * scale) / 2;
                } else {
                    yTranslate = (height - image.getHeight() * scale) / 2;
                }
            }
        }
        // The translation is applied after scaling, so the offsets are in view pixels.
        matrix.setScale(scale, scale);
        matrix.postTranslate(xTranslate, yTranslate);
    }

    /**
     * Sets our size based on the width and height. If the width and height are equal,
     * then size will equal both. If they're not equal, then it will go with whichever one is smaller
     * (ie. if we end up being a smaller square rather than a circle)
     */
    private void setSize() {
        // The smaller side is used. For example, 120x80 gives a size of 80.
        size = width;
        if (width > height) {
            size = height;
        }
    }

    public void setBorder(String strColor) {
        setBorder(strColor, 1);
    }

    /**
     * The width is given in device independent pixels and converted to actual pixels here.
     */
    public void setBorder(String strColor,int width) {
        int color = ColorUtils.colorForColorString(context,strColor);
        doesHaveBorder = true;
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The width parameter is in dp and shadows the field. For example, 4 dp at density 2 gives
        // an 8 px stroke.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                width,
                context.getResources().getDisplayMetrics()
        );
        borderPaint.setStrokeWidth(px);
    }

    public void setText(String text, int color) {
        // Setting basic drawing properties: colors, font, etc
        int colorId = ColorUtils.colorForColorString(context, "white");
        textPaint.setColor(colorId);
        TDFont.setFont(textPaint,TDFonts.initialsFont());
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.text = text;
        // Then, setting for the circled interior
        insidePaint.setColor(color);
        insidePaint.setStyle(Paint.Style.FILL);
    }

    /** custom class that views the image in a circle shape */
    private class CircleImageView extends View {

        public CircleImageView(Context context) {
            super(context);
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (image == null && text.isEmpty()) return;
            // Taking one pixel off keeps the edge of the placeholder circle inside the view.
            float radius = size / 2 - 1;
            // Text anchor, centered in the canvas
            int y = (int) ((canvas.getHeight() / 2)
                    - ((textPaint.descent() + textPaint.ascent()) / 2));
            int x = canvas.getWidth() / 2;
            // Text takes precedence over any bitmap.
            if (!text.isEmpty()) {
                // Replacing the image with the personal placeholder icon
                canvas.drawCircle(width / 2f, height / 2f, radius, insidePaint);
                if (doesHaveBorder) canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint);
                // Drawing the text, centered
                canvas.drawText(text, x, y, textPaint);
            } else if (isCircleShape) {
                /** draw circle image */
                canvas.drawCircle(width / 2f, height / 2f, size / 2, paint);
                /** draw border */
                if(doesHaveBorder == true) {
                    // The radius is reduced by half the stroke width so the border stays within
                    // the circle's bounds.
                    canvas.drawCircle(width / 2f, height / 2f, size / 2 - borderPaint.getStrokeWidth() / 2, borderPaint);
                }
            } else {
                /** draw a basic bitmap */
                canvas.drawBitmap(image, matrix, paint);
            }
        }

    }
    public void setOnImageLoadedListener(ImageLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * This does not redraw. Call displayImage afterwards so the shader or matrix is rebuilt.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object obj) {

    }

    @Override
    public void conditionalFieldAction() {

    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }


}
