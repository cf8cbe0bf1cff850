/*
 * Binds the item_choice_for_you_slider layout's ConstraintLayout root to a button, an image view
 * and three text views. Only the three-argument inflate is declared, so callers always supply a
 * parent argument and choose whether to attach. bind looks up the five views by id and builds the
 * binding when every one is found. Otherwise it throws, naming the first one missing.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class ItemChoiceForYouSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoButton forYouCtaButton;

  @NonNull
  public final DittoTextView forYouDescTextView;

  @NonNull
  public final DittoTextView forYouHealthCategoryTextView;

  @NonNull
  public final ImageView forYouSliderImageView;

  @NonNull
  public final DittoTextView forYouTitleTextView;

  private ItemChoiceForYouSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoButton forYouCtaButton, @NonNull DittoTextView forYouDescTextView,
      @NonNull DittoTextView forYouHealthCategoryTextView,
      @NonNull ImageView forYouSliderImageView, @NonNull DittoTextView forYouTitleTextView) {
    this.rootView = rootView;
    this.forYouCtaButton = forYouCtaButton;
    this.forYouDescTextView = forYouDescTextView;
    this.forYouHealthCategoryTextView = forYouHealthCategoryTextView;
    this.forYouSliderImageView = forYouSliderImageView;
    this.forYouTitleTextView = forYouTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params for that parent
   * without adding it; with true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemChoiceForYouSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choice_for_you_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceForYouSliderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow the order of the fields, so an absent forYouSliderImageView is reported only
    // if the button and the two text views before it were all found. After any break, id holds the
    // id of the view that failed.
    missingId: {
      id = R.id.forYouCtaButton;
      DittoButton forYouCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (forYouCtaButton == null) {
        break missingId;
      }

      id = R.id.forYouDescTextView;
      DittoTextView forYouDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (forYouDescTextView == null) {
        break missingId;
      }

      id = R.id.forYouHealthCategoryTextView;
      DittoTextView forYouHealthCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (forYouHealthCategoryTextView == null) {
        break missingId;
      }

      id = R.id.forYouSliderImageView;
      ImageView forYouSliderImageView = ViewBindings.findChildViewById(rootView, id);
      if (forYouSliderImageView == null) {
        break missingId;
      }

      id = R.id.forYouTitleTextView;
      DittoTextView forYouTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (forYouTitleTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, even though all five views were found.
      return new ItemChoiceForYouSliderBinding((ConstraintLayout) rootView, forYouCtaButton,
          forYouDescTextView, forYouHealthCategoryTextView, forYouSliderImageView,
          forYouTitleTextView);
    }
    // Turns the failing id into its resource name so the NullPointerException message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
