package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Every field is non-null after bind, so a layout missing any of these views cannot be bound.
 */
public final class FragmentStrideCalendarBinding implements ViewBinding {
    public final ViewPager calendarViewPager;
    public final DittoTextView congratsBody;
    public final DittoTextView congratsTitle;
    public final ConstraintLayout container;
    public final View divider;
    public final DittoTextView extraTargetHit;
    public final Barrier headerBarrier;
    public final DittoButton headerLevel;
    public final LinearLayout headerLevelGroup;
    public final ImageView headerLevelIcon;
    public final DittoTextView headerLevelLabel;
    public final DittoButton headerLink;
    public final CircleIndicator3 infoIndicatorDots;
    public final ViewPager2 infoViewPager;
    public final ViewLearnMoreBinding learnMoreLayout;
    public final DittoTextView newLevelEffectiveDate;
    public final DittoTextView progressBody;
    public final DittoTextView progressTitle;
    private final ScrollView rootView;
    public final DittoButton syncButton;
    public final DittoTextView syncStatus;
    public final DittoButton turnTrackingOnButton;

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * After the root, parameters follow alphabetical field order, the same order bind looks views
     * up and passes them.
     */
    private FragmentStrideCalendarBinding(ScrollView scrollView, ViewPager viewPager, DittoTextView dittoTextView, DittoTextView dittoTextView2, ConstraintLayout constraintLayout, View view, DittoTextView dittoTextView3, Barrier barrier, DittoButton dittoButton, LinearLayout linearLayout, ImageView imageView, DittoTextView dittoTextView4, DittoButton dittoButton2, CircleIndicator3 circleIndicator3, ViewPager2 viewPager2, ViewLearnMoreBinding viewLearnMoreBinding, DittoTextView dittoTextView5, DittoTextView dittoTextView6, DittoTextView dittoTextView7, DittoButton dittoButton3, DittoTextView dittoTextView8, DittoButton dittoButton4) {
        this.rootView = scrollView;
        this.calendarViewPager = viewPager;
        this.congratsBody = dittoTextView;
        this.congratsTitle = dittoTextView2;
        this.container = constraintLayout;
        this.divider = view;
        this.extraTargetHit = dittoTextView3;
        this.headerBarrier = barrier;
        this.headerLevel = dittoButton;
        this.headerLevelGroup = linearLayout;
        this.headerLevelIcon = imageView;
        this.headerLevelLabel = dittoTextView4;
        this.headerLink = dittoButton2;
        this.infoIndicatorDots = circleIndicator3;
        this.infoViewPager = viewPager2;
        this.learnMoreLayout = viewLearnMoreBinding;
        this.newLevelEffectiveDate = dittoTextView5;
        this.progressBody = dittoTextView6;
        this.progressTitle = dittoTextView7;
        this.syncButton = dittoButton3;
        this.syncStatus = dittoTextView8;
        this.turnTrackingOnButton = dittoButton4;
    }

