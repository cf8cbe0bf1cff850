/*
 * Builds one row of a checkbox form field: a tinted checkbox beside a label whose text may carry
 * bold clickable link spans, plus touch, click, accessibility and context-menu handling around
 * them. The constructor wires everything from a FieldOption. Checked-state changes on the box pass
 * through a single internal listener to one main listener, then to a list of extra listeners, and
 * clear any error shown on the box. An enabled flag is read by the touch handling, the click
 * forwarding and the read-required agreement listener, and decides where taps go. Changes made
 * through setChecked reach none of the listeners.
 */
package com.gardafen.members.sdk.views;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Link;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.LinkTouchMovementMethod;
import com.gardafen.members.sdk.utils.TDFonts;

import java.util.ArrayList;
import java.util.List;

public final class CheckBoxFieldButton extends LinearLayout
{
    private TextView label;
    private TintableCheckBox checkBox;
    private MainActivity mainActivity;
    private FieldOption fieldOption;
    /**
     * Main listener, set through setCheckedChangeListenerSingle and notified before any listener
     * in checkedChangeListeners.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private BaseViewController vc;
    private FormCheckboxContainer formCheckboxContainer;
    /**
     * Besides setEnabled, the constructor turns this off for read-required agreements, so attempts
     * to check are redirected to the field's action until setEnabled(true) is called.
     */
    private boolean enabled = true;
    /**
     * Extra listeners, notified in insertion order after the main one; null entries are skipped
     * when notifying.
     */
    private List<CompoundButton.OnCheckedChangeListener> checkedChangeListeners = new ArrayList<>();
    /**
     * Used for the label text and the bold link spans, and as the base for the pressed highlight
     * in onTouchEvent.
     */
    private int labelColor = Color.BLACK;
    /**
     * Raised only for the duration of setChecked, so the box's own listener returns at once and
     * nothing sees that change.
     */
    boolean disableCheckedChangeListener;

    public CheckBoxFieldButton(FormCheckboxContainer container, final MainActivity mainAct, final BaseViewController vc, final FieldOption option)
    {
        super(mainAct);

        fieldOption = option;
        formCheckboxContainer = container;
        mainActivity = mainAct;
        this.vc = vc;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_checkbox_field_padding);
        setLayoutParams(layoutParams);

        checkBox = new TintableCheckBox(mainAct, option.field.color);
        setLabelFor(checkBox.getId());
        addView(checkBox);

        if (ApiInstance.isAutomatedTesting)
        {
            checkBox.setContentDescription("_CheckBoxFieldButton_FieldOption|" + option.text);
        }

        // The initial state is applied before the box's change listener is attached further down,
        // so this check notifies nobody.
        if (option.selected)
        {
            checkBox.setChecked(true);
        }

        label = new TextView(mainAct);
        label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        label.setTextColor(labelColor);
        setTextSize();
        addView(label);

        setLabelFor(label.getId());

