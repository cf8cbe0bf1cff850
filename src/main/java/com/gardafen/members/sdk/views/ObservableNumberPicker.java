/*
 * Wraps NumberPicker so each text child gets the date-picker font and selection changes reach a
 * listener only once the value settles. Changes made while a finger is down wait until the touch
 * ends. Each change outside a touch restarts a 500 ms delayed message, so a burst of changes
 * produces one callback. The handler then calls onValueSelected only when the value differs from
 * the last one reported or set through setPosition.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.TDFonts;

/**
 * NumberPicker subclass that is used to add specific font
 */
public final class ObservableNumberPicker extends NumberPicker implements NumberPicker.OnValueChangeListener {
    /**
     * Last value reported to or set by the owner; compared against getValue so a picker that
     * returns to the same value reports nothing.
     */
    private int lastOption;
    private Handler handler = new Mhandler();
    private NumberPickerActionListener listener;
    private Message message;
    /**
     * Set when a value changes during a drag, so the delayed report is scheduled on ACTION_UP or
     * ACTION_CANCEL instead.
     */
    private boolean postTouchActionNeeded;
    private boolean isDragged;

    public ObservableNumberPicker(Context context) {
        super(context);
        setOnValueChangedListener(this);
    }

    public ObservableNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnValueChangedListener(this);
    }

    public ObservableNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnValueChangedListener(this);
    }

    public void setPosition(int position) {
        lastOption = position;
        setValue(position);
    }

    public void setOnNumberPickerActionListener(NumberPickerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        if (isDragged) {
            postTouchActionNeeded = true;
        } else {
            setActionNeeded();
        }
    }

    private void setActionNeeded() {
        // Removing the pending message first restarts the 500 ms wait, so only the last change in
        // a quick series is reported.
        handler.removeMessages(100);
        message = handler.obtainMessage(100, "hello");
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            isDragged = false;
            if (postTouchActionNeeded) {
                setActionNeeded();
                postTouchActionNeeded = false;
            }
        } else {
            // Any other action, including DOWN and MOVE, counts as dragging.
            isDragged = true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Each addView overload applies the font after adding, so TextView children get it
        // whichever overload is used.
        setTextSize(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        setTextSize(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        setTextSize(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setTextSize(child);
    }

    private void setTextSize(View child) {
        if (!(child instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) child;

        TDFont.setFont(textView, TDFonts.datePickerFont());
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        super.updateViewLayout(view, params);
    }

    public void onConfigurationChanged() {
        if (getChildCount() == 0) {
        }
    }

    public interface NumberPickerActionListener {
        void onValueSelected();
    }

    /** The same listener as the form text fields name it: a selection is reported as onAction. */
    public interface OnNumberPickerActionListener extends NumberPickerActionListener {
        void onAction();

        @Override
        default void onValueSelected() {
            onAction();
        }
    }

    public class Mhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                // With a null listener lastOption is still updated, so a listener set later is not
                // told about earlier changes.
                if (listener != null && lastOption != getValue()) {
                    listener.onValueSelected();
                }
                lastOption = getValue();
            }
        }
    }
}
