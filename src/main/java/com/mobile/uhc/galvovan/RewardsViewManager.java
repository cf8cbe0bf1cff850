/*
 * React Native view manager that hosts native SDK screens inside a FrameLayout. JavaScript sends
 * the "create" command with a container id, card flags, a flow number and a hub flag.
 * receiveCommand unpacks these, and createFragment starts a per-frame manual layout loop on the
 * container and then swaps the rewards, tracker-manager or health-survey entry fragment into it
 * with a fragment transaction. The loop re-measures the container and fires global-layout events
 * every frame, so content added natively gets a size and a position. layoutListeners holds one
 * attach listener per container, so a repeated command replaces the earlier loop.
 */
package com.mobile.uhc.galvovan;

import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.mobile.uhc.MainActivity;
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle;
import com.calrovo.galvovan.bundle.RewardsEntryType;
import com.calrovo.galvovan.devices.common.ConnectionStatus;
import com.calrovo.galvovan.healthprofile.bundle.HealthProfileSurveyBundle;
import com.calrovo.galvovan.healthprofile.bundle.ViewType;
import com.calrovo.galvovan.healthprofile.presentation.HealthProfileSurveyEntryFragment;
import com.calrovo.galvovan.rallyrewards.presentation.RallyRewardsEntryFragment;
import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK;
import com.calrovo.galvovan.trackermanager.presentation.StartDestination;
import com.calrovo.galvovan.trackermanager.presentation.TrackerManagerEntryFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RewardsViewManager extends ViewGroupManager<FrameLayout> {

    /**
     * Name under which JavaScript finds this view manager; getName returns it.
     */
    public static final String REACT_CLASS = "RewardsViewManager";
    ReactApplicationContext reactContext;
    /**
     * Exposed to JavaScript as "create" through getCommandsMap; receiveCommand parses the incoming
     * command id string and compares the result with this number.
     */
    public final int COMMAND_CREATE = 1;

    /**
     * Flow numbers arrive as the third command argument. createFragment treats 1 to 3 as one
     * contiguous range of tracker-manager flows, so new values must not be placed inside that
     * range.
     */
    public final int FRAGMENT_FLOW_REWARDS = 0;
    public final int FRAGMENT_FLOW_TM_HUB = 1;
    public final int FRAGMENT_FLOW_TM_ACTIVITY_SETUP = 2;
    public final int FRAGMENT_FLOW_TM_SLEEP_SETUP = 3;
    public final int FRAGMENT_FLOW_HEALTH_SURVEY = 4;
    public final int FRAGMENT_FLOW_HEALTH_PROFILE = 5;

    /**
     * Maps each container view to its current attach listener so setupLayout can stop an earlier
     * frame loop on the same view; entries are added on attach and removed on detach.
     */
    private final Map<View, View.OnAttachStateChangeListener> layoutListeners = new HashMap<>();

    public RewardsViewManager(ReactApplicationContext context) {
        reactContext = context;
    }

    @NonNull
    @Override
    public FrameLayout createViewInstance(@NonNull ThemedReactContext themedReactContext) {
        return new FrameLayout(themedReactContext);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("create", COMMAND_CREATE);
    }

    @Override
    public void receiveCommand(@NonNull FrameLayout root, String commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        // Argument order: container id, U-card flag, then an optional flow (default 0, rewards), a
        // flex-card flag and a hub flag (both default false); for example [42, false, 3] opens the
        // sleep setup flow in view 42.
        int containerId = args.getInt(0);
        boolean isUhcUCard = args.getBoolean(1);
        int fragmentId = args.size() > 2 ? args.getInt(2) : 0;
        boolean hasUhcFlexCard = args.size() > 3 ? args.getBoolean(3) : false;
        boolean shouldShowMarketingHubFragment = args.size() > 4 ? args.getBoolean(4) : false;
        // Command ids arrive as strings; only the create command adds a fragment, and every
        // command is passed to the superclass first.
        if (Integer.parseInt(commandId) == COMMAND_CREATE) {
            createFragment(root, containerId, isUhcUCard, hasUhcFlexCard, fragmentId, shouldShowMarketingHubFragment);
        }
    }

    public void createFragment(FrameLayout root, int containerId, boolean isUhcUCard, boolean hasUhcFlexCard, int flow, boolean shouldShowMarketingHubFragment) {
        // The container is looked up inside root by id, and the same id later serves as both the
        // transaction's container and its fragment tag.
        ViewGroup parentView = root.findViewById(containerId);
        // The layout loop is set up for any flow number, including one that matches no branch
        // below and adds no fragment.
        setupLayout(parentView);

        if (flow == FRAGMENT_FLOW_REWARDS) {
            loadRallyRewardsFragment(isUhcUCard, hasUhcFlexCard, containerId);
        }
        // Flows 1, 2 and 3 all come here; launchTrackerManagerFragment picks the start screen from
        // the number.
        if (flow >= FRAGMENT_FLOW_TM_HUB && flow <= FRAGMENT_FLOW_TM_SLEEP_SETUP) {
            launchTrackerManagerFragment(flow, containerId);
        }
        if (flow == FRAGMENT_FLOW_HEALTH_SURVEY) {
            // The survey passes on the caller's hub flag, while the health profile below always
            // shows the hub screen when it is done.
            loadHealthProfileSurvey(containerId, "uhcZaldatixLong", "UHC Zaldatix Survey", ViewType.MINI_SURVEY, shouldShowMarketingHubFragment);
        }
        if (flow == FRAGMENT_FLOW_HEALTH_PROFILE) {
            loadHealthProfileSurvey(containerId, "uhcZaldatixLong", "UHC Zaldatix Survey", ViewType.HEALTH_PROFILE, true);
        }
    }

    private void loadRallyRewardsFragment(boolean isUhcUCard, boolean hasUhcFlexCard, int containerId) {
        // The U-card flag takes priority: with both flags true the entry is the U-card hub, and
        // with neither it is the rewards dashboard.
        RewardsEntryType entryType = RewardsEntryType.REWARDS_DASHBOARD;
        if (isUhcUCard) {
            entryType = RewardsEntryType.U_CARD_HUB;
        } else if (hasUhcFlexCard) {
            entryType = RewardsEntryType.FLEX_CARD_HUB;
        }
        RallyRewardsEntryFragment rallyRewardsEntryFragment =
                GalvovanRallyRewardsBundle.Companion.getInstance().getEntryFragment(entryType);
        FragmentManager fragmentManager =
                ((FragmentActivity) reactContext.getCurrentActivity()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, and the tag is the container id
        // as text; only this flow adds the transaction to the back stack.
        fragmentTransaction
                .replace(containerId, rallyRewardsEntryFragment, String.valueOf(containerId))
                .addToBackStack(null)
                .commit();
    }

    private void launchTrackerManagerFragment(int fragmentId, int containerId) {
        // Registered on the SDK singleton each time this flow opens. A FAIL status presses back on
        // the current activity, SUCCESS calls MainActivity's success callback if one is set, and
        // any other status is only logged.
        TrackerManagerSDK.Companion.getInstance().setTrackerConnectionStatusCallback(trackerStatus -> {
            Log.d("TrackerManagerSDK.setTrackerConnectionStatusCallback(): ",
                    trackerStatus.toString());
            if (trackerStatus.getConnectionStatus() == ConnectionStatus.FAIL) {
                ((FragmentActivity) reactContext.getCurrentActivity()).onBackPressed();
            } else if (trackerStatus.getConnectionStatus() == ConnectionStatus.SUCCESS) {
                if (((MainActivity) reactContext.getCurrentActivity()).getSuccessTMCallback() != null) {
                    ((MainActivity) reactContext.getCurrentActivity()).getSuccessTMCallback().invoke();
                }
            }
            // The SDK's callback type must return a value, and nothing uses the result, so null is
            // returned.
            return null;
        });

        // The default start is the tracker hub (flow 1); flow 2 opens activity setup and flow 3
        // takes its destination from RallyRewardsBridgeKt.
        StartDestination startDestination = new StartDestination.TrackerManager();
        if (fragmentId == FRAGMENT_FLOW_TM_ACTIVITY_SETUP) {
            startDestination = new StartDestination.TrackerSetup();
        } else if (fragmentId == FRAGMENT_FLOW_TM_SLEEP_SETUP) {
            startDestination = RallyRewardsBridgeKt.getSleepStartDestination();
        }

        TrackerManagerEntryFragment trackerManagerEntryFragment = TrackerManagerSDK.Companion.getInstance()
                .getEntryFragment(startDestination, value -> {
                    Log.d("TrackerManagerSDK.setNavigateBack(): ", "START");
                    FragmentActivity fragmentAct = (FragmentActivity) reactContext.getCurrentActivity();
                    List<Fragment> fragmentList = fragmentAct.getSupportFragmentManager().getFragments();
                    List<Fragment> filterFragmentList = fragmentList.stream().filter(fragment -> fragment instanceof TrackerManagerEntryFragment).collect(Collectors.toList());
                    if (filterFragmentList.size() >= 1) {
                        fragmentAct.onBackPressed();
                    }
                    return null;
                });

        FragmentManager fragmentManager =
                ((FragmentActivity) reactContext.getCurrentActivity()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Unlike the rewards flow, this transaction is not added to the back stack.
        fragmentTransaction
                .replace(containerId, trackerManagerEntryFragment, String.valueOf(containerId))
                .commit();
    }

    /**
     * Gets the survey entry fragment for the given name, title, view type and hub flag from the
     * SDK singleton and swaps it into the container without a back stack entry.
     */
    private void loadHealthProfileSurvey(int containerId, String surveyName, String surveyTitle, ViewType viewType, boolean ShowHubScreenWhenComplete) {
        HealthProfileSurveyEntryFragment healthProfileSurveyEntryFragment =
                HealthProfileSurveyBundle.Companion.getInstance().getEntryFragment(surveyName, surveyTitle, viewType, ShowHubScreenWhenComplete);
        FragmentManager fragmentManager =
                ((FragmentActivity) reactContext.getCurrentActivity()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction
                .replace(containerId, healthProfileSurveyEntryFragment, String.valueOf(containerId))
                .commit();
    }

    // Manually sets the layout, measuring the view on every frame after an initial one-second delay
    public void setupLayout(View view) {
        // The callback re-posts itself, so it runs on every frame while the view is attached; a
        // later create command on the same view replaces the earlier loop.
        View.OnAttachStateChangeListener previous = layoutListeners.get(view);
        // Calling the old listener's detach handler removes its frame callback and its map entry;
        // unregistering it afterwards keeps it from restarting the old loop on a later attach.
        if (previous != null) {
            previous.onViewDetachedFromWindow(view);
            view.removeOnAttachStateChangeListener(previous);
        }
        // Each frame re-measures the container at its current size, fires global-layout listeners
        // and then posts itself again, so it runs until the detach handler removes it.
        Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                manuallyLayoutChildren(view);
                view.getViewTreeObserver().dispatchOnGlobalLayout();
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // On a later attach the loop restarts at once, without the one-second delay;
                // removing the callback before posting it keeps only one copy queued.
                layoutListeners.put(v, this);
                Choreographer.getInstance().removeFrameCallback(frameCallback);
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The two-argument remove deletes the entry only while it still maps to this
                // listener, so a newer listener for the same view is kept.
                layoutListeners.remove(v, this);
                Choreographer.getInstance().removeFrameCallback(frameCallback);
            }
        };
        view.addOnAttachStateChangeListener(attachListener);
        // If the view is not attached yet, nothing is posted now and the loop starts from
        // onViewAttachedToWindow.
        if (view.isAttachedToWindow()) {
            layoutListeners.put(view, attachListener);
            Choreographer.getInstance().postFrameCallbackDelayed(frameCallback, 1000);
        }
    }

    public void manuallyLayoutChildren(View view) {
        // Manually measure and layout children.
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Reuses the size from the last measure pass with EXACTLY specs, so the children are laid
        // out in that box; a view that has never been measured gets 0 by 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Places the view at 0,0 within its parent, whatever its previous position.
        view.layout(0, 0, width, height);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
