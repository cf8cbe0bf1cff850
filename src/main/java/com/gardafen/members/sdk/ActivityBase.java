/*
 * Abstract base Activity behind the SDK's screens. It runs a slide-in alert panel, a bottom error
 * banner that slides up, one-shot permission and activity-result callbacks, and a factory that
 * turns controller names into controllers. showAlertView builds one button per Field; a tap either
 * sends the field's "url" action as a background POST (AlertViewUrlRequest, which then dismisses
 * the panel and calls the controller back) or dismisses the panel and passes the action to a
 * controller. Show and dismiss share alertViewShowing, alertViewAnimator and
 * onAlertViewDismissedAction, and showError and hideError share the errorView flags. setAlertView
 * must run before any alert method, and errorView, activityRoot, menuHandler and dialogManager are
 * read but never assigned here, so they must be set before use.
 */
package com.gardafen.members.sdk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.AccountBillingEditViewController;
import com.gardafen.members.sdk.controllers.AccountContactPreferencesViewController;
import com.gardafen.members.sdk.controllers.AccountEmergencyContactEditViewController;
import com.gardafen.members.sdk.controllers.AccountInvoicesListViewController;
import com.gardafen.members.sdk.controllers.AccountProfileEditViewController;
import com.gardafen.members.sdk.controllers.AccountSecurityEditViewController;
import com.gardafen.members.sdk.controllers.ActivationAccountViewController;
import com.gardafen.members.sdk.controllers.AddAllergyViewController;
import com.gardafen.members.sdk.controllers.AddMedicationViewController;
import com.gardafen.members.sdk.controllers.AddTreatmentViewController;
import com.gardafen.members.sdk.controllers.AuthorizedConsenterEditViewController;
import com.gardafen.members.sdk.controllers.AuthorizedConsenterNewViewController;
import com.gardafen.members.sdk.controllers.AuthorizedConsentersListViewController;
import com.gardafen.members.sdk.controllers.BhIntakeViewController;
import com.gardafen.members.sdk.controllers.CaseDetailsViewController;
import com.gardafen.members.sdk.controllers.ChatViewController;
import com.gardafen.members.sdk.controllers.ConsultSearchViewController;
import com.gardafen.members.sdk.controllers.ConsultationBhScheduleViewController;
import com.gardafen.members.sdk.controllers.ConsultationConfirmationViewController;
import com.gardafen.members.sdk.controllers.ConsultationContactInfo;
import com.gardafen.members.sdk.controllers.ConsultationDermIntakeViewController;
import com.gardafen.members.sdk.controllers.ConsultationDetailViewController;
import com.gardafen.members.sdk.controllers.ConsultationImagesPcp;
import com.gardafen.members.sdk.controllers.ConsultationListViewController;
import com.gardafen.members.sdk.controllers.ConsultationScheduleViewController;
import com.gardafen.members.sdk.controllers.ConsultationSuccessViewController;
import com.gardafen.members.sdk.controllers.DetailViewController;
import com.gardafen.members.sdk.controllers.DoctorDetailViewController;
import com.gardafen.members.sdk.controllers.DoctorEditViewController;
import com.gardafen.members.sdk.controllers.DoctorNewViewController;
import com.gardafen.members.sdk.controllers.DoctorsListEHRViewController;
import com.gardafen.members.sdk.controllers.DoctorsListViewController;
import com.gardafen.members.sdk.controllers.FilterViewController;
import com.gardafen.members.sdk.controllers.HelpCenterSettingsViewController;
import com.gardafen.members.sdk.controllers.ImageUploadInfoViewController;
import com.gardafen.members.sdk.controllers.ImagesListViewController;
import com.gardafen.members.sdk.controllers.KinsaViewController;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.controllers.LocationNotificationsViewController;
import com.gardafen.members.sdk.controllers.ManualPharmacyViewController;
import com.gardafen.members.sdk.controllers.MapViewController;
import com.gardafen.members.sdk.controllers.MedicalHistoryViewController;
import com.gardafen.members.sdk.controllers.MenuViewController;
import com.gardafen.members.sdk.controllers.MessageCenterDetailViewController;
import com.gardafen.members.sdk.controllers.MessageCenterListViewController;
import com.gardafen.members.sdk.controllers.MessageCenterReplyViewController;
import com.gardafen.members.sdk.controllers.MyGardafenViewController;
import com.gardafen.members.sdk.controllers.NewPharmacyViewController;
import com.gardafen.members.sdk.controllers.NewProviderListViewController;
import com.gardafen.members.sdk.controllers.PharmacyDetailViewController;
import com.gardafen.members.sdk.controllers.PharmacyListViewController;
import com.gardafen.members.sdk.controllers.PharmacyMapDetailViewController;
import com.gardafen.members.sdk.controllers.PharmacyMapViewController;
import com.gardafen.members.sdk.controllers.PharmacySearchViewController;
import com.gardafen.members.sdk.controllers.PhotoModalViewController;
import com.gardafen.members.sdk.controllers.PinTouchIDSettingsViewController;
import com.gardafen.members.sdk.controllers.ProviderListViewController;
import com.gardafen.members.sdk.controllers.SearchAllergyViewController;
import com.gardafen.members.sdk.controllers.SearchMedicationViewController;
import com.gardafen.members.sdk.controllers.SearchTreatmentViewController;
import com.gardafen.members.sdk.controllers.SectionedListViewController;
import com.gardafen.members.sdk.controllers.SettingsLandingViewController;
import com.gardafen.members.sdk.controllers.SwitchServerViewController;
import com.gardafen.members.sdk.controllers.UpcomingConsultViewController;
import com.gardafen.members.sdk.controllers.VideoRoomViewController;
import com.gardafen.members.sdk.controllers.registration.EmployerSearchViewController;
import com.gardafen.members.sdk.controllers.registration.HaveCodeViewController;
import com.gardafen.members.sdk.controllers.registration.LoginViewController;
import com.gardafen.members.sdk.controllers.shared.AllSetViewController;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.controllers.shared.CreditCardController;
import com.gardafen.members.sdk.controllers.shared.NavigationController;
import com.gardafen.members.sdk.controllers.shared.PaymentScreenViewController;
import com.gardafen.members.sdk.controllers.shared.PinScreenViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDDialog;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ActivityResultCallback;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.utils.LocationHandler;
import com.gardafen.members.sdk.utils.MenuHandler;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.RequestPermissionResultCallback;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.utils.dialogs.DialogManager;
import com.gardafen.members.sdk.views.BoldClickableSpan;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.spinner.TDProgressSpinner;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses can override activityDetected and onKeyboardHidden, which do nothing here, to react
 * to touches and keyboard changes.
 */
