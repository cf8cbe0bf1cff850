package com.mobile.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableMap;
import com.gardafen.members.sdk.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 3-9 of the telehealth SDK, each opened from its RN bridge against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GardafenFlowsTest {

    private GardafenBridgeHarness js;

    @Before
    public void setUp() throws Exception {
        js = new GardafenBridgeHarness();
        js.signIn("member-token-1");
    }

    @After
    public void tearDown() {
        js.stop();
    }

    @Test
    public void dashboardOpensWithTheMembersVisits() throws Exception {
        js.module.Dashboard(42, new GardafenBridgeHarness.JsCallback());
        js.awaitEvent("SDKLaunched");

        ReadableMap event = (ReadableMap) js.eventData.get(js.events.indexOf("SDKLaunched"));
        assertEquals("gardafenDashboard", event.getString("launchedView"));
        assertEquals(42, event.getInt("eventStartTime"));
        ActivityController<MainActivity> activity = js.openStartedActivity();
        List<String> texts = GardafenBridgeHarness.texts(activity.get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Hello, Alex"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Seasonal allergies")));
    }
}
