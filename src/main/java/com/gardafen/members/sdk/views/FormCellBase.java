/*
 * Shared base for checkable form rows built in a RelativeLayout. The constructor records the
 * activity, the field and the screen density, and registers the cell as the field's view.
 * Subclasses then call the protected builders in order. checkButton must exist before
 * addTitleLabel if the title is to stop at the button, and titleLabel must exist before
 * addBottomBorder, which aligns to its id. setLayoutParams turns the field's dp padding and option
 * flags into margins for the parent LinearLayout.
 */
package com.gardafen.members.sdk.views;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

public abstract class FormCellBase
        extends RelativeLayout
        implements FieldValueHandler {

    protected TextView titleLabel;
    protected View bottomBorder;
    public ImageView checkButton;
    /**
     * Used as the context for the child views and for pixDimen lookups of dimension resources.
     */
    protected MainActivity mainAct;
    protected Field field;
    /**
     * Pixels per dp, used to scale the field padding and fixed offsets.
     */
    protected float density;

    public FormCellBase(MainActivity mainAct, Field field) {
        super(mainAct);
        this.density = mainAct.getResources().getDisplayMetrics().density;
        this.mainAct = mainAct;
        this.field = field;
        field.view = this;
    }

    /**
     * Left, right and top margins add the field padding, scaled by density, to a base side margin.
     * The bottom margin is the scaled bottom padding minus the separator thickness. Example:
     * bottom padding 10 at density 2 with a 2px separator gives 18px.
     */
    protected void setLayoutParams() {
        int hMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        int bMargin = Math.round(field.padding.bottom * density) - getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator);
        // The footer check comes after the indent check, so a footer gets no side margin even when
        // it is also indented.
        if (field.params.contains("TDFieldOptionIndent")) {
            hMargin *= 2;
        }
        if (field.isFooter()) {
            hMargin = 0;
        }
        // This branch writes field.topMargin on the shared Field, which the top margin below
        // reads. Only the first cell of a dropdown-conditional group gets the text-field vertical
        // margin, and every cell in the group gets it as its bottom margin.
        if (field.params.contains("TDFieldOptionDropdownConditionalSwitch")) {
            if (!field.params.contains("TDFieldOptionDropdownFirst")) {
                field.topMargin = 0;
            } else {
                field.topMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_form_text_field_vertical_margin);
            }
            bMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_form_text_field_vertical_margin);
        }
        LinearLayout.LayoutParams lparams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lparams.setMargins(
                hMargin + Math.round(field.padding.left * density),
                field.topMargin + Math.round(field.padding.top * density),
                hMargin + Math.round(field.padding.right * density),
                bMargin
        );
        setLayoutParams(lparams);
    }

    /**
     * With no position rules the line sits at the cell's top-left and spans its full width.
     */
    protected void addTopBorder() {
        View topBorder = new View(mainAct);
        RelativeLayout.LayoutParams rlp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelOffset(R.dimen.gardafen_general_separator)
                );
        topBorder.setLayoutParams(rlp);
        topBorder.setBackgroundColor(getResources().getColor(R.color.secondaryGrayColor));
        addView(topBorder);
    }

    /**
     * Needs addTitleLabel to have run first, because the border aligns its bottom edge with
     * titleLabel's bottom.
     */
    protected void addBottomBorder() {
        bottomBorder = new View(mainAct);
        bottomBorder.setId(R.id.cell_bottom_border);
        RelativeLayout.LayoutParams rlp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelOffset(R.dimen.gardafen_general_separator)
                );
        rlp.addRule(RelativeLayout.ALIGN_BOTTOM, titleLabel.getId());
        bottomBorder.setLayoutParams(rlp);
        bottomBorder.setBackgroundColor(getResources().getColor(R.color.secondaryGrayColor));
        addView(bottomBorder);
    }

    /**
     * If checkButton is set, the title is laid out to the left of it. Otherwise a 20dp right
     * margin keeps the text off the edge. The minimum height and centre-vertical gravity keep
     * single-line rows at the standard cell height.
     */
    protected void addTitleLabel() {
        titleLabel = new TextView(mainAct);
        titleLabel.setMinimumHeight(mainAct.pixDimen(R.dimen.gardafen_cell_height));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (checkButton != null) {
            rlp.addRule(RelativeLayout.LEFT_OF, checkButton.getId());
        } else {
            rlp.rightMargin = Math.round(density * 20);
        }
        int tpadding = getResources().getDimensionPixelSize(R.dimen.gardafen_cell_title_padding);
        titleLabel.setPadding(tpadding, tpadding, tpadding, tpadding);
        titleLabel.setEllipsize(TextUtils.TruncateAt.END);
        titleLabel.setId(R.id.cell_check_title_label);
        titleLabel.setLayoutParams(rlp);
        setTextSize();
        titleLabel.setTextColor(Color.BLACK);
        titleLabel.setGravity(Gravity.CENTER_VERTICAL);
        // setLetterSpacing exists only from API 21, so earlier versions keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleLabel.setLetterSpacing(Misc.getDefaultLetterSpacing(getContext()));
        }
        addView(titleLabel);
    }

    /**
     * Kept separate so onConfigurationChanged can reapply the body font after a configuration
     * change.
     */
    private void setTextSize() {
        TDFont.setFont(titleLabel, TDFonts.fieldBodyFont());
    }

    /**
     * Only a cell flagged as the last in its group asks for extra space below it.
     */
    @Override
    public int getBottomMargin() {
        if (field.params.contains("TDFieldOptionIsLast")) {
            return getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_bottom_padding);
        }
        return 0;
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public void onConfigurationChanged() {
        setTextSize();
    }
}
