/*
 * Shows a vertical list field: an optional title, then one ListItemView per field option, in
 * order. TDFieldOptionBold makes the item text bold, and TDFieldOptionNumber replaces the bullets
 * with "1.", "2." and so on. A non-empty textColor tints the title, the markers and the item text.
 * After a configuration change the fonts and item margins are applied again.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

import java.util.ArrayList;

/**
 * view that displays a list of items
 *
 */

public final class ListView extends LinearLayout implements FieldValueHandler {

    // Attributes
    private Field field;

    // Views
    private FormTextLabelTextView titleTextField;
    private ArrayList listItems = new ArrayList();

    // Layouts
    private LinearLayout.LayoutParams layoutParams;

    public ListView(Context context, Field field, BaseViewController controller) {
        super(context);
        this.field = field;
        this.field.view = this;
        this.setOrientation(LinearLayout.VERTICAL);
        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Outer margins depend only on the field's padding, so they are set before any child is
        // added.
        applyLayoutParams();

        // With an empty title no title view is created, and titleTextField stays null;
        // onConfigurationChanged checks for this.
        if (!field.title.isEmpty()) {
            titleTextField = new FormTextLabelTextView(context);
            addView(titleTextField);
            titleTextField.setText(field.title);

            if (!field.textColor.isEmpty()) {
                titleTextField.setTextColor(ColorUtils.colorForColorString(context, field.textColor));
            }
        }

        for (FieldOption option : field.options) {
            ListItemView itemView = new ListItemView(context, option, controller);

            // updateLayout follows each change so that the marker width and text margin are
            // recomputed.
            if (field.params.contains("TDFieldOptionBold")) {
                TDFont.setFont(itemView.listItemText, TDFonts.boldFont());
                itemView.updateLayout();
            }

            if (field.params.contains("TDFieldOptionNumber")) {
                // indexOf returns the first index whose element equals the option, so the third
                // option gets "3."; options that compare equal share a number.
                itemView.listItemIcon.setText(String.format("%d.", field.options.indexOf(option) + 1));
                itemView.updateLayout();
            }

            if(!field.textColor.isEmpty()) {
                itemView.listItemIcon.setTextColor(ColorUtils.colorForColorString(context, field.textColor));
                itemView.listItemText.setTextColor(ColorUtils.colorForColorString(context, field.textColor));
            }

            addView(itemView);

            // Item layout params are read only after addView, which assigns them; LinearLayout's
            // defaults are LinearLayout.LayoutParams, so the cast holds.
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParam.topMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_list_item_view_bottom_padding);

            listItems.add(itemView);
        }
    }

    @Override
    public int getBottomMargin() {
        // Bottom spacing comes from a dimension resource, unlike the other fields here, which
        // return 0.
        return getResources().getDimensionPixelSize(R.dimen.gardafen_list_view_bottom_padding);
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public void onConfigurationChanged() {
        if (titleTextField != null) {
            if (field.params.contains("TDFieldOptionBold")) {
                TDFont.setFont(titleTextField, TDFonts.boldFont());
            } else {
                TDFont.setFont(titleTextField, TDFonts.fieldTitleLabelFont());
            }
        }

        // Walks every child, and the instanceof test skips the title view.
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            if (childView instanceof ListItemView){
                ListItemView listItemView = (ListItemView) childView;
                if (listItemView.listItemText != null) {
                    if (field.params.contains("TDFieldOptionBold")) {
                        TDFont.setFont(listItemView.listItemText, TDFonts.boldFont());
                    } else {
                        // Non-bold items let the text view refresh its own font.
                        listItemView.listItemText.onConfigurationChanged();
                    }
                    ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) listItemView.getLayoutParams();
                    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_list_item_view_bottom_padding);
                    listItemView.setLayoutParams(layoutParams);
                    listItemView.updateLayout();
                }
            }
        }
    }

    /**
     * applies the layout params
     */
    private void applyLayoutParams() {
        // Unlike IconButton, there is no footer or edge-to-edge check, and field.topMargin is not
        // added.
        int horizontal_margin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        layoutParams.setMargins(horizontal_margin + Math.round(field.padding.left * ApiInstance.density),
                Math.round(field.padding.top * ApiInstance.density),
                horizontal_margin + Math.round(field.padding.right * ApiInstance.density),
                Math.round(field.padding.bottom * ApiInstance.density));

        setLayoutParams(layoutParams);
    }

    @Override
    public void conditionalFieldAction() {

    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object fieldValue) {

    }

}
