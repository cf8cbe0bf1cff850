/*
 * Drives the telehealth SDK through its React Native module the way JS does: each test makes a
 * JsCallback, passes it to a module method and reads the arguments the module hands back. SDK
 * events pushed to JS land in the harness's events and eventData lists. Most tests first set the
 * API key or sign in, and the harness is rebuilt before each test and stopped after it.
 */
package com.mobile.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableMap;
import com.gardafen.members.sdk.ApiInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 1 and 2 of the telehealth SDK, started from its RN bridge as JS starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GardafenSDKTest {

    private GardafenBridgeHarness js;

    @Before
    public void setUp() throws Exception {
        js = new GardafenBridgeHarness();
    }

    @After
    public void tearDown() {
        js.stop();
    }

    @Test
    public void setApiKeyThenMemberLoginSignsTheMemberIn() throws Exception {
        // The key is set before MemberLogin; await hands back the callback, so first() reads the
        // first argument JS would receive.
        assertEquals("Api Key Set", js.await(js.setApiKey()).first());
        GardafenBridgeHarness.JsCallback login = new GardafenBridgeHarness.JsCallback();
        js.module.MemberLogin("member-token-1", login);

        assertEquals("Logged in with token", js.await(login).first());
        // Sign-in fills the SDK's static current user, and this token is expected to give member
        // ID 1001.
        assertEquals("1001", ApiInstance.currentUser.getMemberID());
        GardafenBridgeHarness.JsCallback loggedIn = new GardafenBridgeHarness.JsCallback();
        js.module.IsLoggedIn(loggedIn);
        // Read without await, so IsLoggedIn is expected to have answered by the time it returns.
        assertEquals(true, loggedIn.first());
        GardafenBridgeHarness.JsCallback registered = new GardafenBridgeHarness.JsCallback();
        js.module.IsRegistered(registered);
        assertEquals(true, registered.first());
    }

    @Test
    public void anInvalidMemberTokenIsRefusedWithTheSdkErrorEvent() throws Exception {
        js.await(js.setApiKey());
        GardafenBridgeHarness.JsCallback login = new GardafenBridgeHarness.JsCallback();
        js.module.MemberLogin("not-a-member", login);

        // A refused token gets "1" in the callback, and the reason arrives separately as an
        // SDKError event.
        assertEquals("1", js.await(login).first());
        assertTrue(js.events.contains("SDKError"));
        // events and eventData are read as parallel lists: an event's index in one finds its
        // payload in the other.
        ReadableMap error = (ReadableMap) js.eventData.get(js.events.indexOf("SDKError"));
        assertEquals("The authentication token passed is not valid.", error.getString("errorString"));
        GardafenBridgeHarness.JsCallback loggedIn = new GardafenBridgeHarness.JsCallback();
        js.module.IsLoggedIn(loggedIn);
        assertEquals(false, loggedIn.first());
    }

    @Test
    public void logOutForgetsTheMember() throws Exception {
        js.signIn("member-token-1");
        GardafenBridgeHarness.JsCallback out = new GardafenBridgeHarness.JsCallback();
        js.module.LogOut(out);

        assertEquals("Logged Out", out.first());
        assertFalse(com.gardafen.members.sdk.Gardafen.isLoggedIn());
    }

    @Test
    public void listsNeedASignedInMember() throws Exception {
        js.await(js.setApiKey());
        GardafenBridgeHarness.JsCallback consults = new GardafenBridgeHarness.JsCallback();
        js.module.getConsults(consults);

        js.await(consults);
        // Failure comes back as two callback arguments, a status and then the reason.
        assertEquals("Failure", consults.args[0]);
        assertEquals("Login Expired.", consults.args[1]);
    }

    @Test
    public void sdkAnalyticsEventsReachJsAsSdkEvent() throws Exception {
        js.signIn("member-token-1");
        // Tracked straight on the SDK with no await, so the bridge must forward it to JS as
        // SDKEvent before the next line reads it.
        ApiInstance.activityHelper.trackEvent("consult_requested", "Consult", "Submit", true);

        ReadableMap event = (ReadableMap) js.eventData.get(js.events.indexOf("SDKEvent"));
        assertEquals("consult_requested", event.getString("name"));
        assertEquals("event", event.getString("type"));
    }
}
