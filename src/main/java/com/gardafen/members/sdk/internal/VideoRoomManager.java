/*
 * Runs a video call on top of the OpenTok Android SDK. The builder connects a Session right away,
 * and its onConnected callback creates the local Publisher, whose renderer later calls
 * revealVideoChat to fade in the room and fly in the control buttons. Each remote stream becomes a
 * Subscriber, kept in a list and in a stream-keyed map, and its view is laid out once video data
 * arrives. The control buttons live in buttonsArray and sit on an arc around the publisher view,
 * placed by angle math that the show, hide, intro and resize paths all share. The videoLogger
 * field also switches logging and stats tracking on and off.
 */
package com.gardafen.members.sdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.internal.VideoEventListener.EventType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Manager Class for implementing OpenTok video logic in mid-consult
 * Wraps the Opentok SDK for android and provides 2 video feeds:  Local publisher and Remote subscribers
 */
public final class VideoRoomManager {

    /**
     * This view is used as the parent container of @subscribersContainer and @mainContainer
     */
    private FrameLayout videoRoomContainer;

    /**
     * This view is used as the parent container of:
     * The publisher view and
     * All mid-consult buttons
     */
    private FrameLayout mainContainer;

    /**
     * This view is used as the parent container of all subscriber views
     */
    private FrameLayout subscribersContainer;

    /**
     * Each button stays null until it is created. Hangup, switch and mute are created during the
     * reveal, with switch only when the device reports more than one camera. Help and upload are
     * created only through their setter methods.
     */
    private ShadowedCircleButton buttonHangup;
    private ShadowedCircleButton buttonSwitch;
    private ShadowedCircleButton buttonMute;
    private ShadowedCircleButton buttonHelp;
    private ShadowedCircleButton buttonImageUpload;
    /**
     * Set only by setWaitingRoomContainer. disconnectSession fades this view out and reads it
     * without a null check, so that setter must be called before a disconnect.
     */
    private ViewGroup waitingRoomContainer;

    /**
     * Static values used to determine the location of the video launch button
     */
    private static float[] launchButtonLocation = new float[] {0,0};

    private Context context;
    /**
     * Created and connected during build. It is set to null when the session reports
     * onDisconnected, and after that onPause, onResume and disconnectSession treat the call as
     * already ended.
     */
    private Session session;
    /**
     * Exists only from session onConnected, through setUpPublisher, until the disconnect animation
     * ends. Most users check it for null, but getPublisherViewId and getAngleMiddle dereference it
     * directly.
     */
    private Publisher publisher;

    /**
     * This list and the map below are updated together in onStreamReceived and onStreamDropped.
     * The map lets a dropped Stream find its Subscriber, and disconnectSession walks the list.
     */
    private ArrayList<Subscriber> mSubscribers = new ArrayList<>();
    private HashMap<Stream, Subscriber> mSubscriberStreams = new HashMap<>();

    /**
     * Controls the distance of the buttons from the center of the publisher view
     */
    private float buttonsDistanceDp = 120;

    /**
     * Controls the extra distance of the buttons while they animate
     */
    private float buttonsAddGap = 15;

    /**
     * Array that holds reference to all the buttons
     */
    private ArrayList<ShadowedCircleButton> buttonsArray = new ArrayList<>();

    /**
     * Color used to tint the control buttons
     */
    private int waitingRoomColor;

    /**
     * Whether the microphone audio is published; toggled by the mute button
     */
    private boolean publishAudio = true;

    /**
     * OpenTok credentials
     */
    private VideoAuthDetails videoAuthDetails;

    /**
     * Custom renderer for the publisher. It holds the hidden or shown state of the control
     * buttons, reports the publisher view size, and carries the reveal and drag callbacks set in
     * setUpPublisher.
     */
    private PublisherViewVideoRenderer publisherViewRenderer;

    /**
     * Stored rather than attached to a button, because the hangup button is created later in
     * setUpButtonsArray and reads this field at click time. It may stay null.
     */
    private View.OnClickListener hangupButtonClickListener;

    /**
     * Last known size of the video room container, used to detect size changes
     */
    private int width;
    /**
     * Both start at 0, so the first layout with a nonzero size always counts as a change and runs
     * onSizeChanged.
     */
    private int height;

    /**
     * Used to flag if end user clicked any button or dragged the publisher view
     */
    private boolean userStartedInteraction;

    /**
     * Monitor video quality statistics
     */
    private VideoStatManager videoStatManager;

    /**
     * Allow remote logging for video calls
     */
    private VideoLogger videoLogger;

    /**
     * Told when remote streams arrive and leave. shouldShowSurvey asks it whether the survey
     * criteria are met.
     */
    private VideoSurveyTracker videoSurveyTracker;

    /**
     * Access to String resource
     */
    private StringResource stringResource;

    /**
     * Used to delay stopping the video logger
     */
    private Handler handler;

    /**
     * Send back events when the video chat reveal animation starts and ends
     */
    private Runnable onStartReveal;
    /**
     * Both reveal runnables are optional, because revealVideoChat checks each one for null.
     */
    private Runnable onEndReveal;

    /**
     * Send back events to the caller
     */
    private VideoEventListener videoEventListener;

    /**
     * Used to adjust translation values based on display density
     */
    private float density;

    /**
     * Send back events to the user.  Useful when animations are needed
     */
    private Runnable onStopEvent;

    private VideoRoomManager() {
        //purpose of this is to prevent user from using default constructor
    }

    /**
     * Builder pattern
     */
    public static class Builder {
        /**
         * The chained methods fill these values and none of them is checked. build dereferences
         * context, videoRoomContainer and videoAuthDetails directly, and color stays 0 if
         * withColor is never called.
         */
        private Context context;
        private FrameLayout videoRoomContainer;
        private VideoAuthDetails videoAuthDetails;
        private int color;
        private VideoLogger.VideoLoggerCaller videoLoggerCaller;
        private VideoEventListener videoEventListener;
        private StringResource stringResource;
        /**
         * Passed only to VideoStatManager. It stays 0 if withConsultId is never called.
         */
        private long consultId;
        private Runnable onStopEvent;
        private Runnable onStartReveal;
        private Runnable onEndReveal;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder inContainer(FrameLayout videoRoomContainer) {
            this.videoRoomContainer = videoRoomContainer;
            return this;
        }

        public Builder withVideoAuthDetails(VideoAuthDetails videoAuthDetails) {
            this.videoAuthDetails = videoAuthDetails;
            return this;
        }

        public Builder withColor(int color) {
            this.color = color;
            return this;
        }

        public Builder withConsultId(long id) {
            this.consultId = id;
            return this;
        }

        public Builder withVideoLoggerCaller(VideoLogger.VideoLoggerCaller caller) {
            videoLoggerCaller = caller;
            return this;
        }

        public Builder withVideoEventListener(VideoEventListener videoEventListener) {
            this.videoEventListener = videoEventListener;
            return this;
        }

        public Builder withStringResource(StringResource stringResource) {
            this.stringResource = stringResource;
            return this;
        }

