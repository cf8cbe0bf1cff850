package com.gardafen.members.sdk.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.EditText;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.TDFonts;

/**
 * Custom edit text used for text input during chat session in the chat bot.
 */
public class ChatPromptEditText extends EditText {

    private Paint strokePaint;

    private RectF backgroundRect;

    private ActivityBase activity;

    private int width;

    private int height;

    private float strokeWidth;

    private float cornerRadius;

    // Lowest value for the bottom of the border shape, set when the view is measured.
    private float minBottom;

    public ChatPromptEditText(ActivityBase activity, String placeHolder) {
        super(activity);

        strokePaint = new Paint();
        backgroundRect = new RectF();

        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 2 is View.IMPORTANT_FOR_AUTOFILL_NO. The call exists only from API 26.
            setImportantForAutofill(2);
        }

        // With a null or empty placeholder, no hint is set.
        if (placeHolder != null && !placeHolder.isEmpty()) {
            setHint(placeHolder);
        }

        ColorUtils.setCursorColor(this, "purple");

        // Set the font color
        setTextColor(Color.BLACK);

        // Max number of lines
        setMaxLines(4);

        // Set the stroke paint to draw the stroke around the text field
        strokeWidth = Math.round(1 * ApiInstance.density);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xff979797);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Determine the radius of the corners of the border.
        cornerRadius = Math.round(15 * ApiInstance.density);

        // Set the inner padding of the text field
        setPadding();

        // Make the background transparent
        setBackgroundResource(android.R.color.transparent);

        // Set the font size
        setTextSize();
    }

    private void setPadding() {
        int sidePadding = Math.round(12 * ApiInstance.density);
        int topPadding = Math.round(8 * ApiInstance.density);
        // The wide end padding keeps text clear of the send button, which overlaps this field's
        // right side 5 to 30 dp in from its edge.
        int endPadding = Math.round(50 * ApiInstance.density);
        int bottomPadding = Math.round(10 * ApiInstance.density);
        setPadding(sidePadding, topPadding, endPadding, bottomPadding);
    }


    private void setTextSize() {
        TDFont.setFont(this, TDFonts.fieldTitleLabelFont());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The border rect is rebuilt only when the measured size changes.
        if (width != getMeasuredWidth() || height != getMeasuredHeight()) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();

            // The rect is inset by half the stroke so the stroke is not clipped. At density 2 the
            // stroke is 2 px and the inset is 1 px.
            float hSW2 = strokeWidth / 2;
            backgroundRect.top = hSW2;
            backgroundRect.left = hSW2;
            backgroundRect.right = width - hSW2;
            backgroundRect.bottom = height - hSW2;

            minBottom = backgroundRect.bottom;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn before super so that text renders over it.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, strokePaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // The bottom edge moves with vertical scroll so the border follows scrolled content, but
        // never rises above the measured bottom.
        backgroundRect.bottom += vert - oldVert;
        if (backgroundRect.bottom < minBottom)
            backgroundRect.bottom = minBottom;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back while the keyboard is up dismisses it, so the activity's flag is cleared here.
            activity.keyboardOpen = false;
        }

        return super.onKeyPreIme(keyCode, event);
    }

}
