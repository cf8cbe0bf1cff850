/*
 * Binds a recommendation card layout whose root is a CardView, exposing its avatar, name and
 * description text, two button panels and six buttons. inflate builds the card and passes it to
 * bind. bind looks up eleven child ids in a fixed order and throws a NullPointerException naming
 * the first one not found. The root itself is exposed twice, as haScoreLayout and through getRoot.
 * Nothing is constructed until every lookup has succeeded.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ViewHealthfactorRecommendedBinding implements ViewBinding {
  @NonNull
  public final DittoButton alreadyCompletedBtn;

  @NonNull
  public final DittoImageView avatar;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final DittoButton cancelBtn;

  @NonNull
  public final DittoButton dismissBtn;

  /**
   * The same CardView as rootView; bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final CardView haScoreLayout;

  @NonNull
  public final DittoTextView healthfactorDesc;

  @NonNull
  public final DittoTextView healthfactorName;

  @NonNull
  public final DittoButton notInterestedBtn;

  @NonNull
  public final DittoButton notRelevantBtn;

  @NonNull
  public final DittoButton primaybutton;

  @NonNull
  public final LinearLayout snoozeButtonPanel;

  /**
   * Typed as CardView, so getRoot here returns a CardView, while the other bindings in this
   * package return a ConstraintLayout.
   */
  @NonNull
  private final CardView rootView;

  private ViewHealthfactorRecommendedBinding(@NonNull CardView rootView,
      @NonNull DittoButton alreadyCompletedBtn, @NonNull DittoImageView avatar,
      @NonNull LinearLayout buttonPanel, @NonNull DittoButton cancelBtn,
      @NonNull DittoButton dismissBtn, @NonNull CardView haScoreLayout,
      @NonNull DittoTextView healthfactorDesc, @NonNull DittoTextView healthfactorName,
      @NonNull DittoButton notInterestedBtn, @NonNull DittoButton notRelevantBtn,
      @NonNull DittoButton primaybutton, @NonNull LinearLayout snoozeButtonPanel) {
    this.rootView = rootView;
    this.alreadyCompletedBtn = alreadyCompletedBtn;
    this.avatar = avatar;
    this.buttonPanel = buttonPanel;
    this.cancelBtn = cancelBtn;
    this.dismissBtn = dismissBtn;
    this.haScoreLayout = haScoreLayout;
    this.healthfactorDesc = healthfactorDesc;
    this.healthfactorName = healthfactorName;
    this.notInterestedBtn = notInterestedBtn;
    this.notRelevantBtn = notRelevantBtn;
    this.primaybutton = primaybutton;
    this.snoozeButtonPanel = snoozeButtonPanel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthfactorRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the card itself as the result, which bind casts to CardView;
    // attachToParent only controls the addView that follows.
    View root = inflater.inflate(R.layout.view_healthfactor_recommended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthfactorRecommendedBinding bind(@NonNull View rootView) {
    // Tracks the id being searched for so the error path can name it.
    int id;
    missingId: {
      id = R.id.already_completed_btn;
      DittoButton alreadyCompletedBtn = ViewBindings.findChildViewById(rootView, id);
      if (alreadyCompletedBtn == null) {
        break missingId;
      }

      id = R.id.avatar;
      DittoImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      DittoButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dismiss_btn;
      DittoButton dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      // This cast sits among the lookups. A root that is not a CardView throws ClassCastException
      // here even if healthfactorDesc and the later views are also missing. A missing earlier
      // view, such as avatar, is still reported first.
      CardView haScoreLayout = (CardView) rootView;

      id = R.id.healthfactor_desc;
      DittoTextView healthfactorDesc = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorDesc == null) {
        break missingId;
      }

      id = R.id.healthfactor_name;
      DittoTextView healthfactorName = ViewBindings.findChildViewById(rootView, id);
      if (healthfactorName == null) {
        break missingId;
      }

      id = R.id.not_interested_btn;
      DittoButton notInterestedBtn = ViewBindings.findChildViewById(rootView, id);
      if (notInterestedBtn == null) {
        break missingId;
      }

      id = R.id.not_relevant_btn;
      DittoButton notRelevantBtn = ViewBindings.findChildViewById(rootView, id);
      if (notRelevantBtn == null) {
        break missingId;
      }

      id = R.id.primaybutton;
      DittoButton primaybutton = ViewBindings.findChildViewById(rootView, id);
      if (primaybutton == null) {
        break missingId;
      }

      id = R.id.snoozeButtonPanel;
      LinearLayout snoozeButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (snoozeButtonPanel == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail, because the cast to haScoreLayout already
      // succeeded.
      return new ViewHealthfactorRecommendedBinding((CardView) rootView, alreadyCompletedBtn,
          avatar, buttonPanel, cancelBtn, dismissBtn, haScoreLayout, healthfactorDesc,
          healthfactorName, notInterestedBtn, notRelevantBtn, primaybutton, snoozeButtonPanel);
    }
    // For example, with only snoozeButtonPanel absent, all ten earlier lookups pass, id equals
    // R.id.snoozeButtonPanel, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
