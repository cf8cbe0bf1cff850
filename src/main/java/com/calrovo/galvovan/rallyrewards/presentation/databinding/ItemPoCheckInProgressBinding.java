/*
 * Wraps the item_po_check_in_progress layout, a LinearLayoutCompat root holding two ImageViews:
 * currentDayIcon and hasCheckedInIcon. inflate creates the tree and calls bind. bind looks up both
 * icons by ID and returns the binding only when both exist, otherwise throwing with the missing
 * ID.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

public final class ItemPoCheckInProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView currentDayIcon;

  @NonNull
  public final ImageView hasCheckedInIcon;

  private ItemPoCheckInProgressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView currentDayIcon, @NonNull ImageView hasCheckedInIcon) {
    this.rootView = rootView;
    this.currentDayIcon = currentDayIcon;
    this.hasCheckedInIcon = hasCheckedInIcon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoCheckInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_po_check_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoCheckInProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a break leaves it naming the missing icon. With both
    // icons absent, current_day_icon is reported because it is checked first.
    missingId: {
      id = R.id.current_day_icon;
      ImageView currentDayIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentDayIcon == null) {
        break missingId;
      }

      id = R.id.has_checked_in_icon;
      ImageView hasCheckedInIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasCheckedInIcon == null) {
        break missingId;
      }

      // The root is cast only here, after both icons are found, so a root of another type fails
      // with ClassCastException rather than the missing-ID message.
      return new ItemPoCheckInProgressBinding((LinearLayoutCompat) rootView, currentDayIcon,
          hasCheckedInIcon);
    }
    // Only reachable through a break, so id holds the ID of the icon that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
