/*
 * Keeps one process-wide chat client: the application ID, the logged-in user, a single WSClient
 * socket, the reconnect backoff state, a table of sent commands that are waiting for an ack, and
 * the registries of listener callbacks. init must run first, because every static entry point goes
 * through getInstance, and getInstance throws until init has run. connect and reconnect build a
 * WSClient whose open event starts a 10-second login timer; the LOGI reply parsed in
 * messageReceived fills in the session and stops that timer, and the timer's onStop then finishes
 * the attempt and notifies waiting handlers. Every incoming frame passes through messageReceived,
 * which either completes a pending ack by request ID or dispatches by command name, updating
 * cached channels before posting listener calls through runOnUIThread. disconnect cancels the
 * timers and the socket and, when asked, also drops the user, the session keys and the channel
 * caches.
 */
package com.sendbird.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A singleton: only init calls the private constructor, and static methods reach the instance
 * through getInstance. Static methods marked synchronized, such as init, disconnect, reconnectWS
 * and isInitialized, all lock the class object, so they exclude one another.
 */
public final class SendBird {

    // 자동 재접속 파라미터.
    private class ReconnectParams {
        /**
         * Base delay in seconds. reconnectWS multiplies it by 1000 to get milliseconds, and it
         * applies to the second attempt of a cycle, because the first attempt runs with a delay of
         * 0. A LOGI reply may overwrite it with the server value rounded to one decimal place.
         */
        float mInterval = 3;
        /**
         * Cap in seconds on the delay of any one attempt. The clamp runs at the start of each
         * reconnectWS call, so the stored delay can grow past the cap after a multiply, but the
         * timer never uses more than the cap. With the defaults, 48000 ms is cut back to 24000 ms.
         */
        float mMaxInterval = 24;
        /**
         * Number of attempts allowed in one cycle. reconnectWS fails the cycle once
         * mReconnectCount exceeds this value, so 5 allows attempts 1 to 5 and fails on the sixth
         * call. A negative value switches the limit check off entirely.
         */
        int mRetryCount = 5;
        /**
         * Integer factor that reconnectWS applies to the stored delay after each scheduled
         * attempt, once that delay is no longer 0.
         */
        int mMultiplier = 2;
    }

    // SendBird 내부 개발 빌드
    static enum BuildConfig {
        DEBUG,
        CI,
        RELEASE
    }

    static final BuildConfig BUILD_CONFIG = BuildConfig.RELEASE;

    /**
     * <p>Specifies the type of thread to receive SendBird sdk's event.</p>
     */
    public static class Options {
        /**
         * Read by runOnUIThread each time a listener event is dispatched, so changing
         * mThreadOption affects later events but not ones already posted.
         */
        public enum ThreadOption {
            /**
             * SendBird sdk's event will be run on UI thread.
             */
            UI_THREAD,

            /**
             * A new thread will be created every time SendBird sdk's event is raised.
             */
            NEW_THREAD,

            /**
             * SendBird sdk's event will be posted to the custom handler.
             */
            HANDLER,
        }

        /**
         * User대신 Member를 message의 sender로 적용함.
         */
        static boolean useMemberAsMessageSender = true;

        /**
         * Thread policy
         */
        static ThreadOption mThreadOption = ThreadOption.UI_THREAD;

        /**
         * The number of seconds to wait for a response before giving up.
         */
        static int connectionTimeout = 10;

        /**
         * The number of seconds to wait for the login response before giving up.
         */
        static int authenticationTimeout = 10;

        /**
         * Used only by the HANDLER option. If it is null when an event is dispatched,
         * runOnUIThread drops that event without running it.
         */
        static Handler mHandlerForThreadOption;

        /**
         * Typing indicator refresh interval(milliseconds)
         */
        static int typingIndicatorThrottle = 1000;
    }

    /**
     * Represents the user's push notification preferences.
     */
    public enum PushTriggerOption {
        /**
         * A user will receive push notifications for all new messages.
         */
        ALL,

        /**
         * A user will not receive any push notifications.
         */
        OFF,

        /**
         * A user will only receive push notifications when the user is mentioned.
         */
        MENTION_ONLY
    }


    /**
     * The status of push token registration.
     */
    public enum PushTokenRegistrationStatus {
        /**
         * The push token has been registered to Sendbird server.
         */
        SUCCESS,

        /**
         * Holds the push token temporarily until the user is connected to Sendbird server.
         */
        PENDING,

        /**
         * Fails to register push token.
         */
        ERROR,
    }

    public enum PushTokenType {
        /**
         * Google Cloud Messaging
         */
        GCM,

        /**
         * Apple Push Notification service
         */
        APNS,

        /**
         * Apple VoIP push notification service
         */
        APNS_VOIP
    }

    /**
     * The connection state of SendBird server.
     */
    public enum ConnectionState {
        /**
         * SendBird is trying to connect.
         */
        CONNECTING,

        /**
         * SendBird is connected.
         */
        OPEN,

        /**
         * SendBird is trying to disconnect. (unused)
         */
        @Deprecated
        CLOSING,

        /**
         * SendBird is disconnected.
         */
        CLOSED,
    }

    /**
     * 접속 요청 이벤트 핸들러
     */
    public interface ConnectHandler {
        /**
         * processAllConnectHandlers calls this with the current user and a null error on success,
         * or with a null user and the exception on failure. Both forms go through runOnUIThread.
         */
        void onConnected(User user, SendBirdException e);
    }

    /**
     * 접속 해제 이벤트 핸들러
     */
    public interface DisconnectHandler {
        /**
         * Called through runOnUIThread after disconnect has finished its teardown, so by the time
         * it runs the socket and timers have already been released.
         */
        void onDisconnected();
    }

    /**
     * 접속 상태 변경 이벤트 핸들러
     */
    public interface ConnectionHandler {
        /**
         * SDK 자동 재접속이 시작됨을 알리는 콜백.
         */
        public void onReconnectStarted();

        /**
         * SDK 자동 재접속이 성공하였음을 알리는 콜백.
         */
        public void onReconnectSucceeded();

        /**
         * SDK 자동 재접속이 실패하였음을 알리는 콜백.
         */
        public void onReconnectFailed();
    }

    /**
     * Internal listener set notified only about reconnect cycles that began from a socket error.
     * It gets an unexpected-disconnect signal once per cycle, then either a reconnected or a
     * reconnect-failed signal, and every one of them is skipped while the app is in the
     * background.
     */
    interface LocalNetworkHandler {
        void onLocalUnexpectedDisconnect();
        void onLocalReconnected();
        void onLocalReconnectFailed();
    }

    /**
     * 유저 이벤트 핸들러
     */
    public static abstract class UserEventHandler {
        /**
         * 추천 친구 목록이 갱신되었음을 알리는 콜백.
         *
         * @param updatedUserList 발견된 유저 목록
         */
        public abstract void onFriendsDiscovered(List<User> updatedUserList);

        /**
         * 구독된 채널의 읽지 않은 메시지 수가 갱신되었음을 알리는 콜백
         * @param totalCountAll 총 읽지 않은 메시지 수
         * @param countByCustomType custom type별 읽지 않은 메시지 수
         */
        public void onTotalUnreadMessageCountChanged(int totalCountAll, Map<String, Integer> countByCustomType) {}
    }

    /**
     * 채널 이벤트 핸들러
     */
    public static abstract class ChannelHandler {
        // 메시지 수신
        public abstract void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage);

        // 메시지 수정
        public void onMessageUpdated(BaseChannel baseChannel, BaseMessage baseMessage) {}

        // 메시지 삭제
        public void onMessageDeleted(BaseChannel baseChannel, long msgId) {}

        // (OpenChannel) 참여자 입장
        public void onUserEntered(OpenChannel openChannel, User user) {}

        // (OpenChannel) 참여자 퇴장
        public void onUserExited(OpenChannel openChannel, User user) {}

        // (GroupChannel) 멤버 입장
        public void onUserJoined(GroupChannel groupChannel, User user) {}

        // (GroupChannel) 멤버 퇴장
        public void onUserLeft(GroupChannel groupChannel, User user) {}

        // (GroupChannel) 멤버 초대 수신
        public void onUserReceivedInvitation(GroupChannel groupChannel, User user, List<User> invitees) {}

        // (GroupChannel) 멤버 초대 거부 수신
        public void onUserDeclinedInvitation(GroupChannel groupChannel, User user, User invitee) {}

        // (GroupChannel) 읽음 수신
        public void onReadReceiptUpdated(GroupChannel groupChannel) {}

        // (GroupChannel) 타이핑 상태 수신
        public void onTypingStatusUpdated(GroupChannel groupChannel) {}

        // 채널 정보 변경
        public void onChannelChanged(BaseChannel baseChannel) {}

        // 채널 동결
        public void onChannelFrozen(BaseChannel baseChannel) {}

        // 채널 동결 해제
        public void onChannelUnfrozen(BaseChannel baseChannel) {}

        // 멤버 사용 중지
        public void onUserMuted(BaseChannel baseChannel, User user) {}

        // 멤버 사용 정지 해제
        public void onUserUnmuted(BaseChannel baseChannel, User user) {}

        // 멤버 차단
        public void onUserBanned(BaseChannel baseChannel, User user) {}

        // 멤버 차단 해제
        public void onUserUnbanned(BaseChannel baseChannel, User user) {}

        // 채널 삭제
        public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {}

        // 멘션 수신
        public void onMentionReceived(BaseChannel baseChannel, BaseMessage baseMessage) {}

        // 메타카운터 키 수신
        public void onMetaCountersCreated(BaseChannel baseChannel, Map<String, Integer> counters) {}

        // 메타카운터 키 갱신
        public void onMetaCountersUpdated(BaseChannel baseChannel, Map<String, Integer> counters) {}

        // 메타카운터 키 삭제
        public void onMetaCountersDeleted(BaseChannel baseChannel, List<String> counterKeys) {}

        // 메타데이터 키 수신
        public void onMetaDataCreated(BaseChannel baseChannel, Map<String,String> metaData) {}

        // 메타데이터 키 갱신
        public void onMetaDataUpdated(BaseChannel baseChannel, Map<String, String> metaData) {}

        // 메타데이터 키 삭제
        public void onMetaDataDeleted(BaseChannel baseChannel, List<String> metaDataKeys) {}

