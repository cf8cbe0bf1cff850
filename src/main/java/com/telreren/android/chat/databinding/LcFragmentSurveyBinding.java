/*
 * Binds the survey screen layout, made of an app bar, a toolbar and a WebView under a
 * ConstraintLayout root. inflate builds the tree from the layout resource and passes it to bind.
 * bind resolves those three children in order and throws on the first missing one, so a returned
 * instance never holds null fields.
 */
package com.telreren.android.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telreren.android.chat.R;

public final class LcFragmentSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout mainAppBar;

  @NonNull
  public final Toolbar surveyToolbar;

  /**
   * The WebView is bound by reference only; this class does no WebView setup, so settings and
   * content loading are left to the caller.
   */
  @NonNull
  public final WebView surveyWebview;

  private LcFragmentSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout mainAppBar, @NonNull Toolbar surveyToolbar,
      @NonNull WebView surveyWebview) {
    this.rootView = rootView;
    this.mainAppBar = mainAppBar;
    this.surveyToolbar = surveyToolbar;
    this.surveyWebview = surveyWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcFragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LcFragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it afterward.
    View root = inflater.inflate(R.layout.lc_fragment_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LcFragmentSurveyBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      // The order of checks decides which ID is reported when more than one is missing: the app
      // bar first, then the toolbar, then the WebView.
      id = R.id.main_app_bar;
      AppBarLayout mainAppBar = rootView.findViewById(id);
      if (mainAppBar == null) {
        break missingId;
      }

      id = R.id.survey_toolbar;
      Toolbar surveyToolbar = rootView.findViewById(id);
      if (surveyToolbar == null) {
        break missingId;
      }

      id = R.id.survey_webview;
      WebView surveyWebview = rootView.findViewById(id);
      if (surveyWebview == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a ConstraintLayout.
      return new LcFragmentSurveyBinding((ConstraintLayout) rootView, mainAppBar, surveyToolbar,
          surveyWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
