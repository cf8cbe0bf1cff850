package com.mobile.uhc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.gardafen.GardafenBackend;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.Gardafen;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.views.FormTextFieldContainer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the JS side of the telehealth bridge in tests: the stand-in server on the address the SDK's
 * tas_base_url names, MainApplication and MainActivity started from the launcher, the GardafenSDK
 * module from MainActivity's React context, JS callbacks and the events JS would get. Run with
 * native graphics, as the start draws.
 */
final class GardafenBridgeHarness {

    final GardafenBackend backend;
    final Application app = RuntimeEnvironment.getApplication();
    final ActivityController<com.mobile.uhc.MainActivity> host;
    final GardafenSDK module;
    final List<String> events = new ArrayList<>();
    final List<Object> eventData = new ArrayList<>();

    GardafenBridgeHarness() throws Exception {
        resetSdk();
        backend = standIn(Uri.parse(app.getString(com.gardafen.members.sdk.R.string.tas_base_url)).getPort());
        host = Boot.mainActivity();
        ReactContext react = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        react.addDeviceEventListener((name, data) -> {
            events.add(name);
            eventData.add(data);
        });
        module = react.getNativeModule(GardafenSDK.class);
    }

    /**
     * The stand-in on the SDK's port. Surefire runs two test classes at once (two JVMs): a test
     * waits while the other class's test holds the port.
     */
    private static GardafenBackend standIn(int port) throws Exception {
        long end = System.currentTimeMillis() + 180_000;
        while (true) {
            try {
                return GardafenBackend.fromSeedFile(port).start();
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
    }

    /** The SDK keeps its set-up in static fields; each test starts from none. */
    static void resetSdk() throws Exception {
        for (String f : new String[]{"instance", "trackingEventListener", "errorEventListener", "progressStatusListener"}) {
            set(Gardafen.class, f, null);
        }
        set(GardafenAPI.class, "instance", null);
        set(GardafenAPI.class, "tasBaseUrl", null);
        ApiInstance.data = null;
        ApiInstance.activityHelper = null;
        ApiInstance.dataManager = null;
        ApiInstance.currentUser = null;
        // A transition cut short (an earlier test's activity finished in one) leaves the screens untouchable.
        ApiInstance.userInteractionEnabled = true;
        ApiInstance.gardafenAPI = null;
        set(ApiInstance.class, "headerResId", null);
        set(ApiInstance.class, "headerHeight", 0);
        set(ApiInstance.class, "sdkUrlResponse", null);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    void stop() {
        backend.stop();
        host.pause().stop().destroy();
    }

    /** A JS callback that keeps what it was called with. */
    static final class JsCallback implements Callback {
        volatile Object[] args;

        @Override
        public void invoke(Object... args) {
            this.args = args;
        }

        Object first() {
            return args == null ? null : args[0];
        }
    }

    /** Runs the main looper until the callback is called (server calls run on worker threads). */
    JsCallback await(JsCallback callback) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (callback.args == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }

    /** Runs the main looper until an event of that name came, or 15 s passed. */
    void awaitEvent(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!events.contains(name) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Sets the API key and signs the member in, as JS does first. */
    void signIn(String memberToken) throws InterruptedException {
        await(setApiKey());
        JsCallback login = new JsCallback();
        module.MemberLogin(memberToken, login);
        await(login);
    }

    JsCallback setApiKey() {
        JsCallback key = new JsCallback();
        module.SetApiKey("test-key", false, key);
        return key;
    }

    /** The texts shown in the view tree (visible text views), in order. */
    static List<String> texts(android.view.View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(android.view.View v, List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The screen on top of the SDK activity's navigation. */
    static BaseViewController top(MainActivity activity) {
        return activity.navigationController.controllers.peek();
    }

    /** Types into a screen's text field, as the member does: a finger tap on it, then the text. */
    void type(BaseViewController screen, String field, String text) {
        FormTextFieldContainer container = (FormTextFieldContainer) screen.fields.get(field);
        touch(container.editTextView);
        container.setTextValue(text);
    }

    /**
     * Taps a screen's field with a finger and runs the main looper until the screen of that name is
     * on top and its transition is over (the SDK takes no touch meanwhile); gives that screen.
     */
    BaseViewController tap(MainActivity activity, BaseViewController screen, String field, String next) throws InterruptedException {
        touch(screen.fields.get(field));
        return shown(activity, next);
    }

    /** Runs the main looper until the screen of that name is on top and its transition is over; gives it. */
    BaseViewController shown(MainActivity activity, String name) throws InterruptedException {
        until(() -> top(activity).screenData.name.equals(name) && ApiInstance.userInteractionEnabled);
        return top(activity);
    }

    /**
     * A finger tap at the view's centre, brought into sight as the member's scroll brings it (the
     * centre has to lie inside the window), then the looper runs what it started.
     */
    void touch(android.view.View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        android.view.View window = v.getRootView();
        if (!v.isShown() || at[0] + v.getWidth() / 2 >= window.getWidth() || at[1] + v.getHeight() / 2 >= window.getHeight()) {
            throw new AssertionError(v + " is not on the " + window.getWidth() + " x " + window.getHeight() + " window");
        }
        com.calrovo.galvovan.bundle.WindowHarnessKt.touch(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's swipe from the window's left edge across to its middle, as the member goes back. */
    void swipeBack(android.view.View window) {
        long now = android.os.SystemClock.uptimeMillis();
        float y = window.getHeight() / 2f;
        float[] xs = {2, window.getWidth() / 4f, window.getWidth() / 2f, window.getWidth() * 3 / 4f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, action, xs[i], y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or 15 s passed. */
    void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The screens post some steps with a delay and animate: the clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK activity the last flow started, created and shown. */
    ActivityController<MainActivity> openStartedActivity() {
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) throw new AssertionError("no activity was started");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
