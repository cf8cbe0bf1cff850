/*
 * Shows a horizontally centered row: a localized "People" label, a heart image, and the display
 * brand followed by "!". The whole row is exposed to accessibility as one localized sentence. It
 * reports no value, and a configuration change only reapplies the label fonts.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

/**
 * view that displays a People Love The Brand view
 *
 */

public final class LoveGardafenView extends LinearLayout implements FieldValueHandler {

    // Attributes
    protected Field field;

    // Views
    private TextView peopleLabel;
    private TextView gardafenLabel;

    public LoveGardafenView(Activity context, Field field) {
        super(context);
        this.field = field;
        this.field.view = this;

        // Density is read from the display metrics here, not from ApiInstance.density.
        float density = getResources().getDisplayMetrics().density;

        LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.CENTER_HORIZONTAL;
        // Only the field's padding and topMargin set the margins, with no general horizontal
        // margin, and the row is centered by its gravity.
        layout.setMargins(Math.round(field.padding.left * density),
            Math.round(field.padding.top * density) + field.topMargin,
            Math.round(field.padding.right * density),
            Math.round(field.padding.bottom * density));

        setLayoutParams(layout);

        setOrientation(HORIZONTAL);
        // Bottom gravity lines the three children up along their bottom edge; the heart's 8.5-unit
        // bottom margin (17 px at density 2.0) lifts it off that line.
        setGravity(Gravity.BOTTOM);

        peopleLabel = new TextView(context);
        peopleLabel.setTextColor(Color.BLACK);
        peopleLabel.setText(ApiInstance.activityHelper.getLocalizedString("People"));
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            peopleLabel.setLetterSpacing(Misc.getDefaultLetterSpacing(getContext()));
        }
        addView(peopleLabel);
        setLabelFor(peopleLabel.getId());

        ImageView pinkHeart = new ImageView(context);
        LayoutParams pinkHeartLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The heart gets 15 units of space on its left and 11 on its right.
        pinkHeartLayout.leftMargin = Math.round(15 * density);
        pinkHeartLayout.rightMargin = Math.round(11 * density);
        pinkHeartLayout.bottomMargin = Math.round(8.5f * density);
        pinkHeart.setLayoutParams(pinkHeartLayout);
        pinkHeart.setScaleType(ImageView.ScaleType.CENTER);
        pinkHeart.setImageResource(R.drawable.icn_heart);
        addView(pinkHeart);
        setLabelFor(pinkHeart.getId());

        gardafenLabel = new TextView(context);
        gardafenLabel.setTextColor(Color.BLACK);
        gardafenLabel.setText(ApiInstance.activityHelper.getDisplayBrand() + "!");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gardafenLabel.setLetterSpacing(Misc.getDefaultLetterSpacing(getContext()));
        }
        addView(gardafenLabel);
        setLabelFor(gardafenLabel.getId());

        setTextSize();
        // One description for the whole row makes screen readers read the full phrase with the
        // brand, rather than the parts one by one.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setContentDescription(ApiInstance.activityHelper.getLocalizedString("People Love %s!", ApiInstance.activityHelper.getDisplayBrand()));
    }

    /**
     * sets the text size of the title
     */
    private void setTextSize() {
        // Both labels use the header font, which onConfigurationChanged applies again.
        TDFont.setFont(gardafenLabel, TDFonts.fieldHeaderFont());
        TDFont.setFont(peopleLabel, TDFonts.fieldHeaderFont());
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public void conditionalFieldAction() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public void onConfigurationChanged() {
        setTextSize();
    }

    @Override
    public String getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object fieldValue) {

    }
}
