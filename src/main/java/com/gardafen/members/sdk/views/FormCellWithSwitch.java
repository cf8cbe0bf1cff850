/*
 * Builds a form row that pairs a title label with a right-aligned toggle switch, and keeps the
 * switch, the field's text and its options' selected flags in step. The constructor lays out and
 * styles the switch, setting its thumb, track and minimum width through reflection on private
 * Switch fields. It then attaches the touch, click and checked-change listeners and sets the
 * starting state from field.text. Every state change passes through one checked-change listener,
 * which writes Y or N into field.text, sets every option's flag, announces the new state and then
 * calls an optional outside listener. getFieldValue and setFieldValue convert between the switch
 * and option values through the options named Y and N.
 */
package com.gardafen.members.sdk.views;

import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.CustomTypefaceSpan;
import com.gardafen.members.sdk.utils.TDFonts;

public final class FormCellWithSwitch extends FormCellBase {
    private Switch aSwitch = null;

    /**
     * Outside listener, called after the cell's own bookkeeping on each change; null means none.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public FormCellWithSwitch(final MainActivity mainAct, final Field field) {
        super(mainAct, field);
        setLayoutParams();
        addTitleLabel();
        // Only a non-empty title gets styled text and is linked through setLabelFor, and a later
        // setLabelFor for the switch replaces that link unless automated testing is on.
        if (!field.title.isEmpty()) {
            updateTitleLabel();
            setLabelFor(titleLabel.getId());
        }
        setBackgroundColor(getResources().getColor(R.color.textFieldBackgroundColor));
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        aSwitch = new Switch(mainAct);
        aSwitch.setId(R.id.cell_check_switch);
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        aSwitch.setLayoutParams(switchParams);
        aSwitch.setTextOff("");
        aSwitch.setTextOn("");
        // Right padding is 12 dp converted with the screen density, e.g. 24 px at density 2.
        aSwitch.setPadding(0, 0, Math.round(12 * density), 0);
        aSwitch.setTextColor(Color.WHITE);
        TDFont.setFont(aSwitch, TDFonts.fieldBodyFont());

        // on release, snap the switch to the side its thumb is nearer to
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            aSwitch.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the release is acted on, and user interaction is switched off globally
                    // for 200 ms while the thumb settles.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ApiInstance.userInteractionEnabled = false;
                        boolean checked = false;

                        try {
                            // Reads the Switch's private thumb position and compares it with 0.5,
                            // the midpoint, e.g. 0.7 snaps to on and 0.3 to off.
                            java.lang.reflect.Field f = aSwitch.getClass().getDeclaredField("mThumbPosition");
                            f.setAccessible(true);
                            float x = f.getFloat(aSwitch);
                            if (x < 0.5) {
                                checked = false;
                            } else {
                                checked = true;
                            }
                            aSwitch.setChecked(checked);
                        } catch (NoSuchFieldException e) {

                        } catch (IllegalAccessException e) {
                        }

                        mainAct.getHandler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ApiInstance.userInteractionEnabled = true;
                            }
                        }, 200);
                    }

                    // Returning false lets the Switch handle the event as well, so its own drag
                    // and toggle still run.
                    return false;
                }

            });
        }

        try {
            // A missing field or failed access ends this block, so a failure on the thumb also
            // skips the track and the minimum width.
            java.lang.reflect.Field f = aSwitch.getClass().getDeclaredField("mThumbDrawable");
            f.setAccessible(true);
            String barColor = "green";
            // Purple and lightBlue get their own thumbs; green, an unknown name, a null screen or
            // an empty colour all fall back to the green thumb.
            if (field.screen != null && field.screen.barColor != null && !field.screen.barColor.isEmpty() == true) {
                barColor = field.screen.barColor;
            }
            if (barColor.equals("purple")) {
                f.set(aSwitch, getResources().getDrawable(R.drawable.td_toggle_switch_purple));
            } else if (barColor.equals("lightBlue")) {
                f.set(aSwitch, getResources().getDrawable(R.drawable.td_toggle_switch_light_blue));
            } else {
                f.set(aSwitch, getResources().getDrawable(R.drawable.td_toggle_switch_green));
            }

            f = aSwitch.getClass().getDeclaredField("mTrackDrawable");
            f.setAccessible(true);
            f.set(aSwitch, getResources().getDrawable(R.drawable.td_toggle_switch_track));

            f = aSwitch.getClass().getDeclaredField("mSwitchMinWidth");
            f.setAccessible(true);
            // The minimum width is written as a raw 30, without the density scaling used for the
            // padding.
            f.set(aSwitch, 30);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The 1.2 scale enlarges only the drawing; layout still reserves the unscaled size.
        aSwitch.setScaleX(1.2f);
        aSwitch.setScaleY(1.2f);

        addView(aSwitch);

        // Outside automated testing, the switch is hidden from accessibility and the whole row
        // stands in for it, so a tap on the row clicks the switch, but only while TalkBack is on.
        if (!ApiInstance.isAutomatedTesting) {
            aSwitch.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            setLabelFor(aSwitch.getId());
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApiInstance.isTalkbackEnabled()) {
                        aSwitch.performClick();
                    }
                }
            });
        }

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change, whether from touch, setChecked or setFieldValue, sets every
                // option's selected flag to the new state and stores Y or N in field.text.
                String value = isChecked ? "Y" : "N";
                for (FieldOption fieldOption : field.options) {
                    fieldOption.selected = isChecked;
                }
                field.text = value;
                // The announcement is posted 100 ms later on the activity handler and reads the
                // content description at that time.
                mainAct.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aSwitch.announceForAccessibility(getContentDescription());
                    }
                }, 100);
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }

        });

        // Starts checked only when an option named Y has a value equal to field.text, e.g. options
        // Y=1 and N=0 with field.text 1 turn it on; because the listener is already attached, this
        // also rewrites field.text to Y.
        for (FieldOption fieldOption : field.options) {
            if (fieldOption.value.equals(field.text) && fieldOption.name.equals("Y")) {
                aSwitch.setChecked(true);
                break;
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLabel.getLayoutParams();
        // Keeps the title left of the switch so the two do not overlap; the cast requires the
        // label to already hold RelativeLayout params.
        params.addRule(RelativeLayout.LEFT_OF, aSwitch.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        addTopBorder();
        addBottomBorder();
    }

    public void setChecked(boolean checked) {
        aSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return aSwitch.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return listener;
    }

    @Override
    public void conditionalFieldAction() {

    }

    private void updateTitleLabel() {
        if (titleLabel == null) {
            return;
        }

        SpannableStringBuilder text = new SpannableStringBuilder(field.title);
        CustomTypefaceSpan span = new CustomTypefaceSpan(TDFonts.fieldBodyFont().getTypeface());
        text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleLabel.setText(text);
    }

    public boolean isOn() {
        return aSwitch.isChecked();
    }

    @Override
    public String getFieldValue() {
        // Maps the state to the option named Y or N and returns that option's value, or an empty
        // string if no such option exists.
        String name = aSwitch.isChecked() ? "Y" : "N";
        for (FieldOption option : field.options) {
            if (option.name.equals(name)) {
                return option.value;
            }
        }
        return "";
    }

    @Override
    public void setFieldValue(Object value) {
        // Only strings are handled; other types, and strings that match no option value, change
        // nothing.
        if (!(value instanceof String))
            return;

        for (FieldOption option : field.options) {
            if (option.value.equals(value)) {
                boolean isChecked = option.name.equals("Y") ? true : false;
                // When the state changes, setChecked first runs the listener, which sets all flags
                // and writes Y or N to field.text; the next two lines then set this option's flag
                // and overwrite field.text with its name.
                aSwitch.setChecked(isChecked);
                option.selected = isChecked;
                field.text = option.name;
                break;
            }
        }
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        // A focus event under TalkBack, outside automated testing, is replaced by a localized
        // spoken title and state and is not passed to the default handling; all other events go to
        // the superclass.
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                && ApiInstance.isTalkbackEnabled()
                && ApiInstance.isAutomatedTesting == false) {
            if (ApiInstance.isAutomatedTesting == false && ApiInstance.isTalkbackEnabled()) {
                String fieldTitle = field.title;
                String announcement = aSwitch.isChecked() ?
                        (ApiInstance.activityHelper.getLocalizedString("%s, switch, selected.", fieldTitle) + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."))
                        :
                        (ApiInstance.activityHelper.getLocalizedString("%s, switch, not selected.", fieldTitle) + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
                announceForAccessibility(announcement);
            }
        } else {
            super.sendAccessibilityEvent(eventType);
        }
    }

}
