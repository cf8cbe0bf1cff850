/*
 * A form field view showing the field's label above one FormPhotoTakerItem sized to a fixed
 * aspect. The item receives this view so it can change the active item and pass a scanned result
 * to the controller through setScannedCardOnController. It reports no field value and ignores
 * values set on it.
 */
package com.gardafen.members.sdk.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.FieldValueHandler;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public final class FormPhotoTaker extends LinearLayout implements FieldValueHandler {

    BaseViewController controller;
    Field field;

    private FormTextLabel textLabel;

    private FormPhotoTakerItem activePhotoTakerItem;
    private ArrayList<FormPhotoTakerItem> takerItems;

    public FormPhotoTaker(Activity activity, BaseViewController controller, Field field) {
        super(activity);

        this.field = field;
        this.controller = controller;

        Resources r = this.getResources();
        float scale = this.getResources().getDisplayMetrics().density;
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        this.setOrientation(LinearLayout.VERTICAL);

        double height = 2.0 / 3.0;
        // Two thirds of the screen width minus twice the left padding, e.g. 1080 px wide, padding
        // 16 and density 3 give (1080 - 96) * 2 / 3 = 656 px.
        int photoHeight = (int) Math.round(height * (screenWidth - (field.padding.left * 2.0 * scale)));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int horizontalMargins = r.getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        horizontalMargins = field.isFooter() ? 0 : horizontalMargins;

        int leftMargin = Math.round(field.padding.left * scale);
        int topMargin = Math.round(field.padding.top * scale);
        int rightMargin = Math.round(field.padding.right * scale);
        int bottomMargin = Math.round(field.padding.bottom * scale);

        params.setMargins(horizontalMargins + leftMargin, topMargin + field.topMargin, horizontalMargins + rightMargin, bottomMargin);
        this.setLayoutParams(params);

        textLabel = new FormTextLabel(activity, field);
        this.addView(textLabel);

        takerItems = new ArrayList<>();
        // Runs once, so the list holds a single item and that item is the active one.
        for (int i = 0; i < 1; i++) {
            activePhotoTakerItem = new FormPhotoTakerItem(activity, field, this);
            this.addView(activePhotoTakerItem);
            LinearLayout.LayoutParams takerItemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, photoHeight);

            activePhotoTakerItem.setLayoutParams(takerItemParams);

            takerItems.add(activePhotoTakerItem);
        }

        // Assigned last, after the view is fully built.
        this.field.view = this;
    }

    public int getBottomMargin() {
        return 0;
    }

    public Field getField() {
        return this.field;
    }

    public FormPhotoTakerItem getActivePhotoTakerItem() {
        return activePhotoTakerItem;
    }

    public void setActivePhotoTakerItem(FormPhotoTakerItem activePhotoTakerItem) {
        this.activePhotoTakerItem = activePhotoTakerItem;
    }

    public void onConfigurationChanged() {
    }

    public Object getFieldValue() {
        return null;
    }

    public void setFieldValue(Object value) {

    }

    /**
     * Stores the scanned result as the controller's tag, and does nothing when there is no
     * controller.
     */
    public void setScannedCardOnController(Object scannedCard) {
        if (this.controller != null) {
            this.controller.setTag(scannedCard);
        }
    }

    public void conditionalFieldAction() {

    }
}
