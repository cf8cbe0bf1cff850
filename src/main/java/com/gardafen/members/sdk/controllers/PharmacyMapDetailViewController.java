/*
 * Shows one pharmacy on a detail screen above the screen's configured fields. setupScreenWithData
 * creates views for every field not marked "TDFieldOptionIgnore" and keeps the "selectButton"
 * view. When the screen data holds a Pharmacy under "pharmacy_data", it sets the screen action to
 * that pharmacy's raw JSON. It then inflates a common list row showing the name, address, distance
 * and a 24 hour tag, and inserts it at the top of the container. onConfigurationChanged reapplies
 * fonts to the views kept from that row.
 */
package com.gardafen.members.sdk.controllers;

import android.view.View;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Pharmacy;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.TagLabel;
import com.gardafen.members.sdk.views.rows.TableRow;

public final class PharmacyMapDetailViewController
        extends BaseViewController
{
    /**
     * These stay null when there is no pharmacy data or the row layout lacks the view, which is
     * why onConfigurationChanged checks each one.
     */
    private TextView nameLabel;
    private TextView subLabelTextView;
    private TextView rightLabel;
    private TagLabel tagLabel;

    public CallToActionButton selectButton;

    public void setupScreenWithData(Screen screenData) {
        this.screenData = screenData;

        for (Field field : screenData.fields) {

            if (field.params.contains("TDFieldOptionIgnore")) {
                continue;
            }

            createViewForField(screenItemsContainer, null, field);
        }

        // Looked up by name only after all field views have been created in the loop above.
        View field = fields.get("selectButton");

        if (field != null && field instanceof CallToActionButton) {
            selectButton = (CallToActionButton) field;
        }

        Object data = screenData.data.get("pharmacy_data");

        if (data != null) {
            // The value must be a Pharmacy; any other type makes this cast throw
            // ClassCastException.
            Pharmacy pharmacy = (Pharmacy) data;
            Action action = new Action();
            action.data = pharmacy.rawData;

            // The screen action carries the pharmacy's raw JSON, so handling the action sees the
            // same data the list row was built from.
            screenData.action = action;

            View commonRowLayout = activity.getLayoutInflater()
                    .inflate(R.layout.gardafen_row_list_view_common, null);
            nameLabel = commonRowLayout.findViewById(R.id.common_row_name_label);

            if (nameLabel != null) {
                nameLabel.setText(pharmacy.storeName);
            }

            subLabelTextView = commonRowLayout.findViewById(R.id.common_row_sub_label);

            if (subLabelTextView != null) {
                subLabelTextView.setText(pharmacy.addressString);
            }

            rightLabel = commonRowLayout.findViewById(R.id.common_row_right_label);

            if (rightLabel != null) {
                // A distance is shown only when it is non-empty and not the literal text "null";
                // otherwise the label keeps its layout text.
                if (!pharmacy.distance.isEmpty() && !pharmacy.distance.equals("null")) {
                    rightLabel.setText(
                            PharmacySearchViewController.getPharmacyDistanceString(pharmacy.distance));
                }
            }

            View carrot = commonRowLayout.findViewById(R.id.common_row_carrot);

            if (carrot != null) {
                // INVISIBLE hides the arrow but keeps its space, so the row lines up like list
                // rows.
                carrot.setVisibility(View.INVISIBLE);
            }

            // The 24 hour flag is read again from the raw JSON, where only the exact value "Y"
            // turns the tag on.
            String is24hr = pharmacy.rawData.optString("twenty_four_hour_flg");

            tagLabel = TableRow.handle24hr(commonRowLayout, is24hr.equals("Y"), screenData.barColor);

            // Index 0 places the pharmacy row above every field view created earlier.
            screenItemsContainer.addView(commonRowLayout,0);
        }

        // The negative top padding of 5 density-scaled pixels pulls the content up; at density 2
        // that is Math.round(10f), or -10 px.
        screenItemsContainer.setPadding(0,-Math.round(ApiInstance.density * 5f),0,activity.getResources()
                .getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin));
    }

    public void onConfigurationChanged() {
        super.onConfigurationChanged();

        if (nameLabel != null) {
            TDFont.setFont(nameLabel, TDFonts.listCellTitleFont());
        }

        if (subLabelTextView != null) {
            TDFont.setFont(subLabelTextView, TDFonts.fieldBodyFont());
        }

        if (rightLabel != null) {
            TDFont.setFont(rightLabel,TDFonts.listCellSubtitleFont());
        }

        if (tagLabel != null) {
            tagLabel.onConfigurationChanged();
        }
    }
}
