/*
 * Binds the stride calendar layout: a LinearLayout root holding a month header with previous and
 * next arrows, a title and an info icon, a row of seven weekday labels, and six week rows. inflate
 * builds the view from its layout and passes it to bind. bind finds every child by id in a fixed
 * order, wraps each week row in its own LayoutCalendarWeekRowBinding, and constructs the holder
 * only when nothing is missing. The first absent id stops the lookup and is reported by resource
 * name in a NullPointerException. strideCalendarView and the root are the same object.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

/**
 * Fields are public and final, so callers reach the views directly. The weekRow fields hold nested
 * bindings built from the six row views, not the views themselves.
 */
public final class ViewStrideCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout monthHeader;

  @NonNull
  public final DittoImageView moreInfo;

  @NonNull
  public final ImageView nextMonthArrow;

  @NonNull
  public final ImageView prevMonthArrow;

  @NonNull
  public final LinearLayout strideCalendarView;

  @NonNull
  public final DittoTextView titleMonthYear;

  @NonNull
  public final DittoTextView weekFriday;

  @NonNull
  public final DittoTextView weekMonday;

  /**
   * The six weekRow fields pair with the ids week_row0 through week_row5 in matching order.
   */
  @NonNull
  public final LayoutCalendarWeekRowBinding weekRow0;

  @NonNull
  public final LayoutCalendarWeekRowBinding weekRow1;

  @NonNull
  public final LayoutCalendarWeekRowBinding weekRow2;

  @NonNull
  public final LayoutCalendarWeekRowBinding weekRow3;

  @NonNull
  public final LayoutCalendarWeekRowBinding weekRow4;

  @NonNull
  public final LayoutCalendarWeekRowBinding weekRow5;

  @NonNull
  public final DittoTextView weekSaturday;

  @NonNull
  public final DittoTextView weekSunday;

  @NonNull
  public final LinearLayout weekTableHeader;

  @NonNull
  public final DittoTextView weekThursday;

  @NonNull
  public final DittoTextView weekTuesday;

  @NonNull
  public final DittoTextView weekWednesday;

  private ViewStrideCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout monthHeader, @NonNull DittoImageView moreInfo,
      @NonNull ImageView nextMonthArrow, @NonNull ImageView prevMonthArrow,
      @NonNull LinearLayout strideCalendarView, @NonNull DittoTextView titleMonthYear,
      @NonNull DittoTextView weekFriday, @NonNull DittoTextView weekMonday,
      @NonNull LayoutCalendarWeekRowBinding weekRow0, @NonNull LayoutCalendarWeekRowBinding weekRow1,
      @NonNull LayoutCalendarWeekRowBinding weekRow2, @NonNull LayoutCalendarWeekRowBinding weekRow3,
      @NonNull LayoutCalendarWeekRowBinding weekRow4, @NonNull LayoutCalendarWeekRowBinding weekRow5,
      @NonNull DittoTextView weekSaturday, @NonNull DittoTextView weekSunday,
      @NonNull LinearLayout weekTableHeader, @NonNull DittoTextView weekThursday,
      @NonNull DittoTextView weekTuesday, @NonNull DittoTextView weekWednesday) {
    this.rootView = rootView;
    this.monthHeader = monthHeader;
    this.moreInfo = moreInfo;
    this.nextMonthArrow = nextMonthArrow;
    this.prevMonthArrow = prevMonthArrow;
    this.strideCalendarView = strideCalendarView;
    this.titleMonthYear = titleMonthYear;
    this.weekFriday = weekFriday;
    this.weekMonday = weekMonday;
    this.weekRow0 = weekRow0;
    this.weekRow1 = weekRow1;
    this.weekRow2 = weekRow2;
    this.weekRow3 = weekRow3;
    this.weekRow4 = weekRow4;
    this.weekRow5 = weekRow5;
    this.weekSaturday = weekSaturday;
    this.weekSunday = weekSunday;
    this.weekTableHeader = weekTableHeader;
    this.weekThursday = weekThursday;
    this.weekTuesday = weekTuesday;
    this.weekWednesday = weekWednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStrideCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new root instead of the parent and still
    // sizes it with the parent's layout params. The view is added by hand only when attachToParent
    // is true, so bind always gets the calendar root itself.
    View root = inflater.inflate(R.layout.view_stride_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStrideCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // Lookups follow the alphabetical field order, not the on-screen order, and stop at the first
    // miss. For example, if week_monday and week_sunday are both absent, id still holds
    // week_monday when control breaks to the throw, so that is the name reported.
    missingId: {
      id = R.id.month_header;
      RelativeLayout monthHeader = ViewBindings.findChildViewById(rootView, id);
      if (monthHeader == null) {
        break missingId;
      }

      id = R.id.more_info;
      DittoImageView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.next_month_arrow;
      ImageView nextMonthArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthArrow == null) {
        break missingId;
      }

      id = R.id.prev_month_arrow;
      ImageView prevMonthArrow = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthArrow == null) {
        break missingId;
      }

      // The calendar view field is the root cast, not a lookup. A root of another type is
      // therefore caught with ClassCastException only once the four header lookups above have
      // succeeded.
      LinearLayout strideCalendarView = (LinearLayout) rootView;

      id = R.id.title_month_year;
      DittoTextView titleMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (titleMonthYear == null) {
        break missingId;
      }

      id = R.id.week_friday;
      DittoTextView weekFriday = ViewBindings.findChildViewById(rootView, id);
      if (weekFriday == null) {
        break missingId;
      }

      id = R.id.week_monday;
      DittoTextView weekMonday = ViewBindings.findChildViewById(rootView, id);
      if (weekMonday == null) {
        break missingId;
      }

      id = R.id.week_row0;
      // The row is looked up as a plain View and null-checked first, so a missing row is reported
      // by its own id. Only a row that is present is handed to the nested binding.
      View weekRow0 = ViewBindings.findChildViewById(rootView, id);
      if (weekRow0 == null) {
        break missingId;
      }
      // The nested binding takes the found row as its root. The same pattern repeats for rows 1
      // through 5, each with its own id.
      LayoutCalendarWeekRowBinding binding_weekRow0 = LayoutCalendarWeekRowBinding.bind(weekRow0);

      id = R.id.week_row1;
      View weekRow1 = ViewBindings.findChildViewById(rootView, id);
      if (weekRow1 == null) {
        break missingId;
      }
      LayoutCalendarWeekRowBinding binding_weekRow1 = LayoutCalendarWeekRowBinding.bind(weekRow1);

      id = R.id.week_row2;
      View weekRow2 = ViewBindings.findChildViewById(rootView, id);
      if (weekRow2 == null) {
        break missingId;
      }
      LayoutCalendarWeekRowBinding binding_weekRow2 = LayoutCalendarWeekRowBinding.bind(weekRow2);

      id = R.id.week_row3;
      View weekRow3 = ViewBindings.findChildViewById(rootView, id);
      if (weekRow3 == null) {
        break missingId;
      }
      LayoutCalendarWeekRowBinding binding_weekRow3 = LayoutCalendarWeekRowBinding.bind(weekRow3);

      id = R.id.week_row4;
      View weekRow4 = ViewBindings.findChildViewById(rootView, id);
      if (weekRow4 == null) {
        break missingId;
      }
      LayoutCalendarWeekRowBinding binding_weekRow4 = LayoutCalendarWeekRowBinding.bind(weekRow4);

      id = R.id.week_row5;
      View weekRow5 = ViewBindings.findChildViewById(rootView, id);
      if (weekRow5 == null) {
        break missingId;
      }
      LayoutCalendarWeekRowBinding binding_weekRow5 = LayoutCalendarWeekRowBinding.bind(weekRow5);

      id = R.id.week_saturday;
      DittoTextView weekSaturday = ViewBindings.findChildViewById(rootView, id);
      if (weekSaturday == null) {
        break missingId;
      }

      id = R.id.week_sunday;
      DittoTextView weekSunday = ViewBindings.findChildViewById(rootView, id);
      if (weekSunday == null) {
        break missingId;
      }

      id = R.id.week_table_header;
      LinearLayout weekTableHeader = ViewBindings.findChildViewById(rootView, id);
      if (weekTableHeader == null) {
        break missingId;
      }

      id = R.id.week_thursday;
      DittoTextView weekThursday = ViewBindings.findChildViewById(rootView, id);
      if (weekThursday == null) {
        break missingId;
      }

      id = R.id.week_tuesday;
      DittoTextView weekTuesday = ViewBindings.findChildViewById(rootView, id);
      if (weekTuesday == null) {
        break missingId;
      }

      id = R.id.week_wednesday;
      DittoTextView weekWednesday = ViewBindings.findChildViewById(rootView, id);
      if (weekWednesday == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, which interleaves weekday
      // labels and week rows alphabetically. Swapping two arguments of the same type here would
      // still compile and would bind the wrong label.
      return new ViewStrideCalendarBinding((LinearLayout) rootView, monthHeader, moreInfo,
          nextMonthArrow, prevMonthArrow, strideCalendarView, titleMonthYear, weekFriday,
          weekMonday, binding_weekRow0, binding_weekRow1, binding_weekRow2, binding_weekRow3,
          binding_weekRow4, binding_weekRow5, weekSaturday, weekSunday, weekTableHeader, weekThursday,
          weekTuesday, weekWednesday);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name for the
    // id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
