/*
 * Runs a video consultation screen. On start it resolves the consult id and its video auth
 * details, checks camera and microphone permission, then builds a VideoRoomManager wired with
 * logging, failure and reveal callbacks and starts a status-polling service. Once the room is
 * revealed, a waiting-room overlay is built from the first child screen's fields, and its status
 * text is updated from local "consult_status_intent" broadcasts for the same consult id. Hang-up,
 * back press, the exit dialog and a Completed or Cancelled status all lead to disconnectSession,
 * while failures before the manager exists go through stopOnError. Both paths restore the pin
 * block, header, interaction flag and videoConsultRunning flag that setupVideoChat changed.
 */
package com.gardafen.members.sdk.controllers;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDDialog;
import com.gardafen.members.sdk.internal.StringResource;
import com.gardafen.members.sdk.internal.VideoAuthDetails;
import com.gardafen.members.sdk.internal.VideoEventListener;
import com.gardafen.members.sdk.internal.VideoLogger;
import com.gardafen.members.sdk.internal.VideoRoomManager;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.IndicatorViewActions;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.RequestPermissionResultCallback;
import com.gardafen.members.sdk.utils.ScreenParser;
import com.gardafen.members.sdk.utils.WaitingRoomPollingService;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.CustomCarousel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds on UpcomingConsultViewController, whose inherited consultId, getConsultIdFromHiddenFields
 * and getVideoAuthDetails drive onStart.
 */
public final class VideoRoomViewController extends UpcomingConsultViewController {

    /**
     * Null until the permission-granted path in onStart builds it; methods that can run earlier,
     * such as onModalDismissed, onActivityPaused, onBackPressed and disconnectSession, check for
     * null first.
     */
    private VideoRoomManager videoRoomManager;
    /**
     * First child screen of screenData, set only on the granted path; while it is null
     * setUpWaitingRoom returns early and no overlay is built.
     */
    private Screen waitingRoomScreen;
    private CustomCarousel waitingRoomCarousel;
    private LinearLayout waitingRoomContainer;
    private TextView waitingRoomStatus;
    /**
     * Color name that tints the yes button of the fallback end-call alert; replaced by the waiting
     * room's bar color when that is non-empty.
     */
    private String waitingRoomColor = "purple";
    /**
     * View that launched the call; the spinner is started and interaction blocked only when it is
     * a CallToActionButton.
     */
    public IndicatorViewActions sender;
    private Screen screenImageUpload;
    private Screen screenHelp;
    /**
     * The "exitButton" field of the screen's exitDialog, kept so handleAction can recognise that
     * exact field when it is tapped.
     */
    private Field exitField;
    /**
     * True from the start of onStart until the reveal callback, stopOnError or a finished
     * disconnect clears it.
     */
    public boolean isLoading;
    /**
     * Name of the modal opened from the upload or help button, so onModalDismissed can ignore
     * dismissals of other screens.
     */
    private String modalScreenNameShowing;

