/*
 * Turns the screen's "list_data" JSON array into row data objects and renders them as row views
 * inside screenItemsContainer, at most maxRows rows at a time. setupScreenWithData,
 * setResponseData and reloadWithData follow the same path: store the array in recentDataArray,
 * rebuild tableRows with setDataRows, then call reloadTable. reloadTable clears old rows, picks a
 * view class for each row type, and adds a "Show more results" button while more items remain.
 * That button raises maxRows by 20 and re-enters reloadTable in new-page mode, which builds only
 * the rows not yet on screen into a temporary container that slides in and is then dissolved into
 * the main container. Row clicks copy the row's raw JSON into selectedData and dispatch either the
 * row's own runAction or the screen action.
 */
package com.gardafen.members.sdk.controllers;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.data.rows.FilterTableRowData;
import com.gardafen.members.sdk.data.rows.ProviderTableRowData;
import com.gardafen.members.sdk.data.rows.SectionTableRowData;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.ListViewAction;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.ScreenParser;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.FooterIconButton;
import com.gardafen.members.sdk.views.FormTextLabelTextView;
import com.gardafen.members.sdk.views.TableRowSeparator;
import com.gardafen.members.sdk.views.rows.BHProviderCellView;
import com.gardafen.members.sdk.views.rows.CommonCellView;
import com.gardafen.members.sdk.views.rows.FilterHeaderCellView;
import com.gardafen.members.sdk.views.rows.FilterRowView;
import com.gardafen.members.sdk.views.rows.MessageCenterInboxCellView;
import com.gardafen.members.sdk.views.rows.MessageDetailGenericCellView;
import com.gardafen.members.sdk.views.rows.MessageHeaderExtraOptionsCellView;
import com.gardafen.members.sdk.views.rows.SectionRowView;
import com.gardafen.members.sdk.views.rows.TableRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base controller for screens that display their content as a list of rows.
 * Rows are shown in pages; a "Show more results" button loads further rows.
 */
public class ListViewController extends BaseViewController implements ListViewAction {

    /**
     * Optional view that setupScreenWithData inserts at the very top of screenItemsContainer,
     * followed by a separator.
     */
    View tableHeaderView;
    /**
     * Cache for the footer built by tableFooterView(); once set, later calls return this same
     * view.
     */
    View tableFooterView;

    /**
     * Page limit: reloadTable renders at most this many rows, and each press of the more button
     * adds 20.
     */
    int maxRows = 20;
    /**
     * Rows shown after the last reload, the smaller of tableRows.size() and maxRows;
     * getSeparatorView and hasMoreResults also read it.
     */
    int numberOfRows;

    /**
     * Layout holding the footer label and add button; onConfigurationChanged walks its children.
     */
    private LinearLayout footerView;

    /**
     * Every parsed row for the current data, not just the ones on screen; setDataRows refills it.
     */
    ArrayList<TableRowData> tableRows = new ArrayList<TableRowData>();

    /**
     * Filter rows rendered in the latest reloadTable pass. It is cleared at the start of each
     * pass, so after a new-page reload it holds only the newly added filter rows.
     */
    public ArrayList<FilterTableRowData> filterRows = new ArrayList<FilterTableRowData>();

    /**
     * Array read from screen_data > list_data; totalCount and hasMoreResults count it while
     * isRecentData() is true.
     */
    JSONArray recentDataArray;
    /**
     * Alternative source counted when isRecentData() is false; clearTable sets it to null.
     */
    JSONArray dataArray;

    /**
     * Gets the data that requires displaying for this screen
     * from screen_data > list_data.
     *
     * @return array with data, or null if there is none
     */
    public JSONArray getListData() {
        JSONArray arr = null;

        // screenData.data holds the whole screen JSON; a missing or non-object "screen_data"
        // leaves arr null.
        Object rawData = screenData.data.get("screen_data");

        if (rawData != null && rawData instanceof JSONObject) {
            JSONObject jObj = (JSONObject) rawData;

            // optJSONArray yields null when "list_data" is absent or not an array.
            arr = jObj.optJSONArray("list_data");
        }

        return arr;
    }

