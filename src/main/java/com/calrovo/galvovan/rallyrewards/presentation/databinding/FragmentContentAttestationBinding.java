/*
 * Inflates the fragment_content_attestation layout and binds five required children under a
 * ScrollView root: disclaimer, text content and title DittoTextViews, a plain View divider and a
 * DittoButton submit button. bind checks them in the order disclaimer, divider, submit button,
 * text content, title, and builds the binding only when every one is found. Otherwise it throws
 * naming the first missing id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentContentAttestationBinding implements ViewBinding {

    public final DittoTextView disclaimer;

    /**
     * Typed as plain View, so a widget of any type with this id satisfies the lookup.
     */
    public final View divider;

    private final ScrollView rootView;

    public final DittoButton submitButton;

    public final DittoTextView textContent;

    public final DittoTextView title;

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    private FragmentContentAttestationBinding(ScrollView rootView, DittoTextView disclaimer, View divider, DittoButton submitButton, DittoTextView textContent, DittoTextView title) {
        this.rootView = rootView;
        this.disclaimer = disclaimer;
        this.divider = divider;
        this.submitButton = submitButton;
        this.textContent = textContent;
        this.title = title;
    }

    public static FragmentContentAttestationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentContentAttestationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_content_attestation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentContentAttestationBinding bind(View view) {
        // Starts as the disclaimer id, which is what the throw reports if that first lookup
        // returns null.
        int id = R.id.disclaimer;
        DittoTextView disclaimer = ViewBindings.findChildViewById(view, id);
        if (disclaimer != null) {
            int dividerId = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, dividerId);
            if (divider != null) {
                int submitButtonId = R.id.submit_button;
                DittoButton submitButton = ViewBindings.findChildViewById(view, submitButtonId);
                if (submitButton != null) {
                    int textContentId = R.id.text_content;
                    DittoTextView textContent = ViewBindings.findChildViewById(view, textContentId);
                    if (textContent != null) {
                        int titleId = R.id.title;
                        DittoTextView title = ViewBindings.findChildViewById(view, titleId);
                        if (title != null) {
                            // The ScrollView cast happens only after every lookup succeeds, so a
                            // wrong root type shows up as ClassCastException, not as a
                            // missing-view error.
                            return new FragmentContentAttestationBinding((ScrollView) view, disclaimer, divider, submitButton, textContent, title);
                        }
                        // Example: with disclaimer, divider, submit button and text content
                        // present but title absent, id becomes titleId and the exception names
                        // title.
                        id = titleId;
                    } else {
                        id = textContentId;
                    }
                } else {
                    id = submitButtonId;
                }
            } else {
                id = dividerId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
