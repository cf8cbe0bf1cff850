/*
 * Draws a chat message as a rounded bubble behind a text label, with an optional icon on the left
 * and a timestamp label at the bottom, all set up from a Field. The constructor builds the paints,
 * icon, label and timestamp from the field. onMeasure then places the bubble at a small starting
 * frame, and show() animates it to a frame computed from the label's measured size while fading in
 * its children. The current frame lives in left/top/right/bottom and is turned into bubblePath,
 * which onDraw fills or strokes. A bubble marked as a placeholder draws three bouncing dots until
 * show() stops that animation.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.controllers.shared.NavigationController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

final public class ChatBubble extends FrameLayout
							  implements FieldValueHandler {

	private BaseViewController controller;

	private FrameLayout.LayoutParams labelLayoutParams,
									 iconLayoutParams,
									 timestampLabelLayoutParams;
	private LinearLayout.LayoutParams layoutParams;
	private int minBubbleWidth;
	private TextView label,
					 timeStampLabel;
	private float strokeWidth;
	private BubblePos bubblePos;
	private Context context;
	private int width,
				height,
				minHeight,
				bubbleColor,
				textColor,
				radius;
	/**
	 * Current bubble frame in view pixels, which setBubblePath reads. top stays 0, because only
	 * onMeasure assigns it.
	 */
	private float left,
				  top,
				  right,
				  bottom;
	private Field field;
	private Paint bubblePaint,
				  placeholderCirclePaint;
	private Path bubblePath;
	/**
	 * Start and end edges for the show animation, filled by setPositionValues.
	 * placeholderAnimPhase is the 0–1 fraction of the looping dots animation. The dot radius,
	 * spacing and lift are fixed dp sizes.
	 */
	private float leftStart,
	  			  rightStart,
	  			  bottomStart,
	  			  leftEnd,
	  			  rightEnd,
	  			  bottomEnd,
	  			  placeholderAnimPhase,
	  			  placeholderCircleRadius = 3.75f * ApiInstance.density,
	  			  placeholderCircleSpacing = 11f * ApiInstance.density,
	  			  placeholderCircleVOffset = 4f * ApiInstance.density;
	/**
	 * When true, the bubble starts from the placeholder frame rather than the narrow centred one,
	 * even if it is not a placeholder itself.
	 */
	public boolean alignWithPlaceholder;
	private ValueAnimator placeholderAnim;
	private AnticipateOvershootInterpolator placeholderCirclesInterpolator;
	private ImageView icon;
	/**
	 * Null until setField supplies a new colour. While it is set, the show animation blends
	 * bubbleColor towards it.
	 */
	private Integer transitionToColor;
	private int sideMargin,
				marginLabel,
				marginH,
				iconResourceId,
				iconSize,
				iconMargin,
				timestampLabelMargin;
	/**
	 * showAnimFinished stops onMeasure from resetting the frame. placeholderAnimStarted keeps
	 * startPlaceholderAnim from building a second animator.
	 */
	private boolean showAnimFinished,
					placeholderAnimStarted,
					isPlaceholder;

	/**
	 * Order matters here. bubblePos, the margins and the icon size must exist before setLabel
	 * reads them, and setLabel sets textColor before setTimestampLabel falls back to it. The
	 * layout params are created last, since applyLayoutParams skips while they are null.
	 */
	public ChatBubble(Context context, Field field, BaseViewController controller) {
		super(context);

		placeholderCirclesInterpolator = new AnticipateOvershootInterpolator();

		bubblePath = new Path();
		bubblePaint = new Paint();
		placeholderCirclePaint = new Paint();
		setWillNotDraw(false);
		this.context = context;
		this.field = field;
		this.field.view = this;
		this.controller = controller;
		setPositionFromField();
		bubbleColor = ColorUtils.colorForColorString(context, field.color);
		// Rounded to whole pixels, e.g. 1.5dp at density 2.0 gives 3px. It only matters when the
		// outline option turns the paint into a stroke.
		strokeWidth = Math.round(1.5f * ApiInstance.density);
		sideMargin = getSideMargin();
		minBubbleWidth = Math.round(80 * ApiInstance.density);
		marginLabel = getMarginLabel();
		marginH = getMarginH();
		timestampLabelMargin = Math.round(8 * ApiInstance.density);
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(bubbleColor);
        if (field.params.contains("TDFieldOptionOutline")) {
        	bubblePaint.setStyle(Paint.Style.STROKE);
        	bubblePaint.setStrokeCap(Paint.Cap.ROUND);
        	bubblePaint.setStrokeJoin(Paint.Join.ROUND);
            bubblePaint.setStrokeWidth(strokeWidth);
        }
        placeholderCirclePaint.setAntiAlias(true);
        // Red until setPlaceholder supplies the dot colour.
        placeholderCirclePaint.setColor(Color.RED);
        minHeight = Math.round(40 * ApiInstance.density);
        radius = getCornerRadius();
        setIcon();
        setLabel();
        setTimestampLabel();
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				  ViewGroup.LayoutParams.WRAP_CONTENT);
        applyLayoutParams();
	}

	/**
	 * Replaces the field in place. The new colour goes to transitionToColor instead of the paint,
	 * so the next show() blends from the colour set in the constructor.
	 */
	public void setField(Field field) {
		this.field = field;
		transitionToColor = ColorUtils.colorForColorString(context, field.color);
		setPositionFromField();
		setLabelFieldValues();
		setTimestampLabelValues();
		setIconResource(field);
	}

	/**
	 * A resource id of 0 means no image was found. The id is stored anyway because setIconAlpha
	 * removes the icon when it is 0.
	 */
	private void setIconResource(Field field) {
		iconResourceId = Misc.getImageResourceId(context, field.image);
		if (iconResourceId != 0 && icon != null) {
			icon.setImageResource(iconResourceId);
		}
	}

	public boolean isPlaceholder() {

		return isPlaceholder;
	}

	/**
	 * Formats the current local time as hour, minutes and AM/PM marker, lowercased, e.g. 3:07 PM
	 * becomes "3:07pm".
	 */
	public void setCurrentTimestamp() {
		DateTimeFormatter fmt = DateTimeFormat.forPattern("h:mma");
		DateTime now = new DateTime();
		String timeNow = now.toString(fmt).toLowerCase();
		timeStampLabel.setText(timeNow);
	}

	/**
	 * Only flags the bubble and sets the dot colour. onMeasure starts the dots when the measured
	 * size changes, so a call made after the first measure pass only takes effect on a later size
	 * change.
	 */
	public void setPlaceholder(String placeholderColorString) {

		isPlaceholder = true;
		placeholderCirclePaint.setColor(ColorUtils.colorForColorString(context, placeholderColorString));
	}

	/**
	 * Field padding is in dp and scaled by density, while field.topMargin is added to the top
	 * margin without scaling.
	 */
	private void applyLayoutParams() {

		if (field != null && layoutParams != null) {
			layoutParams.setMargins(Math.round(field.padding.left * ApiInstance.density),
							  	    field.topMargin + Math.round(field.padding.top * ApiInstance.density),
							  	    Math.round(field.padding.right * ApiInstance.density),
							  	    Math.round(field.padding.bottom * ApiInstance.density));
			setLayoutParams(layoutParams);
		}
	}

	/**
	 * The icon is pinned to the bottom left with a 15dp left margin and a 27.5dp bottom margin. It
	 * stays invisible until the show animation fades it in.
	 */
	private void setIcon() {
		icon = new ImageView(context);
		icon.setAlpha(0);
		setIconResource(field);
		iconSize = getIconSize();
		iconMargin = getIconMargin();
		iconLayoutParams = new FrameLayout.LayoutParams(iconSize, iconSize); 
		iconLayoutParams.gravity = Gravity.BOTTOM;
		iconLayoutParams.leftMargin = iconMargin;
		iconLayoutParams.bottomMargin = Math.round(27.5f * ApiInstance.density);
		icon.setLayoutParams(iconLayoutParams);
		addView(icon);
	}

	/**
	 * Each static size below is a fixed dp value scaled by ApiInstance.density and rounded, e.g.
	 * 20dp at density 2.0 is 40px.
	 */
	public static int getMarginH() {
		return Math.round(20 * ApiInstance.density);
	}

	public static int getCornerRadius() {
		return Math.round(18 * ApiInstance.density);
	}

	public static int getIconSize() {
		return Math.round(35 * ApiInstance.density);
	}

	public static int getIconMargin() {
		return Math.round(15 * ApiInstance.density);
	}

	public static int getSideMargin() {
		return Math.round(50 * ApiInstance.density);
	}

	public static int getMarginLabel() {
		return Math.round(18 * ApiInstance.density);
	}

	/**
	 * Right takes precedence over Center if both options are present. With neither option, the
	 * bubble sits on the left.
	 */
	private void setPositionFromField() {
		if (field.params.contains("TDFieldOptionRight")) {
			bubblePos = ChatBubble.BubblePos.ChatBubbleRight;
		} else if (field.params.contains("TDFieldOptionCenter")) {
			bubblePos = ChatBubble.BubblePos.ChatBubbleCenter;
		} else {
			bubblePos = ChatBubble.BubblePos.ChatBubbleLeft;
		}
	}

	/**
	 * Stops the dots first. When the main activity is resumed, it animates from the start frame to
	 * the final one over 400ms. Otherwise it jumps straight to the final frame once the label has
	 * a measured width. postTask runs after either path finishes.
	 */
	public void show(final Runnable postTask) {
		stopPlaceholderAnim();
		if (MainActivity.isMainActResumed) {
			setPositionValues();
			ValueAnimator anim = ValueAnimator.ofFloat(0,100);
			anim.setDuration(400);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// val runs from 0 to 100 with deceleration. The plain fraction is passed
					// separately for path and colour progress.
					float val = (Float) animation.getAnimatedValue();
					setAnimatedSizeValues(val, animation.getAnimatedFraction());
				}
			});
			anim.start();
			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					postShowAnimTask(postTask);
				}
				@Override
				public void onAnimationCancel(Animator animation) {
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
		} else {
	        // The frame depends on label.getMeasuredWidth(), so this waits for a layout pass with
	        // a non-zero width. It then unregisters itself so the final values are applied only
	        // once.
	        label.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
		        @Override
		        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		            if (label.getMeasuredWidth() != 0) {
						setPositionValues();
						setFinalSizeValues();
						postShowAnimTask(postTask);
	        			label.removeOnLayoutChangeListener(this);
		            }
		        }
	        });
		}
	}

	/**
	 * Start edges come from the placeholder frame or the narrow centred frame. The height always
	 * starts at minHeight (40dp) and ends at the label height plus its margins. The timestamp is
	 * positioned against the final left edge.
	 */
	private void setPositionValues() {
		leftEnd = getBubbleFrameLeft();
		rightEnd = getBubbleFrameRight();
		if (isPlaceholder || alignWithPlaceholder) {
			leftStart = getPlaceholderBubbleFrameLeft();
			rightStart = getPlaceholderBubbleFrameRight();
		} else {
			leftStart = getInitFrame().first;
			rightStart = getInitFrame().second;
		}
		bottomStart = minHeight;
		bottomEnd = getBubbleFrameBottom();
		setTimestampLabelPosition(leftEnd);
	}

	private void postShowAnimTask(final Runnable postTask) {
		showAnimFinished = true;
		if (postTask != null) {
			postTask.run();
		}
	}

	/**
	 * Used when no animation runs: copies the end edges into the frame, shows the children fully
	 * and applies any pending colour directly.
	 */
	private void setFinalSizeValues() {
		// positioning has already been set
		left = leftEnd;
		right = rightEnd;
		bottom = bottomEnd;
		setBubblePath(100);
		label.setAlpha(1);
		timeStampLabel.setAlpha(1);
		setIconAlpha(1);
		if (transitionToColor != null) {
			bubblePaint.setColor(transitionToColor);
		}
		invalidate();
	}

	private void setAnimatedSizeValues(float val, float animParam) {
		left = NavigationController.getInterpolatedValue(leftStart, leftEnd, val);
		right = NavigationController.getInterpolatedValue(rightStart, rightEnd, val);
		bottom = NavigationController.getInterpolatedValue(bottomStart, bottomEnd, val);
		setBubblePath(animParam * 100);
		// Children stay hidden for the first 80% of val and fade in over the last 20: val 80 gives
		// alpha 0, 90 gives 0.5 and 100 gives 1.
		if (val < 80) {
			label.setAlpha(0);
			timeStampLabel.setAlpha(0);
			setIconAlpha(0);
		} else {
			float alpha = (val - 80) * 5 / 100;
			label.setAlpha(alpha);
			timeStampLabel.setAlpha(alpha);
			setIconAlpha(alpha);
		}
		if (transitionToColor != null) {
			// Clamped so the blend never passes the target colour.
			float colorAnim = animParam;
			if (colorAnim > 1) {
				colorAnim = 1;
			}
			bubblePaint.setColor(ColorUtils.blendColor(bubbleColor, transitionToColor, colorAnim));
		}
		invalidate();
	}

	private void setTimestampLabelPosition(float left) {
		// Left bubbles place the timestamp 8dp inside the bubble's final left edge. Other
		// positions use a right margin of 8dp plus the 20dp gap between the bubble and the view
		// edge.
		if (bubblePos == BubblePos.ChatBubbleLeft) {
			timestampLabelLayoutParams.leftMargin = Math.round(left) + timestampLabelMargin;
		} else {
			timestampLabelLayoutParams.rightMargin = timestampLabelMargin + marginH;
		}
		timeStampLabel.requestLayout();
	}

	/**
	 * With no image resource, the icon view is removed and nulled on the first alpha change. After
	 * that, this method and setIconResource leave it alone.
	 */
	private void setIconAlpha(float alpha) {
		if (icon == null) {
			return;
		}
		if (iconResourceId != 0) {
			icon.setAlpha(alpha);
		} else {
			removeView(icon);
			icon = null;
		}
	}

    /**
     * The bubble is drawn before the dots so the dots sit on top. FrameLayout draws the children,
     * such as the label, after onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(bubblePath, bubblePaint);
        if (isPlaceholder) {
        	drawPlaceholderCircles(canvas);
        }
    }

	/**
	 * Dots are centred in the bubble, 11dp apart. The second and third phases run 0.1 and 0.2
	 * ahead, wrapped into 0–1, e.g. phase 0.95 gives 0.05 and 0.15. Each interpolated phase lifts
	 * its dot by up to 4dp. AnticipateOvershootInterpolator goes below 0 and above 1, so the dots
	 * dip slightly below centre and overshoot above the lift.
	 */
	private void drawPlaceholderCircles(Canvas canvas) {
		float circleCenterX = left + (right - left) / 2f;
		float circleCenterY = top + (bottom - top) / 2f;
		float divisor = 0.1f;
		float animPhase2 = placeholderAnimPhase + divisor;
		if (animPhase2 > 1) {
			animPhase2 -= 1;
		}
		divisor = 0.2f;
		float animPhase3 = placeholderAnimPhase + divisor;
		if (animPhase3 > 1) {
			animPhase3 -= 1;
		}
		float centerY = circleCenterY - placeholderCirclesInterpolator.getInterpolation(placeholderAnimPhase) * placeholderCircleVOffset;
		float centerY2 = circleCenterY - placeholderCirclesInterpolator.getInterpolation(animPhase2) * placeholderCircleVOffset;
		float centerY3 = circleCenterY - placeholderCirclesInterpolator.getInterpolation(animPhase3) * placeholderCircleVOffset;

		canvas.drawCircle(circleCenterX - placeholderCircleSpacing, centerY, placeholderCircleRadius, placeholderCirclePaint);
		canvas.drawCircle(circleCenterX, centerY2, placeholderCircleRadius, placeholderCirclePaint);
		canvas.drawCircle(circleCenterX + placeholderCircleSpacing, centerY3, placeholderCircleRadius, placeholderCirclePaint);
	}

	/**
	 * Keeps the centre of the final frame but narrows it to minBubbleWidth (80dp). For example, a
	 * final frame from 130 to 400px at density 2.0 gives 185 to 345px.
	 */
	private Pair<Float, Float> getInitFrame() {
		float labelLeft = getBubbleFrameLeft();
		float labelRight = getBubbleFrameRight();
		float xCenter = labelLeft + ((labelRight - labelLeft) / 2);
		float newWidth = minBubbleWidth * 0.5f;
		if (bubblePos == BubblePos.ChatBubbleRight) {
			labelLeft = xCenter - newWidth;
			labelRight = xCenter + newWidth;
		} else {
			labelLeft = xCenter - newWidth;
			labelRight = xCenter + newWidth;
		}
		return new Pair<>(labelLeft, labelRight);
	}

	private float getPlaceholderBubbleFrameLeft() {

		return getBubbleFrameLeft();
	}

	/**
	 * For Right, the left edge sits inside the view edge by the label width plus the label's right
	 * margin plus 18dp, and at least 80dp. For example, a 200px label at density 2.0 needs
	 * 200+76+36=312px, so left is width-312. Other positions start after the 65dp icon column.
	 */
	private float getBubbleFrameLeft() {
		float labelLeft;
		if (bubblePos == BubblePos.ChatBubbleRight) {
			labelLeft = width - Math.max(minBubbleWidth, label.getMeasuredWidth() + labelLayoutParams.rightMargin + marginLabel);
		} else {
			labelLeft = iconSize + iconMargin + iconMargin;
		}
		return labelLeft;
	}

	/**
	 * For Left, the placeholder is exactly minBubbleWidth wide and starts after the icon column.
	 * Otherwise it spans to 20dp from the right edge.
	 */
	private float getPlaceholderBubbleFrameRight() {
		float labelRight;
		if (bubblePos == BubblePos.ChatBubbleLeft) {
			labelRight = getPlaceholderBubbleFrameLeft() + minBubbleWidth;
		} else {
			labelRight = width - marginH;
		}
		return labelRight;
	}

	/**
	 * The label's 18dp top margin plus its measured height plus the 30dp bottom margin. The bottom
	 * margin leaves space under the text where the bottom-aligned timestamp sits.
	 */
	private float getBubbleFrameBottom() {
		float labelBottom = labelLayoutParams.topMargin + label.getMeasuredHeight() + labelLayoutParams.bottomMargin;
		return labelBottom;
	}

	/**
	 * For Left, the right edge is the label's left margin plus its width plus 18dp, but at least
	 * 80dp past the icon column. Right and Center end 20dp from the view edge.
	 */
	private float getBubbleFrameRight() {
		int labelRight;
		if (bubblePos == BubblePos.ChatBubbleLeft) {
			labelRight = Math.max(iconSize + iconMargin + iconMargin + minBubbleWidth, label.getMeasuredWidth() + labelLayoutParams.leftMargin + marginLabel);
		} else {
			labelRight = width - marginH;
		}
		return labelRight;
	}

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The starting frame is set only when the measured width or height differs from the
        // stored ones, and only until the show animation has finished. After that, measure passes
        // leave the bubble geometry alone.
        if (width != getMeasuredWidth() || height != getMeasuredHeight()) {
			width = getMeasuredWidth();
			height = getMeasuredHeight();
	        if (!showAnimFinished) {
				top = 0;
				if (isPlaceholder || alignWithPlaceholder) {
					left = getPlaceholderBubbleFrameLeft();
					right = getPlaceholderBubbleFrameRight();
					startPlaceholderAnim();
				} else {
					left = getInitFrame().first;
					right = getInitFrame().second;
				}
				bottom = minHeight;
				setBubblePath(0);
	        }
        }
    }

	/**
	 * Clearing isPlaceholder also stops onDraw from drawing the dots and makes onAttachedToWindow
	 * skip restarting them.
	 */
	private void stopPlaceholderAnim() {
		isPlaceholder = false;
		if (placeholderAnim != null && placeholderAnim.isRunning()) {
			placeholderAnim.cancel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts dots that onDetachedFromWindow cancelled, but only while the bubble is still a
		// placeholder.
		if (isPlaceholder && placeholderAnim != null && !placeholderAnim.isStarted()) {
			placeholderAnim.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (placeholderAnim != null) {
			placeholderAnim.cancel();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Builds the looping 1250ms linear animator at most once per bubble. Each frame stores the 0–1
	 * fraction and redraws.
	 */
	private void startPlaceholderAnim() {
		if (placeholderAnimStarted) {
			return;
		}
		placeholderAnimStarted = true;
		placeholderAnim = ValueAnimator.ofFloat(0, 100);
		placeholderAnim.setDuration(1250);
		placeholderAnim.setRepeatMode(ValueAnimator.RESTART);
		placeholderAnim.setRepeatCount(ValueAnimator.INFINITE);
		placeholderAnim.setInterpolator(new LinearInterpolator());
		placeholderAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				placeholderAnimPhase = animation.getAnimatedFraction();
				invalidate();
			}
		});
		placeholderAnim.start();
	}

	/**
	 * Traces the outline clockwise from the top edge. The top corners are always rounded with
	 * cubic curves whose control points sit radius/1.75 in from the corner, about 10.3dp for the
	 * 18dp radius. Left bubbles keep a square bottom-left corner, and Right bubbles keep a square
	 * bottom-right one.
	 */
	private void setBubblePath(float anim) {
		bubblePath.reset();
		bubblePath.moveTo(right - radius, top);
		int topLeftD = radius;
		float diffH = 1.75f;
		float d = topLeftD / diffH;
		bubblePath.cubicTo(right - radius + d, top, right, top + radius - d, right, top + radius);
		if (bubblePos == BubblePos.ChatBubbleLeft) {
			bubblePath.lineTo(right, bottom - radius);
			bubblePath.cubicTo(right, bottom - radius + d, right - radius + d, bottom, right - radius, bottom);
		} else {
			bubblePath.lineTo(right, bottom);
		}
		if (bubblePos == BubblePos.ChatBubbleRight) {
			bubblePath.lineTo(left + radius, bottom);
		} else if (bubblePos == BubblePos.ChatBubbleCenter) {
			bubblePath.lineTo(left + radius, bottom);
		} else if (bubblePos == BubblePos.ChatBubbleLeft) {
			bubblePath.lineTo(left, bottom);
		}
		if (bubblePos == BubblePos.ChatBubbleRight) {
			bubblePath.cubicTo(left + radius - d, bottom, left, bottom - radius + d, left, bottom - radius);
		}
		bubblePath.lineTo(left, top + radius);
		bubblePath.cubicTo(left, top + radius - d, left + radius - d, top, left + radius, top);
		bubblePath.close();
	}

	/**
	 * Hidden until show() fades it in. Its text, colour, margins and gravity come from
	 * setLabelFieldValues.
	 */
	private void setLabel() {
		label = new TextView(context);
		TDFont.setFont(label, TDFonts.regularFont());
		label.setAlpha(0);
		labelLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLabelFieldValues();
		addView(label);
	}

	/**
	 * The timestamp is bottom-aligned, to the right for Right bubbles and to the left otherwise,
	 * with 8dp top and bottom margins.
	 */
	private void setTimestampLabel() {
		timeStampLabel = new TextView(context);
		TDFont.setFont(timeStampLabel, TDFonts.chatBubbleTimestampFont());
		timestampLabelLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		timestampLabelLayoutParams.topMargin = timestampLabelLayoutParams.bottomMargin = timestampLabelMargin;
		if (bubblePos == BubblePos.ChatBubbleRight) {
			timestampLabelLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		} else {
			timestampLabelLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		}
		timeStampLabel.setAlpha(0);
		timeStampLabel.setLayoutParams(timestampLabelLayoutParams);
		setTimestampLabelValues();
		addView(timeStampLabel);
	}

	/**
	 * The text changes only when the field data holds a String; otherwise the previous text stays.
	 * Without a colour entry it reuses textColor, so the label values must be set first.
	 */
	private void setTimestampLabelValues() {
		Object fieldDataTimestamp = Misc.fieldDataObject(field, "bubble_timestamp");
		if (fieldDataTimestamp instanceof String) {
			timeStampLabel.setText((String)fieldDataTimestamp);
		}
		Object fieldDataLabelColor = Misc.fieldDataObject(field, "timestamp_label_color");
		if (fieldDataLabelColor instanceof String) {
			timeStampLabel.setTextColor(ColorUtils.colorForColorString(context, (String)fieldDataLabelColor));
		} else {
			timeStampLabel.setTextColor(textColor);
		}
	}

	/**
	 * Right bubbles get a 60dp left margin (sideMargin plus 10dp) and 38dp on the right. Left
	 * bubbles get 60dp on the right and 83dp on the left to clear the icon column. Center keeps
	 * 18dp on both sides. These margins feed the frame edge calculations.
	 */
	private void setLabelFieldValues() {
		textColor = ColorUtils.colorForColorString(context, field.textColor);
		label.setTextColor(textColor);
		if (field.links.size() > 0) {
			Misc.setLinks(field, label, textColor, controller);
		} else {
			label.setText(field.title);
		}
		int sideLabelMargin = sideMargin + Math.round(10 * ApiInstance.density);
		labelLayoutParams.leftMargin = marginLabel;
		labelLayoutParams.rightMargin = marginLabel;
		labelLayoutParams.topMargin = marginLabel;
		labelLayoutParams.bottomMargin = Math.round(30 * ApiInstance.density);
		if (bubblePos == BubblePos.ChatBubbleRight) {
			labelLayoutParams.leftMargin = sideLabelMargin;
			labelLayoutParams.rightMargin = marginH + marginLabel;
		} else if (bubblePos == BubblePos.ChatBubbleCenter) {
		} else if (bubblePos == BubblePos.ChatBubbleLeft) {
			labelLayoutParams.rightMargin = sideLabelMargin;
			labelLayoutParams.leftMargin += iconSize + iconMargin + iconMargin; 
		}
		if (bubblePos == BubblePos.ChatBubbleRight) {
			labelLayoutParams.gravity = Gravity.RIGHT;
		} else if (bubblePos == BubblePos.ChatBubbleCenter) {
			labelLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		} else if (bubblePos == BubblePos.ChatBubbleLeft) {
			labelLayoutParams.gravity = Gravity.LEFT;
		}
		label.setLayoutParams(labelLayoutParams);
	}

	public String getFieldTitle() {

		return field.title;
	}

	/**
	 * A chat bubble carries no input, so the value setter does nothing and the getter returns
	 * null.
	 */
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
	public Field getField() {
		return field;
	}

	@Override
	public void conditionalFieldAction() {
	}

	/**
	 * Taken from a dimension resource rather than from the field padding.
	 */
	@Override
	public int getBottomMargin() {
		return getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_bottom_padding);
	}

	enum BubblePos
	{
		ChatBubbleRight,
		ChatBubbleLeft,
		ChatBubbleCenter
	}

}
