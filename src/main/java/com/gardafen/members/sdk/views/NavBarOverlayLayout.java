/*
 * Draws a round action button near the top right of its parent and, on tap, animates it open into
 * a white rounded panel that holds a close button and field views supplied by a controller. While
 * closed, the view measures only to the button. Opening grows it to the parent's size. A 350 ms
 * ValueAnimator then feeds setAnimatedValues, which moves the shared geometry fields, rebuilds the
 * Path objects through setPaths and invalidates so onDraw paints them. Animated values below 50
 * draw one bubble with a lowered top; values from 50 up draw the button column, a joining piece
 * and the panel body. Closing runs the same steps from 100 down to 0 and restores the button-only
 * sizes at the end, and isAnimating makes both directions ignore taps while an animation runs.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.controllers.shared.NavigationController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.views.spinner.TDProgressSpinner;

import java.util.ArrayList;

/**
 * Children are added in this order: action handler, icon, spinner, arrow, fields container. That
 * is also their drawing order, and all of them sit over the shapes painted in onDraw.
 */
public class NavBarOverlayLayout extends FrameLayout implements IndicatorViewActions {

    private LinearLayout fieldsContainer;
    private FrameLayout.LayoutParams fieldsContainerLayoutParams;
    private Path bubblePath = new Path();
    private Paint backgroundPaint = new Paint();
    private Paint backgroundShadowPaint = new Paint();
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private Path shapePhase2c = new Path();
    private Path shapePhase2b = new Path();
    private Path shapePhase2h = new Path();

    /**
     * onMeasure reports this size whatever the measure specs say: the button-only size while
     * closed, and the parent's size from the start of opening.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Holds the last parent size seen in onMeasure; showIntroBubble copies it into viewWidth and
     * viewHeight, so it is 0 until the first measure.
     */
    private int parentWidth;
    private int parentHeight;
    private int buttonSize;
    private int spinnerSize;
    private int paddingV;
    private int paddingH;
    private int btnPaddingRight;
    private int closeBtnMargin;
    /**
     * Shadow strength from 0 to 0.5, turned into paint alpha in onDraw.
     */
    private float bkgShadowAlpha;
    private float maxVcutOut;
    private float radius;
    private float radiusFinal;
    /**
     * Height of the joining piece above the body's top edge; in phase 2 it goes from the button
     * diameter to 0.
     */
    private float phase2hHeight;
    /**
     * Corner radius of the panel body; in phase 2 it goes from radius to radiusFinal.
     */
    private float phase2bRadius;
    /**
     * How far the bubble's top left part sits below the button top; it rises from 0 to maxVcutOut
     * in phase 1 and is held at maxVcutOut in phase 2.
     */
    private float vCutOut;
    private float btnTop;
    private float btnBottom;
    private float bubbleTop;
    private float bubbleBottom;
    private float bubbleLeft;
    private float bubbleRight;
    private float btnLeft;
    private float btnRight;
    private int arrowSize;


    /**
     * introBubbleShowing is set in the opening animation's start callback and cleared only when
     * the closing one ends; isAnimating is true while either animation runs.
     */
    boolean introBubbleShowing;
    boolean isAnimating;
    /**
     * Choose which paths setPaths builds and onDraw paints; during animation setAnimatedValues
     * keeps exactly one true, and the closing end clears both.
     */
    private boolean drawPhase1;
    private boolean drawPhase2;
    /**
     * The no-argument Handler binds to the current thread's looper, so the view must be built on a
     * looper thread.
     */
    private Handler handler=new Handler();
    private ImageView arrow;
    private FrameLayout.LayoutParams arrowLayoutParams;

    private ImageView buttonIcon;
    private FrameLayout.LayoutParams buttonIconLayoutParams;
    private TDProgressSpinner spinner;
    private FrameLayout.LayoutParams spinnerLayoutParams;
    private BaseViewController controller;
    private View actionHandlerView;
    /**
     * Run when the open panel's content is tapped; while it is null that tap does nothing and the
     * handler view stays hidden after opening.
     */
    private Action globalAction;

