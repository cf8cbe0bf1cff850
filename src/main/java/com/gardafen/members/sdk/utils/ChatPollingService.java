/*
 * Polls a chat endpoint on a background thread while the service runs, and posts each result to
 * the static ChatViewController through its activity's handler. onStartCommand reads the intervals
 * and a request action from a JSON string in the intent, then starts the single worker thread. On
 * each pass the worker checks global API state, waits out lost connectivity, POSTs the action's
 * data to the action's value as URL, and tracks how long polls have gone without new fields. The
 * loop ends and the service stops when required state is null, connectivity stays lost past its
 * timeout, a chatPollingStop action arrives, or empty or failed polls last too long. onDestroy
 * clears the shouldRun flag that the worker reads.
 */
package com.gardafen.members.sdk.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Pair;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.ChatViewController;
import com.gardafen.members.sdk.data.Action;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPollingService extends Service {

    /**
     * Static, so a caller must set it before the service starts. The worker reads it on every pass
     * and stops once it is null.
     */
    public static ChatViewController chatViewController;
    /**
     * Intent extra key whose value is the JSON configuration string parsed in onStartCommand.
     */
    public static String INTENT_CHAT_POLLING_SERVICE = "intent_chat_polling_service";

    /**
     * Volatile because onDestroy writes it on the main thread while the worker thread reads it.
     */
    private volatile boolean shouldRun = true;

    /**
     * Seconds to sleep between connectivity checks and after a failed poll; defaults to 15.
     */
    private int intervalNoConnectionWait;
    private int intervalNoResponseTimeout; //turn off polling if have no response for this amount of time, in seconds
    private int intervalNoConnectionTimeout; //abort after given time, in seconds
    /**
     * -1 while the network is available; otherwise the time in milliseconds when the loss was
     * first seen.
     */
    private long networkLostTime = -1;
    /**
     * Start time of the current run of empty or failed polls, or -1 when no run is in progress;
     * elapsedNoResponse is the time in milliseconds since then.
     */
    private long noResponseTime = -1;
    private long elapsedNoResponse = -1;

    private Action action;

    @Override
    public void onCreate() {
    }

    /**
     * Created with the service instance, so it can be started only once; later onStartCommand
     * calls land in the IllegalThreadStateException catch.
     */
    private Thread worker = new Thread(() -> {
        while (shouldRun) {
            if (ApiInstance.data == null) {
                stopSelf();
                break;
            }
            if (null == ApiInstance.apiKey) {
                shouldRun = false;
                stopSelf();
                break;
            }
            if (null == ApiInstance.gardafenAPI) {
                shouldRun = false;
                stopSelf();
                break;
            }

            if (null == chatViewController) {
                shouldRun = false;
                stopSelf();
                break;
            }

            boolean status = Misc.isNetworkAvailable(getApplicationContext());

            // Uses the loss time recorded on an earlier pass. With the defaults, the first pass
            // more than 180000 ms after the loss was seen reports failure, which is after about 12
            // to 13 sleeps of 15 s.
            if (networkLostTime != -1 &&  ( System.currentTimeMillis() - networkLostTime) > intervalNoConnectionTimeout * 1000 ) {
                if (null != chatViewController) {
                    // Controller callbacks are posted to the activity's handler so that they run
                    // on that handler's thread, not on the worker.
                    chatViewController.mainAct.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            chatViewController.onNetworkFailure();
                        }
                    });
                }
                shouldRun = false;
                stopSelf();
                break;
            }

            if (!status) {
                if (-1 == networkLostTime) {
                    networkLostTime = System.currentTimeMillis();
                }

                try {
                    Thread.sleep(intervalNoConnectionWait * 1000);
                } catch (Exception e) {
                }
                continue;
            } else {
                networkLostTime = -1;
            }

            long startTime = System.currentTimeMillis();
            if (null == action) continue;

            HashMap<String, Object> params = new HashMap<>();

            try {
                // If the map conversion fails, params stays empty and the poll is still sent.
                params.putAll(JSON.toMap(action.data));
            } catch (Exception ex) {

            }

            Logger.TDLogI(this, " sending poll request with params: " + params);
            // Blocks the worker until the call returns. first is a Boolean success flag, and on
            // success second is treated as the JSON response body.
            Pair response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, action.value, params, false);

            long endTime = System.currentTimeMillis();
            long difference = endTime - startTime;
            Logger.TDLogI(this, response.first + " response time: " + difference);
            // onDestroy may have run during the request, in which case the response is discarded.
            if (!shouldRun) {
                Logger.TDLogW(this, "shouldRun=false, exiting! ");
                return;
            }

            if ((Boolean) response.first) {
                URLResponse resp = new URLResponse(chatViewController.mainAct, (JSONObject)response.second);

                for (Action responseAction: resp.responseActions) {
                    // Does not break out of the loop: this response is still delivered, and the
                    // loop ends at the next check of the while condition.
                    if ( responseAction.type.equals("chatPollingStop") ) {
                        shouldRun = false;
                        stopSelf();
                    }
                }

                Logger.TDLogI(this, " response success, received " + resp.responseFields.size() + " fields");

                // Example with the default 300 s: empty polls beginning at time T trigger
                // onNoResponse on the first empty or failed poll after T+300 s. Any poll that
                // returns fields resets the count.
                if (resp.responseFields.size() > 0) {
                    //new messages, reset timer
                    noResponseTime = -1;
                    elapsedNoResponse = -1;
                } else {
                    //if "new message" is zero, then start counting elapsed time
                    if (-1 == noResponseTime) {
                        noResponseTime = System.currentTimeMillis();
                    }
                    elapsedNoResponse = System.currentTimeMillis() - noResponseTime;
                }

                if (null != chatViewController) {
                    chatViewController.mainAct.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            chatViewController.actionSuccessCompletion(resp);
                        }
                    });
                }
            } else /* not successful */ {
                Logger.TDLogE(this, " response FAILED: " + response.second );
                //if "new message" is zero, then start counting elapsed time
                if (-1 == noResponseTime) {
                    noResponseTime = System.currentTimeMillis();
                }

                // Failed polls sleep and then update the same counter as empty successful polls,
                // so the timeout only needs a run of polls without new fields in a row.
                try {
                    Thread.sleep(intervalNoConnectionWait * 1000);
                } catch (Exception e) {
                }
                elapsedNoResponse = System.currentTimeMillis() - noResponseTime;
                //consider polling failures as the 'absolute no response' method - any amount of polls without answer
                //need to happen in a row
            }

            Logger.TDLogI(this, " elapsedNoResponse: " + elapsedNoResponse);
            // The -1 check skips the timeout while no run of empty polls has started.
            if ((-1 != elapsedNoResponse) && (elapsedNoResponse > intervalNoResponseTimeout * 1000)) {
                if (null != chatViewController) {
                    chatViewController.mainAct.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            chatViewController.onNoResponse();
                        }
                    });
                }
                shouldRun = false;
                stopSelf();
                break;
            }
        }
    }, "td__chatPolling");


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restart requested by START_STICKY delivers a null intent, and then the service asks
        // not to be restarted again.
        if (null == intent) {
            return START_NOT_STICKY;
        }
        String tmp = intent.getStringExtra(INTENT_CHAT_POLLING_SERVICE);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(tmp);
        } catch (JSONException ignore) {
        }
        if (null == jsonObject) {
            return START_NOT_STICKY;
        }

        // All three intervals are in seconds and are multiplied by 1000 where they are used.
        intervalNoConnectionWait = jsonObject.optInt("interval_no_connection_wait", 15);
        intervalNoResponseTimeout = jsonObject.optInt("interval_no_response_timeout", 300);
        intervalNoConnectionTimeout = jsonObject.optInt("interval_no_connection_timeout", 180);

        // On Android 8.0 and later the service runs in the foreground with notification id 3,
        // using the text from the configuration or null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(3, Misc.createForegroundNotification(
                    getApplicationContext(),
                    "NOTIFICATION_CHANNEL_ID_USER_SESSION",
                    jsonObject.optString("notification_chat_in_progress", null)
            )
            );
        }

        JSONObject actionJSON = jsonObject.optJSONObject("action");
        action = ScreenParser.parseAction(actionJSON);


        Logger.TDLogI(this, " chat polling service started, action: " + action);

        try {
            worker.start();
        } catch (IllegalThreadStateException e) {
            Logger.TDLogE(this, " worker thread already started. ");
        }

        // START_STICKY asks the system to recreate the service if it is killed; the null intent
        // that follows is handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.TDLogI(this, " chat polling service stopped");
        // The worker sees this at its next flag check, so a request already in flight completes
        // first.
        shouldRun = false;
    }
}
