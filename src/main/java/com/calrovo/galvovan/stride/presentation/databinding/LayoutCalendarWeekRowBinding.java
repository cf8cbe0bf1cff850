/*
 * Holds references to the seven day views of one calendar week row, each a StrideCalendarDayView
 * under a LinearLayout root. There is only bind, no inflate, so the row's views must be inflated
 * elsewhere before a binding can be made. bind finds each day by id and throws a
 * NullPointerException naming the first missing one.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.stride.presentation.R;
import com.calrovo.galvovan.stride.presentation.view.StrideCalendarDayView;

@SuppressWarnings("all")
public final class LayoutCalendarWeekRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are sorted by name, not by weekday, so Friday comes first; the constructor and bind
   * keep that same order.
   */
  @NonNull
  public final StrideCalendarDayView dayViewFriday;

  @NonNull
  public final StrideCalendarDayView dayViewMonday;

  @NonNull
  public final StrideCalendarDayView dayViewSaturday;

  @NonNull
  public final StrideCalendarDayView dayViewSunday;

  @NonNull
  public final StrideCalendarDayView dayViewThursday;

  @NonNull
  public final StrideCalendarDayView dayViewTuesday;

  @NonNull
  public final StrideCalendarDayView dayViewWednesday;

  /**
   * Private, reached only from bind, with every day view already checked for null.
   */
  private LayoutCalendarWeekRowBinding(@NonNull LinearLayout rootView,
      @NonNull StrideCalendarDayView dayViewFriday, @NonNull StrideCalendarDayView dayViewMonday,
      @NonNull StrideCalendarDayView dayViewSaturday, @NonNull StrideCalendarDayView dayViewSunday,
      @NonNull StrideCalendarDayView dayViewThursday,
      @NonNull StrideCalendarDayView dayViewTuesday,
      @NonNull StrideCalendarDayView dayViewWednesday) {
    this.rootView = rootView;
    this.dayViewFriday = dayViewFriday;
    this.dayViewMonday = dayViewMonday;
    this.dayViewSaturday = dayViewSaturday;
    this.dayViewSunday = dayViewSunday;
    this.dayViewThursday = dayViewThursday;
    this.dayViewTuesday = dayViewTuesday;
    this.dayViewWednesday = dayViewWednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies the tree; its root is cast to LinearLayout below, so any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  public static LayoutCalendarWeekRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is set before its lookup, so after a break it names the missing day. If Monday and
    // Sunday are both absent, Monday is reported because it is looked up first.
    missingId: {
      id = R.id.day_view_friday;
      StrideCalendarDayView dayViewFriday = ViewBindings.findChildViewById(rootView, id);
      if (dayViewFriday == null) {
        break missingId;
      }

      id = R.id.day_view_monday;
      StrideCalendarDayView dayViewMonday = ViewBindings.findChildViewById(rootView, id);
      if (dayViewMonday == null) {
        break missingId;
      }

      id = R.id.day_view_saturday;
      StrideCalendarDayView dayViewSaturday = ViewBindings.findChildViewById(rootView, id);
      if (dayViewSaturday == null) {
        break missingId;
      }

      id = R.id.day_view_sunday;
      StrideCalendarDayView dayViewSunday = ViewBindings.findChildViewById(rootView, id);
      if (dayViewSunday == null) {
        break missingId;
      }

      id = R.id.day_view_thursday;
      StrideCalendarDayView dayViewThursday = ViewBindings.findChildViewById(rootView, id);
      if (dayViewThursday == null) {
        break missingId;
      }

      id = R.id.day_view_tuesday;
      StrideCalendarDayView dayViewTuesday = ViewBindings.findChildViewById(rootView, id);
      if (dayViewTuesday == null) {
        break missingId;
      }

      id = R.id.day_view_wednesday;
      StrideCalendarDayView dayViewWednesday = ViewBindings.findChildViewById(rootView, id);
      if (dayViewWednesday == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root becomes the LinearLayout returned by getRoot.
      return new LayoutCalendarWeekRowBinding((LinearLayout) rootView, dayViewFriday, dayViewMonday,
          dayViewSaturday, dayViewSunday, dayViewThursday, dayViewTuesday, dayViewWednesday);
    }
    // The id left by the break is turned into its resource name so the message says which day view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