        // if the field options have bolded links in them, then this
        // creates a spannable string where the number of links can
        // be more than one.  Otherwise, it's just set the label text
        // to the string
        if (option.links.size() > 0)
        {
            SpannableStringBuilder labelText = new SpannableStringBuilder(option.text);

            for (final Link l : option.links)
            {
                if (!l.string.isEmpty() && option.text.contains(l.string))
                {
                    int start = option.text.indexOf(l.string);
                    int end = start + l.string.length();

                    BoldClickableSpan span = new BoldClickableSpan(labelColor){
                        @Override
                        public void onClick(View widget)
                        {
                            // Link taps do nothing while the context menu is open, or when
                            // Talkback is on and there are several links, which are then reached
                            // through the Links menu built in onCreateContextMenu.
                            if (!mainAct.contextMenuOpen && !(ApiInstance.isTalkbackEnabled() && option.links.size() > 1))
                            {
                                // For an agreement field with an action, tapping any link runs
                                // that action instead of opening the link's own URL.
                                if (option.field != null && option.field.action != null &&
                                        option.field.params.contains("TDFieldOptionIsAgreement"))
                                {
                                    vc.handleAction(option.field.action, option.field);
                                }
                                else
                                {
                                    vc.openUrl(l.url);
                                }
                            }
                        }
                    };

                    if (option.field.params.contains("TDFieldOptionIsAgreement") &&
                            option.field.params.contains("TDFieldOptionReadRequired"))
                    {
                        // Setting enabled to false here also makes this block run at most once, so
                        // with several links only one listener is registered.
                        if (enabled && option.field != null && option.field.action != null)
                        {
                            enabled = false;
                            setCheckedChangeListener(new OnCheckedChangeListener()
                            {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                                {
                                    // While disabled, an attempt to check is reverted to unchecked
                                    // and the field's action runs instead; once enabled again,
                                    // whatever state the user picked is kept.
                                    if (!enabled || !isChecked)
                                    {
                                        buttonView.setChecked(false);

                                        if (!enabled &&
                                                isChecked &&
                                                option.field != null &&
                                                option.field.action != null &&
                                                option.field.action.type != null)
                                        {
                                            vc.handleAction(option.field.action, option.field);
                                        }
                                    }
                                    else
                                    {
                                        buttonView.setChecked(true);
                                    }
                                }
                            });
                        }
                    }

                    // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
                    // of its edges.
                    labelText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            label.setText(labelText);
            // A movement method is needed for the TextView to deliver taps to the clickable spans.
            label.setMovementMethod(new LinkTouchMovementMethod());
            setLabelFor(label.getId());
            setLabelFor(checkBox.getId());

            // The box still toggles itself when tapped; this only forwards the tap to the row's
            // own click listener, and only while enabled.
            checkBox.setOnClickListener(view -> {
                if (enabled)
                {
                    callOnClick();
                }
            });
        }
        else
        {
            label.setText(option.text);

            // Without links the whole row is the tap target: a row click toggles the box through
            // performClick, which also fires its change listener.
            setOnClickListener(view -> {
                if (enabled)
                {
                    checkBox.performClick();
                }
            });
        }

        // The only listener the box has: it fans each user change out to the main listener, then
        // the extra ones, then clears any error on the box and hides the activity's error, so any
        // change dismisses a validation error.
        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
            {
                if (disableCheckedChangeListener)
                {
                    return;
                }

                if (checkedChangeListener != null)
                {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }

                for (int i = 0; i < checkedChangeListeners.size(); i++)
                {
                    OnCheckedChangeListener ccl = checkedChangeListeners.get(i);

                    if (ccl != null)
                    {
                        ccl.onCheckedChanged(buttonView, isChecked);
                    }
                }

                if (checkBox.getErrorStatus())
                {
                    checkBox.setErrorStatus(false);
                    mainAct.hideError();
                }
            }
        });

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    private void setTextSize()
    {
        TDFont font = TDFonts.fieldBodyFont();
        TDFont.setFont(label, font);
    }

