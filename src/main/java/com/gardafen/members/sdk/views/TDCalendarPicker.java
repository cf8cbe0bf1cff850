package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.Field;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

/**
 * The month calendar of the date pickers, from min (inclusive) to max (exclusive), with previous
 * and next buttons that scroll a month.
 */
public class TDCalendarPicker extends CalendarPickerView {

    public TDCalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ActivityBase activity, Field field, Date minDate, Date maxDate) {
        init(minDate, maxDate).inMode(SelectionMode.SINGLE);
    }

    /** As init; the picker lays out days in the device's zone (TimesSquare 1.6 takes no zone). */
    public void init(ActivityBase activity, Field field, Date minDate, Date maxDate, java.util.TimeZone timeZone) {
        init(activity, field, minDate, maxDate);
    }

    public void setupButtons(ImageView previous, ImageView next) {
        if (previous != null) previous.setOnClickListener(v -> smoothScrollToPosition(Math.max(0, getFirstVisiblePosition() - 1)));
        if (next != null) next.setOnClickListener(v -> smoothScrollToPosition(Math.min(getCount() - 1, getFirstVisiblePosition() + 1)));
    }

    /** Makes the list as tall as its tallest month, so a month never scrolls inside itself. */
    public void setDatePickerHeightToLargestPossibleChild() {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            max = Math.max(max, child.getMeasuredHeight());
        }
        if (max == 0) return;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = max;
            setLayoutParams(lp);
        }
    }
}
