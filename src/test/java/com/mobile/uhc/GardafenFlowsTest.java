package com.mobile.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.ReadableMap;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.controllers.registration.EmployerSearchViewController;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.controllers.shared.PinScreenViewController;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.rows.TableRow;

import org.json.JSONArray;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** Jobs 3-9 of the telehealth SDK, each opened from its RN bridge against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Seasonal allergies")));
        // The greeting shows inside the screen, not tucked above its top under the header.
        android.view.View greeting = find(activity.get().getWindow().getDecorView(), android.widget.TextView.class, "Hello, Alex");
        android.view.View screen = GardafenBridgeHarness.top(activity.get()).rootScrollView;
        js.until(() -> greeting.getHeight() > 0 && screen.getHeight() > 0);
        assertTrue(windowY(greeting) >= windowY(screen));
    }

    @Test
    public void requestedConsultsAreListedAndOneWithoutReasonIsRefused() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.RequestConsult(opened);
        assertEquals("Success", js.await(opened).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController form = GardafenBridgeHarness.top(activity);
        assertEquals("ConsultationRequest", form.screenData.name);
        form.fields.get("submit").performClick();
        js.until(() -> false);
        assertEquals("ConsultationRequest", GardafenBridgeHarness.top(activity).screenData.name);
        assertEquals(1, js.backend.list("consults").length());
        // The refusal shows whole: the banner's text ends above the window's bottom.
        android.widget.TextView banner = activity.findViewById(com.gardafen.members.sdk.R.id.gardafen_error_view);
        assertEquals("Reason for visit field is missing", banner.getText().toString());
        assertTrue(banner.getTranslationY() + banner.getHeight() - banner.getPaddingBottom() <= banner.getRootView().getHeight());

        GardafenBridgeHarness.type(form, "reason", "Sore throat");
        android.widget.EditText reason = ((FormTextFieldContainer) form.fields.get("reason")).editTextView;
        assertTrue(reason.getPaint().measureText("Sore throat") <= reason.getWidth() - reason.getTotalPaddingLeft() - reason.getTotalPaddingRight());
        js.tap(activity, form, "submit", "ConsultationSuccess");
        GardafenBridgeHarness.JsCallback reopened = new GardafenBridgeHarness.JsCallback();
        js.module.RequestConsult(reopened);
        js.await(reopened);
        MainActivity second = js.openStartedActivity().get();
        BaseViewController again = GardafenBridgeHarness.top(second);
        GardafenBridgeHarness.type(again, "reason", "Headache");
        js.tap(second, again, "submit", "ConsultationSuccess");

        GardafenBridgeHarness.JsCallback consults = new GardafenBridgeHarness.JsCallback();
        js.module.getConsults(consults);
        JSONArray list = new JSONArray((String) js.await(consults).first());
        assertEquals(3, list.length());
        assertEquals("Sore throat", list.getJSONObject(1).getString("reason"));
        assertEquals("Headache", list.getJSONObject(2).getString("reason"));
        assertEquals("requested", list.getJSONObject(2).getString("status"));
    }

    @Test
    public void cancelConsultCancelsItAndAnUnknownOneIsRefused() throws Exception {
        GardafenBridgeHarness.JsCallback cancel = new GardafenBridgeHarness.JsCallback();
        js.module.CancelConsult("7001", cancel);
        assertEquals("Consult Cancelled", js.await(cancel).first());
        GardafenBridgeHarness.JsCallback consults = new GardafenBridgeHarness.JsCallback();
        js.module.getConsults(consults);
        assertEquals(0, new JSONArray((String) js.await(consults).first()).length());

        GardafenBridgeHarness.JsCallback again = new GardafenBridgeHarness.JsCallback();
        js.module.CancelConsult("7001", again);
        assertEquals("409 This visit is already cancelled.", js.await(again).first());
        GardafenBridgeHarness.JsCallback unknown = new GardafenBridgeHarness.JsCallback();
        js.module.CancelConsult("1", unknown);
        assertEquals("404 Record not found.", js.await(unknown).first());
    }

    @Test
    public void rescheduleConsultOpensItsScreen() throws Exception {
        GardafenBridgeHarness.JsCallback reschedule = new GardafenBridgeHarness.JsCallback();
        js.module.RescheduleConsult("7001", reschedule);
        assertEquals("Consult Rescheduled", js.await(reschedule).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController screen = GardafenBridgeHarness.top(activity);
        GardafenBridgeHarness.type(screen, "scheduled_at", "2027-02-01T10:00:00+00:00");
        js.tap(activity, screen, "submit", "ConsultationSuccess");

        assertEquals("2027-02-01T10:00:00+00:00", js.backend.list("consults").getJSONObject(0).getString("scheduled_at"));
    }

    @Test
    public void aMessageIsReadFromTheMessageCenter() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.MessageCenter("Messages", opened);
        assertEquals("Message Center Opened", js.await(opened).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController list = GardafenBridgeHarness.top(activity);
        TableRow row = find(list.screenItemsContainer, TableRow.class, "Your visit is confirmed");
        assertTrue(GardafenBridgeHarness.texts(row).contains("Care team"));

        row.performClick();
        js.until(() -> GardafenBridgeHarness.top(activity).screenData.name.equals("MessageDetail"));

        List<String> texts = GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView);
        assertTrue(texts.toString(), texts.contains("Your video visit on January 10 is confirmed."));
        activity.onBackPressed();
        js.until(() -> GardafenBridgeHarness.top(activity).screenData.name.equals("MessageCenter"));
        assertEquals("MessageCenter", GardafenBridgeHarness.top(activity).screenData.name);
        GardafenBridgeHarness.JsCallback messages = new GardafenBridgeHarness.JsCallback();
        js.module.getMessages(messages);
        assertTrue(new JSONArray((String) js.await(messages).first()).getJSONObject(0).getBoolean("read"));
    }

    private static int windowY(android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private static <T extends android.view.View> T find(android.view.View v, Class<T> type, String text) {
        if (type.isInstance(v) && GardafenBridgeHarness.texts(v).contains(text)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T r = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void anAllergyAndAMedicationAddedShowInMedicalInfo() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.MedicalInfo(opened);
        assertEquals("Medical Info Opened", js.await(opened).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController history = GardafenBridgeHarness.top(activity);
        assertTrue(GardafenBridgeHarness.texts(history.rootView).contains("Penicillin (Rash)"));

        BaseViewController add = js.tap(activity, history, "addAllergy", "AddAllergy");
        GardafenBridgeHarness.type(add, "allergy_reactantName", "Peanuts");
        GardafenBridgeHarness.type(add, "allergy_reaction", "Hives");
        add.fields.get("addButton").performClick();
        js.until(() -> GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView).contains("Peanuts (Hives)"));

        assertEquals("MyMedicalHistory", GardafenBridgeHarness.top(activity).screenData.name);
        assertEquals(2, js.backend.list("allergies").length());

        BaseViewController refreshed = GardafenBridgeHarness.top(activity);
        GardafenBridgeHarness.type(refreshed, "medication", "Ibuprofen");
        BaseViewController medication = js.tap(activity, refreshed, "addMedication", "AddMedication");
        GardafenBridgeHarness.type(medication, "medication_dosage", "200 mg");
        js.tap(activity, medication, "addButton", "MyMedicalHistory");

        assertTrue(GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView).contains("Ibuprofen (200 mg)"));
        assertEquals("Ibuprofen", js.backend.list("medications").getJSONObject(1).getString("name"));
    }

    @Test
    public void anEditedProfileIsSavedAndShownInAccountSettings() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.AccountSettings(opened);
        assertEquals("Success", js.await(opened).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController settings = GardafenBridgeHarness.top(activity);
        List<String> texts = GardafenBridgeHarness.texts(settings.rootView);
        assertTrue(texts.toString(), texts.contains("Alex Morgan") && texts.contains("Terms of use"));

        BaseViewController edit = js.tap(activity, settings, "profile", "AccountProfileEdit");
        ReadableMap event = (ReadableMap) js.eventData.get(js.events.indexOf("SDKEvent"));
        assertEquals("AccountProfileEdit", event.getString("name"));
        GardafenBridgeHarness.type(edit, "last_name", "Morgan-Lee");
        js.tap(activity, edit, "save", "AccountSettings");

        assertTrue(GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView).contains("Alex Morgan-Lee"));
        assertEquals("Morgan-Lee", js.backend.list("members").getJSONObject(0).getString("last_name"));
    }

    @Test
    public void registrationFindsTheEmployerAndRegistersWithIt() throws Exception {
        js.module.Registration("", "registration-token", 7, new GardafenBridgeHarness.JsCallback());
        js.awaitEvent("SDKLaunched");
        ReadableMap event = (ReadableMap) js.eventData.get(js.events.indexOf("SDKLaunched"));
        assertEquals("gardafenRegistration", event.getString("launchedView"));
        MainActivity activity = js.openStartedActivity().get();
        EmployerSearchViewController search = (EmployerSearchViewController) GardafenBridgeHarness.top(activity);

        ((FormTextFieldContainer) search.fields.get("employer")).editTextView.setText("north");
        js.until(() -> search.searchResultsAdapter.getCount() > 0);
        assertEquals(1, search.searchResultsAdapter.getCount());
        search.onRowSelected(0);
        js.tap(activity, search, "continue", "RegistrationDone");

        assertTrue(GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView).contains("You are registered with Northwind Traders."));
        assertEquals("NORTH", js.backend.list("registrations").getJSONObject(0).getString("client_tag"));
    }

    @Test
    public void startVideoReachesTheVideoRoomAndStopsWhereOpenToksNativeCoreStarts() throws Exception {
        // The member granted the camera and microphone before.
        shadowOf(js.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        GardafenBridgeHarness.JsCallback video = new GardafenBridgeHarness.JsCallback();
        js.module.StartVideo("7001", video);
        assertEquals("Video Opened", js.await(video).first());

        NoClassDefFoundError stop = assertThrows(NoClassDefFoundError.class, js::openStartedActivity);
        assertTrue(stop.getMessage(), stop.getMessage().startsWith("com/opentok/android/v3/"));
        assertEquals("setSession", stop.getStackTrace()[1].getMethodName());
        assertEquals("VideoRoom", GardafenBridgeHarness.top(MainActivity.mainActivity).screenData.name);
        android.view.ViewGroup room = MainActivity.mainActivity.findViewById(com.gardafen.members.sdk.R.id.gardafen_video_room_container);
        assertEquals(2, room.getChildCount());
    }

    @Test
    public void thePinScreenRefusesAWrongPin() throws Exception {
        com.gardafen.members.sdk.ApiInstance.currentUser.pin = "1234";
        js.module.AccountSettings(new GardafenBridgeHarness.JsCallback());
        js.awaitEvent("none");
        MainActivity activity = js.openStartedActivity().get();
        android.view.View pad = js.tap(activity, GardafenBridgeHarness.top(activity), "pin", "AuthorizationPinScreen").rootView;
        // One digit per round key: the key's own text is not drawn over its drawable's, and the key is square.
        android.widget.Button one = pad.findViewById(com.gardafen.members.sdk.R.id.pin_numpad_1);
        assertEquals(0, android.graphics.Color.alpha(one.getCurrentTextColor()));
        assertEquals(one.getWidth(), one.getHeight());

        for (int i = 0; i < 4; i++) pad.findViewById(com.gardafen.members.sdk.R.id.pin_numpad_1).performClick();
        js.until(() -> com.gardafen.members.sdk.ApiInstance.currentUser.wrongPinAttempts > 0);

        assertEquals(1, com.gardafen.members.sdk.ApiInstance.currentUser.wrongPinAttempts);
        assertEquals("AuthorizationPinScreen", GardafenBridgeHarness.top(activity).screenData.name);
    }

    @Test
    public void aPinSetAndThenCheckedEachGoesBackToTheSettings() throws Exception {
        js.module.AccountSettings(new GardafenBridgeHarness.JsCallback());
        js.awaitEvent("none");
        MainActivity activity = js.openStartedActivity().get();
        // Setting types the PIN and its confirmation; checking types it once.
        for (int times : new int[]{2, 1}) {
            PinScreenViewController pin = (PinScreenViewController) js.tap(activity, GardafenBridgeHarness.top(activity), "pin", "AuthorizationPinScreen");
            for (int i = 0; i < 4 * times; i++) {
                android.view.View key = pin.rootView.findViewById(PIN_KEYS[i % 4]);
                int typed = pin.getPinNumberLength() + pin.getPinConfirmationNumberLength();
                // The pad takes no key while its header changes.
                js.until(() -> {
                    key.performClick();
                    return pin.getPinNumberLength() + pin.getPinConfirmationNumberLength() > typed;
                });
            }
            js.until(() -> GardafenBridgeHarness.top(activity).screenData.name.equals("AccountSettings"));
            assertEquals("AccountSettings", GardafenBridgeHarness.top(activity).screenData.name);
            assertEquals("1234", com.gardafen.members.sdk.ApiInstance.currentUser.pin);
        }
    }

    private static final int[] PIN_KEYS = {com.gardafen.members.sdk.R.id.pin_numpad_1, com.gardafen.members.sdk.R.id.pin_numpad_2,
            com.gardafen.members.sdk.R.id.pin_numpad_3, com.gardafen.members.sdk.R.id.pin_numpad_4};
}
