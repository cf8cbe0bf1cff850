/*
 * Builds a full-width menu row in code: a RelativeLayout holding a hidden colored left bar, an
 * optional tinted icon, a title label, an optional circular unread-count badge and one or two
 * separator lines. The constructor links the view back to its Field and reads the color, padding
 * and option flags from it. It adds the children in a fixed order, because the label is placed
 * relative to the icon's generated id. Clicks go to the field's click listener, and setActive
 * shows or hides the left bar. While TalkBack is on, accessibility focus is replaced by a spoken
 * announcement built from the title, the selection state and the unread count.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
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
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

/**
 * Represents a menu button.
 */
public final class MenuButton extends RelativeLayout implements FieldValueHandler {
    private ImageView icon;
    private Context context;
    private TextView label;
    private View leftBar;
    private FormTextLabelTextView newMessageIndicator;
    /**
     * Stays -1 when no icon is added; setLabel checks it to choose between placing the label right
     * of the icon or at the plain padding margin.
     */
    private int iconViewId = -1;
    private Field field;
    /**
     * Kept as a field so applyLayoutParams can refresh height and margins on the same object after
     * a configuration change.
     */
    protected LinearLayout.LayoutParams layoutParams;
    private int fieldColor;

    public MenuButton(Context context, final Field field) {
        super(context);
        this.context = context;
        this.field = field;
        // Links the field back to this view, so code holding only the Field can reach the button.
        field.view = this;

        fieldColor = ColorUtils.colorForColorString(context, field.color);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        applyLayoutParams();

        setBackgroundResource(R.drawable.gardafen_menu_button);
        // Order matters: setIcon must run before setLabel, since the label's RIGHT_OF rule needs
        // iconViewId, and the left bar is added first so later children draw over it.
        setLeftBar();
        setIcon();
        setLabel();
        setNewMessageIndicator();
        // Every row gets a top separator, and only the row flagged as last also gets a bottom one,
        // so stacked rows share one line between them.
        addView(getSeparatorView(ALIGN_PARENT_TOP));
        if (field.params.contains("TDFieldOptionIsLast")) {
            addView(getSeparatorView(ALIGN_PARENT_BOTTOM));
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one assigned to the field after
                // construction is still used.
                ClickActionListener actionListener = field.clickActionListener;
                if (actionListener != null)
                    actionListener.onFieldClicked(field);
            }
        });
    }

    private void setNewMessageIndicator() {
        // Without the option flag the indicator stays null, and getNewMessageIndicator then
        // returns null.
        if (!field.params.contains("TDFieldOptionNewMessageIndicator")) {
            return;
        }
        newMessageIndicator = new FormTextLabelTextView(context);

        int size = getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_extra_label_diameter);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        newMessageIndicator.setLayoutParams(params);
        newMessageIndicator.setBackgroundResource(R.drawable.gardafen_textview_circle_design);
        // Starts hidden; nothing in this class makes it visible, so it shows only when a caller of
        // getNewMessageIndicator changes it.
        newMessageIndicator.setVisibility(GONE);
        newMessageIndicator.setGravity(Gravity.CENTER);
        addView(newMessageIndicator);
    }

    public FormTextLabelTextView getNewMessageIndicator() {
        return newMessageIndicator;
    }

    private void setIcon() {
        int id = Misc.getImageResourceId(context, field.image);
        // A resource id of 0 means no drawable matched the image name, so no icon is added and
        // iconViewId stays -1.
        if (id == 0) return;

        icon = new ImageView(context);
        icon.setImageResource(id);
        icon.setColorFilter(fieldColor);


        float density = getResources().getDisplayMetrics().density;
        // 25dp converted to pixels, e.g. density 2.0 gives a 50 px square icon.
        int size = Math.round(25.0f * density);

        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_menu_button_padding);
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        icon.setLayoutParams(params);

        // A generated id is needed so the label can name the icon in its RIGHT_OF rule.
        iconViewId = View.generateViewId();
        icon.setId(iconViewId);
        addView(icon);
    }

    private View getSeparatorView(int alignParentRule) {
        View separatorView = new View(context);
        separatorView.setBackgroundColor(getResources().getColor(R.color.menu_separator));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator));
        // Inset by the menu padding on both sides, so separators do not run edge to edge.
        params.leftMargin = params.rightMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_menu_button_padding);
        params.addRule(alignParentRule);
        separatorView.setLayoutParams(params);
        return separatorView;
    }

    private void setLabel() {
        label = new TextView(context);

        if (field.params.contains("TDFieldOptionCapitalizeCharacters")) {
            label.setText(field.title.toUpperCase());
        } else {
            label.setText(field.title);
        }
        setTextSize();
        label.setTextColor(Color.BLACK);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);

        // With an icon the label sits 12dp to its right (24 px at density 2.0); otherwise it
        // starts at the same padding the icon would use.
        if (iconViewId != -1) {
            float density = getResources().getDisplayMetrics().density;
            params.leftMargin = Math.round(12.0f * density);
            params.addRule(RIGHT_OF, iconViewId);
        } else {
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_menu_button_padding);
        }

        label.setLayoutParams(params);

        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float letterSpacing = Misc.getDefaultLetterSpacing(getContext());
            label.setLetterSpacing(letterSpacing);
        }

        addView(label);
    }

    private void setTextSize() {
        TDFont.setFont(label, TDFonts.callToActionButtonFont());
    }

    private void setLeftBar() {
        leftBar = new View(context);
        LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.gardafen_menu_button_bar_width), LayoutParams.MATCH_PARENT);
        int separatorHeight = getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator);
        // Top and bottom margins equal to the separator height keep the bar from covering the
        // separator lines.
        params.bottomMargin = params.topMargin = separatorHeight;
        params.addRule(ALIGN_PARENT_LEFT);
        leftBar.setLayoutParams(params);
        leftBar.setBackgroundColor(fieldColor);
        // INVISIBLE rather than GONE, so the bar keeps its place in the layout and setActive only
        // flips visibility.
        leftBar.setVisibility(View.INVISIBLE);
        addView(leftBar);
    }

    @Override
    public Field getField() {
        return field;
    }

    public void conditionalFieldAction() {
    }

    @Override
    public void onConfigurationChanged() {
        // Re-applies font and dimension resources, which may differ under the new configuration.
        setTextSize();
        applyLayoutParams();
    }

    private void applyLayoutParams() {
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.gardafen_menu_button_height);
        // Padding is in dp and scaled by the shared density, while topMargin is added as-is in
        // pixels; e.g. padding.top 8 at density 2.0 with topMargin 10 gives a 26 px top margin.
        layoutParams.setMargins(Math.round(field.padding.left * ApiInstance.density),
                Math.round(field.padding.top * ApiInstance.density) + field.topMargin,
                Math.round(field.padding.right * ApiInstance.density),
                Math.round(field.padding.bottom * ApiInstance.density));
        setLayoutParams(layoutParams);
    }

    public void setActive(boolean selected) {
        leftBar.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    public Object getFieldValue() {
        return null;
    }

    public void setFieldValue(Object value) {
    }

    public int getBottomMargin() {
        return 0;
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // Only an accessibility-focus event, with TalkBack on and outside automated testing, is
        // intercepted; every other case takes the normal path.
        if (eventType != AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED || !ApiInstance.isTalkbackEnabled() || ApiInstance.isAutomatedTesting) {
            super.sendAccessibilityEvent(eventType);
            return;
        }

        if (ApiInstance.isAutomatedTesting || !ApiInstance.isTalkbackEnabled()) {
            return;
        }

        String newMessageAccessibility = "";
        String title = field.title.toUpperCase();

        // The badge counts only when its content description contains the word unread; its text is
        // then parsed as the count, and non-numeric text would throw NumberFormatException.
        if (newMessageIndicator != null && newMessageIndicator.getContentDescription() != null && newMessageIndicator.getContentDescription().toString().contains("unread")) {
            int unreadMessagesCount = Integer.parseInt(newMessageIndicator.getText().toString());

            // Counts below 2, including 0, use the singular phrase; e.g. a count of 3 yields the
            // plural text with 3 filled in.
            if (unreadMessagesCount < 2) {
                newMessageAccessibility = "\n" + ApiInstance.activityHelper.getLocalizedString("1 unread message.") + " ";
            } else {
                newMessageAccessibility = "\n" + ApiInstance.activityHelper.getLocalizedString("%s unread messages.", unreadMessagesCount) + " ";
            }
        }

        String localizedString;
        // A visible left bar marks the active row, so the announcement says Selected and offers to
        // return instead of to activate.
        if (leftBar.getVisibility() == VISIBLE) {
            localizedString = ApiInstance.activityHelper.getLocalizedString("%s button.", title) + " " + ApiInstance.activityHelper.getLocalizedString("Selected.") + " " + newMessageAccessibility + ApiInstance.activityHelper.getLocalizedString("Double tap to return.");
        } else {
            localizedString = ApiInstance.activityHelper.getLocalizedString("%s button.", title) + " " + newMessageAccessibility + ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
        }

        // The announcement stands in for the focus event; super is not called on this path.
        announceForAccessibility(localizedString);
    }
}