    /**
     * Without a parent, the root is detached and gets no parent layout params.
     */
    public static FragmentStrideCalendarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentStrideCalendarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated detached and added by hand, so bind always receives the layout's
        // ScrollView, not viewGroup. With attachToParent true, viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.fragment_stride_calendar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs twenty-one required lookups in a fixed order, and the first null stops the chain. id is
     * updated before each lookup, so the exception names that view. The root must be a ScrollView.
     */
    public static FragmentStrideCalendarBinding bind(View view) {
        int id = R.id.calendar_view_pager;
        // calendar_view_pager is the older ViewPager, while info_view_pager is ViewPager2. The
        // casts throw ClassCastException if the layout swaps their types.
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
        if (viewPager != null) {
            id = R.id.congrats_body;
            DittoTextView dittoTextView = (DittoTextView) ViewBindings.findChildViewById(view, id);
            if (dittoTextView != null) {
                id = R.id.congrats_title;
                DittoTextView dittoTextView2 = (DittoTextView) ViewBindings.findChildViewById(view, id);
                if (dittoTextView2 != null) {
                    id = R.id.container;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = R.id.divider;
                        // The divider is typed as plain View, so any view class with this id
                        // passes without a cast.
                        View dividerView = ViewBindings.findChildViewById(view, id);
                        if (dividerView != null) {
                            id = R.id.extra_target_hit;
                            DittoTextView dittoTextView3 = (DittoTextView) ViewBindings.findChildViewById(view, id);
                            if (dittoTextView3 != null) {
                                id = R.id.header_barrier;
                                // The Barrier is a ConstraintLayout helper but is still required,
                                // so removing it from the layout makes bind throw.
                                Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
                                if (barrier != null) {
                                    id = R.id.header_level;
                                    DittoButton dittoButton = (DittoButton) ViewBindings.findChildViewById(view, id);
                                    if (dittoButton != null) {
                                        id = R.id.header_level_group;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout != null) {
                                            id = R.id.header_level_icon;
                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (imageView != null) {
                                                id = R.id.header_level_label;
                                                DittoTextView dittoTextView4 = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                                if (dittoTextView4 != null) {
                                                    id = R.id.header_link;
                                                    DittoButton dittoButton2 = (DittoButton) ViewBindings.findChildViewById(view, id);
                                                    if (dittoButton2 != null) {
                                                        id = R.id.info_indicator_dots;
                                                        CircleIndicator3 circleIndicator3 = (CircleIndicator3) ViewBindings.findChildViewById(view, id);
                                                        if (circleIndicator3 != null) {
                                                            id = R.id.info_view_pager;
                                                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                                            if (viewPager2 != null) {
                                                                id = R.id.learn_more_layout;
                                                                // The included layout is fetched as a plain View and
                                                                // wrapped by ViewLearnMoreBinding.bind before the
                                                                // remaining lookups. The field holds that binding,
                                                                // not the View.
                                                                View learnMoreView = ViewBindings.findChildViewById(view, id);
                                                                if (learnMoreView != null) {
                                                                    ViewLearnMoreBinding bind = ViewLearnMoreBinding.bind(learnMoreView);
                                                                    id = R.id.new_level_effective_date;
                                                                    DittoTextView dittoTextView5 = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (dittoTextView5 != null) {
                                                                        id = R.id.progress_body;
                                                                        DittoTextView dittoTextView6 = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (dittoTextView6 != null) {
                                                                            id = R.id.progress_title;
                                                                            DittoTextView dittoTextView7 = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (dittoTextView7 != null) {
                                                                                id = R.id.sync_button;
                                                                                DittoButton dittoButton3 = (DittoButton) ViewBindings.findChildViewById(view, id);
                                                                                if (dittoButton3 != null) {
                                                                                    id = R.id.sync_status;
                                                                                    DittoTextView dittoTextView8 = (DittoTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (dittoTextView8 != null) {
                                                                                        id = R.id.turn_tracking_on_button;
                                                                                        DittoButton dittoButton4 = (DittoButton) ViewBindings.findChildViewById(view, id);
                                                                                        if (dittoButton4 != null) {
                                                                                            // Argument order must match the constructor. Several
                                                                                            // arguments share a type, so a swap still compiles
                                                                                            // but binds the wrong view. For example,
                                                                                            // dittoTextView5, 6 and 7 become
                                                                                            // newLevelEffectiveDate, progressBody and
                                                                                            // progressTitle.
                                                                                            return new FragmentStrideCalendarBinding((ScrollView) view, viewPager, dittoTextView, dittoTextView2, constraintLayout, dividerView, dittoTextView3, barrier, dittoButton, linearLayout, imageView, dittoTextView4, dittoButton2, circleIndicator3, viewPager2, bind, dittoTextView5, dittoTextView6, dittoTextView7, dittoButton3, dittoTextView8, dittoButton4);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. getResourceName gives the full
        // package:type/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
