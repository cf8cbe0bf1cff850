/*
 * Builds one row of a settings list as a button with a drawn outline whose corners depend on its
 * neighbours. The constructor reads the Field to set the outline colour, margins, title colour,
 * icon tint and an optional status label from the first option. When the row before it is also a
 * SettingsButton that is not marked last, the two rows are joined: the earlier row loses its
 * bottom corners and this row loses its top corners. onMeasure records the size, stroke width and
 * corner radius and clears the cached path. onDraw then rebuilds the path lazily from those values
 * and the corner flags.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

public final class SettingsButton extends CallToActionButton {
    private Field     field;
    private TextView  rightLabel;
    private TextView  statusLabel;
    private Paint     borderPaint = new Paint();
    /**
     * The last measured size; a change between measures is what triggers the path to be rebuilt.
     */
    private int       width, height;
    private boolean   noTopCorners;
    private boolean   noBottomCorners;
    private float     borderWidth, cornerRadius;
    /**
     * Cached outline; null means it must be rebuilt from the current size and corner flags before
     * the next draw.
     */
    private Path      path;
    private int       textColor = 0xff000000;

    public SettingsButton(Context context, Field field) {
        super(context, field);
        this.field = field;

        setWillNotDraw(false);
        // With no Field, only drawing is enabled and no styling, margins or stacking are set up.
        if (field == null) {
            return;
        }

        int topMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator);
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // Footer rows span the full width with no side margin.
        if (field.isFooter()) {
            sideMargin = 0;
        }

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.MITER);

        // An empty colour string means a grey outline; any other value is resolved through
        // ColorUtils.
        if (field.color.isEmpty()) {
            borderPaint.setColor(0xffA9A9A9);
        } else {
            borderPaint.setColor(ColorUtils.colorForColorString(context, field.color));
        }

        // Padding values are in density-independent units and are scaled here, while
        // field.topMargin is added as is. The top margin is reduced by one separator height; for
        // example, at density 2 with padding.left 8 and a side margin of 16, the left margin is 16
        // + 16 = 32.
        layoutParams.setMargins(sideMargin + Math.round(field.padding.left * ApiInstance.density),
                                -topMargin + Math.round(field.padding.top * ApiInstance.density) + field.topMargin,
                                sideMargin + Math.round(field.padding.right * ApiInstance.density),
                                Math.round(field.padding.bottom * ApiInstance.density));
        setLayoutParams(layoutParams);

        if (!field.textColor.isEmpty()) {
            textColor = ColorUtils.colorForColorString(context, field.textColor);
        }

        if (!field.title.isEmpty()) {
            label.setText(field.title);
            label.setTextColor(textColor);
            setTextSize();

            // During automated testing, tests can find the row by a description built from its
            // name and upper-case title.
            if (ApiInstance.isAutomatedTesting) {
                setContentDescription("_CallToActionButton_" + field.name + "|" + field.title.toUpperCase());
            }
        }

        // The icon is tinted light grey by default, or with the field's text colour when one is
        // given.
        if (field.textColor.isEmpty()) {
            icon.setColorFilter(ColorUtils.colorForColorString(context, "lightGray"));
        } else {
            icon.setColorFilter(ColorUtils.colorForColorString(context, field.textColor));
        }

        // The pair holds the previous field and its view; the cast to SettingsButton below depends
        // on the instanceof check in shouldStackBelowView.
        Pair previousField = Misc.getPreviousField(field);
        if (shouldStackBelowView((Field) previousField.first, (View) previousField.second)) {
            ((SettingsButton) previousField.second).removeBotCorners();
            removeTopCorners();
        }

        // Only the first option is used; if its text is empty the constructor stops here and no
        // status label is made.
        if (field.options.size() > 0) {
            FieldOption option = field.options.get(0);
            if (option.text.isEmpty()) {
                return;
            }

            statusLabel = new TextView(context);
            statusLabel.setBackgroundColor(0xFF00FFFF);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.rightMargin = Math.round(10 * ApiInstance.density);
            // Places the status text just left of the icon, 10 dp away, centred vertically.
            lp.addRule(RelativeLayout.LEFT_OF, icon.getId());
            statusLabel.setLayoutParams(lp);
            statusLabel.setText(option.text);
            statusLabel.setTextColor(getResources().getColor(R.color.lightGreenColor));

            setTextSize();
            addView(statusLabel);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Stroke width and corner radius are recomputed, and the path cleared, only when the
        // measured size changes.
        if (width != getMeasuredWidth() || height != getMeasuredHeight()) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();

            borderWidth = getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator);
            borderPaint.setStrokeWidth(borderWidth);
            cornerRadius = 8 * ApiInstance.density;
            path = null;
        }
    }

    /**
     * Each corner change also resets the background drawable.
     */
    private void removeTopCorners() {
        noTopCorners = true;
        setButtonBackground();
    }

    private void removeBotCorners() {
        noBottomCorners = true;
        setButtonBackground();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (path == null) {
            buildPath();
        }
        canvas.drawPath(path, borderPaint);
    }

    private void buildPath() {
        // A stroke paint draws half its width on each side of the path, so half the stroke width
        // is what the path builders receive.
        float adjustedBorderWidth = borderWidth / 2;
        if (noTopCorners) {
            // When both flags are set, the no-corners path built below replaces this one, giving a
            // square-cornered middle row.
            this.path = FormTextFieldContainer.buildPathNoTopCorners(width, height, adjustedBorderWidth, cornerRadius);

            if (noBottomCorners) {
                this.path = FormTextFieldContainer.buildPathNoCorners(width, height, adjustedBorderWidth);
            }
        } else if (noBottomCorners) {
            this.path = FormTextFieldContainer.buildPathNoBotCorners(width, height, adjustedBorderWidth, cornerRadius);
        } else {
            this.path = FormTextFieldContainer.buildDefaultPath(width, height, adjustedBorderWidth, cornerRadius);
        }
    }

    private void setButtonBackground() {
        setBackgroundResource(R.drawable.settings_button);
    }

    @Override
    public int getBottomMargin() {
        //If it's the last field in the list, it needs a margin to create separation
        if (field.params.contains("TDFieldOptionIsLast")) {
            return getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_bottom_padding);
        }

        //Ignore margins in any other case
        return 0;
    }

    @Override
    public void onConfigurationChanged() {
        setTextSize();
    }

    /**
     * Each label is restyled only if it exists; the status label uses the bold body font.
     */
    private void setTextSize() {
        if (rightLabel != null) {
            TDFont.setFont(rightLabel, TDFonts.fieldBodyFont());
        }
        if (label != null) {
            TDFont.setFont(label, TDFonts.fieldBodyFont());
        }
        if (statusLabel != null) {
            TDFont.setFont(statusLabel, TDFonts.fieldBodyFont().inBold());
        }
    }

    public void updateRightLabel(String text, int color, boolean isBold) {
        // The right label is created on first use, placed left of the icon when there is one, with
        // a 10 dp right margin.
        if (rightLabel == null) {
            rightLabel = new TextView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            if (icon != null) {
                lp.addRule(RelativeLayout.LEFT_OF, icon.getId());
            }
            lp.setMargins(0, 0, Math.round(10 * getResources().getDisplayMetrics().density), 0);
            rightLabel.setLayoutParams(lp);
            addView(rightLabel);
            setTextSize();
        }
        rightLabel.setText(text);
        rightLabel.setTextColor(color);

        final TDFont font = TDFonts.fieldBodyFont();
        // This typeface choice is set after the body font, so the right label ends in bold or
        // light.
        if (isBold) {
            rightLabel.setTypeface(font.inBold().getTypeface());
        } else {
            rightLabel.setTypeface(font.inLight().getTypeface());
        }
    }

    private boolean shouldStackBelowView(Field field, View prevView) {
        // The field passed in is the previous row's field; stacking needs a SettingsButton before
        // this row that is not marked as last.
        return prevView instanceof SettingsButton && !field.params.contains("TDFieldOptionIsLast");
    }

    @Override
    public void startActivityIndicatorView() {
        super.startActivityIndicatorView();
        // The spinner's background is set fully transparent so the row's outline shows through.
        spinner.setBackgroundColor(0x00000000);
    }
}
