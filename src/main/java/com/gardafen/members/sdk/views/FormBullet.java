/*
 * Draws one status bullet in a form: a filled circle on the left with a short title centred inside
 * it, a body label beside it and, when present, a status-change date under that label. The
 * constructor builds every child view once, in a fixed order, from the Field it is given and the
 * optional "field_data" JSON held in its data map, then registers itself as that field's view. A
 * named drawable can replace the title in the circle with a white check image, and a sub-status
 * flag draws a smaller circle with no title. The bullet holds no value, so its FieldValueHandler
 * methods report nothing.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

import org.json.JSONObject;

final public class FormBullet
        extends RelativeLayout
        implements FieldValueHandler {

    /**
     * Base side margin in pixels; the constructor adds it to both the left and the right field
     * padding.
     */
    private int hMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
    /**
     * Title text shown inside the circle. It is hidden when a check image is added or when the
     * bullet is a sub-status.
     */
    private TextView circleLabel = new TextView(getContext());
    /**
     * Body text placed to the right of the circle; setUpdatedLabel positions the date label below
     * it.
     */
    private TextView subLabel = new TextView(getContext());
    /**
     * Fill for the circle drawn in onDraw, set up with the field's colour at the end of the
     * constructor.
     */
    private Paint circlePaint = new Paint();
    /**
     * Side of the square, in pixels, that holds the circle, the title and any check image; label
     * left margins are computed from it.
     */
    private int size;
    private Field tdField;
    private JSONObject fieldData = null;
    /**
     * Read from field_data; it switches onDraw to a fixed 18dp radius and hides the circle title.
     */
    private boolean isSubStatus;

    public FormBullet(Context context, Field field) {
        super(context);
        tdField = field;
        tdField.view = this;
        size = getResources().getDimensionPixelSize(R.dimen.gardafen_form_bullet_height);
        // Only a JSONObject is used; any other value or a missing key leaves fieldData null and
        // isSubStatus false, and then no date label is added.
        Object data = field.data.get("field_data");
        if (data != null && data instanceof JSONObject) {
            fieldData = (JSONObject) data;
            isSubStatus = fieldData.optBoolean("isSubStatus");
        }
        // A ViewGroup skips onDraw by default, so without this the circle would never be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lparams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Field padding is in dp and is scaled by density. Example: hMargin 32px, padding.left 8,
        // density 2 gives a left margin of 32 + 16 = 48px.
        lparams.setMargins(hMargin + Math.round(field.padding.left * density),
                Math.round(field.padding.top * density),
                hMargin + Math.round(field.padding.right * density),
                Math.round(field.padding.bottom * density));
        setLayoutParams(lparams);
        // setSubLabel must run before setUpdatedLabel, which gives subLabel an id and anchors the
        // date below it. setCheckMark runs last because it hides circleLabel and adds its image on
        // top.
        setCircleLabel();
        setSubLabel();
        setUpdatedLabel();
        setCheckMark();
        int color = ColorUtils.colorForColorString(context, field.color);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(color);
    }

    /**
     * Maps the field's image name to a drawable in this package by lowercasing it and turning '-'
     * into '_', so "Icon-Done" is looked up as "icon_done". An empty name, or one that
     * getIdentifier cannot resolve (it returns 0), leaves the circle title showing.
     */
    private void setCheckMark() {
        if (tdField.image.isEmpty()) {
            return;
        }
        int imageId = getResources().getIdentifier(
                tdField.image.toLowerCase(java.util.Locale.ROOT).replace("-", "_"),
                "drawable",
                getContext().getPackageName());
        if (imageId == 0) {
            return;
        }
        circleLabel.setVisibility(View.GONE);
        ImageView checkmark = new ImageView(getContext());
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(size, size);
        rlp.addRule(CENTER_VERTICAL);
        checkmark.setScaleType(ImageView.ScaleType.CENTER);
        checkmark.setLayoutParams(rlp);
        checkmark.setImageResource(imageId);
        // Tints the image white so it stands out on the coloured circle, the same colour as the
        // title it replaces.
        checkmark.setColorFilter(Color.WHITE);
        addView(checkmark);
    }

    private void setUpdatedLabel() {
        if (fieldData == null) {
            return;
        }
        // optString returns "" for a missing key, so the empty check below also covers an absent
        // date.
        String statusDate = fieldData.optString("formattedStatusChangeDate");
        if (statusDate.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        TextView updated = new TextView(getContext());
        updated.setText(statusDate);
        updated.setTextColor(Color.BLACK);
        TDFont.setFont(updated, TDFonts.lightFont());
        RelativeLayout.LayoutParams rlp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // subLabel has no id of its own, and RelativeLayout.BELOW needs one to anchor the date
        // label under it.
        subLabel.setId(View.generateViewId());
        rlp.addRule(RelativeLayout.BELOW, subLabel.getId());
        // Same left offset as subLabel, so the date lines up with the body text. Example: size
        // 40px at density 2 gives 40 + 24 = 64px.
        rlp.leftMargin = size + Math.round(12 * density);
        rlp.topMargin = Math.round(5 * density);
        updated.setLayoutParams(rlp);
        addView(updated);
    }

    private void setSubLabel() {
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams rlp =
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlp.leftMargin = size + Math.round(12 * density);
        rlp.topMargin = Math.round(5 * density);
        subLabel.setLayoutParams(rlp);
        subLabel.setTextColor(Color.BLACK);
        TDFont.setFont(subLabel, TDFonts.fieldBodyFont());
        // With empty text the label is still added, so the date label always has an anchor.
        if (!tdField.text.isEmpty()) {
            subLabel.setText(tdField.text);
        }
        addView(subLabel);
    }

    private void setCircleLabel() {
        // Same size × size square that onDraw fills, so the centred title sits in the middle of
        // the circle.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(size, size);
        rlp.addRule(CENTER_VERTICAL);
        circleLabel.setLayoutParams(rlp);
        circleLabel.setTextColor(Color.WHITE);
        circleLabel.setGravity(Gravity.CENTER);
        TDFont.setFont(circleLabel, TDFonts.fieldHeaderFont());
        if (!tdField.title.isEmpty()) {
            circleLabel.setText(tdField.title);
        }
        addView(circleLabel);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's centre is x = size/2 and half the view's height, so it tracks the bullet's
        // row height. By default it fills the square; a sub-status uses 18dp instead, for example
        // 54px at density 3.
        float radius = size / 2f;
        if (isSubStatus) {
            radius = 18 * getResources().getDisplayMetrics().density;
            circleLabel.setVisibility(View.GONE);
        }
        // View.draw runs onDraw before it draws the children, so the circle sits behind the title
        // and any check image.
        canvas.drawCircle(size / 2f, getHeight() / 2f, radius, circlePaint);
    }

    @Override
    public Field getField() {
        return tdField;
    }

    @Override
    public void setFieldValue(Object value) {

    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public void conditionalFieldAction() {

    }
}
