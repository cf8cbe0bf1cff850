/*
 * Drives the telehealth SDK's screens end to end in a 360 x 760 dp window with native graphics.
 * Each test gets a new harness, which resets the SDK's static state, starts the backend server and
 * the host app, and signs a member in. A test calls a bridge method as JS would and waits for its
 * callback or event. It then opens the SDK activity that call started and taps, types and swipes
 * through screens, checking visible texts, view geometry and the server's stored lists. Video
 * tests grant permissions and start the polling service by hand; tearDown destroys those services
 * before stopping the harness.
 */
package com.mobile.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.ReadableMap;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.utils.WaitingRoomPollingService;
import com.gardafen.members.sdk.controllers.registration.EmployerSearchViewController;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.controllers.shared.PinScreenViewController;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.rows.TableRow;

import org.json.JSONArray;

import backend.gardafen.GardafenProvider;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 3-9 of the telehealth SDK, each opened from its RN bridge against the stand-in server, in a
 * phone's window and driven by finger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class GardafenFlowsTest {

    /**
     * Recreated in setUp for every test, so no server, host activity or SDK statics carry over
     * from an earlier test.
     */
    private GardafenBridgeHarness js;
    /**
     * Polling services a test started itself in startVideo; the list lets tearDown destroy each
     * one.
     */
    private final List<org.robolectric.android.controller.ServiceController<WaitingRoomPollingService>> pollers = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The harness must exist before signIn: it resets the SDK, starts the server and boots the
        // host app whose React context holds the bridge module.
        js = new GardafenBridgeHarness();
        // Every test starts as this signed-in member; signIn waits for the API key callback and
        // then the login callback, in that order.
        js.signIn("member-token-1");
    }

    @After
    public void tearDown() {
        // The services are destroyed first, while the server and host are still up; then the
        // harness stops the server and takes the host activity through pause, stop and destroy.
        pollers.forEach(p -> p.destroy());
        js.stop();
    }

    @Test
    public void dashboardOpensWithTheMembersVisits() throws Exception {
        // The callback is never read; the launch is observed through the SDKLaunched event
        // instead.
        js.module.Dashboard(42, new GardafenBridgeHarness.JsCallback());
        js.awaitEvent("SDKLaunched");

        // events and eventData are parallel lists filled by the same listener, so the index of a
        // name picks its payload; indexOf takes the first event of that name.
        ReadableMap event = (ReadableMap) js.eventData.get(js.events.indexOf("SDKLaunched"));
        assertEquals("gardafenDashboard", event.getString("launchedView"));
        // The number passed to Dashboard comes back as the event's start time: 42 in, 42 out.
        assertEquals(42, event.getInt("eventStartTime"));
        // The bridge call only starts the activity; Robolectric records the intent, and
        // openStartedActivity builds, shows and idles it.
        ActivityController<MainActivity> activity = js.openStartedActivity();
        List<String> texts = GardafenBridgeHarness.texts(activity.get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Seasonal allergies")));
        // The greeting shows inside the screen, not tucked above its top under the header.
        android.view.View greeting = find(activity.get().getWindow().getDecorView(), android.widget.TextView.class, "Hello, Alex");
        // The top screen's scroll view, whose window position marks where the screen's content
        // begins.
        android.view.View screen = GardafenBridgeHarness.top(activity.get()).rootScrollView;
        // Heights stay 0 until a layout pass runs, so the wait keeps the position check from
        // comparing views that are not laid out yet.
        js.until(() -> greeting.getHeight() > 0 && screen.getHeight() > 0);
        assertTrue(windowY(greeting) >= windowY(screen));

        // The dashboard's button pushes the visit request, which is filled and sent by finger.
        js.touch(find(activity.get().getWindow().getDecorView(), com.gardafen.members.sdk.views.CallToActionButton.class, "REQUEST A VISIT"));
        // shown waits until the form is on top and its transition is over, because the SDK ignores
        // touches while a transition runs.
        BaseViewController form = js.shown(activity.get(), "ConsultationRequest");
        js.type(form, "reason", "Rash");
        // tap waits for the success screen, so the server has answered before its list is read.
        js.tap(activity.get(), form, "submit", "ConsultationSuccess");
        // Index 1, because the seeded data already holds one consult at index 0 (the next test
        // counts it), so the consult sent here is second.
        assertEquals("Rash", js.backend.list("consults").getJSONObject(1).getString("reason"));
    }

    @Test
    public void requestedConsultsAreListedAndOneWithoutReasonIsRefused() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.RequestConsult(opened);
        // RequestConsult answers "Success" once it has asked for the SDK activity.
        assertEquals("Success", js.await(opened).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController form = GardafenBridgeHarness.top(activity);
        // The consult form is the first screen of this activity, with nothing pushed under it.
        assertEquals("ConsultationRequest", form.screenData.name);
        // Submitting with the reason still empty.
        js.touch(form.fields.get("submit"));
        // The condition never holds, so this runs the looper for the full 15 s, long enough for a
        // submit that went through to push its next screen.
        js.until(() -> false);
        // Still on the form, and the server still holds only the seeded consult, so the missing
        // reason was refused without anything being stored.
        assertEquals("ConsultationRequest", GardafenBridgeHarness.top(activity).screenData.name);
        assertEquals(1, js.backend.list("consults").length());
        // The refusal shows whole: the banner's text ends above the window's bottom.
        android.widget.TextView banner = activity.findViewById(com.gardafen.members.sdk.R.id.gardafen_error_view);
        assertEquals("Reason for visit field is missing", banner.getText().toString());
        // The banner is placed by translationY; its bottom minus its bottom padding is where the
        // text ends, and that must not pass the root view's height.
        assertTrue(banner.getTranslationY() + banner.getHeight() - banner.getPaddingBottom() <= banner.getRootView().getHeight());

        js.type(form, "reason", "Sore throat");
        android.widget.EditText reason = ((FormTextFieldContainer) form.fields.get("reason")).editTextView;
        // The typed text has to fit the field's inner width (width minus total left and right
        // padding), so none of it scrolls out of sight.
        assertTrue(reason.getPaint().measureText("Sore throat") <= reason.getWidth() - reason.getTotalPaddingLeft() - reason.getTotalPaddingRight());
        js.tap(activity, form, "submit", "ConsultationSuccess");
        GardafenBridgeHarness.JsCallback reopened = new GardafenBridgeHarness.JsCallback();
        // A second request opens a new SDK activity, and openStartedActivity takes the next
        // started intent, so each request pairs with its own activity.
        js.module.RequestConsult(reopened);
        js.await(reopened);
        MainActivity second = js.openStartedActivity().get();
        BaseViewController again = GardafenBridgeHarness.top(second);
        js.type(again, "reason", "Headache");
        js.tap(second, again, "submit", "ConsultationSuccess");

        GardafenBridgeHarness.JsCallback consults = new GardafenBridgeHarness.JsCallback();
        js.module.getConsults(consults);
        JSONArray list = new JSONArray((String) js.await(consults).first());
        // The seeded consult plus the two sent gives 3, listed in the order they were sent.
        assertEquals(3, list.length());
        assertEquals("Sore throat", list.getJSONObject(1).getString("reason"));
        assertEquals("Headache", list.getJSONObject(2).getString("reason"));
        // A newly sent consult is stored with the status requested.
        assertEquals("requested", list.getJSONObject(2).getString("status"));
    }

    @Test
    public void aPhoneNumberOrZipPastedTooLongIsCutToItsDigits() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.RequestConsult(opened);
        js.await(opened);
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController form = js.shown(activity, "ConsultationRequest");
        // Each case pairs a field option name with the formatted text expected once too many
        // digits are put in at once.
        String[][] cases = {{"TDFieldOptionPhoneNumber", "(415) 555-0100"}, {"TDFieldOptionZipCode", "94105-1234"}};
        for (String[] c : cases) {
            // A field built by hand carries the option as both its name and its only parameter, so
            // the container applies that option's input formatting.
            com.gardafen.members.sdk.data.Field field = new com.gardafen.members.sdk.data.Field();
            field.name = c[0];
            field.screen = form.screenData;
            field.params.add(c[0]);
            // The container is made on the form's activity but never added to a screen; only its
            // text handling is tested.
            FormTextFieldContainer container = new FormTextFieldContainer(activity, form, field);
            // A paste puts all its digits in at once.
            container.editTextView.setText(c[0].endsWith("Number") ? "415555010099" : "9410512345678");
            // The phone digits are 12, and the first 10 are shown as (415) 555-0100; the zip
            // digits are 13, and the first 9 are shown as 94105-1234.
            assertEquals(c[1], container.editTextView.getText().toString());
        }
    }

    @Test
    public void cancelConsultCancelsItAndAnUnknownOneIsRefused() throws Exception {
        GardafenBridgeHarness.JsCallback cancel = new GardafenBridgeHarness.JsCallback();
        // Consult 7001 is the member's only consult in the seeded data, so cancelling it leaves an
        // empty list.
        js.module.CancelConsult("7001", cancel);
        assertEquals("Consult Cancelled", js.await(cancel).first());
        GardafenBridgeHarness.JsCallback consults = new GardafenBridgeHarness.JsCallback();
        js.module.getConsults(consults);
        // getConsults hands back JSON text, which is parsed to count the remaining consults.
        assertEquals(0, new JSONArray((String) js.await(consults).first()).length());

        GardafenBridgeHarness.JsCallback again = new GardafenBridgeHarness.JsCallback();
        js.module.CancelConsult("7001", again);
        // Cancelling again is refused; the callback gets the HTTP status and the server's message
        // joined by a space, here 409.
        assertEquals("409 This visit is already cancelled.", js.await(again).first());
        GardafenBridgeHarness.JsCallback unknown = new GardafenBridgeHarness.JsCallback();
        js.module.CancelConsult("1", unknown);
        // An id the server does not hold gives 404.
        assertEquals("404 Record not found.", js.await(unknown).first());
    }

    @Test
    public void rescheduleConsultOpensItsScreen() throws Exception {
        GardafenBridgeHarness.JsCallback reschedule = new GardafenBridgeHarness.JsCallback();
        js.module.RescheduleConsult("7001", reschedule);
        // The callback confirms right away, and the activity opens on the reschedule screen.
        assertEquals("Consult Rescheduled", js.await(reschedule).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController screen = GardafenBridgeHarness.top(activity);
        // The new time is typed as ISO 8601 text with an offset.
        js.type(screen, "scheduled_at", "2027-02-01T10:00:00+00:00");
        js.tap(activity, screen, "submit", "ConsultationSuccess");

        List<String> texts = GardafenBridgeHarness.texts(activity.getWindow().getDecorView());
        // The success screen uses the reschedule wording and not the wording for a new request.
        assertTrue(texts.toString(), texts.contains("Your visit is moved") && !texts.contains("Visit requested"));
        // Index 0: the seeded consult is changed in place, and the new time is stored exactly as
        // typed.
        assertEquals("2027-02-01T10:00:00+00:00", js.backend.list("consults").getJSONObject(0).getString("scheduled_at"));
    }

    @Test
    public void aMessageIsReadFromTheMessageCenter() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.MessageCenter("Messages", opened);
        // MessageCenter's first argument is the title given to the SDK; the callback confirms the
        // opening.
        assertEquals("Message Center Opened", js.await(opened).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController list = GardafenBridgeHarness.top(activity);
        // find searches depth first for a TableRow whose visible texts include this subject.
        TableRow row = find(list.screenItemsContainer, TableRow.class, "Your visit is confirmed");
        assertTrue(GardafenBridgeHarness.texts(row).contains("Care team"));
        // The row reads as a row: the forward arrow beside the message, not under it; no empty tag.
        android.view.View body = find(row, android.widget.TextView.class, "Your video visit on January 10 is confirmed.");
        android.view.View arrow = row.findViewById(com.gardafen.members.sdk.R.id.common_row_carrot);
        // The arrow's top lies above the body's bottom, so it sits beside the body's text and not
        // below it.
        assertTrue(windowY(arrow) < windowY(body) + body.getHeight());
        // isShown is false when the tag or any of its ancestors is not visible.
        assertFalse(row.findViewById(com.gardafen.members.sdk.R.id.gardafen_common_row_taglabel).isShown());

        // Touching the row opens its message.
        js.touch(row);
        // Waits for the detail screen to be on top and its transition to end.
        js.shown(activity, "MessageDetail");
        assertEquals("MessageDetail", GardafenBridgeHarness.top(activity).screenData.name);

        // The detail screen's own root view, so only texts of that screen count.
        List<String> texts = GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView);
        assertTrue(texts.toString(), texts.contains("Your video visit on January 10 is confirmed."));
        // A swipe from the window's left edge goes back.
        js.swipeBack(activity.getWindow().getDecorView());
        // Waits until the list is back on top and the back transition has ended.
        js.shown(activity, "MessageCenter");
        assertEquals("MessageCenter", GardafenBridgeHarness.top(activity).screenData.name);
        GardafenBridgeHarness.JsCallback messages = new GardafenBridgeHarness.JsCallback();
        js.module.getMessages(messages);
        // getMessages returns JSON text, and the first message listed must now be marked read on
        // the server.
        assertTrue(new JSONArray((String) js.await(messages).first()).getJSONObject(0).getBoolean("read"));
    }

    private static int windowY(android.view.View v) {
        // Top edge in window coordinates, so views under different parents can be compared.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private static <T extends android.view.View> T find(android.view.View v, Class<T> type, String text) {
        // A view is checked before its children, so the outermost match wins; a view that is not
        // visible never matches, because texts gives nothing for it.
        if (type.isInstance(v) && GardafenBridgeHarness.texts(v).contains(text)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T r = find(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (r != null) return r;
            }
        }
        // null when no view of that type holds the exact text.
        return null;
    }

    /** Opens the Message Center and makes a message header row with these details. */
    private com.gardafen.members.sdk.views.rows.MessageHeaderView openMessageHeader(JSONArray details) throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.MessageCenter("Messages", opened);
        js.await(opened);
        MainActivity activity = js.openStartedActivity().get();
        // The header field is filled by hand: title, subtitle and the detail rows go under
        // field_data, as the header view reads them.
        com.gardafen.members.sdk.data.Field header = new com.gardafen.members.sdk.data.Field();
        header.data.put("field_data", new org.json.JSONObject().put("header_title", "Video visit").put("header_subtitle", "Jan 10")
                .put("details", details));
        // The top screen of the Message Center activity must be a list controller, or the cast
        // fails.
        return new com.gardafen.members.sdk.views.rows.MessageHeaderView(
                activity, header, (com.gardafen.members.sdk.controllers.ListViewController) GardafenBridgeHarness.top(activity));
    }

    @Test
    public void anInlineMessageDetailAfterAFullLineOneStartsBelowIt() throws Exception {
        com.gardafen.members.sdk.views.rows.MessageHeaderView view = openMessageHeader(
                new JSONArray().put(new org.json.JSONObject().put("title", "Date").put("value", "Jan 10"))
                        .put(new org.json.JSONObject().put("title", "Notes").put("value", "Bring your list").put("is_full_line", true))
                        .put(new org.json.JSONObject().put("title", "Time").put("value", "9:30")));
        // Exactly 1000 px wide; a height spec of 0 is UNSPECIFIED with size 0, so the view takes
        // the height its rows need.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), 0);
        // Children 5 and 6 are the full-line value and the next detail's title, so the next detail
        // must start at or below the full line's bottom instead of sharing its row.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Children: the header row; "Date", "Jan 10", a separator; "Notes", "Bring your list"; "Time", "9:30", a separator.
        assertTrue(view.getChildAt(6).getTop() >= view.getChildAt(5).getBottom());
    }

    @Test
    public void aMessageDetailThatGrowsAfterItsRowIsLaidOutIsPlacedAtItsNewSize() throws Exception {
        com.gardafen.members.sdk.views.rows.MessageHeaderView view = openMessageHeader(
                new JSONArray().put(new org.json.JSONObject().put("title", "Date").put("value", "Jan 10")));
        // Kept so the second measure uses the same width as the first.
        int width = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY);
        view.measure(width, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The value grows on one line, so the row keeps its frame.
        android.widget.TextView value = (android.widget.TextView) view.getChildAt(2);
        // Changing the text after layout makes the value wider but keeps it on one line; the
        // second measure and layout must take the new width into account.
        value.setText("Friday, January 10, 2027");
        view.measure(width, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A laid-out width equal to the measured width means the value was placed at its new size,
        // not kept at the old, narrower frame.
        assertEquals(value.getMeasuredWidth(), value.getWidth());
    }

    @Test
    public void anAllergyAndAMedicationAddedShowInMedicalInfo() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.MedicalInfo(opened);
        // MedicalInfo answers with this text once its activity is asked for.
        assertEquals("Medical Info Opened", js.await(opened).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController history = GardafenBridgeHarness.top(activity);
        // The seeded history shows an allergy as the reactant with its reaction in parentheses.
        assertTrue(GardafenBridgeHarness.texts(history.rootView).contains("Penicillin (Rash)"));

        // The history screen's addAllergy row opens the add screen; tap waits until that screen is
        // on top.
        BaseViewController add = js.tap(activity, history, "addAllergy", "AddAllergy");
        js.type(add, "allergy_reactantName", "Peanuts");
        js.type(add, "allergy_reaction", "Hives");
        js.touch(add.fields.get("addButton"));
        // Waits for the new allergy's text on the top screen, so the checks run only after the
        // history has been shown again with it.
        js.until(() -> GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView).contains("Peanuts (Hives)"));

        assertEquals("MyMedicalHistory", GardafenBridgeHarness.top(activity).screenData.name);
        // The seeded allergy plus the new one.
        assertEquals(2, js.backend.list("allergies").length());

        BaseViewController refreshed = GardafenBridgeHarness.top(activity);
        // The medication's name is typed on the history screen itself before its add row opens the
        // screen for the dosage.
        js.type(refreshed, "medication", "Ibuprofen");
        BaseViewController medication = js.tap(activity, refreshed, "addMedication", "AddMedication");
        js.type(medication, "medication_dosage", "200 mg");
        // Saving returns to the history screen.
        js.tap(activity, medication, "addButton", "MyMedicalHistory");

        assertTrue(GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView).contains("Ibuprofen (200 mg)"));
        // Index 1: the seeded medication stays first, and the added one follows it.
        assertEquals("Ibuprofen", js.backend.list("medications").getJSONObject(1).getString("name"));
    }

    @Test
    public void anEditedProfileIsSavedAndShownInAccountSettings() throws Exception {
        GardafenBridgeHarness.JsCallback opened = new GardafenBridgeHarness.JsCallback();
        js.module.AccountSettings(opened);
        // AccountSettings answers "Success" once its activity is asked for.
        assertEquals("Success", js.await(opened).first());
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController settings = GardafenBridgeHarness.top(activity);
        List<String> texts = GardafenBridgeHarness.texts(settings.rootView);
        // The settings list shows the member's full name and a terms row.
        assertTrue(texts.toString(), texts.contains("Alex Morgan") && texts.contains("Terms of use"));

        BaseViewController edit = js.tap(activity, settings, "profile", "AccountProfileEdit");
        // The first SDKEvent is the tracking event for the edit screen that was just opened.
        ReadableMap event = (ReadableMap) js.eventData.get(js.events.indexOf("SDKEvent"));
        assertEquals("AccountProfileEdit", event.getString("name"));
        js.type(edit, "last_name", "Morgan-Lee");
        // Saving goes back to the settings screen, which shows the changed name.
        js.tap(activity, edit, "save", "AccountSettings");

        assertTrue(GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView).contains("Alex Morgan-Lee"));
        // The member's record on the server is at index 0.
        assertEquals("Morgan-Lee", js.backend.list("members").getJSONObject(0).getString("last_name"));

        BaseViewController contact = js.tap(activity, GardafenBridgeHarness.top(activity), "emergency", "AccountEmergencyContactEdit");
        js.type(contact, "emergency_name", "Sam Morgan");
        js.type(contact, "emergency_relationship", "Brother");
        // The contact's phone number, typed as digits only.
        js.type(contact, "number", "5550100");
        js.tap(activity, contact, "save", "AccountSettings");
        // The emergency contact is saved on the same member record.
        assertEquals("Sam Morgan", js.backend.list("members").getJSONObject(0).getString("emergency_name"));
    }

    @Test
    public void registrationFindsTheEmployerAndRegistersWithIt() throws Exception {
        // An empty first argument, a registration token and a start time of 7; the callback is
        // unused, and the launch is observed through SDKLaunched.
        js.module.Registration("", "registration-token", 7, new GardafenBridgeHarness.JsCallback());
        js.awaitEvent("SDKLaunched");
        ReadableMap event = (ReadableMap) js.eventData.get(js.events.indexOf("SDKLaunched"));
        assertEquals("gardafenRegistration", event.getString("launchedView"));
        MainActivity activity = js.openStartedActivity().get();
        // Registration opens on the employer search screen; the cast fails on any other screen.
        EmployerSearchViewController search = (EmployerSearchViewController) GardafenBridgeHarness.top(activity);

        ((FormTextFieldContainer) search.fields.get("employer")).editTextView.setText("north");
        // Setting the text directly starts the search; the adapter fills once the server answers,
        // so the wait is on its count.
        js.until(() -> search.searchResultsAdapter.getCount() > 0);
        // Exactly one employer matches the query.
        assertEquals(1, search.searchResultsAdapter.getCount());
        // A result row is a finger's height (the list shows over the keyboard, which Robolectric has not).
        android.view.View result = search.searchResultsAdapter.getView(0, null, new android.widget.FrameLayout(activity));
        // The row is made with a FrameLayout parent and measured at the window's width with an
        // unspecified height, so it takes its natural height.
        result.measure(android.view.View.MeasureSpec.makeMeasureSpec(activity.getWindow().getDecorView().getWidth(), android.view.View.MeasureSpec.EXACTLY), 0);
        assertTrue(GardafenBridgeHarness.texts(result).contains("Northwind Traders"));
        // 48 dp in pixels is 48 times the density: at density 2, a row needs at least 96 px.
        assertTrue(result.getMeasuredHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        // The result is chosen through onRowSelected, as a tap on the list would choose it.
        search.onRowSelected(0);
        js.tap(activity, search, "continue", "RegistrationDone");

        assertTrue(GardafenBridgeHarness.texts(GardafenBridgeHarness.top(activity).rootView).contains("You are registered with Northwind Traders."));
        // The registration on the server carries the chosen employer's client tag.
        assertEquals("NORTH", js.backend.list("registrations").getJSONObject(0).getString("client_tag"));
    }

    @Test
    public void aVideoVisitMeetsTheProviderAndEndsByHangingUpOrByTheProvider() throws Exception {
        // The phone has a back and a front camera; the member grants the camera and microphone when asked.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        org.robolectric.shadows.ShadowCamera.addCameraInfo(1, new android.hardware.Camera.CameraInfo());
        // startVideo opens the room, records the new consult's id and starts the polling service;
        // it returns once the room has its three children.
        VideoVisit visit = startVideo();
        js.until(() -> GardafenBridgeHarness.texts(visit.room).contains("Waiting for your provider to join.") && visit.shown("Mute button"));
        // The preview sits clear of the waiting room's texts; the reveal shows the buttons on the screen.
        for (String text : new String[]{"Your provider will join shortly.", "Waiting for your provider to join."}) {
            // Rect.intersects is true when the rectangles share any area, so the preview's window
            // rectangle must miss each text's rectangle entirely.
            assertFalse(text, android.graphics.Rect.intersects(visit.onScreen(visit.publisherView()), visit.onScreen(find(visit.room, android.widget.TextView.class, text))));
        }
        assertTrue(visit.shown("Mute button") && visit.shown("Switch camera button") && visit.shown("Hang up button"));

        // The provider acts on the server for this consult's id.
        GardafenProvider provider = new GardafenProvider(js.backend, js.app, visit.id);
        assertTrue(provider.join());
        // Child 1 of the room holds the remote video, and it has no child until a provider joins.
        android.view.ViewGroup remote = (android.view.ViewGroup) visit.room.getChildAt(1);
        js.until(() -> remote.getChildCount() == 1 && GardafenBridgeHarness.texts(visit.room).contains("Your provider is in the visit."));
        assertTrue(GardafenBridgeHarness.texts(visit.room).contains("Your provider is in the visit."));
        android.view.View providerView = remote.getChildAt(0);
        // The provider's video fills the room exactly, in both width and height.
        assertTrue(providerView.getWidth() > 0 && providerView.getWidth() == visit.room.getWidth() && providerView.getHeight() == visit.room.getHeight());

        // Unmuted mute and switch camera look different; no button draws a square over its neighbours.
        android.graphics.Bitmap mute = drawn(visit.button("Mute button"));
        assertFalse(mute.sameAs(drawn(visit.button("Switch camera button"))));
        // Pixel (2, 2) is near the button's corner; alpha 0 there means the button draws no filled
        // square out to its corners.
        assertEquals(0, android.graphics.Color.alpha(mute.getPixel(2, 2)));
        js.touch(visit.button("Mute button"));
        // After the touch, the mute button's description reports the audio as muted.
        assertTrue(visit.button("Mute button").getContentDescription().toString().contains("audio is muted"));
        // A tap on the preview hides the buttons, the next one shows them again.
        js.touch(visit.publisherView());
        // The buttons are hidden by fading them to alpha 0, which shown treats as not shown.
        js.until(() -> visit.button("Mute button").getAlpha() == 0);
        assertFalse(visit.shown("Mute button") || visit.shown("Switch camera button") || visit.shown("Hang up button"));
        js.touch(visit.publisherView());
        js.until(() -> visit.shown("Mute button") && visit.shown("Switch camera button") && visit.shown("Hang up button"));
        assertTrue(visit.shown("Mute button") && visit.shown("Switch camera button") && visit.shown("Hang up button"));
        js.touch(visit.button("Switch camera button"));
        // After the switch, the button's description names the back camera.
        js.until(() -> visit.button("Switch camera button").getContentDescription().toString().contains("Back camera"));
        assertTrue(visit.button("Switch camera button").getContentDescription().toString().contains("Back camera"));

        provider.leave();
        // When the provider leaves, the remote view is removed and the room returns to its waiting
        // text.
        js.until(() -> remote.getChildCount() == 0 && GardafenBridgeHarness.texts(visit.room).contains("Waiting for your provider to join."));
        assertEquals(0, remote.getChildCount());
        assertTrue(GardafenBridgeHarness.texts(visit.room).contains("Waiting for your provider to join."));
        // The hang-up icon stands out from its circle.
        android.view.View hangup = visit.button("Hang up button");
        android.graphics.Bitmap drawn = drawn(hangup);
        // The centre pixel is compared with one at 18/25 of the width on the same row: on a 50 px
        // button, x = 25 against x = 36 (integer division).
        assertTrue(drawn.getPixel(hangup.getWidth() / 2, hangup.getHeight() / 2) != drawn.getPixel(hangup.getWidth() * 18 / 25, hangup.getHeight() / 2));
        js.touch(hangup);
        // The exit dialog's "Leave visit".
        android.view.View leave = visit.controller().screenData.dialogs.get(0).getFields().get(1).view;
        // touch needs the button laid out and inside the window, so the wait is for the dialog's
        // button to be shown with a width.
        js.until(() -> leave.isShown() && leave.getWidth() > 0);
        js.touch(leave);
        // Waits for all three at once: the activity finishing, the consult turning cancelled on
        // the server, and the conference stats that hold a subscriber entry.
        js.until(() -> visit.activity.isFinishing() && "cancelled".equals(visit.status()) && visit.logged("conference_stats").contains("subscriber"));
        assertTrue(visit.activity.isFinishing());
        assertEquals("cancelled", visit.status());
        List<String> tracked = new java.util.ArrayList<>();
        // Collects the names of the SDKEvent payloads in the order they came.
        for (int i = 0; i < js.events.size(); i++) {
            if (js.events.get(i).equals("SDKEvent")) tracked.add(((ReadableMap) js.eventData.get(i)).getString("name"));
        }
        // The exit is tracked exactly once: neither missing nor repeated.
        assertEquals(tracked.toString(), 1, java.util.Collections.frequency(tracked, "video_visit_exit"));
        // The session's connection is among the video logs sent to the server.
        assertTrue(visit.logged("video_logs").contains("SESSION_SESSION_CONNECTED"));
        // The member's camera sent two frames, the second one muted.
        org.json.JSONObject sent = js.backend.list("conference_stats").getJSONObject(0);
        // Kind, video packets and audio packets are joined into one string, so a single assertion
        // reports all three.
        assertEquals("publisher 2 1", sent.getString("kind") + " " + sent.getInt("video_packets") + " " + sent.getInt("audio_packets"));

        // A second visit in the same test checks the other way a visit ends: the provider
        // completes it.
        VideoVisit second = startVideo();
        GardafenProvider next = new GardafenProvider(js.backend, js.app, second.id);
        next.join();
        js.until(() -> GardafenBridgeHarness.texts(second.room).contains("Your provider is in the visit."));
        assertTrue(GardafenBridgeHarness.texts(second.room).contains("Your provider is in the visit."));
        assertTrue(next.complete());
        // Completing the visit on the server closes the member's activity without a hang-up.
        js.until(second.activity::isFinishing);
        assertTrue(second.activity.isFinishing());
        // The provider leaves only after the member's side has closed.
        next.leave();
    }

    @Test
    public void backWhileAVideoVisitConnectsLeavesTheVisitGoingOn() throws Exception {
        VideoVisit visit = openVideo();
        // The member presses back before the session has connected and the preview exists.
        visit.activity.onBackPressed();
        // Back before the session connects does not end the visit: the room still reaches its
        // waiting state with its buttons.
        js.until(() -> GardafenBridgeHarness.texts(visit.room).contains("Waiting for your provider to join.") && visit.shown("Mute button"));
        assertTrue(visit.shown("Mute button"));
        // The activity is still running after the back press.
        assertFalse(visit.activity.isFinishing());
    }

    @Test
    public void leavingAVideoVisitBeforeTheCameraIsAllowedClosesIt() throws Exception {
        // Built directly instead of through openVideo, because openVideo would answer the
        // permission request.
        VideoVisit visit = new VideoVisit();
        GardafenBridgeHarness.JsCallback video = new GardafenBridgeHarness.JsCallback();
        js.module.StartVideo("0", video);
        js.await(video);
        visit.activity = js.openStartedActivity().get();
        // The member has not yet answered the camera and microphone request, and leaves.
        visit.activity.onBackPressed();
        // Back brings up the exit dialog; its second field is the leave button.
        android.view.View leave = visit.controller().screenData.dialogs.get(0).getFields().get(1).view;
        js.until(() -> leave.isShown() && leave.getWidth() > 0);
        js.touch(leave);
        // Leaving before any permission answer still finishes the activity.
        js.until(visit.activity::isFinishing);
        assertTrue(visit.activity.isFinishing());
        // The SDK's interaction flag is on again after the activity finishes, so later screens
        // take touches.
        assertTrue(com.gardafen.members.sdk.ApiInstance.userInteractionEnabled);
    }

    @Test
    public void aFirstHourGivenAsHourColonMinuteStartsTheTimesOnTheHalfHour() throws Exception {
        com.gardafen.members.sdk.data.Field field = new com.gardafen.members.sdk.data.Field();
        field.action = new com.gardafen.members.sdk.data.Action();
        // min_hour is given as hour:minute text and max_hour as a whole hour.
        field.action.data = new org.json.JSONObject().put("min_hour", "9:30").put("max_hour", "18");
        // Only the field's action data is filled in for this call; the two other constructor
        // arguments are null.
        String[] times = new com.gardafen.members.sdk.utils.CalendarUtils(null, null, field).timesStringArray();
        // A first hour of 9:30 gives a first slot at 9:30 AM, and a last hour of 18 gives a last
        // slot at 6:00 PM.
        assertEquals("9:30 AM", times[0]);
        assertEquals("6:00 PM", times[times.length - 1]);
    }

    @Test
    public void aDateSlotListenerSetBeforeTheSlotsIsToldOfTheFirstSlot() throws Exception {
        com.gardafen.members.sdk.views.calendar.SelectionHolder slots = new com.gardafen.members.sdk.views.calendar.SelectionHolder(js.host.get());
        // The listener interface is nested in the slot holder and is reached by its binary name.
        Class<?> listener = Class.forName(slots.getClass().getName() + "$onSelectListener");
        List<Object> told = new java.util.ArrayList<>();
        // A dynamic proxy implements the listener and records the first argument of every call.
        slots.getClass().getMethod("setOnSelectListener", listener).invoke(slots, java.lang.reflect.Proxy.newProxyInstance(
                listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> told.add(args[0])));
        // The listener is set before any slots exist; setting two slots must then report the first
        // slot's view.
        slots.setSelections(new String[]{"First visit", "Second visit"});
        // Equal to a one-element list: exactly one call, and it was given child 0.
        assertEquals(List.of(slots.getChildAt(0)), told);
    }

    /** The view as it draws itself. */
    private static android.graphics.Bitmap drawn(android.view.View v) {
        // A bitmap of the view's current size; a view with a width or height of 0 makes
        // createBitmap throw.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // Draws the view itself, with no parent or window offset.
        v.draw(new android.graphics.Canvas(b));
        return b;
    }

    /** A visit opened from JS: its SDK activity, video room and polling service. */
    private final class VideoVisit {
        /**
         * Set by openVideo, or by the test itself when no permission is granted.
         */
        MainActivity activity;
        android.view.ViewGroup room;
        /**
         * Set only by startVideo; openVideo leaves it at 0.
         */
        int id;

        /**
         * The top screen cast to the video room's controller; the cast fails on any other screen.
         */
        com.gardafen.members.sdk.controllers.VideoRoomViewController controller() {
            return (com.gardafen.members.sdk.controllers.VideoRoomViewController) GardafenBridgeHarness.top(activity);
        }

        String status() {
            // The greedy leading .* makes the regex keep the last status in the list's JSON text,
            // e.g. [{"id":1,"status":"cancelled"}] gives cancelled; text with no status comes back
            // whole.
            return logged("consults").replaceAll(".*\"status\":\"(\\w+)\".*", "$1");
        }

        /** A list of the stand-in's state, as text. */
        String logged(String list) {
            try {
                return js.backend.list(list).toString();
            } catch (org.json.JSONException e) {
                // JSONException is checked, and until's BooleanSupplier cannot throw it, so it is
                // rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        }

        android.view.View publisherView() {
            // Child 2 of the room holds the controls; its child 0 is the member's own camera
            // preview.
            return ((android.view.ViewGroup) room.getChildAt(2)).getChildAt(0);
        }

        /** The view's place in its window, moved as it is drawn. */
        android.graphics.Rect onScreen(android.view.View v) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Window coordinates include a parent's translation, so a view moved while it animates
            // is placed where it is drawn.
            return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        }

        /** The button of that description is drawn whole inside the window. */
        boolean shown(String description) {
            android.view.View b = button(description);
            android.view.View window = b.getRootView();
            // Shown means full opacity, no horizontal scaling, and a window rectangle wholly
            // inside the root view's bounds; a button faded or shrunk by the reveal is not shown.
            return b.getAlpha() == 1 && b.getScaleX() == 1 && new android.graphics.Rect(0, 0, window.getWidth(), window.getHeight()).contains(onScreen(b));
        }

        android.view.View button(String description) {
            android.view.ViewGroup main = (android.view.ViewGroup) room.getChildAt(2);
            for (int i = 0; i < main.getChildCount(); i++) {
                CharSequence d = main.getChildAt(i).getContentDescription();
                // Matched by prefix, since a description can carry state after the button's name,
                // such as the mute button's "audio is muted".
                if (d != null && d.toString().startsWith(description)) return main.getChildAt(i);
            }
            // Fails the test instead of returning null when the controls hold no such button.
            throw new AssertionError("no " + description);
        }
    }

    private VideoVisit startVideo() throws Exception {
        VideoVisit visit = openVideo();
        JSONArray consults = js.backend.list("consults");
        // The last consult in the server's list is the one this visit created.
        visit.id = consults.getJSONObject(consults.length() - 1).getInt("id");
        // Robolectric starts no service: the system's part for the polling service the room starts.
        android.content.Intent polling = shadowOf(js.app).getNextStartedService();
        // Created and then started with flags 0 and start id 1, as the system would deliver the
        // room's start.
        pollers.add(Robolectric.buildService(WaitingRoomPollingService.class, polling).create().startCommand(0, 1));
        // The room has its three children once the service has run.
        js.until(() -> visit.room.getChildCount() == 3);
        return visit;
    }

    /** JS starts a video visit and the member grants what the room asks for. */
    private VideoVisit openVideo() throws Exception {
        GardafenBridgeHarness.JsCallback video = new GardafenBridgeHarness.JsCallback();
        js.module.StartVideo("0", video);
        // StartVideo answers "Video Opened" once its activity is asked for.
        assertEquals("Video Opened", js.await(video).first());
        VideoVisit visit = new VideoVisit();
        visit.activity = js.openStartedActivity().get();
        // The system asks the member for what the room needs, and the member grants it.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(visit.activity).getLastRequestedPermission();
        // null when the activity asked for no permission, in which case nothing is granted.
        if (asked != null) {
            // Granted on the application as well, so later permission checks pass.
            shadowOf(js.app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length]; // each PERMISSION_GRANTED (0)
            // Passing the result to the activity is what lets the room continue.
            visit.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        // The room container whose children, by index, the VideoVisit helpers read.
        visit.room = visit.activity.findViewById(com.gardafen.members.sdk.R.id.gardafen_video_room_container);
        return visit;
    }

    @Test
    public void thePinScreenRefusesAWrongPin() throws Exception {
        // A PIN is put on the signed-in member, so the pin screen checks against 1234.
        com.gardafen.members.sdk.ApiInstance.currentUser.pin = "1234";
        js.module.AccountSettings(new GardafenBridgeHarness.JsCallback());
        // Runs the looper until an event named "none" comes or 15 s pass, which gives the launch
        // time to finish.
        js.awaitEvent("none");
        MainActivity activity = js.openStartedActivity().get();
        // Tapping the pin row waits for the PIN screen and takes its root view, the number pad.
        android.view.View pad = js.tap(activity, GardafenBridgeHarness.top(activity), "pin", "AuthorizationPinScreen").rootView;
        // One digit per round key: the key's own text is not drawn over its drawable's, and the key is square.
        android.widget.Button one = pad.findViewById(com.gardafen.members.sdk.R.id.pin_numpad_1);
        // Text colour alpha 0 means the key's own text is transparent.
        assertEquals(0, android.graphics.Color.alpha(one.getCurrentTextColor()));
        assertEquals(one.getWidth(), one.getHeight());

        // Four presses of 1 make 1111, which differs from the set 1234.
        for (int i = 0; i < 4; i++) js.touch(one);
        // Waits for the count of wrong attempts to go up.
        js.until(() -> com.gardafen.members.sdk.ApiInstance.currentUser.wrongPinAttempts > 0);

        // A single wrong PIN counts once and leaves the PIN screen on top.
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
            // i % 4 walks PIN_KEYS, so each group of four types 2, 5, 8, 0: 8 presses when
            // setting, 4 when checking.
            for (int i = 0; i < 4 * times; i++) {
                android.view.View key = pin.rootView.findViewById(PIN_KEYS[i % 4]);
                // Digits typed so far, across the PIN and its confirmation, before this key.
                int typed = pin.getPinNumberLength() + pin.getPinConfirmationNumberLength();
                // The pad takes no key while its header changes.
                js.until(() -> {
                    // The key is touched again on every round until the count grows, since a touch
                    // during the header change is dropped; one that lands ends the wait.
                    js.touch(key);
                    return pin.getPinNumberLength() + pin.getPinConfirmationNumberLength() > typed;
                });
            }
            js.shown(activity, "AccountSettings");
            assertEquals("AccountSettings", GardafenBridgeHarness.top(activity).screenData.name);
            // The PIN set in the first pass, and unchanged by checking it in the second.
            assertEquals("2580", com.gardafen.members.sdk.ApiInstance.currentUser.pin);
        }
    }

    @Test
    public void anAnswerUncheckedStaysUncheckedWhenItsScreenIsShownAgain() throws Exception {
        // Any SDK screen will do; the dashboard gives a screen to hold the hand-built cell.
        js.module.Dashboard(1, new GardafenBridgeHarness.JsCallback());
        js.awaitEvent("SDKLaunched");
        MainActivity activity = js.openStartedActivity().get();
        BaseViewController screen = GardafenBridgeHarness.top(activity);
        // A yes/no cell answered "Yes" before.
        com.gardafen.members.sdk.data.Field field = new com.gardafen.members.sdk.data.Field();
        field.type = "cellWithCheck";
        field.name = "condition_ids";
        field.title = "Asthma";
        field.text = "Yes";
        field.screen = screen.getScreen();
        // Two options: Yes with value 1 and No with value 0.
        for (String[] o : new String[][]{{"Y", "Yes", "1"}, {"N", "No", "0"}}) {
            com.gardafen.members.sdk.data.FieldOption option = new com.gardafen.members.sdk.data.FieldOption();
            option.name = o[0];
            option.text = o[1];
            option.value = o[2];
            field.options.add(option);
        }
        // createViewForField stores the created view on field.view.
        screen.createViewForField(screen.screenItemsContainer, null, field);
        com.gardafen.members.sdk.views.FormCellWithCheck cell = (com.gardafen.members.sdk.views.FormCellWithCheck) field.view;
        android.view.View check = cell.findViewById(com.gardafen.members.sdk.R.id.cell_check_button);
        // The field's text of Yes preselects the check.
        assertTrue(check.isSelected());

        // The member unchecks it; the screen keeps its values when left and puts them back when shown again.
        js.touch(check);
        // Passing the cell its own current value back is what showing the screen again does.
        cell.setFieldValue(cell.getFieldValue());
        assertFalse(check.isSelected());
        // After unchecking, the field reports the No option's value, 0.
        assertEquals("0", cell.getFieldValue().get("condition_ids"));
    }

    @Test
    public void aNewConsentersRelationshipIsPickedFromItsDropdown() throws Exception {
        // A dropdown reports a pick as the framework does (Robolectric's spinner reports every setSelection at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            js.module.AccountSettings(new GardafenBridgeHarness.JsCallback());
            js.awaitEvent("none");
            MainActivity activity = js.openStartedActivity().get();
            // The consenters row opens their list; tap waits until it is on top.
            BaseViewController list = js.tap(activity, GardafenBridgeHarness.top(activity), "consenters", "AccountAuthorizedConsenters");
            js.touch(find(list.rootView, com.gardafen.members.sdk.views.FooterIconButton.class, "Add an authorized consenter"));
            // The add screen is presented over the list, not pushed, so the wait is on
            // presentedViewController and the interaction flag.
            js.until(() -> activity.navigationController.presentedViewController != null && com.gardafen.members.sdk.ApiInstance.userInteractionEnabled);
            BaseViewController add = activity.navigationController.presentedViewController;
            js.type(add, "first_nm", "Robin");
            js.type(add, "last_nm", "Morgan");

            // The relationship's list opens in a window of its own; the member taps "Parent" in it.
            FormTextFieldContainer relationship = (FormTextFieldContainer) add.fields.get("relationship");
            js.touch(relationship.dropDown);
            // A one-element array lets the lambda store the row it found.
            android.widget.TextView[] row = new android.widget.TextView[1];
            // The last window in the window manager's list is the one opened most recently, the
            // dropdown's popup.
            js.until(() -> (row[0] = find(android.view.WindowManagerGlobal.getInstance().getWindowViews().get(
                    android.view.WindowManagerGlobal.getInstance().getWindowViews().size() - 1), android.widget.TextView.class, "Parent")) != null);
            js.touch(row[0]);
            // The pick reaches the field through the spinner's selection callback, so the wait is
            // on the field's value.
            js.until(() -> "Parent".equals(relationship.getFieldValue()));
            assertEquals("Parent", relationship.getFieldValue());
            assertTrue(GardafenBridgeHarness.texts(relationship.dropDown).contains("Parent"));

            js.touch(add.fields.get("save"));
            // Saving dismisses the presented screen.
            js.until(() -> activity.navigationController.presentedViewController == null);
            // Index 0: the new consenter is the first one stored on the server.
            assertEquals("Parent", js.backend.list("consenters").getJSONObject(0).getString("relationship"));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /**
     * The keys in typing order, so each pass over them types the PIN 2580.
     */
    private static final int[] PIN_KEYS = {com.gardafen.members.sdk.R.id.pin_numpad_2, com.gardafen.members.sdk.R.id.pin_numpad_5,
            com.gardafen.members.sdk.R.id.pin_numpad_8, com.gardafen.members.sdk.R.id.pin_numpad_0};
}
