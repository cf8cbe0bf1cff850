/*
 * Inflates the date picker layout, or wraps a view that is already inflated, and keeps typed
 * references to its child views. Every inflate path ends in bind, which casts the root to
 * LinearLayout and runs the constructor's lookups once. Callers then reach each view through the
 * public fields instead of calling findViewById again.
 */
package com.evdedex.lpdatepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpdatepicker.R;

/**
 * View binding of layout fragment_date_picker: the month and year spinners and the chosen dates.
 */
public final class FragmentDatePickerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout bottomWrapper;
  @NonNull public final ConstraintLayout datesWrapper;
  @NonNull public final LinearLayout endDateLayout;
  @NonNull public final ImageView imgArrow;
  @NonNull public final Spinner spMonth;
  @NonNull public final Spinner spYear;
  @NonNull public final LinearLayout startDateLayout;
  @NonNull public final TextView tvEndDate;
  @NonNull public final TextView tvEndDayOfWeek;
  @NonNull public final TextView tvStartDate;
  @NonNull public final TextView tvStartDayOfWeek;

  /**
   * Each lookup searches the whole tree under the root, so a view can sit inside one of the
   * wrapper layouts. findViewById gives null for an id that no child has.
   */
  private FragmentDatePickerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.bottomWrapper = rootView.findViewById(R.id.bottomWrapper);
    this.datesWrapper = rootView.findViewById(R.id.datesWrapper);
    this.endDateLayout = rootView.findViewById(R.id.endDateLayout);
    this.imgArrow = rootView.findViewById(R.id.imgArrow);
    this.spMonth = rootView.findViewById(R.id.spMonth);
    this.spYear = rootView.findViewById(R.id.spYear);
    this.startDateLayout = rootView.findViewById(R.id.startDateLayout);
    this.tvEndDate = rootView.findViewById(R.id.tvEndDate);
    this.tvEndDayOfWeek = rootView.findViewById(R.id.tvEndDayOfWeek);
    this.tvStartDate = rootView.findViewById(R.id.tvStartDate);
    this.tvStartDayOfWeek = rootView.findViewById(R.id.tvStartDayOfWeek);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent. The parent, when there is one, still supplies the layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_date_picker, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatePickerBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new FragmentDatePickerBinding((LinearLayout) rootView);
  }
}