        public Builder withStopEvent(Runnable onStopEvent) {
            this.onStopEvent = onStopEvent;
            return this;
        }

        public Builder withRevealEvents(Runnable onStartReveal, Runnable onEndReveal) {
            this.onStartReveal = onStartReveal;
            this.onEndReveal = onEndReveal;
            return this;
        }

        /**
         * Copies the collected values and then runs setup in a fixed order. The inner containers
         * are created before setSession connects, because its onConnected callback adds the
         * publisher view to mainContainer. The layout listener and the keep-screen-on flag come
         * last.
         */
        public VideoRoomManager build() {
            VideoRoomManager videoRoomManager = new VideoRoomManager();
            videoRoomManager.context = context;
            videoRoomManager.videoRoomContainer = videoRoomContainer;
            videoRoomManager.videoAuthDetails = videoAuthDetails;
            videoRoomManager.waitingRoomColor = color;
            videoRoomManager.videoEventListener = videoEventListener;
            videoRoomManager.stringResource = stringResource;
            videoRoomManager.onStopEvent = onStopEvent;
            videoRoomManager.onStartReveal = onStartReveal;
            videoRoomManager.onEndReveal = onEndReveal;
            // The no-argument Handler binds to the Looper of the thread calling build, so build
            // needs a thread with a Looper, normally the main thread. stopVideoLogger posts its
            // delayed task to this handler.
            videoRoomManager.handler = new Handler();
            // videoAuthDetails must be non-null here. The logger receives the conference JWT and
            // the optional caller set through withVideoLoggerCaller.
            videoRoomManager.videoLogger = new VideoLogger(videoAuthDetails.getConferenceJWT(), videoLoggerCaller);
            videoRoomManager.videoStatManager = new VideoStatManager(consultId);
            videoRoomManager.videoSurveyTracker = new VideoSurveyTracker();
            videoRoomManager.setUIContainers();
            // Connecting starts here, so session callbacks can arrive at any time after build
            // returns. Every callback calls videoEventListener without a null check, so
            // withVideoEventListener must have been used.
            videoRoomManager.setSession();
            videoRoomManager.setVideoRoomContainer();
            videoRoomManager.setFlagKeepScreenOn(true);
            return videoRoomManager;
        }
    }

    /**
     * Public facing setter for publisher launch button
     */
    public static void setLaunchButtonLocation(float[] launchButtonLocation) {
        // Stores the caller's array itself in a static field that every instance shares.
        // setUpPublisher hands that same array to the renderer as its reveal start point, so a
        // call after setUpPublisher has run does not reach an existing renderer. The default is
        // {0, 0}.
        VideoRoomManager.launchButtonLocation = launchButtonLocation;
    }

    /**
     * Need to pass these life-cycle events to the Opentok Session
     */
    public void onPause() {
        // The session is null after onDisconnected, so both lifecycle forwards do nothing from
        // then on.
        if (session != null) {
            session.onPause();
        }
    }

    public void onResume() {
        if (session != null) {
            session.onResume();
        }
    }

