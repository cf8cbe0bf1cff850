/*
 * Adds an inline search-results list to a form screen and manages showing and hiding it around the
 * keyboard. setupScreenWithData finds the field marked with the search option, wires its text,
 * action and deactivation callbacks, and inserts a hidden ListView right after it. Tapping the
 * field's action posts the list visible and attaches a layout listener to the scroll view, which
 * collapses the fields below, scrolls the search field to the top and sizes the list to fill the
 * rest of the screen. Typing clears any earlier selection and calls reloadData, while choosing a
 * row stores its JSON object for addParamsToUrlRequest. Hiding runs a 250 ms animation that
 * scrolls back and cross-fades the list with the restored fields.
 */
package com.gardafen.members.sdk.controllers.shared;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.AccessibleListView;
import com.gardafen.members.sdk.views.FormTextFieldContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchViewController extends BaseViewController {
    /**
     * Set when the hide animation starts and cleared when it ends; while set, both hideResultsView
     * and showResultsView do nothing, so a second hide or an early show cannot overlap the running
     * animation.
     */
    private boolean resultsViewAnimating;
    /**
     * Last scroll-view height the layout listener acted on; showResultsView resets it to 0 so the
     * first layout pass with a real height always triggers the collapse.
     */
    private int svListenerMonitoredHeight;
    public ArrayAdapter searchResultsAdapter;
    private ListView resultsListView;
    private LinearLayout screenItemsContainer;
    protected FormTextFieldContainer searchField;
    /**
     * Backing list handed to the adapter, so its contents are what the results list shows and
     * onRowSelected indexes into it by row position.
     */
    protected ArrayList<JSONObject> filteredArray = new ArrayList<JSONObject>();
    /**
     * The JSON object of the picked row, or null when nothing is picked or the text has been
     * edited since.
     */
    protected JSONObject selectionParams;

    @Override
    public void setupScreenWithData(Screen withData) {
        super.setupScreenWithData(withData);
        searchResultsAdapter = new SearchResultsAdapter(mainAct, R.layout.gardafen_row_search_results, filteredArray);

        // Only the first field carrying the search option and backed by a FormTextFieldContainer
        // becomes the search field; later ones are skipped by the break.
        for (Field field : withData.fields) {
            if (!field.params.contains("TDFieldOptionSearch"))
                continue;

            if (field.view instanceof FormTextFieldContainer) {
                searchField = (FormTextFieldContainer) field.view;
                break; // exit the loop since we found the search field
            }
        }

        // Without a search field, no results list is created and none of the search wiring
        // happens.
        if (searchField == null) return;
        screenItemsContainer = (LinearLayout) rootScrollView.findViewById(R.id.gardafen_screen_items_container);
        addSearchFunctionality(searchField);
        setResultsListView();
    }

    private void setResultsListView() {
        resultsListView = new AccessibleListView(mainAct);
        // Height starts at 0; the layout listener sets the real height once the keyboard has
        // resized the scroll view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        int horizontalMargin = mainAct.pixDimen(R.dimen.gardafen_general_horizontal_margin);


        // The negative top margin pulls the list up by the text field's vertical margin so it sits
        // directly under the field.
        lp.topMargin = -mainAct.pixDimen(R.dimen.gardafen_form_text_field_vertical_margin);
        lp.leftMargin = horizontalMargin;
        lp.rightMargin = horizontalMargin;

        resultsListView.setLayoutParams(lp);
        resultsListView.setAlpha(0);
        resultsListView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        resultsListView.setDividerHeight(0);
        resultsListView.setVisibility(View.GONE);
        resultsListView.setBackgroundColor(Color.WHITE);
        // Inserting at the index after the search field is what later lets the code treat every
        // child past that index as the content to hide or fade.
        screenItemsContainer.addView(resultsListView, screenItemsContainer.indexOfChild(searchField) + 1);
        resultsListView.setAdapter(searchResultsAdapter);
    }

    private void addSearchFunctionality(FormTextFieldContainer searchField) {
        searchField.editTextView.addTextChangedListener(searchFieldWatcher);
        searchField.setEditTextActionListener(() -> showResultsView(searchField));

        // Losing focus hides the results in the same way the keyboard closing does.
        searchField.setOnDeactivatedListener(this::onKeyboardHidden);
    }

    @Override
    public void onKeyboardHidden() {
        // Detaching first stops later height changes from collapsing the form again while it is
        // being restored.
        rootScrollView.removeOnLayoutChangeListener(svLayoutChangeListener);
        hideResultsView();
    }

    private View.OnLayoutChangeListener svLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Acts only on a real height change, so repeated layouts at the same size do not rerun
            // the collapse and scroll.
            if (svListenerMonitoredHeight != v.getHeight()) {
                svListenerMonitoredHeight = v.getHeight();
                int indexOfSearchField = screenItemsContainer.indexOfChild(searchField);
                for (int i = indexOfSearchField + 1; i < screenItemsContainer.getChildCount(); i++) {
                    View child = screenItemsContainer.getChildAt(i);
                    // The results list itself is skipped so it stays in the layout while the other
                    // trailing fields are collapsed.
                    if (child instanceof AccessibleListView) {
                        continue;
                    }
                    child.setVisibility(View.GONE);
                }

                rootScrollView.scrollTo(0, calcScrollAmount());

                // Posted so the height is measured after the scroll just above has been applied
                // and the layout has settled.
                mainAct.getHandler().post(() -> {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) resultsListView.getLayoutParams();
                    lp.height = getResultsViewHeight();
                    resultsListView.setLayoutParams(lp);
                });

                rootScrollView.disableScroll();
                resultsListView.setAlpha(1);
            }
        }
    };

    protected void setSearchFieldTextValue(String value) {
        if (searchField != null) {
            if (searchField.editTextView != null) {
                // The watcher is removed while the text is set, otherwise afterTextChanged would
                // clear selectionParams and call reloadData for a value the code set itself.
                searchField.editTextView.removeTextChangedListener(searchFieldWatcher);
                searchField.setTextValue(value);
                searchField.editTextView.addTextChangedListener(searchFieldWatcher);
            }
        }
    }

    @Override
    public void addParamsToUrlRequest(URLRequest request) {
        super.addParamsToUrlRequest(request);
        // Only a picked row adds parameters; typing resets selectionParams to null, so free text
        // sends none.
        if (selectionParams != null)
            request.populateParams(selectionParams);
    }

    protected TextWatcher searchFieldWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionParams = null;
            reloadData(s.toString());
        }
    };

    /**
     * Here it only detaches the layout listener; showResultsView calls it and then posts the
     * re-attach, so the posted add always runs after this removal.
     */
    public void reloadData(String filter) {
        rootScrollView.removeOnLayoutChangeListener(svLayoutChangeListener);
    }

    /**
     * Returns the distance from the search field's bottom edge to the root view's bottom edge in
     * screen coordinates, e.g. a field at y 300 with height 120 ends at 420, and a root at y 0
     * with height 1500 gives 1500 - 420 = 1080.
     */
    private int getResultsViewHeight() {
        // Find out where in the screen the list view starts
        int[] screenLocation = new int[2];
        searchField.getLocationOnScreen(screenLocation);
        int listViewHeight = screenLocation[1];
        listViewHeight += searchField.getHeight();
        rootView.getLocationOnScreen(screenLocation);
        listViewHeight = screenLocation[1] + rootView.getHeight() - listViewHeight;
        return listViewHeight;
    }

    /**
     * Sums the vertical space above the search field's top edge: the field's own top margin plus
     * each earlier child's measured height and both margins. With two earlier children 100 high
     * with margins 10 and 10, and a search-field top margin of 10, the result is 120 + 120 + 10 =
     * 250. Children without margin params and results lists are not counted, and a search field
     * missing from the container yields 0.
     */
    private int calcScrollAmount() {
        int indexOfSearchView = screenItemsContainer.indexOfChild(searchField);
        int scrollAmount = 0;
        if (indexOfSearchView == -1) return scrollAmount;
        for (int i = indexOfSearchView; i >= 0; i--) {
            View child = screenItemsContainer.getChildAt(i);
            if (child != null) {
                if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams &&
                        !(child instanceof AccessibleListView)) {
                    ViewGroup.MarginLayoutParams childLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    if (i == indexOfSearchView) {
                        scrollAmount += childLayoutParams.topMargin;
                    } else {
                        scrollAmount += child.getMeasuredHeight() + childLayoutParams.bottomMargin + childLayoutParams.topMargin;
                    }
                }
            }
        }
        return scrollAmount;
    }

    protected void hideResultsView() {
        if (resultsViewAnimating) return;

        searchField.stopEditing();
        rootScrollView.enableScroll();
        int searchFieldTop = 0;
        // Unlike calcScrollAmount, this sum uses only the heights of the children before the
        // search field and ignores their margins.
        for (int i = 0; i < screenItemsContainer.indexOfChild(searchField); i++) {
            searchFieldTop += screenItemsContainer.getChildAt(i).getHeight();
        }

        for (int i = screenItemsContainer.indexOfChild(searchField) + 1; i < screenItemsContainer.getChildCount(); i++) {
            View child = screenItemsContainer.getChildAt(i);
            if (child == null || child instanceof AccessibleListView) {
                continue;
            }
            child.setVisibility(View.VISIBLE);
        }

        // inc maps the animator's 100..0 range onto scroll offsets: with children 200 and 150 high
        // and an activated top padding of 30, searchFieldTop is 320 and inc is 3.2, so at value 50
        // the view scrolls to 160 and at 0 back to the top.
        searchFieldTop -= mainAct.pixDimen(R.dimen.gardafen_form_text_field_activated_top_padding);
        float inc = (searchFieldTop) / 100.0f;

        ValueAnimator va = ValueAnimator.ofFloat(100, 0);
        va.setDuration(250);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                rootScrollView.scrollTo(0, Math.round(value * inc));
                // The list fades from 1 to 0 while every child after it fades from 0 to 1, so the
                // restored fields cross-fade in as the results fade out.
                resultsListView.setAlpha(value / 100);
                final float fadingViewsAlpha = 1.0f - value / 100;
                for (int i = screenItemsContainer.indexOfChild(resultsListView) + 1; i < screenItemsContainer.getChildCount(); i++) {
                    screenItemsContainer.getChildAt(i).setAlpha(fadingViewsAlpha);
                }
            }
        });
        va.start();
        resultsViewAnimating = true;
        // The end listener is added after start; it still runs because the animation ends later,
        // on a later frame.
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                resultsViewAnimating = false;
                // The list is only set to GONE after the fade, so it stays visible while it fades
                // out.
                resultsListView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    public void onDropDownFieldsInserted(List<Field> dropDownFields) {
        super.onDropDownFieldsInserted(dropDownFields);
        for (Field dropDownField : dropDownFields) {
            if (dropDownField.params.contains("TDFieldOptionSearch") &&
                    dropDownField.view instanceof FormTextFieldContainer) {
                // Fields inserted later get the same callbacks but share the single results list
                // placed after the first search field; showResultsView then switches searchField
                // to whichever field was activated.
                mainAct.getHandler().post(() -> addSearchFunctionality((FormTextFieldContainer) dropDownField.view));
            }
        }
    }

    private class SearchResultsAdapter extends ArrayAdapter<JSONObject> {
        int layoutResourceId;
        Context context;

        public SearchResultsAdapter(Context context, int layoutResourceId, ArrayList<JSONObject> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
        }

        @Override
        public View getView(final int position, View row, ViewGroup parent) {
            Holder holder;
            // Holder pattern: a new row is inflated and tagged only when no recycled row is
            // offered, otherwise the stored TextView is reused.
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new Holder();
                holder.title = (TextView) row.findViewById(R.id.row_title);
                row.setTag(holder);
            } else {
                holder = (Holder) row.getTag();
            }

            String rowTitle = getTextForIndex(position);
            holder.title.setText(rowTitle);

            // The localized label is used as a regular expression via matches; both branches set a
            // color so a recycled row never keeps the highlight from its previous title.
            if (rowTitle != null && rowTitle.matches(ApiInstance.activityHelper.getLocalizedString("Current Location"))) {
                holder.title.setTextColor(mainAct.getResources().getColor(R.color.brandPurpleColor));
            } else {
                holder.title.setTextColor(mainAct.getResources().getColor(R.color.spinner_rows_text_color));
            }

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Misc.hideSoftKeyboard(mainAct);
                    onRowSelected(position);
                }
            });
            return row;
        }

        class Holder {
            TextView title;
        }

    }

    /**
     * The passed field becomes the active search field so results, scrolling and selection all
     * refer to the field the user triggered.
     */
    private void showResultsView(FormTextFieldContainer searchField) {
        this.searchField = searchField;
        reloadData("");
        if (resultsViewAnimating) return;

        // Posted so the list becomes visible and the listener attaches after the current event,
        // with the monitored height reset so the next layout pass collapses the form.
        mainAct.getHandler().post(() -> {
            resultsListView.setVisibility(View.VISIBLE);
            svListenerMonitoredHeight = 0;
            rootScrollView.addOnLayoutChangeListener(svLayoutChangeListener);
            String resultsShown = ApiInstance.activityHelper.getLocalizedString("Results shown. Type to filter by text. Swipe right to select option.");
            resultsListView.announceForAccessibility(resultsShown);
        });
    }

    public void onRowSelected(final int position) {
        setSearchFieldTextValue(getTextForIndex(position));
        searchField.stopEditing();
        // The picked object is stored after the text is set; since the watcher was detached during
        // that set, it is not reset to null.
        selectionParams = filteredArray.get(position);
        hideResultsView();
    }

    /**
     * Without an override, throw null raises a NullPointerException, so the adapter rows and
     * onRowSelected rely on a subclass to supply each row's text.
     */
    public String getTextForIndex(int index) {
        // Implemented by subclasses
        throw null;
    }

}
