/*
 * Builds a tappable button field: an optional tinted drawable icon followed by an optional bold
 * title, in a LinearLayout whose width, weight, gravity and margins come from the field's params
 * and padding. Taps on either child go to the field's clickActionListener if one is set. The view
 * holds no value, so the FieldValueHandler getters return null or zero and the setters do nothing.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

public final class CustomButton extends LinearLayout implements FieldValueHandler
{
    private Field field;
    private FormTextLabelTextView labelView;

    /**
     * Button view
     */
    public CustomButton(Activity act, Field field)
    {
        super(act);

        this.field = field;
        // Set before the early return below, so the field refers to this view even when it stays
        // empty.
        this.field.view = this;
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        LinearLayout.LayoutParams params;
        int width = LayoutParams.WRAP_CONTENT;
        float weight = 0;

        // Footer buttons drop only the left base margin.
        if (field.isFooter())
        {
            leftMargin = 0;
        }

        // the calendar button is not set up below API 17
        if (field.name != null &&
                field.name.equals("calendarButton") &&
                android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // Below API 17 a calendarButton stops here, leaving an empty view without its own
            // layout params.
            return;
        }

        // Each size param sets width 0 with a fractional weight and drops both base margins, so in
        // a horizontal parent the button takes that share of the spare width; e.g.
        // TDFieldOptionThirdSize gives weight 0.333. If several are present, the last in the list
        // wins.
        for (String param : field.params)
        {
            if (param.equals("TDFieldOptionHalfSize"))
            {
                weight = (float) (1.0 / 2.0);
                width = 0;
                leftMargin = 0;
                rightMargin = 0;
            }
            else if (param.equals("TDFieldOptionThirdSize"))
            {
                weight = (float) (1.0 / 3.0);
                width = 0;
                leftMargin = 0;
                rightMargin = 0;
            }
            else if (param.equals("TDFieldOptionTwoThirdsSize"))
            {
                weight = (float) (2.0 / 3.0);
                width = 0;
                leftMargin = 0;
                rightMargin = 0;
            }
        }

        float density = getResources().getDisplayMetrics().density;

        params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.weight = weight;

        // Center wins over right and right over left; with none of them the gravity is left unset.
        if (field.params.contains("TDFieldOptionCenter"))
        {
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        else if (field.params.contains("TDFieldOptionRight"))
        {
            params.gravity = Gravity.RIGHT;
        }
        else if (field.params.contains("TDFieldOptionLeft"))
        {
            params.gravity = Gravity.LEFT;
        }

        // Padding is in dp and is converted to pixels before being added to the base margins; e.g.
        // padding.left 8 at density 2 adds 16 px. The top also adds field.topMargin, which is used
        // as pixels.
        params.setMargins(leftMargin + (Math.round(field.padding.left * density)),
                Math.round(field.padding.top * density) + field.topMargin,
                rightMargin + (Math.round(field.padding.right * density)),
                Math.round(field.padding.bottom * density));
        setLayoutParams(params);

        if (!field.image.isEmpty())
        {
            ImageView imageView = new ImageView(act);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The image name is lowercased with dashes turned into underscores to find a drawable,
            // e.g. "Icon-Close" looks up icon_close; if none exists the id is 0 and the ImageView
            // is still added, empty.
            int res = act.getResources().getIdentifier(field.image.toLowerCase(java.util.Locale.ROOT).replace("-", "_"), "drawable", act.getPackageName());

            if (res != 0)
            {
                imageView.setImageResource(res);
            }

            if (!field.color.isEmpty())
            {
                imageView.setColorFilter(ColorUtils.colorForColorString(act, field.color));
            }
            else
            {
                imageView.setColorFilter(Color.BLACK);
            }

            // clickListener is set by an instance field initializer, which runs before the
            // constructor body, so it is already non-null here.
            imageView.setOnClickListener(clickListener);

            imageView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

            addView(imageView);
        }

        if (!field.title.isEmpty())
        {
            labelView = new FormTextLabelTextView(act, field);
            labelView.setText(field.title);
            labelView.setDefaultKerning();
            labelView.setOnClickListener(clickListener);
            addView(labelView);

            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The title sits 10 dp to the right of the icon and is centered vertically.
            params.leftMargin = Math.round(10 * density);
            params.gravity = Gravity.CENTER_VERTICAL;
            labelView.setLayoutParams(params);
        }

        setTextSize();
    }

    private void setTextSize()
    {
        // labelView exists only when the field has a title.
        if (labelView != null)
        {
            TDFont font = TDFonts.fieldBodyFont().inBold();
            TDFont.setFont(labelView, font);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (field.clickActionListener != null)
            {
                field.clickActionListener.onFieldClicked(field);
            }
        }
    };

    @Override
    public Object getFieldValue()
    {
        return null;
    }

    @Override
    public void setFieldValue(Object value) {}

    @Override
    public Field getField()
    {
        return field;
    }

    @Override
    public void onConfigurationChanged()
    {
        setTextSize();
    }

    @Override
    public int getBottomMargin()
    {
        return 0;
    }

    @Override
    public void conditionalFieldAction() {}
}
