/*
 * Binds the fragment_stride_activity_detail layout to typed fields. inflate builds the view tree
 * and passes its root to bind, which looks up five required child views by id and wraps them
 * together with the root. bind can also be called on a view inflated elsewhere, as long as it
 * carries the same ids. A missing child stops construction with a NullPointerException, so a built
 * binding never holds a null field.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

import me.relex.circleindicator.CircleIndicator3;

public final class FragmentStrideActivityDetailBinding implements ViewBinding {
    public final DittoButton getStarted;
    public final DittoTextView howItWorks;
    public final CircleIndicator3 indicatorDots;
    /**
     * bind casts the view it receives to RelativeLayout, so the layout's top view must be of that
     * type.
     */
    private final RelativeLayout rootView;
    public final DittoButton skipLink;
    public final ViewPager2 viewPager;

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private FragmentStrideActivityDetailBinding(RelativeLayout rootView, DittoButton getStarted, DittoTextView howItWorks, CircleIndicator3 indicatorDots, DittoButton skipLink, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.getStarted = getStarted;
        this.howItWorks = howItWorks;
        this.indicatorDots = indicatorDots;
        this.skipLink = skipLink;
        this.viewPager = viewPager;
    }

    /**
     * Inflates with no parent, so no parent layout parameters are applied to the root and nothing
     * is attached.
     */
    public static FragmentStrideActivityDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentStrideActivityDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_stride_activity_detail, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentStrideActivityDetailBinding bind(View view) {
        // id always holds the id being looked up, so the throw at the end can name the first view
        // that was not found.
        int id = R.id.get_started;
        DittoButton getStarted = ViewBindings.findChildViewById(view, id);
        if (getStarted != null) {
            id = R.id.how_it_works;
            DittoTextView howItWorks = ViewBindings.findChildViewById(view, id);
            if (howItWorks != null) {
                id = R.id.indicator_dots;
                CircleIndicator3 indicatorDots = ViewBindings.findChildViewById(view, id);
                if (indicatorDots != null) {
                    id = R.id.skip_link;
                    DittoButton skipLink = ViewBindings.findChildViewById(view, id);
                    if (skipLink != null) {
                        id = R.id.view_pager;
                        ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
                        if (viewPager != null) {
                            // The cast runs only after all five lookups succeed; a root of another
                            // class throws ClassCastException here instead of the
                            // NullPointerException below.
                            return new FragmentStrideActivityDetailBinding((RelativeLayout) view, getStarted, howItWorks, indicatorDots, skipLink, viewPager);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if indicator_dots is absent, the
        // first two checks pass, id still equals R.id.indicator_dots, and the message ends with
        // that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
