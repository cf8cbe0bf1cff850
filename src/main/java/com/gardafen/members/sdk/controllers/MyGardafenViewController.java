/*
 * Drives a home screen built from child screens, one of which may be a top card whose
 * call-to-action button is copied and animated into the title bar as the page scrolls, with the
 * card's background image feeding a blurred title bar. setupScreenWithData builds the children
 * through setupChildScreens, then a layout listener creates the overlay views and computes the
 * scroll thresholds pos0 and pos1. Every scroll calls onRootViewScrolled, which picks a top,
 * transition or bottom state from the scroll offset and moves the button copy between two
 * containers. A bitmap snapshot of the top card image, shared through mainAct.imageToBlur, is
 * rebuilt when the configuration or content width changes.
 */
package com.gardafen.members.sdk.controllers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.views.BlurredTitleBarView;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.HomeScreenShadingContainer;
import com.gardafen.members.sdk.views.ScrollChangeListener;
import com.gardafen.members.sdk.views.TitleBarMaskingImageView;

public final class MyGardafenViewController extends BaseViewController
{
    /**
     * Sized to the blur start margin height and shifted up by that height minus the navigation bar
     * height, so its bottom edge sits navigation-bar-height below its container's top; the blurred
     * background is handed this view through setCompanionImageView.
     */
    private ImageView companionImageView;
    /**
     * Last blur level pushed in the transition state; 0 means none is applied, so any nonzero
     * level is pushed again after a reset.
     */
    private int navBarBlurLevel;
    /**
     * pos0 and pos1 are the scroll offsets bounding the button transition, set by the layout
     * listener; originalTopCardHeight is the top card height once it measures nonzero.
     */
    private float pos0, pos1, originalTopCardHeight;
    /**
     * Added to rootView and never translated with the scroll, unlike blurViewContainer; it holds
     * the button copy in the bottom state.
     */
    public FrameLayout companionContainer;
    private BaseViewController topCardVC;
    /**
     * stickyButton is the top card's own requestConsultButton view; stickyButtonShadow is a
     * separate button built from the same Field, and only the copy is moved and recoloured.
     */
    private CallToActionButton stickyButton, stickyButtonShadow;
    private TitleBarMaskingImageView maskingView;
    private BlurredTitleBarView blurViewBackground;
    private HomeScreenShadingContainer blurViewContainer;
    /**
     * Captured from the real button when the layout listener finds it; the transition fades this
     * colour's alpha to zero.
     */
    private int stickyButtonColor;
    private int stickyButtonTextColor;