    /**
     * Runs ok at once below Android M or when the permission is already held; otherwise installs a
     * result callback and requests camera and microphone. While another request is in progress,
     * neither runnable runs.
     */
    private void checkPermissions(Runnable ok, Runnable notOK) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ok.run();
        } else if (hasVideoPermission()) {
            ok.run();
        } else if (!mainAct.permissionRequestInProgress()) {
            mainAct.setOnRequestPermissionResultCallback(new RequestPermissionResultCallback() {
                @Override
                public void onPermissionRequestResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Cleared on any result, undoing the flag set just before the request so the
                    // pin prompt can show again.
                    mainAct.doNotShowPinPrompt = false;
                    // Only results for the request code passed to requestPermissions below are
                    // handled; any other code leaves both ok and notOK unrun.
                    if (requestCode == 56789) {
                        boolean success = grantResults.length > 0;
                        // An empty grantResults array means the request was interrupted, so
                        // success starts false and notOK runs.
                        for (int result : grantResults) {
                            // A single denied entry fails the whole request: camera granted with
                            // microphone denied still runs notOK.
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                success = false;
                            }
                        }
                        if (success) {
                            ok.run();
                        } else {
                            notOK.run();
                            // Outside SDK mode the denial message is shown here; the notOK
                            // runnables passed from onStart and onActivityResumed show no message
                            // of their own.
                            if (!Misc.isSdk()) {
                                mainAct.showError(ApiInstance.activityHelper.getLocalizedString("Required permission denied"));
                            }
                        }
                    }
                }
            });
            // Set before the request so the pin prompt stays suppressed while the request is
            // pending.
            mainAct.doNotShowPinPrompt = true;
            mainAct.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 56789);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set first so the whole start-up counts as loading; cleared later by the reveal callback
        // or by teardown.
        isLoading = true;

        FrameLayout container = (FrameLayout) mainAct.findViewById(R.id.gardafen_video_room_container);

        consultId = getConsultIdFromHiddenFields();
        // The first child screen's tipTitle is hidden from accessibility; the list is checked for
        // emptiness here, and the same hiding is repeated once the waiting room's status text
        // exists.
        Field tipTitle = screenData.childScreens.isEmpty() ? null : screenData.childScreens.get(0).fieldForFieldName("tipTitle");
        if (tipTitle != null && tipTitle.view != null) {
            tipTitle.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        Logger.TDLogI(this, "consultId: " + consultId);
        // -1 means no consult id was found, which takes the final else and stops with an error.
        if (consultId != -1) {
            if (Misc.isSdk()) {
                // In SDK mode the id is also published through ApiInstance.pollingConsultId.
                ApiInstance.pollingConsultId = (int) consultId;
            }
            JSONObject vad = getVideoAuthDetails(consultId);
            if (vad != null) {
                final VideoAuthDetails videoAuthDetails = VideoAuthDetails.parse(vad);
                if (videoAuthDetails != null) {
                    final FrameLayout videoRoomContainer = container;
                    checkPermissions(new Runnable() {
                        @Override
                        public void run() {
                            // Starts from the brand color and switches to the waiting room
                            // screen's bar color when one is set, keeping the raw string in
                            // waitingRoomColor for the exit alert.
                            int brandPurpleColor = ColorUtils.brandPurpleColor(activity);
                            if (screenData.childScreens.size() > 0) {
                                waitingRoomScreen = screenData.childScreens.get(0);
                                if (!waitingRoomScreen.barColor.isEmpty()) {
                                    waitingRoomColor = waitingRoomScreen.barColor;
                                    brandPurpleColor = ColorUtils.colorForColorString(activity, waitingRoomScreen.barColor);
                                }
                            }

                            VideoLogger.VideoLoggerCaller cl = eventProperties -> {
                                if (ApiInstance.gardafenAPI != null) {
                                    // Events that carry a conference_statistic key go to the
                                    // conference stats endpoint and all others to the video log.
                                    // Nothing is sent while gardafenAPI is null.
                                    if (eventProperties.containsKey("conference_statistic")) {
                                        ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, "/api/v2/conference_stats", eventProperties, false);
                                    } else  {
                                        ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, "/video/log", eventProperties, false);
                                    }
                                }
                            };

                            // Maps INFO events to info logs and ERR events to error logs; any
                            // other event type is dropped.
                            VideoEventListener listener = new VideoEventListener() {
                                @Override
                                public void onEvent(EventType eventType, String eventMessage) {
                                    if (eventType == EventType.INFO) {
                                        Logger.TDLogI(this, eventMessage);
                                    } else if (eventType == EventType.ERR) {
                                        Logger.TDLogE(this, eventMessage);
                                    }
                                }
                            };

                            // Gives the manager its strings through the same localization helper
                            // this screen uses for its own messages.
                            StringResource stringResource = key -> ApiInstance.activityHelper.getLocalizedString(key);

                            // Failure path handed to the manager: shows the generic error and
                            // tears down through stopOnError(true).
                            Runnable stopEvent = new Runnable() {
                                @Override
                                public void run() {
                                    stopOnError(true);
                                }
                            };

                            // Hides the spinner only for a CallToActionButton sender, matching
                            // setupVideoChat, which starts it only in that case.
                            Runnable hideIndicatorEvent = new Runnable() {
                                @Override
                                public void run() {
                                    if (sender instanceof CallToActionButton) {
                                        ((CallToActionButton) sender).hideActivityIndicatorView();
                                    }
                                }
                            };

                            // When the manager reveals the room, the pin block is hidden, loading
                            // cleared and interaction re-enabled at once, while the waiting room
                            // overlay is built 500 ms later on the main handler.
                            Runnable revealEvent = new Runnable() {
                                @Override
                                public void run() {
                                    mainAct.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setUpWaitingRoom();
                                        }
                                    }, 500);
                                    mainAct.pinBlock.setVisibility(View.GONE);
                                    isLoading = false;
                                    ApiInstance.userInteractionEnabled = true;
                                }
                            };
                            // The manager must be built and stored before setupVideoChat runs,
                            // since that method calls videoRoomManager without a null check.
                            VideoRoomManager.Builder manager = new VideoRoomManager.Builder(activity);
                            manager.inContainer(videoRoomContainer);
                            manager.withVideoAuthDetails(videoAuthDetails);
                            manager.withColor(brandPurpleColor);
                            manager.withVideoLoggerCaller(cl);
                            manager.withVideoEventListener(listener);
                            manager.withStringResource(stringResource);
                            manager.withStopEvent(stopEvent);
                            manager.withRevealEvents(hideIndicatorEvent, revealEvent);
                            manager.withConsultId(consultId);
                            videoRoomManager = manager.build();
                            // Starts the service and receiver only when configurePollingParams
                            // reports polling as enabled.
                            setWaitingRoomPollingService();
                            setupVideoChat();
                            mainAct.stopAllTimers();
                            ApiInstance.setPref("pref_app_lockout", -1L);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // Permission refused: the spinner is stopped and teardown runs without
                            // the generic message.
                            if (sender != null) {
                                sender.stopActivityIndicatorView();
                            }
                            stopOnError(false);
                        }
                    });
                } else {
                    Logger.TDLogE(this, "Error: videoAuthDetails missing info");
                    stopOnError();
                }
            } else {
                Logger.TDLogE(this, "Error: videoAuthDetails not found ");
                stopOnError();
            }
        } else {
            Logger.TDLogE(this, "Error: consultId not found ");
            stopOnError();
        }
    }

    /**
     * This will create an Intent for the WaitingRoomPollingService to start, configure the polling parameters,
     * and register for the "consult status" local broadcasts
     */
    private void setWaitingRoomPollingService() {
        // With polling disabled, neither the service is started nor the receiver registered.
        if (!configurePollingParams()) return;
        
        // The consult id and the start time in milliseconds are written to prefs before
        // startService is called.
        ApiInstance.setPref("pref_consult_id", consultId);
        Intent intent = new Intent(mainAct, WaitingRoomPollingService.class);
        ApiInstance.setPref("pref_waiting_room_polling_start", System.currentTimeMillis());
        mainAct.startService(intent);
        // Register consultStatusReceiver to receive consult status updates.
        LocalBroadcastManager.getInstance(mainAct).registerReceiver(consultStatusReceiver, new IntentFilter("consult_status_intent"));
    }

    /**
     * Reverses setWaitingRoomPollingService by unregistering the receiver and stopping the
     * service; it is called from onStop and from the disconnect completion, so it can run more
     * than once.
     */
    private void stopWaitingRoomPolling() {
        LocalBroadcastManager.getInstance(mainAct).unregisterReceiver(consultStatusReceiver);
        mainAct.stopService(new Intent(mainAct, WaitingRoomPollingService.class));
    }

    /**
     * This will configure the status_polling_config object into ApiInstance prefs.
     * If status_polling_config object is found and the "enable" param is true, we configure the polling params based off of that
     * object
     * "status_polling_config": {
     *       "enable": true,
     *       "interval_foreground": 20,
     *       "interval_background": 40,
     *       "max_polling_time": 120,
     *       "failure_coefficient": 3
     *  }
     * @return true if enabled (regardless if we saved the default values or from the config object, else
     * false if disabled
     */
     private boolean configurePollingParams() {
        Object screenDataResponse = Misc.screenDataObject(screenData, "status_polling_config");
        if (!(screenDataResponse instanceof JSONObject)) {
            ApiInstance.setPref("pref_polling_config_foreground_delay", 20L);
            ApiInstance.setPref("pref_polling_config_background_delay", 40L);
            ApiInstance.setPref("pref_polling_max_time", 120L);
            ApiInstance.setPref("pref_polling_config_failure_coeff", 3.0F);
            return true;
        }

        JSONObject pollingConfig = (JSONObject) screenDataResponse;
        Logger.TDLogI(this,"WaitingRoomPolling config: " + pollingConfig);
        // optBoolean defaults to true, so only an explicit false disables polling, and then no
        // prefs are written.
        if (!pollingConfig.optBoolean("enable", true)) return false;

        int foregroundInterval = pollingConfig.optInt("interval_foreground", 20);
        int backgroundInterval = pollingConfig.optInt("interval_background", 40);
        int maxPollingTime = pollingConfig.optInt("max_polling_time", 120);
        // optDouble is narrowed to float so the stored coefficient has the same type as the
        // default written above.
        float failureCoeff = (float)pollingConfig.optDouble("failure_coefficient", 3.0);

        ApiInstance.setPref("pref_polling_config_foreground_delay", foregroundInterval);
        ApiInstance.setPref("pref_polling_config_background_delay", backgroundInterval);
        ApiInstance.setPref("pref_polling_max_time", maxPollingTime);
        ApiInstance.setPref("pref_polling_config_failure_coeff", failureCoeff);

        return true;
    }

    /**
     * Switches the screen into call mode: the spinner starts and interaction is blocked for a
     * button sender, the header is hidden and the consult is marked running. Hang-up always routes
     * to the end-call confirmation, while upload and help listeners are set only when their
     * screens exist in ApiInstance.data.
     */
    private void setupVideoChat() {
        if (sender instanceof CallToActionButton) {
            sender.startActivityIndicatorView();
            // The manager is given the spinner's center point as the launch location.
            VideoRoomManager.setLaunchButtonLocation(((CallToActionButton)sender).getSpinnerCenterLocation());
            ApiInstance.userInteractionEnabled = false;
        }
        manageSDKCustomHeader(false);
        ApiInstance.videoConsultRunning = true;
        videoRoomManager.setHangupButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndCallConfirmationDialog();
            }
        });
        screenImageUpload = ApiInstance.data.getScreenByName("ImageUploadInfo");
        if (screenImageUpload != null) {
            videoRoomManager.setUploadButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A member_id on this screen's request is copied to the upload screen's
                    // request, so the upload applies to the same member.
                    BaseViewController viewController = Screen.loadScreenByName(activity, screenImageUpload.name);
                    if (urlRequest.params.containsKey("member_id")) {
                        viewController.urlRequest.params.put("member_id", urlRequest.params.get("member_id"));
                    }
                    // The modal name is recorded before the header is shown and the modal opened;
                    // publishing is paused last, and onModalDismissed resumes it.
                    modalScreenNameShowing = screenImageUpload.name;
                    manageSDKCustomHeader(true);
                    mainAct.navigationController.getTopController().navigationController.showModalScreen(viewController, null);
                    videoRoomManager.setPublishVideo(false);
                }
            });
        }
        screenHelp = ApiInstance.data.getScreenByName("ConsultationHelpModal");
        if (screenHelp != null) {
            videoRoomManager.setHelpButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The controller comes from the help screen's osController; if none exists,
                    // nothing is shown and video keeps publishing.
                    BaseViewController viewController = activity.getControllerForName(screenHelp.osController);
                    if (viewController == null) return;
                    modalScreenNameShowing = screenHelp.name;
                    viewController.screenData = screenHelp;
                    manageSDKCustomHeader(true);
                    mainAct.navigationController.getTopController().navigationController.showModalScreen(viewController, null);
                    videoRoomManager.setPublishVideo(false);
                }
            });
        }
    }

    private void manageSDKCustomHeader(boolean isHiding){
        manageSDKCustomHeader(isHiding, null);
    }

    /**
     * Passing true shows ApiInstance.headerView and pushes the main container down by the header's
     * layout height; passing false hides it, zeroes that margin and clears modalScreenNameShowing.
     * Nothing happens without a headerView.
     */
    private void manageSDKCustomHeader(boolean isHiding, String name) {
        if (ApiInstance.headerView == null) return;
        if (isHiding) {
            ApiInstance.headerView.setVisibility(View.VISIBLE);
            int headerHeight = ApiInstance.headerView.getLayoutParams().height;
            ((ViewGroup.MarginLayoutParams)mainAct.mainLayoutContainer.getLayoutParams()).topMargin = headerHeight;
        } else {
            // If name passed, make sure it's the same as what is showing
            if (name != null && modalScreenNameShowing != null && !name.equals(modalScreenNameShowing)) {
                // Example: a dismissal named ConsultationHelpModal while ImageUploadInfo is
                // recorded leaves the header shown.
                return;
            }
            ApiInstance.headerView.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)mainAct.mainLayoutContainer.getLayoutParams()).topMargin = 0;
            modalScreenNameShowing = null;
        }
    }

    private void stopOnError() {
        stopOnError(true);
    }

    /**
     * Teardown for a room that never started or failed: optional error message, spinner stopped,
     * header and pin block shown, running flag cleared, controller detached from
     * activity.videoRoomViewController, loading cleared and interaction re-enabled. In a
     * standalone SDK activity the activity is finished as well.
     */
    private void stopOnError(boolean showError) {
        if (showError) {
            mainAct.showError(ApiInstance.activityHelper.getLocalizedString("Error connecting to video call. Please try again later."));
        }

        if (null != sender) {
            sender.stopActivityIndicatorView();
        }
        manageSDKCustomHeader(true);
        mainAct.pinBlock.setVisibility(View.VISIBLE);
        ApiInstance.videoConsultRunning = false;
        mainAct.activityDetected();
        activity.videoRoomViewController = null;
        isLoading = false;
        ApiInstance.userInteractionEnabled = true;

        if (Misc.isSdk() && Misc.isSdkStandaloneActivity(mainAct)) {
            mainAct.finish();
        }
    }

    @Override
    public void onStop() {
        // Clears the running flag and stops polling; the manager's session is not disconnected
        // here.
        super.onStop();
        ApiInstance.videoConsultRunning = false;
        mainAct.activityDetected();
        stopWaitingRoomPolling();
    }

    /**
     * Publishing resumes only when the top controller's navigation controller shows no modal. The
     * header is hidden when no name is given, when no modal name is recorded, or when the names
     * match.
     */
    public void onModalDismissed(String name) {
        if (!mainAct.navigationController.getTopController().navigationController.showingModalScreen()) {
            if (videoRoomManager != null) {
                videoRoomManager.setPublishVideo(true);
            }
        }
        manageSDKCustomHeader(false, name);
    }

    /**
     * Prefers the screen's "exitDialog"; otherwise builds an alert with a single yes field that
     * dismisses the alert, runs the exit actions and disconnects, with android.R.string.no passed
     * as the other button's title.
     */
    private void showEndCallConfirmationDialog() {
        for (TDDialog dialog : screenData.dialogs) {
            if (dialog.getName().equals("exitDialog")) {
                showExitDialog(dialog);
                return;
            }
        }

        ArrayList<Field> rfields = new ArrayList<>();
        Field yesField = new Field();
        yesField.title = mainAct.getString(android.R.string.yes);
        yesField.color = waitingRoomColor;
        yesField.image = "icn-ok";
        yesField.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                mainAct.dismissAlertView(true);
                // Exit actions run before the disconnect, while the room is still connected.
                runVideoRoomExitActions();
                disconnectSession(null);
            }
        };
        rfields.add(yesField);
        mainAct.showAlertView(null, null, ApiInstance.activityHelper.getLocalizedString("Are you sure you want to leave this Video visit?"), mainAct.getString(android.R.string.no), rfields, false, null);
    }

    /**
     * Keeps the first "exitButton" field, or the one kept earlier if this dialog has none. When no
     * survey is due, the field's action value is set to "dismiss", and the change stays on that
     * field object for later showings.
     */
    private void showExitDialog(TDDialog dialog) {
        for (Field field : dialog.getFields()) {
            if (field.name.equals("exitButton")) {
                exitField = field;
                break;
            }
        }
        if (exitField != null && (videoRoomManager == null || !videoRoomManager.shouldShowSurvey())) {
            // replace the exit field's action with a plain dismiss
            exitField.action.value = "dismiss";
        }
        mainAct.showDialog(this, dialog);
    }

    @Override
    public void handleAction(Action action, Field field) {
        // Compares by identity, so only the kept exitButton field triggers exit actions and
        // disconnect; super still runs afterwards, so the field's own action also executes.
        if (exitField != null && exitField == field) {
            runVideoRoomExitActions();
            disconnectSession(null);
        }
        super.handleAction(action, field);
    }

    /**
     * "exit_actions" must be a JSONArray; each entry is parsed with ScreenParser.parseAction, and
     * entries that parse to null are skipped.
     */
    private void runVideoRoomExitActions() {
        Object exitActions = Misc.screenDataObject(screenData, "exit_actions");
        if (exitActions instanceof JSONArray) {
            JSONArray array = (JSONArray) exitActions;
            for (int i = 0; i < array.length(); i++) {
                JSONObject actionObj = array.optJSONObject(i);
                Action action = ScreenParser.parseAction(actionObj);
                if (action != null) {
                    Logger.TDLogI(this, "Video room exit action: " + action);
                    handleAction(action, null, true);
                }
            }
        }
    }

    @Override
    public void onActivityPaused() {
        super.onActivityPaused();
        if (videoRoomManager != null) {
            videoRoomManager.onPause();
        }
    }

    /**
     * Shows the pin block and blocks interaction at once, then does the cleanup in the manager's
     * completion callback. In a standalone SDK activity that callback finishes the activity with a
     * still animation and returns, so the completion runnable and the flag resets below are
     * skipped.
     */
    public void disconnectSession(Runnable completion) {
        mainAct.pinBlock.setVisibility(View.VISIBLE);
        ApiInstance.userInteractionEnabled = false;
        manageSDKCustomHeader(true);
        if (videoRoomManager != null) {
            videoRoomManager.disconnectSession(() -> {
                stopWaitingRoomPolling();
                if (Misc.isSdk() && Misc.isSdkStandaloneActivity(mainAct)) {
                    mainAct.finish();
                    mainAct.overridePendingTransition(R.anim.gardafen_still0, R.anim.gardafen_still0);
                    return;
                }

                if (completion != null) {
                    completion.run();
                }
                activity.videoRoomViewController = null;
                ApiInstance.videoConsultRunning = false;
                mainAct.activityDetected();
                isLoading = false;
                ApiInstance.userInteractionEnabled = true;
            });
        } else {
            // With no session to disconnect, the room is left as a failed start leaves it.
            stopOnError(false);
        }
    }

    @Override
    public void onActivityResumed() {
        super.onActivityResumed();
        checkPermissions(new Runnable() {
            @Override
            public void run() {
                if (videoRoomManager != null) {
                    videoRoomManager.onResume();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                disconnectSession(null);
            }
        });
    }

    /**
     * Runs 500 ms after reveal. The spinner is stopped even when there is no waiting room screen.
     * The overlay starts fully transparent and full size, is handed to the manager, then is filled
     * from the screen's fields, skipping those with TDFieldOptionIgnore.
     */
    private void setUpWaitingRoom() {
        if (sender != null) {
            sender.stopActivityIndicatorView();
        }
        // Converts dp to pixels; at density 2.0, the 20 used for margins below becomes 40 px.
        float scale = mainAct.getResources().getDisplayMetrics().density;
        if (null == waitingRoomScreen) {
            return;
        }

        waitingRoomContainer = new LinearLayout(activity);
        waitingRoomContainer.setOrientation(LinearLayout.VERTICAL);
        waitingRoomContainer.setBackgroundColor(Color.WHITE);
        waitingRoomContainer.setAlpha(0.0f);
        waitingRoomContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        videoRoomManager.setWaitingRoomContainer(waitingRoomContainer);

        for (Field field: waitingRoomScreen.fields) {
            if (field.params.contains("TDFieldOptionIgnore")) continue;
            createViewForField(waitingRoomContainer, null, field);

            if (field.view != null && field.view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) field.view.getLayoutParams();
                if (field.name.equals("gardafenLogo")) {
                    layoutParams.topMargin = Math.round(20 * scale);
                } else if (field.name.equals("consultStateText") && field.view instanceof TextView) {
                    // This TextView is the one consultStatusReceiver later updates with the polled
                    // status.
                    waitingRoomStatus = (TextView)field.view;
                    waitingRoomStatus.setGravity(Gravity.CENTER);
                    waitingRoomStatus.setText(ApiInstance.activityHelper.getLocalizedString("Loading your visit status..."));
                    waitingRoomStatus.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Loading your visit status..."));
                    if (videoRoomManager != null) {
                        int publisherViewId = videoRoomManager.getPublisherViewId();
                        // Focus moves forward and down from the status text to the manager's
                        // publisher view.
                        waitingRoomStatus.setNextFocusForwardId(publisherViewId);
                        waitingRoomStatus.setNextFocusDownId(publisherViewId);
                    }
                    // Accessibility - keep focus from moving left or up away from the status text
                    waitingRoomStatus.setNextFocusLeftId(waitingRoomStatus.getId());
                    waitingRoomStatus.setNextFocusUpId(waitingRoomStatus.getId());
                    // After 800 ms tipTitle is hidden again and a focus event is sent from the
                    // status text; get(0) is reachable only because waitingRoomScreen was
                    // non-null, which means childScreens was non-empty.
                    mainAct.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Move accessibility focus to the status text
                            Field tipTitle = screenData.childScreens.get(0).fieldForFieldName("tipTitle");
                            if (tipTitle != null && tipTitle.view != null) {
                                tipTitle.view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            }
                            waitingRoomStatus.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }, 800);

                    layoutParams.topMargin = Math.round(20 * scale);
                    layoutParams.bottomMargin = 0;
                } else if (field.view instanceof CustomCarousel) {
                    waitingRoomCarousel = (CustomCarousel)field.view;
                    waitingRoomCarousel.setOnScrollListener(new CustomCarousel.OnScrollListener() {
                        @Override
                        public void onScroll() {
                            // Scrolling the carousel hides the call controls unless the user has
                            // already interacted with them.
                            if (!videoRoomManager.didUserStartInteraction()) {
                                videoRoomManager.hideUserControls();
                            }
                        }
                    });
                }
            }
        }

        // Fades the overlay from alpha 0 to 1 over 750 ms on its first layout; the listener
        // removes itself, so later layouts don't replay the fade.
        waitingRoomContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
                anim.setDuration(750);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        waitingRoomContainer.setAlpha((float) animation.getAnimatedValue());
                    }
                });
                anim.start();
                waitingRoomContainer.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * BroadcastReceiver that manages status updates from receiving broadcasts with intent "consult_status_intent"
     */
    private BroadcastReceiver consultStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            Bundle payload = intent.getExtras();
            String statusText = payload.getString("status_text");
            int consultId = payload.getInt("consultation_id");
            String consultStatus = payload.getString("consult_status");
            if (consultId != VideoRoomViewController.this.consultId) {
                return;
            }
            // The status pref is saved only when there is text to show and the overlay exists.
            if (statusText != null && waitingRoomStatus != null) {
                // Set text on waiting room view
                waitingRoomStatus.setText(statusText);
                waitingRoomStatus.setContentDescription(statusText);
                ApiInstance.setPref("pref_consult_status", consultStatus);
            }
            // A Completed or Cancelled status, in any letter case, disconnects even if no text was
            // shown.
            if (consultStatus != null && (consultStatus.equalsIgnoreCase("Completed") || consultStatus.equalsIgnoreCase("Cancelled"))) {
                disconnectSession(null);
            }
        }
    };

    /**
     * With controls visible, back only hides them; with them hidden, or with no manager yet, it
     * asks to end the call.
     */
    public void onBackPressed() {
        if (videoRoomManager == null || videoRoomManager.areControlButtonsHidden()) {
            showEndCallConfirmationDialog();
        } else {
            videoRoomManager.hideUserControls();
        }
    }

    @Override
    public void onConfigurationChanged() {
        if (waitingRoomContainer == null) return;
        for (int i = 0; i < waitingRoomContainer.getChildCount(); i++) {
            View view = waitingRoomContainer.getChildAt(i);
            if (view instanceof FieldValueHandler) {
                ((FieldValueHandler)view).onConfigurationChanged();
            }
        }
    }

}
