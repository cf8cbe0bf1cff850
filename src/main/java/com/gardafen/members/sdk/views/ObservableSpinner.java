/*
 * Reports when the drop-down opens and closes. A click marks an open as pending and reports it.
 * The close is reported when the window regains focus, or through forceCloseDropdown, and it
 * clears the pending mark. hasBeenOpened stays true once set.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.widget.Spinner;

import com.gardafen.members.sdk.data.Field;

/**
 * A drop-down that tells its listener when it opens and closes.
 */
public class ObservableSpinner extends Spinner {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened();

        void onSpinnerClosed();
    }

    private final Field field;
    private OnSpinnerEventsListener listener;
    private boolean openInitiated;
    private boolean opened;

    public ObservableSpinner(Context context, int mode, Field field) {
        super(context, mode);
        this.field = field;
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        openInitiated = true;
        opened = true;
        if (listener != null) listener.onSpinnerOpened();
        return super.performClick();
    }

    /** The drop-down has been opened at least once. */
    public boolean hasBeenOpened() {
        return opened;
    }

    /** Reports the close of an open drop-down. */
    public void performClosedEvent() {
        openInitiated = false;
        if (listener != null) listener.onSpinnerClosed();
    }

    public void forceCloseDropdown() {
        // The close is reported only while an open is pending, so forcing a close on a closed
        // spinner reports nothing.
        if (openInitiated) performClosedEvent();
        onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup takes focus from the window, so focus coming back while an open is pending is
        // taken to mean that the drop-down closed.
        if (openInitiated && hasFocus) performClosedEvent();
    }
}