public abstract class ActivityBase extends Activity
{
  /**
   * Holds the tag of the current alert. showAlertView sets it, and dismissAlertView clears it
   * unless the alert is persistent.
   */
  public String alertViewID;
  /**
   * While true, every dismissAlertView overload returns at once. showAlertView also refuses to run
   * while a panel is showing, so only a direct write to this field lets such an alert go.
   */
  public boolean alertViewPersistent;
  public boolean contextMenuOpen = false;
  /**
   * stopAllTimers cancels both intents through this manager, so it must be non-null whenever
   * either intent is set.
   */
  public AlarmManager alarmManager;
  public PendingIntent timeOutIntent;
  public PendingIntent warningIntent;
  /**
   * Only the dialog most recently made by createOptionsDialog is kept. showAlertView dismisses it
   * before building a panel.
   */
  public Dialog optionsDialog;
  public VideoRoomViewController videoRoomViewController;
  public ViewGroup activityRoot;
  public MenuHandler menuHandler;
  public LocationHandler locationHandler;

  /**
   * Banner that slides up from the bottom of activityRoot. Its vertical offset is computed in
   * refreshErrorView.
   */
  TextView errorView;
  /**
   * True from the start of the show animation until the hide animation ends.
   */
  public boolean errorViewShowing;
  /**
   * True while either banner animation runs. Both showError and hideError return early while it is
   * set.
   */
  private boolean errorViewAnimating;
  /**
   * Runs 0 (hidden) to 100 (shown). The overshoot interpolator in showError briefly pushes it
   * above 100.
   */
  float errorViewCurrentPhase;
  /**
   * Last offset applied to the banner. showError compares it with the live translation to decide
   * whether the banner already sits at rest.
   */
  float errorViewCurrentTranslation;

  View alertView;
  View alertViewShade;
  View alertViewShadowWrapper;
  ViewGroup alertViewInnerContainer;
  TextView alertViewSuperTitle, alertViewTitle, alertViewMessage;
  View alertViewSuperTitleDivider;
  TDProgressSpinner alertViewSpinner;

  /**
   * Shared by the show and dismiss animations so that each can cancel the other. Android's
   * cancel() also delivers onAnimationEnd, so cancelling runs the end listener of the animation
   * that was cut short.
   */
  private ValueAnimator alertViewAnimator;
  /**
   * Set true only when the slide-in animation ends, and false in onAlertViewDismissComplete.
   */
  boolean alertViewShowing;
  /**
   * Cancel listener stored when the slide-in starts. On dismissal it runs at most once, and only
   * when the caller allows it, then it is cleared.
   */
  AlertViewAction onAlertViewDismissedAction;

  public NavigationController navigationController;

  /**
   * If set, it replaces the message in the next error's spoken description and is then cleared.
   * hideError clears it too.
   */
  public String talkbackError;

  /**
   * Created in onCreate, so it posts to the main thread. AlertViewUrlRequest uses it to delay
   * controller callbacks.
   */
  Handler handler;

  /**
   * onActivityResult clears this when request code 67890 comes back, whether or not a callback is
   * waiting.
   */
  public boolean permissionFlag = false;

  protected DialogManager dialogManager;

  // Activity result callback
  private ActivityResultCallback activityResultCallback;
  /**
   * One-shot callback. Non-null means a permission request is still waiting for its result.
   */
  private RequestPermissionResultCallback requestPermissionResultCallback;
  /**
   * Points at this activity so the nested AsyncTask can pass it when building a URLResponse.
   */
  private ActivityBase activityBase;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    activityBase = this;

    Gardafen.getInstance(this);

    // The helper lives in a static field of ApiInstance, so the first activity created makes it
    // and later activities reuse it.
    if (ApiInstance.activityHelper == null)
      ApiInstance.activityHelper = new ActivityHelper();

