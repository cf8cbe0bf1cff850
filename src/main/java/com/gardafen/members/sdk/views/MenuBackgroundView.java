package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The backdrop of the side menu, slid in and out with it.
 */
public class MenuBackgroundView extends View {

    public MenuBackgroundView(Context context) {
        super(context);
    }

    public MenuBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
