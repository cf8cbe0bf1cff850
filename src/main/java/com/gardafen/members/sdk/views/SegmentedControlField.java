package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

/**
 * Linear layout with one {@link android.widget.TextView} for each option, representing the label for each option.
 */
public final class SegmentedControlField extends LinearLayout implements FieldValueHandler {

    /**
     * Field which is registered as value supplier.
     */
    private Field field;

    /**
     * Parent context that is given as a parameter.
     */
    private Context context;

    /**
     * Instance of the selection change listener.
     */
    private SelectionChangeListener listener;

    /**
     * Selected option, when its got selected.
     */
    private FieldOption selectedOption;

    /**
     * Constructor that initializes this object from the given parameters.
     *
     * @param context Parent {@link Context} of this view.
     * @param field Field which is realted with this view.
     */
    public SegmentedControlField(Context context, Field field) {
        super(context);
        this.field = field;
        this.context = context;

        // The view registers itself on the field as a side effect of construction.
        field.view = this;

        float density = getResources().getDisplayMetrics().density;
        // A 10 dp top margin is also written to the field. For example, density 2 gives 20 px,
        // added on top of the padding.
        field.topMargin = Math.round(10 * density);
        int margin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        if (field.isFooter()) {
            // Footer fields get no horizontal margin and span the full width.
            margin = 0;
        }
        // Weight sum equals the option count and each child has weight 1 with width 0, so segments
        // share the width equally.
        setWeightSum(field.options.size());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(30 * density));
        params.setMargins(margin, Math.round(field.padding.top * density) + field.topMargin, margin, Math.round(field.padding.bottom * density));

        setLayoutParams(params);
        for (int i=0; i<field.options.size(); i++) {
            final FieldOption option = field.options.get(i);
            TextView textView = new TextView(context);
            LayoutParams textParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            textParams.weight = 1;
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER);
            setTextSize(textView);
            textView.setTextColor(Color.WHITE);
            textView.setText(option.text);
            // The click listener needs a final copy of the loop index.
            final int finalI = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSegment(finalI);
                }
            });
            // If several options are marked selected, all of them are colored selected, but the
            // last one becomes selectedOption.
            if (option.selected) {
                selectedOption = option;
            }

            setBackgroundColor(textView, option.selected);
            addView(textView);
        }
    }

    /**
     * Sets the font, including its size, of the given text view.
     *
     * @param textView Text view whose text size will be changed.
     */
    private void setTextSize(TextView textView) {
        TDFont.setFont(textView, TDFonts.callToActionButtonFont());
    }

    /**
     * Sets the background color of the given view, according to whether its option is selected.
     *
     * @param viewGroup View whose background color is set.
     * @param selected Boolean indicating whether the option of the view is selected.
     */
    private void setBackgroundColor(View viewGroup, boolean selected) {
        int backgroundColor = getResources().getColor(R.color.secondaryGrayColor);

        if (selected) {
            backgroundColor = ColorUtils.colorForColorString(context, field.color);
        }

        ColorUtils.setButtonBackground(viewGroup, backgroundColor, ColorUtils.getHighlightColor(backgroundColor), false);
    }

    /**
     * Selects the option by using the given index.
     *
     * @param index Index of the option to be selected.
     */
    private void selectSegment(int index) {
        for (int i=0; i<getChildCount(); i++) {
            View view = getChildAt(i);
            // Child index i matches option index i, because children are added in option order.
            setBackgroundColor(view, i == index);
        }
        // Updated before notifying, so the listener reads the new value. Tapping the already
        // selected segment also notifies.
        this.selectedOption = field.options.get(index);

        if (listener != null) {
            listener.onSelected();
        }
    }

    /**
     * Sets the given instance to {@link #listener}.
     *
     * @param listener Instance of the selected change listener.
     */
    public void setOnSelectionChangeListener(SelectionChangeListener listener) {
        this.listener = listener;
    }

    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_bottom_padding);
    }

    /**
     * The value is ignored; selection changes only through taps.
     */
    public void setFieldValue(Object value) {

    }

    public String getFieldValue() {
        // Null until an option is marked selected or tapped.
        if (selectedOption == null) {
            return null;
        }
        return selectedOption.value;
    }

    public Field getField() {
        return field;
    }

    public void conditionalFieldAction() {

    }

    /**
     * Triggered when the configuration of the device got changed
     * upon which the text size of all children will be altered, if they were set as an instance of the {@link TextView}.
     */
    public void onConfigurationChanged() {
        for (int i=0; i<getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof TextView) {
                // The call-to-action font is reapplied to each label after a configuration change.
                setTextSize((TextView) v);
            }
        }
    }

    /**
     * Listener notified when a segment is selected.
     */
    public interface SelectionChangeListener {
        /**
         * Callback method when there is a change in the selected item.
         */
        void onSelected();
    }
}
