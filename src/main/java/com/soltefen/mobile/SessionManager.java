/*
 * Agent subclass that turns on every Feature and builds the error reporter and session validator.
 * It wires trackers into the activity-lifecycle and orientation callbacks, and reports the startup
 * activity once through the event queue. configureStartup stores the startup activity in
 * activityRef under the static LOCK, and sendActivityLoaded consumes it under the same lock.
 * createSessionConfigurator assigns deviceInfo and sessionTracker. initSubclassServices then
 * registers them, and releaseSubclassResources unregisters deviceInfo. checkSessionState restarts
 * the session and refreshes the caller's Session when validation reports inactivity.
 */
package com.soltefen.mobile;

import android.app.Activity;
import android.app.Application;

import com.soltefen.mobile.dispatch.Tasks;
import com.soltefen.mobile.events.DefaultErrorReporter;
import com.soltefen.mobile.events.ErrorReporter;
import com.soltefen.mobile.events.EventData;
import com.soltefen.mobile.events.Events;
import com.soltefen.mobile.model.factory.DeviceFactory;
import com.soltefen.mobile.monitor.Feature;
import com.soltefen.mobile.monitor.LifecycleMonitor;
import com.soltefen.mobile.monitor.Listeners;
import com.soltefen.mobile.remote.DeviceInfoListener;
import com.soltefen.mobile.session.ConfigHolder;
import com.soltefen.mobile.session.Session;
import com.soltefen.mobile.startup.ContextHolder;
import com.soltefen.mobile.util.Orientations;
import com.soltefen.mobile.validation.SessionValidator;
import com.soltefen.mobile.validation.SessionValidators;
import com.soltefen.mobile.validation.UserActivityTracker;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumSet;

public class SessionManager extends GlassboxAgent {

    /**
     * Static, so it is shared by every SessionManager instance, not only by this one.
     */
    public static final Object LOCK = new Object();
    public DeviceInfoListener deviceInfo;
    public UserActivityTracker sessionTracker;
    /**
     * Held weakly so the agent does not keep the activity alive; set to null once the activity has
     * been reported.
     */
    public WeakReference<Activity> activityRef;

    public SessionManager() {
        super(1);
    }

    @Override
    public ErrorReporter createErrorReporter() {
        ConfigHolder remoteConfig = new ConfigHolder<>();

        SnapshotTrigger snapshotTrigger = new SnapshotTrigger(
                DeviceFactory.create(getApplication()),
                getEventBus());

        return new DefaultErrorReporter(getApplication(),
                analyticsClient,
                remoteConfig,
                deviceIdentity,
                eventRecorder,
                serviceFactory,
                dataSink,
                sessionConfig,
                getRecordingMonitor(),
                screenTracker,
                snapshotTrigger,
                new ContextHolder(applicationContext),
                contextProvider,
                deviceKeyProvider);
    }

    @Override
    public EnumSet<Feature> getEnabledFeatures() {
        // Every constant of Feature is enabled, with none filtered out.
        return EnumSet.allOf(Feature.class);
    }

    @Override
    public SessionValidator createSessionConfigurator() {

        // These two fields are written only here and are later used by initSubclassServices and
        // releaseSubclassResources.
        sessionTracker = new UserActivityTracker(screenTracker);

        deviceInfo = new DeviceInfoListener(DeviceFactory.create(getApplication()));

        SessionValidator sessionValidator = SessionValidators.create(contextProvider,
                deviceInfo,
                sessionTracker,
                isReactNative,
                isComposeEngineSet);

        return sessionValidator;
    }

    @Override
    public void releaseSubclassResources() {

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        // Undoes the event-bus registration made in initSubclassServices.
        getEventBus().unregister(deviceInfo);
    }

    @Override
    public void initSubclassServices() {

        activityLifecycleCallbacks.addActivityListener(settingsManager);

        getEventBus().register(deviceInfo);
        // eventTracker is cast to two listener interfaces here and below, so it must implement
        // both, or a ClassCastException is thrown.
        activityLifecycleCallbacks.addActivityListener((Listeners.ActivityListener) eventTracker);
        activityLifecycleCallbacks.addActivityListener((Listeners.ActivityListener) sessionLifecycle);
        activityLifecycleCallbacks.addActivityListener(fragmentTracker);
        activityLifecycleCallbacks.addActivityStateListener((Listeners.ActivityStateListener) eventTracker);
        activityLifecycleCallbacks.addActivityStateListener((Listeners.ActivityStateListener) getEventProcessor());

        // Converts the int argument to a name with Orientations.toName and stores it on a device
        // model obtained from DeviceFactory.
        componentCallbacks.addOrientationListener(new Listeners.OrientationListener() {

            @Override
            public void onOrientationChanged(Object o, int oldOrientation) {
                String orientation = Orientations.toName(oldOrientation);
                DeviceFactory.create(getApplication()).setOrientation(orientation);
            }
        });

        componentCallbacks.addOrientationListener(sessionTracker);
        componentCallbacks.addOrientationListener((Listeners.OrientationListener) eventHandler);

        Application application = getApplication();
        // Once registered with the Application, the composite callbacks receive lifecycle events
        // for every activity of the app.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        // Posted rather than called directly, so sendActivityLoaded runs whenever eventSource
        // executes the task.
        eventSource.post(new Tasks.Task(){

            @Override
            public void execute() {
                SessionManager.this.sendActivityLoaded();
            }
        });

    }

    /**
     * Reports the startup activity at most once. If the weak reference still resolves, an
     * ActivityLoaded event is published and activityRef is set to null, so the next call falls
     * through. With no reference, or when the activity has been collected, the lifecycle monitor
     * is updated with an empty list instead. Holding LOCK stops configureStartup from replacing
     * the reference during the check.
     */
    public final void sendActivityLoaded() {

        synchronized (LOCK) {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if(activity != null) {
                    EventData visifences = new EventData("activity");
                    // The event carries the Activity object itself under the key "ActivityLoaded".
                    visifences.put("ActivityLoaded", activity);
                    eventQueue.publish(Events.Type.ActivityLoaded, visifences);
                    activityRef = null;
                    return;
                }
            }

            // No pending activity to report
            ((LifecycleMonitor) sessionLifecycle).update(Collections.emptyList());
        }
    }

    @Override
    public void onSessionStart(Session currentSession, long currentTime) {

    }

    @Override
    public void configureStartup(StartupSettings startupSettings) {
        // Only a non-null activity context is stored; a null context leaves any earlier reference
        // in place.
        if (startupSettings.getActivityContext() != null) {
            synchronized (LOCK) {
                activityRef = new WeakReference<>(startupSettings.getActivityContext());
            }
        }
    }

    @Override
    public void checkSessionState(Session currentSession) {
        // Any result other than 0 or 1 matches no case, so nothing happens.
        int result = sessionConfigurator.validate();
        // 0: session still valid, 1: session expired through user inactivity
        switch (result) {
            case 0: {
                LOG.log('d', "Session state is valid, continuing");
                break;
            }
            case 1: {
                // The id is read before restartSession so the log names the session that ended.
                // Afterwards the caller's Session is updated in place with the new id and start
                // time from sessionIdStore.
                String oldSession = sessionIdStore.getSessionId();
                restartSession(false);
                LOG.log('s',"Restarting session %s due to user inactivity", oldSession );
                currentSession.setSessionId(sessionIdStore.getSessionId());
                currentSession.setStartTime(sessionIdStore.getStartTime());
                break;
            }

        }
    }
}
