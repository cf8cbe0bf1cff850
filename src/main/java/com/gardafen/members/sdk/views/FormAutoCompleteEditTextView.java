/*
 * Offers the option texts of a field as type-ahead suggestions and maps the typed text back to an
 * option value. Picking a suggestion, or releasing Back before the keyboard handles it, ends the
 * entry through the deactivation listener. An error is shown by marking both this view and its
 * container activated.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that suggests the field's options as the user types; its value is valid only when
 * it is one of them.
 */
public class FormAutoCompleteEditTextView extends AutoCompleteTextView {

    public interface DeactivationListener {
        void onDeactivate();
    }

    private final Field field;
    private final FormTextFieldContainer container;
    private DeactivationListener deactivationListener;

    public FormAutoCompleteEditTextView(Context context, BaseViewController controller, Field field,
                                        FormTextFieldContainer container) {
        super(context);
        this.field = field;
        this.container = container;
        List<String> texts = new ArrayList<>();
        for (FieldOption o : field.options) texts.add(o.text);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, texts));
        // Suggestions appear from the first typed character on.
        setThreshold(1);
        setOnItemClickListener((parent, view, position, id) -> deactivate());
    }

    /** Back while typing ends the entry. */
    @Override
    public boolean onKeyPreIme(int keyCode, android.view.KeyEvent event) {
        // Only the key release counts, so one Back press reports one deactivation; super still
        // runs, so the key is still passed on.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) deactivate();
        return super.onKeyPreIme(keyCode, event);
    }

    private void deactivate() {
        if (deactivationListener != null) deactivationListener.onDeactivate();
    }

    public void setOnDeactivatedListener(DeactivationListener listener) {
        this.deactivationListener = listener;
    }

    public Field getField() {
        return field;
    }

    /** The value of the option whose text was entered, or the text itself. */
    public Object getFieldValue() {
        String text = getText().toString();
        // Matching ignores case and the first matching option wins: with an option "Yes" of value
        // "1", typing "yes" yields "1", while "maybe" is returned as typed.
        for (FieldOption o : field.options) {
            if (o.text.equalsIgnoreCase(text)) return o.value;
        }
        return text;
    }

    public boolean isValidOption() {
        String text = getText().toString();
        // This uses the same case-insensitive match as getFieldValue, so for any valid text
        // getFieldValue returns an option value.
        for (FieldOption o : field.options) {
            if (o.text.equalsIgnoreCase(text)) return true;
        }
        return false;
    }

    /** Filters the suggestions by the text entered. */
    public void filterField() {
        performFiltering(getText(), 0);
    }

    public void setErrorStatus() {
        // The container is marked as well, so that both views carry the error state.
        setActivated(true);
        if (container != null) container.setActivated(true);
    }
}