    @Override
    public void setupScreenWithData(final Screen screenData) {
        this.screenData = screenData;
        // The data must be read before super.setupScreenWithData so that totalCount below already
        // sees it.
        recentDataArray = getListData();

        super.setupScreenWithData(screenData);

        if (header!=null){

            // With nothing to show, listTitle(true) may swap in the empty-state title.
            if (totalCount()==0){
                header.setText(listTitle(true));
            }else {
                header.setText(listTitle(false));
            }
        }

        if (tableHeaderView != null) {
            // Indexes 0 and 1 put the header and its separator above anything already in the
            // container.
            this.screenItemsContainer.addView(tableHeaderView, 0);
            this.screenItemsContainer.addView(getSeparatorView(false, false), 1);
        }

        // The footer is appended last. Later inserts at getChildCount()-1 rely on it staying the
        // final child, so rows, separators and the more button land above it.
        screenItemsContainer.addView(this.tableFooterView());

        setDataRows();
        reloadTable();
    }

    /**
     * This method iterates through the received data and adds a row
     * to tableRows for every JSONObject that has cell_data.
     */
    public void setDataRows() {

        // A null array leaves the previous rows untouched instead of clearing them.
        if (recentDataArray == null) {
            return;
        }

        tableRows.clear();

        for (int i = 0; i < recentDataArray.length(); i++) {
            JSONObject obj = recentDataArray.optJSONObject(i);

            // Entries that are not objects, or objects without a cell_data object, are skipped, so
            // tableRows can be shorter than the array.
            if (obj == null) continue;

            JSONObject cell_data = obj.optJSONObject("cell_data");

            if (cell_data == null) continue;

            // A missing title or subtitle becomes an empty string through optString. The whole
            // entry object is kept as the row's raw data for clicks.
            TableRowData rowData = new TableRowData(cell_data.optString("title"), cell_data.optString("subtitle"), obj, this);
            tableRows.add(rowData);
        }
    }

    /**
     * @return whether or not there are more rows than what's going
     * to be displayed.
     */
    public boolean hasMoreResults() {
        int nCurrentItems = 0;

        // Counts the raw array, so entries skipped for lacking cell_data still count. For example,
        // 45 items with numberOfRows 20 give true; with numberOfRows 45 they give false.
        if (isRecentData() && recentDataArray != null) {
            nCurrentItems = recentDataArray.length();
        } else if (dataArray != null) {
            nCurrentItems = dataArray.length();
        }
        return nCurrentItems > numberOfRows;
    }

    /**
     * Stops the activity indicator of the given row.
     */
    public static void stopRowActivityIndicatorView(TableRow row) {
        // Undoes startRowActivityIndicatorView: the arrow returns and the progress bar hides. Rows
        // lacking either view are left as they are.
        View v = row.findViewById(R.id.common_row_carrot);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }

