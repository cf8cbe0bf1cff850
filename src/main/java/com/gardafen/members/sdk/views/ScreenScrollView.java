package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.views.rows.TableRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical {@link ScrollView} whose nested children may contain {@link TableRow}s.
 */
public final class ScreenScrollView extends ScrollView {

    private boolean scrollingAllowed;
    // Set when a touch was handled while scrolling was enabled, so that stopScroll knows it can stop the scroller
    private boolean scrollPosChanged;

    /**
     * ScrollingBlockedByMenu is used so that scrolling is disabled when the menu opens.
     * If user stops scrolling and scroll continues with inertia -> stop it, and stay still.
     */
    public boolean scrollingBlockedByMenu;

    private ScrollChangeListener scrollChangeListener;
    private List<ScrollChangeListener> scrollChangeListeners = new ArrayList<>();
    private TableRowImpressionsListener tableRowImpressionsListener;

    private ArrayList<TableRow> lastVisibleBrandedTableRows = new ArrayList<>();
    private ArrayList<TableRow> visibleBrandedTableRows = new ArrayList<>();
    private Rect scrollBounds = new Rect();

    /**
     * -1 means no settle check is running, or that the next frame only samples the position.
     */
    int currentScrollPos = -1;

    /**
     * Frame call back that is used to observe the change of the scroller by using {@link Choreographer}.
     */
    private Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (currentScrollPos == -1) {
                // The first frame after ACTION_UP only records the position to compare against.
                currentScrollPos = getScrollY();
                Choreographer.getInstance().postFrameCallback(frameCallback);
                return;
            }
            // Scroll positions are whole pixels, so this means the position did not change between
            // two frames. The menu background is then updated once and polling stops.
            if (Math.abs(getScrollY() - currentScrollPos) < 1) {
                currentScrollPos = -1;
                updateMenuBackground();
            } else {
                currentScrollPos = getScrollY();
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
        }
    };

    private ScreenScrollView thisScrollView;

    /**
     * Initializes this object by using {@link #scrollingAllowed} set to <code>true</code> and intitial value of
     * {@link #thisScrollView}.
     */
    public ScreenScrollView(Context context) {
        super(context);

        this.scrollingAllowed = true;
        this.thisScrollView = this;
    }
    /**
     * Initializes this object by using {@link #scrollingAllowed} set to <code>true</code> and intitial value of
     * {@link #thisScrollView}.
     */
    public ScreenScrollView(Context context, AttributeSet attr) {
        super(context, attr);

        this.scrollingAllowed = true;
        this.thisScrollView = this;
    }

    /**
     * Initializes this object by using {@link #scrollingAllowed} set to <code>true</code> and intitial value of
     * {@link #thisScrollView}.
     */
    public ScreenScrollView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        this.scrollingAllowed = true;
        this.thisScrollView = this;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While scrolling is disabled or blocked, touches are never intercepted, so children keep
        // them and no scroll starts.
        if (scrollingAllowed && !scrollingBlockedByMenu) {
            scrollPosChanged = true;
            return super.onInterceptTouchEvent(ev);
        } else {
            scrollPosChanged = false;
        }

        return false;
    }

    /**
     * Sets the instance of a scrolling listener that later will be triggered whenever the position is changed.
     */
    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    /**
     * Adds a scrolling listener when it is not registered yet.
     * @param listener Instance of the listener that is going to support this object.
     */
    public void addOnScrollChangeListener(ScrollChangeListener listener) {
        try {
            // contains uses equals, so adding the same listener twice has no effect.
            if (!scrollChangeListeners.contains(listener)) {
                scrollChangeListeners.add(listener);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Removes an instance of a scrolling listener from current local variable, when it does contain the given input.
     * @param listener Instance of the listener that will be removed.
     */
    public void removeOnScrollChangeListener(ScrollChangeListener listener) {
        try {
            if (scrollChangeListeners.contains(listener)) {
                scrollChangeListeners.remove(listener);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sets an instance of the {@link TableRowImpressionsListener} to {@link #tableRowImpressionsListener}.
     */
    public void setTableRowImpressionsListener(TableRowImpressionsListener tableRowImpressionsListener) {
        this.tableRowImpressionsListener = tableRowImpressionsListener;
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The single listener is notified before the registered list.
        if (scrollChangeListener != null) {
            scrollChangeListener.onScroll();
        }
        for (ScrollChangeListener listener : scrollChangeListeners) {
            listener.onScroll();
        }

        checkBrandedImpressions();
    }

    /**
     * Checks all table row impressions and calls back to {@link #tableRowImpressionsListener}
     * for each branded row that has newly become visible.
     */
    public void checkBrandedImpressions() {
        if (tableRowImpressionsListener == null) {
            return;
        }

        // The whole child tree is walked again on every scroll change.
        ArrayList<TableRow> rows = getAllRows(this);

        visibleBrandedTableRows.clear();
        for (int i = 0; i < rows.size(); i++) {
            TableRow row = rows.get(i);

            // True when any part of the row is on screen; scrollBounds is reused as scratch space.
            if (row.getGlobalVisibleRect(scrollBounds)) {
                Object rowKey = row.getTag(R.id.table_row_key);

                // Rows without TableRowData under table_row_key are ignored.
                if (rowKey != null && rowKey instanceof TableRowData) {
                    if (((TableRowData) rowKey).isBranded) {
                        visibleBrandedTableRows.add(row);
                    }
                }
            }
        }

        for (int i = 0; i < visibleBrandedTableRows.size(); i++) {
            TableRow row = visibleBrandedTableRows.get(i);

            // A row is reported only on the pass where it becomes visible. A row that leaves and
            // comes back is reported again.
            if (!lastVisibleBrandedTableRows.contains(row)) {
                tableRowImpressionsListener.onRowDisplayed(row);
            }
        }

        // Contents are copied because visibleBrandedTableRows is cleared and refilled on the next
        // pass.
        lastVisibleBrandedTableRows.clear();
        lastVisibleBrandedTableRows.addAll(visibleBrandedTableRows);
    }

    /**
     * Collects all table rows nested within the given parent.
     *
     * @param parent Parent view group to search.
     * @return arraylist of table rows belonging to the given parent.
     */
    private ArrayList<TableRow> getAllRows(ViewGroup parent) {
        ArrayList<TableRow> tableRows = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The search does not descend into a TableRow, so rows nested inside a row are not
            // collected.
            if (child instanceof TableRow) {
                tableRows.add((TableRow) child);
            } else if (child instanceof ViewGroup) {
                tableRows.addAll(getAllRows((ViewGroup) child));
            }
        }

        return tableRows;
    }

    /**
     * Updates the menu background of the {@link MainActivity} when this is its current scroll view.
     */
    private void updateMenuBackground() {
        if (getContext() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getContext();

            // Only the scroll view the menu handler currently tracks may update the menu
            // background.
            if (mainActivity.menuHandler.currentScrollView == thisScrollView) {
                mainActivity.updateMenuBackground();
            }
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollingAllowed && !scrollingBlockedByMenu) {
            scrollPosChanged = true;
            // On ACTION_UP, per-frame polling starts and runs until the fling settles.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                currentScrollPos = -1;
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
            return super.onTouchEvent(ev);
        } else {
            scrollPosChanged = false;
        }
        return false;
    }

    /**
     * Stops the scroller at its current position and blocks scrolling.
     */
    public void stopScroll() {
        // Acts only when the last touch was handled while scrolling was enabled.
        if (scrollPosChanged) {
            // Scrolling to the current position halts any ongoing fling.
            smoothScrollTo(0, getScrollY());
            // Nothing in this class clears this flag; enableScroll leaves it set.
            scrollingBlockedByMenu = true;
        }
    }

    /**
     * Enables scrolling for this implementation.
     */
    public void enableScroll() {
        scrollingAllowed = true;
    }

    /**
     * Disables scrolling for this implementation.
     */
    public void disableScroll() {
        scrollingAllowed = false;
    }

    /**
     * Listener interface that is dispatched when {@link TableRow} is displayed.
     */
    public interface TableRowImpressionsListener {
        /**
         * Method called when {@link TableRow} is displayed.
         *
         * @param tableRow {@link TableRow} that was displayed.
         */
        void onRowDisplayed(TableRow tableRow);
    }
}
