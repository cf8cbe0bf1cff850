/*
 * Static layout helpers for building form screens. getFieldTopMargin picks the spacing for a new
 * field from the bottom margin of the view it will follow. The resource helpers turn a name into a
 * drawable id and wrap it in a WRAP_CONTENT ImageView or BarImageView, returning null when no
 * drawable matches.
 */
package com.gardafen.members.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.views.BarImageView;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ChatBubble;
import com.gardafen.members.sdk.views.FormTextLabel;
import com.gardafen.members.sdk.views.FormTextLabelTextView;
import com.gardafen.members.sdk.views.HeaderLabel;
import com.gardafen.members.sdk.views.ListView;
import com.gardafen.members.sdk.views.SettingsButton;

public final class FormFields {
    /*!
     * returns the top margin for a field placed at @param index in @param container,
     * taken from the bottom margin of the view before it
     * @param container may be null, in which case 0 is returned
     * @param index is interpreted in the following way:
     *	-1 : the field goes after the last view in @param container
     *	1..infinity: the field goes after the (index - 1)th view in @param container
     */
    public static int getFieldTopMargin(ViewGroup container, int index) {
        if (container == null) {
            return 0;
        }
        // An empty container has no view to copy a margin from, so the field gets the container's
        // top padding instead.
        if (container.getChildCount() == 0) {
            return Misc.getTopPadding(container.getContext());
        }

        View currentView;
        // An index of -1 and an index equal to the child count both select the last child.
        if (index == -1)
            currentView = container.getChildAt(container.getChildCount() - 1);
        else
            currentView = container.getChildAt(index - 1);

        // A container-tagged group with children is looked through to its last child, so the
        // spacing follows the last field inside it and not the group itself.
        if(currentView.getTag(R.id.container_key) != null && currentView instanceof ViewGroup && ((ViewGroup)currentView).getChildCount() > 0) {
            ViewGroup layout = (ViewGroup)currentView;
            currentView = layout.getChildAt(layout.getChildCount() - 1);
        }
        // Each known field type reports its own bottom margin, and a SettingsButton is asked
        // through its own type before the general CallToActionButton case.
        if (currentView instanceof CallToActionButton) {
            if (currentView instanceof SettingsButton) {
                return ((SettingsButton) currentView).getBottomMargin();
            }
            return ((CallToActionButton) currentView).getBottomMargin();
        }
        if (currentView instanceof HeaderLabel) {
            return ((HeaderLabel) currentView).getBottomMargin();
        }
        if (currentView instanceof ChatBubble) {
            return ((ChatBubble) currentView).getBottomMargin();
        }
        if (currentView instanceof ListView) {
            return ((ListView) currentView).getBottomMargin();
        }
        if (currentView instanceof FormTextLabel) {
            return ((FormTextLabel) currentView).getBottomMargin();
        }
        if (currentView instanceof FormTextLabelTextView) {
            return ((FormTextLabelTextView) currentView).getBottomMargin();
        }
        if (currentView instanceof FieldValueHandler) {
            return ((FieldValueHandler) currentView).getBottomMargin();
        }

        // Any other view, including plain Android views, adds no margin.
        return 0;
    }

    /**
     * Shorthand for placing the field after the last child.
     */
    public static int getFieldTopMargin(ViewGroup container) {
        return getFieldTopMargin(container, -1);
    }

    /**
     * Normalises the name to resource style before looking it up among drawables, so Icon-Home
     * becomes icon_home; getIdentifier returns 0 when nothing matches.
     */
    public static int getResourceId(Context context, String name) {
        name = name.toLowerCase(java.util.Locale.ROOT);
        name = name.replace("-", "_");
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static ImageView getImageViewForResourceName(Context context, String resourceName) {
        int resId = getResourceId(context, resourceName);
        // A zero id means no drawable matched, so null is returned instead of an empty ImageView.
        if (resId != 0) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            image.setImageResource(resId);
            return image;
        } else {
            return null;
        }
    }

    public static BarImageView getBarImageViewForResourceName(Context context, Field field) {

        // The drawable name comes from field.image, and the field itself is also handed to the
        // BarImageView.
        int resId = getResourceId(context, field.image);
        if (resId != 0) {
            BarImageView image = new BarImageView(context, field);
            image.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            image.setImageResource(resId);
            return image;
        } else {
            return null;
        }
    }

}
