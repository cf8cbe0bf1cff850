/*
 * Shows a form row with a title and a square check button on the right, and keeps its answer in
 * three places: the button's selected state, field.text and the selected flag of each FieldOption.
 * In plain mode a tap toggles between the option named "Y" and the others. With the family-history
 * or includes-options flag, a tap on an unchecked box opens a dialog of radio buttons, one for
 * each option with text, and the chosen text appears on a second title line. getFieldValue builds
 * its result from whichever option is flagged selected, and setFieldValue finds the option whose
 * value matches the input and brings all three places back into step. For accessibility the row
 * itself is the focusable item, and a tap on it is forwarded to the check button when TalkBack is
 * on.
 */
package com.gardafen.members.sdk.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.CustomTypefaceSpan;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class FormCellWithCheck
        extends FormCellBase {

    /**
     * Family-history mode: the dialog title and the second title line both use relationship
     * wording.
     */
    private boolean isFamilyHistory;
    /**
     * Options mode: the dialog title comes from the field's placeholder, and the second line shows
     * the chosen text as it is.
     */
    private boolean hasOptions = false;
    
    public FormCellWithCheck(MainActivity mainAct, Field field) {
        super(mainAct, field);
        if (field.params.contains("TDFieldOptionIsFamilyHistory")) {
            isFamilyHistory = true;
        }
        if (field.params.contains("TDFieldOptionIncludesOptions")) {
            hasOptions = true;
        }
        setLayoutParams();
        // Created and given its id before addTitleLabel, so the title is laid out left of the
        // button rather than given a fixed right margin.
        checkButton = new CheckButtonImageView(mainAct);
        checkButton.setId(R.id.cell_check_button);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        addTitleLabel();
        if (!field.title.isEmpty()) {
            updateTitleLabel();
            if (isFamilyHistory || hasOptions) {
                titleLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
        // A square of the standard cell height, stretched to the title's top and bottom so it
        // matches rows with two title lines.
        int imgSize = getResources().getDimensionPixelSize(R.dimen.gardafen_cell_height);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(imgSize, imgSize);
        checkButton.setBackgroundColor(getResources().getColor(R.color.textFieldBackgroundColor));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        if (titleLabel != null) {
            rlp.addRule(RelativeLayout.ALIGN_TOP, titleLabel.getId());
            rlp.addRule(RelativeLayout.ALIGN_BOTTOM, titleLabel.getId());
            // The content description is the title text, and it is not set while automated testing
            // is on.
            if(!ApiInstance.isAutomatedTesting) {
                checkButton.setContentDescription(titleLabel.getText());
            }
        }
        checkButton.setLayoutParams(rlp);
        checkButton.setColorFilter(Color.BLACK);
        checkButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(checkButton);

        // A vertical line of separator thickness on the button's left edge, dividing it from the
        // title.
        View separator = new View(mainAct);
        rlp = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.gardafen_general_separator),
                mainAct.pixDimen(R.dimen.gardafen_cell_height)
        );

        rlp.addRule(RelativeLayout.ALIGN_LEFT, checkButton.getId());
        if (titleLabel != null) {
            rlp.addRule(RelativeLayout.ALIGN_TOP, titleLabel.getId());
            rlp.addRule(RelativeLayout.ALIGN_BOTTOM, titleLabel.getId());
        }
        separator.setLayoutParams(rlp);
        separator.setBackgroundColor(getResources().getColor(R.color.secondaryGrayColor));
        addView(separator);

        addTopBorder();
        addBottomBorder();

        // Initial state: the box is checked only if an option named "Y" has text equal to
        // field.text. Example: field.text "Yes" with an option named "Y" whose text is "Yes".
        for (FieldOption fo : field.options) {
            if (fo.text.equals(field.text) && fo.name.equals("Y")) {
                checkButton.setImageResource(R.drawable.icn_ok);
                checkButton.setSelected(true);
            }
        }

        if (!isFamilyHistory && !hasOptions) {
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleButtonSelection();
                }
            });
        } else {
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleButtonSelectionWithOptions();
                }
            });
        }
        // The children are hidden from accessibility services and the row is exposed in their
        // place, so TalkBack reads the row as one item.
        checkButton.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        titleLabel.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        checkButton.setLabelFor(getId());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ApiInstance.isTalkbackEnabled()) checkButton.callOnClick();
            }
        });
    }

    /**
     * The dialog is shown before its title, cancel button and radio group are looked up and
     * filled.
     */
    protected void showOptions() {
        Dialog dialog = mainAct.createOptionsDialog();
        dialog.show();
        TextView tv2 = dialog.findViewById(R.id.dialog_title);
        if (isFamilyHistory) {
            tv2.setText(ApiInstance.activityHelper.getLocalizedString("Who has %s history in your family?", field.title));
        } else if (hasOptions) {
            String ph = field.placeholder;
            if (ph != null && !ph.isEmpty()) {
                // The "%@" token becomes the lowercased field title. Example: "Select your %@
                // level" with the title "Smoking" gives "Select your smoking level". A null or
                // empty placeholder leaves the dialog title as it is.
                if (ph.contains("%@")){
                    String v = field.title.toLowerCase(Locale.ENGLISH);
                    ph = ph.replace("%@", v);
                }
                tv2.setText(ph);
            }
        }

        TextView tv3 = dialog.findViewById(R.id.dialog_cancel);
        tv3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainAct.dismissOptionsDialog();
            }
        });
        RadioGroup radioGroup = dialog.findViewById(R.id.dialog_radio_group);
        // Options with empty text get no radio button. That empty-text option is the one marked
        // selected when the box is cleared.
        for (final FieldOption fo : field.options) {
            if (fo.text.equals("")) continue;
            final RadioButton rb = Misc.createRadioButton(mainAct);
            rb.setText(ApiInstance.activityHelper.getLocalizedString(fo.text));
            rb.setTextColor(getResources().getColor(R.color.dialog_button_text));
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A radio tap saves the choice, checks the box and leaves exactly this option
                    // selected before closing the dialog.
                    field.text = fo.text;
                    updateTitleLabel();
                    rb.setChecked(true);
                    checkButton.setImageResource(R.drawable.icn_ok);
                    checkButton.setSelected(true);
                    for (FieldOption ofo : field.options) {
                        ofo.selected = false;
                    }
                    fo.selected = true;
                    mainAct.dismissOptionsDialog();
                }
            });
            radioGroup.addView(rb);
            // Pre-checks the radio for the option that is already selected, so reopening the
            // dialog shows the current answer.
            if (fo.selected) {
                rb.setChecked(true);
            }
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With TalkBack on, the content description is refreshed to the updated title and
                // focus events are sent to the check button once the dialog closes.
                if(!ApiInstance.isAutomatedTesting) {
                    if (ApiInstance.isTalkbackEnabled()) {
                        checkButton.setContentDescription(titleLabel.getText());
                        checkButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        checkButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }
            }
        });
    }

    /**
     * When unchecked, this only opens the dialog; the box becomes checked only if a radio is
     * tapped, so cancelling leaves it unchecked. When checked, it clears the answer, marks the
     * empty-text option selected and removes the second title line.
     */
    protected void toggleButtonSelectionWithOptions() {
        if (!checkButton.isSelected()) {
            showOptions();
        } else {
            field.text = "";
            checkButton.setImageResource(android.R.color.transparent);
            checkButton.setSelected(false);
            for (FieldOption ofo : field.options) {
                if (ofo.text.equals("")) {
                    ofo.selected = true;
                } else {
                    ofo.selected = false;
                }
            }
            updateTitleLabel();
        }
    }

    /**
     * Builds an uppercased title in the body typeface. When field.text is non-empty, the dialog
     * modes add a second line in the light typeface. Example in family-history mode: title
     * "Diabetes" with text "Mother" gives "DIABETES" and then "Relationship: Mother", both parts
     * passed through localization. Options mode adds the raw text, and plain mode shows only the
     * title.
     */
    protected void updateTitleLabel() {
        if (titleLabel == null) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(field.title.toUpperCase());
        ssb.setSpan(
                new CustomTypefaceSpan(TDFonts.fieldBodyFont().getTypeface()),
                0,
                ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        if (!field.text.isEmpty()) {
            String relationship;
            if (isFamilyHistory) {
                int start = ssb.length();
                relationship = "\n" + ApiInstance.activityHelper.getLocalizedString("Relationship") + ": " + ApiInstance.activityHelper.getLocalizedString(field.text);
                ssb.append(relationship);
                ssb.setSpan(
                        new CustomTypefaceSpan(TDFonts.fieldBodyFont().inLight().getTypeface()),
                        start, start + relationship.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else if (hasOptions) {
                int start = ssb.length();
                relationship = "\n" + field.text;
                ssb.append(relationship);
                ssb.setSpan(
                        new CustomTypefaceSpan(TDFonts.fieldBodyFont().inLight().getTypeface()),
                        start, start + relationship.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        // The subtitle font sets the label's base style, and the spans set above override the
        // typeface over their own ranges.
        TDFont.setFont(titleLabel, TDFonts.formCellSubtitleFont());
        titleLabel.setText(ssb);
    }

    /**
     * Plain mode only. Checking selects every option named "Y" and clears the rest; unchecking
     * does the reverse. The new state is announced through accessibility in both cases.
     */
    protected void toggleButtonSelection() {
        if (!checkButton.isSelected()) {
            checkButton.setImageResource(R.drawable.icn_ok);
            checkButton.setSelected(true);
            for (FieldOption ofo : field.options) {
                if (ofo.name.equals("Y")) {
                    ofo.selected = true;
                } else {
                    ofo.selected = false;
                }
            }
            this.announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s checked", field.title));
        } else {
            checkButton.setImageResource(android.R.color.transparent);
            checkButton.setSelected(false);
            for (FieldOption ofo : field.options) {
                if (ofo.name.equals("Y")) {
                    ofo.selected = false;
                } else {
                    ofo.selected = true;
                }
            }
            this.announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s not checked", field.title));
        }
    }

    /**
     * Reads only the first option flagged selected and returns an empty map if none is. The option
     * value goes under field.name. A second key is made from field.name with "_ids" replaced by
     * "s", so "relative_ids" gives "relatives", and it holds the value in options mode and the
     * option text otherwise. When field.name has no "_ids", both keys are the same and the second
     * put replaces the first.
     */
    @Override
    public HashMap<String, Object> getFieldValue() {
        HashMap<String, Object> value = new HashMap<>();
        for (FieldOption fo : field.options) {
            if (!fo.selected) continue;
            String field_name = field.name.replace("_ids", "s");
            
            value.put(field.name, fo.value);
            // values of the form "[a,b]" are sent as a two-element list
            if (fo.value.contains("[")) {
                ArrayList<String> values = new ArrayList<>();
                // Example: the value "[3,7]" becomes the list "3" and "7", split at the first
                // comma and with the brackets dropped.
                values.add(fo.value.substring(1, fo.value.indexOf(",")));
                values.add(fo.value.substring(fo.value.indexOf(",") + 1, fo.value.length() - 1));
                value.put(field.name, values);
            }
            if (field.params.contains("TDFieldOptionIncludesOptions")) {
                value.put(field_name, fo.value);
                if (fo.value.contains("[")) {
                    ArrayList<String> options = new ArrayList<>();
                    options.add(fo.value.substring(1, fo.value.indexOf(",")));
                    options.add(fo.value.substring(fo.value.indexOf(",") + 1, fo.value.length() - 1));
                    value.put(field_name, options);
                }
            } else {
                value.put(field_name, fo.text);
            }
            break;
        }
        return value;
    }

    /**
     * Takes a HashMap and reads the entry under field.name. A list is joined back into the "[a,b]"
     * form that getFieldValue splits, skipping any item that is not a String; a String is used as
     * it is, and any other type is ignored. Only the first option whose value equals the result is
     * applied, and if none matches nothing changes.
     */
    @Override
    public void setFieldValue(Object newValue) {
        if (!(newValue instanceof HashMap)) {
            return;
        }
        Object hashValue = ((HashMap) newValue).get(field.name);
        if (hashValue == null) return;
        String value;
        if (hashValue instanceof ArrayList) {
            value = "[";
            ArrayList<String> arr = (ArrayList<String>) hashValue;
            for (int i = 0; i < arr.size(); i++) {
                Object val = arr.get(i);
                if(!(val instanceof String)) continue;
                value += (String) val;
                if (i != arr.size() - 1) {
                    value += ",";
                }
            }
            value += "]";
        }
        else if (hashValue instanceof String){
            value = (String) hashValue;
        } else {
            return;
        }
        for (FieldOption fo : field.options) {
            if (fo.value.equals(value)) {
                field.text = fo.text;
                if (field.params.contains("TDFieldOptionIncludesOptions") ||
                        field.params.contains("TDFieldOptionIsFamilyHistory") ) {
                    if (field.params.contains("TDFieldOptionIsFamilyHistory")) {
                        updateTitleLabel();
                    } else if (field.params.contains("TDFieldOptionIncludesOptions")) {
                        updateTitleLabel();
                    }
                }
                // In plain mode the checked state follows whether the matched option is named
                // "Y". Every option whose text equals field.text is then marked selected.
                boolean selected = (isFamilyHistory || hasOptions)
                        ? field.text.length() > 0 : fo.name.equals("Y");
                checkButton.setSelected(selected);
                if (selected) {
                    checkButton.setImageResource(R.drawable.icn_ok);
                    checkButton.setSelected(true);
                } else {
                    checkButton.setImageResource(android.R.color.transparent);
                    checkButton.setSelected(false);
                }
                for (FieldOption fo2 : field.options) {
                    // Marks every option whose text equals the matched text as selected and clears
                    // all the others.
                    fo2.selected = field.text.equals(fo2.text) ? true : false;
                }
                break;
            }
        }
    }

    @Override
    public void conditionalFieldAction() {
    }
}
