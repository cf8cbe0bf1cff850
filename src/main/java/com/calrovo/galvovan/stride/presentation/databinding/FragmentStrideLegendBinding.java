/*
 * Binds the fragment_stride_legend layout. inflate creates the tree detached, adds it to viewGroup
 * only when asked, and hands the root to bind. bind requires two child views by id and wraps them
 * together with the ScrollView root. A missing child stops construction with a
 * NullPointerException.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoTextView;

public final class FragmentStrideLegendBinding implements ViewBinding {
    public final DittoTextView calendarIconLegendHeadingTv;
    public final ImageView legendClose;
    /**
     * bind casts its argument to ScrollView, so the layout's top view must be of that type.
     */
    private final ScrollView rootView;

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    private FragmentStrideLegendBinding(ScrollView rootView, DittoTextView calendarIconLegendHeadingTv, ImageView legendClose) {
        this.rootView = rootView;
        this.calendarIconLegendHeadingTv = calendarIconLegendHeadingTv;
        this.legendClose = legendClose;
    }

    /**
     * This is the only inflate overload here. Callers must pass attachToParent explicitly, and viewGroup must
     * be non-null when attachToParent is true.
     */
    public static FragmentStrideLegendBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflated with attachToParent false, even when the caller asks to attach; the
        // addView call below does the attaching instead.
        View root = layoutInflater.inflate(R.layout.fragment_stride_legend, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentStrideLegendBinding bind(View view) {
        // id tracks the lookup in progress, so the throw at the end names the view that was not
        // found.
        int id = R.id.calendar_icon_legend_heading_Tv;
        DittoTextView calendarIconLegendHeadingTv = ViewBindings.findChildViewById(view, id);
        if (calendarIconLegendHeadingTv != null) {
            id = R.id.legend_close;
            ImageView legendClose = ViewBindings.findChildViewById(view, id);
            if (legendClose != null) {
                return new FragmentStrideLegendBinding((ScrollView) view, calendarIconLegendHeadingTv, legendClose);
            }
        }
        // Reached when either lookup fails. id names legend_close if only that view is missing;
        // otherwise it names the heading's id, because the first failure stops the chain.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
