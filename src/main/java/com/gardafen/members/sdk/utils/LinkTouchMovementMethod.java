/*
 * Touch handler for TextViews whose links are BoldClickableSpan. While a finger rests on a span,
 * the span shows a pressed state and its text is selected, and the click fires only if the finger
 * is released still on that span. The span found on ACTION_DOWN is kept in mPressedSpan. Moving
 * onto other text clears it, so a later release does not click.
 */
package com.gardafen.members.sdk.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gardafen.members.sdk.views.BoldClickableSpan;

public final class LinkTouchMovementMethod extends LinkMovementMethod {
    /**
     * The span under the finger since ACTION_DOWN, or null once the finger has moved off it.
     */
    private BoldClickableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // press
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            BoldClickableSpan touchedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                // moved off the tag
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // let go
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                // Reached only while a span is still pressed. On ACTION_UP, LinkMovementMethod
                // clicks the span under the finger.
                super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Always consumes the event, including touches that hit no span.
        return true;
    }

    private BoldClickableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        // Converts the touch point into layout coordinates by removing padding and adding scroll,
        // then maps it to a line and a character offset.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        x += textView.getScrollX();
        y += textView.getScrollY();
        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        BoldClickableSpan[] touchedSpans = spannable.getSpans(off, off, BoldClickableSpan.class);

        BoldClickableSpan touchedSpan = null;
        // getSpans with equal start and end can also return spans that merely touch the offset.
        // Only the first span is checked, with both ends inclusive.
        if (touchedSpans.length > 0 && positionWithinTag(off, spannable, touchedSpans[0])) {
            touchedSpan = touchedSpans[0];
        }
        return touchedSpan;
    }

    private boolean positionWithinTag(int x, Spannable spannable, Object tag) {
        return x >= spannable.getSpanStart(tag) && x <= spannable.getSpanEnd(tag);
    }
}
