/*
 * Centres a bar image on its LinearLayout parent. Each time the measured height changes, it gives
 * the parent a negative top margin of half the overflow, then shifts it down by the field's top
 * padding in dp.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;

public final class BarImageView extends ImageView {

    private int height;
    private Field field;

    public BarImageView(Context context, Field field) {
        super(context);
        this.field = field;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: measured height 60px, bar dimension 40px, padding.top 2 and density 3 give
        // margin = -round(20/2) + round(6) = -4.
        if (getMeasuredHeight() != height) {
            height = getMeasuredHeight();
            ViewParent p = getParent();
            if (p == null || !(p instanceof LinearLayout)) return;
            LinearLayout parent = (LinearLayout) p;
            if (parent.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams parentLP = (LinearLayout.LayoutParams) parent.getLayoutParams();
                parentLP.topMargin = - Math.round((float) (height - getResources().getDimension(R.dimen.gardafen_bar_field_height))/2);
                parentLP.topMargin += Math.round(field.padding.top * getResources().getDisplayMetrics().density);
            }
        }
    }
}
