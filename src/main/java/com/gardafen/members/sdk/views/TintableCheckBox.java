/*
 * Hand-drawn checkbox made of a rounded square and a check mark path, tinted with a named color.
 * Checking fades the mark in or out over 150 ms by animating the paint alpha that onDraw applies.
 * An error flag replaces the mark with a yellow dot, and disabling switches the border and mark to
 * fixed grays. Checking the box also notifies a CheckBoxFieldButton parent.
 */
package com.gardafen.members.sdk.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.gardafen.members.sdk.utils.ColorUtils;

public final class TintableCheckBox extends CompoundButton {
	///////////////////////////////////////////////////////////////////////////////////////////////
	// Ivars
	///////////////////////////////////////////////////////////////////////////////////////////////

	private float borderRadius;
	private RectF border;
	private Paint checkPaint;
	private Paint borderPaint;
	private Path checkMark;
    private Paint errorPaint;
	private int color;
	private ValueAnimator anim;
	/**
	 * Current alpha of the check mark, 0 to 255, written by the animation and applied in onDraw.
	 */
	private int checkPaintAlpha;
	private int size;
    private boolean errorStatus;
    private float errorRadius;

	///////////////////////////////////////////////////////////////////////////////////////////////
	// generic initializer
	///////////////////////////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("deprecation")
	public TintableCheckBox(final Context context, final String colorString) {
		super(context);
		
		//init variables
		borderPaint = new Paint();
		checkPaint = new Paint();
		checkMark = new Path();
        errorPaint = new Paint();
		
		// get color
		if (colorString.isEmpty()) {
			color = ColorUtils.colorForColorString(getContext(), "lightBlue");
		} else {
			color = ColorUtils.colorForColorString(getContext(), colorString);
		}
		
		// do dimens
		final float density = getResources().getDisplayMetrics().density;
		
		// build checkmark path
		checkMark.moveTo( 8.75f * density, 13.6f * density);
		checkMark.lineTo(11.90f * density, 16.1f * density);
		checkMark.lineTo(16.63f * density,  9.5f * density);
		
		//settings
		int padding = Math.round(12.5f * density);
		borderRadius = 3.0f * density;
		float borderThickness = 1.8f * density;
		size = Math.round(25*density);
        errorRadius = 5*density;
		
		// The width is the 25dp box plus 12.5dp of extra space to its right; the height is the box
		// alone.
		setLayoutParams(new ViewGroup.LayoutParams(size + padding, size));

		// Insets the border by half the stroke so the stroke stays inside the box: at density 2, a
		// 3.6 px stroke gives a rect from 1.8 to 48.2 in a 50 px box.
		final float inset = borderThickness / 2f;
		border = new RectF(inset, inset, size - inset, size - inset);

		//border
		borderPaint.setStrokeWidth(borderThickness);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);

		//check mark
		checkPaint.setStrokeWidth(2.75f * density);
		checkPaint.setStyle(Paint.Style.STROKE);
		checkPaint.setAntiAlias(true);
		checkPaint.setStrokeCap(Paint.Cap.ROUND);
		checkPaint.setStrokeJoin(Paint.Join.ROUND);

        errorPaint.setColor(ColorUtils.errorYellowColor(context));
        errorPaint.setAntiAlias(true);
		setBorderPaintColor();
	}

    public boolean getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(boolean status) {
        errorStatus = status;
        invalidate();
    }

	///////////////////////////////////////////////////////////////////////////////////////////////
	// Draw
	///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onDraw(final Canvas canvas) {
		// Applies the animated alpha each frame; when unchecked the path is still drawn, at alpha
		// 0.
		checkPaint.setAlpha(checkPaintAlpha);
		canvas.drawRoundRect(border, borderRadius, borderRadius, borderPaint);

        if(errorStatus) {
            // The error dot is centered in the box and drawn instead of the mark.
            canvas.drawCircle(size/2f, size/2f, errorRadius, errorPaint);
        }
        else
		    canvas.drawPath(checkMark, checkPaint);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		// Re-tints after every enabled change.
		setBorderPaintColor();
	}

	private void setBorderPaintColor() {
		// Enabled uses the field color for the border and a black mark; disabled uses fixed grays.
		if (isEnabled()) {
			borderPaint.setColor(color);
            checkPaint.setColor(0xff000000);
        } else {
			borderPaint.setColor(0xffb3b3b3);
            checkPaint.setColor(0xff666666);
        }
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// Set Checked, Animation and event dispatch
	///////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void setChecked(final boolean checked) {
		super.setChecked(checked);
		
		// Only checking notifies the parent; unchecking does not.
		if (checked && getParent() instanceof CheckBoxFieldButton) {
			//send notification
			
			((CheckBoxFieldButton)getParent()).didSelectCheckbox();
		}
		
		// Before the constructor has created checkPaint, the alpha is set directly with no
		// animation.
		if (checkPaint == null) {
			checkPaintAlpha = checked ? 255 : 0;
			return;
		}
		
		// A running fade is cancelled so that two animators don't both write the alpha; the new
		// fade starts from the full opposite value, not the current alpha.
		if (anim != null && anim.isRunning()) {
			anim.cancel();
		}
		
		int value1 = 0;
		int value2 = 255;
		if (!checked) {
			value1 = 255;
			value2 = 0;
		}
		
		anim = ValueAnimator.ofInt(value1, value2);
		anim.setDuration(150);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator animation) {
				checkPaintAlpha = (Integer)animation.getAnimatedValue();
				invalidate();
			}
		});
		anim.start();
	}
}
