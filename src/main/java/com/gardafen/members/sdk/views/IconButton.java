/*
 * Builds a tappable row from a Field, with an optional drawable icon on the left, a title label,
 * and on the right a forward caret or, while loading, a progress spinner in the same slot. The
 * constructor first reads sizes and colors from the field's "field_data" JSON. It then creates the
 * icon, spinner, caret and label in an order the label's relative rules depend on, and finally
 * sets the background and outer margins. Taps are handed to the field's click listener. The two
 * indicator methods switch between caret and spinner, and do nothing when no caret was created.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.spinner.TDProgressSpinner;

import org.json.JSONObject;

/**
 * view that displays a icon button
 *
 */

public class IconButton extends RelativeLayout implements FieldValueHandler, IndicatorViewActions {

    // Attributes
    private Context context;
    private Field field;
    /**
     * Icon minimum height before scaling; multiplied by ApiInstance.density, so 80 at density 2.0
     * gives 160 px.
     */
    private int height = 80;
    private int hPadding = 10;

    /**
     * -1 means no size was given, and setTextSize then keeps the bold font's own size.
     */
    private float fontSize = -1;

    /**
     * White doubles as "not set": setCaret treats a caretColor still equal to 0xFFFFFFFF as absent
     * and tints with the brand purple instead, so a white caret cannot be requested.
     */
    private int caretColor = 0xFFFFFFFF;
    private String fontWeight = null;
    /**
     * Stays null when field_data has no iconColor, and the icon is then left untinted.
     */
    private Integer iconColor;
    /**
     * Stays 0 when no drawable matched the field's image name; setIconLayoutParams applies it
     * again on every layout pass.
     */
    private int iconResourceId;

    // Views
    private ImageView icon;
    private TextView label;
    /**
     * Left null when the action asks for a HUD; every later use checks for null first.
     */
    public ImageView caret;
    private TDProgressSpinner spinner;

    // Layouts
    private LinearLayout.LayoutParams layoutParams;
    private RelativeLayout.LayoutParams iconLayoutParams;
    private RelativeLayout.LayoutParams labelLayoutParams;
    private RelativeLayout.LayoutParams spinnerLayoutParams;
    private RelativeLayout.LayoutParams caretLayoutParams;

    public IconButton(ActivityBase context, Field field) {
        super(context);
        this.context = context;
        this.field = field;
        // Back-reference from the field to this view.
        this.field.view = this;
        this.layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Must run first, because the later steps read height, hPadding, the colors and fontSize
        // that it fills in.
        setValues();
        // The icon and the caret must exist before setLabel, which anchors the label RIGHT_OF the
        // icon's id and LEFT_OF the caret's id.
        setIcon();
        setProgressSpinner();
        setCaret();
        setLabel();
        setColor();
        applyLayoutParams();
        // The listener is read from the field at tap time, so one assigned after construction is
        // still used; if it is null the tap does nothing.
        setOnClickListener(v -> {
            ClickActionListener clickActionListener = field.clickActionListener;
            if (clickActionListener != null) {
                clickActionListener.onFieldClicked(field);
            }
        });
    }

    private void setValues() {
        Object fieldData = field.data.get("field_data");
        // The instanceof test also rejects null, so a missing or non-object field_data keeps every
        // default.
        if (fieldData != null && fieldData instanceof JSONObject) {
            JSONObject fieldDataObject = (JSONObject) fieldData;
            height = fieldDataObject.optInt("height", 80);
            hPadding = fieldDataObject.optInt("hPadding", 10);
            // The null fallback keeps fontWeight null when the key is absent, so setTextSize
            // leaves the weight unchanged.
            fontWeight = fieldDataObject.optString("fontWeight", null);
            // Colors are converted only when their key is present, so iconColor stays null and
            // caretColor keeps its white sentinel otherwise.
            if (fieldDataObject.has("iconColor")) {
                iconColor = ColorUtils.colorForColorString(context, fieldDataObject.optString("iconColor"));
            }
            if (fieldDataObject.has("caretColor")) {
                caretColor = ColorUtils.colorForColorString(context, fieldDataObject.optString("caretColor"));
            }
            if (fieldDataObject.has("fontSize")) {
                fontSize = (float) fieldDataObject.optDouble("fontSize");
            }
        }
    }

