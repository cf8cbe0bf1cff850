/*
 * Draws one dot per page in a row and colors each by blending a gray passive color toward the
 * active color by that page's status value. setPagesCount sizes the status array with the first
 * page fully active, and onPageScrolled replaces the array and redraws.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.utils.ColorUtils;

public final class PageIndicatorView extends View {
    private int pagesCount = 1;
    private int passiveColor = 0xFFBEBEBE;
    private int activeColor;
    private int dotSize;
    private int dotSpace;
    private float donutRadius;
    private Paint fillPaint = new Paint();
    /**
     * Per-page blend factors read by onDraw; 0 draws the passive color and 1 the active one.
     */
    float[] statuses;

    public PageIndicatorView(Context context) {
        super(context);

        init(context);
    }

    public void setPagesCount(int count) {
        pagesCount = count;
        statuses = new float[pagesCount];
        if (count > 0) {
            // A count of 0 leaves an empty array with no page marked active.
            statuses[0] = 1;
        }
    }

    private void init(Context context) {
        dotSize = context.getResources().getDimensionPixelSize(R.dimen.gardafen_page_indicator_dot_size);
        dotSpace = context.getResources().getDimensionPixelSize(R.dimen.gardafen_page_indicator_dot_space);
        activeColor = context.getResources().getColor(R.color.lightBlueColor);

        donutRadius = dotSize / 2f;

        fillPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width covers the dots plus the gaps between them; e.g. 3 pages with 10 px dots and 6 px
        // spacing gives 3*10 + 2*6 = 42 px.
        setMeasuredDimension(pagesCount * dotSize + (pagesCount - 1) * dotSpace, dotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < pagesCount; i++) {
            // Center x of dot i; with 10 px dots and 6 px spacing the centers fall at 5, 21 and
            // 37.
            float xOffset = (dotSpace + dotSize) * i + dotSize / 2f;
            float status = statuses[i];
            int color = ColorUtils.blendColor(passiveColor, activeColor, status);
            fillPaint.setColor(color);
            canvas.drawCircle(xOffset, dotSize / 2f, donutRadius, fillPaint);
        }
    }

    public void onPageScrolled(float[] statuses) {
        this.statuses = statuses;
        invalidate();
    }

    public void setDotColor(int dotColor) {
        this.activeColor = dotColor;
        invalidate();
    }
}
