/*
 * Builds the agent's recording components, starts and restarts sessions, and tears everything down
 * again. startWithSettings prepares the settings, the application, the local config store and the
 * remote config, then calls startAgent. If the agent is already initialized, startAgent only
 * restarts the session; otherwise it builds the whole component graph, registers it on the event
 * bus, the listener registry and the lifecycle sets, and runs the configured session task. release
 * reverses this: it notifies lifecycle listeners, unsubscribes bus subscribers, shuts the
 * scheduler down and nulls references. Components reach each other through the inner
 * ComponentProvider, which maps numeric ids to the agent's current fields, and ServiceFactory
 * builds session tasks from those same fields.
 */
package com.soltefen.mobile;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.soltefen.mobile.bus.ConfigEvent;
import com.soltefen.mobile.bus.DeviceIdentity;
import com.soltefen.mobile.bus.Event;
import com.soltefen.mobile.bus.EventBus;
import com.soltefen.mobile.bus.EventSubscriber;
import com.soltefen.mobile.bus.IdentityManager;
import com.soltefen.mobile.bus.RecordingMonitor;
import com.soltefen.mobile.bus.ShakeSettings;
import com.soltefen.mobile.capture.EventProcessing;
import com.soltefen.mobile.capture.EventProcessor;
import com.soltefen.mobile.components.AnalyticsClient;
import com.soltefen.mobile.components.AppInfo;
import com.soltefen.mobile.components.AppInfoFactory;
import com.soltefen.mobile.components.ComponentConfig;
import com.soltefen.mobile.components.ComponentLookup;
import com.soltefen.mobile.configuration.AppStateMonitor;
import com.soltefen.mobile.configuration.DefaultRemoteConfig;
import com.soltefen.mobile.configuration.DefaultSessionConfig;
import com.soltefen.mobile.configuration.DefaultSessionController;
import com.soltefen.mobile.configuration.DeviceKeyProvider;
import com.soltefen.mobile.configuration.PayloadUploader;
import com.soltefen.mobile.configuration.RemoteConfig;
import com.soltefen.mobile.configuration.SessionController;
import com.soltefen.mobile.configuration.SessionScheduler;
import com.soltefen.mobile.configuration.StartupFailureListener;
import com.soltefen.mobile.configuration.UploadSettings;
import com.soltefen.mobile.core.AppConfigStore;
import com.soltefen.mobile.core.AppContextHolder;
import com.soltefen.mobile.core.ConfigValidator;
import com.soltefen.mobile.core.PayloadHandler;
import com.soltefen.mobile.core.QueueAdapter;
import com.soltefen.mobile.core.SessionCallbacks;
import com.soltefen.mobile.core.SessionDataProvider;
import com.soltefen.mobile.device.Device;
import com.soltefen.mobile.errors.StartupException;
import com.soltefen.mobile.events.DataSink;
import com.soltefen.mobile.events.DefaultDataSink;
import com.soltefen.mobile.events.DefaultEventSource;
import com.soltefen.mobile.events.EventSource;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.external.plugins.ExternalAndroidEngine;
import com.soltefen.mobile.external.plugins.ExternalPlugin;
import com.soltefen.mobile.gestures.GestureDetectorFactory;
import com.soltefen.mobile.gestures.GestureTracker;
import com.soltefen.mobile.identity.SessionIdStore;
import com.soltefen.mobile.lifecycle.ActivityLifecycleTracker;
import com.soltefen.mobile.lifecycle.AppComponentCallbacks;
import com.soltefen.mobile.lifecycle.BatchSessionTask;
import com.soltefen.mobile.lifecycle.CleanupTask;
import com.soltefen.mobile.lifecycle.ConfigurableSessionTask;
import com.soltefen.mobile.lifecycle.ConfiguredSessionTask;
import com.soltefen.mobile.lifecycle.CrashReporter;
import com.soltefen.mobile.lifecycle.Feature;
import com.soltefen.mobile.lifecycle.LifecycleRegistry;
import com.soltefen.mobile.lifecycle.Listeners;
import com.soltefen.mobile.lifecycle.MetricsCollector;
import com.soltefen.mobile.lifecycle.NetworkClient;
import com.soltefen.mobile.lifecycle.DefaultNetworkClient;
import com.soltefen.mobile.lifecycle.OfflineSessionTask;
import com.soltefen.mobile.lifecycle.SecurityViolationListener;
import com.soltefen.mobile.lifecycle.SessionConfigurator;
import com.soltefen.mobile.lifecycle.SessionEventSubscriber;
import com.soltefen.mobile.lifecycle.SessionLifecycle;
import com.soltefen.mobile.lifecycle.SessionLifecycleManager;
import com.soltefen.mobile.lifecycle.SessionTask;
import com.soltefen.mobile.lifecycle.TaskFactory;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.factory.DeviceFactory;
import com.soltefen.mobile.network.ConfigListener;
import com.soltefen.mobile.process.ProcessState;
import com.soltefen.mobile.process.ViewRecorder;
import com.soltefen.mobile.processing.DefaultEventHandler;
import com.soltefen.mobile.processing.DefaultEventRecorder;
import com.soltefen.mobile.processing.DeviceKeyFactory;
import com.soltefen.mobile.processing.EventHandler;
import com.soltefen.mobile.processing.EventRecorder;
import com.soltefen.mobile.processing.Gesture;
import com.soltefen.mobile.processing.UserPropertyStore;
import com.soltefen.mobile.reflection.ReflectionStore;
import com.soltefen.mobile.reporting.DataSinkAdapter;
import com.soltefen.mobile.reporting.DefaultEventQueue;
import com.soltefen.mobile.reporting.EventQueue;
import com.soltefen.mobile.reporting.ExceptionReporter;
import com.soltefen.mobile.reporting.ViewCapturer;
import com.soltefen.mobile.storage.SessionStorageCleaner;
import com.soltefen.mobile.support.AppInfoHolder;
import com.soltefen.mobile.support.ComposeSupport;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.LayoutGatheringStrategy;
import com.soltefen.mobile.support.PersistentStorage;
import com.soltefen.mobile.support.PreferencesStore;
import com.soltefen.mobile.tagging.ViewTaggerFactory;
import com.soltefen.mobile.threading.ThreadManager;
import com.soltefen.mobile.tracking.ActivityTracker;
import com.soltefen.mobile.tracking.EventTracker;
import com.soltefen.mobile.tracking.FragmentTracker;
import com.soltefen.mobile.tracking.ScreenTracker;
import com.soltefen.mobile.tracking.SettingsManager;
import com.soltefen.mobile.upload.BatchSender;
import com.soltefen.mobile.upload.DefaultBatchSender;
import com.soltefen.mobile.upload.EventUploader;
import com.soltefen.mobile.utils.Action;
import com.soltefen.mobile.utils.ReflectionUtils;
import com.soltefen.mobile.view.tags.CustomViewTagger;
import com.soltefen.mobile.views.CaptureHandler;
import com.soltefen.mobile.views.DeviceStateStore;
import com.soltefen.mobile.views.ListenerRegistry;
import com.soltefen.mobile.views.ViewTracker;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the Glassbox agent.
 * in order to start Glassbox app will need to call {@link GlassboxAgent#startWithSettings(StartupSettings)} method.
 **/
public abstract class GlassboxAgent 
		implements 
		SecurityViolationListener,
		StartupFailureListener,
		SessionEventSubscriber {

	/**
	 * Values 6, 7 and 8 equal the literal keys that applyStartupParams reads for configValue6 to
	 * configValue8.
	 */
	public static final int SESSION_CODE_6 = 6;
	
	public static final int SESSION_CODE_7 = 7;
	
	public static final int SESSION_CODE_8 = 8;
	/**
	 * Keys in the startup params map that applyComposeConfig reads; they sit outside the 0 to 8
	 * range that applyStartupParams copies.
	 */
	public static final int COMPOSE_ACTIVITY_KEY = 100;
	public static final int COMPOSE_FRAGMENT_KEY = 101;
	/**
	 * Passed to sessionDataProvider.getIntegrationBaseUrl by getIntegrationUrl to pick the
	 * integration base address.
	 */
	public static final String CRASHLYTICS_KEY = "crashlytics";
	/**
	 * putUserProperty cuts keys and values to this many characters. For example, a 300-character
	 * value keeps only its first 256 characters.
	 */
	public static final int MAX_PROPERTY_LENGTH = 256;

	/**
	 * Keys 0 to 5 of the startup params map; applyStartupParams copies each value into the
	 * matching static ComponentConfig field.
	 */
	public static final int CONFIG_KEY_0 = 0;

	public static final int CONFIG_KEY_1 = 1;

	public static final int CONFIG_KEY_2 = 2;

	public static final int CONFIG_KEY_3 = 3;

	public static final int CONFIG_KEY_4 = 4;

	public static final int CONFIG_KEY_5 = 5;

	/**
	 * Static so that the static putUserProperty can log without an agent instance.
	 */
	public static final Logger LOG = LogFactory.getLogger(GlassboxAgent.class);

	/**
	 * Set once by the constructor and only read back through getAgentId.
	 */
	public final int agentId;
	/**
	 * Obtained from LogFactory in the constructor. The casts in registerEventListeners and
	 * registerLifecycleListeners require this object to be both an EventSubscriber and an
	 * AgentLifecycleListener.
	 */
	public final Logger errorReporter;

	/**
	 * Replaced by a new ComponentProvider on every full start and on the excluded-session path.
	 * Components built in startAgent receive it by reference, so they keep whichever provider
	 * existed when they were built.
	 */
	public ComponentLookup contextProvider;

	/**
	 * A synchronized hash set, so adding the same listener twice leaves one entry. startAgent
	 * notifies every member with onAgentStarted, and stopListeners notifies every member with
	 * onAgentStopped and onQueueDepleted.
	 */
	public final Set<Listeners.AgentLifecycleListener> agentLifecycleListeners = Collections.synchronizedSet(new HashSet<Listeners.AgentLifecycleListener>());

	/**
	 * Created once per agent and never replaced, not even by release. Subscribers added through
	 * addEventSubscriber stay subscribed, because unregisterEventListeners removes only the
	 * agent's own components.
	 */
	public final EventBus broadcastBus = new EventBus();
	/**
	 * This and the other final components below are created with the agent and reused by every
	 * start, restart and release.
	 */
	public final RecordingMonitor screenRecorder = new RecordingMonitor();
	public final SessionCallbacks sessionCallbacks = new SessionCallbacks();
	public final SessionIdStore sessionIdStore = new SessionIdStore();
	public final ReflectionStore reflectionStore = new ReflectionStore(ReflectionUtils.getInstance());
	public final WebViewBridge eventDispatcher = new WebViewBridge();
	public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();

	/**
	 * Process-wide singleton that is subscribed to the bus and handed to DeviceKeyProvider during
	 * a full start.
	 */
	public IdentityManager identityManager = IdentityManager.getInstance();
	public final EventRecorder eventRecorder = new DefaultEventRecorder();
	/**
	 * The same object as eventRecorder, seen through a second interface; the cast requires
	 * DefaultEventRecorder to implement SessionConfigurator.
	 */
	public final SessionConfigurator sessionConfigurator = (SessionConfigurator) eventRecorder;
	public final MetricsCollector metricsCollector = new MetricsCollector();

	/**
	 * Set by startWithSettings and nulled by clearReferences; getApplication returns it and most
	 * construction calls go through that getter.
	 */
	public Application applicationContext;
	public SessionController sessionController;
	public RemoteConfig remoteConfig;
	public SessionLifecycle sessionLifecycle;
	public TaskFactory serviceFactory;
	public boolean isReactNative;
	public BatchSender batchSender;
	public ActivityTracker activityTracker;
	public SessionController.SessionConfig sessionConfig;
	public EventUploader eventUploader;
	public ActivityLifecycleTracker activityLifecycleCallbacks;
	public AppInfo appInfoProvider;
	public ExceptionReporter exceptionReporter;
	public AppConfigStore appConfigStore;
	/**
	 * True only after a full startAgent has run every step; most public getters return null while
	 * it is false.
	 */
	public boolean isInitialized;
	/**
	 * Also set by the excluded-session path, where isInitialized stays false; isSessionActive
	 * reports this flag.
	 */
	public boolean isStarted;

	public EventSource eventSource;
	public EventHandler eventHandler;
	public AppComponentCallbacks componentCallbacks;
	public DeviceIdentity deviceIdentity;
	public SessionScheduler sessionScheduler;
	public AppStateMonitor appStateMonitor;
	public CleanupTask cleanupTask;
	public GestureTracker gestureTracker;
	public DeviceKeyProvider deviceKeyProvider;
	public DataSink dataSink;
	public EventQueue eventQueue;
	public EventTracker eventTracker;
	public PersistentStorage storageManager;
	public ScreenTracker screenTracker;
	public SessionDataProvider sessionDataProvider;
	public ViewCapturer viewCapturer;
	public UserPropertyStore userPropertyStore;
	public CustomViewTagger customViewTagger;
	public FlutterEngineProvider flutterEngineProvider;
	public EventProcessor eventProcessor;
	public ListenerRegistry listenerRegistry;
	public CrashReporter crashReporter;
	public FragmentTracker fragmentTracker;
	public SettingsManager settingsManager;
	public AnalyticsClient analyticsClient;
	public ExternalAndroidEngine externalEngine;
	public NetworkClient networkClient;
	public DeviceStateStore deviceStateStore;

	public boolean isComposeEngineSet;

	/**
	 * The error reporter comes from LogFactory here, so it exists before any start, unlike the
	 * components built in startAgent.
	 */
	public GlassboxAgent(int id) {
		agentId = id;
		errorReporter = LogFactory.getLogReporter();
	}

	/**
	 * Consulted by checkViewType, where a view passes as soon as any validator allows it. A full
	 * start adds two validators, the excluded path adds only the web view bridge, and release
	 * removes sessionLifecycle.
	 */
	public final Set<Listeners.ViewTypeValidator> viewTypeValidators = Collections.synchronizedSet(new HashSet<Listeners.ViewTypeValidator>());

	/**
	 * Shared with ViewTracker during a full start and exposed through ComponentProvider id 33.
	 */
	public ProcessState processState = new ProcessState();

	/**
	 * Starts a new session id and runs the configured session task again.
	 *
	 * @param fetchConfiguration flag to indicate if configuration should be fetched.
	 */
	public void restartSession(boolean fetchConfiguration) {
		// The id is renewed first so that the session config carries the new id before the
		// scheduler is reset and the configured task runs.
		sessionIdStore.renew();
		String activeSessionId = sessionIdStore.getSessionId();
		((DefaultSessionConfig) sessionConfig).setSessionId(activeSessionId);
		sessionScheduler.reset();
		LOG.log('w', "glassbox is already initialized, resetting session after continues call to start api, new session %s", activeSessionId);
		// A new task is built on each call from the agent's current fields, and fetchConfiguration
		// is passed straight into it.
		serviceFactory.createConfiguredRecorder(fetchConfiguration).execute();
		LOG.log('d', "Restarted session with fetchConfiguration: %s", fetchConfiguration);
		// The view capturer and the cached device are reset so that the new session does not reuse
		// state from the previous one.
		viewCapturer.reset();
		DeviceFactory.resetDevice(getApplication());
		// The cleanup task is stopped and started again, so it begins afresh for the new session
		// id.
		cleanupTask.stop();
		cleanupTask.start();
	}

	/**
	 * The first call builds everything. Any later call while isInitialized is true only restarts
	 * the session with fetchConfiguration true, and any exception from that is logged and
	 * swallowed. The method needs remoteConfig and applicationContext, which startWithSettings
	 * assigns before calling it.
	 */
	public final void startAgent() throws StartupException {
		if (isInitialized) {
			try {
				restartSession(true);
			} catch (Exception e) {
				LOG.log('e', "Exception when restarting session", e);
			}
			return;
		}
		// Compares against the literal, so a missing sdkType gives false rather than an exception.
		// The flag later reaches the analytics client, the settings manager and, negated, the
		// CaptureHandler.
		isReactNative = "ReactNative".equals(remoteConfig.get("sdkType"));
		storageManager = new PersistentStorage(getApplication());
		userPropertyStore = new UserPropertyStore();
		AppContextHolder.init(getApplication());
		deviceStateStore = new DeviceStateStore();
		try {
			// Validation runs before any listener is registered, so a rejected start leaves no bus
			// subscriptions or application callbacks behind.
			new ConfigValidator(getApplication(), appConfigStore, remoteConfig).validate();
		} catch (StartupException ex) {
			// Only code 8 takes the reduced path below; every other code propagates to the caller
			// of startAgent or startWithSettings.
			if (ex.getCode() != 8) {
				throw ex;
			}
			// session is excluded: only the web view bridge is kept alive
			sessionIdStore.renew();
			// Only the web view bridge gets a component lookup and becomes a view validator.
			// isInitialized stays false, so release logs and returns, and a later startAgent
			// validates and builds everything again.
			ComponentProvider componentProvider = new ComponentProvider();
			contextProvider = componentProvider;
			eventDispatcher.setComponentLookup(componentProvider);
			addViewTypeValidator((Listeners.ViewTypeValidator) eventDispatcher);
			isStarted = true;
			HashMap<String, Object> payload = new HashMap<>();
			// The same monitorSession=false payload is handed to session callbacks together with
			// the exclusion message.
			payload.put("monitorSession", Boolean.FALSE);
			sessionCallbacks.onSessionExcluded(ex.getMessage(), payload);
			return;
		}
		// Unregisters whatever callback objects these fields still hold from an earlier start
		// before new ones are built below.
		unregisterCallbacks();
		// Renewed before sessionConfig is created, so the config is built with this start's id.
		sessionIdStore.renew();
		contextProvider = new ComponentProvider();

		analyticsClient = AnalyticsClient.getInstance();
		analyticsClient.setReactNative(isReactNative);
		dataSink = new DefaultDataSink();
		serviceFactory = new ServiceFactory();
		// One event queue is shared by the event, activity, gesture, crash and view trackers, the
		// processor and the settings manager; QueueAdapter wraps it for the event source and the
		// event handler.
		eventQueue = new DefaultEventQueue();
		eventTracker = new EventTracker(eventQueue);
		settingsManager = new SettingsManager(eventQueue, analyticsClient, dataSink, isReactNative, remoteConfig);
		QueueAdapter queueAdapter = new QueueAdapter(eventQueue);

		eventSource = new DefaultEventSource(queueAdapter);

		// This Device instance is shared by the screen tracker, the device identity and the
		// fragment tracker; ComponentProvider id 13 and the task factories create separate
		// instances.
		Device deviceInfo = DeviceFactory.create(getApplication());

		screenTracker = new ScreenTracker(storageManager, deviceInfo, screenRecorder);

		networkClient = new DefaultNetworkClient(getApplication(), ThreadManager.getInstance().getExecutor());
		// Built from the remote config and the id renewed above; restartSession later swaps the id
		// in place.
		sessionConfig = DefaultSessionConfig.create(remoteConfig, sessionIdStore.getSessionId());
		sessionDataProvider = new SessionDataProvider(sessionCallbacks, sessionConfig, sessionIdStore);
		customViewTagger = ViewTaggerFactory.create();
		sessionController = new DefaultSessionController(getApplication(), sessionConfig, remoteConfig, serviceFactory, analyticsClient, this);

		activityTracker = new ActivityTracker(eventQueue);
		gestureTracker = new GestureTracker(GestureDetectorFactory.create(), eventQueue, sessionIdStore);
		eventProcessor = new EventProcessor(eventQueue, eventSource, gestureTracker, analyticsClient);
		crashReporter = new CrashReporter(eventQueue);
		cleanupTask = new CleanupTask(crashReporter);
		deviceIdentity = new DeviceIdentity(deviceInfo);
		fragmentTracker = new FragmentTracker(deviceInfo);
		// DeviceKeyFactory receives a freshly created bus event.
		deviceKeyProvider = new DeviceKeyProvider(identityManager, DeviceKeyFactory.create(broadcastBus.createEvent()));
		eventUploader = new EventUploader(contextProvider);
		// Subclass hook, called while the agent is only partly built; only the fields assigned
		// above this line are set at this point.
		exceptionReporter = createErrorReporter();
		// Stored both in AppInfoHolder and in appInfoProvider, which ServiceFactory later passes
		// to ConfiguredSessionTask.
		AppInfoHolder.set(appInfoProvider = AppInfoFactory.create(applicationContext));
		viewCapturer = new ViewCapturer(eventQueue);

		// The subclass hook's result is wrapped by DefaultBatchSender; the same batch sender goes
		// into the event handler and onto the bus.
		batchSender = new DefaultBatchSender(createSessionConfigurator());
		// The handler receives this agent as well, so it is built only after every component it
		// takes exists.
		DefaultEventHandler defaultEventHandler = new DefaultEventHandler(
					exceptionReporter,
					batchSender,
					dataSink,
					sessionIdStore,
					eventQueue,
					analyticsClient,
					queueAdapter,
					new DataSinkAdapter(eventSource, dataSink),
					settingsManager,
					contextProvider,
					this);
		eventHandler = defaultEventHandler;

		ViewRecorder viewRecorder = new ViewRecorder(defaultEventHandler);
		// Fragment and AndroidX support default to true when the remote config lacks those keys.
		// CaptureHandler receives the negated React Native flag.
		ViewTracker viewTracker = new ViewTracker(
				viewRecorder,
				ReflectionUtils.getInstance(),
				new CaptureHandler(eventProcessor, !isReactNative),
				processState,
				remoteConfig.get("isFragmentsSupported", Boolean.TRUE),
				remoteConfig.get("isAndroidXSupported", Boolean.TRUE));

		// listenerRegistry is assigned inside the argument list, so it exists before the register
		// calls that follow.
		sessionLifecycle = new SessionLifecycleManager(
					analyticsClient,
					viewTracker,
					deviceStateStore,
					(Listeners.InputListener) eventHandler,
					listenerRegistry = new ListenerRegistry(),
					networkClient,
					eventQueue,
					dataSink,
					new ComponentConfig(ReflectionUtils.getInstance(), contextProvider),
					lifecycleRegistry
		);
		// The casts require sessionLifecycle and eventHandler to implement the screen, app-state
		// and view listener interfaces they are registered under.
		listenerRegistry.register(settingsManager);
		listenerRegistry.register((Listeners.ScreenListener) sessionLifecycle);
		listenerRegistry.register((Listeners.ScreenListener) eventHandler);
		listenerRegistry.register((Listeners.AppStateListener) sessionLifecycle);
		listenerRegistry.register((Listeners.AppStateListener) eventHandler);
		listenerRegistry.register((Listeners.AppStateListener) eventTracker);
		listenerRegistry.register((Listeners.ViewListener) sessionLifecycle);

		// The casts require dataSink to be a QueueListener; activityTracker is added as an
		// analytics listener as well.
		analyticsClient.addListener((Listeners.QueueListener) dataSink);
		analyticsClient.addListener(activityTracker);

		componentCallbacks = new AppComponentCallbacks(analyticsClient);

		activityLifecycleCallbacks = new ActivityLifecycleTracker(analyticsClient);

		// Lifecycle and session listeners are registered only after sessionLifecycle, eventHandler
		// and the trackers exist, because those methods read these fields.
		registerLifecycleListeners();
		registerSessionListeners();
		metricsCollector.add(eventTracker);

		// Receives this agent together with the data sink and the session config.
		appStateMonitor = new AppStateMonitor(dataSink, this, sessionConfig);

		// Built after appStateMonitor, which it takes, and before registerEventListeners
		// subscribes it to the bus.
		sessionScheduler = new SessionScheduler(
					dataSink,
					exceptionReporter,
					sessionController,
					appStateMonitor,
					screenRecorder);
		// The subclass hook runs once every base component exists and before bus subscriptions and
		// the first session task.
		initSubclassServices();
		// Subscribers are in place before the first configured task runs, so anything that task
		// publishes can reach them.
		registerEventListeners();
		serviceFactory.createConfiguredRecorder(true).execute();

		getApplication().registerComponentCallbacks(componentCallbacks);
		// Logs fixed package, version and build-type strings together with the device description.
		LOG.log('i', "Soltefen agent initialized [Package : %s; Version : %s; BuildType : %s; device : %s]", "com.soltefen.mobile", "7.1138.1", "release", deviceInfo);

		// Listeners learn of the start only after the first task has executed, and they receive
		// the component lookup.
		for (Listeners.AgentLifecycleListener listener : agentLifecycleListeners) {
			listener.onAgentStarted(contextProvider);
		}

		// Both flags are set last. If any step above throws, isInitialized stays false and the
		// next startAgent builds everything again.
		isStarted = true;
		isInitialized = true;
	}

	/**
	 * Required settings are application context, log server address and application ID.
	 *
	 * @param settings
	 */
	public void startWithSettings(StartupSettings settings)
			throws GlassboxRecordingException {
		// The subclass hook runs before anything else, then the startup params are copied into the
		// static ComponentConfig fields.
		configureStartup(settings);
		if (settings.getParams() != null) {
			applyStartupParams(settings.getParams());
		}

		// Assigned before the config store and remote config are built, because both read it
		// through getApplication.
		applicationContext = ConfigValidator.toApplication(settings.getApplicationContext());
		// The config store is built only on the first call; release does not clear it, so later
		// starts reuse it.
		if (appConfigStore == null) {
			appConfigStore = new AppConfigStore(
					getApplication(),
					AppConfigStore.readConfig(applicationContext, settings.isAndroidXSupported()));
		}
		// When a Compose engine is supplied, applyComposeConfig runs even without params. With the
		// empty map, the fragment class name becomes null and the missing-activity error is
		// logged.
		if (settings.getComposeExternalEngine() != null) {
			isComposeEngineSet = true;
			externalEngine = settings.getComposeExternalEngine();
			applyComposeConfig(settings.getParams() != null ? settings.getParams() : Collections.<Integer, String>emptyMap());
		}

		// Rebuilt on every call, before startAgent. In the restart branch, ServiceFactory reads
		// this new instance, while components from the earlier full start keep the one they were
		// given.
		remoteConfig = new DefaultRemoteConfig(
				getApplication(),
				appConfigStore.getConfig(),
				settings.toConfiguration(),
				screenRecorder
		);
		startAgent();
	}

	public void addLifecycleListener(Listeners.AgentLifecycleListener listener) {
		agentLifecycleListeners.add(listener);
	}

	public void addViewTypeValidator(Listeners.ViewTypeValidator validator) {
		viewTypeValidators.add(validator);
	}

	/**
	 * The cast needs sessionController to hold the DefaultSessionController that a full start
	 * creates; before that start the field is null.
	 */
	public void addSessionAction(Action<String, Void> action) {
		((DefaultSessionController) sessionController).addStatusAction(action);
	}

	/**
	 * Reports isStarted, so an excluded start also reads as active here, while isInitialized stays
	 * false.
	 */
	public boolean isSessionActive() {
		return isStarted;
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * Returns early while not initialized, which includes the excluded-session path. stopListeners
	 * runs first, while components are still referenced; clearReferences runs last, and the flags
	 * are reset only after it.
	 */
	public void release() {
		if (!isInitialized) {
			LOG.log('w', "Soltefen services weren't initialized yet.");
			return;
		}
		stopListeners();
		getApplication().unregisterComponentCallbacks(componentCallbacks);
		sessionCallbacks.onSessionStopped();
		cleanupTask.stop();
		// Only the sessionLifecycle validator is removed; the web view bridge stays in
		// viewTypeValidators.
		viewTypeValidators.remove(sessionLifecycle);
		AnalyticsClient.clearInstance();

		// The subclass cleanup runs before references are cleared, so subclass code can still
		// reach the base components.
		releaseSubclassResources();
		clearReferences();
		LOG.log('i', "Soltefen agent released");
		LOG.log('d', "on shutdown - agentLifecycleListeners state %s", agentLifecycleListeners);
		isStarted = false;
		isInitialized = false;
	}

	// remove all references to objects, will allow re-initialization from scratch
	public void clearReferences() {
		// deviceStateStore is null only if startAgent never got past its early steps. Fields that
		// are not cleared below, such as eventQueue, dataSink and settingsManager, keep their old
		// objects.
		if (deviceStateStore != null) {
			deviceStateStore.release();
		}
		AppContextHolder.clear();
		eventHandler = null;
		componentCallbacks = null;
		exceptionReporter = null;
		sessionScheduler = null;
		deviceIdentity = null;
		sessionLifecycle = null;
		batchSender = null;
		networkClient = null;
		applicationContext = null;
	}

	/**
	 * An exception from any listener's onAgentStopped is logged per listener, so one failing
	 * listener does not keep the others from being notified.
	 */
	public final void stopListeners() {
		for (Listeners.AgentLifecycleListener listener : agentLifecycleListeners) {
			try {
				listener.onAgentStopped();
			} catch (Exception e) {
				LOG.log('e',"failed notifying agent stop for listener %s", e, listener);
			}
		}
		// Bus subscriptions are removed before the scheduler shuts down.
		unregisterEventListeners();
		// The scheduler calls back once its queue is depleted. Lifecycle listeners are removed
		// only then, so they still receive onQueueDepleted.
		sessionScheduler.shutdown(new SessionScheduler.DepletionCallback() {
			@Override
			public void onDepleted() {
				for (Listeners.AgentLifecycleListener listener : agentLifecycleListeners) {
					try {
						listener.onQueueDepleted();
					} catch (Exception e) {
						LOG.log('e',"failed notifying queue depleted for listener %s", e, listener);
					}
				}
				unregisterLifecycleListeners();
			}
		});
	}

	/**
	 * The agent subscribes itself, so onEvent sees bus events. Each cast requires the object to
	 * implement EventSubscriber, and the screen recorder is attached as a recording monitor rather
	 * than as a subscriber.
	 */
	public final void registerEventListeners() {
		broadcastBus.addRecordingMonitor(screenRecorder);
		broadcastBus.subscribe(this);
		broadcastBus.subscribe(deviceKeyProvider);
		broadcastBus.subscribe(identityManager);
		broadcastBus.subscribe(reflectionStore);
		broadcastBus.subscribe((EventSubscriber) errorReporter);
		broadcastBus.subscribe(eventDispatcher);
		broadcastBus.subscribe(exceptionReporter);
		broadcastBus.subscribe(deviceIdentity);
		broadcastBus.subscribe((EventSubscriber) batchSender);
		broadcastBus.subscribe(settingsManager);
		broadcastBus.subscribe((EventSubscriber) networkClient);
		broadcastBus.subscribe(cleanupTask);
		broadcastBus.subscribe(screenTracker);
		broadcastBus.subscribe(sessionDataProvider);
		broadcastBus.subscribe(fragmentTracker);
		broadcastBus.subscribe(eventProcessor);
		broadcastBus.subscribe(viewCapturer);
		broadcastBus.subscribe((SessionLifecycleManager) sessionLifecycle);
		broadcastBus.subscribe(sessionScheduler);
		broadcastBus.subscribe((EventSubscriber) eventHandler);
		broadcastBus.subscribe((EventSubscriber) eventRecorder);
		broadcastBus.subscribe((EventSubscriber) sessionController);
		broadcastBus.subscribe(listenerRegistry);
	}

	/**
	 * Called near the start of a full startAgent; it passes whatever these fields currently hold.
	 */
	public final void unregisterCallbacks() {
		getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
		getApplication().unregisterComponentCallbacks(componentCallbacks);
	}

	/**
	 * Runs from stopListeners before clearReferences nulls fields such as eventHandler,
	 * sessionScheduler and batchSender, so the bus receives the live objects.
	 */
	public final void unregisterEventListeners() {
		broadcastBus.unsubscribe(screenRecorder);
		broadcastBus.unsubscribe(this);
		broadcastBus.unsubscribe(identityManager);
		broadcastBus.unsubscribe(exceptionReporter);
		broadcastBus.unsubscribe(eventDispatcher);
		broadcastBus.unsubscribe((EventSubscriber) errorReporter);
		broadcastBus.unsubscribe(sessionScheduler);
		broadcastBus.unsubscribe(deviceIdentity);
		broadcastBus.unsubscribe(cleanupTask);
		broadcastBus.unsubscribe(reflectionStore);
		broadcastBus.unsubscribe((EventSubscriber) batchSender);
		broadcastBus.unsubscribe(settingsManager);
		broadcastBus.unsubscribe((EventSubscriber) networkClient);
		broadcastBus.unsubscribe(eventProcessor);
		broadcastBus.unsubscribe(sessionDataProvider);
		broadcastBus.unsubscribe(viewCapturer);
		broadcastBus.unsubscribe(screenTracker);
		broadcastBus.unsubscribe(fragmentTracker);
		broadcastBus.unsubscribe((SessionLifecycleManager) sessionLifecycle);
		broadcastBus.unsubscribe((EventSubscriber) eventHandler);
		broadcastBus.unsubscribe((EventSubscriber) eventRecorder);
		broadcastBus.unsubscribe((EventSubscriber) sessionController);
		broadcastBus.unsubscribe(listenerRegistry);
	}

	/**
	 * Called by startAgent after all base components exist and before bus registration and the
	 * first session task.
	 */
	public abstract void initSubclassServices();

	/**
	 * Called once per full start; the result is subscribed on the bus and, if it implements
	 * AgentLifecycleListener, also added as a lifecycle listener.
	 */
	public abstract ExceptionReporter createErrorReporter();

	/**
	 * Called once per full start; the returned object is wrapped by DefaultBatchSender.
	 */
	public abstract BatchSender createSessionConfigurator();

	/**
	 * Called by release after listeners are stopped and before references are cleared.
	 */
	public abstract void releaseSubclassResources();

	/**
	 * Fills both the agent lifecycle set and the lifecycleRegistry. It needs sessionLifecycle,
	 * eventQueue, dataSink, sessionController and eventHandler to be built already.
	 */
	public void registerLifecycleListeners() {
		addLifecycleListener(analyticsClient);
		addLifecycleListener(reflectionStore);
		addLifecycleListener(reflectionStore);
		addLifecycleListener((Listeners.AgentLifecycleListener) errorReporter);
		addLifecycleListener(sessionLifecycle);
		addLifecycleListener(eventDispatcher);
		addLifecycleListener((DefaultEventQueue) eventQueue);
		addLifecycleListener((DefaultDataSink) dataSink);
		// The double cast requires the controller to be a DefaultSessionController that also
		// implements AgentLifecycleListener.
		addLifecycleListener((Listeners.AgentLifecycleListener) (DefaultSessionController) sessionController);
		addLifecycleListener(eventTracker);
		addLifecycleListener(activityTracker);
		addLifecycleListener(viewCapturer);

		// The subclass-built reporter is added only when it implements the listener interface.
		if (exceptionReporter instanceof Listeners.AgentLifecycleListener) {
			addLifecycleListener((Listeners.AgentLifecycleListener) exceptionReporter);
		}

		lifecycleRegistry.add(sessionLifecycle);
		lifecycleRegistry.add(analyticsClient);
		lifecycleRegistry.add(eventTracker);
		lifecycleRegistry.add((Listeners.AppStateListener) eventHandler);
	}

	/**
	 * Registers the two validators that checkViewType consults after a full start.
	 */
	public final void registerSessionListeners() {
		addViewTypeValidator((Listeners.ViewTypeValidator) eventDispatcher);
		addViewTypeValidator((Listeners.ViewTypeValidator) sessionLifecycle);
	}

	/**
	 * Reached from the scheduler's depletion callback in stopListeners. The controller is removed
	 * only when it is a DefaultSessionController.
	 */
	public void unregisterLifecycleListeners() {
		removeLifecycleListener(analyticsClient);
		removeLifecycleListener(reflectionStore);
		removeLifecycleListener(sessionLifecycle);
		removeLifecycleListener((Listeners.AgentLifecycleListener) errorReporter);
		removeLifecycleListener(eventDispatcher);
		removeLifecycleListener((DefaultEventQueue) eventQueue);
		removeLifecycleListener((DefaultDataSink) dataSink);
		if (sessionController instanceof DefaultSessionController) {
			removeLifecycleListener((DefaultSessionController) sessionController);
		}
		removeLifecycleListener(eventTracker);
		removeLifecycleListener(activityTracker);
		removeLifecycleListener(viewCapturer);

		if (exceptionReporter instanceof Listeners.AgentLifecycleListener) {
			removeLifecycleListener((Listeners.AgentLifecycleListener) exceptionReporter);
		}

		lifecycleRegistry.remove(sessionLifecycle);
		lifecycleRegistry.remove(analyticsClient);
		lifecycleRegistry.remove(eventTracker);
		lifecycleRegistry.remove((Listeners.AppStateListener) eventHandler);
	}

	/**
	 * Removes a component from the agent's lifecycle notifications.
	 *
	 * @param listener agent listener to be removed.
	 */
	public void removeLifecycleListener(Listeners.AgentLifecycleListener listener) {
		agentLifecycleListeners.remove(listener);
	}

	@Override
	@Exposed
	public void onSecurityViolation() {
		LOG.log('e', "Security violation encountered, shutting down.");
		release();
		sessionCallbacks.onSessionFailed(new GlassboxRecordingException("Security violation encountered, shutting down."));
	}

	@Override
	public void onEvent(Event event) {
		if (!event.get("monitorSession", Boolean.FALSE).booleanValue()) {
			release();
		}
	}

	@Override
	public void onStartupFailed(Throwable throwable) {
		LOG.log('e', "Startup process for session %s failed, shutting down...", throwable, sessionIdStore.getSessionId());
		release();
	}

	/**
	 * Configure the Agent for the startup process.
	 *
	 * @param settings StartupSettings object, See {@link StartupSettings}.
	 */
	public abstract void configureStartup(StartupSettings settings);

	/**
	 * Same as applyStartupParams; keys that are missing from the map set the matching
	 * ComponentConfig fields to null.
	 */
	public void applyAppConfig(Map<Integer, String> settings) {
		applyStartupParams(settings);
	}

	/**
	 * Delegates to the analytics client.
	 */
	public void setRecordingEnabled(boolean enabled) throws NullPointerException {
		analyticsClient.setRecordingEnabled(enabled);
	}

	/**
	 * Sets a callback to insert your behavior on client actions.
	 *
	 * @param callback The callback interface. for more details see {@link Glassbox.ActionCallback}
	 */
	public void registerActionCallback(Glassbox.ActionCallback callback) {
		// The callback is wrapped with the event source and stored under the session id current at
		// call time.
		exceptionReporter.registerActionCallback(sessionIdStore.getSessionId(), new CallbackDispatcher(eventSource, callback));
	}

	/**
	 * Used to register a {@link SessionCallback} that will be notified
	 * about Glassbox session events
	 */
	public void addSessionCallback(SessionCallback callback) {
		sessionCallbacks.add(callback);
	}

	/**
	 * Used to unregister a {@link Glassbox.ActionCallback} that was registered
	 * for the current session.
	 */
	public boolean removeActionCallback(Glassbox.ActionCallback callback) {
		// Looks up the callback under the session id current at call time, which restartSession
		// changes.
		return exceptionReporter.removeActionCallback(sessionIdStore.getSessionId(), callback);
	}

	/**
	 * Sets the external engine provided by the plugin.
	 */
	public void setExternalPlugin(ExternalPlugin engine) {
		// The cast requires the plugin's engine to be an ExternalAndroidEngine; this overrides any
		// engine supplied through startup settings.
		externalEngine = (ExternalAndroidEngine) engine.getExternalEngine();
	}

	/**
	 * Continue a session monitoring even after successful {@link Glassbox#optOut(Context)}
	 */
	public void optIn(Context context) {
		// Only clears the stored opt-out flag; it neither starts nor restarts recording.
		new PreferencesStore(context).putBoolean("optOut", false);
		LOG.log('d', "The user has opted in for session monitoring");
	}

	/**
	 * Manually check if a {@link View} is allowed to be displayed on Glassbox session record/replay
	 *
	 * @param view the android view that will be checked
	 */
	public void checkViewType(View view) throws GlassboxRecordingException {
		// The loop stops at the first validator that allows the view. With no validators, or when
		// none allows it, the method throws. For example, after an excluded start only the web
		// view bridge decides.
		boolean isValid = false;
		for (Listeners.ViewTypeValidator validator : viewTypeValidators) {
			if (isValid = validator.isAllowed(view)) {
				break;
			}
		}
		if (!isValid) {
			throw new GlassboxRecordingException("Unexpected view type %s", view.getClass());
		}
	}

	public void setFlutterEngineProvider(FlutterEngineProvider engineProvider) {
		flutterEngineProvider = engineProvider;
	}

	/**
	 * Subscribers will be notified about Glassbox events.
	 *
	 * @param subscriber - The subscriber to be notified about Glassbox events
	 */
	public void addEventSubscriber(EventSubscriber subscriber) {
		// Subscribes directly on the bus; unregisterEventListeners does not remove such
		// subscribers.
		broadcastBus.subscribe(subscriber);
	}

	/**
	 * Manipulate the agent's configuration.
	 *
	 * @param key Configuration key.
	 * @param val new value to apply.
	 */
	public void setConfigInt(String key, int val) {
		settingsManager.setConfigInt(key, val);
	}


	/**
	 * Add user (key,value) pair property to the session.
	 * Empty keys or values are ignored, both are cut to 256 characters.
	 *
	 * @param key   Property name
	 * @param value Property value
	 */
	public void addUserProperty(String key, String value) {
		// Writes into the session config's user-properties JSON, which exists only after a full
		// start.
		putUserProperty(sessionConfig.getUserProperties(), key, value);
	}

	/**
	 * The value is checked before the key, so when both are empty only the value message is
	 * logged. A valid 300-character key is stored under its first 256 characters, and a
	 * JSONException from put is logged rather than thrown.
	 */
	public static void putUserProperty(JSONObject userProperties, String key, String value) {
		if (TextUtils.isEmpty(value)) {
			LOG.log('s', String.format("Can't set empty value for user property %s", key));
		} else if (TextUtils.isEmpty(key)) {
			LOG.log('s', String.format("Can't set empty key for user property value %s", value));
		} else {
			if (key.length() > MAX_PROPERTY_LENGTH) {
				key = key.substring(0, MAX_PROPERTY_LENGTH);
			}
			if (value.length() > MAX_PROPERTY_LENGTH) {
				value = value.substring(0, MAX_PROPERTY_LENGTH);
			}
			try {
				userProperties.put(key, value);
			} catch (JSONException e) {
				LOG.log('s', "failed to add user property, %s=%s", key, value);
			}
		}
	}

	/**
	 * Get an id for new and not yet started sessions. If none exists yet, one is generated
	 * and set on the session configuration.
	 *
	 * @return generated session id
	 */
	public String getSessionId() {
		// Returns the next session's id, not the current one. The first call creates the id and
		// stores it on the session config; later calls return it while the store still holds it.
		if (!isInitialized()) {
			return null;
		}
		String sessionId = sessionIdStore.getNextSessionId();
		if (sessionId == null) {
			sessionId = sessionIdStore.createNextSessionId();
			((DefaultSessionConfig) sessionConfig).setNextSessionId(sessionId);
		}
		return sessionId;
	}

	/**
	 * Flush client events to server.
	 */
	public void flushEvents() {
		settingsManager.flush();
	}

	/**
	 * Report an exception to the server.
	 *
	 * @param throwable - The exception thrown.
	 */
	public void reportException(Throwable throwable) {
		crashReporter.report(
				EventQueue.Severity.Error,
				Thread.currentThread(),
				throwable,
				false,
				false
		);
	}

	public Map<String, String> getSessionData(int type) {
		// Returns null either before initialization or when the type is disabled.
		return isFeatureEnabled(type) ? sessionDataProvider.getSessionData(type) : null;
	}

	public boolean isFeatureEnabled(int type) {
		// Short-circuits, so sessionDataProvider is not touched before a full start.
		return isInitialized() && sessionDataProvider.isEnabled(type);
	}

	/**
	 * Get the Url to the replay page in the portal
	 *
	 * @return The url or null  if the agent isn't initialized
	 */
	public String getSessionUrl() {
		// Reads the URL from the session config, which applies server config through the
		// ComponentProvider id 15 listener.
		return isInitialized() ? sessionConfig.getSessionUrl() : null;
	}

	/**
	 * Get an id of the current session.
	 *
	 * @return the session id if initialized or null otherwise
	 */
	public String getActiveSessionId() {
		// Returns the current session's id, unlike getSessionId, which returns the next one.
		return isInitialized() ? sessionIdStore.getSessionId() : null;
	}

	/**
	 * Generate an url to glassbox's replay pages for the integration id.
	 *
	 * @return String - The generated url, or null if not available.
	 */
	public String getIntegrationUrl() {

		if(!isInitialized()){
			return null;
		}
		// Uses getSessionId, so this may create and store the next session id. A base B and a next
		// id N give B/integration_id:N/replay?timeframe=month_1, and a missing base gives null.
		String sessionId = getSessionId();
		String baseUrl = sessionDataProvider.getIntegrationBaseUrl(CRASHLYTICS_KEY);
		return baseUrl != null ? String.format("%s/integration_id:%s/replay?timeframe=month_1", baseUrl, sessionId) : null;
	}

	/**
	 * Opt-Out user from session. Stops the running session if there is one.
	 *
	 * @param context
	 *
	 */
	public void optOut(Context context) {
		// The opt-out flag is stored even when the agent is not initialized.
		new PreferencesStore(context).putBoolean("optOut", true);
		LOG.log('d', "The user has opted out from session monitoring");

		if (isInitialized) {
			try {
				// release runs first, then stored session data is cleared.
				release();
				new SessionStorageCleaner(context).clear().commit();

				HashMap<String, Object> payload = new HashMap<>();
				payload.put("monitorSession", Boolean.FALSE);
				ConfigEvent event = new ConfigEvent(payload, 2);
				// release has already unsubscribed eventDispatcher from the bus, so the
				// monitorSession=false event is handed to it directly; any failure is logged and
				// the stored flag stays set.
				eventDispatcher.onEvent(event);
			} catch (Throwable ex) {
				LOG.log('e', "Failed stopping session for opt out user", ex);
			}

		}
	}

	public final void applyComposeConfig(Map<Integer, String> config) {
		// Overwritten on every call, becoming null when the key is absent.
		ComponentConfig.composeFragmentClassName = config.get(COMPOSE_FRAGMENT_KEY);
		// Uses the host class from ComposeSupport when one is found; otherwise the existing static
		// value is kept.
		ComponentConfig.composeHostClassName = ComposeSupport.getHostClass() != null ? ComposeSupport.getHostClass().getName() : ComponentConfig.composeHostClassName;
		if (config.containsKey(COMPOSE_ACTIVITY_KEY)) {
			// user class that implements GlassboxFullscreenCompose
			ComponentConfig.composeActivityClassName = config.get(COMPOSE_ACTIVITY_KEY);
		}else {
			// The previous composeActivityClassName stays in place when the key is missing.
			LOG.log('e', "ComponentActivity was not Implmeneted in project, please make sure all the Activities or Fragments working with ComposeView Implement GlassboxFullscreenCompose");
		}
	}

	/**
	 * Each static field is overwritten, and keys that are missing from the map become null,
	 * clearing any earlier value.
	 */
	public final void applyStartupParams(Map<Integer, String> config) {
		ComponentConfig.configValue0 = config.get(CONFIG_KEY_0);
		ComponentConfig.configValue1 = config.get(CONFIG_KEY_1);
		ComponentConfig.configValue5 = config.get(CONFIG_KEY_5);
		ComponentConfig.configValue2 = config.get(CONFIG_KEY_2);
		ComponentConfig.configValue3 = config.get(CONFIG_KEY_3);
		ComponentConfig.configValue4 = config.get(CONFIG_KEY_4);
		ComponentConfig.configValue6 = config.get(6);
		ComponentConfig.configValue7 = config.get(7);
		ComponentConfig.configValue8 = config.get(8);
	}

	/**
	 * @return user property store instance.
	 */
	public UserPropertyStore getUserPropertyStoreInstance() {
		return userPropertyStore;
	}

	/**
	 * Return a collection of the supported event identifiers.
	 */
	@Override
	public Collection<Integer> getTrackedEvents() {
		// Declares the event ids this agent accepts as a bus subscriber.
		return Event.SUPPORTED_EVENTS;
	}

	/**
	 * @return unique device id associated with the device.
	 */
	public String getDeviceId() {
		// settingsManager is built by a full start, so this call needs one to have happened.
		return settingsManager.getDeviceId();
	}

	/**
	 * Get all lifecycle listeners
	 * @return all glassbox life cycle listeners as a set.
	 */
	@Exposed
	public Set<Listeners.AgentLifecycleListener> getLifecycleListeners() {
		// Returns the live synchronized set, not a copy, so changes made by callers affect later
		// notifications.
		return agentLifecycleListeners;
	}

	/**
	 * Get event queue
	 * @return instance of event queue.
	 */
	public EventQueue getEventQueue() {
		return eventQueue;
	}

	/**
	 * @return instance of application
	 */
	public Application getApplication() {
		// Null before startWithSettings and after release.
		return applicationContext;
	}

	/**
	 * getter for event bus
	 * @return instance of event bus
	 */
	public EventBus getEventBus() {
		return broadcastBus;
	}

	/**
	 * getter for agent id.
	 * @return agent id.
	 */
	public int getAgentId() {
		return agentId;
	}

	/**
	 * Getter for gesture tracker
	 * @return gesture tracker instance
	 */
	public GestureTracker getGestureTracker() {return gestureTracker;}

	/**
	 * getter for recording monitor
	 * @return recording monitor instance
	 */
	@Exposed
	public RecordingMonitor getRecordingMonitor() {
		// The same monitor instance is kept for the agent's whole life and shared with the remote
		// config and the session tasks.
		return screenRecorder;
	}

	/**
	 * Getter for enabled features.
	 * @return enabled features.
	 */
	public abstract EnumSet<Feature> getEnabledFeatures();

	/**
	 * Getter for a session callback
	 * @return the SessionCallback object
	 */
	@Exposed
	public SessionCallback getSessionCallback() {
		return sessionCallbacks;
	}

	/**
	 * Getter for metric collector.
	 * @return instance of the session metric collector.
	 */
	public MetricsCollector getMetricsCollector() {return metricsCollector;}

	/**
	 * getter for the networkClient object
	 * @return networkClient instance
	 */
	public NetworkClient getNetworkClient() {return networkClient;}

	/**
	 * Getter for context provider
	 * @return instance of context provider.
	 */
	public ComponentLookup getContextProvider() {
		return contextProvider;
	}

	public CustomViewTagger getCustomViewTagger() {
		return customViewTagger;
	}

	public EventProcessing getEventProcessor() {
		return eventProcessor;
	}

	/**
	 * A session task that marks the given device to take a snapshot, then publishes a new bus
	 * event carrying takeSnapshot=false; execute always reports true.
	 */
	public static class SnapshotTrigger implements SessionTask {

		public EventBus eventBus;
		public Device deviceInfo;

		public SnapshotTrigger(
				Device info, EventBus bus) {
			eventBus = bus;
			deviceInfo = info;
		}

		@Override
		public boolean execute() {
			deviceInfo.setTakeSnapshot(true);
			Event event = eventBus.createEvent();
			event.put("takeSnapshot", Boolean.FALSE);
			eventBus.publish(event);
			return true;
		}
	}

	// resolves the agent's components by their numeric id
	public class ComponentProvider implements ComponentLookup {

		@Override
		public <T> T getComponent(int componentId) {
			// The cast is unchecked; a caller assigning to the wrong type gets a
			// ClassCastException at its own site.
			return (T) getComponentById(componentId);
		}

		/**
		 * Fields are read at call time, so results follow the agent's current state, for example
		 * null for networkClient after release. Ids 1 and 2 share one answer; 5, 17 and any other
		 * id fall to the default null. Ids 11, 13, 15, 18 and 30 build a new object on each call.
		 */
		public final Object getComponentById(int id) {
			switch (id) {
				case 1:
				case 2:
					return analyticsClient;
				case 3:
					return remoteConfig;
				case 4:
					return eventQueue;
				case 6:
					return getApplication();
				case 7:
					return networkClient;
				case 8:
					return eventProcessor;
				case 9:
					return eventSource;
				case 10:
					return dataSink;
				case 11:
					return broadcastBus.createEvent();
				case 12:
					return screenRecorder;
				case 13:
					return DeviceFactory.create(getApplication());
				case 14:
					return eventTracker;
				case 15:
					return new ConfigListener() {
						@Override
						public void onFailure(String event) {
						}

						@Override
						public void onConfigLoaded(Map<String, String> configProperties, boolean fetchConfiguration) {
							// The server version is forwarded to the analytics client only when
							// non-empty; the whole map is applied to the session config every
							// time.
							String serverVersion = configProperties.get("_cls_cfgver");
							if (!TextUtils.isEmpty(serverVersion)) {
								analyticsClient.setConfigVersion(serverVersion);
							}
							((DefaultSessionConfig) sessionConfig).applyServerConfig(configProperties, fetchConfiguration);
						}
					};
				case 16:
					return customViewTagger;
				case 18:
					return new ShakeSettings(
							broadcastBus.createEvent(),
							getApplication(),
							sessionConfig);
				case 19:
					return userPropertyStore;
				case 20:
					return identityManager;
				case 21:
					return eventDispatcher;
				case 22:
					return sessionIdStore;
				case 23:
					return storageManager;
				case 24:
					return viewCapturer;
				case 25:
					return screenTracker;
				case 26:
					return sessionConfig;
				case 27:
					return cleanupTask;
				case 28:
					return settingsManager;
				case 29:
					return externalEngine;
				case 30:
					return new LayoutGatheringStrategy();
				case 31:
					return exceptionReporter;
				case 32:
					return eventUploader;
				case 33:
					return processState;
				case 34:
					return flutterEngineProvider;
				default:
					return null;
			}
		}
	}

	/**
	 * Builds session tasks from the agent's fields at call time. startAgent first uses it after
	 * appStateMonitor, cleanupTask and appInfoProvider are assigned.
	 */
	public class ServiceFactory implements TaskFactory {

		@Override
		public SessionTask createOfflineRecorder() {
			// Offline execution defaults to false when the remote config lacks the key.
			boolean usePayload = remoteConfig.get("permitOfflineExecution", Boolean.FALSE).booleanValue();
			return new OfflineSessionTask(
					broadcastBus,
					appStateMonitor,
					getApplication(),
					dataSink,
					DeviceFactory.create(getApplication()),
					contextProvider,
					usePayload,
					sessionCallbacks
			);
		}

		@Override
		public SessionTask createBatchRecorder(List<Gesture> gestures, boolean fetchConfiguration) {
			// Each batch task gets a fresh bus event and an uploader built from the current
			// session config and component lookup.
			Application application = getApplication();
			return new BatchSessionTask(
					dataSink,
					broadcastBus.createEvent(),
					PayloadUploader.create(application,
							UploadSettings.create(
									sessionConfig,
									contextProvider)
					),
					gestures,
					fetchConfiguration,
					application);
		}

		@Override
		public SessionTask createConfiguredRecorder(boolean fetchConfiguration) {
			// configPath defaults to null, and offline execution defaults to false.
			String configPath = remoteConfig.get("configPath", null);
			boolean usePayload = remoteConfig.get("permitOfflineExecution", Boolean.FALSE).booleanValue();
			ConfigurableSessionTask recorder = new ConfiguredSessionTask(
					broadcastBus,
					appStateMonitor,
					dataSink,
					eventQueue,
					getApplication(),
					DeviceFactory.create(getApplication()),
					screenRecorder,
					cleanupTask,
					appInfoProvider,
					contextProvider,
					configPath,
					usePayload,
					fetchConfiguration);
			// The payload handler ties the task to the device identity and the session callbacks.
			recorder.setPayloadHandler(new PayloadHandler(
					broadcastBus,
					deviceIdentity,
					sessionCallbacks));
			// A startup failure in this task reaches onStartupFailed, which releases the agent.
			recorder.setStartupListener(GlassboxAgent.this);
			return recorder;
		}
	}

}
