/*
 * Shows one list entry: a marker text view (a bullet by default) that is 30 units wide with
 * right-aligned text, and a text view built from the option's text and links. Both sit in a
 * FrameLayout, and the text's left margin pushes it past the marker plus 10 units of padding.
 * Callers that change the marker's text must call updateLayout again, because the width adjustment
 * depends on that text.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;

public final class ListItemView extends FrameLayout {
    FormTextLabelTextView listItemText;
    FormTextLabelTextView listItemIcon;

    public ListItemView(Context context, FieldOption option, BaseViewController controller) {
        super(context);

        listItemIcon = new FormTextLabelTextView(getContext());
        // Default marker; updateLayout narrows its width while it is a bullet.
        listItemIcon.setText("\u2022"); //bullet
        addView(listItemIcon);

        // A new Field holds only the option's title and links, so the text view gets no other
        // settings from the list's field.
        Field field = new Field();
        field.title = option.text;
        field.links = option.links;
        listItemText = new FormTextLabelTextView(context,field, controller);
        addView(listItemText);

        updateLayout();
    }

    public void updateLayout() {
        FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // (10 + 30) units times density; at 2.0 the text starts 80 px from the left.
        textViewParams.leftMargin = Math.round((listItemPadding() + iconWidth()) * getResources().getDisplayMetrics().density);
        listItemText.setLayoutParams(textViewParams);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(Math.round(this.iconWidth() * this.getResources().getDisplayMetrics().density), FrameLayout.LayoutParams.WRAP_CONTENT);
        listItemIcon.setLayoutParams(iconParams);
        listItemIcon.setGravity(Gravity.RIGHT);

        // A bullet's width is cut by 3 units, from 60 px to 54 px at density 2.0, so the bullet
        // sits slightly further from the text. Numbered markers keep the full width.
        if (listItemIcon.getText().equals("\u2022")) {
            listItemIcon.getLayoutParams().width -= Math.round(3 * getResources().getDisplayMetrics().density);
        }

    }

    public float iconWidth() {
        return 30;
    }

    public float listItemPadding() {
        return 10;
    }

}
