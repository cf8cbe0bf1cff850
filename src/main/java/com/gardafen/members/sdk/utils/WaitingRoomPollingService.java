/*
 * Polls the consult status on a background thread while the service lives. Each response is
 * broadcast locally as "consult_status_intent". In non-SDK builds, a notification is posted when
 * the status changes while no video consult is running and the main activity is not resumed. The
 * service stops itself on a Completed or Cancelled status, when data, API key or API instance is
 * missing, or after the time limit. Poll delays, the failure multiplier and the time limit come
 * from preferences. onCreate starts the thread and onDestroy clears the flag it loops on.
 */
package com.gardafen.members.sdk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.GardafenAPI;

import org.json.JSONObject;

public final class WaitingRoomPollingService extends Service {
    /**
     * Starts at -1 and is set to the consultation id when a new non-terminal status arrives under
     * the notification conditions; nothing in this class resets it.
     */
    public static int waitingRoomAction = -1;

    /**
     * Volatile so the write in onDestroy is seen by the worker, which reads it only at the top of
     * each pass, after any running request and sleep finish.
     */
    private volatile boolean shouldRun = true;

    private Thread worker = new Thread(new Runnable() {
        @Override
        public void run() {
            while(shouldRun) {
                // Chosen at the start of each pass, so a foreground change during the request
                // applies from the next pass; the failure branch scales this value for one pass
                // only.
                long sleepDelay = pollingDelay();
                if (ApiInstance.data == null) {
                    stopSelf();
                    return;
                }

                Logger.TDLogI(this,"WaitingRoomPollingService polling: ApiInstance.videoConsultRunning: " + ApiInstance.videoConsultRunning);

                if (ApiInstance.apiKey == null) {
                    stopSelf();
                    return;
                }

                ApiInstance.gardafenAPI = GardafenAPI.getInstance(getApplicationContext(), ApiInstance.apiKey);

                // An unset preference yields the string "-1"; SDK builds override it with
                // pollingConsultId whenever that is not -1.
                String consult_id = ApiInstance.getPref("pref_consult_id", -1L) + "";

                if (Misc.isSdk() && ApiInstance.pollingConsultId != -1) {
                    consult_id = ApiInstance.pollingConsultId + "";
                }

                Logger.TDLogI(this, "WaitingRoomPollingService polling for consult_id: " + consult_id);

                if (ApiInstance.gardafenAPI != null) {
                    JSONObject response = ApiInstance.gardafenAPI.getConsultStatus(consult_id);
                    Logger.TDLogI(this, "WaitingRoomPollingService response: " + response);

                    if (response != null) {
                        Intent intent = new Intent("consult_status_intent");
                        // optString returns an empty string for an absent key, so the
                        // equalsIgnoreCase calls below do not throw; optInt gives 0 for absent
                        // ids.
                        String consultStatus = response.optString("consult_status");
                        String statusText = response.optString("status_text");
                        String messageText = response.optString("message_text");
                        int consultationId = response.optInt("consultation_id");

                        Logger.TDLogI(this, "WaitingRoomPollingService consultStatus: " + consultStatus);
                        intent.putExtra("status_text", statusText);
                        intent.putExtra("consultation_id", consultationId);
                        intent.putExtra("member_id", response.optInt("member_id"));
                        intent.putExtra("consult_status", consultStatus);

                        // Notify only with no video consult, main activity not resumed, status not
                        // "Requested", and status different (ignoring case) from the one stored in
                        // pref_consult_status, which only the non-SDK branch writes.
                        if (ApiInstance.videoConsultRunning == false &&
                                MainActivity.isMainActResumed == false &&
                                consultStatus.equalsIgnoreCase("Requested") == false &&
                                consultStatus.equalsIgnoreCase(ApiInstance.getPref("pref_consult_status", "")) == false) {

                            // Terminal statuses still reach the notification path but never set
                            // waitingRoomAction.
                            if (!consultStatus.equalsIgnoreCase("Cancelled") && !consultStatus.equalsIgnoreCase("Completed")) {
                                waitingRoomAction = consultationId;
                            }

                            if (!Misc.isSdk()) {
                                Logger.TDLogI(this, "WaitingRoomPollingService setting notification...");
                                String message = messageText.isEmpty() ? statusText : messageText;

                                try {
                                    // Any exception here, including a missing target class, skips
                                    // only the notification; the stored status below is still
                                    // updated.
                                    Class targetActivity = Class.forName("com.gardafen.members.AppMainActivity");

                                    String appName = getString(R.string.gardafen_app_name);
                                    Notification notification = ApiInstance.activityHelper.createNotification(appName, message, getApplicationContext(),
                                            targetActivity, null, false, "NOTIFICATION_CHANNEL_ID_GENERAL");
                                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                    // The fixed id 1 makes each new status notification replace
                                    // the previous one.
                                    notificationManager.notify(1, notification);
                                } catch (Exception ignored) {
                                }

                                // Storing the status makes the inequality check above suppress
                                // repeat notifications for the same status.
                                ApiInstance.setPref("pref_consult_status", consultStatus);
                            }
                        }

                        // Sent for every non-null response, whether or not a notification was
                        // posted, and before the terminal-status stop.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                        if (consultStatus.equalsIgnoreCase("Completed") || consultStatus.equalsIgnoreCase("Cancelled")) {
                            stopSelf();
                            return;
                        }

                    } else {
                        // service failure, need to back off polling
                        sleepDelay = (long)((float)sleepDelay * pollingDelayFailureCoefficient());
                        // With default preferences a background delay of 40000 ms times 3.0 gives
                        // 120000 ms before the next attempt.
                        Logger.TDLogI(this, "api call failure, polling delay: " + sleepDelay + ", coeff: " + pollingDelayFailureCoefficient());
                    }

                    // During a video consult the start time keeps moving forward, so the limit
                    // counts from the last pass that saw the consult running.
                    if (ApiInstance.videoConsultRunning) {
                        ApiInstance.setPref("pref_waiting_room_polling_start", System.currentTimeMillis());
                    } else {
                        // If the start preference was never written, the default 0 makes the
                        // elapsed time the full epoch time, which exceeds the default two-hour
                        // limit.
                        long elapsedTime = System.currentTimeMillis() - ApiInstance.getPref("pref_waiting_room_polling_start", 0L);
                        float elapsedMin = (elapsedTime / 1000.0f) / 60.0f;
                        Logger.TDLogI(this, "WaitingRoomPollingService: polling for " + elapsedMin + " minutes");

                        if (elapsedTime > maxPollingTime()) {
                            Logger.TDLogI(this, "WaitingRoomPollingService stopped polling over time limit");
                            stopSelf();
                            return;
                        }
                    }

                } else {
                    stopSelf();
                    return;
                }

                try {
                    // An interrupt only ends the sleep early; the loop then rechecks shouldRun.
                    Thread.sleep(sleepDelay);
                } catch (Exception ignored) {

                }
            }
        }
    }, "td__waitingRoomPolling");

    private long maxPollingTime() {
        // Minutes to milliseconds: the default 120 gives 120 × 1000 × 60 = 7,200,000 ms, two
        // hours.
        long pollingMaxTimeInMillis = (ApiInstance.getPref("pref_polling_max_time", 120L) * 1000L) * 60L;
        return pollingMaxTimeInMillis;
    }

    private long pollingDelay() {
        // The shorter foreground delay applies while the main activity is resumed or a video
        // consult runs.
        if (MainActivity.isMainActResumed || ApiInstance.videoConsultRunning) {
            return pollingDelayForeground();
        }
        return pollingDelayBackground();
    }

    private long pollingDelayForeground() {
        // Seconds to milliseconds: the default 20 gives 20000 ms.
        return (ApiInstance.getPref("pref_polling_config_foreground_delay", 20L) * 1000L);
    }

    private long pollingDelayBackground() {
        // Seconds to milliseconds: the default 40 gives 40000 ms.
        return (ApiInstance.getPref("pref_polling_config_background_delay", 40L) * 1000L);
    }

    private float pollingDelayFailureCoefficient() {
        return ApiInstance.getPref("pref_polling_config_failure_coeff", 3.0f);
    }

    @Override
    public void onCreate() {
        // The thread is created with the service instance, so each instance starts its own worker
        // once.
        worker.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the flag; the worker ends after its current request or sleep.
        shouldRun = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and starts a new worker.
        return START_STICKY;
    }
}