    private void setColor() {
        int bgColor = 0xFFFFFFFF;
        // An empty color string keeps a white background; the highlight color is derived from
        // whichever background was chosen.
        if (!field.color.isEmpty()) {
            bgColor = ColorUtils.colorForColorString(context, field.color);
        }
        int highlightColor = ColorUtils.getHighlightColor(bgColor);
        ColorUtils.setButtonBackground(this, bgColor, highlightColor, false);
    }

    private void setCaret() {
        // showHUD counts as set for a boolean true or a numeric 1, since optBoolean alone does not
        // read 1 as true. Returning here leaves caret null, so the label reaches the right edge
        // and the spinner is never shown.
        if (field.action.data != null && (field.action.data.optBoolean("showHUD") || field.action.data.optInt("showHUD", 0) == 1)) {
            return;
        }

        caret = new ImageView(context);
        caret.setId(View.generateViewId());

        // With TDFieldOptionNoImage the caret view is still added without a drawable, so its
        // right-side margins are still reserved.
        if (!field.params.contains("TDFieldOptionNoImage")) {
            caret.setImageResource(R.drawable.icn_carrot_fwd_12);
        }

        if (caretColor != 0xFFFFFFFF) {
            caret.setColorFilter(caretColor);
        } else {
            caret.setColorFilter(ColorUtils.brandPurpleColor(context));
        }

        caretLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        caretLayoutParams.addRule(CENTER_VERTICAL);
        caretLayoutParams.addRule(ALIGN_PARENT_RIGHT);

        setCaretLayoutParams();
        addView(caret);
    }

    private void setProgressSpinner() {
        spinner = new TDProgressSpinner(context);
        spinner.setId(View.generateViewId());
        spinnerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The spinner shares the caret's right-aligned, vertically centered slot; the indicator
        // methods keep only one of them visible.
        spinnerLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        spinnerLayoutParams.addRule(CENTER_VERTICAL);
        // Hidden until startActivityIndicatorView.
        spinner.setVisibility(GONE);
        setSpinnerLayoutParams();
        addView(spinner);
    }

    private void setSpinnerLayoutParams() {
        // Square spinner sized from a dimension resource, with the scaled horizontal padding as
        // its right margin.
        int size = getResources().getDimensionPixelSize(R.dimen.gardafen_general_spinner_size);
        spinnerLayoutParams.width = size;
        spinnerLayoutParams.height = size;
        spinnerLayoutParams.setMargins(0, 0, getHorizontalPadding(), 0);
        spinner.setLayoutParams(spinnerLayoutParams);
    }

    private void setIcon() {
        icon = new ImageView(context);
        icon.setId(View.generateViewId());

        if (iconColor != null) {
            icon.setColorFilter(iconColor);
        }

        // Drawable lookup by name: the image is lowercased and hyphens become underscores, so
        // "Icon-Star" looks up "icon_star"; getIdentifier returns 0 when nothing matches, and no
        // image is set.
        if (!field.image.isEmpty()) {
            int id = context.getResources().getIdentifier(field.image.toLowerCase(java.util.Locale.ROOT).replace("-", "_"), "drawable", context.getPackageName());
            if (id != 0) {
                iconResourceId = id;
                icon.setImageResource(iconResourceId);
            }
        }

        iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconLayoutParams.addRule(CENTER_VERTICAL);
        setIconLayoutParams();
        addView(icon);
    }

    private int getHorizontalPadding() {
        // Converts hPadding to pixels; for example 10 at density 2.0 gives 20.
        return Math.round(ApiInstance.density * hPadding);
    }

    private void setLabel() {
        label = new TextView(context);

        labelLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelLayoutParams.addRule(CENTER_VERTICAL);
        // The label fills the space between the icon and the caret, or reaches the right edge when
        // there is no caret.
        labelLayoutParams.addRule(RIGHT_OF, icon.getId());
        if (caret != null) {
            labelLayoutParams.addRule(LEFT_OF, caret.getId());
        }

        // An empty textColor falls back to black.
        if (field.textColor.isEmpty()) {
            label.setTextColor(Color.BLACK);
        } else {
            label.setTextColor(ColorUtils.colorForColorString(context, field.textColor));
        }

        setLabelLayoutParams();
        label.setText(field.title);
        label.setId(View.generateViewId());
        // The label's id is assigned just above, so this accessibility link points at a real id.
        setLabelFor(label.getId());
        setTextSize();
        addView(label);
    }


