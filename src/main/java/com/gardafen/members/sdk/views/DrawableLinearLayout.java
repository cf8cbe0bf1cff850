package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical container of a screen's field views that lets its controller draw over its children
 * (drawableLinearLayoutAction runs after the children are drawn).
 */
public class DrawableLinearLayout extends LinearLayout {

    public interface DrawAction {
        void onDraw(Canvas canvas);
    }

    public DrawAction drawableLinearLayoutAction;

    public DrawableLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DrawableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawableLinearLayoutAction != null) drawableLinearLayoutAction.onDraw(canvas);
    }
}
