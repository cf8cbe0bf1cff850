package com.gardafen.members.sdk.controllers.shared;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.AddTreatmentViewController;
import com.gardafen.members.sdk.controllers.AgreementViewController;
import com.gardafen.members.sdk.controllers.ChatViewController;
import com.gardafen.members.sdk.controllers.ConsultationDermIntakeViewController;
import com.gardafen.members.sdk.controllers.DoctorsListEHRViewController;
import com.gardafen.members.sdk.controllers.SearchTreatmentViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.OAuthWebView;
import com.gardafen.members.sdk.utils.RequestPermissionResultCallback;
import com.gardafen.members.sdk.utils.ScreenParser;
import com.gardafen.members.sdk.utils.TDCalendarUtility;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.FormCheckboxContainer;
import com.gardafen.members.sdk.views.IconButton;
import com.gardafen.members.sdk.views.TDTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseViewController {
	public Screen screenData;
	protected JSONObject responseHiddenFields;
	public LinkedHashMap<String, View> fields = new LinkedHashMap<>();
	public URLRequest urlRequest = new URLRequest();
	public URLResponse urlResponse;
	public HashMap<String, Object> selectedData = new HashMap<>();
	public MainActivity mainAct;
	public ActivityBase activity;
	public NavigationController navigationController;
	public View rootView;
	public int	barColor;
	public int backgroundColor;
	private ArrayList<Field> navBarOverlayFields = new ArrayList<>();
	private boolean shareLocationScreenShowing = false;

	/**
	 * Routes a triggered action by its type to navigation, alerts, web views, phone calls,
	 * calendar, location and OAuth flows.
	 */
	public void handleAction(Action action, Field field, boolean ignoreActionDisallowed) {
		// Passing true skips the navigation controller's disallow check; every other check below
		// still runs.
		if (!ignoreActionDisallowed) {
			if (navigationController != null && navigationController.isActionDisallowed()) {
				return;
			}
		}
		// Focus and keyboard are cleared before routing so that no pending edit or IME stays
		// attached when a new screen, modal or alert takes over.
		clearViewsFocus(fields);

		// The chat screen keeps its keyboard open across actions such as polling and typing
		// updates.
		if (!(this instanceof ChatViewController)) {
			Misc.hideSoftKeyboard(activity);
		}

		if (navigationController != null) navigationController.onWindowFocusChanged(false);

		Field callToActionField;
		boolean preNavigationHandled;

		String fieldDescription;
		String errorString = null;

		// NavBarIcons should never show HUD
		if (field != null && navBarOverlayFields.contains(field)) {
			navigationController.getNavBarOverlayLayout().startActivityIndicatorView();
			field = null;
		}

		if (field != null) {
			fieldDescription = "field: " + field.name;
			if (field.action != null) {
				fieldDescription += " " + field.action.type + " : " + field.action.value;
			} else {
				fieldDescription += " no field action";
			}
		} else {
			fieldDescription = "[ no field ]";
		}

		Logger.TDLogI(this, " handleAction type: " + action.type + ", value: " + action.value + " | " + fieldDescription);
		ApiInstance.activityHelper.logEvent(" handleAction type: " + action.type + ", value: " + action.value + " | " + fieldDescription);

		// if the field is null and the action is clickable try to find the corresponding field
		// otherwise we lose the field data reference and won't be able to pass data to the next
		// screen
		if (field == null) {
			// Without a field, the first call-to-action button in insertion order whose action
			// type and value both equal this action's is used. Actions with a null type or value
			// never match.
			for (Map.Entry<String, View> entry : fields.entrySet()) {
				if (entry.getValue() instanceof CallToActionButton) {
					CallToActionButton btn = (CallToActionButton)entry.getValue();
					if (btn.getField().action != null) {
						if (action.type != null && action.value != null &&
								btn.getField().action.type != null && btn.getField().action.value != null) {
							if (btn.getField().action.type.equals(action.type) &&
									btn.getField().action.value.equals(action.value)) {
								field = btn.getField();
								break;
							}
						}
					}
				}
			}

			// Tracking by screen option only happens when the caller passed no field.
			if (screenData.params.contains("TDScreenOptionTrackAction")) {
				if (ApiInstance.activityHelper != null) {
					ApiInstance.activityHelper.trackEvent(screenData.name, action.type, action.value);
				}
			}
		}

		// it's possible to match the action to a field yet field was not passed in:
		// save selectedData dictionary because we don't yet know if it's going to be needed
		if (field != null && field.view instanceof CallToActionButton) {
			// selectedData is replaced only when both name and text are non-empty. Otherwise
			// whatever an earlier action stored stays in place for the next screen.
			if (!field.name.isEmpty() && !field.text.isEmpty()) {
				selectedData.clear();
				HashMap<String, String> fieldData = new HashMap<>();
				fieldData.put(field.name, field.text);
				selectedData.put("url_request_data", fieldData);
				Logger.TDLogI(this, " handleAction set selectedData: " + selectedData);
			} else if (field.name.equals("member_id") &&
					screenData.name.equals("ConsultationMembers")) {
				Map<String, String> debugInfo = new HashMap<>();
				debugInfo.put("debug", Misc.getDebugString());
				ApiInstance.activityHelper.logEvent("url_request_data: member_id empty text", debugInfo);
			}

		}

		preNavigationHandled = false;

		if (field != null) callToActionField = field; else callToActionField = null;

		handleTrackedAction(callToActionField, action);

		if (action.type.equals("screen")) {

			if (action.needsValidation) {
				errorString = validateFieldCompletion(callToActionField);
			}
			if (errorString == null) {
				mainAct.hideError();

				BaseViewController activeScreen = null;
				String identifier = action.value;

				// The screen is built from the current form request and response, so values
				// entered on this screen reach the next one.
				activeScreen = Screen.loadScreenByIdentifier(activity, identifier, buildURLRequest(), urlResponse, action.data);

				if (activeScreen != null) {
					Logger.TDLogI(this, " found screen for identifier: " + action.value + ", name: "
							+ activeScreen.screenData.name + ", progress: " + activeScreen.screenData.progress
							+ ", controller: " + activeScreen.screenData.osController);
					// A true result means pre-navigation took over the transition, and the loaded
					// screen is not pushed here.
					preNavigationHandled = handlePreNavigation(action, field, activeScreen, null);
					if (preNavigationHandled) {
						Logger.TDLogI(this, " screen action pre-navigation handled: " + action.preNavigation);
						return;
					}
					// A screen with progress 0 that is reached while a modal is showing only
					// closes the modal. The screen just loaded is dropped.
					if (activeScreen.screenData.progress == 0 &&
							mainAct.navigationController.showingModalScreen()) {
						mainAct.navigationController.hideModalScreen();
					} else {
						navigationController.pushViewController(activeScreen, true);
					}
				} else {
					Logger.TDLogE(this, " ERROR: no screen found for identifier: " + action.value);
				}
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("modal_screen")){
			mainAct.hideError();

			if (action.needsValidation) {
				errorString = validateFieldCompletion(callToActionField);
				if (errorString != null) {
					activity.showError(errorString);
					return;
				}
			}

			BaseViewController activeScreen = null;

			activeScreen = Screen.loadScreenByIdentifier(activity, action.value, buildURLRequest(), urlResponse, action.data);

			if (activeScreen != null) {

				// The modal reports back to this controller through modalDelegate.
				activeScreen.screenData.modalDelegate = this;

				// Progress -1 marks the screen as modal. It also keeps it out of the progress 0
				// branch above when it later triggers a screen action.
				activeScreen.screenData.progress = -1;

				// Only these four controller types also receive this controller as their data
				// delegate.
				if (activeScreen instanceof ConsultationDermIntakeViewController) {
					activeScreen.screenData.delegate = this;
				}

				if (activeScreen instanceof AddTreatmentViewController) {
					activeScreen.screenData.delegate = this;
				}

				if (activeScreen instanceof SearchTreatmentViewController) {
					activeScreen.screenData.delegate = this;
				}

				if (activeScreen instanceof DoctorsListEHRViewController) {
					activeScreen.screenData.delegate = this;
				}

				navigationController.showModalScreen(activeScreen, null);
			} else {
				Logger.TDLogE(this, " ERROR: no screen found for indentifier: " + action.value);
			}

		} else if (action.type.equals("document")) {
			handleDocumentAction(action, callToActionField, null);
		} else if (action.type.equals("call")) {
			final String theBarColor = screenData.barColor;
			final String value = action.value;
			// Only dashes and parentheses are removed, so spaces stay: "(800) 555-0100" becomes
			// "800 5550100".
			final String phoneNumber = value.replace("-", "").replace("(", "").replace(")", "");

			final ArrayList<Field> otherButtons = new ArrayList<>();
			Field field3 = new Field();
			field3.title = ApiInstance.activityHelper.getLocalizedString("Okay");
			field3.color = theBarColor;
			// Button colour falls back from the bar colour to the screen background, and then to
			// lightBlue when the background is white or clear.
			if (field3.color.isEmpty() || field3.color.equalsIgnoreCase("white")) {
				if (!screenData.backgroundColor.equalsIgnoreCase("white") && !screenData.backgroundColor.equalsIgnoreCase("clear"))
					field3.color = screenData.backgroundColor;
				else
					field3.color = "lightBlue";
			}
			field3.image = "icn-ok";
			field3.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
					intent.setData(Uri.parse("tel:"+phoneNumber));
					// From API 23 on, CALL_PHONE is a runtime permission. Below that, the call is
					// made only if the permission is already granted, and nothing happens
					// otherwise.
					if (Build.VERSION.SDK_INT > 22) {
						// Android M and above need a runtime permission
						boolean allowedCall = false;
						if (mainAct.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
							allowedCall = true;
						}
						if (allowedCall) {
							makePhoneCall(intent, action);
						} else {
							// request phone permission
							mainAct.setOnRequestPermissionResultCallback(new RequestPermissionResultCallback() {
								@Override
								public void onPermissionRequestResult(int requestCode, String[] permissions, int[] grantResults) {
									// doNotShowPinPrompt stays true through the permission dialog
									// and is reset only when permission is denied.
									mainAct.doNotShowPinPrompt = true;
									// The request code must match the one passed to
									// requestPermissions below. Results for other codes are
									// ignored.
									if (requestCode == 34567) {
										if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
											makePhoneCall(intent, action);
										} else {
											mainAct.doNotShowPinPrompt = false;
											activity.showError(ApiInstance.activityHelper.getLocalizedString("Phone permission denied"));
										}
									}
								}
							});
							mainAct.doNotShowPinPrompt = true;
							mainAct.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
									34567);
						}
					} else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
						makePhoneCall(intent, action);
					}
				}
			};
			otherButtons.add(field3);

			// dismiss any current alert before showing the call prompt
			mainAct.dismissAlertView(true, new ActivityBase.AlertViewAction() {
				@Override
				public void onAlertViewDismissed() {
					mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("Call"), null, value,
							mainAct.getString(android.R.string.cancel), otherButtons, false, null);
				}
			});

		} else if (action.type.equals("webview")) {
			mainAct.hideError();

			navigationController.showWebViewModal(action.value, new NavigationController.WebViewHandler() {
				@Override
				public void onViewInflated(View inflatedView) {
					// The plain web view modal shows only a Done button, which closes the modal.
					View btn = inflatedView.findViewById(R.id.modal_webview_cancel_button);
					btn.setVisibility(View.GONE);
					btn = inflatedView.findViewById(R.id.modal_webview_done_button);
					btn.setVisibility(View.VISIBLE);
					btn.findViewById(R.id.modal_webview_done_button).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									navigationController.hideModalScreen();
								}
							}
					);
				}

				@Override
				public void onPageStarted(View webView, WebView view, String url) {
				}

				@Override
				public void onPageFinished(View webView, WebView view, String url) {
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
		} else if (action.type.equals("openUrl")) {
			openUrlAction(action, this);

		} else if (action.type.equals("pushAlert")) {
			Logger.TDLogI(this, " handleAction type: pushAlert, params: " + action.data);
			// A push alert needs data and a non-empty message_text. Otherwise no alert is shown.
			if (action.data == null) return;

			String message = action.data.optString("message_text");
			if (message.isEmpty()) return;

			String alert_title = action.data.optString("alert_title");
			if (alert_title.isEmpty()) {
				alert_title = ApiInstance.activityHelper.getLocalizedString("Alert");
			}
			String cancel_button_title = action.data.optString("cancel_button_title");
			if (cancel_button_title.isEmpty()) {
				cancel_button_title = ApiInstance.activityHelper.getLocalizedString("Not now");
			}

			final String action_button_title;
			String actionButtonTitle = action.data.optString("action_button_title");
			if (actionButtonTitle.isEmpty()) {
				actionButtonTitle = (activity.getString(android.R.string.ok));
			}
			action_button_title = actionButtonTitle;
			final String action_button_image = action.data.optString("action_button_image");
			final String action_button_action = action.data.optString("action");
			final String action_button_value = action.data.optString("value");

			final ArrayList<Field> buttons = new ArrayList<>();
			// Without both an action and a value, the alert has only its cancel button, labelled
			// OK unless cancel_button_title was sent.
			if (action_button_value.isEmpty() || action_button_action.isEmpty()) {
				if (action.data.optString("cancel_button_title").isEmpty()) {
					cancel_button_title = (activity.getString(android.R.string.ok));
				}
			} else {
				Field btnField = new Field();
				btnField.title = action_button_title;
				btnField.color = "purple";
				btnField.image = action_button_image;
				btnField.action = new Action();
				btnField.action.type = action_button_action;
				btnField.action.value = action_button_value;
				// The button's action receives the whole push payload.
				btnField.action.data = action.data; // pass the push data along with the button action
				buttons.add(btnField);
			}

			mainAct.showAlertView(alert_title, null, message, cancel_button_title, buttons, false, null);

		} else if (action.type.equals("alert")) {
			final String message = action.value;
			final String theBarColor = screenData.barColor;
			String buttonColor;
			buttonColor = theBarColor;

			// An empty or white bar colour would give an invisible button on a white alert, so
			// lightBlue is used.
			if (buttonColor.isEmpty() || buttonColor.equals("white")) buttonColor = "lightBlue";
			final ArrayList<Field> fields = new ArrayList<>();
			final Field field2 = new Field();
			field2.title = ApiInstance.activityHelper.getLocalizedString("Okay");
			field2.color = buttonColor;
			field2.image = "icn-ok";
			field2.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					// hide the alertview
					mainAct.dismissAlertView(true);
				}
			};
			fields.add(field2);

			mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("We're sorry"), null, message, null, fields, false, null);

		} else if (action.type.equals("gardafenHelp")) {
			final String message = action.value;
			final String theBarColor = screenData.barColor;
			String buttonColor;
			buttonColor = theBarColor;

			if (buttonColor.isEmpty() || buttonColor.equals("white")) buttonColor = "lightBlue";
			final ArrayList<Field> fields = new ArrayList<>();
			final Field field2 = new Field();
			field2.title = ApiInstance.activityHelper.getLocalizedString("Okay");
			field2.color = buttonColor;
			field2.image = "icn-ok";
			field2.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					// hide the alertview
					mainAct.dismissAlertView(true);
				}
			};
			fields.add(field2);

			final Field callField = new Field();
			callField.title = ApiInstance.activityHelper.getLocalizedString("Call %s", ApiInstance.activityHelper.getDisplayPhone());
			callField.color = buttonColor;
			callField.image = "icn-phonenumber";
			// Calling goes through the call action after the alert has dismissed, so the call
			// prompt does not stack on this alert.
			callField.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field fieldClicked) {
					final Action action = new Action();
					action.type = "call";
					action.value = ApiInstance.activityHelper.getDisplayPhone();

					// hide the alertview
					mainAct.dismissAlertView(true, new ActivityBase.AlertViewAction() {
						@Override
						public void onAlertViewDismissed() {
							handleAction(action, null);
						}
					});

				}
			};
			fields.add(callField);
			mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("We're sorry"), null, message, null, fields, false, null);

		} else if (action.type.equals("gardafenAppStore")) {
			final String message = ApiInstance.activityHelper.getLocalizedString("\"You will be redirected to the Google Play Store.\"");
			final String appPackageName = mainAct.getPackageName();

			final ArrayList<Field> fields = new ArrayList<>();
			final Field field2 = new Field();
			field2.title = ApiInstance.activityHelper.getLocalizedString("Okay");
			field2.color = screenData.barColor;
			field2.image = "icn-ok";
			field2.clickActionListener = new ClickActionListener() {
				@Override
				public void onFieldClicked(Field field) {
					// hide the alertview
					mainAct.dismissAlertView(true);
					try {
						// The market scheme opens the Play Store app. When no app handles it, the
						// store web page is opened instead.
						mainAct.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+appPackageName)));
					}
					catch (ActivityNotFoundException anfe) {
						mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));

					}
				}
			};
			fields.add(field2);
			mainAct.showAlertView(ApiInstance.activityHelper.getLocalizedString("Go to Play Store"), null, message, activity.getString(android.R.string.cancel), fields, false, null);

		} else if (action.type.equals("appStore")) {
			try {
				mainAct.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+action.value)));
			} catch (ActivityNotFoundException e) {
				mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+action.value)));
			}

		} else if (action.type.equals("selector")) {

			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {
				// An empty selector value is skipped instead of being invoked.
				if (!action.value.isEmpty()) invokeSelector(action.value);
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("update_consult")) {

			if (action.data == null) return;

			String consultation_id = action.data.optString("consultation_id");
			String consult_status = action.data.optString("consult_status");
			// Both consultation_id and consult_status must be present, or nothing happens.
			if (consultation_id.isEmpty() || consult_status.isEmpty()) return;

			Logger.TDLogI(this, " handleAction, update_consult, consultation id: "+consultation_id+", status: "+consult_status);
			// A cancelled consult shows the help alert first, and handling then goes on to the
			// notification check below.
			if (consult_status.equalsIgnoreCase("Cancelled")) {
				String cancelMsg = action.data.optString("status_text");
				if (cancelMsg.isEmpty()) {
					cancelMsg = ApiInstance.activityHelper.getLocalizedString("Your visit has been cancelled.");
				}
				Action a = new Action();
				a.type = "gardafenHelp";
				a.value = cancelMsg;
				handleAction(a, null);
			}
			boolean appLaunchedFromNotification = action.data.optBoolean("push_from_notification");
			Logger.TDLogI(this, " handleAction, appLaunchedFromNotification: " + appLaunchedFromNotification);
			if (appLaunchedFromNotification) {
				// From a notification, an active consult is re-dispatched as a url action with a
				// loading HUD. Cancelled and completed consults stop here.
				if (!consult_status.equalsIgnoreCase("Cancelled") &&
						!consult_status.equalsIgnoreCase("Completed")) {
					action.type = "url";
					// must copy JSONObject else getCompletionController action.data is overwritten
					try {
						action.data = new JSONObject(action.data.toString());
						action.data.put("message", "Loading your video visit");
						action.data.put("showHUD", true);
					} catch (JSONException e) {
					}
					handleAction(action, null);
				}
			} else {
				if (ApiInstance.videoConsultRunning && mainAct.videoRoomViewController != null) {
					// prompt to join a new video visit only when not in the current videoVisit
					if (action.data.optInt("consultation_id") !=
							mainAct.videoRoomViewController.consultId) {
						// already on SDK video visit; prompt to join
						joinVideoAlert(action.data);
					}
				} else { // not in an SDK video visit
					joinVideoAlert(action.data);
				}
			}

		} else if (action.type.equals("url")){
			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {
				// Nothing is sent offline. The no-internet error is shown instead.
				if (Misc.isNetworkAvailable(activity)) {

					if (urlRequest != null) {
						urlRequest.populateParams(responseHiddenFields);
						if (urlResponse != null) urlRequest.populateParams(urlResponse.responseHiddenFields);
					}
					urlRequest = buildURLRequest(); // reset params
					if (action.data != null){
						urlRequest.populateParams(action.data);
					}
					// By default the HUD shows for views that don't carry their own indicator, or,
					// without a field, on card screens. The showHUD flag (true or 1) and
					// TDActionNavShowHUD can switch it on in the cases below.
					boolean showHUD = (field != null && field.view != null && !(field.view instanceof IndicatorViewActions)) ||
							(field == null && screenData.params.contains("TDScreenOptionIsCard"));
					if (!showHUD && field == null && action.data != null) {
						if (action.data.optBoolean("showHUD") || action.data.optInt("showHUD", 0) == 1) {
							showHUD = true;
						}
					}
					if (!showHUD && field != null && (field.view instanceof CallToActionButton || field.view instanceof IconButton) &&
								 action.data != null && (action.data.optBoolean("showHUD") || action.data.optInt("showHUD", 0) == 1)) {
						showHUD = true;
					}
					if (action.preNavigation.contains("TDActionNavShowHUD")) {
						showHUD = true;
					}

					final boolean fShowHUD = showHUD;
					final Runnable finishAction = new Runnable() {
						@Override
						public void run() {
							// The request step is posted to the activity handler, so it runs on
							// the main thread whether it is called directly or later by
							// pre-navigation.
							mainAct.getHandler().post(new Runnable() {
								@Override
								public void run() {
									// One leading slash is removed: "/consults" becomes
									// "consults".
									if (action.value.startsWith("/")) action.value = action.value.replaceFirst("\\/", "");
									if (fShowHUD) {
										String message = ApiInstance.activityHelper.getLocalizedString("Loading");
										if (action.data != null && action.data.has("message"))
											message = action.data.optString("message");

										String title = null;
										if (action.data != null && action.data.has("title"))
											title = action.data.optString("title");
										// without a title the message is shown as the title
										if (title == null) {
											title = message;
											message = null;
										}

										Logger.TDLogI(this, " showing HUD view : " + message);
										mainAct.showHUDView(getCompletionController(action), title, message, urlRequest.params, action, callToActionField);
										// The HUD replaces the button's own spinner, so that
										// spinner is stopped.
										if (callToActionField != null && callToActionField.view != null && callToActionField.view instanceof CallToActionButton) {
											((CallToActionButton)callToActionField.view).stopActivityIndicatorView();
										}
									} else {
										urlRequest = buildURLRequest();

										if (ApiInstance.currentUser != null) {
											urlRequest.params.put("logged_in_member_id", ApiInstance.currentUser.getMemberID());
										}
										new GardafenAPIRequest(callToActionField).execute(action.value);
									}
								}
							});
						}
					};

					// Pre-navigation may hold finishAction and run it later. The request is sent
					// here only when it did not.
					preNavigationHandled = handlePreNavigation(action, field, null, finishAction);
					if (preNavigationHandled) {
						Logger.TDLogI(this, " url action pre-navigation handled: " + action.preNavigation);
						return;
					}
					finishAction.run();

				} else {
					displayNoInternetError();
				}
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("shareSocial")) {
			mainAct.doNotShowPinPrompt = true;
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT,
					mainAct.getResources().getString(R.string.share_story_default_text).replace("display_brand", ApiInstance.activityHelper.getDisplayBrand()));
			mainAct.startActivity(Intent.createChooser(i, ApiInstance.activityHelper.getLocalizedString("Share your story!")));

		} else if (action.type.equals("agreement")) {
			final String destination = action.value;
			final AgreementViewController agreementVC = new AgreementViewController();
			if (destination != null && !destination.isEmpty()) {
				agreementVC.agreementField = destination;
			}
			agreementVC.presentingVC = this;
			agreementVC.mainAct = mainAct;

			// A non-empty help text from screen data overrides the agreement controller's
			// read-required text.
			if (getScreen().data != null && getScreen().data.containsKey("agreements_read_required_help_text")) {
				String tmp = (String)getScreen().data.get("agreements_read_required_help_text");
				if (tmp != null && !tmp.isEmpty()) {
					agreementVC.readRequiredHelpText = tmp;
				}
			}

			JSONObject data = action.data;
			// The agreement modal opens only when action data is present. JSON that fails to
			// convert is logged and nothing is shown.
			if (data != null) {
				action.field = field;
				try {
					agreementVC.agreementData = JSON.toMap(data);
					agreementVC.setAgreementData(agreementVC.agreementData);
					// Cancelling unchecks the checkbox option that triggered the agreement.
					agreementVC.onCancel = () -> {
						if (action.field != null) {
							if (action.field.view instanceof FormCheckboxContainer) {
								FormCheckboxContainer cbv = (FormCheckboxContainer)action.field.view;
								cbv.setCheckOnForOptionName(false, action.field.name);
							}
						}
					};
					// opens the agreement's file_url in a web view; the Accept button reports
					// the accepted agreement back to the presenting controller

					String fileUrl = (String)agreementVC.agreementData.get("file_url");

					navigationController.showWebViewModalWithController(fileUrl, agreementVC, new NavigationController.WebViewHandler() {
						@Override
						public void onViewInflated(View inflatedView) {
							agreementVC.inflatedView = inflatedView;
							agreementVC.setupScreenWithData(agreementVC.getScreen());

							View webviewCancel = inflatedView.findViewById(R.id.modal_webview_cancel_button);
							if (webviewCancel != null) {
								webviewCancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										navigationController.hideModalScreen();
									}
								});
							}

							TDTextView webviewDone = (TDTextView)inflatedView.findViewById(R.id.modal_webview_done_button);
							if (webviewDone != null) {
								webviewDone.setText(ApiInstance.activityHelper.getLocalizedString("Accept"));
								webviewDone.setVisibility(View.VISIBLE);
								webviewDone.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// onCancel is cleared before the modal closes, so
										// accepting never unchecks the box.
										agreementVC.onCancel = null;
										if (agreementVC.presentingVC != null && agreementVC.agreementField != null && !agreementVC.agreementField.isEmpty()) {
											agreementVC.presentingVC.userDidAcceptAgreementField(agreementVC.agreementField);
										}
										navigationController.hideModalScreen();
									}
								});
							}
						}

						@Override
						public void onPageStarted(View webView, WebView view, String url) {
						}

						@Override
						public void onPageFinished(View webView, WebView view, String url) {
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							return false;
						}
					});

				} catch (JSONException je) {
					Logger.TDLogE(this, "agreement action exception: " + je.getMessage());
				}
			}

		} else if (action.type.equals("alert_url")) {

			// Shows an alert whose button makes a url call to action.value,
			// sending the remaining action data as params.

			final String alert_url = action.value;
			// The button's url call carries the current form params plus every data key except the
			// presentation keys listed below.
			HashMap<String, Object> alertParams = buildURLRequest().params;
			if (action.data != null){
				Iterator<?> it = action.data.keys();
				while(it.hasNext()) {
					String skey = (String)it.next();
					if (!skey.equals("alert_title") && !skey.equals("alert_supertitle") && !skey.equals("alert_message") &&
					    !skey.equals("cancel_button_title") && !skey.equals("button_title") && !skey.equals("button_image") &&
					    !skey.equals("button_color"))

					alertParams.put(skey, action.data.opt(skey));
				}

				final ArrayList<Field> buttons = new ArrayList<>();
				Field btnfield = new Field();
				btnfield.title = action.data.optString("button_title").isEmpty() ? activity.getString(android.R.string.ok) : action.data.optString("button_title");
				btnfield.image = action.data.optString("button_image");
				// Button colour precedence is button_color, then the bar colour, then purple.
				String fieldcolor = "purple";
				if(!screenData.barColor.isEmpty()){
					fieldcolor = screenData.barColor;
				}
				btnfield.color = !action.data.optString("button_color").isEmpty() ? action.data.optString("button_color") : fieldcolor;
				btnfield.action = new Action();
				btnfield.action.type = "url";
				btnfield.action.value = alert_url;
				try {
					btnfield.action.data = (JSONObject)JSON.toJSON(alertParams);
				} catch (Exception e) {}
				buttons.add(btnfield);
				// Alert with buttons() where the first button is just a close button
				mainAct.showAlertView(this, action.data.optString("alert_title"), action.data.optString("alert_supertitle"),
						action.data.optString("alert_message"), action.data.optString("cancel_button_title"), buttons, false, null, false);
			}

		} else if (action.type.equals("pop_screen")){
			navigationController.popScreen(true, false, null);

		} else if (action.type.equals("pop_flow")) {
			// A parent showing a modal closes that modal. Otherwise, in the SDK, only the top
			// navigation controller finishes the activity, and in every other case nothing
			// happens.
			if (navigationController.getParentNavController() != null && navigationController.getParentNavController().showingModalScreen()) {
				navigationController.getParentNavController().hideModalScreen();
			} else if (Misc.isSdk()) {
				if (navigationController.isTopNavController()) {
					activity.finish();
				}
			}
		} else if (action.type.equals("calendar")) {
			// saves the consultation as a calendar event once calendar permission is granted
			if (action.data != null) {
				final TDCalendarUtility calendarUtility = new TDCalendarUtility();
				// The event is created only when full calendar permission has been granted once
				// the utility is set up. Otherwise the rejection path runs.
				calendarUtility.init(this, new Runnable() {
					@Override
					public void run() {
						if (TDCalendarUtility.hasFullPermission(mainAct)) {
							calendarUtility.createCalendarEventWithConsultation(action.data);
						} else {
							calendarUtility.calendarPromptRejected();
						}
					}
				});
			}
		} else if (action.type.equals("map")) {
			openMapAction(action);
		} else if (action.type.equals("trackEvent")) {
			trackEventAction(action);
		} else if (action.type.equals("requestLocationPermissionAndContinue")) {
			// permission management
			shareLocationScreenShowing = true;
			mainAct.locationHandler.performLocationChecks(this::onLocationPermissionDenied,this);
		} else if (action.type.equals("oAuth")) {

			// append a nonce to the url and accept the code callback only from the redirect_uri

			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {
				if (Misc.isNetworkAvailable(activity)) {

					final CallToActionButton ctaButton[] = new CallToActionButton[] { null };
					if (field != null && field.view != null && field.view instanceof CallToActionButton) {
						ctaButton[0] = (CallToActionButton)field.view;
						((CallToActionButton) field.view).startActivityIndicatorView();
					}

					// Redirect checking defaults to on, and data can switch it off with
					// oAuth_verify_redirect_uri false.
					final boolean verifyRedirectUri[] = new boolean[] { true };
					final JSONObject oAuthSuccessAction[] = new JSONObject[] { null };
					JSONObject data = action.data;
					if (data != null) {
						oAuthSuccessAction[0] = (JSONObject) data.optJSONObject("oAuth_success_action");
						verifyRedirectUri[0] = action.data.optBoolean("oAuth_verify_redirect_uri", true);
					}

					// The nonce is 32 hex characters, a UUID with its four dashes removed. It is
					// sent again with the code so both can be matched.
					String nonce = UUID.randomUUID().toString().replace("-", "");

					Uri uri = Uri.parse(action.value);
					final String redirect_uri = uri.getQueryParameter("redirect_uri");

					// The nonce is joined with "&", so action.value is expected to already carry a
					// query string, including redirect_uri.
					String oAuthUrl = action.value + "&nonce=" + nonce;
					Logger.TDLogI(this, " oauth url: " + oAuthUrl);

					navigationController.showWebViewModal(oAuthUrl, new NavigationController.WebViewHandler() {
						@Override
						public void onViewInflated(View inflatedView) {
							View title = inflatedView.findViewById(R.id.modal_webview_title);
							title.setVisibility(View.GONE);
							View cancelBtn = inflatedView.findViewById(R.id.modal_webview_cancel_button);
							cancelBtn.setOnClickListener((view) -> {
								navigationController.hideModalScreen();
								if (ctaButton[0] != null) {
									((CallToActionButton) ctaButton[0]).stopActivityIndicatorView();
								}
							});
						}

						@Override
						public void onPageStarted(View webView, WebView view, String url) {
							View progress = webView.findViewById(R.id.modal_webview_progress);
							if (progress != null) progress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onPageFinished(View webView, WebView view, String url) {
							View progress = webView.findViewById(R.id.modal_webview_progress);
							if (progress != null) progress.setVisibility(View.GONE);
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							Uri uri2 = Uri.parse(url);
							String codeParam = uri2.getQueryParameter("code");
							boolean redirectUrlOk = true;
							if (verifyRedirectUri[0]) {
								// Only scheme and host are compared with redirect_uri. Path and
								// query of the loaded URL are ignored.
								String checkRedirectUri = uri2.getScheme() + "://" + uri2.getHost();
								redirectUrlOk = redirect_uri != null && redirect_uri.equals(checkRedirectUri);
							}

							// The success action runs only with a non-empty code, a configured
							// success action and a passing redirect check. Returning false lets
							// every URL load in the web view either way.
							if (codeParam != null && !codeParam.isEmpty() && oAuthSuccessAction[0] != null && redirectUrlOk) {
								Action act = ScreenParser.parseAction(oAuthSuccessAction[0]);
								try {
									act.data.put("code", codeParam);
									act.data.put("nonce", nonce);
								} catch (JSONException ee) {
								}
								navigationController.hideModalScreen();
								handleAction(act, callToActionField);
							}
							return false;
						}
					});

				} else {
					displayNoInternetError();
				}
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("oAuthLogin")) {

			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {

				if (Misc.isNetworkAvailable(activity)) {
					JSONObject data = action.data;
					if (data == null) return;
					final CallToActionButton ctaButton = (field != null && field.view != null && field.view instanceof CallToActionButton) ? (CallToActionButton)field.view : null;
					if (ctaButton != null) ((CallToActionButton) ctaButton).startActivityIndicatorView();
					// Interaction stays disabled until the login callback. Only the branch that
					// leaves the flow without a follow-up action turns it back on here.
					ApiInstance.userInteractionEnabled = false;
					HashMap<String, Object> agrs = buildURLRequest().params;
					// copy the entered credentials into the login data
					try {

						if (agrs.containsKey("username")) {
							data.put("username", agrs.get("username"));
						}
						// If no password was entered, org.json removes the password key instead of
						// storing null.
						data.put("password", agrs.get("password"));
					} catch (Exception e) {}

					// The challenge mode is used only when a call-to-action button started the
					// login.
					final boolean useChallenge = ctaButton != null;

					final Action completion_action = data.has("completion_action") ? ScreenParser.parseAction(data.optJSONObject("completion_action")) : null;
					final Action change_password_action = data.has("change_password_action") ? ScreenParser.parseAction(data.optJSONObject("change_password_action")) : null;

					// action.data will be params that needs to be sent for oauth login
					navigationController.oAuthWebView = new OAuthWebView(mainAct, action.value, data, (ViewGroup)rootView, useChallenge,
							(isLoggedIn, requiresPasswordChange) -> {
						// A required password change wins over a completed login.
						if (requiresPasswordChange && change_password_action != null) {
							handleAction(change_password_action, null);
							if (ctaButton != null) {
								ctaButton.stopActivityIndicatorView();
							}
						}
						else if (isLoggedIn && completion_action != null) {
							handleAction(completion_action, callToActionField);
						} else {
							ApiInstance.userInteractionEnabled = true;
							if (ctaButton != null) ctaButton.stopActivityIndicatorView();
						}
					});

				} else {
					displayNoInternetError();
				}

			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("appAuth")){
			if (Misc.isNetworkAvailable(activity)) {
				// A logged-in user goes through app auth only with force_logout, and only after
				// logout completes. Without it, nothing happens.
				if (ApiInstance.data.currentUser() != null) {
					// a logged in user only goes through app auth when a logout is forced
					if (action.data != null && action.data.optBoolean("force_logout")) {
						mainAct.logOutUser(true, () -> {
							mainAct.appAuthAction(action);
						});
					}
				} else {
					mainAct.appAuthAction(action);
				}
			} else {
				displayNoInternetError();
			}

		} else if (action.type.equals("oAuthChangePassword")) {

			if (action.needsValidation)
				errorString = validateFieldCompletion(callToActionField);
			if (errorString == null) {

				final CallToActionButton ctaButton = (field != null && field.view != null && field.view instanceof CallToActionButton) ? (CallToActionButton)field.view : null;
				if (ctaButton != null) ((CallToActionButton) ctaButton).startActivityIndicatorView();

				HashMap<String, Object> urlArgs = buildURLRequest().params;
				final JSONObject data = action.data;

				// From input get credential fields and bundle it and use it for changing password

				Object newPassword = urlArgs.get("password");
				final Action completion_action = data.has("completion_action") ? ScreenParser.parseAction(data.optJSONObject("completion_action")) : null;

				// let the OAuthWebView handle the password change
				OAuthWebView oAuthWebView = navigationController.oAuthWebView;
				// The new password is sent only when a login web view exists, is in its
				// change-password state and the entered password is a String. Otherwise nothing is
				// sent.
				if (oAuthWebView != null && oAuthWebView.stateChangePassword) {
					if (newPassword instanceof String) {
						oAuthWebView.changePassword((String) newPassword, (success, requiresPasswordChange) -> {
							if (success && completion_action != null) {
								handleAction(completion_action, null);
							} else {
								if (ctaButton != null) ctaButton.stopActivityIndicatorView();
							}
						});
					}
				}
			} else {
				navigationController.showError(errorString);
			}

		} else if (action.type.equals("dismissKeyboard")){
			Misc.hideSoftKeyboard(activity);
		} else if (action.type.equals("chatPollingStart")) {
			startChatPollingService(action.data);
		} else if (action.type.equals("chatPollingStop")) {
			stopChatPollingService();
		} else if (action.type.equals("submitFieldsStoredData")) {
			submitFieldsStoredData(action);
		} else if (action.type.equals("chatAgentTyping")) {
			chatAgentTypingAction(action);
		} else if (action.type.equals("email")) {
		    launchEmailIntent(action);
        } else if (action.type.equals("popToScreenName")) {
            navigationController.popScreen(true, false, action.value);
        } else if (action.type.equals("dialog")) {
			handleDialogAction(action);
		}
	}

}