    public NavBarOverlayLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        // ViewGroups skip onDraw by default; clearing the flag lets the shapes paint.
        this.setWillNotDraw(false);

        //software layer, so the paint's shadow layer is drawn
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        buttonSize = getResources().getDimensionPixelSize(R.dimen.gardafen_nav_bar_overlay_button_size);
        spinnerSize = getResources().getDimensionPixelSize(R.dimen.gardafen_nav_bar_overlay_spinner_size);
        // These helpers must run before setInitialSizes, which writes into the layout params they
        // create.
        setActionHandlerView();
        setButtonIcon(context);
        setSpinner(context);
        setArrow(context);

        // Both calls return without effect while an animation runs, so repeated taps cannot stack
        // animations.
        setOnClickListener(v -> {
            if(introBubbleShowing) hideIntroBubble();
            else showIntroBubble();
        });

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFFFFFFFF);

        // Shadow offset is 2.25dp and blur is 7.25dp; at density 2 that is an offset of 4.5px and
        // a blur of 14.5px. Alpha 0 keeps it hidden until onDraw sets it from bkgShadowAlpha.
        float shadowOffset = ApiInstance.density*2.25f;
        backgroundShadowPaint.setAntiAlias(true);
        backgroundShadowPaint.setColor(0xFF000000);
        backgroundShadowPaint.setShadowLayer(7.25f * ApiInstance.density, shadowOffset, shadowOffset, 0xFF000000);
        backgroundShadowPaint.setAlpha(0);

        paddingV = getResources().getDimensionPixelSize(R.dimen.gardafen_nav_bar_overlay_margin_top);
        paddingH = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // Each dp value is scaled by ApiInstance.density and rounded; at density 2 this gives
        // btnPaddingRight 47, closeBtnMargin 26 and maxVcutOut 80.
        btnPaddingRight = Math.round(23.5f * ApiInstance.density);
        closeBtnMargin = Math.round(13f * ApiInstance.density);
        maxVcutOut = Math.round(40f * ApiInstance.density);

        // radius is half the button size and serves the circle, the phase 1 corners and the start
        // of phase2bRadius; radiusFinal (4dp) is the body's last corner radius.
        radius = buttonSize/2f;
        radiusFinal = 4f * ApiInstance.density;

        // Geometry must exist before setPaths builds the first paths; drawPhase1 is still false
        // here, so the phase 2 paths are built.
        setInitialSizes();
        setPaths();

        addFieldsContainer(context);
    }

    private void setArrow(Context context) {
        arrow = new ImageView(context);
        // A 10.5dp square aligned to the right; setInitialSizes sets its margins, and it stays
        // invisible until phase 2 starts.
        arrowSize = Math.round(10.5f*ApiInstance.density);
        arrowLayoutParams = new LayoutParams(arrowSize,arrowSize);
        arrowLayoutParams.gravity=Gravity.RIGHT;
        arrow.setLayoutParams(arrowLayoutParams);
        arrow.setImageResource(R.drawable.icn_nav_bar_arrow);
        arrow.setVisibility(INVISIBLE);
        addView(arrow);
    }

    private void addFieldsContainer(Context context) {
        fieldsContainer = new LinearLayout(context);
        fieldsContainer.setOrientation(LinearLayout.VERTICAL);
        // Starts transparent; setLabelAlpha fades it in only over the last fifth of the animation.
        fieldsContainer.setAlpha(0);

        int leftMargin = paddingH;
        // The width of 0 is replaced in onMeasure once the parent's size is known.
        fieldsContainerLayoutParams = new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // paddingH is read from gardafen_general_horizontal_margin, so the two terms cancel and the
        // left margin equals gardafen_call_to_action_button_padding. onMeasure sets the width to
        // the parent width minus twice this margin.
        fieldsContainerLayoutParams.leftMargin = leftMargin +
                getResources().getDimensionPixelSize(R.dimen.gardafen_call_to_action_button_padding)
                - getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // Same top as the panel body (btnTop + maxVcutOut with btnTop = paddingV), so the close
        // button and fields begin at the body's upper edge.
        fieldsContainerLayoutParams.topMargin = Math.round(paddingV+maxVcutOut);
        fieldsContainer.setLayoutParams(fieldsContainerLayoutParams);

        addView(fieldsContainer);

    }

    /**
     * Clears earlier content and adds the close button first so it sits at the top, then lets the
     * controller add one view per field; fieldsList must be non-null. The panel height picks up
     * new content only on the next opening, because showIntroBubble sums the children's heights
     * when it starts.
     */
    public void setFields(Context context, ArrayList<Field> fieldsList, BaseViewController controller) {
        this.controller=controller;
        fieldsContainer.removeAllViews();
        setCloseButton(context);
        for(int i = 0; i< fieldsList.size(); i++) {
            Field field = fieldsList.get(i);
            controller.createViewForField(fieldsContainer,-1, field);
        }
    }

    private void setCloseButton(Context context) {
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.icn_nav_bar_close);
        // Right padding is 5dp smaller than top and left, and bottom padding is 0; at density 2
        // that is 26, 26, 16, 0.
        closeButton.setPadding(closeBtnMargin,closeBtnMargin,closeBtnMargin - Math.round(5f * ApiInstance.density),0);
        LinearLayout.LayoutParams closeButtonParams = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeButtonParams.gravity=Gravity.RIGHT;
        closeButton.setLayoutParams(closeButtonParams);

        fieldsContainer.addView(closeButton);

        // Goes through hideIntroBubble, so taps during an animation are ignored.
        closeButton.setOnClickListener(v -> hideIntroBubble());
    }

    private void setButtonIcon(Context context) {
        buttonIcon = new ImageView(context);
        buttonIconLayoutParams = new FrameLayout.LayoutParams(buttonSize,buttonSize);
        buttonIconLayoutParams.gravity=Gravity.RIGHT;
        buttonIcon.setLayoutParams(buttonIconLayoutParams);
        // Aligned to the right; the margins from setInitialSizes place it over the circle that
        // onDraw paints.
        buttonIcon.setImageResource(R.drawable.icn_chat_bot);
        buttonIcon.setContentDescription("_button_chat_bot");
        addView(buttonIcon);
    }

    private void setSpinner(Context context) {
        spinner = new TDProgressSpinner(context);
        // Centred on the button by the margins from setInitialSizes, and hidden until
        // startActivityIndicatorView.
        spinnerLayoutParams = new FrameLayout.LayoutParams(spinnerSize,spinnerSize);
        spinnerLayoutParams.gravity=Gravity.RIGHT;
        spinner.setLayoutParams(spinnerLayoutParams);
        spinner.setVisibility(GONE);
        addView(spinner);
    }

    private void setPaths() {
        // Builds only the paths the current phase draws; fvr is the handle length for corners of
        // size radius.
        float fvr = getOffset(radius);

        if (drawPhase1) {
            setPhase1BubblePath(fvr);
        } else {
            setPhase2tPath(fvr);
            setPhase2bPath();
            setPhase2hPath(fvr);
        }
    }

    /**
     * Traces clockwise from the top of the top right corner: the right side, the bottom corners,
     * and the left side up to the lowered top at bubbleTop + vCutOut. It then runs along that edge
     * and takes an S-curve up the left side of the button column back to the start. The result is
     * a rounded rectangle whose top right column reaches bubbleTop while the rest sits vCutOut
     * lower.
     */
    private void setPhase1BubblePath(float fvr) {
        bubblePath.reset();

        bubblePath.moveTo(bubbleRight-radius, bubbleTop);
        bubblePath.cubicTo(bubbleRight- radius+ fvr, bubbleTop, bubbleRight, bubbleTop + radius -fvr, bubbleRight, bubbleTop + radius);

        bubblePath.lineTo(bubbleRight, bubbleBottom - radius);
        bubblePath.cubicTo(bubbleRight, bubbleBottom - radius + fvr, bubbleRight - radius + fvr, bubbleBottom, bubbleRight - radius, bubbleBottom);
        bubblePath.lineTo(bubbleLeft +radius, bubbleBottom);
        bubblePath.cubicTo(bubbleLeft + radius -fvr, bubbleBottom, bubbleLeft, bubbleBottom - radius + fvr, bubbleLeft, bubbleBottom - radius);
        bubblePath.lineTo(bubbleLeft, bubbleTop + radius + vCutOut);
        bubblePath.cubicTo(bubbleLeft, bubbleTop + vCutOut + radius - fvr, bubbleLeft + radius - fvr, bubbleTop +vCutOut, bubbleLeft +radius, bubbleTop+vCutOut);

        float finalPoint = bubbleRight-2*radius;
        float topPoint = bubbleTop + vCutOut/2f;
        // auxNumber is half the gap between the two corner centres on the lowered top, and
        // toggleCurveRadius caps it at radius. At the start of opening the bubble is exactly the
        // button's width, so the gap and both the S-curve radius and curveHandle are 0.
        float auxNumber = ((bubbleRight-radius) -(bubbleLeft +radius))/2f;
        float toggleCurveRadius = auxNumber>radius ? radius : auxNumber;
        float curveHandle = toggleCurveRadius/1.75f;

        float point2bX = bubbleRight-radius-toggleCurveRadius;
        float point2bY = bubbleTop+vCutOut;

        // When vCutOut exceeds 2 × radius, the S-curve ends radius above the lowered top and a
        // straight segment below climbs the rest. Otherwise it turns at the cut-out's midpoint:
        // with radius 40 and vCutOut 60, localPoint is bubbleTop + 30.
        float localPoint = topPoint > bubbleTop + radius ? bubbleTop+vCutOut-radius : topPoint;

        // A straight stretch along the lowered top is added only when the bubble is wider than 4 ×
        // radius; narrower bubbles join the corner to the S-curve directly.
        if(finalPoint>bubbleLeft +2*radius) bubblePath.lineTo(finalPoint-radius, bubbleTop+vCutOut);


        // vd is the S-curve's vertical drop; vdStep and r2 place its inner control points so the
        // two halves meet at (point2bX, localPoint).
        float vd = point2bY-localPoint;
        float vdStep=(toggleCurveRadius -vd)*0.5f;
        float r2=vd/1.75f;

        bubblePath.cubicTo(point2bX-toggleCurveRadius +curveHandle,bubbleTop+vCutOut,point2bX-vdStep,localPoint+r2,point2bX,localPoint);
        if(topPoint > bubbleTop + radius){
            bubblePath.lineTo(point2bX,bubbleTop+radius);
            localPoint = bubbleTop + radius;
        }
        bubblePath.cubicTo(point2bX+vdStep,localPoint-r2,bubbleRight-radius-curveHandle,bubbleTop,bubbleRight-radius,bubbleTop);


        bubblePath.close();
    }

    /**
     * Fills the gap between the button column and the body's top edge at p. Its peak sits
     * phase2hHeight above p, so as phase2hHeight falls to 0 the piece flattens into the body's
     * edge.
     */
    private void setPhase2hPath(float varpvr) {
        //Path section that merges with the button
        shapePhase2h.reset();

        float p = btnTop+ maxVcutOut;
        float fvr = getOffset(phase2hHeight/2f);
        float point1 = p - phase2hHeight;
        float point2 = p - phase2hHeight/2f;
        float point3 = p + phase2bRadius - phase2hHeight/2f;
        float point4 = btnRight-radius;
        shapePhase2h.moveTo(point4, point1);
        shapePhase2h.cubicTo(bubbleRight-radius, point1, bubbleRight, point3-fvr, bubbleRight, point3);
        shapePhase2h.cubicTo(bubbleRight, point3, bubbleRight, p + phase2bRadius, bubbleRight, p + phase2bRadius);

        float point5 = bubbleRight-buttonSize-radius;
        shapePhase2h.lineTo(point5, p);
        shapePhase2h.cubicTo(point5+ varpvr, p, bubbleRight - buttonSize, point2+fvr, bubbleRight - buttonSize, point2);
        shapePhase2h.cubicTo(bubbleRight-buttonSize, point2-fvr, point4, point1, point4, point1);

        shapePhase2h.close();
    }

    /**
     * A rounded rectangle from the body's top p = btnTop + maxVcutOut down to bubbleBottom and
     * from bubbleLeft to bubbleRight, with corners of phase2bRadius. It is also the shape left on
     * screen after opening ends.
     */
    private void setPhase2bPath() {
        //rounded bubble body below the cutout
        shapePhase2b.reset();

        float p = btnTop+ maxVcutOut;
        float phase2bRadius = this.phase2bRadius;
        float fvr = getOffset(phase2bRadius);
        shapePhase2b.moveTo(bubbleRight -phase2bRadius, p);
        shapePhase2b.cubicTo(bubbleRight - phase2bRadius +fvr, p, bubbleRight, p + phase2bRadius -fvr, bubbleRight, p + phase2bRadius);
        shapePhase2b.lineTo(bubbleRight, bubbleBottom - phase2bRadius);
        shapePhase2b.cubicTo(bubbleRight, bubbleBottom - phase2bRadius + fvr, bubbleRight - phase2bRadius + fvr, bubbleBottom, bubbleRight - phase2bRadius, bubbleBottom);
        shapePhase2b.lineTo(bubbleLeft +phase2bRadius, bubbleBottom);
        shapePhase2b.cubicTo(bubbleLeft + phase2bRadius -fvr, bubbleBottom, bubbleLeft, bubbleBottom - phase2bRadius + fvr, bubbleLeft, bubbleBottom - phase2bRadius);
        shapePhase2b.lineTo(bubbleLeft, p + phase2bRadius);
        shapePhase2b.cubicTo(bubbleLeft, p + phase2bRadius -fvr, bubbleLeft + phase2bRadius -fvr , p, bubbleLeft +phase2bRadius, p);

        shapePhase2b.close();
    }

    /**
     * Each cubic covers one side plus one corner, with its handles on the side lines. When
     * btnBottom − btnTop equals buttonSize the shape closes into the button circle; other values
     * of btnBottom stretch it into a capsule.
     */
    private void setPhase2tPath(float varpvr) {
        //button-shaped path stretched between btnTop and btnBottom
        shapePhase2c.reset();
        shapePhase2c.moveTo(btnRight-radius, btnTop);
        shapePhase2c.cubicTo(btnRight- radius+ varpvr, btnTop, btnRight, btnTop + radius -varpvr, btnRight, btnTop + radius);
        shapePhase2c.cubicTo(btnRight, btnBottom - radius + varpvr, btnRight - radius + varpvr, btnBottom, btnRight - radius, btnBottom);
        shapePhase2c.cubicTo(btnLeft + radius -varpvr, btnBottom, btnLeft, btnBottom - radius + varpvr, btnLeft, btnTop + radius);
        shapePhase2c.cubicTo(btnLeft, btnTop + radius -varpvr, btnLeft + radius -varpvr , btnTop, btnLeft +radius, btnTop);

        shapePhase2c.close();
    }



    public void hideIntroBubble() {
        // Runs only when open and idle. It hides the tap target first, then fixes the animation
        // endpoints in locals; the locals named btnTop and bubbleTop hold the button's bottom and
        // the panel's current bottom.
        if(!isAnimating && introBubbleShowing) {
            actionHandlerView.setVisibility(GONE);
            float btnLeft = this.btnLeft;
            float bubbleLeft = this.bubbleLeft;
            float btnTop = getButtonBottom();
            float bubbleTop = this.bubbleBottom;
            isAnimating=true;

            // anim
            ValueAnimator animator = ValueAnimator.ofFloat(100,0);
            // The values run from 100 to 0, so setAnimatedValues draws phase 2 first and phase 1
            // second.
            animator.setDuration(350);
            animator.addUpdateListener(animation -> setAnimatedValues(animation, btnLeft, bubbleLeft,
                    btnTop, bubbleTop));
            //start
            animator.start();
            //reset after animation(reduce values sizes to default)
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restores the button-only size and the button position (btnLeft = paddingH,
                    // btnTop = paddingV), rebuilds the paths and relayouts to shrink. It clears
                    // both flags so onDraw paints only the circle.
                    isAnimating = false;
                    setInitialSizes();
                    setPaths();
                    requestLayout();
                    introBubbleShowing = false;
                    drawPhase1=false;
                    drawPhase2=false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * temp runs 0–100, rising on open and falling on close. Each getInterpolatedValue call gets
     * the closed-state value first, the open-state value second and temp as the progress.
     */
    private void setAnimatedValues(ValueAnimator animation, float btnLeft, float bubbleLeft,
                                   float btnTop, float bubbleTop) {
        // animation temp value
        float temp = (float) animation.getAnimatedValue();
        // setting paths sizes with new values
        this.bubbleLeft = NavigationController.getInterpolatedValue(btnLeft, bubbleLeft,temp);
        this.bubbleBottom = NavigationController.getInterpolatedValue(btnTop, bubbleTop,temp);

        // Phase 1 draws the single cut-out bubble; phase 2 draws the column, the joining piece and
        // the body.
        if(temp<50){
            drawPhase1=true;
            drawPhase2=false;
        }else {
            drawPhase1=false;
            drawPhase2=true;
        }

        if(drawPhase1){
            arrow.setVisibility(INVISIBLE);
            // On opening animatedFraction is temp/100, so doubling it maps the first half onto the
            // 0–1 input of the ease curve; fraction 0.25 gives input 0.5, eased to 0.5, then
            // scaled to 50, putting vCutOut halfway.
            float interpol = interpolator.getInterpolation(animation.getAnimatedFraction() * 2) * 100.f;
            vCutOut = NavigationController.getInterpolatedValue(0, maxVcutOut,interpol);
        }else{
            arrow.setVisibility(VISIBLE);
            vCutOut=maxVcutOut;
            // Subtracting 0.5 and doubling maps the second half onto 0–1; fraction 0.75 becomes
            // 0.5 and then 50.
            float interpol = interpolator.getInterpolation((animation.getAnimatedFraction() - 0.5f) * 2) * 100.f;
            // Moves btnBottom between btnTop + maxVcutOut and btnTop + buttonSize, moves the body
            // corners toward radiusFinal, flattens the joining piece and moves the body's right
            // edge toward viewWidth − paddingH.
            this.btnBottom = NavigationController.getInterpolatedValue(this.btnTop+maxVcutOut, this.btnTop+ buttonSize,interpol);
            this.phase2bRadius = NavigationController.getInterpolatedValue(radius, radiusFinal,interpol);
            this.phase2hHeight = NavigationController.getInterpolatedValue(radius*2, 0,interpol);

            this.bubbleRight = NavigationController.getInterpolatedValue(btnRight, viewWidth-paddingH,interpol);
        }

        setPaths();

        // Fields and shadow fade with the raw value temp, not with the eased values.
        setLabelAlpha(temp);
        setShadowAlpha(temp);

        invalidate();
    }

    /**
     * 0 below 50, then (temp − 50)/100, so at most 0.5 at temp 100, which onDraw paints as alpha
     * Math.round(127.5) = 128.
     */
    private void setShadowAlpha(float animatedVal) {
        if(animatedVal < 50){
            bkgShadowAlpha = 0f;
        }else{
            bkgShadowAlpha = (animatedVal -50f)/100f;
        }
    }

    /**
     * Hidden below 80, then rising 0.05 per unit: 90 gives 0.5 and 100 gives 1.0.
     */
    private void setLabelAlpha(float animatedVal) {
        if(animatedVal<80) {
            fieldsContainer.setAlpha(0);
        }else{
            float alpha = (float)(animatedVal-80)*5/100f;
            fieldsContainer.setAlpha(alpha);
        }
    }

    private void  setInitialSizes() {
        // Closed width is btnPaddingRight + buttonSize + paddingH. The icon is aligned right with
        // rightMargin btnPaddingRight, so its left edge lands at paddingH = btnLeft, where onDraw
        // draws the circle. Height is buttonSize + 2 × paddingV.
        viewWidth =btnPaddingRight +buttonSize +paddingH;
        viewHeight =getButtonHeight()+paddingV;

        buttonIconLayoutParams.topMargin=paddingV;
        buttonIconLayoutParams.rightMargin=btnPaddingRight;

        // Centres the spinner on the button; with buttonSize 100 and spinnerSize 60, 20 is added
        // to both the top and the right margin.
        int spinnerMargin = Math.round((buttonSize - spinnerSize)/2f);
        spinnerLayoutParams.topMargin=paddingV+spinnerMargin;
        spinnerLayoutParams.rightMargin=btnPaddingRight+spinnerMargin;

        bubbleTop=paddingV;
        btnLeft =paddingH;
        btnTop=paddingV;
        btnRight =bubbleLeft + buttonSize;
        btnBottom = getButtonHeight();
        arrowLayoutParams.rightMargin= Math.round(32.25f*ApiInstance.density);
        // Puts the arrow's bottom 2dp below the body's top edge at paddingV + maxVcutOut.
        arrowLayoutParams.topMargin= Math.round(paddingV+maxVcutOut-arrowSize+2*ApiInstance.density);
    }

    /**
     * The button's bottom measured from the view's top; getButtonBottom returns the same sum as a
     * float.
     */
    private int getButtonHeight() {
        return buttonSize+paddingV;
    }

    private float getButtonLeft() {
        return ((View) getParent()).getWidth() - buttonSize - paddingH;
    }

    private float getButtonBottom() {
        return paddingV + buttonSize;
    }

    /**
     * Uses the measured heights from the last measure pass, so it is 0 before any measure and 0
     * for an empty container. The cast needs MarginLayoutParams, which LinearLayout gives to
     * children added through addView.
     */
    private int getTotalFieldsHeight() {
        int totalHeight = 0;
        for(int i = 0; i < fieldsContainer.getChildCount(); i++) {
            View view = fieldsContainer.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            totalHeight += view.getMeasuredHeight()+lp.topMargin+lp.bottomMargin;
        }
        return totalHeight;
    }

    private void showIntroBubble() {
        if(!isAnimating && !introBubbleShowing) {
            float btnTop = getButtonBottom();
            // Panel height is fields height + maxVcutOut + 2 × paddingV; with fields 300,
            // maxVcutOut 80 and paddingV 32 that gives 444.
            int bubbleBottom = Math.round(getTotalFieldsHeight() + maxVcutOut + 2*paddingV);
            isAnimating=true;
            // The view takes the parent's size, and the button is placed btnPaddingRight from the
            // new right edge. The bubble starts as the button's own box, with its bottom at the
            // button's bottom.
            viewWidth = parentWidth; viewHeight = parentHeight;
            btnRight = viewWidth-btnPaddingRight;
            btnLeft = btnRight - buttonSize;
            bubbleLeft = btnLeft;
            bubbleRight = btnRight;
            this.bubbleBottom = getButtonBottom();
            // The horizontal endpoints are btnLeft (column left) and bubbleLeft (paddingH); the
            // vertical ones are btnTop (button bottom) and bubbleBottom (panel bottom).
            float btnLeft = this.btnLeft;
            float bubbleLeft = paddingH;
            setPaths();
            requestLayout();

            // Posting starts the animator on a later turn of the message loop, not inside this
            // call that has just requested the resize.
            handler.post(() -> {
                // anim
                ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
                animator.setDuration(350);
                animator.addUpdateListener(animation -> setAnimatedValues(animation, btnLeft, bubbleLeft, btnTop, bubbleBottom));
                //start
                animator.start();

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        introBubbleShowing = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once idle with an action set, the tap target is laid over the body.
                        isAnimating = false;
                        Action action = globalAction;
                        if(action!=null) positionActionHandlerView();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            });
        }
    }

    /**
     * Covers the body from its top edge (paddingV + maxVcutOut) down to bubbleBottom, inset by the
     * general horizontal margin on both sides. The cast works because addView without params gave
     * the view FrameLayout.LayoutParams; the params are changed in place and applied by
     * requestLayout.
     */
    final void positionActionHandlerView() {
        actionHandlerView.setVisibility(VISIBLE);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) actionHandlerView.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = leftMargin;

        int topMargin = Math.round(paddingV+maxVcutOut);
        layoutParams.topMargin = topMargin;

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = Math.round(bubbleBottom-topMargin);

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent must be a View. The fields container is resized only when the parent's size
        // changes; a parent 1080 wide with leftMargin 48 gives width 984.
        int w = ((View) getParent()).getWidth(), h = ((View) getParent()).getHeight();
        if(parentWidth!=w || parentHeight!=h) {
            parentWidth = w;
            parentHeight = h;
            fieldsContainerLayoutParams.width = parentWidth;
            fieldsContainerLayoutParams.width-=fieldsContainerLayoutParams.leftMargin*2;
            fieldsContainerLayoutParams.height = parentHeight;
        }
        // The view's own size comes from viewWidth and viewHeight, whatever the specs say.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The button circle is painted in every state, at the current btnLeft and btnTop.
        canvas.drawCircle(btnLeft+radius, btnTop+radius, radius, backgroundPaint);

        //this is what makes the shape and shadows
        if(drawPhase2){
            //shadow fades in with the bubble
            backgroundShadowPaint.setAlpha(Math.round(255f*bkgShadowAlpha));
            // The shadow shape goes first and the white body on top of it, so only the offset blur
            // shows outside the body.
            canvas.drawPath(shapePhase2b, backgroundShadowPaint);
            canvas.drawPath(shapePhase2b, backgroundPaint);
        }

        // Transitional shapes show only while animating. After opening ends drawPhase2 stays true,
        // so the circle and body remain, and by then the column shape has closed into that circle.
        if(isAnimating) {
            if(drawPhase1) canvas.drawPath(bubblePath, backgroundPaint);
            else if(drawPhase2){
                canvas.drawPath(shapePhase2c, backgroundPaint);
                canvas.drawPath(shapePhase2h, backgroundPaint);
            }
        }

        // Children are drawn after onDraw, so icon, arrow and fields appear above the shapes.
        super.onDraw(canvas);
    }

    @Override
    public void startActivityIndicatorView() {
        // Swaps the icon for the spinner and tries to close; the close is skipped if the panel is
        // closed or animating.
        buttonIcon.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
        hideIntroBubble();
    }

    @Override
    public void stopActivityIndicatorView() {
        // Restores the icon; the panel's state is left as it is.
        buttonIcon.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        //always software, so the paint's shadow layer is drawn
        super.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Sets the resource ID for the button icon
     * @param id drawable resource ID
     */
    public void setIconResource(int id) {
        buttonIcon.setImageResource(id);
    }

    public void setIconColor(int colorValue) {
        // setColorFilter with a colour tints the icon in SRC_ATOP mode.
        buttonIcon.setColorFilter(colorValue);
    }

    /**
     * Whether the bubble is open or currently animating.
     *
     * @return - true if open or animating, false if closed.
     */
    public boolean isBubbleOpen() {
        return introBubbleShowing || isAnimating;
    }

    /**
     * Sets the action handled when the open bubble's content area is tapped.
     *
     * @param action - the generic action details
     */
    public void setGlobalAction(Action action) {
        globalAction = action;
    }

    private void setActionHandlerView() {
        actionHandlerView = new View(getContext());
        // A tap does nothing until setFields has stored a controller and an action is set.
        // Otherwise it shows the spinner, closes the panel and passes the action to the controller
        // with a null second argument.
        actionHandlerView.setOnClickListener(v -> {
            if(controller != null && globalAction != null) {
                startActivityIndicatorView();
                controller.handleAction(globalAction, null);
            }
        });
        addView(actionHandlerView);
        // Hidden until positionActionHandlerView sizes it after opening.
        actionHandlerView.setVisibility(GONE);
    }

    /**
     * value / 1.8 ≈ 0.556 × value, close to the 0.552 × r handle length at which a cubic Bézier
     * approximates a quarter circle; a radius of 36 gives 20.
     */
    private float getOffset(float value) {
        return value / 1.8F;
    }
}