    public void setLabels()
    {
        // Only agreement fields get custom spoken descriptions, and not during automated testing,
        // where the box keeps its test description.
        if (!ApiInstance.isAutomatedTesting && fieldOption.field.params.contains("TDFieldOptionIsAgreement"))
        {
            label.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            checkBox.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
            String labelDescription = fieldOption.text;

            if (fieldOption.text != null && fieldOption.links != null && fieldOption.links.size() > 0)
            {
                // A single link whose text equals the whole option text, ignoring case, gets a
                // plain double-tap hint; any other set of links gets the hint for the long-press
                // links menu.
                if (fieldOption.links.size() == 1 && fieldOption.links.get(0).string.equalsIgnoreCase(fieldOption.text))
                {
                    labelDescription += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate.");
                }
                else
                {
                    labelDescription += ". " + ApiInstance.activityHelper.getLocalizedString("Double tap and hold for links menu.");
                }
            }

            label.setContentDescription(labelDescription);
            checkBox.setContentDescription(ApiInstance.activityHelper.getLocalizedString("%s Agreement.", label.getText()) + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
        }
    }

    /**
     * Check for touch events
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        // While disabled or when the label has links, ACTION_UP still triggers the row click and
        // the event then goes to normal LinearLayout handling, with no pressed highlight.
        if (!enabled || fieldOption.links.size() > 0)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                callOnClick();
            }

            return super.onTouchEvent(event);
        }

        // Otherwise the label shows the highlight color while pressed or moved and returns to
        // labelColor on any other action, including up and cancel; the event is always consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE)
        {
            label.setTextColor(ColorUtils.getHighlightColor(labelColor));
        }
        else
        {
            label.setTextColor(labelColor);
        }

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            callOnClick();
        }

        return true;
    }

    /**
     * Set the main checked change listener for the CheckBox
     */
    public void setCheckedChangeListenerSingle(final OnCheckedChangeListener checkedChangeListener)
    {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Add a checked change listener to the CheckBox
     * <p>
     * The event will go to this listener.  However, the main checked change listener
     * will be notified first.  {@link CheckBoxFieldButton#setCheckedChangeListenerSingle}
     */
    public void setCheckedChangeListener(final OnCheckedChangeListener checkedChangeListener)
    {
        // Uses equals, so adding the same listener instance twice registers it once.
        if (!checkedChangeListeners.contains(checkedChangeListener))
        {
            checkedChangeListeners.add(checkedChangeListener);
        }
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        checkBox.setEnabled(enabled);
        this.enabled = enabled;
    }

    public void setChecked(final boolean checked)
    {
        disableCheckedChangeListener = true;

        checkBox.setChecked(checked);

        disableCheckedChangeListener = false;
    }

    public boolean isChecked()
    {
        return checkBox.isChecked();
    }

    /**
     * Set the error state on the connecting CheckBox
     */
    public void setErrorStatus()
    {
        checkBox.setErrorStatus(true);
    }

    /**
     * Returns whether the checkbox state is valid or not
     */
    public boolean isValid()
    {
        // A checkbox row counts as valid only when it is checked.
        return isChecked();
    }

    /**
     * Reapplies the font and, for agreement fields, the spoken descriptions.
     */
    public void onConfigurationChanged()
    {
        setTextSize();
        setLabels();
    }

    @Override
    public void sendAccessibilityEvent(int eventType)
    {
        // When Talkback focuses the row outside automated testing, the focus event is replaced by
        // an announcement of the label text and checked state; every other event passes through
        // unchanged.
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED &&
                ApiInstance.isTalkbackEnabled() &&
                !ApiInstance.isAutomatedTesting)
        {
            if (isChecked())
            {
                announceForAccessibility(label.getText() + ", checkbox. Checked. Double tap to activate.");
            }
            else
            {
                announceForAccessibility(label.getText() + ", checkbox. Not checked. Double tap to activate.");
            }
        }
        else
        {
            super.sendAccessibilityEvent(eventType);
        }
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu)
    {
        if (ApiInstance.isTalkbackEnabled() && fieldOption.links.size() > 0)
        {
            mainActivity.contextMenuOpen = true;

            menu.clear();

            SubMenu linksSubMenu = menu.addSubMenu("Links");

            for (final Link l : fieldOption.links)
            {
                if (!l.url.equals("http://bold"))
                {
                    MenuItem item = linksSubMenu.add(l.string);

                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
                    {
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Loading"));
                            vc.openUrl(l.url);

                            // Returning false marks the item click as not consumed by this
                            // listener.
                            return false;
                        }
                    });
                }
            }
        }

        super.onCreateContextMenu(menu);

        // Announced whenever a context menu is created, even when no links submenu was added.
        announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Menu Open"));
    }

    public void didSelectCheckbox()
    {
        // The container is the one passed at construction and never changes.
        this.formCheckboxContainer.didSelectCheckbox(this);
    }

    public boolean isErrorShowing()
    {
        return checkBox.getErrorStatus();
    }

    public void dismissErrorStatus()
    {
        // Clears only the box's error flag; unlike the change listener, it leaves the activity's
        // error message alone.
        checkBox.setErrorStatus(false);
    }
}
