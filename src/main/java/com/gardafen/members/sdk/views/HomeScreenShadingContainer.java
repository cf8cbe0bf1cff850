package com.gardafen.members.sdk.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the blurred title bar and the sticky button shade of the home screen, above its cards.
 */
public class HomeScreenShadingContainer extends FrameLayout {

    public HomeScreenShadingContainer(Context context) {
        super(context);
        setClipChildren(false);
    }
}
