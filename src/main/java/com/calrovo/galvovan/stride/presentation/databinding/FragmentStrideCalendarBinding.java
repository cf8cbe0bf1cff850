/*
 * Binds the fragment_stride_calendar layout to typed fields. inflate creates the tree detached and
 * hands the root to bind, which looks up twenty-one required children in turn, each check nested
 * inside the one before, and builds the binding only if every lookup succeeds. The
 * learn_more_layout child is wrapped in its own ViewLearnMoreBinding, so the views inside it are
 * reached through learnMoreLayout. Any missing child ends the chain with a NullPointerException
 * naming that child, so no field of a built binding is null.
 */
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
 * Instances are fixed holders: every field is final and set once by the private constructor, which
 * only bind calls.
 */
public final class FragmentStrideCalendarBinding implements ViewBinding {
    public final ViewPager calendarViewPager;
    public final DittoTextView congratsBody;
    public final DittoTextView congratsTitle;
    public final ConstraintLayout container;
    /**
     * Declared as plain View, so this check only proves that some view with the divider id exists,
     * whatever its class.
     */
    public final View divider;
    public final DittoTextView extraTargetHit;
    /**
     * A ConstraintLayout helper; bind requires it like any other child, so removing it from the
     * layout makes binding fail.
     */
    public final Barrier headerBarrier;
    public final DittoButton headerLevel;
    public final LinearLayout headerLevelGroup;
    public final ImageView headerLevelIcon;
    public final DittoTextView headerLevelLabel;
    public final DittoButton headerLink;
    public final CircleIndicator3 infoIndicatorDots;
    public final ViewPager2 infoViewPager;
    /**
     * Holds a nested binding, not a view. bind finds the learn_more_layout view and passes it to
     * ViewLearnMoreBinding.bind, so that layout's own views are reached through this field.
     */
    public final ViewLearnMoreBinding learnMoreLayout;
    public final DittoTextView newLevelEffectiveDate;
    public final DittoTextView progressBody;
    public final DittoTextView progressTitle;
    /**
     * bind casts the view it receives to ScrollView, so the layout's top view must be of that
     * type.
     */
    private final ScrollView rootView;
    public final DittoButton syncButton;
    public final DittoTextView syncStatus;
    public final DittoButton turnTrackingOnButton;

    /**
     * Returns the stored ScrollView without any lookup, the same instance on every call.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Private, so bind is the only way to build an instance, and every argument has already been
     * checked non-null before it arrives.
     */
    private FragmentStrideCalendarBinding(ScrollView rootView, ViewPager calendarViewPager, DittoTextView congratsBody, DittoTextView congratsTitle, ConstraintLayout container, View divider, DittoTextView extraTargetHit, Barrier headerBarrier, DittoButton headerLevel, LinearLayout headerLevelGroup, ImageView headerLevelIcon, DittoTextView headerLevelLabel, DittoButton headerLink, CircleIndicator3 infoIndicatorDots, ViewPager2 infoViewPager, ViewLearnMoreBinding learnMoreLayout, DittoTextView newLevelEffectiveDate, DittoTextView progressBody, DittoTextView progressTitle, DittoButton syncButton, DittoTextView syncStatus, DittoButton turnTrackingOnButton) {
        this.rootView = rootView;
        this.calendarViewPager = calendarViewPager;
        this.congratsBody = congratsBody;
        this.congratsTitle = congratsTitle;
        this.container = container;
        this.divider = divider;
        this.extraTargetHit = extraTargetHit;
        this.headerBarrier = headerBarrier;
        this.headerLevel = headerLevel;
        this.headerLevelGroup = headerLevelGroup;
        this.headerLevelIcon = headerLevelIcon;
        this.headerLevelLabel = headerLevelLabel;
        this.headerLink = headerLink;
        this.infoIndicatorDots = infoIndicatorDots;
        this.infoViewPager = infoViewPager;
        this.learnMoreLayout = learnMoreLayout;
        this.newLevelEffectiveDate = newLevelEffectiveDate;
        this.progressBody = progressBody;
        this.progressTitle = progressTitle;
        this.syncButton = syncButton;
        this.syncStatus = syncStatus;
        this.turnTrackingOnButton = turnTrackingOnButton;
    }

