/*
 * A horizontal text carousel view that inflates one page per data item and keeps up to three of
 * them attached as previous (view1), current (view2) and next (view3), moving them only by
 * translationX. Touches flow from onTouchEvent through grabTouch and calcDragDistance into
 * dragPages. On release, releaseTouch picks a 100 ms snap forward, backward or back in place, and
 * the post*ScrollTasks methods then rotate the three view slots and update currentPage. onLayout
 * rebuilds every page whenever the width changes. Auto-scroll posts a runnable that slides forward
 * every five seconds, and any touch cancels the pending run.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.utils.TouchEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Carousel extends FrameLayout implements TouchEvent.TouchEventHandler {

    /**
     * Non-null only while a snap animation runs; onTouchEvent ignores touches until the end
     * listener clears it.
     */
    private ValueAnimator justifyAnim;
    /**
     * Drag threshold in releaseTouch: past half the width a slow release moves to the neighbour
     * page.
     */
    private float halfWidth;
    private int width;
    /**
     * Tallest measured page height, used as the carousel's layout height; reset to zero before
     * remeasuring so it can also shrink.
     */
    private int height;
    /**
     * Finger x at ACTION_DOWN; every drag offset is measured from it.
     */
    private float startPos;
    /**
     * Signed offset added to each slot's start position; negative means pulled left toward the
     * next page.
     */
    private float dragDistance;

    /**
     * Index into pages of the page held by view2.
     */
    private int currentPage;
    /**
     * Recent events kept so TouchEvent can compute a gesture velocity.
     */
    private LinkedList<TouchEvent> touchEvents = new LinkedList<>();
    private List<View> pages = new ArrayList<>();
    private ArrayList<CustomCarousel.CarouselPage> pagesData;
    /**
     * Last computed velocity; it keeps its previous value when the helper returns null.
     */
    private float velocity;

    /**
     * Slot views: view1 sits at -width, view2 at 0 and view3 at +width when idle; a slot is null
     * when that neighbour does not exist.
     */
    private View view1;
    private View view2;
    private View view3;

    /**
     * Translation each slot had when the current drag started; dragPages adds dragDistance to it.
     */
    private float view2InitPos;
    private float view3InitPos;
    private float view1InitPos;
    private PageIndicatorView pageIndicatorView;

    /**
     * One-shot listener: the first touch or auto-scroll calls it and then clears it.
     */
    private CustomCarousel.OnScrollListener onScrollListener;
    boolean isDragging;
    /**
     * When false, dragging past the first or last page leaves the pages still instead of giving an
     * elastic offset.
     */
    boolean hasResistance = true;
    private boolean isInfiniteScrolling;
    private Handler autoscrollHandler;
    private boolean isAutoScroll;
    private Runnable autoscrollRunnable;
    private ValueAnimator autoScrollAnim;
    private Activity activity;
    private CustomCarousel.OnPositionChangedListener onPositionChangedListener;
    /**
     * Converts between pixels and dp so the resistance curve feels the same on every screen
     * density.
     */
    private float density = getResources().getDisplayMetrics().density;

    public Carousel(Activity activity, ArrayList<CustomCarousel.CarouselPage> pagesData, boolean isInfiniteScrolling, boolean isAutoScroll){
        super(activity);
        this.pagesData = pagesData;
        autoscrollHandler = new Handler();
        this.activity = activity;
        this.isInfiniteScrolling = isInfiniteScrolling;
        this.isAutoScroll = isAutoScroll;

        // Auto-scroll only ever moves forward, so wrap-around is forced on or it would stall on
        // the last page.
        if(isAutoScroll)
            this.isInfiniteScrolling = true;

        // Children are hidden from accessibility services, and the carousel itself stays
        // reachable.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Animates dragDistance from 0 to -width over 500 ms through dragPages, like a full-page drag
     * to the left. When it ends it rotates the slots forward and schedules the next run, unless
     * the user has started dragging.
     */
    private void runAutoScrollAnim(){

        //in case the listener was set
        if(onScrollListener != null){
            onScrollListener.onScroll();
            onScrollListener = null;
        }

        autoScrollAnim = ValueAnimator.ofFloat(0, -width);
        autoScrollAnim.setDuration(500);
        autoScrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                dragDistance = (float) valueAnimator.getAnimatedValue();
                dragPages();
            }
        });
        autoScrollAnim.start();
        autoScrollAnim.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing the field lets onTouchEvent accept touches again.
                autoScrollAnim = null;

                if(!isDragging) {
                    postForwardScrollTasks();
                    scheduleAutoScrollAnim();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Keeps at most one pending run by removing the previous runnable before posting a new one
     * five seconds later.
     */
    private void scheduleAutoScrollAnim(){
        if(pages.size() < 2)
            return;

        autoscrollHandler.removeCallbacks(autoscrollRunnable);

        autoscrollRunnable = new Runnable() {
            @Override
            public void run() {
                runAutoScrollAnim();
            }
        };

        autoscrollHandler.postDelayed(autoscrollRunnable, 5000);
    }

    /**
     * Rubber-band curve in dp that approaches 30 and never reaches it. Example: offset 30 gives 30
     * * (1 - 1 / (28.5 / 30 + 1)) ≈ 14.6, and offset 0 gives 0.
     */
    private float calcResistance(float offset) {
        float pullDistance = 30;
        return (float) (pullDistance * (1.0 - (1.0 / (offset * 0.95 /*(forces user to keep pulling to get more pts)*/ / pullDistance + 1.0))));
    }

    /**
     * Inflates and styles one page per data item, measures it to grow height, and appends it to
     * pages in data order.
     */
    private void createPages(ArrayList<CustomCarousel.CarouselPage> pagesData) {

        for (CustomCarousel.CarouselPage pageData : pagesData ){

            View page = activity.getLayoutInflater().inflate(R.layout.gardafen_carousel_page, null);
            TextView pageText = (TextView) page.findViewById(R.id.carousel_text);

            pageText.setText(pageData.text);
            pageText.setTextColor(pageData.textColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                pageText.setLetterSpacing(Misc.getDefaultLetterSpacing(getContext()));

            // An empty author hides the author line, so it takes no height when the page is
            // measured.
            if(pageData.author.length() != 0) {
                TextView pageAuthor = (TextView) page.findViewById(R.id.carousel_author);

                pageAuthor.setText("-" + pageData.author);

                pageAuthor.setTextColor(pageData.textColor);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    pageAuthor.setLetterSpacing(Misc.getDefaultLetterSpacing(getContext()));
            }
            else {
                View pageAuthor = page.findViewById(R.id.carousel_author);

                pageAuthor.setVisibility(View.GONE);
            }

            measurePage(page);

            // A hardware layer lets the frequent translationX changes move a cached bitmap instead
            // of redrawing the text.
            page.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            pages.add(page);
        }

        setLayouParams();
    }

    private void setLayouParams() {
        // Posted so the new height is applied after the current pass; createPages runs from inside
        // onLayout.
        getHandler().post(()-> {
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        });
    }

    /**
     * Measures at the exact carousel width with unbounded height, so height grows to the tallest
     * page's natural text height.
     */
    private void measurePage(View page){

        page.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        if(page.getMeasuredHeight() > height)
            height = page.getMeasuredHeight();
    }

    /**
     * Attaches page 0 as view2 at 0 and page 1 as view3 at +width. The last page becomes view1 at
     * -width only when wrapping with more than two pages. With exactly two pages, view3 serves as
     * both neighbours.
     */
    private void positionInitialPages() {

        if(pages.size() == 0) //none card to set
            return;

        addView(pages.get(0));
        view2 = pages.get(0);

        if(pages.size() > 1) {
            addView(pages.get(1));
            pages.get(1).setTranslationX(width);
            view3 = pages.get(1);
            view3InitPos = width;
        }

        if(isInfiniteScrolling && pages.size() > 2){
            view1 = pages.get(pages.size() - 1);
            addView(view1);
            view1.setTranslationX(-width);
            view1InitPos = -width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any new touch cancels the pending auto-scroll, even while an animation still blocks
        // handling below.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            autoscrollHandler.removeCallbacks(autoscrollRunnable);

        //while animating, no new touch is taken into account
        if(justifyAnim != null || autoScrollAnim != null)
            return false;

        // Velocity is updated on every event, so releaseTouch sees the speed of the final
        // movement.
        Float newVel =  TouchEvent.calculateGestureVelocity(event, touchEvents, this, density);

        if(newVel != null)
            velocity = newVel;


        switch (event.getAction() & MotionEvent.ACTION_MASK){

            case MotionEvent.ACTION_DOWN:
                grabTouch(event);
                break;

            case MotionEvent.ACTION_MOVE:
                calcDragDistance(event);
                break;

            case MotionEvent.ACTION_UP:
                isDragging = false;
                releaseTouch();
                break;

            // A cancelled gesture still records its last position and settles the pages like a
            // normal release.
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                calcDragDistance(event);
                releaseTouch();
                return true;
        }

        // While the pages are displaced the parent may not steal the gesture; once back at zero it
        // may intercept again.
        if (dragDistance != 0)
            requestDisallowInterceptTouchEvent(true);
        else
            requestDisallowInterceptTouchEvent(false);

        return true;
    }

    private void grabTouch(MotionEvent event) {
        isDragging = true;
        startPos = event.getX();
        dragDistance = 0;


        //in case the listener was set
        if(onScrollListener != null){
            onScrollListener.onScroll();
            onScrollListener = null;
        }
    }

    /**
     * Offsets move freely unless wrapping is off and the finger pulls right on the first page or
     * left on the last; then the elastic curve applies. Example: density 2, first page, a 60 px
     * pull is 30 dp, giving 14.6 dp, which is about 29 px.
     */
    private void calcDragDistance(MotionEvent event) {

        // A single page never moves.
        if(pages.size() < 2){
            dragDistance = 0;
        }else if (isInfiniteScrolling || (!(currentPage == 0 && event.getX() - startPos >= 0) && !(currentPage == pages.size() - 1 && event.getX() - startPos <= 0))) {
            dragDistance = event.getX() - startPos;
        }else if(hasResistance){
            // dragging past the first or last page: apply elastic resistance
            float aux = calcResistance(Math.abs(event.getX() - startPos) / density) * density;
            dragDistance = (event.getX() - startPos > 0) ? aux : -aux;
        }else
            dragDistance = 0;

        dragPages();
    }

    private void dragPages() {
        if(view2 != null) {
            view2.setTranslationX(view2InitPos + dragDistance);
        }
        if(view3 != null) {

            //special case in which view3 is in the view1 position
            if(isInfiniteScrolling && pages.size() == 2){
                if(dragDistance > 0){
                    view3.setTranslationX(-width + dragDistance);
                }else{
                    view3.setTranslationX(view3InitPos + dragDistance);
                }
            }else {
                view3.setTranslationX(view3InitPos + dragDistance);
            }
        }
        if(view1 != null) {
            view1.setTranslationX(view1InitPos + dragDistance);
        }

        refreshPageIndicator();
    }

    /**
     * Reports view2's offset as a fraction of width, from -1 to 1, to the position listener. It
     * fills one entry per page with how much of that page is visible for the indicator. Example:
     * width 1000 and view2 at -250 give the current page 0.75 and the next page 0.25.
     */
    private void refreshPageIndicator(){
        if(pageIndicatorView == null || view2 == null)
            return;

        if (onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChange(view2.getTranslationX() / width);
        }

        float[] percentages = new float[pages.size()];

        float translationFraction = getTranslationFraction(view2);

        for (int i = 0; i < pages.size(); i++) {

            percentages[i] = 0;

            if (i == currentPage)
                percentages[i] = translationFraction;

            else if(i == currentPage + 1 && dragDistance < 0)
                percentages[i] = 1 - translationFraction;

            else if(i == currentPage - 1 && dragDistance > 0)
                percentages[i] = 1 - translationFraction;

            else if(isInfiniteScrolling && dragDistance < 0 && currentPage == pages.size() - 1)
                percentages[0] = 1 - translationFraction;

            else if(isInfiniteScrolling && dragDistance > 0 && currentPage == 0)
                percentages[pages.size() - 1] = 1 - translationFraction;
        }

        pageIndicatorView.onPageScrolled(percentages);
    }

    /**
     * Zero width means no layout yet, so nothing is treated as visible. Otherwise 1000 px wide at
     * -250 gives 0.75.
     */
    private float getTranslationFraction(View page){
        if(width == 0)
            return 0;
        return 1 - (Math.abs(page.getTranslationX()) / width);
    }

    /**
     * A fling beats position. Speed above 80 toward a neighbour that exists (or wraps) snaps to
     * it. Otherwise moving past half the width picks the neighbour, and anything less snaps back.
     * Example: width 1000, a slow drag of -600 goes forward and -400 returns.
     */
    private void releaseTouch() {

        if(isAutoScroll)
            scheduleAutoScrollAnim();

        // A tap with no displacement needs no animation; only the auto-scroll reschedule above
        // applies.
        if(dragDistance == 0)
            return;

        if(velocity > 80 && (isInfiniteScrolling || currentPage != 0))
            justifyPageBackward();
        else if(velocity < -80 && (isInfiniteScrolling || currentPage != pages.size() - 1))
            justifyPageForward();
        else if(dragDistance < -halfWidth)
            justifyPageForward();
        else if(-dragDistance < -halfWidth)
            justifyPageBackward();
        else
            justifyPageInPlace();
    }

    /**
     * Slides view2 from its current offset to +width over 100 ms while the left neighbour follows
     * one width behind and ends at 0.
     */
    private void justifyPageBackward() {
        justifyAnim = ValueAnimator.ofFloat(dragDistance, width);
        justifyAnim.setDuration(100);
        justifyAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                view2.setTranslationX(value);

                if(view1 != null) {
                    view1.setTranslationX(value - width);
                }

                // With two wrapping pages the left neighbour is view3, since view1 is never set.
                if (isInfiniteScrolling && pages.size() == 2)
                    view3.setTranslationX(value - width);

                refreshPageIndicator();
            }
        });
        justifyAnim.start();
        justifyAnim.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                postBackwardScrollTasks();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Moves currentPage back one, wrapping to the last page when allowed. The outgoing right view
     * is detached and the old current becomes view3 at +width. The left neighbour becomes view2,
     * and a fresh left neighbour is attached at -width.
     */
    private void postBackwardScrollTasks() {

        if (currentPage > 0)
            currentPage--;
        else if (isInfiniteScrolling)
            currentPage = pages.size() - 1;

        //recycle
        if(view3 != null)
            removeView(view3);
        view3 = view2;
        view3InitPos = view3.getTranslationX();

        //special case with two pages: there is no view1, so the current page is added again as view2
        if(isInfiniteScrolling && pages.size() == 2){
            // The page now current is the one just detached as old view3, so it is attached again;
            // it ended the animation at translation 0.
            view2 = pages.get(currentPage);
            addView(view2);
        }else {
            view2 = view1;
        }
        view2InitPos = view2.getTranslationX();

        //with two pages no previous view is needed
        if (isInfiniteScrolling && pages.size() == 2) {
            justifyAnim = null;
            if (onPositionChangedListener != null) {
                onPositionChangedListener.onRelease();
            }
            return;
        }

        //add the new previous view
        if (currentPage > 0) {
            view1 = pages.get(currentPage - 1);
            addView(view1);
            view1.setTranslationX(-width);
            view1InitPos = -width;
        } else if (isInfiniteScrolling) {
            view1 = pages.get(pages.size() - 1);
            addView(view1);
            view1.setTranslationX(-width);
            view1InitPos = -width;
        } else {
            view1 = null;
        }

        // Touches are accepted again only after the slots are consistent.
        justifyAnim = null;

        if (onPositionChangedListener != null) {
            onPositionChangedListener.onRelease();
        }
    }

    /**
     * Slides view2 to -width over 100 ms while view3 follows one width behind and ends at 0;
     * releaseTouch and auto-scroll only move forward when view3 exists.
     */
    private void justifyPageForward() {
        justifyAnim = ValueAnimator.ofFloat(dragDistance, -width);
        justifyAnim.setDuration(100);
        justifyAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                view2.setTranslationX(value);
                view3.setTranslationX(value + width);
                refreshPageIndicator();
            }
        });
        justifyAnim.start();
        justifyAnim.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                postForwardScrollTasks();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Moves currentPage forward one, wrapping to 0 when allowed. The outgoing left view is
     * detached and the old current becomes view1 at -width. view3 becomes view2, and the following
     * page is attached as the new view3 at +width.
     */
    private void postForwardScrollTasks() {

        if (currentPage + 1 < pages.size())
            currentPage++;
        else if (isInfiniteScrolling)
            currentPage = 0;

        //recycle
        if(view1 != null)
            removeView(view1);
        view1 = view2;
        view1InitPos = view1.getTranslationX();

        //special case in which view1 should be in the view3 position (moving forward changes 1 for 3). When calculating view3, 'view2' is on that position.
        if (isInfiniteScrolling && pages.size() == 2) {
            // Example with two pages: after moving to page 1 the new view3 is page 0, which is the
            // old view2, so it must be detached before being attached again below.
            removeView(view1);
            view1 = null;
        }

        view2 = view3;
        view2InitPos = view2.getTranslationX();

        //add the new forward view
        if (pages.size() > currentPage + 1) {
            view3 = pages.get(currentPage + 1);
            addView(view3);
            view3.setTranslationX(width);
            view3InitPos = width;
        } else if (isInfiniteScrolling) {
            view3 = pages.get(0);
            addView(view3);
            view3.setTranslationX(width);
            view3InitPos = width;
        } else {
            view3 = null;
        }

        justifyAnim = null;
        if (onPositionChangedListener != null) {
            onPositionChangedListener.onRelease();
        }
    }

    /**
     * Returns all three slots to their idle offsets (-width, 0, +width) from wherever the drag
     * left them.
     */
    private void justifyPageInPlace() {
        justifyAnim = ValueAnimator.ofFloat(dragDistance, 0);
        justifyAnim.setDuration(100);
        justifyAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                view2.setTranslationX(value);
                if (view1 != null)
                    view1.setTranslationX(value - width);
                if (view3 != null)
                    view3.setTranslationX(value + width);
                refreshPageIndicator();
            }
        });
        justifyAnim.start();
        justifyAnim.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                justifyAnim = null;
                if (onPositionChangedListener != null) {
                    onPositionChangedListener.onRelease();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * The indicator gets its first values on the next drag or width change.
     */
    public void setPageIndicator(PageIndicatorView pageIndicatorView) {
        this.pageIndicatorView = pageIndicatorView;
    }

    /**
     * Callback from TouchEvent to trim the stored history it keeps for velocity.
     */
    @Override
    public void removeEventsOverLimit() {
        TouchEvent.removeEventsOverLimit(touchEvents);
    }

    public void setOnScrollListener(CustomCarousel.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnPositionChangedListener(CustomCarousel.OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    /**
     * Pages are measured at the width and positioned in multiples of it, so a new width rebuilds
     * them all and returns to the first page. Pending auto-scroll runs are dropped and rescheduled
     * after the rebuild.
     */
    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if(getWidth() != width){

            height = 0;

            width = getWidth();
            halfWidth = width / 2.0F;

            removeAllViews();
            pages.clear();
            currentPage = 0;

            autoscrollHandler.removeCallbacksAndMessages( null );

            createPages(pagesData);
            positionInitialPages();
            refreshPageIndicator();

            if(isAutoScroll) {
                scheduleAutoScrollAnim();
            }
        }
    }

    /**
     * Reapplies the medium font to each page's text and remeasures from zero height, so the
     * carousel can grow or shrink to the new tallest page.
     */
    public void onConfigurationChanged(){
        height = 0;

        for (View page : pages) {
            TDFont.setFont((TextView) page.findViewById(R.id.carousel_text), TDFonts.mediumFont());
            measurePage(page);
        }

        setLayouParams();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(isAutoScroll)
            scheduleAutoScrollAnim();
    }

    /**
     * end() jumps the animation to its final frame and runs its end listener, which can rotate the
     * slots and post another run. Removing the callback afterwards also drops that newly posted
     * runnable.
     */
    @Override
    protected void onDetachedFromWindow() {
        if(autoScrollAnim != null)
            autoScrollAnim.end();
        autoscrollHandler.removeCallbacks(autoscrollRunnable);
        super.onDetachedFromWindow();
    }

}
