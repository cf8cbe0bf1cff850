/*
 * Binds one FAQ question item layout, exposing its header text, next icon and border view as final
 * fields. inflate builds the tree from item_faq_questions and passes it to bind. bind looks up
 * each child by id in turn and casts the root between two of those lookups. It returns the binding
 * when every child exists, or else throws naming the first missing id. faqQuestionsItem and
 * getRoot both return the same root view.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ItemFaqQuestionsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DittoTextView faqQuestionHeader;

    @NonNull
    public final DittoImageView faqQuestionNextIcon;

    /**
     * Not a child: bind sets it to the cast root, the same object held in rootView.
     */
    @NonNull
    public final RelativeLayout faqQuestionsItem;

    /**
     * Plain View type, so a border of any view class with id vBorder passes the lookup.
     */
    @NonNull
    public final View vBorder;

    private ItemFaqQuestionsBinding(@NonNull RelativeLayout rootView,
                                    @NonNull DittoTextView faqQuestionHeader,
                                    @NonNull DittoImageView faqQuestionNextIcon,
                                    @NonNull RelativeLayout faqQuestionsItem, @NonNull View vBorder) {
        this.rootView = rootView;
        this.faqQuestionHeader = faqQuestionHeader;
        this.faqQuestionNextIcon = faqQuestionNextIcon;
        this.faqQuestionsItem = faqQuestionsItem;
        this.vBorder = vBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFaqQuestionsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null; the parent is passed even without
        // attaching so the root's layout params are built for it.
        View root = inflater.inflate(R.layout.item_faq_questions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFaqQuestionsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Both the header text and the next icon are looked up before the root is cast, so a
            // missing one is reported as a missing view even if the root is also of the wrong
            // type.
            id = R.id.faq_question_header;
            DittoTextView faqQuestionHeader = ViewBindings.findChildViewById(rootView, id);
            if (faqQuestionHeader == null) {
                break missingId;
            }

            id = R.id.faq_question_next_icon;
            DittoImageView faqQuestionNextIcon = ViewBindings.findChildViewById(rootView, id);
            if (faqQuestionNextIcon == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after the header
            // and icon were found and before vBorder is checked.
            RelativeLayout faqQuestionsItem = (RelativeLayout) rootView;

            id = R.id.vBorder;
            View vBorder = ViewBindings.findChildViewById(rootView, id);
            if (vBorder == null) {
                break missingId;
            }

            return new ItemFaqQuestionsBinding((RelativeLayout) rootView, faqQuestionHeader,
                    faqQuestionNextIcon, faqQuestionsItem, vBorder);
        }
        // Only a break reaches this line, with id set to the lookup that returned null; a missing
        // faq_question_next_icon, for example, produces a message ending in
        // ":id/faq_question_next_icon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