    /**
     * Same as inflate(layoutInflater, null, false): with no parent, the root gets no parent layout
     * parameters and is not attached.
     */
    public static FragmentStrideCalendarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentStrideCalendarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated detached and added by hand, so bind always receives the layout's
        // ScrollView, not viewGroup. With attachToParent true, viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.fragment_stride_calendar, viewGroup, false);
        // Because viewGroup was passed to inflate above, the inflater still gives the root layout
        // parameters generated by viewGroup, so the root keeps them whether or not it is added
        // here.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentStrideCalendarBinding bind(View view) {
        // id is reassigned before each lookup, so when the chain stops, it holds the id that
        // failed.
        int id = R.id.calendar_view_pager;
        ViewPager calendarViewPager = ViewBindings.findChildViewById(view, id);
        // Lookups run in field order and stop at the first null. If several views are missing,
        // only the first one in this order is reported.
        if (calendarViewPager != null) {
            id = R.id.congrats_body;
            DittoTextView congratsBody = ViewBindings.findChildViewById(view, id);
            if (congratsBody != null) {
                id = R.id.congrats_title;
                DittoTextView congratsTitle = ViewBindings.findChildViewById(view, id);
                if (congratsTitle != null) {
                    id = R.id.container;
                    ConstraintLayout container = ViewBindings.findChildViewById(view, id);
                    if (container != null) {
                        id = R.id.divider;
                        View divider = ViewBindings.findChildViewById(view, id);
                        if (divider != null) {
                            id = R.id.extra_target_hit;
                            DittoTextView extraTargetHit = ViewBindings.findChildViewById(view, id);
                            if (extraTargetHit != null) {
                                id = R.id.header_barrier;
                                // findChildViewById returns a generic type, so the assignment
                                // casts the result. A view of another class under this id throws
                                // ClassCastException here rather than reaching the
                                // NullPointerException at the end.
                                Barrier headerBarrier = ViewBindings.findChildViewById(view, id);
                                if (headerBarrier != null) {
                                    id = R.id.header_level;
                                    DittoButton headerLevel = ViewBindings.findChildViewById(view, id);
                                    if (headerLevel != null) {
                                        id = R.id.header_level_group;
                                        LinearLayout headerLevelGroup = ViewBindings.findChildViewById(view, id);
                                        if (headerLevelGroup != null) {
                                            id = R.id.header_level_icon;
                                            ImageView headerLevelIcon = ViewBindings.findChildViewById(view, id);
                                            if (headerLevelIcon != null) {
                                                id = R.id.header_level_label;
                                                DittoTextView headerLevelLabel = ViewBindings.findChildViewById(view, id);
                                                if (headerLevelLabel != null) {
                                                    id = R.id.header_link;
                                                    DittoButton headerLink = ViewBindings.findChildViewById(view, id);
                                                    if (headerLink != null) {
                                                        id = R.id.info_indicator_dots;
                                                        CircleIndicator3 infoIndicatorDots = ViewBindings.findChildViewById(view, id);
                                                        if (infoIndicatorDots != null) {
                                                            id = R.id.info_view_pager;
                                                            ViewPager2 infoViewPager = ViewBindings.findChildViewById(view, id);
                                                            if (infoViewPager != null) {
                                                                id = R.id.learn_more_layout;
                                                                // Fetched as a plain View because it is not stored
                                                                // itself; it only feeds the nested binding.
                                                                View learnMoreView = ViewBindings.findChildViewById(view, id);
                                                                if (learnMoreView != null) {
                                                                    // Anything ViewLearnMoreBinding.bind throws
                                                                    // propagates straight out of this method and skips
                                                                    // the throw at the end, whose message would
                                                                    // otherwise name learn_more_layout.
                                                                    ViewLearnMoreBinding learnMoreLayout = ViewLearnMoreBinding.bind(learnMoreView);
                                                                    id = R.id.new_level_effective_date;
                                                                    DittoTextView newLevelEffectiveDate = ViewBindings.findChildViewById(view, id);
                                                                    if (newLevelEffectiveDate != null) {
                                                                        id = R.id.progress_body;
                                                                        DittoTextView progressBody = ViewBindings.findChildViewById(view, id);
                                                                        if (progressBody != null) {
                                                                            id = R.id.progress_title;
                                                                            DittoTextView progressTitle = ViewBindings.findChildViewById(view, id);
                                                                            if (progressTitle != null) {
                                                                                id = R.id.sync_button;
                                                                                DittoButton syncButton = ViewBindings.findChildViewById(view, id);
                                                                                if (syncButton != null) {
                                                                                    id = R.id.sync_status;
                                                                                    DittoTextView syncStatus = ViewBindings.findChildViewById(view, id);
                                                                                    if (syncStatus != null) {
                                                                                        id = R.id.turn_tracking_on_button;
                                                                                        DittoButton turnTrackingOnButton = ViewBindings.findChildViewById(view, id);
                                                                                        if (turnTrackingOnButton != null) {
                                                                                            // Argument order must match the constructor. Several
                                                                                            // arguments share a type, so a swap still compiles
                                                                                            // but binds the wrong view.
                                                                                            return new FragmentStrideCalendarBinding((ScrollView) view, calendarViewPager, congratsBody, congratsTitle, container, divider, extraTargetHit, headerBarrier, headerLevel, headerLevelGroup, headerLevelIcon, headerLevelLabel, headerLink, infoIndicatorDots, infoViewPager, learnMoreLayout, newLevelEffectiveDate, progressBody, progressTitle, syncButton, syncStatus, turnTrackingOnButton);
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
        // Reached when any lookup above returns null. For example, with sync_status removed from
        // the layout, the nineteen earlier checks pass, id equals R.id.sync_status, and the
        // message appends the package:type/entry name that getResourceName returns for it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