    /**
     * Handle setting up the view and adjustments for when the view changes size
     * Setup listener so we can react to changing window sizes when key board is shown
     */
    private void setVideoRoomContainer() {
        videoRoomContainer.setOnClickListener(null);
        videoRoomContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom,
                                       int newLeft,
                                       int newTop,
                                       int newRight,
                                       int newBottom) {
                // Compares the container's current size with the last stored size, not with the
                // old bounds passed in, so a layout pass that only moves the container is ignored.
                // Example: a first layout at 1080x1920 differs from the initial 0x0, so the size
                // is stored and onSizeChanged runs. A later pass at the same size does nothing.
                if (videoRoomContainer.getWidth() != width || videoRoomContainer.getHeight() != height) {
                    width = videoRoomContainer.getWidth();
                    height = videoRoomContainer.getHeight();
                    onSizeChanged(width, height);
                }
            }
        });
    }

    /**
     * This is useful when video is disconnected
     * Because member app will resume from background
     * This will still be true so we need to reset it
     * @param flag - Used to set or remove the FLAG_KEEP_SCREEN_ON attribute
     */
    private void setFlagKeepScreenOn(boolean flag) {
        // Only an Activity context has a window to flag. With any other context, both setting and
        // clearing are skipped.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (flag) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Removes the video views and notifies the stop event
     */
    public void stop() {
        //make sure the app doesn't still think it should keep the screen turned on
        setFlagKeepScreenOn(false);

        //make sure we sent the last data points
        stopVideoLogger();

        //remove all the views for video
        videoRoomContainer.removeAllViews();
        // By this point removeAllViews has dropped the subscriber, main and waiting room
        // containers, but the session itself stays connected. stop is also what the session,
        // subscriber and publisher onError handlers call.
        videoRoomContainer.setBackgroundColor(Color.TRANSPARENT);
        videoRoomContainer.setClickable(false);
        // onStopEvent has no null check, so withStopEvent must have supplied it in the builder.
        onStopEvent.run();
    }

    /**
     * Stops the video logger after a delay so the last logs can be sent
     */
    private void stopVideoLogger() {
        // The logger is stopped 5000 ms later so that pending entries can still go out. The posted
        // task clears videoLogger, which turns off all later logging and stats tracking, because
        // every such call checks videoLogger != null. A second call, such as stop after
        // disconnectSession, posts another task that finds null and returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoLogger == null) {
                    return;
                }
                // quitSafely is used on JELLY_BEAN_MR2 (API 18) and later, and quit on older
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    videoLogger.quitSafely();
                } else {
                    videoLogger.quit();
                }
                videoLogger = null;
            }
        }, 5000);
    }

    /**
     * Returns the id of the publisher view
     */
    public int getPublisherViewId() {
        // Valid only while the publisher exists, that is, after the session has connected and
        // before disconnectSession finishes. At any other time this dereferences null.
        return publisher.getView().getId();
    }

    /**
     * Session is initialized with credentials passed with VideoAuthDetails
     * This is where we setup the session listener and other listeners
     */
    private void setSession() {
        // Builds the session from the API key and session id. The token is used only at the end,
        // in connect, after the session, reconnection, archive and connection listeners are
        // attached.
        String apiKey = videoAuthDetails.getTokboxApiKey();
        String sessionId = videoAuthDetails.getTokboxSessionId();
        session = new Session.Builder(context, apiKey, sessionId).build();
        session.setSessionListener(new Session.SessionListener() {
            @Override
            public void onConnected(Session session) {
                videoEventListener.onEvent(EventType.INFO, "Session connected, session_id: " + session.getSessionId());

                if (videoLogger != null) {
                    videoLogger.logSessionConnected();
                }
                // The publisher is created only once the session is connected. This call starts
                // the chain that leads through the renderer to the reveal and the buttons.
                setUpPublisher();
            }

            @Override
            public void onDisconnected(Session session) {
                videoEventListener.onEvent(EventType.INFO, "Session disconnected, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionDisconnected();
                    // Subscriber stats collected by VideoStatManager are written to the log as
                    // part of the disconnect.
                    videoLogger.logSubscriberStats(videoStatManager);
                }
                // Clearing the field makes a later disconnectSession skip straight to its
                // onComplete.
                VideoRoomManager.this.session = null;
            }

            @Override
            public void onStreamReceived(Session session, Stream stream) {
                videoEventListener.onEvent(EventType.INFO, "Session streamReceived, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionStreamCreated();
                }

                // subscribeToStream creates the subscriber and subscribes it. Its view is not in
                // the layout yet; that waits for onVideoDataReceived.
                Subscriber subscriber = subscribeToStream(stream);
                mSubscribers.add(subscriber);
                mSubscriberStreams.put(stream, subscriber);

                // Stat tracking starts only while the logger is alive. Once stopVideoLogger has
                // cleared the logger, new subscribers are not tracked.
                if (videoLogger != null) {
                    videoStatManager.startTracking(subscriber);
                }

                if (videoSurveyTracker != null) {
                    videoSurveyTracker.userConnected();
                }
            }

            @Override
            public void onStreamDropped(Session session, Stream stream) {
                videoEventListener.onEvent(EventType.INFO, "Session streamDropped, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionStreamDestroyed();
                    videoStatManager.stopTracking(stream.getStreamId());
                }

                if (videoSurveyTracker != null) {
                    videoSurveyTracker.userDisconnected();
                }

                // A stream that was never received, or was already removed, maps to null. The
                // handler then stops after the logging and survey steps, with no view change.
                Subscriber subscriber = mSubscriberStreams.get(stream);

                if (subscriber == null) {
                    return;
                }

                mSubscribers.remove(subscriber);
                mSubscriberStreams.remove(stream);
                // removeView does nothing if video data never arrived and the view was never
                // added. The remaining views are then laid out again; for example, two half-screen
                // views become one full-screen view.
                subscribersContainer.removeView(subscriber.getView());
                rearrangeSubscribersViews();
            }

            @Override
            public void onError(Session session, OpentokError opentokError) {
                videoEventListener.onEvent(EventType.ERR, "Session error code: " + opentokError.getErrorCode() + " ,msg: " + opentokError.getMessage());
                if (videoLogger != null) {
                    videoLogger.logSessionError();
                }

                // Any session error ends the call through stop, which removes the views and runs
                // onStopEvent but does not call disconnect on the session.
                VideoRoomManager.this.stop();
            }
        });

        session.setReconnectionListener(new Session.ReconnectionListener() {
            @Override
            public void onReconnecting(Session session) {
                videoEventListener.onEvent(EventType.INFO, "Session onReconnecting, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionReconnecting();
                }
            }

            @Override
            public void onReconnected(Session session) {
                videoEventListener.onEvent(EventType.INFO, "Session onReconnected, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionReconnected();
                }
            }
        });

        session.setArchiveListener(new Session.ArchiveListener() {
            @Override
            public void onArchiveStarted(Session session, String id, String name) {
                videoEventListener.onEvent(EventType.INFO, "Session onArchiveStarted, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionArchiveStarted();
                }
            }

            @Override
            public void onArchiveStopped(Session session, String id) {
                videoEventListener.onEvent(EventType.INFO, "Session onArchiveStopped, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionArchiveStopped();
                }
            }
        });

        session.setConnectionListener(new Session.ConnectionListener() {
            @Override
            public void onConnectionCreated(Session session, Connection connection) {
                videoEventListener.onEvent(EventType.INFO, "Session onConnectionCreated, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionConnectionCreated();
                }
            }

            @Override
            public void onConnectionDestroyed(Session session, Connection connection) {
                videoEventListener.onEvent(EventType.INFO, "Session onConnectionDestroyed, session_id: " + session.getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSessionConnectionDestroyed();
                }
            }
        });

        session.connect(videoAuthDetails.getTokboxToken());
    }

    /**
     * Called by the publisher renderer through the onReveal runnable built in setUpPublisher. It
     * fades the room background from transparent to opaque white over 950 ms and then immediately
     * builds and animates the control buttons.
     */
    private void revealVideoChat() {
        //send back the event to start the animation
        if (onStartReveal != null) {
            onStartReveal.run();
        }

        //fade in the video room background
        ValueAnimator fadeVideoRoom = ValueAnimator.ofInt(0, 255);
        fadeVideoRoom.setDuration(950);
        fadeVideoRoom.start();
        fadeVideoRoom.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int colorValue = (Integer)animation.getAnimatedValue();
                // The animated value is used as the alpha of white; for example, a value of 128
                // gives a half-transparent white background.
                int color = Color.argb(colorValue, 255, 255, 255);
                videoRoomContainer.setBackgroundColor(color);
            }
        });

        fadeVideoRoom.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //send back the event to end the animation
                if (onEndReveal != null) {
                    onEndReveal.run();
                }
            }
        });

        setUpButtonsArray();
    }

    /**
     * Handle various subscriber scenarios and adjust the frame accordingly
     */
    private void rearrangeSubscribersViews() {
        // Uses the container's laid-out size. Before the first layout both values are 0 and
        // nothing is arranged, and onSizeChanged calls this again once a size is known.
        int width = subscribersContainer.getWidth();
        int height = subscribersContainer.getHeight();

        if (width == 0 || height == 0) {
            return;
        }

        // Only one or two child views are handled. With three or more, the views keep whatever
        // layout params and translations they already had.
        if (subscribersContainer.getChildCount() == 1) {
            View view = subscribersContainer.getChildAt(0);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            view.setTranslationY(0);
            view.setTranslationX(0);

        } else if (subscribersContainer.getChildCount() == 2) {
            View view1 = subscribersContainer.getChildAt(0);
            View view2 = subscribersContainer.getChildAt(1);

            // Two views split along the longer side. Example: a 1080x1920 portrait container gives
            // halfHeight 960, both views become 1080x960, and the second is shifted down by 960. A
            // 1920x1080 landscape container gives two 960x1080 views side by side.
            if (height > width) {
                int halfHeight = Math.round(height / 2f);
                view1.setLayoutParams(new FrameLayout.LayoutParams(width, halfHeight));
                view1.setTranslationX(0);
                view1.setTranslationY(0);
                view2.setLayoutParams(new FrameLayout.LayoutParams(width, halfHeight));
                view2.setTranslationX(0);
                view2.setTranslationY(halfHeight);
            } else {
                int halfWidth = Math.round(width / 2f);
                view1.setLayoutParams(new FrameLayout.LayoutParams(halfWidth, height));
                view1.setTranslationX(0);
                view1.setTranslationY(0);
                view2.setLayoutParams(new FrameLayout.LayoutParams(halfWidth, height));
                view2.setTranslationX(halfWidth);
                view2.setTranslationY(0);
            }
        }
    }

    /**
     * The subscriber view is added to @subscribersContainer once video data is received
     * @param stream 1. stream is received from @session to be used in creating subscriber view
     */
    private Subscriber subscribeToStream(Stream stream) {
        // Creates the subscriber for a stream and returns it so the caller can store it. Its view
        // joins subscribersContainer only in onVideoDataReceived.
        Subscriber subscriber = new Subscriber.Builder(context, stream).build();
        subscriber.setVideoListener(new SubscriberKit.VideoListener() {
            @Override
            public void onVideoDataReceived(SubscriberKit subscriberKit) {
                // Sets the subscriber's video scale style to the fill value before the view is
                // shown.
                subscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
                // The view joins the container here, and rearrangeSubscribersViews then sizes it
                // alongside any other subscriber view.
                subscribersContainer.addView(subscriber.getView());
                rearrangeSubscribersViews();
            }

            @Override
            public void onVideoDisabled(SubscriberKit subscriberKit, String reason) {
                videoEventListener.onEvent(EventType.INFO, "Subscriber onVideoDisabled, session_id: " + subscriberKit.getSession().getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSubscriberVideoDisabled();
                }
            }

            @Override
            public void onVideoEnabled(SubscriberKit subscriberKit, String reason) {
                videoEventListener.onEvent(EventType.INFO, "Subscriber onVideoEnabled, session_id: " + subscriberKit.getSession().getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSubscriberVideoEnabled();
                }
            }

            @Override
            public void onVideoDisableWarning(SubscriberKit subscriberKit) {
                videoEventListener.onEvent(EventType.INFO, "Subscriber onVideoDisableWarning, session_id: " + subscriberKit.getSession().getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSubscriberVideoDisableWarning();
                }
            }

            @Override
            public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) {
                videoEventListener.onEvent(EventType.INFO, "Subscriber onVideoDisableWarningLifted, session_id: " + subscriberKit.getSession().getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSubscriberVideoDisableWarningLifted();
                }
            }
        });
        // The video listener is attached before subscribe. The subscriber, stream and stats
        // listeners are attached right after it.
        session.subscribe(subscriber);

        subscriber.setSubscriberListener(new SubscriberKit.SubscriberListener() {
            @Override
            public void onConnected(SubscriberKit subscriberKit) {
                videoEventListener.onEvent(EventType.INFO, "Subscriber connected");
                if (videoLogger != null) {
                    videoLogger.logSubscriberConnected();
                }
            }

            @Override
            public void onDisconnected(SubscriberKit subscriberKit) {
                videoEventListener.onEvent(EventType.INFO, "Subscriber disconnected");
                if (videoLogger != null) {
                    videoLogger.logSubscriberDisconnected();
                }
            }

            @Override
            public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
                // stop runs before the event and the log entry. The log call still reaches the
                // logger, because stopVideoLogger clears it only after its 5000 ms delay.
                VideoRoomManager.this.stop();
                videoEventListener.onEvent(EventType.ERR, "Subscriber error code: " + opentokError.getErrorCode() + " ,msg: " + opentokError.getMessage());
                if (videoLogger != null) {
                    videoLogger.logSubscriberError();
                }
            }
        });

        subscriber.setStreamListener(new SubscriberKit.StreamListener() {
            @Override
            public void onReconnected(SubscriberKit subscriberKit) {
                videoEventListener.onEvent(EventType.INFO, "Subscriber Stream onReconnected, session_id: " +
                        subscriberKit.getSession().getSessionId());
                if (videoLogger != null) {
                    videoLogger.logSubscriberReconnected();
                }
            }

            @Override
            public void onDisconnected(SubscriberKit subscriberKit) {
            }
        });

        // Stats go to VideoStatManager only while the logger exists, so the logger field also
        // controls stat tracking here.
        subscriber.setVideoStatsListener((subscriberKit, videoStats) -> {
            if (videoLogger != null) {
                videoStatManager.trackVideo(subscriberKit, videoStats);
            }
        });

        subscriber.setAudioStatsListener((subscriberKit, audioStats) -> {
            if (videoLogger != null) {
                videoStatManager.trackAudio(subscriberKit, audioStats);
            }
        });
        return subscriber;
    }

    /**
     * This method is called after session is connected
     * With publisher we add it to the UI hierarchy by building it into new view @publisherView
     *
     * Note, the order is important:
     *  #1  Set up the renderer
     *  #2 Set up the publisher with the renderer
     */
    private void setUpPublisher() {
        // Wraps revealVideoChat in a runnable so the renderer can start the reveal; when that
        // happens is decided by PublisherViewVideoRenderer.
        Runnable onReveal = new Runnable() {
            @Override
            public void run() {
                revealVideoChat();
            }
        };
        // The renderer must exist before the publisher is built with it. The reveal, drag and
        // start-location hooks below are set on that same renderer object.
        publisherViewRenderer = new PublisherViewVideoRenderer(context, onReveal, videoEventListener);
        publisher = new Publisher.Builder(context).renderer(publisherViewRenderer).build();
        publisher.setPublisherListener(publisherListener);
        // Applies publishAudio, which starts true and changes only through the mute button.
        publisher.setPublishAudio(publishAudio);
        publisher.setCameraListener(new Publisher.CameraListener() {
            @Override
            public void onCameraChanged(Publisher publisher, int activeCameraId) {
                // Camera changes can be reported when no switch button exists, either before the
                // reveal or on a device with a single camera. There is then nothing to update.
                if (buttonSwitch == null) {
                    return;
                }

                // Camera id 1 is announced as the front camera and any other id as the back
                // camera. The description joins three localized parts with spaces.
                if (activeCameraId == 1) {
                    buttonSwitch.setContentDescription(stringResource.getString("Switch camera button.") + " " +
                                    stringResource.getString("Front camera displayed.") + " " +
                                    stringResource.getString("Double tap to activate."));
                } else {
                    buttonSwitch.setContentDescription(stringResource.getString("Switch camera button.") + " " +
                            stringResource.getString("Back camera displayed.") + " " +
                            stringResource.getString("Double tap to activate."));
                }
            }

            @Override
            public void onCameraError(Publisher publisher, OpentokError opentokError) {
                //do nothing here
            }
        });

        // The renderer receives the static launch button location array itself as its reveal start
        // point.
        publisherViewRenderer.revealStartLocation = launchButtonLocation;
        //hide control buttons once user touches the video view and begins to drag it around
        publisherViewRenderer.onStartDraggingEvent = new Runnable() {
            @Override
            public void run() {
                userStartedInteraction = true;
                // Hides only when the buttons are shown, so dragging while they are already hidden
                // does not replay the hide animation.
                if (publisherViewRenderer.areControlButtonsHidden() == false) {
                    hideControlButtons();
                }
            }
        };

        View publisherView = publisher.getView();
        publisherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userStartedInteraction = true;
                // A tap toggles the buttons. Both paths also set userStartedInteraction, which
                // didUserStartInteraction reports.
                if (publisherViewRenderer.areControlButtonsHidden()) {
                    showControlButtons();
                } else {
                    hideControlButtons();
                }
            }
        });
        publisherView.setContentDescription(stringResource.getString("Video preview, what the provider sees. Double tap to reveal controls."));
        // The publisher view goes into mainContainer, which lies above subscribersContainer. The
        // buttons added later are brought to the front over it by setControlButtonsPositions.
        mainContainer.addView(publisherView);
        session.publish(publisher);
    }

    /**
     * Animates the buttons so they appear to come out of the publisher view at a fixed angle
     */
    private void showControlButtons() {
        //update the renderer
        publisherViewRenderer.setControlButtonsHidden(false);

        // Distances are dp values turned into pixels with the density field, which stays 0 until
        // setUpButtonsArray or setControlButtonsPositions sets it. For example, 120 dp at density
        // 2.0 is 240 px, plus a 30 px gap during the animation.
        final float buttonsDistance = buttonsDistanceDp*density;
        final float addGap = buttonsAddGap*density;
        final float angleSpacing = getAngleSpacing();
        float angleMiddle = getAngleMiddle();
        final float angleStart = getAngleStart(angleMiddle, angleSpacing);

        // Runs from 1 to 0, so setControlButtonsAnimatedState moves the buttons from the hidden
        // state (rotated, spread out, invisible and scaled to 0) to their resting arc. This is the
        // reverse of hideControlButtons.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator(1.5f));
        // Hardware layers are switched on for the animation and switched back off in
        // onAnimationEnd.
        setControlButtonsLayerType(View.LAYER_TYPE_HARDWARE);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationValue = (float)animation.getAnimatedValue();
                setControlButtonsAnimatedState(animationValue, buttonsDistance, addGap, angleSpacing, angleStart);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setControlButtonsLayerType(View.LAYER_TYPE_NONE);
                // With TalkBack on, focus moves to the hangup button once the buttons are in
                // place.
                if (Utils.isTalkbackEnabled(context) && buttonHangup != null) {
                    buttonHangup.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        });
    }

    /**
     * This method is responsible for disconnecting the video session
     *
     * @param onComplete Used to handle what to do with the video room once disconnect is complete
     */
    public void disconnectSession(final Runnable onComplete) {
        // With no session, either never built or cleared by onDisconnected, there is nothing to
        // tear down. onComplete then runs at once, synchronously, and the keep-screen-on flag is
        // left as it is.
        if (session == null) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }

        //make sure the app doesn't still think it should keep the screen turned on
        setFlagKeepScreenOn(false);

        //reset the buttons
        if (publisherViewRenderer != null && !publisherViewRenderer.areControlButtonsHidden()) {
            // Hides the buttons only if they are showing. Either way, userStartedInteraction is
            // then set so callers see the session as interacted with.
            hideControlButtons();
        }
        userStartedInteraction = true;

        // Each subscriber that has a view is removed from the container, unsubscribed from the
        // session and destroyed.
        if (mSubscribers.size() > 0) {
            for (Subscriber sub : mSubscribers) {
                if (sub != null && sub.getView() != null) {
                    subscribersContainer.removeView(sub.getView());
                    session.unsubscribe(sub);
                    sub.destroy();
                }
            }
        }

        //stop rendering
        if (publisherViewRenderer != null) {
            // The publisher view stops rendering before the fade, while the publisher itself is
            // unpublished only when the fade ends.
            publisherViewRenderer.hideView();
        }

        // Fades the room background from opaque white to transparent over 400 ms, while the
        // waiting room fades three times faster. Example: at fraction 0.2 its alpha is 1 - 0.6 =
        // 0.4, and from fraction 1/3 onward it is clamped to 0.
        final ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(400);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int colorValue = (Integer)animation.getAnimatedValue();
                int color = Color.argb(colorValue, 255, 255, 255);
                videoRoomContainer.setBackgroundColor(color);

                float waitingRoomAlpha = 1.0f - (animation.getAnimatedFraction()*3.0f);
                if (waitingRoomAlpha < 0) {
                    waitingRoomAlpha = 0;
                }

                waitingRoomContainer.setAlpha(waitingRoomAlpha);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // publisher is null if the session never connected or this end step has already
                // run. View removal and unpublish are then skipped, and only the disconnect, the
                // logger stop and onComplete happen.
                if (publisher != null) {
                    //completely remove the video view on animation complete
                    videoRoomContainer.removeAllViews();
                    videoRoomContainer.setBackgroundColor(Color.TRANSPARENT);
                    videoRoomContainer.setClickable(false);

                    session.unpublish(publisher);
                    publisher.destroy();
                    publisher = null;
                }

                // The session field is read again here, because onDisconnected may have cleared it
                // during the 400 ms animation.
                if (session != null) {
                    session.disconnect();
                }

                // The logger is stopped with the usual 5000 ms delay, while onComplete runs right
                // away.
                stopVideoLogger();
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
    }

    /**
     * Setup the inner containers for handling individual views
     */
    private void setUIContainers() {
        //prevent clicks from passing through the video view
        videoRoomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // subscribersContainer is added first and mainContainer second, so the publisher view and
        // the buttons draw above the remote video. Both fill the room container.
        subscribersContainer = new FrameLayout(context);
        subscribersContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        videoRoomContainer.addView(subscribersContainer);
        mainContainer = new FrameLayout(context);
        mainContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        videoRoomContainer.addView(mainContainer);
    }

    /**
     * Creates the hang up, switch camera and mute buttons and animates them in
     */
    private void setUpButtonsArray() {
        //always show the hang up button first
        buttonHangup = new ShadowedCircleButton(context, R.drawable.icn_midconsult_hangup);
        // Each button is made important for accessibility and given a localized spoken
        // description.
        buttonHangup.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        buttonHangup.setContentDescription(stringResource.getString("Hang up button.") + " " +
                                            stringResource.getString("Double tap to activate."));
        buttonHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the buttons are hidden, because the hide animation only
                // sets alpha and scale and leaves the buttons in place.
                if (publisherViewRenderer.areControlButtonsHidden()) {
                    return;
                }

                userStartedInteraction = true;
                if (hangupButtonClickListener != null) {
                    hangupButtonClickListener.onClick(v);
                }
            }
        });
        mainContainer.addView(buttonHangup);
        // Hangup is inserted at index 0 and switch at index 1, so they lead the arc even if the
        // help or upload buttons were added earlier. Example: help set before the reveal gives
        // [help], then [hangup, help], then [hangup, switch, help], and finally [hangup, switch,
        // help, mute] once mute is appended.
        buttonsArray.add(0, buttonHangup);
        // Every button starts at alpha 0, and the intro animation below fades in everything in
        // buttonsArray together.
        buttonHangup.setAlpha(0);

        //if more than one camera
        if (Camera.getNumberOfCameras() > 1) {
            buttonSwitch = new ShadowedCircleButton(context, R.drawable.icn_midconsult_switch);
            buttonSwitch.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            buttonSwitch.setContentDescription(stringResource.getString("Switch camera button.") + " " +
                    stringResource.getString("Front camera displayed.") + " " +
                    stringResource.getString("Double tap to activate."));

            //setup custom views and listeners
            buttonSwitch.setIconTint(waitingRoomColor);
            buttonSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (publisherViewRenderer.areControlButtonsHidden()) {
                        return;
                    }

                    userStartedInteraction = true;
                    spinButtonIcon(buttonSwitch);
                    // The camera is cycled on a new thread. The local copy keeps that thread on
                    // this publisher even if the field is cleared in the meantime.
                    if (publisher != null && publisher.getCapturer() != null) {
                        //cycle the camera off the UI thread
                        final Publisher cyclePublisher = publisher;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                cyclePublisher.cycleCamera();
                            }
                        }).start();
                    }
                }
            });
            mainContainer.addView(buttonSwitch);
            buttonsArray.add(1, buttonSwitch);
            buttonSwitch.setAlpha(0);
        }

        // The initial icon follows publishAudio, and setMuteButtonStyling then sets the colors and
        // description to match.
        buttonMute = new ShadowedCircleButton(context, publishAudio ? R.drawable.icn_midconsult_sound : R.drawable.icn_midconsult_mute);
        buttonMute.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        buttonMute.setContentDescription(stringResource.getString("Mute button.") + " " +
                                        stringResource.getString("Double tap to activate."));
        setMuteButtonStyling();
        buttonMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publisherViewRenderer.areControlButtonsHidden()) {
                    return;
                }

                userStartedInteraction = true;
                if (publisher != null) {
                    //toggle publish audio on/off
                    publisher.setPublishAudio(!publishAudio);
                    publishAudio = !publishAudio;
                    setMuteButtonStyling();
                }
            }
        });
        mainContainer.addView(buttonMute);
        buttonsArray.add(buttonMute);
        buttonMute.setAlpha(0);

        //use hardware layers while animating
        setControlButtonsLayerType(View.LAYER_TYPE_HARDWARE);
        // density is first read here. The intro places the buttons as if the publisher sat in the
        // bottom-right corner, with middle angle 315, which is where onSizeChanged puts the
        // publisher view.
        density = context.getResources().getDisplayMetrics().density;
        final float buttonsDistance = buttonsDistanceDp*density;
        final float angleSpacing = getAngleSpacing();
        final float angleStart = getAngleStart(315, angleSpacing);
        // The distance shrinks from five times the resting distance, for example from 1200 px to
        // 240 px at density 2.0. Meanwhile the angle unwinds 135 degrees to its resting value and
        // alpha rises from 0 to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(buttonsDistance*5, buttonsDistance);
        animator.setInterpolator(new DecelerateInterpolator(1.1f));
        animator.setDuration(950);
        setControlButtonsLayerType(View.LAYER_TYPE_HARDWARE);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //update the positions of the buttons on the slide view
                float dist = (float)animation.getAnimatedValue();
                float angle = angleStart + ((1 - animation.getAnimatedFraction())*135);
                setControlButtonsPositions(dist, angle, angleSpacing);
                setControlButtonsAlpha(animation.getAnimatedFraction());
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setControlButtonsLayerType(View.LAYER_TYPE_NONE);
            }
        });
    }

    /**
     * Pins the publisher view to the bottom-right corner on every size change, dropping any
     * position it was dragged to. Example: a 1080x1920 container with a 300 px view puts it at
     * translation (780, 1620). Subscribers are then laid out again.
     */
    private void onSizeChanged(int w, int h){
        if (publisher == null || publisherViewRenderer == null || publisher.getView() == null) {
            return;
        }

        View view = publisher.getView();
        float viewSize = publisherViewRenderer.getViewSize();

        float defaultTranslationX = w - viewSize;
        float defaultTranslationY = h - viewSize;
        view.setTranslationX(defaultTranslationX);
        view.setTranslationY(defaultTranslationY);
        rearrangeSubscribersViews();

        // If the buttons are showing, they jump without animation to the arc computed for the new
        // publisher position.
        if (!publisherViewRenderer.areControlButtonsHidden()) {
            float buttonsDistance = buttonsDistanceDp*density;
            float angleSpacing = getAngleSpacing();
            float angleMiddle = getAngleMiddle();
            float angleStart = getAngleStart(angleMiddle, angleSpacing);
            setControlButtonsPositions(buttonsDistance, angleStart, angleSpacing);
        }
    }

    /**
     * Adding the help button is optional
     *
     * @param listener Pass in the listener so we know what do when button is clicked
     */
    public void setHelpButtonClickListener(final View.OnClickListener listener) {
        // Only the first call has an effect. Later listeners are ignored, because the button and
        // its click handler already exist.
        if (buttonHelp != null) {
            return;
        }

        buttonHelp = new ShadowedCircleButton(context, R.drawable.icn_midconsult_help);
        buttonHelp.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        buttonHelp.setContentDescription(stringResource.getString("Help button.") + " " +
                stringResource.getString("Double tap to activate."));
        buttonHelp.setIconTint(waitingRoomColor);
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publisherViewRenderer.areControlButtonsHidden()) {
                    return;
                }

                userStartedInteraction = true;
                if (listener != null) {
                    listener.onClick(buttonHelp);
                }
            }
        });
        mainContainer.addView(buttonHelp);
        // Appended after whatever is already in buttonsArray. It stays at alpha 0 and unplaced
        // until the next show animation or resize positions it, and a fifth button lowers the
        // angle spacing from 38 to 34.
        buttonsArray.add(buttonHelp);
        buttonHelp.setAlpha(0);
    }

    public void setHangupButtonClickListener(final View.OnClickListener listener) {
        // Only stores the listener. The hangup button reads the field at click time, so it can be
        // set before or after the reveal.
        this.hangupButtonClickListener = listener;
    }

    /**
     * Adding the image upload button is optional
     *
     * @param listener Pass in the listener so we know what do when button is clicked
     */
    public void setUploadButtonClickListener(final View.OnClickListener listener) {
        // Same rules as the help button: only the first call has an effect, and the button is
        // appended to the end of buttonsArray.
        if (buttonImageUpload != null) {
            return;
        }

        buttonImageUpload = new ShadowedCircleButton(context, R.drawable.icn_midconsult_upload);
        buttonImageUpload.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        buttonImageUpload.setContentDescription(stringResource.getString("Upload image button.") + " " +
                stringResource.getString("Double tap to activate."));
        buttonImageUpload.setIconTint(waitingRoomColor);
        buttonImageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publisherViewRenderer.areControlButtonsHidden()) {
                    return;
                }

                userStartedInteraction = true;

                if (listener != null) {
                    listener.onClick(buttonImageUpload);
                }
            }
        });
        mainContainer.addView(buttonImageUpload);
        buttonsArray.add(buttonImageUpload);
        buttonImageUpload.setAlpha(0);
    }

    /**
     * Depending on how many buttons we show, decrease spacing so they can fit in the app window correctly
     */
    private float getAngleSpacing() {
        // Example: up to four buttons get 38 degrees between neighbours, and five or more get 34.
        int numberOfButtons = buttonsArray.size();
        return (numberOfButtons < 5) ? 38 : 34;
    }

    /**
     * Angle of the first button so that all buttons are centered around the middle angle
     *
     * @param angleMiddle Use to determine proper starting angle for buttons
     * @param angleSpacing Angle between each button
     */
    private float getAngleStart(float angleMiddle, float angleSpacing) {
        // Centers the arc on angleMiddle. Example: with 3 buttons, spacing 38 and middle 315, the
        // start is 315 - 38*2/2 = 277, so the buttons sit at 277, 315 and 353 degrees.
        return (angleMiddle - angleSpacing*((float)buttonsArray.size() - 1)/2);
    }

    /**
     * Run the buttons in the animation when activated
     *
     * @param animationValue Difference between min and max distance
     * @param buttonsDistance Save a reference
     * @param addGap Extra distance added while animating
     * @param angleSpacing Angle between each button
     * @param angleStart Calculated starting angle ahead of animation
     */
    private void setControlButtonsAnimatedState(float animationValue, float buttonsDistance, float addGap, float angleSpacing, float angleStart) {
        // At animationValue 1 (fully hidden), each button is 15 dp farther out, the arc is rotated
        // back 95 degrees, the spacing is 11 degrees wider, and alpha and scale are 0. At 0 the
        // buttons form the resting arc at full alpha and scale. Example: start 277 at value 0.5
        // gives a first angle of 229.5 and a spacing of 43.5 instead of 38.
        float animatedDist = buttonsDistance + addGap*animationValue;
        float animatedAngle = angleStart - 95*animationValue;

        angleSpacing += 11*animationValue;
        setControlButtonsPositions(animatedDist, animatedAngle, angleSpacing);

        float buttonsAlpha = 1f - animationValue;
        setControlButtonsAlpha(buttonsAlpha);
        setControlButtonsScale(buttonsAlpha);
    }

    /**
     * @param animationValue Set control button alpha while animating
     */
    private void setControlButtonsAlpha(float animationValue) {
        for (int i = 0; i < buttonsArray.size(); i++) {
            buttonsArray.get(i).setAlpha(animationValue);
        }
    }

    /**
     * Animates the control buttons back into the publisher view
     */
    private void hideControlButtons() {
        // The hidden flag is set before the animation starts, so button taps are ignored as soon
        // as hiding begins.
        if (publisherViewRenderer != null) {
            publisherViewRenderer.setControlButtonsHidden(true);
        }

        final float buttonsDistance = buttonsDistanceDp*density;
        final float addGap = buttonsAddGap*density;
        float angleSpacing = getAngleSpacing();
        float angleMiddle = getAngleMiddle();
        final float angleStart = getAngleStart(angleMiddle, angleSpacing);

        // Runs from 0 to 1 over 300 ms with an accelerating curve, moving the buttons from the
        // resting arc toward the hidden state.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator(1.5f));
        setControlButtonsLayerType(View.LAYER_TYPE_HARDWARE);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationValue = (float)animation.getAnimatedValue();
                setControlButtonsAnimatedState(animationValue, buttonsDistance, addGap, angleSpacing, angleStart);
            }
        });
    }

    /**
     * Keep the buttons in sync with the animation
     *
     * @param animationValue Set control button scale while animating
     */
    private void setControlButtonsScale(float animationValue) {
        for (int i = 0; i < buttonsArray.size(); i++) {
            buttonsArray.get(i).setScaleX(animationValue);
            buttonsArray.get(i).setScaleY(animationValue);
        }
    }

    /**
     *
     * @param layerType The button's layerType is changed while animating
     */
    private void setControlButtonsLayerType(int layerType) {
        for (int i = 0; i < buttonsArray.size(); i++) {
            buttonsArray.get(i).setLayerType(layerType, null);
        }
    }

    /**
     * Use output of getAngleStart and SpacingBetweenButtons to calculate position for each button
     *
     * @param animatedDist Translation distance from publisher view center
     * @param animatedAngle Angle of the first button
     * @param angleSpacing Calculated space between buttons based on number of buttons
     */
    private void setControlButtonsPositions(float animatedDist, float animatedAngle, float angleSpacing) {
        // Angles are in degrees: 0 puts a button straight above the publisher center, and angles
        // grow clockwise. The +90 shift, the 0.017453292 degree-to-radian factor and the
        // subtractions below make 90 right, 180 below and 270 left. Example: angle 315 at 240 px
        // places the button center about 170 px left of and 170 px above the publisher center.
        if (publisher == null || publisherViewRenderer == null) {
            return;
        }

        float publisherTranslationX = publisher.getView().getTranslationX();
        float publisherTranslationY = publisher.getView().getTranslationY();
        float viewSize = publisherViewRenderer.getViewSize();
        float centerX = publisherTranslationX + viewSize/2;
        float centerY = publisherTranslationY + viewSize/2;

        density = context.getResources().getDisplayMetrics().density;
        float buttonSize = ShadowedCircleButton.getButtonSize(context);

        for (int i = 0; i < buttonsArray.size(); i++) {
            //note: adding 90º to the animatedAngle keeps the animation at the publisher's top and not the far left
            double radian = (animatedAngle + 90)*0.017453292f;

            //now translate the positions to the correct x and y
            float translationX = (float)Math.cos(radian)*animatedDist;
            float translationY = (float)Math.sin(radian)*animatedDist;

            ShadowedCircleButton shadowedCircleButton = buttonsArray.get(i);

            float buttonHalfSize = buttonSize/2;
            // Half the button size is subtracted because translation positions the button's
            // top-left corner; this way the button's center lands on the computed point.
            shadowedCircleButton.setTranslationX(centerX - buttonHalfSize - translationX);
            shadowedCircleButton.setTranslationY(centerY - buttonHalfSize - translationY);

            // bringToFront keeps each button above the publisher view, which also lives in
            // mainContainer.
            shadowedCircleButton.bringToFront();
            // Each next button in buttonsArray order steps one spacing further clockwise.
            animatedAngle += angleSpacing;
        }
    }

    /**
     * Try to depict a change between muting and turning on audio
     */
    private void setMuteButtonStyling() {
        // Unmuted shows a tinted icon on a transparent button. Muted shows a white icon on a
        // button filled with the room color, with a highlighted pressed color and a spoken
        // description saying audio is muted.
        if (publishAudio) {
            buttonMute.icon.setImageResource(R.drawable.icn_midconsult_sound);
            buttonMute.setIconTint(waitingRoomColor);
            buttonMute.setButtonColor(Color.TRANSPARENT);
            buttonMute.setPressedColor(Color.LTGRAY);
            buttonMute.setContentDescription(stringResource.getString("Mute button.") + " " +
                    stringResource.getString("Double tap to activate."));
        } else {
            buttonMute.icon.setImageResource(R.drawable.icn_midconsult_mute);
            buttonMute.setIconTint(Color.WHITE);
            buttonMute.setButtonColor(waitingRoomColor);
            buttonMute.setPressedColor(Graphics.highlightColor(waitingRoomColor));
            buttonMute.setContentDescription(stringResource.getString("Mute button, audio is muted.") + " " +
                    stringResource.getString("Double tap to activate."));
        }
    }

    /**
     * Spin the buttons icon when camera switches
     */
    private void spinButtonIcon(final ShadowedCircleButton button) {
        // Rotates the icon from 0 to -180 degrees over 250 ms at a constant rate. Each spin
        // restarts from 0.
        ValueAnimator spin = ValueAnimator.ofFloat(0, -180);
        spin.setDuration(250);
        spin.setInterpolator(new LinearInterpolator());
        spin.start();
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotationX = (float)animation.getAnimatedValue();
                button.icon.setRotation(rotationX);
            }
        });
    }

    /**
     * Determine the middle angle for the buttons based on where the publisher view is on the screen
     */
    private float getAngleMiddle() {
        // Picks the arc's middle angle from the publisher center. Within half a view plus 5 dp of
        // the bottom or top edge, it uses a corner angle chosen by side (315, 45, 225 or 135).
        // Otherwise it uses 270 on the right half and 90 on the left, which points the arc away
        // from the nearest edges.
        float angleBorderPadding = 5*density;
        float viewSize = publisherViewRenderer.getViewSize();
        float publisherTranslationX = publisher.getView().getTranslationX();
        float publisherTranslationY = publisher.getView().getTranslationY();
        float centerX = publisherTranslationX + viewSize/2;
        float centerY = publisherTranslationY + viewSize/2;
        float buttonAngleMiddle;
        float videoPadding = viewSize/2;
        if (centerY > videoRoomContainer.getHeight() - videoPadding - angleBorderPadding) {
            if (centerX > videoRoomContainer.getWidth()/2f) {
                //bottom right
                buttonAngleMiddle = 315;
            } else {
                //bottom left
                buttonAngleMiddle = 45;
            }
        } else if (centerY < videoPadding + angleBorderPadding) {
            if (centerX > videoRoomContainer.getWidth()/2f) {
                //top right
                buttonAngleMiddle = 225;
            } else {
                //top left
                buttonAngleMiddle = 135;
            }
        } else {
            if (centerX > videoRoomContainer.getWidth()/2f) {
                //mid right
                buttonAngleMiddle = 270;

                // Near the top or bottom, the side angle is tilted by half the overlap measured in
                // dp. Example: with density 2, a 200 px view and centerY 150 px on the right, the
                // offset is (200 - 150) / 2 = 25 and the middle becomes 270 - 12.5 = 257.5,
                // turning the arc downward.
                if (centerY < viewSize) {
                    float angleOffset = (viewSize - centerY)/density;
                    buttonAngleMiddle -= angleOffset/2;
                } else if (centerY > videoRoomContainer.getHeight() - viewSize) {
                    float angleOffset = (centerY - (videoRoomContainer.getHeight() - viewSize))/density;
                    buttonAngleMiddle += angleOffset/2;
                }
            } else {
                //mid left
                buttonAngleMiddle = 90;

                // The left side mirrors the right: near the top the angle grows from 90 toward
                // 135, and near the bottom it shrinks toward 45.
                if (centerY < viewSize) {
                    float angleOffset = (viewSize - centerY)/density;
                    buttonAngleMiddle += angleOffset/2;
                } else if (centerY > videoRoomContainer.getHeight() - viewSize) {
                    float angleOffset = (centerY - (videoRoomContainer.getHeight() - viewSize))/density;
                    buttonAngleMiddle -= angleOffset/2;
                }
            }
        }

        return buttonAngleMiddle;
    }

    public boolean areControlButtonsHidden() {
        // Returns false until the renderer exists, so before the session connects the buttons
        // count as shown.
        return publisherViewRenderer != null && publisherViewRenderer.areControlButtonsHidden();
    }

    public boolean didUserStartInteraction() {
        return userStartedInteraction;
    }

    /**
     * Runs the hide animation whenever a publisher and renderer exist, even if the buttons are
     * already hidden.
     */
    public void hideUserControls() {
        userStartedInteraction = true;
        if (publisher != null && publisherViewRenderer != null) {
            hideControlButtons();
        }
    }

    /**
     * Adds the waiting room container behind the video views
     *
     * @param waitingRoomContainer The container view to setup
     */
    public void setWaitingRoomContainer(ViewGroup waitingRoomContainer) {
        this.waitingRoomContainer = waitingRoomContainer;
        // Inserted at index 0 so it sits behind the subscriber and main containers.
        // disconnectSession fades it out later.
        videoRoomContainer.addView(this.waitingRoomContainer, 0);
    }

    /**
     * Passes the publish video flag to the publisher
     * @param bool - publish video flag
     */
    public void setPublishVideo(boolean bool) {
        // Does nothing before the publisher exists or after the disconnect animation has destroyed
        // it.
        if (publisher != null) {
            publisher.setPublishVideo(bool);
        }
    }

    /**
     * Returns whether the survey criteria are met
     */
    public boolean shouldShowSurvey() {
        // Returns false if no survey tracker is set; otherwise it defers to the tracker's
        // criteria.
        boolean returnValue = false;
        if (videoSurveyTracker != null) {
            returnValue = videoSurveyTracker.surveyCriteriaMet();
        }
        return returnValue;
    }

    /**
     *****************************************************************
     *                  Internal Listeners
     * Listen for events from a @publisher client.
     *****************************************************************
     */
    private PublisherKit.PublisherListener publisherListener = new PublisherKit.PublisherListener() {
        // Stat tracking and the publisher stats listeners are set up only if the logger is alive
        // when the stream is created. The listeners added here check the logger again on each
        // report.
        @Override
        public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
            videoEventListener.onEvent(EventType.INFO, "Publisher streamCreated");
            if (videoLogger != null) {
                videoLogger.logPublisherStreamCreated();
                videoStatManager.startTracking(publisherKit);

                // Uses the publisher field; this listener is attached only to that publisher in
                // setUpPublisher.
                publisher.setAudioStatsListener(new PublisherKit.AudioStatsListener() {
                    @Override
                    public void onAudioStats(PublisherKit publisherKit, PublisherKit.PublisherAudioStats[] audioStats) {
                        if (videoLogger != null) {
                            videoStatManager.trackAudio(publisherKit, audioStats);
                        }
                    }
                });

                publisher.setVideoStatsListener(new PublisherKit.VideoStatsListener() {
                    @Override
                    public void onVideoStats(PublisherKit publisherKit, PublisherKit.PublisherVideoStats[] videoStats) {
                        if (videoLogger != null) {
                            videoStatManager.trackVideo(publisherKit, videoStats);
                        }
                    }
                });
            }
        }

        @Override
        public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
            videoEventListener.onEvent(EventType.INFO, "Publisher streamDestroyed");
            if (videoLogger != null) {
                videoLogger.logPublisherStreamDestroyed();
            }
        }

        @Override
        public void onError(PublisherKit publisherKit, OpentokError opentokError) {
            // stop runs first, and the logging that follows still works because the logger is
            // cleared only after its 5000 ms delay.
            VideoRoomManager.this.stop();

            videoEventListener.onEvent(EventType.ERR, "Publisher error code: " + opentokError.getErrorCode() + " ,msg: " + opentokError.getMessage());
            if (videoLogger != null) {
                videoLogger.logPublisherError();
            }
        }
    };
}