    @Override
    public void setupScreenWithData(final Screen screen)
    {
        super.setupScreenWithData(screen);
        // With no footer fields the footer padding is removed, and the override at the bottom of
        // this class clears every side of the items container padding, not only the bottom.
        if (screenData.footerFields.size() == 0)
        {
            footerItemsContainer.setPadding(0, 0, 0, 0);
            setScreenItemsContainerBottomPadding();
        }

        setupChildScreens();
        rootScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Fires on each layout until removed, and each run builds fresh overlay views; it stays
        // attached while a top card exists but still measures zero height.
        rootScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob)
            {
                blurViewContainer = new HomeScreenShadingContainer(mainAct);
                blurViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                companionContainer = new FrameLayout(mainAct);
                companionContainer.setVisibility(View.INVISIBLE);

                companionImageView = new ImageView(mainAct);
                companionImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                companionImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_title_bar_blur_start_margin)));
                // Example: a 300 px blur start margin and a 150 px navigation bar give an offset
                // of 150, so the 300 px image is lifted 150 px.
                final int offset = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_title_bar_blur_start_margin) - mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_navigation_bar_height);
                companionImageView.setTranslationY(-(float) offset);
                companionContainer.addView(companionImageView);

                if (topCardVC != null)
                {
                    if (topCardVC.rootView != null)
                    {
                        ((ViewGroup) topCardVC.rootView).addView(blurViewContainer);
                    }
                }
                if (rootView != null)
                {
                    ((ViewGroup) rootView).addView(companionContainer);
                }

                // The masking view is added first, so the blurred background and the button copy
                // added later stack above it.
                blurViewContainer.removeAllViews();
                blurViewContainer.setAlpha(0f);

                maskingView = new TitleBarMaskingImageView(mainAct);
                blurViewContainer.addView(maskingView);

                // Without a top card nothing below applies, and pos0 and pos1 keep their default
                // of 0.
                if (null == topCardVC)
                {
                    rootScrollView.removeOnLayoutChangeListener(this);
                    return;
                }

                if (null != topCardVC.backgroundImage)
                {
                    blurViewBackground = new BlurredTitleBarView(mainAct);
                    blurViewBackground.setSource(topCardVC.backgroundImage);
                    blurViewBackground.setCompanionImageView(companionImageView);
                    blurViewContainer.addView(blurViewBackground);
                }

                // Button lookup, bitmap capture and listener removal wait for a measured top card;
                // pos0 and pos1 below are recomputed on every run either way.
                if (topCardVC.rootView.getHeight() != 0)
                {
                    originalTopCardHeight = topCardVC.rootView.getHeight();
                    // Only a field named requestConsultButton whose view is a CallToActionButton
                    // is picked up; if several match, the last one wins.
                    for (Field f : topCardVC.screenData.fields)
                    {
                        if (f.name.equals("requestConsultButton"))
                        {
                            if (null != f.view)
                            {
                                if (f.view instanceof CallToActionButton)
                                {
                                    stickyButton = (CallToActionButton) f.view;
                                    stickyButtonColor = stickyButton.getColor();
                                    stickyButtonTextColor = ColorUtils.colorForColorString(mainAct, f.textColor);
                                    stickyButtonShadow = new CallToActionButton(mainAct, f);
                                    blurViewContainer.addView(stickyButtonShadow);

                                    // The height passed here is overwritten below by the
                                    // call-to-action dimension; the side margins start at the
                                    // general margin and shrink to zero during the transition.
                                    FrameLayout.LayoutParams stickyButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stickyButton.getHeight());
                                    stickyButtonParams.leftMargin = stickyButtonParams.rightMargin = mainAct.pixDimen(R.dimen.gardafen_general_horizontal_margin);
                                    stickyButtonParams.topMargin = 0;
                                    stickyButtonParams.height = mainAct.pixDimen(R.dimen.gardafen_call_to_action_button_height);
                                    stickyButtonShadow.setLayoutParams(stickyButtonParams);
                                    if (stickyButtonShadow.label != null)
                                    {
                                        // Left-aligned with button padding and vertically centred,
                                        // giving the label a fixed start point for the
                                        // translations applied while scrolling.
                                        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        labelParams.leftMargin = mainAct.pixDimen(R.dimen.gardafen_call_to_action_button_padding);
                                        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                        stickyButtonShadow.label.setLayoutParams(labelParams);
                                    }
                                    stickyButtonShadow.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }

                    // With a background view the bitmap is captured from it; otherwise the shared
                    // imageToBlur is reused, which is null after titleBarSourceChanged.
                    if (topCardVC.backgroundImage != null)
                    {
                        setUpTitleBarMaskingBitmap();
                    }
                    else
                    {
                        maskingView.setBitmap(mainAct.imageToBlur);
                    }
                    rootScrollView.removeOnLayoutChangeListener(this);
                }
                // Example: card 1000 px, nav bar 150, separator 2 gives pos1 848; a 120 px button
                // whose bottom is at 900 gives pos0 = 848 - 120 - 100 = 628.
                pos1 = originalTopCardHeight - mainAct.pixDimen(R.dimen.gardafen_navigation_bar_height) - mainAct.pixDimen(R.dimen.gardafen_general_separator);
                if (stickyButton != null)
                {
                    pos0 = pos1 - stickyButton.getHeight() - (originalTopCardHeight - (float) stickyButton.getBottom());
                }
            }
        });

        // The navigation bar gets a transparent background and a hidden shade, leaving the title
        // bar appearance to the overlay views.
        navigationController.setTitleText(screen.title, screen.barColor);
        navigationController.setProgressBarBackground(Color.TRANSPARENT, null);
        navigationController.progressBarShade.setVisibility(View.INVISIBLE);
        rootScrollView.setOnScrollChangeListener(new ScrollChangeListener()
        {
            @Override
            public void onScroll()
            {
                onRootViewScrolled();
            }
        });

        // A content width change rebuilds the snapshot at the new width and scrolls back to the
        // top.
        mainAct.setOnContentWidthChangedListener(i -> titleBarSourceChanged());

        addAccessibilityPostPinAction();
    }
    
    /**
     * Resets the cached image markers, recaptures the top card bitmap and returns the scroll
     * offset to 0.
     */
    private void titleBarSourceChanged()
    {
        if (topCardVC != null)
        {
            // Clears the cached image identity and drops the old shared bitmap before
            // rebuilding, so a stale bitmap of the previous width is not reused. It is not
            // recycled: the masking view keeps drawing it until it is given a new one.
            topCardVC.backgroundImageResource = 0;
        }
        // -1 and null mark that mainAct holds no cached top card image.
        mainAct.myGardafenImageId = -1;
        mainAct.imageToBlur = null;
        setUpTitleBarMaskingBitmap();
        rootScrollView.scrollTo(0, 0);
    }
    
    /**
     * Snapshots the top card background through its drawing cache and keeps an immutable copy in
     * mainAct.imageToBlur, because the cache bitmap stays owned by the view; myGardafenImageId
     * then records which resource the copy came from. Nothing changes when the cache yields no
     * bitmap.
     */
    private void setUpTitleBarMaskingBitmap()
    {
        if (topCardVC == null || topCardVC.backgroundImage == null)
        {
            return;
        }

        topCardVC.backgroundImage.setDrawingCacheEnabled(true);
        topCardVC.backgroundImage.buildDrawingCache();
        Bitmap bmp = topCardVC.backgroundImage.getDrawingCache();
        if (bmp != null)
        {
            mainAct.imageToBlur = bmp.copy(bmp.getConfig(), false);
            maskingView.setBitmap(mainAct.imageToBlur);
            topCardVC.backgroundImage.setDrawingCacheEnabled(false);
            mainAct.myGardafenImageId = topCardVC.backgroundImageResource;
        }
    }
    
    /**
     * Expects the layout listener to have created blurViewContainer and maskingView. Shifting the
     * container down by scrollY keeps it pinned at the visible top while the content scrolls
     * beneath it.
     */
    private void onRootViewScrolled()
    {
        blurViewContainer.setAlpha(1f);
        blurViewContainer.setVisibility(View.VISIBLE);
        blurViewContainer.setTranslationX(0);
        blurViewContainer.setTranslationY(rootScrollView.getScrollY());

        // Without a button copy only the container positioning runs; the masking redraw at the end
        // is skipped too.
        if (stickyButtonShadow == null)
        {
            return;
        }

        // Example: width 1080, label 300, icon 60, density 3 gives content 390, so xOffset = 345 -
        // 48 = 297 with 48 px padding; in the bottom state the label ends 297 px right and the
        // icon 297 px left.
        final int buttonContentWidth = stickyButtonShadow.label.getWidth() + stickyButtonShadow.icon.getWidth() + Math.round(10 * ApiInstance.density);
        final int xOffset = Math.round(((float) rootScrollView.getWidth() - (float) buttonContentWidth) / 2f) - mainAct.pixDimen(R.dimen.gardafen_call_to_action_button_padding);

        // Checked first, so scroll offsets exactly at pos0 or pos1 take this branch with tFactor 0
        // or 1.
        if (rootScrollView.getScrollY() >= pos0 && rootScrollView.getScrollY() <= pos1)
        {
            //  Title Bar Transition State - Active when the scroll position is in range [pos0, pos1]
            companionContainer.setVisibility(View.INVISIBLE);
            if (topCardVC != null)
            {
                if (topCardVC.rootView != null) topCardVC.rootView.setVisibility(View.VISIBLE);
            }
            if (stickyButtonShadow.getParent() == companionContainer)
            {
                companionContainer.removeView(stickyButtonShadow);
                blurViewContainer.addView(stickyButtonShadow);
            }

            navigationController.hideTitle(false);
            stickyButton.setVisibility(View.INVISIBLE);
            stickyButtonShadow.setVisibility(View.VISIBLE);

            // Example: pos0 628, pos1 848 and scroll 738 give tFactor 110 / 220 = 0.5.
            float tFactor = ((float) rootScrollView.getScrollY() - pos0) / (pos1 - pos0);
            FrameLayout.LayoutParams stickyButtonParams = (FrameLayout.LayoutParams) stickyButtonShadow.getLayoutParams();
            int topMargin = Math.round((float) mainAct.pixDimen(R.dimen.gardafen_card_screen_max_bottom_padding) * tFactor);
            // Cancels the container's scrollY shift relative to pos0: at tFactor 0 the margin
            // equals the button height, then the scaled max bottom padding is added as tFactor
            // grows.
            stickyButtonParams.topMargin = -rootScrollView.getScrollY() + (int) pos0 + stickyButton.getHeight() + topMargin;
            // Example: a 48 px margin at tFactor 0.5 leaves 24 px per side, and 0 at tFactor 1,
            // matching the full-width bottom state.
            final int marginBuffer = Math.round(mainAct.getResources().getDimension(R.dimen.gardafen_general_horizontal_margin) * tFactor);
            int horizontalMargin = mainAct.pixDimen(R.dimen.gardafen_general_horizontal_margin) - marginBuffer;
            stickyButtonParams.leftMargin = horizontalMargin;
            stickyButtonParams.rightMargin = horizontalMargin;
            stickyButtonShadow.setLayoutParams(stickyButtonParams);
            // Example: alpha 255 at tFactor 0.5 rounds to 128; RGB stays unchanged, so the fill
            // fades out.
            final int endAlpha = Math.round((float) Color.alpha(stickyButtonColor) * (1f - tFactor));
            int endColor = Color.argb(endAlpha, Color.red(stickyButtonColor), Color.green(stickyButtonColor), Color.blue(stickyButtonColor));
            stickyButtonShadow.setBackgroundColor(endColor);
            // At tFactor 1 the margin is 0, so label and icon reach exactly xOffset and -xOffset,
            // the positions the bottom state sets.
            stickyButtonShadow.label.setTranslationX((float) (xOffset - horizontalMargin) * tFactor);
            stickyButtonShadow.icon.setTranslationX((float) (-xOffset - horizontalMargin) * tFactor);
            stickyButtonShadow.label.setTranslationY(ApiInstance.density * 5f * tFactor);
            stickyButtonShadow.icon.setTranslationY(ApiInstance.density * 5f * tFactor);
            // Text and icon colour are blended between stickyButtonTextColor and white by tFactor;
            // the bottom state then sets pure white.
            int finalColor = ColorUtils.blendColor(stickyButtonTextColor, Color.WHITE, tFactor);
            stickyButtonShadow.label.setTextColor(finalColor);
            stickyButtonShadow.icon.setColorFilter(finalColor);

            //  Blurred title bar image animation
            int titleBarDistanceFromBottom = topCardVC.rootView.getHeight() - rootScrollView.getScrollY();
            // Blur starts once less than the blur start margin of the card stays visible. Example:
            // margin 300, remaining 240, density 2 gives blurDistance -60 and level floor(60 / 2 /
            // 3) = 10, applied as 9.
            if (blurViewBackground != null && titleBarDistanceFromBottom < mainAct.pixDimen(R.dimen.gardafen_title_bar_blur_start_margin))
            {
                float blurDistance = (float) (titleBarDistanceFromBottom - mainAct.pixDimen(R.dimen.gardafen_title_bar_blur_start_margin));
                int blurLevel = (int) Math.floor(-blurDistance / ApiInstance.density / 3f);
                if (blurLevel < 1)
                {
                    blurLevel = 1;
                }
                // The blur level, visibility swap and masking hide run only when the level
                // changes; the translation below follows every scroll.
                if (navBarBlurLevel != blurLevel)
                {
                    navBarBlurLevel = blurLevel;
                    blurViewBackground.setBlurLevel(navBarBlurLevel - 1);
                    blurViewBackground.setVisibility(View.VISIBLE);
                    maskingView.setVisibility(View.GONE);
                }
                blurViewBackground.setTranslationY(blurDistance);
            }
            else
            {
                // Outside the blur range the plain masking view replaces the blurred background
                // and the level resets.
                if (blurViewBackground != null) blurViewBackground.setVisibility(View.INVISIBLE);
                navBarBlurLevel = 0;
                maskingView.setVisibility(View.VISIBLE);
            }
        }
        else if (rootScrollView.getScrollY() <= pos0)
        {
            //  Top State - Active when the scroll position is in range (-Infinity, pos0]
            companionContainer.setVisibility(View.INVISIBLE);
            if (topCardVC != null)
            {
                if (topCardVC.rootView != null) topCardVC.rootView.setVisibility(View.VISIBLE);
            }
            // Back in the top state the copy returns to the blur container with zero vertical
            // margins, hidden, and the real button shows again.
            if (stickyButtonShadow.getParent() == companionContainer)
            {
                companionContainer.removeView(stickyButtonShadow);
                blurViewContainer.addView(stickyButtonShadow);
            }

            FrameLayout.LayoutParams stickyButtonParams = (FrameLayout.LayoutParams) stickyButtonShadow.getLayoutParams();
            stickyButtonParams.topMargin = 0;
            stickyButtonParams.bottomMargin = 0;
            stickyButtonShadow.setLayoutParams(stickyButtonParams);
            navigationController.showTitle(false);
            stickyButton.setVisibility(View.VISIBLE);
            stickyButtonShadow.setVisibility(View.INVISIBLE);
            if (blurViewBackground != null) blurViewBackground.setVisibility(View.INVISIBLE);
            navBarBlurLevel = 0;
            maskingView.setVisibility(View.VISIBLE);
        }
        else
        {
            //  Bottom State - Active when the scroll position is in range (pos1, Infinity)
            companionContainer.setVisibility(View.VISIBLE);
            // In the bottom state the top card is hidden and the copy is shown in the companion
            // container, which does not move with the scroll.
            if (topCardVC != null)
            {
                if (topCardVC.rootView != null) topCardVC.rootView.setVisibility(View.INVISIBLE);
            }
            // Reparenting happens only on a state change, so repeated scrolls in one state never
            // add the copy twice.
            if (stickyButtonShadow.getParent() == blurViewContainer)
            {
                blurViewContainer.removeView(stickyButtonShadow);
                companionContainer.addView(stickyButtonShadow);
            }

            navigationController.hideTitle(false);
            stickyButton.setVisibility(View.INVISIBLE);
            stickyButtonShadow.setVisibility(View.VISIBLE);
            if (blurViewBackground != null) blurViewBackground.setBlurLevel(blurViewBackground.getMaxBlurLevel());
            if (blurViewBackground != null) blurViewBackground.setVisibility(View.VISIBLE);
            navBarBlurLevel = 0;
            maskingView.setVisibility(View.GONE);
            // Matches the companion image's lift from the layout listener, so both show the same
            // slice at maximum blur.
            if (blurViewBackground != null) blurViewBackground.setTranslationY((float) (-mainAct.pixDimen(R.dimen.gardafen_title_bar_blur_start_margin) + mainAct.pixDimen(R.dimen.gardafen_navigation_bar_height)));
            stickyButtonShadow.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams stickyButtonParams = (FrameLayout.LayoutParams) stickyButtonShadow.getLayoutParams();
            // Full width with a fixed 4 dp top margin, and a transparent fill so only the white
            // label and icon remain.
            stickyButtonParams.topMargin = Math.round(4f * ApiInstance.density);
            stickyButtonParams.leftMargin = 0;
            stickyButtonParams.rightMargin = 0;
            stickyButtonShadow.setLayoutParams(stickyButtonParams);

            //  Move the label & icon here
            stickyButtonShadow.label.setTranslationX((float) xOffset);
            stickyButtonShadow.icon.setTranslationX((float) -xOffset);
            stickyButtonShadow.label.setTranslationY(0f);
            stickyButtonShadow.icon.setTranslationY(0f);
            stickyButtonShadow.label.setTextColor(Color.WHITE);
            stickyButtonShadow.icon.setColorFilter(Color.WHITE);
        }

        // Every scroll reaching this point passes the offset to the masking view so it can redraw
        // for the current position.
        maskingView.redraw(rootScrollView.getScrollY());
    }

    /**
     * Rebuilds all child screens from screenData.childScreens, resetting the container and childVC
     * so repeated calls do not duplicate them; also picks topCardVC and its stickyButton.
     */
    public void setupChildScreens()
    {
        screenItemsContainer.removeAllViews();
        childVC.clear();

        for (int i = 0; i < screenData.childScreens.size(); i++)
        {
            Screen child = screenData.childScreens.get(i);
            FrameLayout viewRoot = (FrameLayout) mainAct.getLayoutInflater().inflate(R.layout.gardafen_child_screen, screenItemsContainer, false);
            if (ApiInstance.isAutomatedTesting) viewRoot.setContentDescription(mainAct.getString(R.string.testing_root_view));
            screenItemsContainer.addView(viewRoot);
            // Every child except the first gets a separator inside its own items container.
            if (i != 0)
            {
                addChildScreenSeparator(viewRoot);
            }

            // The controller class is chosen by the child's osController name and gets this
            // screen's navigation controller, request and response before its own setup runs.
            BaseViewController child_vc = activity.getControllerForName(child.osController);
            childVC.add(child_vc);
            child_vc.setNavigationController(navigationController, viewRoot);
            child_vc.urlRequest = urlRequest;
            child_vc.urlResponse = urlResponse;
            child_vc.setupScreenWithData(child);
            viewRoot.setBackgroundColor(child_vc.backgroundColor);

            // A child marked with TDScreenOptionIsTopCard becomes topCardVC; with several marked,
            // the last wins, and an existing blurred background is pointed at its image.
            if (child_vc.screenData.params.contains("TDScreenOptionIsTopCard"))
            {
                topCardVC = child_vc;
                if (blurViewBackground != null && topCardVC.backgroundImage != null)
                {
                    blurViewBackground.setSource(topCardVC.backgroundImage);
                }
                
                for (Field f : topCardVC.screenData.fields)
                {
                    if (f.name.equals("requestConsultButton"))
                    {
                        if (null != f.view)
                        {
                            if (f.view instanceof CallToActionButton)
                            {
                                stickyButton = (CallToActionButton) f.view;
                            }
                        }
                    }
                }
            }
            if (i == 0)
            {
                // Example: at density 3, a first child with an empty title gets -75 px top
                // padding, otherwise 270 px; bottom padding is kept.
                final int defaultTopPadding = child_vc.screenData.title.isEmpty() ? -25 : 90;
                int topPadding = Math.round((float)defaultTopPadding * ApiInstance.density);
                child_vc.screenItemsContainer.setPadding(0, topPadding, 0, child_vc.screenItemsContainer.getPaddingBottom());
            }
        }
    }

    /**
     * Inserts a general-separator-high light gray strip into the child's
     * gardafen_screen_items_container.
     */
    private void addChildScreenSeparator(FrameLayout viewRoot)
    {
        View separator = new View(mainAct);
        separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mainAct.pixDimen(R.dimen.gardafen_general_separator)));
        separator.setBackgroundColor(mainAct.getResources().getColor(R.color.lightGrayColor));
        ((ViewGroup) viewRoot.findViewById(R.id.gardafen_screen_items_container)).addView(separator);
    }

    @Override
    public void onStartPopTransition()
    {
        // Called when a pop transition starts; it is the only call here that passes true to
        // hideTitle.
        navigationController.hideTitle(true);
    }

    @Override
    public void actionSuccessCompletion(URLResponse response)
    {
        // The pull-to-refresh spinner is stopped before the base class handles the result, on
        // success as on failure.
        if (null != swipeRefresh) swipeRefresh.setRefreshing(false);
        super.actionSuccessCompletion(response);
    }

    @Override
    public void actionFailureCompletion(com.gardafen.members.sdk.api.Error error)
    {
        if (null != swipeRefresh) swipeRefresh.setRefreshing(false);
        super.actionFailureCompletion(error);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Uses the same pos0 threshold as onRootViewScrolled: title shown at or above it, hidden
        // once scrolled past.
        if (rootScrollView.getScrollY() <= pos0)
        {
            navigationController.showTitle(false);
        }
        else
        {
            navigationController.hideTitle(false);
        }
        if (null != swipeRefresh)
        {
            swipeRefresh.setRefreshEnabled(true);
            swipeRefresh.setBackgroundDark();
            // A pull gesture reruns the screen action, whose completion handlers stop the spinner.
            swipeRefresh.setOnRefreshListener(this::screenActionRequested);
        }
        
        // Accessibility focus goes to the title only with no PIN prompt or video consult active,
        // this screen on top and actions allowed; the event is sent again if the first did not
        // focus it.
        if (!mainAct.pinPromptShowing && !ApiInstance.videoConsultRunning)
        {
            if (navigationController.getTopController() == this)
            {
                if (!navigationController.isActionDisallowed())
                {
                    navigationController.progressBarTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    if (!navigationController.progressBarTitle.isFocused()) navigationController.progressBarTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged()
    {
        // A configuration change recaptures the title bar bitmap and scrolls back to the top.
        super.onConfigurationChanged();
        titleBarSourceChanged();
    }
    
    /**
     * Stores a runnable on mainAct that focuses the title for accessibility, replacing any earlier
     * one; automated testing runs skip it. It is installed at setup and on every resume.
     */
    private void addAccessibilityPostPinAction()
    {
        if (!ApiInstance.isAutomatedTesting)
        {
            mainAct.postPinRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    navigationController.progressBarTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    if (!navigationController.progressBarTitle.isFocused()) navigationController.progressBarTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            };
        }
    }

    @Override
    public void onActivityResumed()
    {
        super.onActivityResumed();
        addAccessibilityPostPinAction();
    }

    @Override
    public void setScreenItemsContainerBottomPadding()
    {
        // Clears all four sides of the items container padding, not only the bottom.
        screenItemsContainer.setPadding(0,0,0,0);
    }
}