        View v2 = row.findViewById(R.id.common_row_progress_bar);
        if (v2 != null) {
            v2.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isShowMoreButton(View v) {
        boolean match = false;

        // The more button is the only view given this tag, with value 0, so any non-null tag marks
        // it.
        if (v.getTag(R.id.more_results_button_key) != null) {
            match = true;
        }
        return match;
    }

    public void reloadTable(){
        // A full reload with no completion callback.
        reloadTable(false, null);
    }

    private void reloadTable(boolean isNewPage){
        reloadTable(isNewPage, null);
    }

    public void reloadTable(Runnable completion) {
        reloadTable(false, completion);
    }

    /**
     * Either rebuilds every row (isNewPage false) or, for the more button, appends the next page.
     * On every path that reaches a return or the end, the completion is posted to the main handler
     * rather than run directly.
     */
    private void reloadTable(boolean isNewPage, Runnable completion) {

        LinearLayout fShowMoreViewsContainer = null;
        int firstNewRowIndex = 0;
        // A hidden root is shown during the rebuild so the new views lay out; once all rows are
        // built, it is hidden again.
        boolean wasHidden = rootView.getVisibility()==View.GONE;

        rootView.setVisibility(View.VISIBLE);
        if (!isNewPage) {
            clearTable();
        } else {
            // Counts the rows already on screen, ignoring the more button, so rendering resumes at
            // that index. For example, 20 shown rows make the loop below start at tableRows index
            // 20.
            for (int i = 0; i < screenItemsContainer.getChildCount(); i++) {
                final View child = screenItemsContainer.getChildAt(i);
                if (child instanceof TableRow && !isShowMoreButton(screenItemsContainer.getChildAt(i))) {
                    firstNewRowIndex++;
                }
            }
            // New rows for this page are handed to a hidden vertical container that
            // displayMoreRows later animates in.
            fShowMoreViewsContainer = new LinearLayout(activity);
            fShowMoreViewsContainer.setOrientation(LinearLayout.VERTICAL);
            fShowMoreViewsContainer.setVisibility(View.INVISIBLE);

            // Removes the old more button; a new one is added below if rows still remain.
            for(int i = 0; i<screenItemsContainer.getChildCount();i++){
                final View child = screenItemsContainer.getChildAt(i);
                if (child.getTag(R.id.more_results_button_key) != null) {
                    this.screenItemsContainer.removeView((child));
                }
            }
        }

        // An empty container means there is not even a footer to build around, so the pass stops
        // after posting the completion.
        if (screenItemsContainer.getChildCount() == 0) {
            if (completion !=null) {
                mainAct.getHandler().post(completion);
            }
            return;
        }

        updateTableFooter();

        setEmptyListMessageField();

        // Example: 45 parsed rows with maxRows 20 give 20; after two presses maxRows is 60 and
        // this becomes 45.
        numberOfRows = tableRows.size();
        if (numberOfRows > maxRows) {
            numberOfRows = maxRows;
        }

        // if there are rows and the first one is not a message row, add a separator line above
        if (numberOfRows > 0
                && !tableRows.get(0).useMessageCell
                && !tableRows.get(0).useMessageHeaderExtraCell
                && hasHeaderSeparator()
                && !isNewPage) {
            // Inserted before the footer, with a 25dp top margin because separatorIsAboveRows is
            // true.
            this.screenItemsContainer.addView(getSeparatorView(true, false), screenItemsContainer.getChildCount()-1);
        }

        // The loop refills this list as it creates filter rows.
        filterRows.clear();

        if (numberOfRows == 0) {
            if (completion != null) {
                mainAct.getHandler().post(completion);
            }
            return;
        }

        // Each row view receives the page container (null on a full reload) and its index in
        // tableRows.
        for (int i = firstNewRowIndex; i < numberOfRows; i++) {
            TableRowData rowData = tableRows.get(i);

            if (rowData != null) {
                TableRow row = null;
                // The row type decides the view: section, filter, provider, message cells,
                // header-extra cells and finally the common cell. The instanceof checks come
                // first, so useMessageCell is only looked at for plain TableRowData.
                if (rowData instanceof SectionTableRowData) {
                    row = new SectionRowView(this.mainAct, (SectionTableRowData) rowData, this, fShowMoreViewsContainer, i);
                    checkExpandOrCollapseRow(row, rowData);
                } else if (rowData instanceof FilterTableRowData) {
                    FilterTableRowData filterRowData = ((FilterTableRowData) rowData);
                    FilterRowView rowView = new FilterRowView(mainAct, filterRowData, this, fShowMoreViewsContainer, i);
                    row = rowView;
                    ((FilterTableRowData) rowData).filterRowView = rowView;
                    filterRows.add(filterRowData);
                    if (rowView.hasSuperHeader) {
                        // The header cell is created for its constructor's effect; its reference
                        // is not stored.
                        new FilterHeaderCellView(mainAct, filterRowData, this, fShowMoreViewsContainer, i);
                    }
                } else if (rowData instanceof ProviderTableRowData) {
                    row = new BHProviderCellView(mainAct, rowData, this, fShowMoreViewsContainer, i);
                } else if (rowData.useMessageCell) {
                    // Message cells are only built on the two message center controllers; on any
                    // other controller row stays null here.
                    if (this instanceof MessageCenterDetailViewController) {
                        row = new MessageDetailGenericCellView(mainAct, rowData, this, fShowMoreViewsContainer, i);
                        checkExpandOrCollapseRow(row, rowData);
                    }
                    else if (this instanceof MessageCenterListViewController){
                        boolean isLastRow = false;
                        // A first message whose ID is the text "null" is flagged to the inbox cell
                        // as its last row.
                        if (i==0 && rowData.tdMessage.messageID.equals("null")) {
                            isLastRow = true;
                        }

                        if (i==0 && rowData.tdMessage.messageID!=null && !rowData.tdMessage.messageID.equals("null")) {
                            // A first message with a real ID gets a full-width separator above it,
                            // placed before the footer.
                            this.screenItemsContainer.addView(getSeparatorView(true, true), screenItemsContainer.getChildCount()-1);
                        }

                        row = new MessageCenterInboxCellView(mainAct, rowData, this, fShowMoreViewsContainer, i, isLastRow);
                    }

                } else {
                    if (rowData.useMessageHeaderExtraCell || rowData.subLabelLower!= null && !rowData.subLabelLower.toString().isEmpty()) {
                        TableRowData nextRow = null;

                        try {
                            // Looks one row ahead. At the end of the list the exception leaves
                            // nextRow null, so isExtraOptionsCell returns false.
                            nextRow = tableRows.get(i+1);
                        } catch (IndexOutOfBoundsException e){
                            // the next row was not found
                        }

                        row = new MessageHeaderExtraOptionsCellView(mainAct, rowData, this, fShowMoreViewsContainer, i, isExtraOptionsCell(nextRow));
                        checkExpandOrCollapseRow(row, rowData);
                    } else {
                        row = new CommonCellView(mainAct, rowData, this, fShowMoreViewsContainer, i);
                        checkExpandOrCollapseRow(row, rowData);
                    }
                }

                if (row != null) Logger.TDLogI(this,"Adding row of type: "+row.getClass().getSimpleName());
            } else {
                new CommonCellView(mainAct, rowData, this, fShowMoreViewsContainer, i);
            }

        }

        // Only set in new-page mode, so full reloads skip the slide-in animation.
        if (fShowMoreViewsContainer!=null) {
            this.displayMoreRows(fShowMoreViewsContainer);
        }

        // Relies on numberOfRows set above; the button goes just before the footer.
        if (hasMoreResults()){
            screenItemsContainer.addView(getMoreButtonView(), screenItemsContainer.getChildCount()-1);
        }

        // One-shot listener: after the scroll view's next layout it checks branded impressions and
        // unregisters itself.
        rootScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rootScrollView.checkBrandedImpressions();
                rootScrollView.removeOnLayoutChangeListener(this);
            }
        });

        if (wasHidden) {
            // The hide is posted so it runs after the work queued above. The completion is posted
            // again from there, so it follows the hide.
            mainAct.getHandler().post(() -> {
                rootView.setVisibility(View.GONE);
                if (completion != null) {
                    mainAct.getHandler().post(completion);
                }
            });
        } else {
            if (completion != null) {
                mainAct.getHandler().post(completion);
            }
        }
    }

    /**
     * Applies the row data's expanded flag to the view; null data collapses the row.
     */
    public void checkExpandOrCollapseRow(TableRow row, TableRowData rowData) {
        if (rowData != null && rowData.expanded) {
            row.expandRow();
        } else {
            row.collapseRow();
        }
    }

    private void displayMoreRows(final LinearLayout fShowMoreViewsContainer) {
        // Placed before the last child, the footer; reloadTable created the container INVISIBLE.
        screenItemsContainer.addView(fShowMoreViewsContainer, screenItemsContainer.getChildCount()-1);

        fShowMoreViewsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // The container becomes visible on its first layout, when the rows inside have
                // sizes.
                fShowMoreViewsContainer.setVisibility(View.VISIBLE);

                // Slides rows from 175dp above into place over 150 ms; with density 2 the start
                // offset is -350 px.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(-175 * ApiInstance.density, 0);
                valueAnimator.setDuration(150L);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.start();

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // At most the first three children move. For example, in a container of 5
                        // rows, rows 0 to 2 animate and rows 3 and 4 appear in place.
                        int childCount = 3;
                        // just animate up to three items to prevent lag
                        // if there are more items, they should just show without animating
                        if (fShowMoreViewsContainer.getChildCount()<3) {
                            childCount = fShowMoreViewsContainer.getChildCount();
                        }
                        for (int i=0; i < childCount; i++) {
                            View v = fShowMoreViewsContainer.getChildAt(i);
                            v.setTranslationY((Float) animation.getAnimatedValue());
                        }
                    }
                });

                Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the animation, the rows move out of the temporary container into
                        // screenItemsContainer at the container's former position, in order, and
                        // the container itself is removed.
                        int indexOfViewToAdd = screenItemsContainer.indexOfChild(fShowMoreViewsContainer);
                        List<View> viewsToAdd = new ArrayList<>();
                        for (int i=0;i<fShowMoreViewsContainer.getChildCount();i++){
                            viewsToAdd.add(fShowMoreViewsContainer.getChildAt(i));
                        }
                        // Children must be detached from the container before addView, since a
                        // view can have only one parent.
                        fShowMoreViewsContainer.removeAllViews();
                        screenItemsContainer.removeView(fShowMoreViewsContainer);

                        for (View v : viewsToAdd){
                            screenItemsContainer.addView(v, indexOfViewToAdd++);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                };

                valueAnimator.addListener(listener);

                // The listener stays registered while the container's height is 0, so a later
                // layout with a real size runs this block again.
                if (fShowMoreViewsContainer.getHeight()!=0) {
                    fShowMoreViewsContainer.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    /**
     * Last clicked row, kept so its activity indicator can be stopped when the screen pops back.
     */
    TableRow selectedRow;

    /**
     * Handles a row click: stops all row activity indicators, copies the row data
     * into selectedData and runs the row action, or the screen action if the row has none.
     *
     * @param selectedRow row selected
     *
     */
    public void onListRowClicked (TableRow selectedRow){
        // Clears any spinner left from an earlier click before handling this one.
        stopActivityIndicatorViewForAllRows();

        // Save selected row to stop row activity indicator
        this.selectedRow = selectedRow;
        // Row views carry their TableRowData under table_row_key.
        TableRowData rowData = (TableRowData) selectedRow.getTag(R.id.table_row_key);

        Logger.TDLogI(this,"row clicked: "+rowData.rawData);

        if (rowData.rawData != null){
            try {
                // selectedData is replaced with every key of the row's raw JSON; any exception
                // while copying is swallowed.
                this.selectedData.clear();
                Iterator<String> keys = rowData.rawData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    this.selectedData.put(key, rowData.rawData.get(key));
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        Action _action = screenData.action;

        // A row-level "runAction" object, when present, overrides the screen action.
        Object rowAction = this.selectedData.get("runAction");
        if (rowAction instanceof JSONObject) {
            _action = ScreenParser.parseAction((JSONObject) rowAction);
        }

        // Check if there are values to put into the data
        if (this.selectedData.size()>0) {

            try {
                // Any existing data on the chosen action is replaced by an object holding the
                // row's raw JSON under "selectedData".
                _action.data = new JSONObject();
                _action.data.put("selectedData", rowData.rawData);

                // If is async action, start activity indicator
                if (isAsyncRowAction(_action)) {
                    startRowActivityIndicatorView(selectedRow);
                }

            } catch (Exception e) {
                // do nothing
            }

            this.handleAction(_action, null);
        } else {
            // With no selected data, the action is not run and a localized error alert is shown
            // instead.
            this.activity.showAlertView(ApiInstance.activityHelper.getLocalizedString("Error"), null, ApiInstance.activityHelper.getLocalizedString("Something went wrong, please try again or reload this screen."), activity.getString(android.R.string.ok),null,false,null);
        }
    }

    /**
     * Action types "url" and "document" count as async; any other type, including case variants,
     * does not.
     */
    static boolean isAsyncRowAction(Action action){
        return action.type.equals("url") || action.type.equals("document");
    }

    /**
     * This method starts the activity indicator for the row passed as a parameter
     *
     * @param row : Where the ActivityIndicator will be started
     */
    public static void startRowActivityIndicatorView(TableRow row){
        // Hides the arrow, shows the progress bar and announces a localized "Loading" for
        // accessibility; missing views are skipped.
        View carrot = row.findViewById(R.id.common_row_carrot);
        if (carrot != null) {
            carrot.setVisibility(View.INVISIBLE);
        }

        View activity = row.findViewById(R.id.common_row_progress_bar);
        if (activity !=null){
            activity.setVisibility(View.VISIBLE);
            activity.announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Loading"));
        }
    }

    @Override
    public void onStartPopTransition() {
        // Returning to this screen stops the spinner of the row that started the navigation.
        if (selectedRow!=null) {
            stopRowActivityIndicatorView(selectedRow);
        }
    }

    /**
     * Builds the "more" button. When clicked, it increments the number
     * of rows by 20 and reloads the table with the next rows.
     *
     * @return Button customized
     */
    private View getMoreButtonView() {
        // A TableRow is used as the wrapper, so clearTable also removes it on a full reload.
        RelativeLayout moreButtonLayout = new TableRow(this.mainAct);

        LinearLayout.LayoutParams moreButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        moreButtonParams.setMargins(margin, 0, margin, 0);
        moreButtonLayout.setLayoutParams(moreButtonParams);
        // isShowMoreButton and the new-page cleanup look for this tag.
        moreButtonLayout.setTag(R.id.more_results_button_key, 0);
        moreButtonLayout.setPadding(0, Math.round(20 * ApiInstance.density), 0, 0);

        Field bt = new Field();
        bt.title = ApiInstance.activityHelper.getLocalizedString("Show more results");
        bt.color = screenData.barColor;
        bt.image = "icn-show-more";
        bt.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                // Extends the page by 20 and reloads in new-page mode, so only the rows past those
                // already shown are built.
                maxRows = maxRows + 20;
                reloadTable(true);
            }
        };

        CallToActionButton button = new CallToActionButton(mainAct, bt);

        moreButtonLayout.addView(button);
        return moreButtonLayout;
    }

    public View getSeparatorView(boolean separatorIsAboveRows, boolean longSeparator) {
        View separatorView = new TableRowSeparator(this.mainAct);
        // While numberOfRows is 0 the separator is transparent, so it keeps its spacing but shows
        // no line.
        if (numberOfRows == 0) {
            separatorView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            separatorView.setBackgroundColor(mainAct.getResources().getColor(R.color.secondaryGrayColor));
        }

        // Defines LayoutParams
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator));
        int horizontalMargins = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // The 25dp gap applies only when the separator sits above rows; for example, density 3
        // gives 75 px.
        int topMargin = separatorIsAboveRows?Math.round(25 * ApiInstance.density):0;

        // Long separators span the full width by dropping the horizontal margins.
        if (longSeparator){
            // long separator
            horizontalMargins = 0;
        }

        separatorParams.setMargins(horizontalMargins , topMargin, horizontalMargins, 0);

        separatorView.setLayoutParams(separatorParams);
        // Marks the separator with gardafen_separator_no_print set to true.
        separatorView.setTag(R.id.gardafen_separator_no_print, true);
        return separatorView;
    }

    public void clearTable(){
        // Removes every TableRow and TableRowSeparator child. i steps back after each removal
        // because the next child shifts into the same index.
        for (int i=0;i<screenItemsContainer.getChildCount();i++) {
            View v = screenItemsContainer.getChildAt(i);
            if (v instanceof TableRow || v instanceof TableRowSeparator) {
                this.screenItemsContainer.removeView((v));
                i -= 1;
            }
        }
        // Also drops dataArray, so totalCount falls back to recentDataArray or 0.
        this.dataArray = null;
    }

    private void setEmptyListMessageField(){
        // Screens without an "empty_list_message" field skip this entirely.
        Field emptyListMessage = Field.getFieldByName(this.screenData.fields, "empty_list_message");

        if (emptyListMessage==null){
            return;
        }

        // tableRows holds the entire list data, not only the rows being displayed right now
        boolean hasContent = tableRows.size() > 0;
        if(hasContent){
            // The TDFieldOptionIgnore param is added or removed to match the content state; the
            // contains checks keep it from being added twice.
            if (!emptyListMessage.params.contains("TDFieldOptionIgnore")) {
                emptyListMessage.params.add("TDFieldOptionIgnore");
            }
        }else{
            if (emptyListMessage.params.contains("TDFieldOptionIgnore")) {
                emptyListMessage.params.remove("TDFieldOptionIgnore");
            }
        }

        // The view is created once and reused; later reloads only change its visibility.
        if (emptyListMessage.view==null){
            createViewForField(screenItemsContainer, null, emptyListMessage);
        }

        if (hasContent) {
            emptyListMessage.view.setVisibility(View.GONE);
        }else {
            emptyListMessage.view.setVisibility(View.VISIBLE);
        }
    }

    public int totalCount() {
        // Counts recentDataArray when isRecentData() is true and the array is non-null; otherwise
        // counts dataArray, or returns 0 when that is null too.
        return this.isRecentData() && recentDataArray!=null?recentDataArray.length():( dataArray!=null? dataArray.length():0);
    }

    public String listTitle(boolean emptyList) {
        // The empty-state title is used only for an empty list, and only when the stored value is
        // a String; otherwise the screen title is returned.
        Object title_data = this.screenData.data.get("emtpy_state_screen_title");
        return emptyList && title_data instanceof String?(String) title_data:this.screenData.title;
    }

    public String footerHeaderText() {
        // Empty by default, which leaves out the footer label.
        return "";
    }

    public String footerAddText() {
        // Empty by default, which leaves out the footer add button.
        return "";
    }

    public boolean hasHeaderSeparator(){
        // True by default, so full reloads put a separator above the first non-message row.
        return true;
    }

    public boolean isRecentData() {
        // True by default, so counts come from recentDataArray.
        return true;
    }

    /**
     * Called on each reload before rows are built; does nothing here.
     */
    public void updateTableFooter() {

    }

    /**
     * Shared by the footer label; forwards taps to onFooterButtonTapped.
     */
    private View.OnClickListener footerClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onFooterButtonTapped();
        }
    };

    /**
     * Does nothing here; the footer label and the add button both call it.
     */
    public void onFooterButtonTapped(){
    }

    public void openDetailView(JSONObject obj){

    }

    private View tableFooterView(){
        // The footer is built only once and reused afterwards.
        if (tableFooterView !=null){
            return tableFooterView;
        }

        footerView = new LinearLayout(this.mainAct);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // MessageCenterDetail gets a 5dp top margin and no side padding; other screens get 20dp
        // and the general horizontal margin.
        if (getScreen()!=null && getScreen().name!=null && !getScreen().name.isEmpty() && getScreen().name.equals("MessageCenterDetail")){
            params.setMargins(0, Math.round(5 * ApiInstance.density), 0, 0);
        } else {
            params.setMargins(0, Math.round(20 * ApiInstance.density), 0, 0);
        }

        footerView.setLayoutParams(params);
        footerView.setOrientation(LinearLayout.VERTICAL);
        int margin = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        if (getScreen().name.equals("MessageCenterDetail")){
            margin = 0;
        }

        footerView.setPadding(margin, 0, margin, 0);

        if (!footerHeaderText().isEmpty()) {
            FormTextLabelTextView labelTV = new FormTextLabelTextView(this.mainAct);
            labelTV.setText(footerHeaderText());
            TDFont.setFont(labelTV, TDFonts.fieldBodyFont());
            labelTV.setDefaultKerning();

            labelTV.setOnClickListener(footerClickListener);

            footerView.addView(labelTV);
        }

        if (!footerAddText().isEmpty()) {
            // Footer button styled with fixed color, text color and image names.
            Field cta = new Field();
            cta.title = footerAddText();
            cta.color = "purple";
            cta.textColor = "black";
            cta.image = "cta-add-manually";

            cta.clickActionListener = new ClickActionListener() {
                @Override
                public void onFieldClicked(Field field) {
                    onFooterButtonTapped();
                }
            };

            // This local shadows the footerView field; the next line adds the button to the
            // field's layout.
            FooterIconButton footerView = new FooterIconButton(this.mainAct,cta);

            this.footerView.addView(footerView);
        }

        // Caching here keeps a second call from building another footer.
        tableFooterView = footerView;
        return tableFooterView;
    }

    public void setResponseData(JSONArray arr){
        // Replaces the current data, then refreshes the title, rows and table in the same order as
        // setupScreenWithData.
        this.recentDataArray = arr;

        if (totalCount()==0){
            header.setText(listTitle(true));
        }else {
            header.setText(listTitle(false));
        }
        setDataRows();
        reloadTable();
    }

    @Override
    public void reloadWithData(JSONObject data) {
        // Null data keeps the current list.
        if (data==null){
            return;
        }
        // Save new json
        this.screenData.data.put("screen_data", data);
        setResponseData(getListData());
    }

    public boolean isExtraOptionsCell(TableRowData nextRow) {
        // Tells a header-extra cell whether the next row is also a header-extra style row. It
        // returns false at the end of the list and for filter, provider and message rows;
        // otherwise true when useMessageHeaderExtraCell is set or subLabelLower is non-empty.
        if (nextRow==null||
                nextRow instanceof FilterTableRowData||
                nextRow instanceof ProviderTableRowData||
                nextRow.useMessageCell) {
            return false;
        }else{
            return nextRow.useMessageHeaderExtraCell || (nextRow.subLabelLower != null && !nextRow.subLabelLower.toString().isEmpty());
        }
    }

    public void stopActivityIndicatorViewForAllRows(){
        // Goes through every TableRow in the container, including the more button, and resets its
        // indicator.
        for (int i= 0; i<screenItemsContainer.getChildCount();i++) {
            View v = screenItemsContainer.getChildAt(i);
            if (v instanceof TableRow) {
                TableRow row = (TableRow) v;
                stopRowActivityIndicatorView(row);
            }
        }
    }

    /**
     * Besides the superclass handling, each TableRow and each footer child that is a
     * FieldValueHandler is told of the configuration change.
     */
    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();

        for (int i = 0; i<screenItemsContainer.getChildCount(); i++){
            View v = screenItemsContainer.getChildAt(i);
            if (v instanceof TableRow){
                TableRow row = (TableRow) v;
                row.onConfigurationChanged();
            }
        }

        if (footerView!=null){
            for (int i = 0; i<footerView.getChildCount(); i++){
                View view = footerView.getChildAt(i);
                if (view instanceof FieldValueHandler){
                    ((FieldValueHandler) view).onConfigurationChanged();
                }
            }
        }
    }
}
