/*
 * Builds a full-width tappable button from a Field, with a label, a right-side icon, an optional
 * left image for call or fax, and a hidden progress spinner, all inside a RelativeLayout. Both
 * constructors run init. It links field.view back to this view, builds the children, and then
 * applies margins, text, colour, the click listener, icon choice, text colour, the timer and the
 * theme from the field's strings and params. The indicator methods swap the icon, or the label
 * when themed, for the spinner while work runs. onConfigurationChanged reapplies the font and
 * every dimension-based layout param. A null field still gets its children but nothing driven by
 * the field.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.CustomTypefaceSpan;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.utils.UITimer;
import com.gardafen.members.sdk.views.spinner.TDProgressSpinner;

import org.json.JSONObject;

public class CallToActionButton extends RelativeLayout implements FieldValueHandler, IndicatorViewActions {

    // view
    protected Context context;
    /**
     * Created in setIcon with a fixed id so that the label can be placed LEFT_OF it.
     */
    public ImageView icon;

    /**
     * Theme name that isThemed compares against ApiInstance.theme.
     */
    private static final String TDThemeCustom1 = "TDThemeCustom1";

    // label
    public TextView label;

    /**
     * Starts GONE and is shown only by startActivityIndicatorView.
     */
    protected TDProgressSpinner spinner;

    /**
     * Margins for the button inside its parent, created only when a field exists and recomputed by
     * applyLayoutParams.
     */
    protected LinearLayout.LayoutParams layoutParams;

    // left image
    private ImageView leftImage;
    /**
     * Kept so that setImageLayoutParams can set the left image again when layout params are
     * reapplied.
     */
    private int leftImageResourceId;

    // spinner
    private RelativeLayout.LayoutParams spinnerLayoutParams;

    // label
    private RelativeLayout.LayoutParams labelLayoutParams;

    // icon
    private RelativeLayout.LayoutParams iconLayoutParams;
    /**
     * Chosen in init and set again on the icon every time setIconLayoutParams runs.
     */
    private int iconResourceId;

    // left image
    private RelativeLayout.LayoutParams leftImageLayoutParams;

    /**
     * Source of title, colour, image, params and padding; most methods read it without a null
     * check.
     */
    private Field field;
    /**
     * When true, applyLayoutParams drops horizontal margins and uses a fixed 15dp top margin.
     */
    private boolean isInAlertView;
    /**
     * Stays white unless field.color is set or setColor is called; disabling does not change it.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * Pressed colour, derived from backgroundColor each time setBackgroundColor runs.
     */
    private int highlightColor;

    /**
     * Create a CallToActionButton.
     * @param context
     */
    public CallToActionButton(Context context, Field field) {
        super(context);
        this.field = field;
        // init reads field, so field has to be assigned first.
        init(context);
    }

    /**
     * Create a CallToActionButton, specifying whether the button will live in an AlertView.
     * @param context
     */
    public CallToActionButton(Context context, Field field, boolean isAlertView) {
        super(context);
        this.field = field;
        // Set before init because applyLayoutParams, called from init, reads it.
        this.isInAlertView = isAlertView;
        init(context);
    }

    /**
     * Return the button's current color.
     *
     * @return the button's current color
     */
    public int getColor() {
        // Returns the stored colour, not the lighter blend shown while disabled.
        return backgroundColor;
    }

    /**
     * Initialize.
     * @param context
     */
    private void init(final Context context) {
        this.context = context;
        if (field != null) {
            // Lets code that holds the Field reach this view.
            field.view = this;
        }
        setGravity(Gravity.CENTER_VERTICAL);

        // Example: name "submit" and title "Pay now\nlater" give "_CallToActionButton_submit|PAY
        // NOW". Only the first title line is used, in upper case.
        if (ApiInstance.isAutomatedTesting && field != null && field.name != null && !field.name.isEmpty()) {
            StringBuilder contentDescription = new StringBuilder();
            contentDescription.append("_CallToActionButton_");
            contentDescription.append(field.name);

            if (field.title != null && !field.title.isEmpty()) {
                contentDescription.append("|");
                contentDescription.append(field.title.split("\n")[0].toUpperCase());
            }

            setContentDescription(contentDescription.toString());
        }

        // set icon
        setIcon();

        // set label
        label = new TextView(context);
        labelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The icon must already exist for this rule, which is why setIcon runs before the label is
        // created.
        labelLayoutParams.addRule(RelativeLayout.LEFT_OF, icon.getId());
        setLabelLayoutParams();
        label.setTextColor(Color.WHITE);
        setTextSize();
        // Letter spacing is available only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            label.setLetterSpacing(Misc.getDefaultLetterSpacing(getContext()));
        }
        // Each later setLabelFor call replaces this one. With a field, the icon's id set near the
        // end of init is the one that stays.
        setLabelFor(label.getId());
        addView(label);

        // spinner
        this.spinner = new TDProgressSpinner(context);
        this.spinnerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets size and right margin and attaches the params. The rules added next change the same
        // object.
        setSpinnerLayoutParams();
        spinnerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spinnerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.spinner.setVisibility(View.GONE);
        this.setLabelFor(spinner.getId());
        addView(this.spinner);

        // Without a field the button has no margins, text, colour, click handling or chosen icon.
        if (field == null) return;

        // set layout params
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        applyLayoutParams();

        // An empty title leaves the label blank.
        if (!field.title.isEmpty()) {
            setText(field.title);
        }

        if (!field.color.isEmpty()) {
            // Otherwise the default white background stays.
            backgroundColor = ColorUtils.colorForColorString(context, field.color);
        }
        // This runs before setLeftImage, so a call or fax button with a colour ends up with the
        // transparent background set there.
        setBackgroundColor();

        // clicks
        setOnClickListener(view -> {
            // The listener is looked up at click time, so it can be attached to the field after
            // this view is built.
            if (field.clickActionListener != null) {
                field.clickActionListener.onFieldClicked(field);
            }
        });

        // icon
        if (field.params.contains("TDFieldOptionNoImage")) field.image = "no_icon";
        // An empty image or "icn-arrow-prpl" gets the forward arrow, and "no_icon" (forced by
        // TDFieldOptionNoImage) leaves the icon unset. Any other name is lower-cased with dashes
        // turned to underscores and looked up as a drawable, so "Icn-Phone" becomes "icn_phone". A
        // name with no match returns 0 and sets nothing.
        if (field.image.isEmpty() || field.image.equalsIgnoreCase("icn-arrow-prpl")) {
            iconResourceId = R.drawable.icn_carrot_fwd_12;
            icon.setImageResource(iconResourceId);
        } else if (!field.image.equals("no_icon")) {
            int imageResourceId = context.getResources().getIdentifier(
                    field.image.toLowerCase(java.util.Locale.ROOT).replace("-", "_"), "drawable", context.getPackageName());
            if (imageResourceId != 0) {
                iconResourceId = imageResourceId;
                icon.setImageResource(iconResourceId);
            }
        }

        if (field.params.contains("TDFieldOptionRotateIcon180")) {
            icon.setRotation(180);
        }

        // The same text colour tints both the label and the icon.
        if (field.textColor == null || field.textColor.isEmpty()) {
            label.setTextColor(Color.WHITE);
            icon.setColorFilter(Color.WHITE);
        } else {
            label.setTextColor(ColorUtils.colorForColorString(context, field.textColor));
            icon.setColorFilter(ColorUtils.colorForColorString(context, field.textColor));
        }

        // When both options are present, Call wins over Fax.
        if (field.params.contains("TDFieldOptionButtonCall")) {
            setLeftImage(R.drawable.icn_phonenumber);
        } else if (field.params.contains("TDFieldOptionButtonFax")) {
            setLeftImage(R.drawable.icn_fax);
        }

        if (icon != null) {
            setLabelFor(icon.getId());
        }

        setUITimer();

        // Runs last because it removes the LEFT_OF and ALIGN_PARENT_RIGHT rules set earlier.
        setTheme();
    }

    private void setTheme() {
        if (!isThemed()) return;

        // INVISIBLE keeps the icon's space. The label loses LEFT_OF, so it spans the full width
        // and its text is centred, with the spinner centred too.
        icon.setVisibility(View.INVISIBLE);
        spinnerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        spinnerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        label.setGravity(Gravity.CENTER);
        labelLayoutParams.removeRule(RelativeLayout.LEFT_OF);
    }

    /**
     * Set the button to a specified color.
     *
     * @param color
     */
    public void setColor(int color) {
        // Stores the colour so that setEnabled(true) can restore it.
        this.backgroundColor = color;
        setBackgroundColor();
    }

    /**
     * Set the button's background color.
     */
    public void setBackgroundColor() {
        // Settings buttons keep whatever background they already have.
        if (field.type.equals("settingsButton")) return;

        highlightColor = ColorUtils.getHighlightColor(backgroundColor);

        // set background
        boolean addRipple = !(this instanceof SettingsButton);
        // Chat-style buttons use the chat bubble corner radius. SettingsButton instances get no
        // ripple.
        if (field.params.contains("TDFieldOptionStyleChat")) {
            ColorUtils.setButtonBackground(this,
                    backgroundColor, highlightColor,
                    addRipple, ChatBubble.getCornerRadius());
        } else {
            ColorUtils.setButtonBackground(this,
                    backgroundColor, highlightColor,
                    addRipple);
        }
    }

    /**
     * Set up the UI timer.
     */
    private void setUITimer() {
        if (!field.params.contains("TDFieldOptionUItimer")) return;

        Object timerValues = Misc.fieldDataObject(field, "ui_timer_values");
        if (timerValues instanceof JSONObject) {
            // The timer gets this view; no reference to it is kept here.
            new UITimer(this, (JSONObject) timerValues);
        }
    }

    /**
     * Set the left image resource id.
     *
     * @param resourceId
     */
    private void setLeftImage(int resourceId) {
        this.leftImage = new ImageView(context);
        leftImageResourceId = resourceId;
        leftImage.setImageResource(leftImageResourceId);

        // A generated id lets the label sit RIGHT_OF the image, so the text starts after it.
        int leftImageId = View.generateViewId();
        leftImage.setId(leftImageId);
        labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, leftImageId);

        this.leftImageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leftImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        setImageLayoutParams();

        addView(leftImage);
        // With a field colour, the image is tinted with that colour and the button itself becomes
        // transparent instead of filled.
        if (!field.color.isEmpty()) {
            int color = ColorUtils.colorForColorString(context, field.color);
            leftImage.setColorFilter(color);
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Set the spinner's layout params.
     */
    private void setSpinnerLayoutParams() {
        if (spinner == null || this.spinnerLayoutParams == null) return;
        int spinnerSize = getResources().getDimensionPixelSize(R.dimen.gardafen_general_spinner_size);
        spinnerLayoutParams.width = spinnerSize;
        spinnerLayoutParams.height = spinnerSize;
        // Only a right margin, so the spinner keeps its distance from the right edge.
        spinnerLayoutParams.setMargins(0, 0 ,
                getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_spinner_padding), 0);
        spinner.setLayoutParams(spinnerLayoutParams);
    }

    /**
     * Set the label's layout params.
     */
    private void setLabelLayoutParams() {
        if (labelLayoutParams == null || label == null) return;
        int marginH = getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_padding);
        int marginV = getResources().getDimensionPixelSize(R.dimen.gardafen_general_label_vertical_margin);
        // Uses the same margin on both sides and the same margin top and bottom.
        labelLayoutParams.setMargins(marginH, marginV, marginH, marginV);
        label.setLayoutParams(labelLayoutParams);
    }

    /**
     * Set up the icon.
     */
    private void setIcon() {
        this.icon = new ImageView(context);
        icon.setColorFilter(Color.WHITE);
        // A fixed id so that RelativeLayout rules can refer to the icon.
        icon.setId(R.id.call_to_action_button_icon);
        iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setIconLayoutParams();
        addView(icon);
    }

    /**
     * Set up the icon's layout params.
     */
    private void setIconLayoutParams() {
        if (icon == null || iconLayoutParams == null) return;

        // Chat style uses a 40dp minimum height; at density 2.5 that is 100px. Other buttons use
        // the button height dimension.
        if (field != null && field.params.contains("TDFieldOptionStyleChat")) {
            icon.setMinimumHeight(Math.round(40 * ApiInstance.density));
        } else {
            int minHeight = getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_height);
            icon.setMinimumHeight(minHeight);
        }

        int marginH = getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_padding);
        iconLayoutParams.setMargins(0, 0, marginH, 0);
        icon.setLayoutParams(iconLayoutParams);
        // Sets the chosen icon resource again after new params are applied.
        icon.setImageResource(iconResourceId);
    }

    /**
     * Set up the left image's layout params.
     */
    private void setImageLayoutParams() {
        if (leftImage == null || leftImageLayoutParams == null) return;
        leftImage.setLayoutParams(leftImageLayoutParams);
        leftImage.setImageResource(leftImageResourceId);
    }

    /**
     * Set the font of the CallToActionButton's label.
     */
    private void setTextSize() {
        // Call and fax buttons use the body font; all others use the call-to-action font.
        if (field != null && (field.params.contains("TDFieldOptionButtonCall") ||
                field.params.contains("TDFieldOptionButtonFax"))) {
            TDFont.setFont(label, TDFonts.fieldBodyFont());
        } else {
            TDFont.setFont(label, TDFonts.callToActionButtonFont());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button returns false, so it does not consume the touch.
        if (isEnabled()) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Set the text of the CallToActionButton.
     *
     * @param text
     */
    public void setText(String text) {
        SpannableStringBuilder ssb;
        // With the subtitle option the text keeps its case, and everything from the first newline
        // on is in the light face. "Pay\nDue today" shows "Pay" in the normal face and the second
        // line in light. Without the option the whole text is upper-cased.
        if (field != null && field.params.contains("TDFieldOptionSubtitle")) {
            ssb = new SpannableStringBuilder(text);
            if (text.contains("\n")) {
                int firstIndex = text.indexOf("\n");
                ssb.setSpan(new CustomTypefaceSpan(TDFonts.callToActionButtonFont().inLight().getTypeface()),
                        firstIndex, text.length(), 0);
            }
        } else {
            ssb = new SpannableStringBuilder(text.toUpperCase());
        }

        // field is read here without a null check.
        if (field.params.contains("TDFieldOptionButtonCall") ||
                field.params.contains("TDFieldOptionButtonFax")) {
            TDFont.setFont(label, TDFonts.fieldBodyFont());
        }

        label.setText(ssb);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling restores the stored colour with its highlight. Disabling paints a plain blend
        // of white and that colour at ratio 0.35 through View's own setBackgroundColor(int), which
        // drops the pressed state.
        if (enabled) {
            setBackgroundColor();
        } else {
            setBackgroundColor(
                    ColorUtils.blendColor(Color.WHITE, backgroundColor, 0.35f));
        }
    }

    /**
     * Does nothing for this button.
     */
    @Override
    public void conditionalFieldAction() {

    }

    @Override
    public void startActivityIndicatorView() {
        // The spinner takes the icon's place and is coloured from the field. When themed, the
        // spinner is centred, so the label is hidden as well.
        icon.setVisibility(View.INVISIBLE);
        spinner.setColorScheme(field);
        spinner.setVisibility(View.VISIBLE);
        if (isThemed()) label.setVisibility(View.INVISIBLE);
        announceForAccessibility("Loading.");
    }

    @Override
    public void stopActivityIndicatorView() {
        // Reverses startActivityIndicatorView by showing the icon, or the label when themed.
        if (!isThemed()) {
            icon.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.VISIBLE);
        }
        spinner.setVisibility(View.GONE);
    }

    /**
     * Hides only the spinner and does not show the icon or label again.
     */
    public void hideActivityIndicatorView() {
        spinner.setVisibility(View.GONE);
    }

    public float[] getSpinnerCenterLocation() {
        // Returns the spinner's left edge plus half its size, and its top plus half its size. A
        // 48px spinner at (300, 900) gives (324, 924).
        float spinnerSideSize = getResources().getDimensionPixelSize(R.dimen.gardafen_general_spinner_size) / 2f;
        int[] location = new int[2];
        location[0] = 0;
        location[1] = 0;
        spinner.getLocationOnScreen(location);
        return new float[] { location[0] + spinnerSideSize, location[1] + spinnerSideSize };
    }

    @Override
    public int getBottomMargin() {
        // Fixed bottom spacing taken from a dimension, whatever the field says.
        return getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_bottom_padding);
    }

    @Override
    public String getFieldValue() {
        // The button holds no value, and setFieldValue ignores what it is given.
        return null;
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public void setFieldValue(Object value) {
    }

    @Override
    public void onConfigurationChanged() {
        // A configuration change can change dimension values, so the font and every margin are
        // recomputed.
        setTextSize();
        applyLayoutParams();
    }

    /**
     * Apply the current layout params.
     */
    private void applyLayoutParams() {
        if (field == null || layoutParams == null) return;

        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // Footer and alert buttons get no horizontal margin.
        if (field.isFooter() || isInAlertView) horizontalMargin = 0;

        int topMargin = field.topMargin;
        if (isInAlertView) {
            // In an alert, 15dp replaces field.topMargin.
            topMargin = Math.round(15 * ApiInstance.density);
        }
        // Padding is in dp. Example: padding.left 8, density 2 and margin 16 give left 32px;
        // padding.top 4 and topMargin 10 give top 18px. The bottom margin is padding only.
        layoutParams.setMargins(
                Math.round(field.padding.left * ApiInstance.density) + horizontalMargin,
                Math.round(field.padding.top * ApiInstance.density) + topMargin,
                Math.round(field.padding.right * ApiInstance.density) + horizontalMargin,
                Math.round(field.padding.bottom * ApiInstance.density));

        // Chat style replaces the side margins so the button lines up beside the chat icon.
        if (field.params.contains("TDFieldOptionStyleChat")) {
            layoutParams.leftMargin = (ChatBubble.getIconSize() + ChatBubble.getIconMargin() * 2);
            layoutParams.rightMargin = ChatBubble.getMarginLabel() * 2;
        }

        setLayoutParams(layoutParams);

        // Child params are refreshed after the button's own params so that dimension changes reach
        // each child.
        setIconLayoutParams();
        setImageLayoutParams();
        setLabelLayoutParams();
        setSpinnerLayoutParams();
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // An enabled button with TalkBack on speaks its own text instead of sending the focus
        // event. For example, the title "Pay" is read as "Pay button. Double tap to activate." The
        // label text is used when the title is null.
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                && ApiInstance.isTalkbackEnabled()
                && !ApiInstance.isAutomatedTesting
                && isEnabled()) {
            String title = field.title != null ? field.title : label.getText().toString();
            title += " button. Double tap to activate.";
            announceForAccessibility(title);
        } else {
            super.sendAccessibilityEvent(eventType);
        }
    }

    private boolean isThemed() {
        // Comparing on ApiInstance.theme is null-safe.
        return ApiInstance.theme != null && ApiInstance.theme.equals(TDThemeCustom1);
    }
}
