/*
 * Wraps the pull-to-refresh layout, recording whether refreshing is on and adding margin and
 * dark-theme helpers. setRefreshEnabled keeps the flag and the view's enabled state in step.
 * getMarginLayoutParams makes sure the view holds margin-capable params before handing them out.
 */
package com.gardafen.members.sdk.views.spinner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of a screen; the screen turns it on with TDScreenOptionPullToRefresh.
 */
public class SwipeRefreshActions extends SwipeRefreshLayout {

    /**
     * Starts true, like the enabled state of a newly built view.
     */
    private boolean refreshEnabled = true;

    public SwipeRefreshActions(Context context) {
        super(context);
    }

    public SwipeRefreshActions(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        // A disabled layout does not start a refresh from the pull gesture.
        setEnabled(enabled);
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public ViewGroup.MarginLayoutParams getMarginLayoutParams() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Existing margin params are returned as they are, so edits to them change the view's own
        // params.
        if (lp instanceof ViewGroup.MarginLayoutParams) return (ViewGroup.MarginLayoutParams) lp;
        // With no params, full-size ones are made; otherwise width and height are copied. They are
        // installed before being returned, so the caller edits what the view actually holds.
        ViewGroup.MarginLayoutParams mlp = lp == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new ViewGroup.MarginLayoutParams(lp);
        setLayoutParams(mlp);
        return mlp;
    }

    public void setMarginLayoutParams(ViewGroup.MarginLayoutParams params) {
        setLayoutParams(params);
    }

    public void setBackgroundDark() {
        // A dark grey disc with a white arrow, for dark screens.
        setProgressBackgroundColorSchemeColor(Color.DKGRAY);
        setColorSchemeColors(Color.WHITE);
    }
}