    @Override
    public Field getField() {
        return field;
    }

    @Override
    public void onConfigurationChanged() {
        // Reapplies the font and every density- and padding-based margin after a configuration
        // change.
        setTextSize();
        applyLayoutParams();
    }

    /**
     * applies all layout params
     */
    private void applyLayoutParams() {
        if (layoutParams == null) {
            return;
        }

        // Footer rows and the EdgeToEdge option drop the base side margin and keep only the
        // field's padding. For example, with a 16 px dimension, padding.left 5 and density 2, the
        // left margin is 26 px, or 10 px for a footer. field.topMargin is added to the top margin
        // without scaling.
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        if (field.isFooter() || field.params.contains("TDFieldOptionEdgeToEdge")) {
            horizontalMargin = 0;
        }
        layoutParams.setMargins(horizontalMargin + Math.round(field.padding.left * ApiInstance.density),
                Math.round(field.padding.top * ApiInstance.density) + field.topMargin,
                horizontalMargin + Math.round(field.padding.right * ApiInstance.density),
                Math.round(field.padding.bottom * ApiInstance.density));

        setLayoutParams(layoutParams);

        setIconLayoutParams();
        setLabelLayoutParams();
        // Spinner and caret params are only refreshed when a caret exists, because without one the
        // spinner is never shown.
        if (caret != null) {
            setSpinnerLayoutParams();
            setCaretLayoutParams();
        }
    }

    private void setCaretLayoutParams() {
        int horizontalMargin = getHorizontalPadding();
        // The left margin is the scaled hPadding and the right margin is a fixed 15 units; at
        // density 2.0 with hPadding 10 this gives 20 px and 30 px.
        int caretSize = Math.round(15 * ApiInstance.density);
        caretLayoutParams.setMargins(horizontalMargin, 0, caretSize, 0);
        caret.setLayoutParams(caretLayoutParams);
    }

    private void setIconLayoutParams() {
        // The icon's minimum height sets the row's height.
        icon.setMinimumHeight(Math.round(height * ApiInstance.density));
        icon.setImageResource(iconResourceId);
        int horizontalMargin = getHorizontalPadding();
        iconLayoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        icon.setLayoutParams(iconLayoutParams);
    }

    private void setLabelLayoutParams() {
        // The same dimension-based margin goes above and below the label.
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_label_vertical_margin);
        labelLayoutParams.setMargins(0, verticalMargin, 0, verticalMargin);
        label.setLayoutParams(labelLayoutParams);
    }

    /**
     *
     * sets the text size of the label
     */
    private void setTextSize() {
        // Starts from the bold font. A given fontSize is multiplied by scaledDensity (14 at 2.0
        // gives 28). The weight "medium" or "light" switches the face, and any other value keeps
        // bold.
        TDFont font = TDFonts.boldFont();
        if (fontSize != -1) {
            font.setSize(fontSize * ApiInstance.scaledDensity);
        }
        if (fontWeight != null && !fontWeight.isEmpty()) {
            switch(fontWeight) {
                case "medium":
                    font.inMedium();
                    break;
                case "light":
                    font.inLight();
                    break;
            }
        }
        TDFont.setFont(label, font);
    }

    @Override
    public void conditionalFieldAction() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object fieldValue) {

    }

    /* interface section */

    @Override
    public void startActivityIndicatorView() {
        // With no caret (HUD mode) both indicator methods return without doing anything.
        if (caret == null) {
            return;
        }

        // INVISIBLE keeps the caret's space, so the label, anchored LEFT_OF the caret, does not
        // reflow while the spinner shows.
        caret.setVisibility(INVISIBLE);
        // The spinner takes its colors from the field each time loading starts.
        spinner.setColorScheme(field);
        spinner.setVisibility(VISIBLE);
        announceForAccessibility("Loading.");
    }

    @Override
    public void stopActivityIndicatorView() {
        if (caret == null) {
            return;
        }

        caret.setVisibility(VISIBLE);
        spinner.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled clickable View would still consume the touch in View.onTouchEvent; returning
        // false passes the event back to the parent views instead.
        if (!isEnabled()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

}
