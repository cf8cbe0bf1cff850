/*
 * Lays out a vertical group of checkboxes for one form field: an optional title, an optional
 * divider, then one CheckBoxFieldButton per option. Each button is linked from its option's view
 * and from optionFields under the option's name, and later methods reach buttons through either
 * path. getFieldValue and setFieldValue convert between the buttons and one of three value shapes,
 * chosen by the field's params. isValid, allSelected, setErrorStatus and didSelectCheckbox handle
 * validation and error display across all the buttons.
 */
package com.gardafen.members.sdk.views;

import android.view.View;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FormCheckboxContainer extends LinearLayout implements FieldValueHandler {

    private Field field;
    /**
     * After construction this holds the button for the last option, or null when there are no
     * options; the agreement value reads from it.
     */
    private CheckBoxFieldButton checkbox;
    /**
     * Keyed by option name, so when options share a name only the last one stays here, though each
     * option still keeps its own view.
     */
    public Map<String, CheckBoxFieldButton> optionFields = new HashMap<String, CheckBoxFieldButton>();
    private FormTextLabelTextView labelView;

    public FormCheckboxContainer(final MainActivity mainAct, final BaseViewController baseViewController, final Field field) {
        super(mainAct);
        this.field = field;
        field.view = this;
        setOrientation(LinearLayout.VERTICAL);
        int margin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        float density = getResources().getDisplayMetrics().density;
        // Padding is scaled by density, the general margin is added on both sides, and
        // field.topMargin is added to the top unscaled, e.g. left padding 8 at density 2 with a 16
        // px margin gives 32 px.
        params.setMargins(Math.round(field.padding.left * density) + margin, Math.round(field.padding.top * density) + field.topMargin,
                Math.round(field.padding.right * density) + margin, Math.round(field.padding.bottom * density));
        setLayoutParams(params);

        // The title shows only when it is non-empty and the field lacks the hide-title param.
        if (!field.title.isEmpty() && !field.params.contains("TDFieldOptionHideTitle")) {
            labelView = new FormTextLabelTextView(mainAct);
            labelView.setText(field.title);
            setTextSize();
            labelView.setTextColor(ColorUtils.colorForColorString(mainAct, "darkGray"));
            addView(labelView);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            labelParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_checkbox_title_bottom_margin);
            labelView.setLayoutParams(labelParams);
        }

        if (field.params.contains("TDFieldOptionHasBottomDivider")) {
            View divider = new View(mainAct);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator));
            dividerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_checkbox_divider_bottom_margin);
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(getResources().getColor(R.color.secondaryGrayColor));
            addView(divider);
        }

        for (FieldOption option : field.options) {
            // Each option gets its own button, linked from the option and from the map before its
            // labels are set.
            checkbox = new CheckBoxFieldButton(this, mainAct, baseViewController, option);
            addView(checkbox);
            option.view = checkbox;
            optionFields.put(option.name, checkbox);
            checkbox.setLabels();
        }

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    private void setTextSize() {
        TDFont.setFont(labelView, TDFonts.fieldTitleLabelFont());
    }

    @Override
    public Field getField() {
        return field;
    }

    public CheckBoxFieldButton getCheckbox() {
        return checkbox;
    }

    @Override
    public Object getFieldValue() {
        Map<String, String> options = new HashMap<String, String>();
        // With the return-array param, the result is a list of the text of each checked option, in
        // option order, and no other param is checked.
        if (field.params.contains("TDFieldOptionReturnArray")) {
            List<String> values = new ArrayList<String>();
            for (FieldOption option : field.options) {
                if (option.view instanceof CheckBoxFieldButton) {
                    CheckBoxFieldButton cb = (CheckBoxFieldButton)option.view;
                    if (cb.isChecked()) {
                        values.add(option.text);
                    }
                }
            }
            return values;
        }

        // For an agreement, agreement_id (as a string, "0" when absent) and accepted are nested
        // under the field's name, e.g. {terms: {agreement_id: "12", accepted: true}}; accepted
        // reads only the last option's button.
        if (field.params.contains("TDFieldOptionIsAgreement") && field.view instanceof FormCheckboxContainer && field.action != null && field.action.data != null) {
            Map<String, Object> finalParam = new HashMap<String, Object>();
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("agreement_id", "" + field.action.data.optInt("agreement_id"));
            param.put("accepted", ((FormCheckboxContainer)field.view).getCheckbox().isChecked());
            finalParam.put(field.name, param);
            return finalParam;
        }

        // Otherwise each option name maps to Y or N, or to YES or NO with the full-bool param,
        // e.g. options a and b with only b checked give {a: N, b: Y}; this path requires every
        // option to have a CheckBoxFieldButton view.
        for (FieldOption option : field.options) {
            String retval = field.params.contains("TDFieldOptionReturnFullBool") ? "NO" : "N";
            if (((CheckBoxFieldButton)option.view).isChecked()) {
                retval = field.params.contains("TDFieldOptionReturnFullBool") ? "YES" : "Y";
            }
            options.put(option.name, retval);
        }
        return options;
    }

    @Override
    public void setFieldValue(Object value) {
        // Only a HashMap is read, and each string key is treated as an option name. A string value
        // turns its box on only if it equals the Y or YES token that getFieldValue writes, a
        // nested map uses its Boolean accepted entry, and anything else turns the box off.
        if (value instanceof HashMap) {
            HashMap vals = (HashMap)value;
            for (Object o : vals.keySet()) {
                if (!(o instanceof String)) {
                    continue;
                }
                String key = (String)o;
                Object val = vals.get(key);
                boolean setValue = false;
                if (val instanceof String) {
                    setValue = val.equals(field.params.contains("TDFieldOptionReturnFullBool") ? "YES" : "Y");
                } else if (val instanceof HashMap) {
                    Object subValue = ((HashMap)val).get("accepted");
                    if (subValue instanceof Boolean) {
                        setValue = (Boolean)subValue;
                    }
                }
                setCheckOnForOptionName(setValue, key);
            }
        }
    }

    @Override
    public void onConfigurationChanged() {
        if (labelView != null) {
            setTextSize();
        }
        for (String key : optionFields.keySet()) {
            CheckBoxFieldButton checkbox = optionFields.get(key);
            checkbox.onConfigurationChanged();
        }
    }

    /**
     * True as soon as any box is checked; with no options it is false.
     */
    public boolean isValid() {
        for (String key : optionFields.keySet()) {
            CheckBoxFieldButton cb = optionFields.get(key);
            if (cb.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every button reports itself valid; with no options it is true.
     */
    public boolean allSelected() {
        for (String key : optionFields.keySet()) {
            CheckBoxFieldButton cb = optionFields.get(key);
            if (!cb.isValid()) {
                return false;
            }
        }
        return true;
    }

    public void setErrorStatus() {
        // Marks only the buttons that are not valid and leaves valid ones as they are.
        for (FieldOption option : field.options) {
            CheckBoxFieldButton cb = (CheckBoxFieldButton)option.view;
            if (!cb.isValid()) {
                cb.setErrorStatus();
            }
        }
    }

    @Override
    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(R.dimen.gardafen_checkbox_bottom_padding);
    }

    /**
     * Sets every option with this name, so duplicate names all change; a name with no option does
     * nothing.
     */
    public void setCheckOnForOptionName(boolean setValue, String optionName) {
        for (FieldOption option : field.options) {
            if (option.name.equals(optionName) && option.view instanceof CheckBoxFieldButton) {
                CheckBoxFieldButton button = (CheckBoxFieldButton)option.view;
                button.setChecked(setValue);
            }
        }
    }

    @Override
    public void conditionalFieldAction() {

    }

    public void didSelectCheckbox(CheckBoxFieldButton checkboxButton) {
        // Clears a showing error on every button, not only on the one passed in.
        for (FieldOption option : field.options) {
            if (!(option.view instanceof CheckBoxFieldButton)) {
                continue;
            }
            CheckBoxFieldButton cb = (CheckBoxFieldButton)option.view;
            if (cb.isErrorShowing()) {
                cb.dismissErrorStatus();
            }
        }
    }

}
