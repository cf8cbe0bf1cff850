package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The error banner at the top of the SDK's screens.
 */
public class ErrorView extends TDTextView {

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
