/*
 * Arranges its children vertically and, once a listener is set, reports layout passes to it: the
 * first such pass counts as measured, and each pass whose bounds changed counts as expanded.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Holds the fields a drop-down choice inserts; tells its listener once measured and expanded.
 */
public class DropdownOptionsLayout extends LinearLayout {

    public interface LayoutActionsListener {
        void onMeasured();

        void onExpanded();
    }

    private LayoutActionsListener listener;
    private boolean measuredOnce;

    public DropdownOptionsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnLayoutActionsListener(LayoutActionsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (listener == null) return;
        // The flag is set only after a listener exists, so layouts before the listener is set
        // never use up the single onMeasured call.
        if (!measuredOnce) {
            measuredOnce = true;
            listener.onMeasured();
        }
        if (changed) listener.onExpanded();
    }
}