    // tablets rotate with the sensor
    if (getResources().getBoolean(R.bool.isSmallTablet) || getResources().getBoolean(R.bool.isLargeTablet))
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    // Uses the looper of the thread running onCreate, which is the main thread.
    handler = new Handler();
  }

  /**
   * Holds only one callback. Setting another before a result arrives replaces it, and it is
   * cleared after one delivery.
   */
  public void setActivityResultCallback(ActivityResultCallback activityResultCallback)
  {
    this.activityResultCallback = activityResultCallback;
  }

  /**
   * One-shot like the activity-result callback. permissionRequestInProgress reports whether one is
   * waiting.
   */
  public void setOnRequestPermissionResultCallback(RequestPermissionResultCallback requestPermissionResultCallback)
  {
    this.requestPermissionResultCallback = requestPermissionResultCallback;
  }

  public boolean permissionRequestInProgress()
  {
    return requestPermissionResultCallback != null;
  }

  /**
   * The super method is not called. A result that arrives with no callback registered is dropped.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
  {
    if (requestPermissionResultCallback != null) {
      // an empty result is treated as denied
      if (grantResults.length == 0)
        grantResults = new int[] {PackageManager.PERMISSION_DENIED};
      // After the substitution above, grantResults may hold one entry while permissions is still
      // empty, so callbacks must not assume the two arrays have the same length.
      requestPermissionResultCallback.onPermissionRequestResult(requestCode, permissions, grantResults);
      // Cleared after delivery, so a second result for the same request reaches no one.
      requestPermissionResultCallback = null;
    }
  }

  @Override
  public void onActivityResult (int requestCode, int resultCode, Intent data)
  {
    switch (requestCode) {
      // Unlike the other cases, this one also clears permissionFlag, and it hides the soft
      // keyboard after delivering to a callback.
      case 67890:
        permissionFlag = false;
        if (activityResultCallback != null) {
          activityResultCallback.onActivityResult(requestCode, resultCode, data);
          activityResultCallback = null;
          Misc.hideSoftKeyboard(this);
        }
        break;
      // Behaves the same as the default case: deliver once, then clear.
      case 908123:
        if (activityResultCallback != null) {
          activityResultCallback.onActivityResult(requestCode, resultCode, data);
          activityResultCallback = null;
        }
        break;
      default:
        if (activityResultCallback != null) {
          activityResultCallback.onActivityResult(requestCode, resultCode, data);
          activityResultCallback = null;
        }
    }
  }

  public Handler getHandler()
  {
    return handler;
  }

  /**
   * Cancels the API's HUD task on a separate named thread, so cancel() does not run on the UI
   * thread. A task already cancelled is skipped.
   */
  public void cancelHudTask()
  {
    if ((ApiInstance.gardafenAPI.hudTask != null) && (!ApiInstance.gardafenAPI.hudTask.isCanceled())) {
      Thread cancelThread = new Thread(new Runnable() {
        public void run() {
          ApiInstance.gardafenAPI.hudTask.cancel();
        }
      }, "td__hudTask.cancel");
      cancelThread.start();
    }
  }

  /**
   * Looks up the alert panel's views. The content view must already contain them, and this must
   * run before showAlertView, dismissAlertView or alertViewConfigurationChanged.
   */
  protected void setAlertView()
  {
    alertView = findViewById(R.id.alert_view);
    // Tapping the panel dismisses it by sliding down and runs the stored cancel listener.
    alertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view)
      {
        dismissAlertView(false);
      }
    });
    alertViewShadowWrapper = findViewById(R.id.alert_view_shadow_wrapper);
    alertViewInnerContainer = (ViewGroup)findViewById(R.id.alert_view_inner_container);
    alertViewSuperTitle = (TextView)findViewById(R.id.alert_view_super_title);
    alertViewSuperTitleDivider = findViewById(R.id.alert_view_super_title_divider);
    alertViewTitle = (TextView)findViewById(R.id.alert_view_title);
    alertViewMessage = (TextView)findViewById(R.id.alert_view_message);
    alertViewSpinner = (TDProgressSpinner)findViewById(R.id.alert_view_spinner);
    alertViewShade = findViewById(R.id.alert_view_shade);

    // Marks the super title as an accessibility heading.
    ViewCompat.setAccessibilityDelegate (alertViewSuperTitle, new AccessibilityDelegateCompat() {
      public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setHeading(true);
      }
    });
  }

  /**
   * Reapplies the panel fonts after a configuration change. Among the container's children, only
   * CallToActionButton instances are told about the change.
   */
  protected void alertViewConfigurationChanged()
  {
    TDFont.setFont(alertViewTitle, TDFonts.fieldHeaderFont());
    TDFont.setFont(alertViewSuperTitle, TDFonts.mediumFont());
    TDFont.setFont(alertViewMessage, TDFonts.fieldBodyFont());
    for (int i=0; i<alertViewInnerContainer.getChildCount(); i++) {
      View child = alertViewInnerContainer.getChildAt(i);
      if (child instanceof CallToActionButton)
        ((CallToActionButton)child).onConfigurationChanged();
    }
  }

  /**
   * Shorthand that passes no controller and makes the alert non-persistent.
   */
  public void showAlertView(String alertViewTag, String superTitle, String message, String title, List<Field> fields, boolean showSpinner, AlertViewAction cancelAlertViewListener)
  {
    showAlertView(null, alertViewTag, superTitle, message, title, fields, showSpinner, cancelAlertViewListener, false);
  }

  public void showDialog (BaseViewController vc, TDDialog tdDialog)
  {
    dialogManager.showDialog(vc, tdDialog);
  }

  /**
   * The alertViewTag text becomes the panel's visible title, and title labels the close button.
   * For example, passing "Saved" as the tag and "OK" as the title shows a "Saved" heading with an
   * "OK" close button.
   */
  public void showAlertView(BaseViewController vc, String alertViewTag, String superTitle, String message, final String title, List<Field> fields, boolean showSpinner, final AlertViewAction cancelAlertViewListener, boolean persistent)
  {
    // Hides any error banner first, so the banner and the panel are not on screen together.
    hideError();
    // Does nothing while the side menu is being dragged, is animating, or is open.
    if (menuHandler.isMenuDragged() || menuHandler.isMenuAnimating() || menuHandler.isMenuOpen())
      return;
    // A panel that is showing blocks a new one, except while a dismiss animation is at a negative
    // offset: either sliding up, or in the brief backward pull at the start of a downward slide.
    if (alertViewShowing && !((alertViewAnimator != null) && alertViewAnimator.isRunning() && ((float)alertViewAnimator.getAnimatedValue() < 0)))
      return;

    alertViewID = alertViewTag;
    alertViewPersistent = persistent;

    dismissOptionsDialog();

    // Cancelling a running dismiss here fires its end listener, so its completion and stored
    // action run before the new panel is built.
    if ((alertViewAnimator != null) && alertViewAnimator.isRunning()) {
      alertViewAnimator.cancel();
      alertViewAnimator = null;
    }

    // remove call to action buttons
    for (int i=0; i<alertViewInnerContainer.getChildCount(); i++) {
      View child = alertViewInnerContainer.getChildAt(i);
      if (child instanceof CallToActionButton) {
        alertViewInnerContainer.removeView(child);
        // Steps back one index because removing a child shifts the next one into this slot.
        i--;
      }
    }

    // INVISIBLE keeps the panel in layout so its height is measured before the slide-in uses it.
    alertView.setVisibility(View.INVISIBLE);

    // The super title and its divider appear only for a non-empty string. A null or empty value
    // hides both.
    if ((superTitle != null) && !superTitle.isEmpty()) {
      alertViewSuperTitle.setText(superTitle);
      alertViewSuperTitle.setVisibility(View.VISIBLE);
      alertViewSuperTitleDivider.setVisibility(View.VISIBLE);
      TDFont.setFont(alertViewSuperTitle, TDFonts.fieldBodyFont().inBold());
    } else {
      alertViewSuperTitle.setVisibility(View.GONE);
      alertViewSuperTitleDivider.setVisibility(View.GONE);
    }

    if (alertViewTag != null) {
      alertViewTitle.setText(alertViewTag);
      alertViewTitle.setVisibility(View.VISIBLE);
      TDFont.setFont(alertViewTitle, TDFonts.fieldHeaderFont());

      // The title is announced as a heading only when no super title is visible. Otherwise the
      // super title takes that role.
      ViewCompat.setAccessibilityDelegate (alertViewTitle, new AccessibilityDelegateCompat() {
        public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
          super.onInitializeAccessibilityNodeInfo(view, info);
          info.setHeading(alertViewSuperTitle.getVisibility() == View.GONE);
        }
      });
    } else {
      alertViewTitle.setVisibility(View.GONE);
    }

    // Only null hides the message. An empty string leaves an empty visible line.
    if (message != null) {
      alertViewMessage.setText(message);
      alertViewMessage.setVisibility(View.VISIBLE);
      TDFont.setFont(alertViewMessage, TDFonts.fieldBodyFont());
    } else {
      alertViewMessage.setVisibility(View.GONE);
    }

    // add the call to action buttons
    if (fields != null) {
      for (Field f : fields) {
        alertViewInnerContainer.addView(new CallToActionButton(this, f, true));
        // Fields that already have a listener keep it. Only those without one get the default
        // behavior below.
        if (f.clickActionListener == null) {
          f.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field clickedField)
            {
              // Picks the controller to notify: the one passed in, else the top of the navigation
              // stack, else none.
              final BaseViewController fCompletionVC = (vc != null) ? vc : ((navigationController != null) ? navigationController.getTopController() : null);
              // A "url" action keeps the panel up while the POST runs. Any other field slides the
              // panel up and hands the action over afterward. Because that dismissal passes true
              // for performOnDismissedAction, the stored cancel listener also runs after this
              // completion.
              if ((f.action != null) && f.action.type.equals("url"))
                new AlertViewUrlRequest(fCompletionVC, f).execute();
              else
                dismissAlertView(true, new AlertViewAction() {
                  @Override
                  public void onAlertViewDismissed()
                  {
                    // Nothing is handled when the field has no action or no controller was found.
                    if ((f.action != null) && (fCompletionVC != null))
                      fCompletionVC.handleAction(f.action, null);
                  }
                });
            }
          };
        }
      }
    }

    // The close button is added after the field buttons, so it always comes last.
    if (title != null) {
      Field closeField = new Field();
      closeField.title = title;
      if (showSpinner)
        closeField.color = "purple";
      else
        closeField.color = "gray";
      closeField.image = "icn-close-white";
      closeField.clickActionListener = new ClickActionListener() {
        @Override
        public void onFieldClicked(Field f)
        {
          // Dismisses downward without the stored action, then calls the listener directly. The
          // listener therefore runs once, right away, instead of when the animation ends.
          dismissAlertView(false, false);
          if (cancelAlertViewListener != null)
            cancelAlertViewListener.onAlertViewDismissed();
        }
      };
      alertViewInnerContainer.addView(new CallToActionButton(this, closeField, true));
    }

    if (showSpinner) {
      alertViewSpinner.setVisibility(View.VISIBLE);
    } else {
      alertViewSpinner.setVisibility(View.GONE);
    }

    // Waits for the next layout pass so that alertView.getHeight() is real. The listener removes
    // itself, so it runs once per show.
    alertViewShadowWrapper.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
    {
      @Override
      public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
      {
        alertViewShadowWrapper.removeOnLayoutChangeListener(this);

        alertView.setVisibility(View.VISIBLE);
        alertViewShade.setVisibility(View.VISIBLE);

        // The hardware layer lasts only for the animation and is reset to none when the slide-in
        // ends.
        alertViewShadowWrapper.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Slides from one panel-height below to rest. For a 600 px panel the offset goes from 600
        // to 0 and briefly overshoots below 0.
        alertViewAnimator = ValueAnimator.ofFloat(alertView.getHeight(), 0);
        alertViewAnimator.setInterpolator(new OvershootInterpolator(.75f));
        alertViewAnimator.setDuration(300);
        alertViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          public void onAnimationUpdate(ValueAnimator animation) {
            alertViewShadowWrapper.setTranslationY((float)animation.getAnimatedValue());
            // The shade fades in along with the slide, its alpha going from 0 to 1.
            alertViewShade.setAlpha(animation.getAnimatedFraction());
          }
        });
        alertViewAnimator.start();

        // Assigned only once layout has fired. A dismiss that comes before this point finds the
        // panel not showing and never runs this listener.
        onAlertViewDismissedAction = cancelAlertViewListener;

        alertViewAnimator.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation)
          {
            alertViewShadowWrapper.setLayerType(View.LAYER_TYPE_NONE, null);
            // The panel counts as showing only from this point, which is what the re-show check
            // and dismissAlertView test.
            alertViewShowing = true;
            if (ApiInstance.isTalkbackEnabled()) {
              if (alertViewTitle != null)
                alertViewTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
              else
                alertView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
      }
    });
  }

  /**
   * A finger lift counts as user activity even when interaction is disabled. When
   * ApiInstance.userInteractionEnabled is false, every touch is swallowed.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      activityDetected();
    }
    if (ApiInstance.userInteractionEnabled)
      return super.dispatchTouchEvent(ev);
    else
      return false;
  }

  public void activityDetected()
  {
    // override me
  }

  public void dismissDialog() {
    // Passes a completion that does nothing.
    dialogManager.dismissDialog(()-> null);
  }

  public void dismissDialog(Function0<Unit> completion) {
    dialogManager.dismissDialog(completion);
  }

  /**
   * The error listener is notified on every call, including calls that go on to show no banner
   * because one is animating, one is already at rest, or the message is empty.
   */
  public void showError(String errorMessage)
  {
    if (Gardafen.getErrorEventListener() != null) {
      Gardafen.getErrorEventListener().onError(errorMessage, Gardafen.isLoggedIn());
    }

    // if animations are going or not we're in the target position, don't re-animate
    if (errorViewAnimating || (errorViewShowing && (errorView.getTranslationY() == errorViewCurrentTranslation)))
      return;

    if (errorMessage.isEmpty()) {
      return;
    }

    errorView.setText(errorMessage);
    errorView.setVisibility(View.VISIBLE);
    errorView.setBackgroundColor(ColorUtils.errorYellowColor(this));
    errorView.setTextColor(ColorUtils.errorTextColor(this));
    // Runs after setText so that its spanned text replaces the plain text.
    setPhonesClickableInError(errorView, errorMessage);

    // The phase goes from 0 to 100. OvershootInterpolator(1) carries it a little past 100 before
    // it settles, lifting the banner above its resting place.
    ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
    animator.setInterpolator(new OvershootInterpolator(1));
    animator.setDuration(250);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        errorViewCurrentPhase = (float) animation.getAnimatedValue();
        refreshErrorView();
      }
    });
    animator.start();
    errorViewAnimating = true;
    errorViewShowing = true;

    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {}
      @Override
      public void onAnimationEnd(Animator animation)
      {
        errorViewAnimating = false;
        errorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      }
      @Override
      public void onAnimationCancel(Animator animation) {}
      @Override
      public void onAnimationRepeat(Animator animation) {}
    });
    // Spoken text is skipped during automated testing. A pending talkbackError takes priority over
    // the message and is used up once.
    if (!ApiInstance.isAutomatedTesting) {
      if ((talkbackError != null) && !talkbackError.isEmpty()) {
        errorView.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Error") + " " + talkbackError + ". " + ApiInstance.activityHelper.getLocalizedString("Double tap to dismiss."));
        talkbackError = null;
      } else {
        errorView.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Error") + " " + errorMessage + ". " + ApiInstance.activityHelper.getLocalizedString("Double tap to dismiss."));
      }
    }
  }

  /**
   * Offset = root height − banner height + overshoot dimen + (banner height / 100) × (100 −
   * phase). With root 1000, banner 100 and overshoot 10: phase 100 gives 910, leaving 10 px below
   * the bottom edge at rest, and phase 0 gives 1010, fully off-screen.
   */
  void refreshErrorView()
  {
    float phaseHeight = (float)errorView.getHeight() / 100;
    errorViewCurrentTranslation = (activityRoot.getHeight()-errorView.getHeight() + pixDimen(R.dimen.gardafen_error_view_overshoot)) + (phaseHeight * (100 - errorViewCurrentPhase));
    errorView.setTranslationY(errorViewCurrentTranslation);
  }

  /**
   * Ignored while the show animation is still running, so a hide requested then does not happen.
   */
  public void hideError()
  {
    if (errorViewAnimating || !errorViewShowing)
      return;

    // Runs the phase back from 100 to 0 with acceleration. The banner is set to GONE only at the
    // end.
    ValueAnimator animator = ValueAnimator.ofFloat(100, 0);
    animator.setInterpolator(new AccelerateInterpolator());
    animator.setDuration(250);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        errorViewCurrentPhase = (float) animation.getAnimatedValue();
        refreshErrorView();
      }
    });
    animator.start();
    errorViewAnimating = true;
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {}
      @Override
      public void onAnimationEnd(Animator animation)
      {
        errorViewAnimating = false;
        errorViewShowing = false;
        talkbackError = null;
        errorView.setVisibility(View.GONE);
      }
      @Override
      public void onAnimationCancel(Animator animation) {}
      @Override
      public void onAnimationRepeat(Animator animation) {}
    });
  }

  /**
   * Makes the first occurrence of the display phone number in the banner bold, colored and
   * tappable. Messages without it keep the plain text set by showError.
   */
  private void setPhonesClickableInError(TextView view, String errorMessage)
  {
    if ((view == null) || (errorMessage == null) || errorMessage.isEmpty()) {
      return;
    }

    String mainPhoneNumber = ApiInstance.activityHelper.getDisplayPhone();

    if (errorMessage.contains(mainPhoneNumber)) {

      SpannableStringBuilder spanStr = new SpannableStringBuilder(errorMessage);

      int nStartIndex = -1;
      int nEndIndex = -1;
      int phoneNumberLen = 0;

      final String phoneNumberStr = mainPhoneNumber;

      BoldClickableSpan boldClickableSpan = new BoldClickableSpan() {
        @Override
        public void onClick(View textView)
        {
          // Tapping opens a call action for the number through the top controller of
          // MainActivity's navigation stack.
          MainActivity.mainActivity.navigationController.getTopController().openUrl("http://gardafen/action/call/" + phoneNumberStr);
        }

      };

      if (errorMessage.contains(phoneNumberStr)) {
        nStartIndex = spanStr.toString().indexOf(phoneNumberStr);

        phoneNumberLen = phoneNumberStr.length();
        nEndIndex = nStartIndex + phoneNumberLen;
      }

      // Both spans cover the end-exclusive range from the match start. A 12-character number found
      // at index 20 gets the range 20 to 32.
      spanStr.setSpan(boldClickableSpan, nStartIndex, nEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      spanStr.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.webview_button_color)), nStartIndex, nEndIndex,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      view.setText(spanStr);
      // LinkMovementMethod is what lets the clickable span receive taps inside a TextView.
      view.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Slides down or up as asked, with animation, and runs the stored cancel listener.
   */
  public void dismissAlertView(final boolean slideUp)
  {
    dismissAlertView(slideUp, true, null, true);
  }
  public void dismissAlertView(final boolean slideUp, boolean performOnDismissedAction)
  {
    dismissAlertView(slideUp, performOnDismissedAction, null, true);
  }
  public void dismissAlertView(final boolean slideUp, AlertViewAction completion)
  {
    dismissAlertView(slideUp, true, completion, true);
  }
  /**
   * Full form. A persistent alert ignores the call entirely, including its completion.
   */
  public void dismissAlertView(final boolean slideUp, boolean performOnDismissedAction, AlertViewAction completion, boolean animated)
  {
    if (alertViewPersistent)
      return;

    alertViewID = null;

    // Every dismissal also cancels the API's HUD task.
    cancelHudTask();

    // Cancelling a running slide-in fires its end listener, which sets alertViewShowing, so the
    // check below then animates the panel out. Cancelling a running dismiss completes it, so the
    // check below then just runs this completion.
    if ((alertViewAnimator != null) && alertViewAnimator.isRunning()) {
      alertViewAnimator.cancel();
      alertViewAnimator = null;
    }

    // When no panel is showing, the completion still runs right away, but the stored cancel
    // listener does not run here.
    if (!alertViewShowing) {
      if (completion != null)
        completion.onAlertViewDismissed();
      return;
    }

    alertViewShadowWrapper.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    // Exit position is one panel-height down, or the negative of that when sliding up. A 600 px
    // panel ends at 600 or −600.
    float dismissFinalPos;
    dismissFinalPos = alertView.getHeight();
    if (slideUp)
      dismissFinalPos = -dismissFinalPos;

    // Without animation, the panel is hidden and the callbacks run at once.
    if (!animated) {
      onAlertViewDismissComplete(completion, performOnDismissedAction);
      return;
    }

    // AnticipateInterpolator first moves the panel slightly the other way, which is the negative
    // offset the re-show check in showAlertView allows for.
    alertViewAnimator = ValueAnimator.ofFloat(0, dismissFinalPos);
    alertViewAnimator.setInterpolator(new AnticipateInterpolator(.75f));
    alertViewAnimator.setDuration(300);
    alertViewAnimator.addUpdateListener(animation -> {
      alertViewShadowWrapper.setTranslationY((float)animation.getAnimatedValue());
      alertViewShade.setAlpha(1f-animation.getAnimatedFraction());
    });
    alertViewAnimator.start();
    alertViewAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {}

      @Override
      public void onAnimationEnd(Animator animation)
      {
        onAlertViewDismissComplete(completion, performOnDismissedAction);
      }

      @Override
      public void onAnimationCancel(Animator animation) {}

      @Override
      public void onAnimationRepeat(Animator animation) {}
    });
  }

  /**
   * Runs the caller's completion before the stored cancel listener. The stored listener is cleared
   * whether or not it ran.
   */
  private void onAlertViewDismissComplete(AlertViewAction completion, boolean performOnDismissedAction)
  {
    alertViewShadowWrapper.setLayerType(View.LAYER_TYPE_NONE, null);
    alertViewShowing = false;
    alertView.setVisibility(View.GONE);
    alertViewShade.setVisibility(View.GONE);

    if (completion != null)
      completion.onAlertViewDismissed();

    if (performOnDismissedAction && (onAlertViewDismissedAction != null))
      onAlertViewDismissedAction.onAlertViewDismissed();

    onAlertViewDismissedAction = null;
  }

  public boolean isAlertViewShowing()
  {
    return alertViewShowing;
  }

  /**
   * Sends a field's "url" action as a POST off the UI thread, then dismisses the panel and reports
   * success or failure to the given controller.
   */
  public class AlertViewUrlRequest extends AsyncTask<String, Void, Pair<Boolean, ?>>
  {
    private BaseViewController vc;
    private Field field;

    public AlertViewUrlRequest(BaseViewController vc, Field field)
    {
      this.field = field;
      this.vc = vc;
    }

    protected void onPreExecute()
    {
      super.onPreExecute();

      // Shows a busy indicator on the field's button while the request runs.
      if ((field.view != null) && (field.view instanceof CallToActionButton))
        ((CallToActionButton)field.view).startActivityIndicatorView();
    }

    protected Pair<Boolean, ?> doInBackground(String... args)
    {
      Thread.currentThread().setName("td__AlertViewUrlRequest_" + field.action.value);

      HashMap<String, Object> params = null;
      try {
        // Adds the logged-in member ID to the action's data when a user is present and the key is
        // missing. This changes the field's own data, so a later tap sends it again without adding
        // it twice.
        if ((ApiInstance.currentUser != null) && (field.action.data != null) && !field.action.data.has("logged_in_member_id")) {
          field.action.data.put("logged_in_member_id", ApiInstance.currentUser.getMemberID());
        }
        // A JSON error leaves params null, and the request is still sent.
        params = JSON.toMap(field.action.data);
      } catch (JSONException e) {}

      Pair<Boolean, ?> response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, field.action.value, params, true);
      // On success the JSON reply is wrapped in a URLResponse. A failure is returned unchanged,
      // and onPostExecute treats its second value as an Error.
      if (response.first) {
        return new Pair<Boolean, URLResponse>(true, new URLResponse(activityBase, (JSONObject) response.second));
      }
      return response;
    }

    protected void onPostExecute(final Pair<Boolean, ?> response)
    {
      super.onPostExecute(response);

      if ((field.view != null) && (field.view instanceof CallToActionButton))
        ((CallToActionButton)field.view).stopActivityIndicatorView();

      // The panel slides up on success and down on failure.
      dismissAlertView(response.first);

      if (vc == null)
        return;

      // The 300 ms delay matches the dismiss animation's duration.
      handler.postDelayed(new Runnable() {
        @Override
        public void run()
        {
          if (response.first)
            vc.actionSuccessCompletion((URLResponse)response.second);
          else
            vc.actionFailureCompletion((com.gardafen.members.sdk.api.Error)response.second);
        }
      }, 300);
    }
  }

  /**
   * Cancels whichever of the two alarms is set. A null intent is skipped.
   */
  public void stopAllTimers()
  {
    if (timeOutIntent != null) {
      alarmManager.cancel(timeOutIntent);
    }

    if (warningIntent != null) {
      alarmManager.cancel(warningIntent);
    }
  }

  /**
   * Builds a new controller from an exact, case-sensitive class name. Each call returns a fresh
   * instance, and a null name throws a NullPointerException.
   */
  public BaseViewController getControllerForName(String controllerName)
  {
    if (controllerName.equals("LoginViewController"))
      return new LoginViewController();
    else if (controllerName.equals("HaveCodeViewController"))
      return new HaveCodeViewController();
    else if (controllerName.equals("EmployerSearchViewController"))
      return new EmployerSearchViewController();
    else if (controllerName.equals("MedicalHistoryViewController"))
      return new MedicalHistoryViewController();
    else if (controllerName.equals("AllSetViewController"))
      return new AllSetViewController();
    else if (controllerName.equals("PinScreenViewController"))
      return new PinScreenViewController();
    else if (controllerName.equals("ConsultSearchViewController"))
      return new ConsultSearchViewController();
    else if (controllerName.equals("CreditCardController"))
      return new CreditCardController();
    else if (controllerName.equals("MyGardafenViewController"))
      return new MyGardafenViewController();
    else if (controllerName.equals("UpcomingConsultViewController"))
      return new UpcomingConsultViewController();
    else if (controllerName.equals("SettingsLandingViewController"))
      return new SettingsLandingViewController();
    else if (controllerName.equals("PaymentScreenViewController"))
      return new PaymentScreenViewController();
    else if (controllerName.equals("DoctorsListViewController"))
      return new DoctorsListViewController();
    else if (controllerName.equals("DoctorDetailViewController"))
      return new DoctorDetailViewController();
    else if (controllerName.equals("DoctorEditViewController"))
      return new DoctorEditViewController();
    else if (controllerName.equals("PharmacyListViewController"))
      return new PharmacyListViewController();
    else if (controllerName.equals("PharmacySearchViewController"))
      return new PharmacySearchViewController();
    else if (controllerName.equals("DoctorNewViewController"))
      return new DoctorNewViewController();
    else if (controllerName.equals("ConsultationListViewController"))
      return new ConsultationListViewController();
    else if (controllerName.equals("ConsultationDetailViewController"))
      return new ConsultationDetailViewController();
    else if (controllerName.equals("PharmacyDetailViewController"))
      return new PharmacyDetailViewController();
    else if (controllerName.equals("ManualPharmacyViewController"))
      return new ManualPharmacyViewController();
    else if (controllerName.equals("ConsultationImagesPcp"))
      return new ConsultationImagesPcp();
    else if (controllerName.equals("PhotoModalViewController"))
      return new PhotoModalViewController();
    else if (controllerName.equals("ConsultationScheduleViewController"))
      return new ConsultationScheduleViewController();
    else if (controllerName.equals("ConsultationConfirmationViewController"))
      return new ConsultationConfirmationViewController();
    else if (controllerName.equals("SearchMedicationViewController"))
      return new SearchMedicationViewController();
    else if (controllerName.equals("AddMedicationViewController"))
      return new AddMedicationViewController();
    else if (controllerName.equals("AddAllergyViewController"))
      return new AddAllergyViewController();
    else if (controllerName.equals("SearchAllergyViewController"))
      return new SearchAllergyViewController();
    else if (controllerName.equals("ImagesListViewController"))
      return new ImagesListViewController();
    else if (controllerName.equals("HelpCenterSettingsViewController"))
      return new HelpCenterSettingsViewController();
    else if (controllerName.equals("AccountBillingEditViewController"))
      return new AccountBillingEditViewController();
    else if (controllerName.equals("PinTouchIDSettingsViewController"))
      return new PinTouchIDSettingsViewController();
    else if (controllerName.equals("DoctorsListEHRViewController"))
      return new DoctorsListEHRViewController();
    else if (controllerName.equals("AccountProfileEditViewController"))
      return new AccountProfileEditViewController();
    else if (controllerName.equals("AccountSecurityEditViewController"))
      return new AccountSecurityEditViewController();
    else if (controllerName.equals("AccountContactPreferencesViewController"))
      return new AccountContactPreferencesViewController();
    else if (controllerName.equals("AccountEmergencyContactEditViewController"))
      return new AccountEmergencyContactEditViewController();
    else if (controllerName.equals("NewPharmacyViewController"))
      return new NewPharmacyViewController();
    else if (controllerName.equals("AuthorizedConsentersListViewController"))
      return new AuthorizedConsentersListViewController();
    else if (controllerName.equals("AuthorizedConsenterEditViewController"))
      return new AuthorizedConsenterEditViewController();
    else if (controllerName.equals("AuthorizedConsenterNewViewController"))
      return new AuthorizedConsenterNewViewController();
    else if (controllerName.equals("MessageCenterListViewController"))
      return new MessageCenterListViewController();
    else if (controllerName.equals("MessageCenterDetailViewController"))
      return new MessageCenterDetailViewController();
    else if (controllerName.equals("MessageCenterReplyViewController"))
      return new MessageCenterReplyViewController();
    else if (controllerName.equals("MapViewController"))
      return new MapViewController();
    else if (controllerName.equals("VideoRoomViewController"))
      return new VideoRoomViewController();
    else if (controllerName.equals("ConsultationDermIntakeViewController"))
      return new ConsultationDermIntakeViewController();
    else if (controllerName.equals("SearchTreatmentViewController"))
      return new SearchTreatmentViewController();
    else if (controllerName.equals("AddTreatmentViewController"))
      return new AddTreatmentViewController();
    else if (controllerName.equals("ConsultationSuccessViewController"))
      return new ConsultationSuccessViewController();
    else if (controllerName.equals("ProviderListViewController"))
      return new ProviderListViewController();
    else if (controllerName.equals("NewProviderListViewController"))
      return new NewProviderListViewController();
    else if (controllerName.equals("FilterViewController"))
      return new FilterViewController();
    else if (controllerName.equals("DetailViewController"))
      return new DetailViewController();
    else if (controllerName.equals("PharmacyMapViewController"))
      return new PharmacyMapViewController();
    else if (controllerName.equals("PharmacyMapDetailViewController"))
      return new PharmacyMapDetailViewController();
    else if (controllerName.equals("ConsultationBhScheduleViewController"))
      return new ConsultationBhScheduleViewController();
    else if (controllerName.equals("ConsultationContactInfo"))
      return new ConsultationContactInfo();
    else if (controllerName.equals("ListViewController"))
      return new ListViewController();
    else if (controllerName.equals("ImageUploadInfoViewController"))
      return new ImageUploadInfoViewController();
    else if (controllerName.equals("KinsaViewController"))
      return new KinsaViewController();
    else if (controllerName.equals("BhIntakeViewController"))
      return new BhIntakeViewController();
    else if (controllerName.equals("ActivationAccountViewController"))
      return new ActivationAccountViewController();
    else if (controllerName.equals("AccountInvoicesListViewController"))
      return new AccountInvoicesListViewController();
    else if (controllerName.equals("LocationNotificationsViewController"))
      return new LocationNotificationsViewController();
    else if (controllerName.equals("SwitchServerViewController"))
      return new SwitchServerViewController();
    else if (controllerName.equals("MenuViewController"))
      return new MenuViewController();
    else if (controllerName.equals("CaseDetailsViewController"))
      return new CaseDetailsViewController();
    else if (controllerName.equals("SectionedListViewController"))
      return new SectionedListViewController();
    else if (controllerName.equals("ChatViewController"))
      return new ChatViewController();
    // A name with no match gets a plain BaseViewController instead of null.
    return new BaseViewController();
  }

  public int pixDimen(int resource)
  {
    return getResources().getDimensionPixelSize(resource);
  }

  /**
   * Each call makes a new dialog with the single-choice layout and replaces the stored reference,
   * so dismissOptionsDialog reaches only the latest one.
   */
  public Dialog createOptionsDialog()
  {
    optionsDialog = new Dialog(this, R.style.dialog);
    optionsDialog.setContentView(R.layout.gardafen_dialog_single_choice);
    return optionsDialog;
  }

  public void dismissOptionsDialog()
  {
    if (optionsDialog != null)
      optionsDialog.dismiss();
  }

  public void onKeyboardHidden()
  {
    // subclasses to override, called when keyboard is hidden
  }

  /**
   * Not assigned in this class. Code elsewhere keeps it current.
   */
  public boolean keyboardOpen;

  @Override
  protected void onStart()
  {
    super.onStart();

    new DateTime();
  }

  public String getBuildVersionCode()
  {
    return "";
  }

  /**
   * Reads the version name from the string resources of the given context.
   */
  public String getBuildVersionName(Context context)
  {
    return context.getString(R.string.APP_VERSION);
  }

  @Override
  public void onContextMenuClosed(Menu menu)
  {
    super.onContextMenuClosed(menu);
    // Clears the flag whenever a context menu closes.
    contextMenuOpen = false;
  }

  /**
   * Callback used for the stored cancel listener and for one-off dismissal completions.
   */
  public interface AlertViewAction
  {
    public void onAlertViewDismissed();
  }
}
