package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that tells when it has been scrolled to the bottom (an agreement read to its end).
 */
public class ObservableWebView extends WebView {

    public interface ScrollCallback {
        void onBottomReached();
    }

    private ScrollCallback scrollCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null && t + getHeight() >= (int) (getContentHeight() * getScale()) - 1) {
            scrollCallback.onBottomReached();
        }
    }
}