        // 채널 숨김
        public void onChannelHidden(GroupChannel groupChannel) {}
    }

    // Application context, used for SharedPreferences
    private final Context mAppContext;

    // Application ID
    private String mAppId;

    // Current logged-in user
    private User mCurrentUser;

    /**
     * Set when a push token is registered while no user is logged in, so that the PENDING status
     * has a token to refer to.
     */
    private String mPushToken;

    /**
     * Stays null when the instance is built without a context. NetworkReceiver reads the active
     * network from it and catches any exception the call throws.
     */
    private ConnectivityManager mConnectivityManager;

    /**
     * Registered once, in the constructor, for CONNECTIVITY_ACTION broadcasts on the given
     * context.
     */
    private NetworkReceiver mNetworkReceiver;

    /**
     * _connect overwrites this and CUSTOM_WS_HOST on every call. The public connect passes null,
     * so a plain connect clears any custom hosts set earlier.
     */
    static String CUSTOM_API_HOST;

    static String CUSTOM_WS_HOST;

    /**
     * Preference key derived from the application ID in setAppId. For app ID abc it becomes
     * com.sendbird.abc.PREF_API_HOST, so each application ID keeps its own stored host.
     */
    private String mPrefApiHost;

    private String mPrefWsHost;

    /**
     * Non-null only while a login reply is awaited. The WS onOpen callbacks create it; the LOGI
     * branch of messageReceived acts only while it is set and stops it; onStop, onCancel and
     * disconnect set it back to null.
     */
    private CountDownTimer mLoginTimer;

    /**
     * Filled by a LOGI reply that carries an error, and read in the login timer's onStop to choose
     * between success and failure. connectWS clears it right after starting the timer, while
     * holding the same lock that the LOGI branch takes.
     */
    private SendBirdException mLoginException;

    /**
     * Started after each successful first connect. Only disconnect with clearLocalData cancels it;
     * reconnects leave it running.
     */
    private CountDownTimer mGlobalTimer;

    /**
     * At most one pending reconnect timer. While it is non-null, reconnectWS schedules no new
     * attempt but still advances the count and the delay.
     */
    private CountDownTimer mReconnectTimer;

    /**
     * Delay in milliseconds for the next reconnect attempt. 0 means run at once. connect success,
     * reconnect success and every disconnect reset it to 0.
     */
    private int mReconnectDelay = 0;

    /**
     * Attempts made in the current reconnect cycle. 0 means no cycle is under way, and callers use
     * that to decide whether onReconnectStarted should fire for a new cycle.
     */
    private int mReconnectCount;

    private ReconnectParams mReconnectParams = new ReconnectParams();

    // 접속 중이면 true.
    private boolean mConnecting = false;

    // 재접속 중이면 true.
    private boolean mReconnecting = false;

    // error로 인한 재접속이면 true.
    private boolean mReconnectingFromOnError = false;

    // LocalNetworkHandler에 재접속 시작을 알렸으면 true.
    private boolean mReconnectStartedFromOnError = false;

    // 백그라운드 전환 후 접속 해제 처리가 된 경우 true.
    private boolean mIsAppBackgroundAndDisconnected = false;

    // app이 백그라운드일 때 true.
    boolean mIsAppBackground = false;

    /**
     * Each lock guards the field with the matching name. The LOGI branch takes mWSClientLock while
     * it holds mLoginTimerLock, so new code must not take them in the opposite order.
     */
    private final Object mLoginTimerLock = new Object();
    private final Object mGlobalTimerLock = new Object();
    private final Object mReconnectTimerLock = new Object();
    private final Object mWSClientLock = new Object();
    private final Object mAckStateMapLock = new Object();
    private final Object mConnectingLock = new Object();
    private final Object mReconnectingLock = new Object();

    /**
     * Replaced as a whole in connectWS and in the reconnect timer. getConnectionState reports
     * CLOSED while it is null and no connect or reconnect flag is set.
     */
    private WSClient mWSClient;

    /**
     * Maps a request ID to a small map holding the "handler" and "timer" keys. startAckTimer adds
     * entries; the timer's onStop and onCancel remove them; disconnect with clearLocalData empties
     * the map.
     */
    private final HashMap<String, HashMap<String, Object>> mAckStateMap = new HashMap<>();

    /**
     * Keyed by a caller-chosen identifier, so adding a second handler under the same identifier
     * replaces the first. Dispatch loops iterate its values on the thread chosen by runOnUIThread.
     */
    final ConcurrentHashMap<String, ChannelHandler> mChannelHandlers = new ConcurrentHashMap<>();

    /**
     * Receives unread-count changes and friend discovery events, again keyed by identifier.
     */
    final ConcurrentHashMap<String, UserEventHandler> mUserEventHandlers = new ConcurrentHashMap<>();

    /**
     * Receives the public reconnect started, succeeded and failed callbacks. Those callbacks are
     * posted only if at least one handler is present at the moment of the call.
     */
    private final ConcurrentHashMap<String, ConnectionHandler> mConnectionHandlers = new ConcurrentHashMap<>();

    /**
     * No public method adds to this map in this class. It is read by the three
     * reconnect-from-error notifiers.
     */
    private final ConcurrentHashMap<String, LocalNetworkHandler> mLocalNetworkHandlers = new ConcurrentHashMap<>();

    /**
     * Callers waiting for the current connect. Insertion order is kept, and adding the same
     * handler object twice keeps one entry. processAllConnectHandlers takes a copy and empties the
     * set on each round.
     */
    private final LinkedHashSet<SendBird.ConnectHandler> mConnectHandlers = new LinkedHashSet<>();

    private final LinkedHashSet<Timer> mAuthenticationTimers = new LinkedHashSet<>();

    /**
     * Set once, by the first init call, and never cleared here. getInstance throws while it is
     * null.
     */
    private static SendBird sInstance;

    /**
     * Bound to the main looper when the class loads, so UI_THREAD dispatch works whichever thread
     * calls runOnUIThread.
     */
    private static final Handler sUIThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * init resets this to true. The lifecycle handler's resume and pause tasks do nothing while it
     * is false.
     */
    private boolean mIsTrackingApplicationState = true;

    /**
     * init resets this to true. NetworkReceiver reads it at run time, just before starting a
     * reconnect.
     */
    private boolean mIsNetworkAwarenessReconnection = true;

    /**
     * Replaced by each init call after the previous one has been stopped. The activity lifecycle
     * callbacks forward to whichever handler is current.
     */
    private ApplicationStateHandler mApplicationStateHandler;

    // ApplicationStateHandler를 위한 변수들.
    private int mBackgroundConnectionDurationMs = 500;
    /**
     * Server login time taken from the login_ts field of a LOGI reply, logged as a Date in
     * milliseconds. Reset to 0 when local data is cleared.
     */
    private long mLastConnectedAt = 0;

    // Unread message count for the current user
    private final SubscribedUnreadMessageCount mSubscribedUnreadMessageCount = new SubscribedUnreadMessageCount();

    /**
     * Latest unread totals pushed by the server in the unread_cnt field of any frame. The
     * timestamp makes an older or repeated snapshot leave the stored values unchanged.
     */
    private static class SubscribedUnreadMessageCount {
        int mTotalCount;
        int mTotalCountByCustomTypes;
        ConcurrentHashMap<String, Integer> mCustomTypeMap;
        long mTimestamp;

        /**
         * Calls init, so a new instance starts with zero counts, an empty map and timestamp 0.
         */
        SubscribedUnreadMessageCount() {
            this.init();
        }

        /**
         * Clears the existing map instead of replacing it. Listeners receive this map object
         * itself in onTotalUnreadMessageCountChanged, so a map they kept is emptied as well.
         */
        void init() {
            mTotalCount = 0;
            mTotalCountByCustomTypes = 0;

            if (mCustomTypeMap == null) {
                mCustomTypeMap = new ConcurrentHashMap<>();
            } else {
                mCustomTypeMap.clear();
            }

            mTimestamp = 0;
        }

        /**
         * Returns true only when a newer snapshot changed a stored value. Worked case: the stored
         * timestamp is 100 and the map holds a=2; info {ts:200, all:5, custom_types:{a:2,b:1}}
         * sets mTotalCount to 5, skips a because it is equal, adds b, and sums the map to 3.
         * Result is true.
         */
        boolean updateUnreadCount(JsonObject info) {
            // A missing ts gives 0, which is never greater than the stored timestamp, since that
            // starts at 0. A snapshot without ts is therefore always ignored.
            long timestamp = (info.has("ts") ? info.get("ts").getAsLong() : 0);

            boolean isDataChanged = false;

            if (timestamp > mTimestamp) {
                mTimestamp = timestamp;

                // A missing all field keeps the stored total, so a partial snapshot changes only
                // the per-type counts.
                int count = (info.has("all") ? info.get("all").getAsInt() : mTotalCount);

                if (count != mTotalCount) {
                    mTotalCount = count;
                    isDataChanged = true;
                }

                if (info.has("custom_types")) {
                    for (Map.Entry<String, JsonElement> typeEntry : info.getAsJsonObject("custom_types").entrySet()) {
                        // Entries whose value is not a JSON primitive are skipped; a primitive
                        // that is not numeric would throw in getAsInt.
                        if (typeEntry.getValue().isJsonPrimitive()) {
                            String typeChannelUrl = typeEntry.getKey();
                            int typeCount = typeEntry.getValue().getAsInt();

                            // The Integer from get is unboxed for the comparison, so equal counts
                            // compare by value. An unchanged key neither writes the map nor marks
                            // the snapshot as changed.
                            if (mCustomTypeMap.containsKey(typeChannelUrl) && mCustomTypeMap.get(typeChannelUrl) == typeCount) {
                                continue;
                            }

                            mCustomTypeMap.put(typeChannelUrl, typeCount);
                            isDataChanged = true;
                        }
                    }

                    // Sums the whole map, not just this snapshot's keys, because keys missing from
                    // an update keep their old counts. Only init removes keys.
                    int tempCount = 0;
                    for (int channelCount : mCustomTypeMap.values()) {
                        tempCount += channelCount;
                    }

                    if (tempCount != mTotalCountByCustomTypes) {
                        mTotalCountByCustomTypes = tempCount;
                        isDataChanged = true;
                    }
                }
            }

            return isDataChanged;
        }
    }

    /**
     * Listens for connectivity changes. Losing the network arms mNeedReconnect; the next broadcast
     * that reports a connected network starts one reconnect. No reconnect starts while the app is
     * backgrounded and disconnected, and then the flag stays armed.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        private boolean mNeedReconnect = false;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Any exception from the lookup leaves ni null, which the code below treats the same
            // as having no network.
            NetworkInfo ni = null;
            try {
                ni = mConnectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A non-null network that is not connected matches neither branch, so such a broadcast
            // neither arms nor clears the flag.
            if (ni != null && ni.isConnected()) {
                // connected.
                if (mNeedReconnect && !mIsAppBackgroundAndDisconnected) {
                    // Cleared before the thread starts, so repeated connected broadcasts do not
                    // launch more than one reconnect for a single outage.
                    mNeedReconnect = false;

                        // reconnect takes the class lock and tears down the socket, so it runs on
                        // a fresh thread rather than on the receiver's thread, which for a
                        // receiver registered this way is the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Checked when the thread runs, not when the broadcast
                                    // arrives, so turning the option off in between prevents the
                                    // reconnect. The flag above has already been cleared either
                                    // way.
                                    if (getNetworkAwarenessReconnection()) {
                                          SendBird.reconnect(true);
                                      }
                                } catch (RuntimeException e) {
                                    // Catches RuntimeException, such as the one getInstance throws
                                    // before init, so this background thread does not crash the
                                    // process.
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                }
            } else if (ni == null) {
                // disconnected.
                mNeedReconnect = true;
            }
        }
    }

    /**
     * Tracks foreground and background from activity pause and resume. init supplies the only
     * implementation; start must be called once before any events are handled, and stop ends its
     * looper and executor.
     */
    private abstract static class ApplicationStateHandler {
        abstract void start();
        abstract void stop();
        
        abstract void onActivityResumed();

        abstract void onActivityPaused();
    }

    /**
     * setAppId gets false here, so building the instance never starts a routing check;
     * setNewApplicationId passes true for later changes. A null context skips the network
     * receiver, and activity tracking needs an Application context.
     */
    private SendBird(String appId, Context context) {
        setAppId(appId, false);

        mAppContext = context;

        if (context != null) {
            mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

            mNetworkReceiver = new NetworkReceiver();

            context.registerReceiver(mNetworkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        // Only an Application can register activity lifecycle callbacks. With any other context
        // type, pause and resume never reach the state handler and background detection never
        // fires.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle bundle) {}

                        @Override
                        public void onActivityStarted(Activity activity) {}

                        @Override
                        public void onActivityResumed(Activity activity) {
                            // The callbacks are registered before init assigns the handler, so an
                            // activity event that arrives in between is ignored instead of
                            // throwing.
                            if (mApplicationStateHandler == null) {
                                return;
                            }

                            Logger.d("onActivityResumed: " + activity.getPackageName() + ":" + activity.getLocalClassName());

                            mApplicationStateHandler.onActivityResumed();
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            if (mApplicationStateHandler == null) {
                                return;
                            }

                            Logger.d("onActivityPaused: " + activity.getPackageName() + ":" + activity.getLocalClassName());

                            mApplicationStateHandler.onActivityPaused();
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {}

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

                        @Override
                        public void onActivityDestroyed(Activity activity) {}
                    }
            );
        }
    }

    /**
     * A null runnable is ignored. UI_THREAD and HANDLER post to a looper, so events keep their
     * order there; NEW_THREAD starts one thread per event, so two events may run in either order.
     * HANDLER with no handler set drops the runnable.
     */
    protected static void runOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        switch (Options.mThreadOption) {
            case NEW_THREAD: {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                };
                thread.start();
                break;
            }
            case UI_THREAD: {
                if (sUIThreadHandler != null) {
                    sUIThreadHandler.post(runnable);
                }
                break;
            }
            case HANDLER: {
                if (Options.mHandlerForThreadOption != null) {
                    Options.mHandlerForThreadOption.post(runnable);
                }
                break;
            }
            default: {
                // default : UI Thread
                if (sUIThreadHandler != null) {
                    sUIThreadHandler.post(runnable);
                }
                break;
            }
        }
    }

    public static String getSDKVersion() {
        return "3.0.107";
    }

    public static String getOSVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Throws through getInstance if init has not run. The value is the one last set by setAppId.
     */
    public static String getApplicationId() {
        return getInstance().mAppId;
    }

    /**
     * The application ID can change only while the connection is CLOSED. Returns false and keeps
     * the old ID otherwise, in which case no routing check is started.
     */
    private boolean setNewApplicationId(String appId) {
        boolean result = false;

        if (getConnectionState() == ConnectionState.CLOSED) {
            result = true;
            setAppId(appId, true);
        }

        return result;
    }

    /**
     * Rebuilds both preference keys from the new ID, so stored hosts are looked up per
     * application. doHasRouting asks APIClient to start its routing check again.
     */
    private void setAppId(String appId, boolean doHasRouting) {
        mAppId = appId;
        mPrefApiHost = "com.sendbird." + mAppId + ".PREF_API_HOST";
        mPrefWsHost = "com.sendbird." + mAppId + ".PREF_WS_HOST";

        if (doHasRouting) {
            APIClient client = APIClient.getInstance();

            client.initCheckRouting();
        }
    }

    /**
     * Cancels any earlier timer first, so each successful connect leaves exactly one global timer.
     * It runs for 1000 ms with 100 ms ticks.
     */
    private void startGlobalTimer() {
        synchronized(getInstance().mGlobalTimerLock) {
            if (mGlobalTimer != null) {
                mGlobalTimer.cancel();
                mGlobalTimer = null;
            }

            mGlobalTimer = new CountDownTimer(1000, 100, true);
            mGlobalTimer.setEventHandler(new CountDownTimer.CountDownTimerEventHandler() {
                // Counts ticks itself instead of using the tickCount parameter, which this field
                // shadows inside onTick.
                long tickCount = 0;

                @Override
                public void onTick(int millisUntilFinished, int tickCount) {
                    this.tickCount++;

                    // Every tenth tick, which is about one second at a 100 ms tick, each cached
                    // group channel's typing status is checked. A channel whose status changed
                    // gets one onTypingStatusUpdated call per channel handler.
                    if (this.tickCount % 10 == 0) { // 1sec
                        if (GroupChannel.sCachedChannels != null) {
                            for (final GroupChannel channel : GroupChannel.sCachedChannels.values()) {
                                if (channel.invalidateTypingStatus()) {
                                    SendBird.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (ChannelHandler handler : mChannelHandlers.values()) {
                                                handler.onTypingStatusUpdated(channel);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    if (this.tickCount % 20 == 0) { // 2sec
                        // Nothing here yet...
                    }

                    if (this.tickCount % 50 == 0) { // 5sec
                        // Nothing here yet...
                    }
                }

                @Override
                public void onStart() {
                    // Nothing here by default.
                }

                @Override
                public void onTimeout() {
                    // Nothing here by default.
                }

                @Override
                public void onCancel() {
                    // Nothing here by default.
                }

                @Override
                public void onStop() {
                    // Nothing here by default.
                }
            });

            mGlobalTimer.start();
        }
    }

    /**
     * Every static entry point reaches the instance through here, so calling any of them before
     * init throws a RuntimeException after logging an error.
     */
    protected static SendBird getInstance() {
        if (sInstance == null) {
            Logger.e("SendBird instance hasn't been initialized. Try SendBird.init().");
            throw new RuntimeException("SendBird instance hasn't been initialized.");
        }

        return sInstance;
    }

    /**
     * Checks whether SendBirdSDK is initialized or not.
     *
     * @return true if SendBirdSDK is initialized properly.
     */

    protected synchronized static boolean isInitialized() {
        // Synchronized on the class like init, so a caller never observes a half-finished first
        // init.
        return (sInstance != null);
    }

    /**
     * <p>Initializes SendBird object with an application ID.</p>
     *
     * @param applicationId A string value of an application ID for Sendbird service.
     * @param context Application context
     * @return false if the application ID could not be changed because the connection is not closed.
     */

    public synchronized static boolean init(String applicationId, Context context) {
        // Returns true when a new instance was built or the application ID was changed. Calling
        // again with the same non-empty ID returns true at once and skips the disconnect and the
        // handler restart below.
        boolean isResetRequired = false;

        if (sInstance == null) {
            // The context must be non-null here. The application context is stored instead of the
            // caller's context, and NetworkReceiver and activity tracking attach to it.
            sInstance = new SendBird(applicationId, context.getApplicationContext());

            ConnectionManager.init();

            APIClient.init();

            isResetRequired = true;
        } else {
            // A null or empty ID never counts as unchanged. Such a call falls through to
            // setNewApplicationId.
            if (applicationId != null && applicationId.length() > 0 && getApplicationId() != null && applicationId.equals(getApplicationId())) {
                return true;
            }

            // If the connection is not CLOSED, this returns false, but control still falls through
            // to the full disconnect below.
            isResetRequired = sInstance.setNewApplicationId(applicationId);
        }

        // A full disconnect with cancel: waiting connect handlers get error 800102 if the socket
        // is still connecting, and the user, session keys, ack timers and channel caches are
        // cleared.
        disconnect(true, true, null);

        // The old handler's looper is quit and its executor shut down before a new one is built,
        // so pause and resume events do not reach both handlers.
        ApplicationStateHandler applicationStateHandler = sInstance.mApplicationStateHandler;
        if (applicationStateHandler != null) {
            applicationStateHandler.stop();
        }

        sInstance.mIsTrackingApplicationState = true;
        sInstance.mIsNetworkAwarenessReconnection = true;

            // The state handler has two threads: a single-thread executor that processes pause and
            // resume in arrival order, and a looper thread whose Handler holds delayed background
            // tasks that a resume can cancel.
            sInstance.mApplicationStateHandler = new ApplicationStateHandler() {
                Handler handler;
                Thread thread;
                boolean tryConnect;
                ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

                {
                    // handler is assigned on the new thread only once it runs, so events that
                    // arrive before then find it null and skip their work.
                    thread = new Thread() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            handler = new Handler();
                            Looper.loop();
                        }
                    };
                }

                @Override
                void start() {
                    // Starts the looper thread. A Java Thread can be started only once, so each
                    // handler object supports a single start call.
                    thread.start();
                }

                @Override
                void stop() {
                    // Quitting the looper drops any delayed background or disconnect task still
                    // queued. shutdownNow also interrupts a pause or resume task that is running.
                    if (handler != null && handler.getLooper() != null) {
                        handler.getLooper().quit();
                    }

                    singleThreadPool.shutdownNow();
                }

                @Override
                public void onActivityResumed() {
                    singleThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (SendBird.getAutoBackgroundDetection()) {
                                if (handler != null) {
                                    // Cancels delayed tasks from an earlier pause, so a pause
                                    // followed by a resume within the background delay never
                                    // disconnects.
                                    handler.removeCallbacksAndMessages(null);

                                    // The rest runs only on a real background-to-foreground
                                    // change; setIsAppBackground returns false if the app was
                                    // already in the foreground.
                                    if (SendBird.setIsAppBackground(false)) {
                                        sInstance.mIsAppBackgroundAndDisconnected = false;

                                        // Reconnects only if the socket is closed, the background
                                        // task set tryConnect because it closed an active or
                                        // reconnecting session, and a user is still known.
                                        if (getConnectionState() == ConnectionState.CLOSED && tryConnect && sInstance.mCurrentUser != null) {
                                            // Read before disconnect resets the count to 0. A
                                            // count of 0 here means no cycle was running, so the
                                            // new attempt fires onReconnectStarted.
                                            boolean isResumingToConnect = (sInstance.mReconnectCount == 0);

                                            // background로 넘어갈 때 접속을 끊은 경우
                                            // foreground로 돌아왔을 때 disconnect 상태라면 연결 재시도가 필요.
                                            SendBird.disconnect(false, true, null);
                                            // Passes false for isFromOnError, so the
                                            // LocalNetworkHandler listeners are not told about
                                            // this reconnect.
                                            SendBird.reconnectWS(sInstance.mCurrentUser.getUserId(), isResumingToConnect, false);
                                        } else if (getConnectionState() == ConnectionState.OPEN && sInstance.mCurrentUser != null) {
                                            Logger.d("Application goes foreground with connected status.");

                                            Logger.d("sendCommand(UNRD)");

                                            // Passes false for ignoreConnection, so the request is
                                            // sent only if the socket is OPEN at that moment; the
                                            // result is only logged.
                                            SendBird.getInstance().sendCommand(Command.bUnrd(), false, new Command.SendCommandHandler() {
                                                @Override
                                                public void onResult(Command command, SendBirdException e) {
                                                    Logger.d("sendCommand(UNRD) => " + ((e != null) ? e.getMessage() : "OK"));
                                                }
                                            });

                                            // Started and then reconnected, so listeners see the
                                            // same sequence as after a real reconnect. reconnected
                                            // also re-enters open channels and releases ready
                                            // handlers.
                                            SendBird.reconnectStarted();
                                            SendBird.reconnected();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }

                // Runs after the background delay: marks the app as background, closes the session
                // if one is active or a reconnect is pending, and records whether a resume should
                // reconnect.
                Runnable disconnectRunnable = new Runnable() {
                    @Override
                    public void run() {
                        SendBird.setIsAppBackground(true);

                        // A closed socket with a positive count means a reconnect is scheduled,
                        // and that counts as active too. disconnect also cancels the reconnect
                        // timer.
                        if (getConnectionState() != ConnectionState.CLOSED || sInstance.mReconnectCount > 0) {
                            // 접속 중이거나 재접속 시도 중이면 접속을 끊고,
                            // foreground로 전환될 때 재접속을 시도한다.
                            tryConnect = true;

                            // Keeps local data, so the current user survives and the resume path
                            // can reconnect with reconnectWS.
                            SendBird.disconnect(false, true, null);
                        } else {
                            // Nothing was connected, so resume will not start a connection that
                            // the caller never opened.
                            tryConnect = false;
                        }

                        // NetworkReceiver checks this flag, so a network change while backgrounded
                        // does not reopen the connection that was closed on purpose.
                        sInstance.mIsAppBackgroundAndDisconnected = true;
                    }
                };

                @Override
                public void onActivityPaused() {
                    singleThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (SendBird.getAutoBackgroundDetection()) {
                                if (handler != null) {
                                    // Clears tasks from an earlier pause before posting new ones,
                                    // so each pause restarts the background delay.
                                    handler.removeCallbacksAndMessages(null);

                                    // With a delay above 500 ms, the app is marked background
                                    // after 500 ms, which pings the server, and the socket stays
                                    // open until the full delay. For bc_duration 10: background at
                                    // 500 ms, disconnect at 10000 ms.
                                    if (sInstance.mBackgroundConnectionDurationMs > 500) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                SendBird.setIsAppBackground(true);
                                            }
                                        }, 500);
                                    }

                                    // A delay of -1 posts nothing, so pausing neither marks the
                                    // app background nor disconnects. With the default 500 ms,
                                    // only the disconnect task runs, and it sets the background
                                    // flag itself.
                                    if (sInstance.mBackgroundConnectionDurationMs >= 0) {
                                        handler.postDelayed(disconnectRunnable, sInstance.mBackgroundConnectionDurationMs);
                                    }
                                }
                            }
                        }
                    });
                }
            };

        sInstance.mApplicationStateHandler.start();

        return isResetRequired;
    }

    /**
     * Returns true only when the state actually changes. On a change it sends a ping with argument
     * true so the server learns the new state. It needs init to have run, because it reads
     * sInstance directly.
     */
    private static boolean setIsAppBackground(boolean isBackground) {
        if (sInstance.mIsAppBackground != isBackground) {
            sInstance.mIsAppBackground = isBackground;

            if (sInstance.mIsAppBackground) {
                Logger.d("Application is on background.");
            } else {
                Logger.d("Application is on foreground.");
            }

            synchronized (sInstance.mWSClientLock) {
                if (sInstance.mWSClient != null) {
                    sInstance.mWSClient.sendPing(true);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Safe before init: returns false instead of throwing, since it checks sInstance for null.
     */
    static boolean isAppBackground() {
        if (sInstance != null) {
            return sInstance.mIsAppBackground;
        }

        return false;
    }

    /**
     * Integer form of the foreground flag: 1 in the foreground, 0 in the background.
     */
    int isActive() {
        return (!mIsAppBackground ? 1 : 0);
    }

    /**
     * Converts a server value in seconds to milliseconds. -1 is stored as -1, which stops
     * background disconnects; 0 becomes 500; n > 0 becomes n × 1000, so 10 gives 10000. Other
     * negative values leave the setting unchanged.
     */
    private void setBackgroundConnectionDurationSec(int duration) {
        if (duration == -1) {
            mBackgroundConnectionDurationMs = duration;
        } else if (duration == 0) {
            mBackgroundConnectionDurationMs = 500;
        } else if (duration > 0) {
            mBackgroundConnectionDurationMs = duration * 1000;
        }
    }

    /**
     * Returns whether application background detection is enabled or not.
     *
     * @return true if auto background detection is on
     */

    public static boolean getAutoBackgroundDetection() {
        return getInstance().mIsTrackingApplicationState;
    }

    /**
     * Returns whether network awareness reconnection is on or off.
     *
     * @return true if network awareness reconnection is on
     */
    public static boolean getNetworkAwarenessReconnection() {
        return getInstance().mIsNetworkAwarenessReconnection;
    }

    /**
     * Returns current connection state with Sendbird server.
     *
     * @return {@link ConnectionState}
     */

    public static ConnectionState getConnectionState() {
        // Before init this returns CLOSED instead of throwing. isInitialized locks the class, so
        // this call waits while a synchronized static method such as disconnect is running.
        if (isInitialized() == false) {
            return ConnectionState.CLOSED;
        }

        try {
            // The connect and reconnect flags are checked before the socket, so a fresh attempt
            // reports CONNECTING even while the old socket is null or closing.
            if (getInstance().mConnecting || getInstance().mReconnecting) {
                return ConnectionState.CONNECTING;
            } else if (getInstance().mWSClient == null) {
                return ConnectionState.CLOSED;
            }

            return getInstance().mWSClient.getConnectionState();
        } catch (RuntimeException e) {
            // A RuntimeException, such as the one from getInstance, is reported as CLOSED.
            return ConnectionState.CLOSED;
        }
    }

    /**
     * <p>Initiates a connection to Sendbird and authenticates a current user to use Sendbird.</p>
     *
     * @param userId the id of the user to connect
     * @param accessToken the access token of the user
     * @param handler {@link ConnectHandler}
     */

    public static void connect(String userId, String accessToken, ConnectHandler handler) {
        _connect(userId, accessToken, null, null, handler);
    }

    /**
     * Three outcomes: the same user is already connected, so the handler succeeds at once; a
     * connect is running and has waiters, so the handler joins them; otherwise the session is torn
     * down and rebuilt. An empty user ID fails with code 800110.
     */
    private static void _connect(final String userId, String accessToken, String apiHost, String wsHost, final ConnectHandler handler) {
        SendBird.CUSTOM_API_HOST = apiHost;
        SendBird.CUSTOM_WS_HOST = wsHost;

        if (userId == null || userId.length() == 0) {
            if (handler != null) {
                SendBird.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.onConnected(null, new SendBirdException("Invalid arguments.", 800110));
                    }
                });
            }
            return;
        }

        final SendBird instance = getInstance();

        // Connecting again as the user already online does not touch the socket; the handler
        // simply gets the current user.
        if (SendBird.getConnectionState() == ConnectionState.OPEN
                && SendBird.getCurrentUser() != null
                && SendBird.getCurrentUser().getUserId().equals(userId)) {
            Logger.d("_connect() in ConnectionState.OPEN");

            if (handler != null) {
                SendBird.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.onConnected(SendBird.getCurrentUser(), null);
                    }
                });
            }
        } else if (instance.mConnecting && instance.mConnectHandlers.size() > 0) {
            Logger.d("_connect() in mConnecting");

            SendBird.addConnectHandler(handler);
        } else {
            Logger.d("_connect() in ConnectionState.CLOSED or mReconnecting");

            // Keeps local data but cancels the attempt in progress. Handlers that were waiting get
            // error 800102 before this caller's handler is added.
            SendBird.disconnect(false, true, null);

            // The handler is queued before connectWS starts, so whatever ends the attempt reports
            // to it as well.
            SendBird.addConnectHandler(handler);

            User currentUser = SendBird.getCurrentUser();

            // For the same user the stored session is reused, and no access token is sent.
            if (currentUser != null && currentUser.getUserId().equals(userId)) {
                APIClient.getInstance().evictAllConnections();
                SendBird.connectWS(currentUser.getUserId(), null, handler);
            } else {
                // A different user triggers a full clear, so the earlier user's caches, ack timers
                // and session keys do not carry over.
                if (currentUser != null && !currentUser.getUserId().equals(userId)) {
                    SendBird.disconnect(true, true, null);
                }

                APIClient.getInstance().evictAllConnections();
                SendBird.connectWS(userId, accessToken, handler);
            }
        }
    }

    /**
     * Synchronized on the class like reconnectWS and disconnect. Returns false when there is no
     * user or session key to reconnect with.
     */
    public static synchronized boolean reconnect() {
        return reconnect(false);
    }

    /**
     * Needs both a current user and a non-null session key. A full disconnect sets the user to
     * null, so after one this returns false until the next connect.
     */
    static boolean reconnect(boolean isFromOnError) {
        User currentUser = SendBird.getCurrentUser();

        if (currentUser != null && APIClient.getInstance().getSessionKey() != null) {
            // Read before disconnect resets the count to 0. If a cycle was already under way, the
            // fresh cycle does not fire onReconnectStarted a second time.
            boolean isResumingToConnect = (getInstance().mReconnectCount == 0) ? true : false;

            SendBird.disconnect(false, true, null);

            APIClient.getInstance().evictAllConnections();
            SendBird.reconnectWS(currentUser.getUserId(), isResumingToConnect, isFromOnError);

            return true;
        }

        return false;
    }

    /**
     * Registers a ChannelHandler to handle channel events.
     *
     * @param identifier An identifier to differentiate ChannelHandlers.
     * @param handler {@link ChannelHandler}
     */

    public static void addChannelHandler(String identifier, ChannelHandler handler) {
        // A null or empty identifier, or a null handler, is ignored silently.
        if (identifier == null || identifier.length() == 0 || handler == null) {
            return;
        }

        getInstance().mChannelHandlers.put(identifier, handler);
    }

    /**
     * Removes a registered ChannelHandler.
     *
     * @param identifier A string value to identify a registered ChannelHandler.
     * @return  the removed ChannelHandler
     */

    public static ChannelHandler removeChannelHandler(String identifier) {
        // Returns null for an invalid identifier, and also when nothing was registered under it.
        if (identifier == null || identifier.length() == 0) {
            return null;
        }

        return getInstance().mChannelHandlers.remove(identifier);
    }

    /**
     * Registers a ConnectionHandler to handle connection status.
     *
     * @param identifier An identifier to differentiate ConnectionHandler.
     * @param handler {@link ConnectionHandler}
     */

    public static void addConnectionHandler(String identifier, SendBird.ConnectionHandler handler) {
        if (identifier == null || identifier.length() == 0 || handler == null) {
            return;
        }

        getInstance().mConnectionHandlers.put(identifier, handler);
    }

    /**
     * Runs after a reconnect's login succeeds, or after a resume that found the socket still open.
     * It re-enters previously entered open channels, then reports success or failure to all three
     * listener groups.
     */
    private static void reconnected() {
        final SendBird instance = getInstance();

        final Collection<OpenChannel> enteredChannels = OpenChannel.getEnteredChannels();

        // 이전에 진입한 오픈채널로 다시 enter.
        Logger.d("[SendBird] reconnected()");

        // While backgrounded no channel is re-entered and the reconnect counts as a success; the
        // entered list is kept as it was.
        if (enteredChannels.size() > 0 && !isAppBackground()) {

            AtomicBoolean errOnEnter = tryToEnterEnteredOpenChannels(enteredChannels);

            // Only an interrupt while waiting sets this flag. A channel whose enter fails is just
            // dropped from the entered list, and the reconnect still succeeds.
            if (errOnEnter.get() == true) {
                Logger.d("Error on enter: true");

                // Keeps local data, so a later reconnect can still use the current user and
                // session.
                SendBird.disconnect(false, false, null);

                reconnectFailed();
                if (instance.mReconnectingFromOnError) {
                    synchronized (instance.mReconnectingLock) {
                        instance.mReconnectingFromOnError = false;
                    }
                }
                // Runs after the public failure callback and after the error flag is cleared, so
                // the flag already reads false while ready handlers are released.
                ConnectionManager.errorAllReadyHandlers(true);

                reconnectFailedForNetworkHandler();
            } else {
                Logger.d("Error on enter: false");

                reconnectSucceeded();
                if (instance.mReconnectingFromOnError) {
                    synchronized (instance.mReconnectingLock) {
                        instance.mReconnectingFromOnError = false;
                    }
                    reconnectSucceededFromOnErrorForNetworkHandler();
                } else {
                    // A reconnect that did not come from an error releases ready handlers here.
                    // One from an error notifies the local network listeners instead.
                    ConnectionManager.processAllReadyHandlers(true, null);
                }
            }
        } else {
            Logger.d("No open channels to enter.");

            reconnectSucceeded();
            if (instance.mReconnectingFromOnError) {
                synchronized (instance.mReconnectingLock) {
                    instance.mReconnectingFromOnError = false;
                }
                reconnectSucceededFromOnErrorForNetworkHandler();
            } else {
                ConnectionManager.processAllReadyHandlers(true, null);
            }
        }
    }

    /**
     * Blocks the calling thread until every enter callback has returned, then removes the channels
     * that failed. Failed URLs are only recorded while the callbacks are in progress, so the
     * entered list does not change while it is being iterated.
     */
    private static AtomicBoolean tryToEnterEnteredOpenChannels(Collection<OpenChannel> enteredChannels) {
        AtomicBoolean errOnEnter = new AtomicBoolean(false);

        Logger.d("Enter open channels: " + enteredChannels.size());

        // Sized from the collection passed in, but the loop below iterates a fresh call to
        // getEnteredChannels; await returns only once the counts match.
        final CountDownLatch latch = new CountDownLatch(enteredChannels.size());

        final ArrayList<String> openChannelUrlsOnError = new ArrayList<>();

        for (final OpenChannel channel : OpenChannel.getEnteredChannels()) {
            channel.enter(false, new OpenChannel.OpenChannelEnterHandler() {
                @Override
                public void onResult(SendBirdException e) {
                    if (e != null) {
                        Logger.d("enter() => error: " + e.getCode());

                        String channelUrl = channel.getUrl();
                        if (channelUrl != null && channelUrl.length() > 0) {
                            openChannelUrlsOnError.add(channelUrl);
                        }
                    }

                    latch.countDown();
                }
            });
        }

        try {
            // Has no timeout, so a channel whose enter never answers blocks this thread
            // indefinitely.
            latch.await();
        } catch (InterruptedException e) {
            errOnEnter.set(true);
        }

        if (openChannelUrlsOnError.size() > 0) {
            // 입장에 실패한 채널은 입장 목록에서 제거한다.
            for (String channelUrl : openChannelUrlsOnError) {
                OpenChannel.removeChannelFromEntered(channelUrl);
            }
        }

        return errOnEnter;
    }

    /**
     * Posts only if handlers exist when this is called. Whether the app is in the background is
     * checked again on the dispatch thread, so a callback posted just before backgrounding is
     * skipped.
     */
    private static void reconnectStarted() {
        final SendBird instance = getInstance();

        Logger.d("[SendBird] reconnectStarted()");

        if (instance.mConnectionHandlers.size() > 0) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if(!isAppBackground()) {
                        for (ConnectionHandler handler : instance.mConnectionHandlers.values()) {
                            if (handler != null) {
                                handler.onReconnectStarted();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears mReconnecting before notifying, so listeners that query getConnectionState no longer
     * see CONNECTING from this flag.
     */
    private static void reconnectSucceeded() {
        final SendBird instance = getInstance();

        Logger.d("[SendBird] reconnectSucceeded()");

        synchronized (instance.mReconnectingLock) {
            instance.mReconnecting = false;
        }

        if (instance.mConnectionHandlers.size() > 0) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if(!isAppBackground()) {
                        for (ConnectionHandler handler : instance.mConnectionHandlers.values()) {
                            if (handler != null) {
                                handler.onReconnectSucceeded();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Also clears mReconnecting first, so the state can fall back to CLOSED once the socket has
     * been dropped.
     */
    private static void reconnectFailed() {
        final SendBird instance = getInstance();

        Logger.d("[SendBird] reconnectFailed()");

        synchronized (instance.mReconnectingLock) {
            instance.mReconnecting = false;
        }

        if (instance.mConnectionHandlers.size() > 0) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if(!isAppBackground()) {
                        for (ConnectionHandler handler : instance.mConnectionHandlers.values()) {
                            if (handler != null) {
                                handler.onReconnectFailed();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Read under the same lock that writes the flag.
     */
    boolean isReconnectingFromOnError() {
        synchronized (this.mReconnectingLock) {
            return mReconnectingFromOnError;
        }
    }


    /**
     * The flag makes the unexpected-disconnect signal fire once per error cycle, even though each
     * failed attempt calls this again. Success or failure clears the flag, so the next cycle can
     * signal again.
     */
    private static void reconnectStartedFromOnErrorForNetworkHandler() {
        final SendBird instance = getInstance();

        if (instance.mReconnectStartedFromOnError == false) {
            synchronized (instance.mReconnectingLock) {
                instance.mReconnectStartedFromOnError = true;
            }

            if (instance.mLocalNetworkHandlers.size() > 0) {
                SendBird.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isAppBackground()) {
                            for (LocalNetworkHandler handler : instance.mLocalNetworkHandlers.values()) {
                                if (handler != null) {
                                    handler.onLocalUnexpectedDisconnect();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the once-per-cycle flag, so the next error can raise the unexpected-disconnect signal
     * again.
     */
    private static void reconnectSucceededFromOnErrorForNetworkHandler() {
        final SendBird instance = getInstance();

        Logger.d("[SendBird] reconnectSucceededFromOnErrorForNetworkHandler()");

        synchronized (instance.mReconnectingLock) {
            instance.mReconnectStartedFromOnError = false;
        }

        if (instance.mLocalNetworkHandlers.size() > 0) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if(!isAppBackground()) {
                        for (LocalNetworkHandler handler : instance.mLocalNetworkHandlers.values()) {
                            if (handler != null) {
                                handler.onLocalReconnected();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Also clears the flag, so a later error cycle starts with a fresh unexpected-disconnect
     * signal.
     */
    private static void reconnectFailedForNetworkHandler() {
        final SendBird instance = getInstance();

        Logger.d("[SendBird] reconnectFailedForNetworkHandler()");

        synchronized (instance.mReconnectingLock) {
            instance.mReconnectStartedFromOnError = false;
        }

        if (instance.mLocalNetworkHandlers.size() > 0) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if(!isAppBackground()) {
                        for (LocalNetworkHandler handler : instance.mLocalNetworkHandlers.values()) {
                            if (handler != null) {
                                handler.onLocalReconnectFailed();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A null handler is ignored. The set drops duplicate objects, so a handler passed to connect
     * twice hears the result once.
     */
    private static void addConnectHandler(ConnectHandler handler) {
        if (handler != null) {
            SendBird instance = getInstance();

            synchronized (instance.mConnectHandlers) {
                instance.mConnectHandlers.add(handler);
            }
        }
    }

    /**
     * Copies and empties the set under its lock, then calls handlers outside it. A handler added
     * during the callbacks waits for the next round. The ready handlers are released even when no
     * connect handler was waiting.
     */
    private static void processAllConnectHandlers(final SendBirdException e) {
        final SendBird instance = getInstance();

        final LinkedHashSet<ConnectHandler> tempConnectHandlers;

        synchronized (instance.mConnectHandlers) {
            if (instance.mConnectHandlers.size() > 0) {
                tempConnectHandlers = new LinkedHashSet<>(instance.mConnectHandlers);

                instance.mConnectHandlers.clear();
            } else {
                tempConnectHandlers = null;
            }
        }

        if (tempConnectHandlers != null) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (ConnectHandler handler : tempConnectHandlers) {
                        if (e != null) {
                            handler.onConnected(null, e);
                        } else {
                            // The user is read when the runnable runs, not when the result
                            // arrived, so a disconnect in between would deliver null.
                            handler.onConnected(SendBird.getCurrentUser(), null);
                        }
                    }
                }
            });
        }

        ConnectionManager.processAllReadyHandlers(false, e);
    }

    /**
     * Synchronized on the class. Each call is one attempt in a backoff cycle: it updates the flags
     * and count, fails the cycle once the limit is passed, otherwise schedules a socket rebuild
     * after mReconnectDelay, then grows the delay for the next call.
     */
    private static synchronized void reconnectWS(final String userId, boolean isResumingToConnect, boolean isFromOnError) {
        final SendBird instance = getInstance();

        // Setting mReconnecting makes getConnectionState report CONNECTING, and _connect sees it,
        // for the whole life of the cycle.
        synchronized (instance.mReconnectingLock) {
            instance.mReconnecting = true;

            instance.mReconnectingFromOnError = isFromOnError;
        }

        // The cap is applied before the timer is built. With defaults the delays run 0, 3000,
        // 6000, 12000 and 24000 ms; the stored 48000 would be cut back to 24000 if a sixth attempt
        // were allowed.
        instance.mReconnectDelay = Math.min(instance.mReconnectDelay, (int) (instance.mReconnectParams.mMaxInterval * 1000.0f));
        instance.mReconnectCount++;

        if (instance.mReconnectingFromOnError) {
            reconnectStartedFromOnErrorForNetworkHandler();
        }

        // Only the first attempt of a cycle may fire onReconnectStarted, and only if the caller
        // was not already in a cycle.
        if (instance.mReconnectCount == 1) {
            if (isResumingToConnect) {
                Logger.d("Reconnect Started.");
                reconnectStarted();
            }
        }

        // With the default retry count of 5, the sixth call ends the cycle: the socket is dropped
        // with local data kept, and every listener group hears of the failure.
        if (instance.mReconnectParams.mRetryCount >= 0 && instance.mReconnectCount > instance.mReconnectParams.mRetryCount) {
            Logger.d("Reconnect Failed.");
            SendBird.disconnect(false, false, null);

            reconnectFailed();
            synchronized (instance.mReconnectingLock) {
                instance.mReconnectingFromOnError = false;
            }
            ConnectionManager.errorAllReadyHandlers(true);

            reconnectFailedForNetworkHandler();
        } else {
            // Set Reconnect timer.
            synchronized (instance.mReconnectTimerLock) {
                // If a timer is already pending, this call adds no attempt. The count and delay
                // still advance, so overlapping calls use up retries faster.
                if (instance.mReconnectTimer == null) {
                    // A zero delay also uses a zero tick interval, so the first attempt of a cycle
                    // starts at once.
                    instance.mReconnectTimer = new CountDownTimer(instance.mReconnectDelay, (instance.mReconnectDelay == 0) ? 0 : 1000);
                    instance.mReconnectTimer.setEventHandler(new CountDownTimer.CountDownTimerEventHandler() {
                        @Override
                        public void onTimeout() {
                            // Clears the field before building the socket, so an error from the
                            // new socket can schedule the next attempt.
                            synchronized (instance.mReconnectTimerLock) {
                                instance.mReconnectTimer = null;
                            }

                            Logger.d("ReconnectTimer timeout. Try to reconnect...");

                            // The old client is disconnected and replaced under its lock, so no
                            // other path holds a reference to a half-closed client.
                            synchronized (instance.mWSClientLock) {
                                if (instance.mWSClient != null) {
                                    instance.mWSClient.disconnect();
                                    instance.mWSClient = null;
                                }

                                instance.mWSClient = new WSClient();
                                instance.mWSClient.setEventHandler(new WSClient.WSClientHandler() {
                                    @Override
                                    public void onReady() {
                                        Logger.d("WS Ready.");

                                        // The client is created and initWebSocket is called first;
                                        // connect runs only once the socket reports ready.
                                        if (instance.mWSClient != null) {
                                            instance.mWSClient.connect();
                                        }
                                    }

                                    @Override
                                    public void onOpen() {
                                        Logger.d("WS Open.");
                                        synchronized (instance.mLoginTimerLock) {
                                            // Waits up to 10 seconds for the LOGI reply. The LOGI
                                            // branch of messageReceived stops the timer early, and
                                            // onStop then decides the outcome.
                                            instance.mLoginTimer = new CountDownTimer(10000, 100);
                                            instance.mLoginTimer.setEventHandler(new CountDownTimer.CountDownTimerEventHandler() {
                                                private boolean timeout;

                                                @Override
                                                public void onTimeout() {
                                                    timeout = true;
                                                }

                                                @Override
                                                public void onStop() {
                                                    boolean hasLoginExError;
                                                    synchronized (instance.mLoginTimerLock) {
                                                        hasLoginExError = instance.mLoginException != null;
                                                    }

                                                    // A login timeout or a login error on reconnect ends
                                                    // the whole cycle: no further retry is scheduled, and
                                                    // every kind of listener is told of the failure.
                                                    if (timeout || hasLoginExError) {
                                                        // Unlike a socket error, a login failure during
                                                        // reconnect schedules no new attempt.
                                                        Logger.d("Reconnect login timer failed.");

                                                        SendBird.disconnect(false, false, null);

                                                        // 재접속 실패
                                                        reconnectFailed();
                                                        synchronized (instance.mReconnectingLock) {
                                                            instance.mReconnectingFromOnError = false;
                                                        }
                                                        ConnectionManager.errorAllReadyHandlers(true);

                                                        reconnectFailedForNetworkHandler();
                                                    } else {
                                                        Logger.d("Reconnect login timer succeeded.");
                                                        // A login success resets the backoff, so the next
                                                        // cycle starts again from a zero delay.
                                                        instance.mReconnectDelay = 0;
                                                        instance.mReconnectCount = 0;

                                                        // fully connected circumstance
                                                        reconnected();
                                                    }

                                                    // Clearing the field makes any LOGI that arrives
                                                    // late fall outside the login branch.
                                                    synchronized (instance.mLoginTimerLock) {
                                                        instance.mLoginTimer = null;
                                                    }
                                                }

                                                @Override
                                                public void onStart() {

                                                }

                                                @Override
                                                public void onCancel() {
                                                    Logger.d("Reconnect login timer canceled.");

                                                    synchronized (instance.mLoginTimerLock) {
                                                        instance.mLoginTimer = null;
                                                    }
                                                }

                                                @Override
                                                public void onTick(int msec, int delay) {

                                                }
                                            });
                                            instance.mLoginTimer.start();
                                        }
                                    }

                                    @Override
                                    public void onClose() {
                                        // Clears both flags so getConnectionState can report
                                        // CLOSED after the socket closes. The cycle is not failed
                                        // here, and the count is kept.
                                        Logger.d("WS onClose.");

                                        synchronized (instance.mReconnectingLock) {
                                            instance.mReconnecting = false;
                                            instance.mReconnectingFromOnError = false;
                                        }
                                    }

                                    @Override
                                    public void onMessage(String rawCommand) {
                                        Logger.d("WS onMessage: " + rawCommand);
                                        instance.messageReceived(rawCommand);
                                    }

                                    // A socket error during reconnect cancels pending API
                                    // requests, releases ready handlers with an error, and tries
                                    // again. isFromOnError is true, and the positive count keeps
                                    // onReconnectStarted from firing again.
                                    @Override
                                    public void onError(SendBirdException e) {
                                        Logger.d("WS onError.");
                                        Logger.d(e);

                                        synchronized (instance.mReconnectingLock) {
                                            instance.mReconnecting = false;
                                            instance.mReconnectingFromOnError = false;
                                        }

                                        APIClient.getInstance().cancelAllRequests();
                                        APIClient.getInstance().evictAllConnections();

                                        ConnectionManager.errorAllReadyHandlers(true);

                                        SendBird.reconnectWS(userId, (instance.mReconnectCount == 0) ? true : false, true);
                                    }

                                });
                            }

                            // No access token is sent: a reconnect relies on the session kept from
                            // the last login.
                            if (instance.mWSClient != null) {
                                instance.mWSClient.initWebSocket(userId, null);
                            }
                        }

                        @Override
                        public void onTick(int msec, int delay) {
                            Logger.d("ReconnectTimer Tick: " + (msec - delay));
                        }

                        @Override
                        public void onStart() {
                            Logger.d("ReconnectTimer start.");
                        }

                        @Override
                        public void onCancel() {
                            synchronized (instance.mReconnectTimerLock) {
                                instance.mReconnectTimer = null;
                            }

                            Logger.d("ReconnectTimer cancel.");
                        }

                        @Override
                        public void onStop() {
                            synchronized (instance.mReconnectTimerLock) {
                                instance.mReconnectTimer = null;
                            }

                            Logger.d("ReconnectTimer stop.");
                        }
                    });
                    instance.mReconnectTimer.start();
                } else {
                    Logger.d("Reconnecting is in progress.");
                }
            }

            // Updated after scheduling, so the delay set here applies to the next call. After a
            // zero first delay it becomes 3000 ms and then doubles each call.
            if (instance.mReconnectDelay == 0) {
                instance.mReconnectDelay = (int) (instance.mReconnectParams.mInterval * 1000.0f);
            } else {
                instance.mReconnectDelay *= instance.mReconnectParams.mMultiplier;
            }
        }
    }

    /**
     * Opens a new socket for a first login. The connecting flag is set first; the login timer
     * decides the outcome and ends with processAllConnectHandlers. A socket error either fails the
     * connect or starts a reconnect cycle, depending on whether a user is already known.
     */
    private static void connectWS(final String userId, String accessToken, final ConnectHandler handler) {
        final SendBird instance = getInstance();

        // Set before the socket exists, so getConnectionState reports CONNECTING and a second
        // _connect call joins this attempt.
        synchronized (instance.mConnectingLock) {
            instance.mConnecting = true;
        }

        // Any earlier client is closed and dropped under the lock before the replacement is
        // installed.
        synchronized (instance.mWSClientLock) {
            if (instance.mWSClient != null) {
                instance.mWSClient.disconnect();
                instance.mWSClient = null;
            }

            instance.mWSClient = new WSClient();
            instance.mWSClient.setEventHandler(new WSClient.WSClientHandler() {
                @Override
                public void onReady() {
                    Logger.d("WS Ready.");

                    if (instance.mWSClient != null) {
                        instance.mWSClient.connect();
                    }
                }

                @Override
                public void onOpen() {
                    Logger.d("WS Open.");
                    synchronized (instance.mLoginTimerLock) {
                        // The same 10-second login window as reconnect. The LOGI reply stops the
                        // timer early, and the timeout flag tells an expired wait apart from a
                        // reply.
                        instance.mLoginTimer = new CountDownTimer(10000, 100);
                        instance.mLoginTimer.setEventHandler(new CountDownTimer.CountDownTimerEventHandler() {
                            private boolean timeout;

                            @Override
                            public void onTimeout() {
                                timeout = true;
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onCancel() {
                                Logger.d("Connect login timer canceled.");

                                synchronized (instance.mLoginTimerLock) {
                                    instance.mLoginTimer = null;
                                }
                            }

                            @Override
                            public void onTick(int msec, int delay) {

                            }

                            // A timeout takes precedence over a login error, and either one clears
                            // local data, so the user set by an earlier LOGI does not survive. The
                            // error message and code are copied out under the login lock.
                            @Override
                            public void onStop() {
                                String loginExMsg = "";
                                int loginExCode = 0;
                                boolean hasLoginExError = false;

                                synchronized (instance.mLoginTimerLock) {
                                    hasLoginExError = instance.mLoginException != null;
                                    if (hasLoginExError) {
                                        loginExMsg = instance.mLoginException.getMessage();
                                        loginExCode = instance.mLoginException.getCode();
                                    }
                                }

                                // Code 800190 marks a login timeout. The connecting flag is
                                // cleared before handlers are called, so they do not see
                                // CONNECTING.
                                if (timeout) {
                                    Logger.d("Connect login timer failed.");

                                    SendBird.disconnect(true, false, null);

                                    synchronized (instance.mConnectingLock) {
                                        instance.mConnecting = false;
                                    }

                                    SendBird.processAllConnectHandlers(new SendBirdException("Login timeout.", 800190));
                                } else if (hasLoginExError){
                                    Logger.d("Connect login failed.");

                                    SendBird.disconnect(true, false, null);

                                    synchronized (instance.mConnectingLock) {
                                        instance.mConnecting = false;
                                    }

                                    SendBird.processAllConnectHandlers(new SendBirdException(loginExMsg, loginExCode));
                                } else {
                                    Logger.d("Connect login timer succeeded.");
                                    // A successful connect resets the backoff and starts the
                                    // global typing timer before the handlers hear of it.
                                    instance.mReconnectDelay = 0;
                                    instance.mReconnectCount = 0;

                                    instance.startGlobalTimer();

                                    // Cleared before the handlers run, so getConnectionState reads
                                    // the socket state instead of CONNECTING.
                                    synchronized (instance.mConnectingLock) {
                                        instance.mConnecting = false;
                                    }

                                    SendBird.processAllConnectHandlers(null);
                                }

                                synchronized (instance.mLoginTimerLock) {
                                    instance.mLoginTimer = null;
                                }
                            }
                        });
                        instance.mLoginTimer.start();

                        // Cleared after the timer starts but still under the login lock. The LOGI
                        // branch takes this lock too, so a reply cannot be recorded before the old
                        // exception is cleared.
                        instance.mLoginException = null;
                    }
                }

                @Override
                public void onClose() {
                    Logger.d("WS Close.");

                    // Only the connect flag is cleared; waiting handlers are answered by the login
                    // timer or by onError.
                    synchronized (instance.mConnectingLock) {
                        instance.mConnecting = false;
                    }
                }

                @Override
                public void onMessage(String rawCommand) {
                    Logger.d("WS Received: " + rawCommand);
                    instance.messageReceived(rawCommand);
                }

                @Override
                public void onError(SendBirdException e) {
                    Logger.d("WS Error.");
                    Logger.d(e);

                    User currentUser = SendBird.getCurrentUser();

                    // With no user yet known, the first login has failed: local data is cleared
                    // and every waiting handler gets the socket error.
                    if (currentUser == null) {
                        SendBird.disconnect(true, false, null);

                        synchronized (instance.mConnectingLock) {
                            instance.mConnecting = false;
                        }

                        SendBird.processAllConnectHandlers(e);
                    } else {
                        /*
                         * 이미 세션이 연결 되어있을 때 연결 실패하는 경우.
                         * 연결 에러시 계속 재접속 시도를 한다.
                         */
                        APIClient.getInstance().cancelAllRequests();
                        // With a user known, the connection dropped after a login. Waiting
                        // handlers still receive the error, then a reconnect cycle begins, marked
                        // as coming from an error.
                        APIClient.getInstance().evictAllConnections();

                        SendBird.processAllConnectHandlers(e);
                        // Ready handlers are released with false here, while the paths that fail a
                        // reconnect pass true.
                        ConnectionManager.errorAllReadyHandlers(false);

                        // Try to reconnect...
                        SendBird.reconnectWS(userId, (instance.mReconnectCount == 0) ? true : false, true);
                    }
                }
            });
        }

        // Called outside the lock. The null check covers a disconnect that ran in between and
        // dropped the client.
        if (instance.mWSClient != null) {
            instance.mWSClient.initWebSocket(userId, accessToken);
        }
    }

    /**
     * Disconnects from Sendbird server.
     *
     * @param handler {@link DisconnectHandler}
     */

    public static void disconnect(final DisconnectHandler handler) {
        // Public form: always clears local data and cancels any connect in progress.
        disconnect(true, true, handler);
    }

    /**
     * Synchronized on the class. clearLocalData also drops the user, session keys, ack timers,
     * unread totals and channel caches. doCancelConnection fails waiting connect handlers, but
     * only when the socket is still connecting. Backoff counters are always reset.
     */
    static synchronized void disconnect(boolean clearLocalData, boolean doCancelConnection, final DisconnectHandler handler) {
        Logger.d("Disconnect.");

        SendBird instance = getInstance();

        // Handlers are answered before the socket is torn down, while the state is still
        // CONNECTING; once the client is null the check could no longer tell.
        if (doCancelConnection) {
            if (instance.mWSClient != null && instance.mWSClient.getConnectionState() == ConnectionState.CONNECTING) {
                processAllConnectHandlers(new SendBirdException("Connection has been canceled.", 800102));
            }
        }

        // Any disconnect ends the current reconnect cycle, so the next reconnect starts from
        // attempt 1 with no delay.
        instance.mReconnectDelay = 0;
        instance.mReconnectCount = 0;

        // Cancelling the login timer means no onStop runs later to report the abandoned attempt.
        synchronized (instance.mLoginTimerLock) {
            if (instance.mLoginTimer != null) {
                instance.mLoginTimer.cancel();
                instance.mLoginTimer = null;
            }
        }

        // Cancelling the pending timer stops a scheduled rebuild from reopening the socket after
        // this disconnect.
        synchronized (instance.mReconnectTimerLock) {
            if (instance.mReconnectTimer != null) {
                instance.mReconnectTimer.cancel();
                instance.mReconnectTimer = null;
            }
        }

        synchronized (instance.mWSClientLock) {
            if (instance.mWSClient != null) {
                instance.mWSClient.disconnect();
                instance.mWSClient = null;
            }
        }

        // Both flags are cleared last, so getConnectionState turns CLOSED only after the timers
        // and the client are gone.
        synchronized (instance.mConnectingLock) {
            instance.mConnecting = false;
        }

        synchronized (instance.mReconnectingLock) {
            instance.mReconnecting = false;
            instance.mReconnectingFromOnError = false;
        }

        if (clearLocalData) {
            Logger.d("Clear local data.");

            synchronized (instance.mGlobalTimerLock) {
                if (instance.mGlobalTimer != null) {
                    instance.mGlobalTimer.cancel();
                    instance.mGlobalTimer = null;
                }
            }

            synchronized (instance.mAckStateMapLock) {
                // Every pending ack timer is cancelled before the map is cleared, so no timeout
                // error fires for commands sent in the ended session.
                for (HashMap<String, Object> state : instance.mAckStateMap.values()) {
                    CountDownTimer timer = (CountDownTimer) state.get("timer");
                    if (timer != null) {
                        timer.cancel();
                    }
                }

                instance.mAckStateMap.clear();
            }

            // With the user gone, reconnect returns false until the next connect.
            if (instance.mCurrentUser != null) {
                instance.mCurrentUser = null;
            }

            // Resets totals to zero and the timestamp to 0, so the first snapshot of the next
            // session is accepted.
            instance.mSubscribedUnreadMessageCount.init();

            APIClient.getInstance().cancelAllRequests();
            APIClient.getInstance().setSessionKey("");
            APIClient.getInstance().setEKey("");

            OpenChannel.clearEnteredChannels();
            OpenChannel.clearCache();
            GroupChannel.clearCache();

            instance.mLastConnectedAt = 0;
        }

        // The handler is posted after all teardown, so it observes the CLOSED state.
        if (handler != null) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    handler.onDisconnected();
                }
            });
        }
    }

    /**
     * Get the current logged-in user.
     *
     * @return {@link User} the current logged-in user.
     */

    public static User getCurrentUser() {
        // Null before the first successful LOGI and after any full disconnect.
        return getInstance().mCurrentUser;
    }

    /**
     * Registers push notification token for the current session user.
     *
     * @param token a push token string
     * @param handler the handler to handle push token registration result.
     */

    public static void registerPushTokenForCurrentUser(final String token, final RegisterPushTokenWithStatusHandler handler) {
        registerPushTokenForCurrentUser(token, false, handler);
    }

    public interface RegisterPushTokenWithStatusHandler {
        /**
         * 디바이스 토큰 등록이 완료되었음을 알리는 콜백.
         *
         * @param status {@link PushTokenRegistrationStatus}
         * @param e 에러. token이 성공적으로 등록된 경우 null.
         */
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    /**
     * Registers push notification token for the current session user.
     *
     * @param token a push token string
     * @param isUnique the token will be registered as unique token if isUnique is true
     * @param handler the handler to handle push token registration result.
     */

    public static void registerPushTokenForCurrentUser(final String token, boolean isUnique, final RegisterPushTokenWithStatusHandler handler) {
        // A null token fails with code 800110. With no user logged in, the token is kept and
        // PENDING is reported. Otherwise APIClient registers it and the outcome is reported as
        // SUCCESS or ERROR.
        if (token == null) {
            if (handler != null) {
                SendBird.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.onRegistered(PushTokenRegistrationStatus.ERROR, new
                            SendBirdException
                            ("Invalid arguments.", 800110));
                    }
                });
            }
        } else if (SendBird.getCurrentUser() == null) {
            getInstance().mPushToken = token;

            if (handler != null) {
                SendBird.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.onRegistered(PushTokenRegistrationStatus.PENDING, null);
                    }
                });
            }
        } else {
            APIClient.getInstance().registerPushToken(token, isUnique, new APIClient
                .APIClientHandler() {
                @Override
                public void onResult(JsonElement json, SendBirdException e) {
                    if (e != null) {
                        if (handler != null) {
                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    handler.onRegistered(PushTokenRegistrationStatus.ERROR, e);
                                }
                            });
                        }
                    } else {
                        if (handler != null) {
                            // The kept token is cleared only in the success branch that has a
                            // handler.
                            getInstance().mPushToken = null;

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    handler
                                            .onRegistered(PushTokenRegistrationStatus.SUCCESS,
                                                    null);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Entry point for every frame from the socket. Unread totals are updated first. A frame with a
     * request ID completes its pending ack; any other frame is dispatched by command name, and all
     * but LOGI are dropped while the app is in the background.
     */
    private void messageReceived(String rawMessage) {
        final Command command = new Command(rawMessage);

        Logger.d("messageReceived() => " + command.getRequestId() + ":" + command.getCommand() + ":" + command.getPayload());

        // Runs before the ack lookup and the background filter, so totals stay current even for
        // frames that are then dropped.
        processSubscribedUnreadMessageCount(command);

        if (command.hasRequestId()) {
            // Replies whose ack entry is gone, for example removed when the ack timer stopped, are
            // dropped without any further processing.
            HashMap<String, Object> ackInfo = this.getAckInfo(command.getRequestId());

            if (ackInfo == null) {
                return;
            }

            CountDownTimer ackTimer = (CountDownTimer) ackInfo.get("timer");
            final Command.SendCommandHandler ackHandler = (Command.SendCommandHandler) ackInfo.get("handler");

            if (ackTimer != null) {
                // Stopping the timer makes its onStop remove the entry, so the same request ID
                // cannot be completed twice.
                ackTimer.stop();
            }

            if (ackHandler != null) {
                // The ack handler is called directly on the thread that delivered the frame, not
                // through runOnUIThread.
                switch (command.getCommand()) {
                    case "MESG":
                    case "FILE": {
                        BaseMessage message;
                        Sender sender;

                        if (command.getCommand().equals("MESG")) {
                            message = new UserMessage(command.getJsonElement());

                            ((UserMessage)message).mRequestState =  UserMessage.RequestState.SUCCEEDED;

                            sender = ((UserMessage) message).mSender;
                        } else {
                            message = new FileMessage(command.getJsonElement());

                            ((FileMessage)message).mRequestState =  FileMessage.RequestState.SUCCEEDED;

                            sender = ((FileMessage)message).mSender;
                        }

                        // A sent message carries the sender's latest profile, so the current
                        // user's properties are refreshed from it.
                        if (sender != null && mCurrentUser != null && sender.getUserId().equals(mCurrentUser.getUserId())) {
                            mCurrentUser.updatePropertiesByUser(sender);
                        }

                        final BaseMessage msg = message;
                        // For a sent group message the channel's last message is set and channel
                        // handlers get onChannelChanged. This is separate from the ack callback
                        // below and runs only if getChannel succeeds.
                        if (message.isGroupChannel()) {
                            final String channelUrl = message.getChannelUrl();

                            GroupChannel.getChannel(channelUrl, new GroupChannel.GroupChannelGetHandler() {
                                @Override
                                public void onResult(final GroupChannel channel, SendBirdException e) {
                                    if (e == null) {
                                        channel.setLastMessage(msg);
                                        SendBird.runOnUIThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                                    handler.onChannelChanged(channel);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        ackHandler.onResult(command, null);
                        break;
                    }
                    // An error reply turns the payload's code and message fields into the
                    // exception passed to the waiting handler; both fields are expected to be
                    // present.
                    case "EROR": {
                        JsonObject jsonObject = command.getJsonElement().getAsJsonObject();
                        int code = jsonObject.get("code").getAsInt();
                        String message = jsonObject.get("message").getAsString();
                        ackHandler.onResult(command, new SendBirdException(message, code));
                        break;
                    }
                    // Any other reply type completes the ack with no error.
                    default: {
                        ackHandler.onResult(command, null);
                        break;
                    }
                }
            }
        } else {
            // Server pushes that arrive while the app is in the background are not delivered to
            // listeners. Only LOGI passes, so a login can finish in the background.
            if (isAppBackground()) {
                if (!command.getCommand().equals("LOGI")) {
                    Logger.d("[ignored] messageReceived() => " + command.getRequestId() + ":" + command.getCommand() + ":" + command.getPayload());
                    return;
                }
            }

            // Dispatches pushes by command name. Messages, edits, deletes and reads update channel
            // state and call ChannelHandler; USEV and SYEV go to the user and channel event
            // processors; LOGI completes a login.
            switch (command.getCommand()) {
                case "MESG":
                case "FILE":
                case "ADMM":
                case "BRDM": {
                    BaseMessage message;
                    switch (command.getCommand()) {
                        case "MESG": {
                            message = new UserMessage(command.getJsonElement());
                            ((UserMessage)message).mRequestState =  UserMessage.RequestState.SUCCEEDED;
                            break;
                        }

                        case "FILE": {
                            message = new FileMessage(command.getJsonElement());
                            ((FileMessage)message).mRequestState =  FileMessage.RequestState.SUCCEEDED;
                            break;
                        }

                        case "ADMM":
                        case "BRDM":
                            message = new AdminMessage(command.getJsonElement());
                            break;
                        default: {
                            Logger.d("Discard a command: " + command.getCommand());
                            return;
                        }
                    }

                    final BaseMessage msg = message;

                    // Group messages take one of two paths. A cached channel is updated as a
                    // whole; an uncached channel is fetched without being cached and gets only
                    // limited updates.
                    if (message.isGroupChannel()) {
                        final String channelUrl = message.getChannelUrl();

                        if (GroupChannel.sCachedChannels.containsKey(channelUrl)) {
                            GroupChannel.getChannel(message.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                                @Override
                                public void onResult(final GroupChannel channel, SendBirdException e) {
                                    if (e != null) {
                                        Logger.d("Discard a command.");
                                        return;
                                    }

                                    // A new message makes a hidden channel visible again before
                                    // any listener is called.
                                    channel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);

                                    Sender sender = null;

                                    if (msg instanceof UserMessage) {
                                        sender = ((UserMessage)msg).mSender;
                                    } else if (msg instanceof FileMessage) {
                                        sender = ((FileMessage)msg).mSender;
                                    }

                                    boolean isMentionReceived = msg.isMentionedFromSomeoneToMe(sender);

                                    // Excluded messages are silent admin messages, video chat
                                    // signal messages, and stale ones. Example: last message at
                                    // 1000, incoming at 900, and the channel not yet updated this
                                    // session, so it is excluded. Once mHasBeenUpdated is true,
                                    // ordering is no longer checked.
                                    boolean isMessageExceptForLastMessage = (msg instanceof AdminMessage && ((AdminMessage) msg).isSilent())
                                            || (!channel.mHasBeenUpdated && channel.getLastMessage() != null && channel.getLastMessage().getCreatedAt() >= msg.getCreatedAt())
                                            || VideoChat.isVideoChatSGNLMessage(msg);

                                    boolean callChannelChanged = false;

                                    if (!isMessageExceptForLastMessage) {
                                        channel.setLastMessage(msg);
                                        callChannelChanged = true;
                                        // The unread count grows for any message not sent by the
                                        // current user, including admin messages, which have no
                                        // sender. If no user is logged in, a message that has a
                                        // sender does not count.
                                        if (sender == null || (SendBird.getCurrentUser() != null && !sender.getUserId().equals(SendBird.getCurrentUser().getUserId()))) {
                                            channel.setUnreadMessageCount(channel.getUnreadMessageCount() + 1);
                                        }

                                        if (isMentionReceived) {
                                            channel.setUnreadMentionCount(channel.getUnreadMentionCount() + 1);

                                        }
                                        // Marks the channel as updated this session, so the stale
                                        // check above no longer applies to later messages.
                                        channel.mHasBeenUpdated = true;
                                    }

                                    // The cached member entry for the sender takes the profile
                                    // carried in the message.
                                    if (sender != null && channel.mMemberMap.containsKey(sender.getUserId())) {
                                        channel.mMemberMap.get(sender.getUserId()).updatePropertiesBySender(sender);
                                    }

                                    if (sender != null && mCurrentUser != null && sender.getUserId().equals(mCurrentUser.getUserId())) {
                                        mCurrentUser.updatePropertiesByUser(sender);
                                    }

                                    final boolean paramCallChannelChanged = callChannelChanged;

                                    final boolean paramMentionReceived = isMentionReceived;

                                    // Each handler gets onMessageReceived, then onChannelChanged
                                    // if the last message moved, then onMentionReceived if the
                                    // message mentions the current user.
                                    SendBird.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (ChannelHandler handler : mChannelHandlers.values()) {
                                                handler.onMessageReceived(channel, msg);
                                                if (paramCallChannelChanged) {
                                                    handler.onChannelChanged(channel);
                                                }
                                                if (paramMentionReceived) {
                                                    handler.onMentionReceived(channel, msg);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // The channel is fetched without adding it to the cache, and the
                            // member and user profiles are still refreshed from the sender.
                            GroupChannel.getChannelWithoutCache(channelUrl, new GroupChannel.GroupChannelGetHandler() {
                                @Override
                                public void onResult(final GroupChannel channel, SendBirdException e) {
                                    if (e != null) {
                                        Logger.d("Discard a command.");
                                        return;
                                    }

                                    Sender sender = null;

                                    boolean isMessageExceptForUnreadCount = (msg instanceof AdminMessage && ((AdminMessage) msg).isSilent()) || VideoChat.isVideoChatSGNLMessage(msg);

                                    if (msg instanceof UserMessage) {
                                        sender = ((UserMessage)msg).mSender;
                                    } else if (msg instanceof FileMessage) {
                                        sender = ((FileMessage)msg).mSender;
                                    }

                                    if (sender != null && channel.mMemberMap.containsKey(sender.getUserId())) {
                                        channel.mMemberMap.get(sender.getUserId()).updatePropertiesBySender(sender);
                                    }

                                    if (sender != null && mCurrentUser != null && sender.getUserId().equals(mCurrentUser.getUserId())) {
                                        mCurrentUser.updatePropertiesByUser(sender);
                                    }

                                    boolean isMentionReceived = msg.isMentionedFromSomeoneToMe(sender);

                                    // Only ephemeral channels get their last message and counts
                                    // changed here. Other uncached channels are passed to
                                    // listeners as the server returned them.
                                    if (channel.isEphemeral() && !isMessageExceptForUnreadCount) {
                                        channel.setLastMessage(msg);
                                        if (sender == null || (SendBird.getCurrentUser() != null && !sender.getUserId().equals(SendBird.getCurrentUser().getUserId()))) {
                                            channel.setUnreadMessageCount(channel.getUnreadMessageCount() + 1);
                                        }

                                        if (isMentionReceived) {
                                            channel.setUnreadMentionCount(channel.getUnreadMentionCount() + 1);
                                        }
                                    }

                                    // For uncached channels onChannelChanged depends only on
                                    // whether the message is excluded; this path has no staleness
                                    // check.
                                    final boolean callChannelChanged = !isMessageExceptForUnreadCount;
                                    final boolean paramMentionReceived = isMentionReceived;

                                    SendBird.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (ChannelHandler handler : mChannelHandlers.values()) {
                                                handler.onMessageReceived(channel, msg);
                                                if (callChannelChanged) {
                                                    handler.onChannelChanged(channel);
                                                }
                                                if (paramMentionReceived) {
                                                    handler.onMentionReceived(channel, msg);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        // Open channel messages change no local state. Only handlers of channels
                        // the user has entered get onMessageReceived, while mentions are reported
                        // whether or not the channel was entered.
                        OpenChannel.getChannel(message.getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
                            @Override
                            public void onResult(final OpenChannel channel, SendBirdException e) {
                                if (e != null) {
                                    Logger.d("Discard a command.");
                                    return;
                                }

                                Sender sender = null;

                                if (msg instanceof UserMessage) {
                                    sender = ((UserMessage)msg).mSender;
                                } else if (msg instanceof FileMessage) {
                                    sender = ((FileMessage)msg).mSender;
                                }

                                boolean paramMentionReceived = msg.isMentionedFromSomeoneToMe(sender);

                                SendBird.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (ChannelHandler handler : mChannelHandlers.values()) {
                                            if (OpenChannel.isEnteredChannel(channel.getUrl())) {
                                                handler.onMessageReceived(channel, msg);
                                            }

                                            if (paramMentionReceived) {
                                                handler.onMentionReceived(channel, msg);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }

                    break;
                }

                // Handles edits of user, file and admin messages. An edit may move the last
                // message and may count as a new mention when the current user is added to it.
                case "MEDI": // edit user message
                case "FEDI": // edit file message
                case "AEDI": // edit admin message
                {
                    BaseMessage message;

                    switch (command.getCommand()) {
                        case "MEDI": {
                            message = new UserMessage(command.getJsonElement());
                            ((UserMessage)message).mRequestState =  UserMessage.RequestState.SUCCEEDED;
                            break;
                        }

                        case "FEDI": {
                            message = new FileMessage(command.getJsonElement());
                            ((FileMessage)message).mRequestState =  FileMessage.RequestState.SUCCEEDED;
                            break;
                        }

                        case "AEDI":
                            message = new AdminMessage(command.getJsonElement());
                            break;
                        default: {
                            Logger.d("Discard a command: " + command.getCommand());
                            return;
                        }
                    }

                    final BaseMessage updatedMsg = message;

                    if (message.isGroupChannel()) {
                        final String channelUrl = message.getChannelUrl();
                        // Recorded before getChannel, which may add the channel to the cache, so
                        // the unread mention count is raised only for channels that were cached
                        // beforehand.
                        final boolean isCachedChannel = GroupChannel.sCachedChannels.containsKey(channelUrl);

                        GroupChannel.getChannel(message.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                            @Override
                            public void onResult(GroupChannel channel, SendBirdException e) {
                                if (e != null) {
                                    Logger.d("Discard a command.");
                                    return;
                                }

                                boolean isMentionReceived = false;

                                // mention check start
                                User currentUser = SendBird.getCurrentUser();
                                // Mentions are considered only for messages newer than the current
                                // user's read time, since an edit to a message already read adds
                                // no unread mention.
                                if (currentUser != null && updatedMsg.getCreatedAt() > channel.getMyReadTs()) {
                                    Sender sender = null;
                                    if (updatedMsg instanceof UserMessage) {
                                        sender = ((UserMessage) updatedMsg).mSender;
                                    } else if (updatedMsg instanceof FileMessage) {
                                        sender = ((FileMessage) updatedMsg).mSender;
                                    }

                                    JsonObject payload = command.getJsonElement().getAsJsonObject();

                                    // Without old values there is nothing to compare, so an edit
                                    // without them never counts as a mention.
                                    if (payload.has("old_values")) {
                                        BaseMessageParams.MentionType currentMentionType = updatedMsg.getMentionType();
                                        List<String> currentMentionedUserIds = updatedMsg.getMentionedUserIds();

                                        // The old type defaults to USERS; a value other than users
                                        // or channel also stays USERS.
                                        BaseMessageParams.MentionType oldMentionType = BaseMessageParams.MentionType.USERS;
                                        List<String> oldMentionedUserIds = null;

                                        JsonObject values = payload.get("old_values").getAsJsonObject();

                                        if (values.has("mention_type")) {
                                            String type = values.get("mention_type").getAsString();
                                            if (!type.equals("users")) {
                                                if (type.equals("channel")) {
                                                    oldMentionType = BaseMessageParams.MentionType.CHANNEL;
                                                }
                                            }
                                        } else {
                                            // A missing mention_type means the type did not
                                            // change, so the old type is the current one.
                                            oldMentionType = currentMentionType;
                                        }

                                        if (values.has("mentioned_user_ids")) {
                                            JsonArray array = values.get("mentioned_user_ids").getAsJsonArray();
                                            if (array != null) {
                                                oldMentionedUserIds = new ArrayList<>();
                                                for (int i = 0; i < array.size(); i++) {
                                                    oldMentionedUserIds.add(array.get(i).getAsString());
                                                }
                                            }
                                        } else {
                                            // Missing ids mean the list did not change. Since both
                                            // lists are then the same, the users-to-users check
                                            // below cannot find a new mention.
                                            oldMentionedUserIds = currentMentionedUserIds;
                                        }

                                        // False for the current user's own edits, so editing one's
                                        // own message never produces a mention.
                                        boolean isMentionedFromSomeone = updatedMsg.isMentionedFromSomeoneToMe(sender);

                                        // Users to users: a mention is reported only when the
                                        // edit adds me to the list and comes from someone else.
                                        if (oldMentionType == BaseMessageParams.MentionType.USERS
                                                && currentMentionType == BaseMessageParams.MentionType.USERS) {
                                            if (oldMentionedUserIds != null && !oldMentionedUserIds.contains(SendBird.getCurrentUser().getUserId())
                                                    && currentMentionedUserIds != null && currentMentionedUserIds.contains(SendBird.getCurrentUser().getUserId())
                                                    && isMentionedFromSomeone) {
                                                isMentionReceived = true;

                                                if (isCachedChannel) {
                                                    channel.setUnreadMentionCount(channel.getUnreadMentionCount() + 1);
                                                }
                                            }
                                        } else if (oldMentionType == BaseMessageParams.MentionType.USERS
                                                && currentMentionType == BaseMessageParams.MentionType.CHANNEL) {
                                            // Changing from a user list to a channel-wide mention
                                            // counts if the current user was not in the old list.
                                            // Edits that start from a channel-wide mention never
                                            // count.
                                            if (oldMentionedUserIds != null && !oldMentionedUserIds.contains(SendBird.getCurrentUser().getUserId())
                                                    && isMentionedFromSomeone) {
                                                isMentionReceived = true;

                                                if (isCachedChannel) {
                                                    channel.setUnreadMentionCount(channel.getUnreadMentionCount() + 1);
                                                }
                                            }
                                        }
                                    }
                                }
                                // mention check end

                                boolean callChannelChanged = false;

                                // Silent admin edits never replace the last message. Other edits
                                // replace it only when they are for the current last message and
                                // are newer, judged by updatedAt.
                                boolean isMessageExceptForUpdateMessage = (updatedMsg instanceof AdminMessage && ((AdminMessage) updatedMsg).isSilent());
                                if (!isMentionReceived &&  !isMessageExceptForUpdateMessage && channel.getLastMessage() != null && channel.getLastMessage().getMessageId() == updatedMsg.getMessageId() && channel.getLastMessage().getUpdatedAt() < updatedMsg.getUpdatedAt()) {
                                    channel.setLastMessage(updatedMsg);
                                    callChannelChanged = true;
                                } else if (isMentionReceived) {
                                    channel.setLastMessage(updatedMsg);
                                    callChannelChanged = true;
                                }

                                final boolean paramMentionReceived = isMentionReceived;

                                final boolean paramCallChannelChanged = callChannelChanged;

                                SendBird.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (ChannelHandler handler : mChannelHandlers.values()) {
                                            handler.onMessageUpdated(channel, updatedMsg);
                                            if (paramCallChannelChanged) {
                                                handler.onChannelChanged(channel);
                                            }
                                            if (paramMentionReceived) {
                                                handler.onMentionReceived(channel, updatedMsg);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Open channel edits change no local state; every handler gets
                        // onMessageUpdated.
                        OpenChannel.getChannel(message.getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
                            @Override
                            public void onResult(final OpenChannel channel, SendBirdException e) {
                                if (e != null) {
                                    Logger.d("Discard a command.");
                                    return;
                                }
                                SendBird.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (ChannelHandler handler : mChannelHandlers.values()) {
                                            handler.onMessageUpdated(channel, updatedMsg);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    break;
                }

                case "DELM": {
                    JsonObject payload = command.getJsonElement().getAsJsonObject();
                    // The payload needs channel_type, channel_url and msg_id. Only the open and
                    // group types are handled; any other type drops the command.
                    final String channelType = payload.get("channel_type").getAsString();
                    final String channelUrl = payload.get("channel_url").getAsString();
                    final long msgId = payload.get("msg_id").getAsLong();

                    switch (channelType) {
                        case "open": {
                            OpenChannel.getChannel(channelUrl, new OpenChannel.OpenChannelGetHandler() {
                                @Override
                                public void onResult(final OpenChannel channel, SendBirdException e) {
                                    if (e != null) {
                                        Logger.d("Discard a command.");
                                        return;
                                    }
                                    SendBird.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (ChannelHandler handler : mChannelHandlers.values()) {
                                                handler.onMessageDeleted(channel, msgId);
                                            }
                                        }
                                    });
                                }
                            });

                            break;
                        }

                        case "group": {
                            GroupChannel.getChannel(channelUrl, new GroupChannel.GroupChannelGetHandler() {
                                @Override
                                public void onResult(final GroupChannel channel, SendBirdException e) {
                                    if (e != null) {
                                        Logger.d("Discard a command.");
                                        return;
                                    }
                                    SendBird.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (ChannelHandler handler : mChannelHandlers.values()) {
                                                handler.onMessageDeleted(channel, msgId);
                                            }
                                        }
                                    });
                                }
                            });

                            break;
                        }

                        default: {
                            Logger.d("Discard a command.");
                            return;
                        }
                    }

                    break;
                }

                case "TPST": {
                    break;
                }

                case "TPEN": {
                    break;
                }

                // user joined
                case "JOIN":

                // user left
                case "LEAV": {
                    break;
                }

                case "MTIO": {
                    break;
                }

                case "USEV": {
                    this.processUserEvent(command);
                    break;
                }

                case "SYEV": {
                    this.processChannelEvent(command);
                    break;
                }

                case "READ": {
                    final ReadStatus rst = new ReadStatus(command.getJsonElement());
                    final String channelUrl = rst.getChannelUrl();

                    // A cached channel records the read receipt. An uncached one is fetched
                    // without caching and gets no receipt update.
                    if (GroupChannel.sCachedChannels.containsKey(channelUrl)) {
                        GroupChannel.getChannel(rst.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                            @Override
                            public void onResult(final GroupChannel channel, SendBirdException e) {
                                if (e != null) {
                                    Logger.d("Discard a command. ");
                                    return;
                                }

                                // The reader's timestamp is stored on the channel before listeners
                                // run, so handlers can read the new receipt state.
                                channel.updateReadReceipt(rst.getReader().getUserId(), rst.getTimestamp());

                                // Whether the reader is the current user decides everything below.
                                // Other users' reads give onReadReceiptUpdated; the current user's
                                // own read only clears counts.
                                boolean isMyRead = (SendBird.getCurrentUser() != null && rst.getReader().getUserId().equals(SendBird.getCurrentUser().getUserId()));

                                boolean callChannelChanged = false;

                                // The current user's own read zeroes both unread counts.
                                // onChannelChanged fires only when at least one count was above
                                // zero, so a repeated read raises nothing.
                                if (isMyRead) {
                                    if (channel.getUnreadMessageCount() > 0 || channel.getUnreadMentionCount() > 0) {
                                        channel.setUnreadMessageCount(0);
                                        channel.setUnreadMentionCount(0);
                                        if (channel.getUnreadMessageCount() == 0 || channel.getUnreadMentionCount() == 0) {
                                            callChannelChanged = true;
                                        }
                                    }
                                }

                                final boolean paramIsMyRead = isMyRead;

                                final boolean paramCallChannelChanged = callChannelChanged;

                                SendBird.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (ChannelHandler handler : mChannelHandlers.values()) {
                                            if (!paramIsMyRead) {
                                                handler.onReadReceiptUpdated(channel);
                                            }
                                            if (paramCallChannelChanged) {
                                                handler.onChannelChanged(channel);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        GroupChannel.getChannelWithoutCache(rst.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                            @Override
                            public void onResult(final GroupChannel channel, SendBirdException e) {
                                if (e != null) {
                                    Logger.d("Discard a command. ");
                                    return;
                                }

                                boolean isMyRead = (SendBird.getCurrentUser() != null && rst.getReader().getUserId().equals(SendBird.getCurrentUser().getUserId()));

                                // For an uncached channel the counts come from the server, so
                                // onChannelChanged fires when the reader is the current user and
                                // either count is already zero.
                                boolean callChannelChanged = isMyRead
                                        && (channel.getUnreadMessageCount() == 0 || channel.getUnreadMentionCount() == 0);

                                final boolean paramIsMyRead = isMyRead;

                                final boolean paramCallChannelChanged = callChannelChanged;

                                SendBird.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (ChannelHandler handler : mChannelHandlers.values()) {
                                            if (!paramIsMyRead) {
                                                handler.onReadReceiptUpdated(channel);
                                            }
                                            if (paramCallChannelChanged) {
                                                handler.onChannelChanged(channel);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                    break;
                }

                case "LOGI": {
                    // LOGI is handled only while a login timer is set. A LOGI that arrives after a
                    // timeout or disconnect is ignored.
                    synchronized (this.mLoginTimerLock) {
                        if (this.mLoginTimer != null) {
                            JsonObject json = command.getJsonElement().getAsJsonObject();

                            int errorCode = 0;
                            String errorMessage = "";

                            // The error branch requires an error field that is primitive and true.
                            // The message and code default to empty and 0 when missing, and the
                            // stored exception makes the timer's onStop report a failure.
                            if (json.getAsJsonObject().has("error") && json.getAsJsonObject().get("error").isJsonPrimitive() && json.getAsJsonObject().get("error").getAsBoolean()) {
                                // Reading error message.
                                if (json.getAsJsonObject().has("message") && json.getAsJsonObject().get("message").isJsonPrimitive()) {
                                    errorMessage = json.getAsJsonObject().get("message").getAsString();
                                }

                                // Reading error code.
                                if (json.getAsJsonObject().has("code") && json.getAsJsonObject().get("code").isJsonPrimitive()) {
                                    errorCode = json.getAsJsonObject().get("code").getAsInt();
                                }

                                this.mLoginException = new SendBirdException(errorMessage, errorCode);
                            } else {
                                // APIClient에 session key 기록하기
                                if (json.has("key")) {
                                    // Session keys are stored on APIClient here; reconnect later
                                    // needs the session key to be non-null.
                                    APIClient.getInstance().setSessionKey(json.get("key").getAsString());
                                }

                                if (json.has("ekey")) {
                                    APIClient.getInstance().setEKey(json.get("ekey").getAsString());
                                }

                                if (json.has("user_id")) {
                                    // The current user is built from the whole LOGI payload, but
                                    // only when it carries user_id.
                                    SendBird.getInstance().mCurrentUser = new User(command.getJsonElement());
                                }

                                if (json.has("ping_interval") && json.get("ping_interval").isJsonPrimitive()) {
                                    synchronized (this.mWSClientLock) {
                                        if (this.mWSClient != null) {
                                            int interval = json.get("ping_interval").getAsInt();

                                            Logger.d("[LOGI] ping_interval: " + interval + "sec");

                                            // The server sends seconds and the client takes
                                            // milliseconds, so 15 becomes 15000.
                                            this.mWSClient.setPingIntervalMs(interval * 1000);
                                        }
                                    }
                                }

                                if (json.has("pong_timeout") && json.get("pong_timeout").isJsonPrimitive()) {
                                    synchronized (this.mWSClientLock) {
                                        if (this.mWSClient != null) {
                                            int timeout = json.get("pong_timeout").getAsInt();
                                            Logger.d("[LOGI] pong_timeout: " + timeout + "sec");

                                            // The pong timeout also arrives in seconds and is
                                            // converted to milliseconds for the socket watchdog.
                                            this.mWSClient.setWatchdogTimeoutMs(timeout * 1000);
                                        }
                                    }
                                }

                                if (json.has("login_ts") && json.get("login_ts").isJsonPrimitive()) {
                                    // Stored as received; the log line renders it as a Date, so it
                                    // is taken as milliseconds.
                                    this.mLastConnectedAt = json.get("login_ts").getAsLong();
                                    Logger.d("[LOGI] login_ts: " + this.mLastConnectedAt + " (" + new Date(this.mLastConnectedAt).toString() + ")");
                                }

                                if (json.has("reconnect") && json.get("reconnect").isJsonObject()) {
                                    JsonObject reconnect = json.get("reconnect").getAsJsonObject();

                                    float interval = (reconnect.has("interval") ? reconnect.get("interval").getAsFloat() : 3.0f);
                                    // Rounded to one decimal place: 2.46 gives Math.round(24.6) =
                                    // 25, then 2.5 seconds. The max interval is rounded the same
                                    // way.
                                    this.mReconnectParams.mInterval = Math.round(interval * 10) / 10.0f;

                                    float maxInterval = (reconnect.has("max_interval") ? reconnect.get("max_interval").getAsFloat() : 24.0f);
                                    this.mReconnectParams.mMaxInterval = Math.round(maxInterval * 10) / 10.0f;

                                    // Keys missing inside the reconnect object fall back to the
                                    // defaults 3, 24, 2 and 5. If the object is absent altogether,
                                    // the previous values stay.
                                    this.mReconnectParams.mMultiplier = (reconnect.has("mul") ? reconnect.get("mul").getAsInt() : 2);
                                    this.mReconnectParams.mRetryCount = (reconnect.has("retry_cnt") ? reconnect.get("retry_cnt").getAsInt() : 5);
                                }

                                if (json.has("bc_duration") && json.get("bc_duration").isJsonPrimitive()) {
                                    int duration = json.get("bc_duration").getAsInt();
                                    Logger.d("[LOGI] bc_duration: " + duration);

                                    // Sets how long a paused app stays connected: for example 0
                                    // gives 500 ms, and -1 never disconnects.
                                    this.setBackgroundConnectionDurationSec(duration);
                                }

                                // A successful LOGI clears any error, so onStop reports success
                                // unless the wait has timed out.
                                this.mLoginException = null;

                                // Call this after all the properties are initialized!!
                                synchronized (this.mWSClientLock) {
                                    if (this.mWSClient != null) {
                                        this.mWSClient.setSessionOpened(true);
                                        this.mWSClient.startPing();
                                    }
                                }
                            }

                            // Stopped for success and error alike. The timer's onStop then
                            // finishes the connect or reconnect, using mLoginException to tell
                            // them apart.
                            this.mLoginTimer.stop();
                        }
                    }

                    break;
                }

                default: {
                    Logger.d("Discard a command: " + command.getCommand());
                }
            }
        }
    }

    private void processSubscribedUnreadMessageCount(Command command) {
        boolean countsUpdated = false;
        JsonObject json = command.getJsonElement().getAsJsonObject();

        // Any frame may carry unread_cnt. Listeners are told only when updateUnreadCount reports a
        // change.
        if (json != null && json.has("unread_cnt")) {
            JsonObject info = json.getAsJsonObject("unread_cnt");
            countsUpdated = this.mSubscribedUnreadMessageCount.updateUnreadCount(info);
        }

        // Handlers get the live map object, not a copy, so later snapshots and init change the map
        // they hold.
        if (countsUpdated) {
            SendBird.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (UserEventHandler handler : mUserEventHandlers.values()) {
                        handler.onTotalUnreadMessageCountChanged(mSubscribedUnreadMessageCount.mTotalCount, mSubscribedUnreadMessageCount.mCustomTypeMap);
                    }
                }
            });
        }
    }

    private void processChannelEvent(final Command command) {
        final ChannelEvent event = new ChannelEvent(command.getJsonElement());

        // Dispatches system events by numeric category. Each case fetches the channel, changes
        // local state only when the fetch succeeds, then posts the matching ChannelHandler
        // callback.
        switch (event.getCategory()) {
            case 10000: // join
            case 10001: { // leave
                GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                    @Override
                    public void onResult(final GroupChannel channel, SendBirdException e) {
                        if (e != null) {
                            Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                            return;
                        }

                        if (event.getCategory() == 10000) {
                            List<Member> members = new ArrayList<Member>();

                            // A join may list several users or describe a single user. Either way
                            // each joining member gets its own onUserJoined.
                            if (event.getData().getAsJsonObject().has("users")) {
                                JsonArray users = event.getData().getAsJsonObject().get("users").getAsJsonArray();
                                for (int i = 0; i < users.size(); i++) {
                                    members.add(new Member(users.get(i)));
                                }
                            } else {
                                members.add(new Member(event.getData()));
                            }

                            for (int i = 0; i < members.size(); i++) {
                                final Member member = members.get(i);
                                // Super channels track only counts, so the count is taken from the
                                // event data, once for each member in the event, instead of being
                                // kept in the member map.
                                if (channel.isSuper()) {
                                    channel.setMemberCount(event.getData(), event.getTs());
                                } else {
                                    channel.addMember(member);
                                    channel.updateJoinedMemberCount();
                                }

                                // If the current user is among those who joined, its member state
                                // becomes JOINED.
                                if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(member.getUserId())) {
                                    channel.setMyMemberState(Member.MemberState.JOINED);
                                }

                                SendBird.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (ChannelHandler handler : mChannelHandlers.values()) {
                                            handler.onUserJoined(channel, member);
                                        }
                                    }
                                });
                            }
                        } else {
                            final Member member = new Member(event.getData());

                            if (channel.isSuper()) {
                                channel.setMemberCount(event.getData(), event.getTs());
                            } else {
                                channel.removeMember(member);
                                channel.updateJoinedMemberCount();
                            }

                            // When the current user leaves, its counts and invite time are
                            // cleared, and a non-public channel is dropped from the cache.
                            if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(member.getUserId())) {
                                channel.setMyMemberState(Member.MemberState.NONE);
                                channel.setUnreadMessageCount(0);
                                channel.setUnreadMentionCount(0);
                                channel.setInvitedAt(0);

                                if (!channel.isPublic()) {
                                    GroupChannel.removeChannelFromCache(channel.getUrl());
                                }
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        handler.onUserLeft(channel, member);
                                    }
                                }
                            });
                        }
                    }
                });

                break;
            }
            case 10022: { // decline invitation
                GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                    @Override
                    public void onResult(GroupChannel channel, SendBirdException e) {
                        if (e != null) {
                            Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                            return;
                        }

                        // The inviter and invitee are built from the event data, and only the
                        // invitee is removed from the member list.
                        final User inviter = new User(event.getData().getAsJsonObject().get("inviter"));
                        JsonElement object = event.getData().getAsJsonObject().get("invitee");
                        final Member invitee = new Member(object);

                        if (channel.isSuper()) {
                            channel.setMemberCount(event.getData(), event.getTs());
                        } else {
                            channel.removeMember(invitee);
                        }

                        if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(invitee.getUserId())) {
                            channel.setMyMemberState(Member.MemberState.NONE);
                            channel.setInvitedAt(0);

                            if (!channel.isPublic()) {
                                GroupChannel.removeChannelFromCache(channel.getUrl());
                            }
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onUserDeclinedInvitation(channel, inviter, invitee);
                                }
                            }
                        });
                    }
                });

                break;
            }
            case 10020: { // invite users
                GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                    @Override
                    public void onResult(final GroupChannel channel, SendBirdException e) {
                        if (e != null) {
                            Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                            return;
                        }

                        if (channel.isSuper()) {
                            channel.setMemberCount(event.getData(), event.getTs());
                        }

                        final User inviter = new User(event.getData().getAsJsonObject().get("inviter"));
                        final List<User> invitees = new ArrayList<>();

                        JsonArray inviteesJson = event.getData().getAsJsonObject().get("invitees").getAsJsonArray();

                        // Known members are reused from the member map; new ones get state invited
                        // before the Member is built. Super channels list them in the callback
                        // without adding them to the map.
                        for (JsonElement memberJson : inviteesJson) {
                            JsonObject member = memberJson.getAsJsonObject();
                            String userId = member.get("user_id").getAsString();

                            Member invitee = channel.mMemberMap.get(userId);

                            // An invitation to the current user unhides the channel and sets the
                            // invite time; an already joined user keeps JOINED instead of becoming
                            // INVITED.
                            if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(userId)) {
                                channel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);
                                if (channel.getMyMemberState() != Member.MemberState.JOINED) {
                                    channel.setMyMemberState(Member.MemberState.INVITED);
                                }
                                if (event.getData().getAsJsonObject().has("invited_at")) {
                                    channel.setInvitedAt(event.getData().getAsJsonObject().get("invited_at").getAsLong());
                                }
                            }

                            if (invitee == null) {
                                member.addProperty("state", "invited");

                                invitee = new Member(member);

                                if (!channel.isSuper()) {
                                    channel.addMember(invitee);
                                }

                                invitees.add(invitee);
                            } else {
                                invitees.add(invitee);
                            }
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onUserReceivedInvitation(channel, inviter, invitees);
                                }
                            }
                        });
                    }
                });

                break;
            }
            case 10102: // enter
            case 10103: { // exit
                OpenChannel.getChannel(event.getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
                    @Override
                    public void onResult(final OpenChannel channel, SendBirdException e) {
                        if (e != null) {
                            Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                            return;
                        }

                        // The participant count is updated only when the event carries it. The
                        // category chooses between onUserEntered and onUserExited.
                        JsonObject info = event.getData().getAsJsonObject();
                        if (info.has("participant_count")) {
                            channel.setParticipantCount(info.get("participant_count").getAsInt());
                        }

                        final User user = new User(event.getData());

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    if (event.getCategory() == 10102) {
                                        handler.onUserEntered(channel, user);
                                    } else {
                                        handler.onUserExited(channel, user);
                                    }
                                }
                            }
                        });
                    }
                });

                break;
            }
            case 10200: // unmute
            case 10201: { // mute
                // Open channel mute events change no local state. In a group channel the current
                // user's own mute state is updated before handlers run.
                if (event.isOpenChannel()) {
                    OpenChannel.getChannel(event.getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
                        @Override
                        public void onResult(final OpenChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            final User user = new User(event.getData());

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        if (event.getCategory() == 10201) {
                                            handler.onUserMuted(channel, user);
                                        } else {
                                            handler.onUserUnmuted(channel, user);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                        @Override
                        public void onResult(final GroupChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            final User user = new User(event.getData());

                            if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(user.getUserId())) {
                                if (event.getCategory() == 10201) {
                                    channel.setMyMutedState(Member.MutedState.MUTED);
                                } else {
                                    channel.setMyMutedState(Member.MutedState.UNMUTED);
                                }
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        if (event.getCategory() == 10201) {
                                            handler.onUserMuted(channel, user);
                                        } else {
                                            handler.onUserUnmuted(channel, user);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }

                break;
            }
            case 10600: // unban
            case 10601: { // ban
                if (event.isOpenChannel()) {
                    OpenChannel.getChannel(event.getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
                        @Override
                        public void onResult(final OpenChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            final User user = new User(event.getData());

                            // Banning the current user from an open channel removes it from the
                            // entered list, so reconnect does not try to enter it again.
                            if (event.getCategory() == 10601 && SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(user.getUserId())) {
                                OpenChannel.removeChannelFromEntered(channel.getUrl());
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        if (event.getCategory() == 10601) {
                                            handler.onUserBanned(channel, user);
                                        } else {
                                            handler.onUserUnbanned(channel, user);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                        @Override
                        public void onResult(final GroupChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            final User user = new User(event.getData());

                            // A group ban removes the member, or updates the count for a super
                            // channel. If the banned user is the current user, the channel is also
                            // reset and a non-public one is dropped from the cache.
                            if (event.getCategory() == 10601) {
                                if (channel.isSuper()) {
                                    channel.setMemberCount(event.getData(), event.getTs());
                                } else {
                                    channel.removeMember(user);
                                    channel.updateJoinedMemberCount();
                                }

                                if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(user.getUserId())) {
                                    channel.setMyMemberState(Member.MemberState.NONE);
                                    channel.setUnreadMessageCount(0);
                                    channel.setUnreadMentionCount(0);
                                    channel.setInvitedAt(0);

                                    if (!channel.isPublic()) {
                                        GroupChannel.removeChannelFromCache(channel.getUrl());
                                    }
                                }
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        if (event.getCategory() == 10601) {
                                            handler.onUserBanned(channel, user);
                                        } else {
                                            handler.onUserUnbanned(channel, user);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }

                break;
            }
            case 10700: // unfreeze
            case 10701: { // freeze
                if (event.isOpenChannel()) {
                    OpenChannel.getChannel(event.getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
                        @Override
                        public void onResult(final OpenChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            // The freeze flag is set only when the event carries it; the category
                            // alone decides whether frozen or unfrozen is reported.
                            JsonObject info = event.getData().getAsJsonObject();
                            if (info.has("freeze")) {
                                channel.setFreeze(info.get("freeze").getAsBoolean());
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        if (event.getCategory() == 10701) {
                                            handler.onChannelFrozen(channel);
                                        } else {
                                            handler.onChannelUnfrozen(channel);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else {
                    GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                        @Override
                        public void onResult(final GroupChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            JsonObject info = event.getData().getAsJsonObject();
                            if (info.has("freeze")) {
                                channel.setFreeze(info.get("freeze").getAsBoolean());
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        if (event.getCategory() == 10701) {
                                            handler.onChannelFrozen(channel);
                                        } else {
                                            handler.onChannelUnfrozen(channel);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }

                break;
            }
            case 10900: // typing start
            case 10901: { // typing end
                GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                    @Override
                    public void onResult(final GroupChannel channel, SendBirdException e) {
                        if (e != null) {
                            Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                            return;
                        }

                        User user = new User(event.getData());

                        // Records whether this user is typing; the global timer later expires
                        // stale entries and reports that as well.
                        if (event.getCategory() == 10900) {
                            channel.updateTypingStatus(user, true);
                        } else {
                            channel.updateTypingStatus(user, false);
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onTypingStatusUpdated(channel);
                                }
                            }
                        });
                    }
                });

                break;
            }
            case 11100: // metadata changed
            case 11200: { // meta counters changed

                // Open and group channels share one processor for metadata and counter changes.
                if (event.isOpenChannel()) {
                    OpenChannel.getChannel(event.getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
                        @Override
                        public void onResult(final OpenChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            processChannelMetaDataAndCountersChangedEvent(channel, event);
                        }
                    });
                } else {
                    GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                        @Override
                        public void onResult(final GroupChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            processChannelMetaDataAndCountersChangedEvent(channel, event);
                        }
                    });
                }

                break;
            }
            case 11000: { // channel changed
                if (event.isOpenChannel()) {
                    // The channel is fetched without the cache, so listeners get current server
                    // data rather than cached fields.
                    OpenChannel.getChannelWithoutCache(event.getChannelUrl(), new OpenChannel.OpenChannelGetHandler() {
                        @Override
                        public void onResult(final OpenChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        handler.onChannelChanged(channel);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    GroupChannel.getChannelWithoutCache(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                        @Override
                        public void onResult(final GroupChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            // Unread counts that the current user has disabled are forced to zero,
                            // so listeners never see a count that should not be shown.
                            if (!channel.isMyUnreadMessageCountEnabled()) {
                                channel.setUnreadMessageCount(0);
                            }
                            if (!channel.isMyUnreadMentionCountEnabled()) {
                                channel.setUnreadMentionCount(0);
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        handler.onChannelChanged(channel);
                                    }
                                }
                            });
                        }
                    });
                }

                break;
            }
            case 12000: { // channel deleted
                if (event.isOpenChannel()) {
                    // A deleted channel is removed from the caches without being fetched, and
                    // handlers get only its URL and type.
                    OpenChannel.removeChannelFromCache(event.getChannelUrl());
                    OpenChannel.removeChannelFromEntered(event.getChannelUrl());

                    SendBird.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            for (ChannelHandler handler : mChannelHandlers.values()) {
                                handler.onChannelDeleted(event.getChannelUrl(), BaseChannel.ChannelType.OPEN);
                            }
                        }
                    });
                } else {
                    GroupChannel.removeChannelFromCache(event.getChannelUrl());

                    SendBird.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            for (ChannelHandler handler : mChannelHandlers.values()) {
                                handler.onChannelDeleted(event.getChannelUrl(), BaseChannel.ChannelType.GROUP);
                            }
                        }
                    });
                }

                break;
            }
            case 13000: { // channel hidden
                if (event.isGroupChannel()) {
                    GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                        @Override
                        public void onResult(final GroupChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            JsonObject info = event.getData().getAsJsonObject();
                            // Hiding with hide_previous_messages clears both unread counts and
                            // reads the message offset from the event.
                            if (info.has("hide_previous_messages") && info.get("hide_previous_messages").getAsBoolean()) {
                                channel.setUnreadMessageCount(0);
                                channel.setUnreadMentionCount(0);

                                channel.parseMessageOffset(event.obj);
                            }

                            // allow_auto_unhide picks the hidden state; a missing field is treated
                            // as allowing auto unhide.
                            if (info.has("allow_auto_unhide")) {
                                if (info.get("allow_auto_unhide").getAsBoolean()) {
                                    channel.setHiddenState(GroupChannel.HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE);
                                } else {
                                    channel.setHiddenState(GroupChannel.HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE);
                                }
                            } else {
                                channel.setHiddenState(GroupChannel.HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE);
                            }

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        handler.onChannelHidden(channel);
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            }
            case 13001: { // channel unhidden
                if (event.isGroupChannel()) {
                    GroupChannel.getChannel(event.getChannelUrl(), new GroupChannel.GroupChannelGetHandler() {
                        @Override
                        public void onResult(final GroupChannel channel, SendBirdException e) {
                            if (e != null) {
                                Logger.d("Discard a command: " + command.getCommand() + ":" + event.getCategory());
                                return;
                            }

                            // Unhiding has no dedicated callback, so handlers are told through
                            // onChannelChanged.
                            channel.setHiddenState(GroupChannel.HiddenState.UNHIDDEN);

                            SendBird.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (ChannelHandler handler : mChannelHandlers.values()) {
                                        handler.onChannelChanged(channel);
                                    }
                                }
                            });
                        }
                    });
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Each of created, updated and deleted is optional and produces its own callback, in that
     * order. Entries that are not JSON primitives are skipped. Any exception, such as a
     * non-numeric counter, is caught, and sections after the failing one are not processed.
     */
    private void processChannelMetaDataAndCountersChangedEvent(final BaseChannel channel, final ChannelEvent event) {
        try {
            final JsonObject info = event.getData().getAsJsonObject();

            switch (event.getCategory()) {
                case 11100: { // metadata
                    if (info.has("created")) {
                        final Map<String, String> createdData = new HashMap<>();

                        for (Map.Entry<String, JsonElement> elem : info.getAsJsonObject("created").entrySet()) {
                            // Values are read as strings, so a numeric metadata value arrives in
                            // its string form.
                            if (elem.getValue().isJsonPrimitive()) {
                                String key = elem.getKey();
                                String value = elem.getValue().getAsString();

                                createdData.put(key, value);
                            }
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onMetaDataCreated(channel, createdData);
                                }
                            }
                        });
                    }

                    if (info.has("updated")) {
                        final Map<String, String> updatedData = new HashMap<>();

                        for (Map.Entry<String, JsonElement> elem : info.getAsJsonObject("updated").entrySet()) {
                            if (elem.getValue().isJsonPrimitive()) {
                                String key = elem.getKey();
                                String value = elem.getValue().getAsString();

                                updatedData.put(key, value);
                            }
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onMetaDataUpdated(channel, updatedData);
                                }
                            }
                        });
                    }

                    if (info.has("deleted")) {
                        final List<String> deletedData = new ArrayList<>();
                        // deleted is read as an array of keys, while created and updated are
                        // objects.
                        JsonArray keys = info.getAsJsonArray("deleted");
                        for (int i = 0; i < keys.size(); i++) {
                            if (keys.get(i).isJsonPrimitive()) {
                                String value = keys.get(i).getAsString();

                                deletedData.add(value);
                            }
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onMetaDataDeleted(channel, deletedData);
                                }
                            }
                        });
                    }

                    break;
                }

                case 11200: { // meta counters
                    if (info.has("created")) {
                        final Map<String, Integer> createdData = new HashMap<>();
                        for (Map.Entry<String, JsonElement> elem : info.getAsJsonObject("created").entrySet()) {
                            if (elem.getValue().isJsonPrimitive()) {
                                String key = elem.getKey();
                                // Counter values are read with getAsInt, so a non-numeric value
                                // throws and ends processing through the catch below.
                                Integer value = elem.getValue().getAsInt();

                                createdData.put(key, value);
                            }
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onMetaCountersCreated(channel, createdData);
                                }
                            }
                        });
                    }

                    if (info.has("updated")) {
                        final Map<String, Integer> updatedData = new HashMap<>();

                        for (Map.Entry<String, JsonElement> elem : info.getAsJsonObject("updated").entrySet()) {
                            if (elem.getValue().isJsonPrimitive()) {
                                String key = elem.getKey();
                                Integer value = elem.getValue().getAsInt();

                                updatedData.put(key, value);
                            }
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onMetaCountersUpdated(channel, updatedData);
                                }
                            }
                        });
                    }

                    if (info.has("deleted")) {
                        final List<String> deletedData = new ArrayList<>();

                        JsonArray keys = info.getAsJsonArray("deleted");
                        for (int i = 0; i < keys.size(); i++) {
                            if (keys.get(i).isJsonPrimitive()) {
                                String value = keys.get(i).getAsString();

                                deletedData.add(value);
                            }
                        }

                        SendBird.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                for (ChannelHandler handler : mChannelHandlers.values()) {
                                    handler.onMetaCountersDeleted(channel, deletedData);
                                }
                            }
                        });
                    }

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processUserEvent(final Command command) {
        UserEvent event = new UserEvent(command.getJsonElement());

        // Categories not listed here are ignored. The two block-related cases need both blocker
        // and blockee in the data, and change only cached group channels.
        switch (event.getCategory()) {
            case 20000: {
                User blocker = null, blockee = null;

                if (event.getData() != null && event.getData().getAsJsonObject().has("blocker") && event.getData().getAsJsonObject().has("blockee")) {
                    blocker = new User(event.getData().getAsJsonObject().get("blocker"));
                    blockee = new User(event.getData().getAsJsonObject().get("blockee"));
                }

                if (blocker != null && blockee != null) {
                    // When the current user is the blocker, each cached channel's entry for the
                    // blockee gets isBlockedByMe set; this case sets it to false.
                    if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(blocker.getUserId())) {
                        for (Map.Entry<String, GroupChannel> entry : GroupChannel.sCachedChannels.entrySet()) {
                            Member member = entry.getValue().mMemberMap.get(blockee.getUserId());
                            if (member != null) {
                                member.setIsBlockedByMe(false);
                            }
                        }
                    }

                    // When the current user is the blockee, each cached channel's entry for the
                    // blocker gets isBlockingMe set; this case sets it to false, the case below to
                    // true.
                    if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(blockee.getUserId())) {
                        for (Map.Entry<String, GroupChannel> entry : GroupChannel.sCachedChannels.entrySet()) {
                            Member member = entry.getValue().mMemberMap.get(blocker.getUserId());
                            if (member != null) {
                                member.setIsBlockingMe(false);
                            }
                        }
                    }
                }
                break;
            }

            case 20001: {
                User blocker = null, blockee = null;

                if (event.getData() != null && event.getData().getAsJsonObject().has("blocker") && event.getData().getAsJsonObject().has("blockee")) {
                    blocker = new User(event.getData().getAsJsonObject().get("blocker"));
                    blockee = new User(event.getData().getAsJsonObject().get("blockee"));
                }

                if (blocker != null && blockee != null) {
                    if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(blocker.getUserId())) {
                        for (Map.Entry<String, GroupChannel> entry : GroupChannel.sCachedChannels.entrySet()) {
                            Member member = entry.getValue().mMemberMap.get(blockee.getUserId());
                            if (member != null) {
                                member.setIsBlockedByMe(true);
                            }
                        }
                    }

                    if (SendBird.getCurrentUser() != null && SendBird.getCurrentUser().getUserId().equals(blockee.getUserId())) {
                        for (Map.Entry<String, GroupChannel> entry : GroupChannel.sCachedChannels.entrySet()) {
                            Member member = entry.getValue().mMemberMap.get(blocker.getUserId());
                            if (member != null) {
                                member.setIsBlockingMe(true);
                            }
                        }
                    }
                }
                break;
            }

            case 20900: {
                // Each discovered entry becomes a User, and the whole list goes to every user
                // event handler in one call.
                if (event.getData() != null && event.getData().getAsJsonObject().has("friend_discoveries")) {
                    JsonArray discoveries = event.getData().getAsJsonObject().get("friend_discoveries").getAsJsonArray();

                    final ArrayList<User> users = new ArrayList<>();
                    for (int i = 0; i < discoveries.size(); i++) {
                        users.add(new User(discoveries.get(i)));
                    }

                    SendBird.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            for (UserEventHandler handler : mUserEventHandlers.values()) {
                                handler.onFriendsDiscovered(users);
                            }
                        }
                    });
                }

                break;
            }
        }
    }

    // This method MUST NOT be called if the given handler is a null value.
    void sendCommand(final Command command, boolean ignoreConnection, final Command.SendCommandHandler handler) {
        // Sends only over an OPEN socket, unless ignoreConnection allows sending in any other
        // socket state. Without a socket the handler gets code 800200 at once, on the caller's
        // thread.
        if (this.mWSClient != null && (this.mWSClient.getConnectionState() == ConnectionState.OPEN || ignoreConnection)) {
            if (command.isAckRequired()) {
                // The ack timer and entry are created before sending, so a reply that arrives
                // quickly finds its entry in messageReceived.
                this.startAckTimer(command, handler);

                if (this.mWSClient != null) {
                    this.mWSClient.send(command, ignoreConnection, new WSClient.WSClientSendHandler() {
                        @Override
                        public void onResult(SendBirdException e) {
                            // A failed send stops the ack timer, whose onStop removes the entry,
                            // then reports the send error, so the timeout error cannot follow
                            // later.
                            if (e != null) {
                                HashMap<String, Object> ackInfo = getAckInfo(command.getRequestId());

                                if (ackInfo != null) {
                                    CountDownTimer ackTimer = (CountDownTimer) ackInfo.get("timer");
                                    Command.SendCommandHandler ackHandler = (Command.SendCommandHandler) ackInfo.get("handler");

                                    ackTimer.stop();
                                }

                                if (handler != null) {
                                    handler.onResult(null, e);
                                }
                            }
                        }
                    });
                }
            } else {
                // Commands that need no ack complete when the socket reports the send result; the
                // command argument is always null.
                if (this.mWSClient != null) {
                    this.mWSClient.send(command, ignoreConnection, new WSClient.WSClientSendHandler() {
                        @Override
                        public void onResult(SendBirdException e) {
                            if (e != null) {
                                if (handler != null) {
                                    handler.onResult(null, e);
                                }
                            } else {
                                if (handler != null) {
                                    handler.onResult(null, null);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            if (handler != null) {
                handler.onResult(null, new SendBirdException("WS connection closed.", 800200));
            }
        }
    }

    private void startAckTimer(final Command command, final Command.SendCommandHandler handler) {
        final SendBird instance = getInstance();

        final String reqId = command.getRequestId();

        // Each ack waits up to 10 seconds with 100 ms ticks.
        CountDownTimer ackTimer = new CountDownTimer(10000, 100);

        ackTimer.setEventHandler(new CountDownTimer.CountDownTimerEventHandler() {
            @Override
            public void onStart() {

            }

            // On timeout the handler gets code 800180; the handler must be non-null, as the note
            // on sendCommand says.
            @Override
            public void onTimeout() {
                // Timeouted..
                handler.onResult(null, new SendBirdException("Command received no ack.", 800180));
            }

            @Override
            public void onCancel() {
                synchronized (instance.mAckStateMapLock) {
                    // Removal in both onCancel and onStop is what keeps entries from piling up.
                    // Ack replies, send failures and disconnect all end a timer through one of
                    // them.
                    mAckStateMap.remove(reqId);
                }
            }

            @Override
            public void onStop() {
                synchronized (instance.mAckStateMapLock) {
                    mAckStateMap.remove(reqId);
                }
            }

            @Override
            public void onTick(int msec, int delay) {

            }
        });

        // The entry is stored before the timer starts, so it can be found as soon as the timer is
        // running.
        synchronized (instance.mAckStateMapLock) {
            HashMap<String, Object> state = new HashMap<>();
            state.put("handler", handler);
            state.put("timer", ackTimer);

            this.mAckStateMap.put(reqId, state);
        }

        ackTimer.start();
    }

    private HashMap<String, Object> getAckInfo(String requestId) {
        return mAckStateMap.get(requestId);
    }

    /**
     * Returns null without a context or when the key has never been stored.
     */
    private String getStringPref(String key) {
        if (this.mAppContext != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.mAppContext);

            return pref.getString(key, null);
        }

        return null;
    }

    /**
     * commit writes synchronously on the calling thread; without a context nothing is stored.
     */
    private void setStringPref(String key, String value) {
        if (this.mAppContext != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.mAppContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Reads under a key derived from the application ID, so after setNewApplicationId the host
     * stored for the earlier ID is no longer returned.
     */
    String getAPIHostFromPref() {
        return getStringPref(mPrefApiHost);
    }

    void setAPIHostToPref(String apiHost) {
        setStringPref(mPrefApiHost, apiHost);
    }

    String getWSHostFromPref() {
        return getStringPref(mPrefWsHost);
    }

    void setWSHostToPref(String wsHost) {
        setStringPref(mPrefWsHost, wsHost);
    }
}
