/*
 * Binds the view_healthprofile_healthfactor layout, whose root is a FrameLayout, to six typed
 * fields. inflate inflates the layout and delegates to bind. bind looks up five children by id in
 * a fixed order and stops with a NullPointerException naming the first id it cannot find. The
 * sixth field, lifestylesConditionsSection, is the root view itself, so it and getRoot return the
 * same object.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.CustomCircleIndicator2;
import com.calrovo.galvovan.common.ui.view.NestedScrollableHost;
import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoTextView;

public final class ViewHealthprofileHealthfactorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCircleIndicator2 healthfactorIndicator;

  @NonNull
  public final RecyclerView healthfactorRv;

  @NonNull
  public final NestedScrollableHost healthfactorRvContainer;

  @NonNull
  public final CardView healthfactorSuccessCl;

  @NonNull
  public final DittoTextView healthfactorTitleTv;

  /**
   * Same object as rootView. bind assigns it by cast rather than by lookup, since the id lookup
   * searches only beneath the root.
   */
  @NonNull
  public final FrameLayout lifestylesConditionsSection;

  private ViewHealthprofileHealthfactorBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCircleIndicator2 healthfactorIndicator, @NonNull RecyclerView healthfactorRv,
      @NonNull NestedScrollableHost healthfactorRvContainer, @NonNull CardView healthfactorSuccessCl,
      @NonNull DittoTextView healthfactorTitleTv, @NonNull FrameLayout lifestylesConditionsSection) {
    this.rootView = rootView;
    this.healthfactorIndicator = healthfactorIndicator;
    this.healthfactorRv = healthfactorRv;
    this.healthfactorRvContainer = healthfactorRvContainer;
    this.healthfactorSuccessCl = healthfactorSuccessCl;
    this.healthfactorTitleTv = healthfactorTitleTv;
    this.lifestylesConditionsSection = lifestylesConditionsSection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added with parent.addView
   * after inflation. With false, parent only shapes the root's layout params and may be null.
   */
  @NonNull
  public static ViewHealthprofileHealthfactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_healthprofile_healthfactor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthprofileHealthfactorBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Order matters only for the error. With the indicator present and healthfactor_rv absent,
      // the block exits holding R.id.healthfactor_rv.
      id = R.id.healthfactor_indicator;
      CustomCircleIndicator2 healthfactorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorIndicator == null) {
        break missingId;
      }

      id = R.id.healthfactor_rv;
      RecyclerView healthfactorRv = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorRv == null) {
        break missingId;
      }

      id = R.id.healthfactor_rv_container;
      NestedScrollableHost healthfactorRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorRvContainer == null) {
        break missingId;
      }

      id = R.id.healthfactor_success_cl;
      CardView healthfactorSuccessCl = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorSuccessCl == null) {
        break missingId;
      }

      id = R.id.healthfactor_title_tv;
      DittoTextView healthfactorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorTitleTv == null) {
        break missingId;
      }

      // No null check is needed because this is the root itself. A root that is not a FrameLayout
      // throws ClassCastException here instead of the missing-view error.
      FrameLayout lifestylesConditionsSection = (FrameLayout) rootView;

      return new ViewHealthprofileHealthfactorBinding((FrameLayout) rootView,
          healthfactorIndicator, healthfactorRv, healthfactorRvContainer, healthfactorSuccessCl,
          healthfactorTitleTv, lifestylesConditionsSection);
    }
    // id still holds the lookup that returned null. Its resource name becomes the text of the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
