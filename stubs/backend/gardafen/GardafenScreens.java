// Stand-in for the telehealth server's screen descriptions: the screens of each SDK flow, built
// from the member's state (visits, messages, allergies...) in the form the SDK's ScreenParser reads.
package backend.gardafen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GardafenScreens {

    private final GardafenBackend backend;

    GardafenScreens(GardafenBackend backend) {
        this.backend = backend;
    }

    // ---- building blocks -------------------------------------------------------------------

    /** A flow answer: its screens, to be shown. */
    JSONObject flow(JSONObject... screens) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject s : screens) if (s != null) a.put(s);
        return new JSONObject().put("screens", a).put("show_screens", true);
    }

    private static JSONObject screen(String name, String controller, String title) throws JSONException {
        return new JSONObject().put("name", name).put("identifier", name).put("os_controller", controller)
                .put("title", title).put("bar_color", "purple").put("progress", 0)
                .put("params", new JSONArray()).put("fields", new JSONArray()).put("footer_fields", new JSONArray())
                .put("hidden_fields", new JSONArray());
    }

    /** The screen's screen_data object, made on first use (a screen without it has none). */
    private static JSONObject data(JSONObject screen) throws JSONException {
        if (!screen.has("screen_data")) screen.put("screen_data", new JSONObject());
        return screen.getJSONObject("screen_data");
    }

    /** A field; a call-to-action button gets the colour CallToActionButton paints it in (else white on white). */
    private static JSONObject field(String type, String name, String title) throws JSONException {
        JSONObject f = new JSONObject().put("type", type).put("name", name).put("title", title);
        return type.equals("callToActionButton") ? f.put("color", "purple") : f;
    }

    private static JSONObject optional(JSONObject field) throws JSONException {
        return field.put("params", new JSONArray().put("TDFieldOptionIsOptional"));
    }

    private static JSONObject action(String type, String value) throws JSONException {
        // Each action names itself for the SDK's analytics (sent to JS as an SDKEvent); a trackEvent
        // action is that event itself.
        JSONObject a = new JSONObject().put("type", type).put("value", value);
        return type.equals("trackEvent") ? a : a.put("tracking_key", value.isEmpty() ? type : value);
    }

    private static JSONObject hidden(String name, Object value) throws JSONException {
        return new JSONObject().put("type", "hidden").put("name", name).put("text", String.valueOf(value));
    }

    private static void add(JSONObject screen, String list, JSONObject field) throws JSONException {
        screen.getJSONArray(list).put(field);
    }

    static String describe(JSONObject c) {
        String when = c.optString("scheduled_at");
        return c.optString("type") + " visit #" + c.optInt("id") + ": " + c.optString("reason") + " (" + c.optString("status")
                + (when.isEmpty() ? "" : ", " + when) + ")";
    }

    // ---- flows -----------------------------------------------------------------------------

    JSONObject dashboard(JSONObject member) throws JSONException {
        JSONObject s = screen("MyGardafen", "MyGardafenViewController", "");
        // The greeting is the top card's title: MyGardafenViewController tucks an untitled first card under the header.
        JSONObject top = screen("DashboardTop", "BaseViewController", "Hello, " + member.optString("first_name"));
        top.getJSONArray("params").put("TDScreenOptionIsTopCard");
        add(top, "fields", field("callToActionButton", "requestVisit", "Request a visit")
                .put("action", action("url", "screens/request_consult/new")));
        JSONObject visits = screen("DashboardVisits", "BaseViewController", "Your visits");
        JSONArray consults = backend.consultsOf(member, false);
        if (consults.length() == 0) add(visits, "fields", field("formTextLabel", "noVisits", "You have no upcoming visits."));
        for (int i = 0; i < consults.length(); i++) {
            add(visits, "fields", field("formTextLabel", "visit_" + consults.getJSONObject(i).optInt("id"), describe(consults.getJSONObject(i))));
        }
        int unread = 0;
        JSONArray messages = backend.of(member, "messages");
        for (int i = 0; i < messages.length(); i++) if (!messages.getJSONObject(i).optBoolean("read")) unread++;
        JSONObject inbox = screen("DashboardMessages", "BaseViewController", "Messages");
        add(inbox, "fields", field("formTextLabel", "unread", unread + " unread message" + (unread == 1 ? "" : "s")));
        add(inbox, "fields", field("callToActionButton", "openMessages", "Open messages")
                .put("action", action("url", "screens/message_center")));
        s.put("child_screens", new JSONArray().put(top).put(visits).put(inbox));
        data(s).put("unviewed_messages", unread);
        return s;
    }

    JSONObject requestConsult(JSONObject member) throws JSONException {
        JSONObject s = screen("ConsultationRequest", "BaseViewController", "Request a visit");
        s.put("progress", 1);
        add(s, "fields", field("text", "header", "What is the reason for your visit?"));
        add(s, "fields", field("formTextField", "reason", "Reason for visit").put("placeholder", "Describe your symptoms"));
        add(s, "fields", optional(field("formTextField", "phone", "Phone number")));
        add(s, "hidden_fields", hidden("member_id", member.getString("member_id")));
        add(s, "footer_fields", field("callToActionButton", "submit", "Submit request")
                .put("action", action("url", "consults/request").put("needs_validation", true)));
        return s;
    }

    /** The success screen of a request, or of a reschedule (the visit then has its new time). */
    JSONObject consultSuccess(JSONObject consult) throws JSONException {
        boolean moved = "scheduled".equals(consult.optString("status"));
        JSONObject s = screen("ConsultationSuccess", "ConsultationSuccessViewController", moved ? "Visit rescheduled" : "Visit requested");
        s.put("progress", 100);
        add(s, "fields", field("text", "header", moved ? "Your visit is moved" : "Your visit is set"));
        add(s, "fields", field("formTextLabel", "visit", describe(consult)));
        add(s, "hidden_fields", hidden("consultation_id", consult.optInt("id")));
        return s;
    }

    JSONObject reschedule(JSONObject consult) throws JSONException {
        JSONObject s = screen("RescheduleConsult", "ConsultationScheduleViewController", "Reschedule");
        s.put("progress", 1);
        add(s, "fields", field("formTextLabel", "visit", describe(consult)));
        add(s, "fields", field("formTextField", "scheduled_at", "New time").put("placeholder", "2027-01-15T10:00:00+00:00"));
        add(s, "hidden_fields", hidden("consultation_id", consult.optInt("id")));
        add(s, "footer_fields", field("callToActionButton", "submit", "Reschedule")
                .put("action", action("url", "consults/reschedule").put("needs_validation", true)));
        return s;
    }

    /**
     * The video room of a visit: its session's credentials, the status polling, the exit dialog
     * (a survey after a long enough visit) with the actions run on leaving, and the waiting room.
     */
    JSONObject videoRoom(JSONObject member, JSONObject consult) throws JSONException {
        JSONObject s = screen("VideoRoom", "VideoRoomViewController", "Video visit");
        add(s, "hidden_fields", hidden("consultation_id", consult.optInt("id")));
        data(s).put("video_auth_details", new JSONObject()
                .put("apiKey", backend.state.optString("video_api_key", "video"))
                .put("sessionId", consult.optString("video_session_id")).put("token", consult.optString("video_token"))
                .put("jwt", consult.optString("conference_jwt")));
        data(s).put("status_polling_config", backend.state.optJSONObject("video_status_polling"));
        data(s).put("exit_actions", new JSONArray().put(action("trackEvent", "video_visit_exit"))
                .put(action("url", "consults/cancel")));
        JSONObject exit = new JSONObject().put("name", "exitDialog").put("fields", new JSONArray()
                .put(field("text", "exitTitle", "Leave this video visit?"))
                .put(field("callToActionButton", "exitButton", "Leave visit").put("action", action("dialog", "survey")))
                .put(field("callToActionButton", "stayButton", "Stay").put("action", action("dialog", "dismiss"))));
        JSONObject survey = new JSONObject().put("name", "survey").put("fields", new JSONArray()
                .put(field("text", "surveyTitle", "How was your visit?"))
                .put(field("callToActionButton", "surveyDone", "Done").put("action", action("dialog", "dismiss"))));
        s.put("dialogs", new JSONArray().put(exit).put(survey));
        JSONObject waiting = screen("WaitingRoom", "BaseViewController", "Waiting room");
        add(waiting, "fields", field("formTextLabel", "tipTitle", "Your provider will join shortly."));
        add(waiting, "fields", field("text", "consultStateText", ""));
        s.put("child_screens", new JSONArray().put(waiting));
        return s;
    }

    JSONObject messageCenter(JSONObject member) throws JSONException {
        JSONObject s = screen("MessageCenter", "MessageCenterListViewController", "Messages");
        JSONArray threads = new JSONArray();
        JSONArray messages = backend.of(member, "messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject m = messages.getJSONObject(i);
            threads.put(new JSONObject().put("message_id", String.valueOf(m.optInt("id")))
                    .put("consultation_id", String.valueOf(m.optInt("consultation_id")))
                    .put("subject", m.optString("subject")).put("latest_message", m.optString("body"))
                    .put("updated_at", m.optString("sent_at")).put("viewed", m.optBoolean("read"))
                    .put("latest_message_sender", m.optString("from")));
        }
        data(s).put("threads_list", threads);
        s.put("action", action("url", "messages/read"));
        return s;
    }

    JSONObject messageDetail(JSONObject m) throws JSONException {
        JSONObject s = screen("MessageDetail", "BaseViewController", m.optString("subject")).put("progress", 1);
        add(s, "fields", field("text", "subject", m.optString("subject")));
        add(s, "fields", field("formTextLabel", "from", "From: " + m.optString("from")));
        add(s, "fields", field("formTextLabel", "body", m.optString("body")));
        return s;
    }

    /**
     * The medical history flow: the history, then the add-allergy screen. A medication is named on
     * the history and its add screen comes from screens/add_medication.
     */
    JSONObject medicalHistory(JSONObject member) throws JSONException {
        JSONObject s = screen("MyMedicalHistory", "MedicalHistoryViewController", "Medical information");
        // An answer's screen action waits until the history is refreshed: it would else open the
        // add screen that the refresh then replaces (losing the history as its delegate).
        s.put("params", new JSONArray().put("TDScreenOptionWaitForRefresh"));
        section(s, "Allergies", backend.of(member, "allergies"), "reaction", "addAllergy", "Add allergy", "AddAllergy");
        section(s, "Medications", backend.of(member, "medications"), "dosage", null, null, null);
        add(s, "fields", optional(field("formTextField", "medication", "Medication name")));
        add(s, "fields", field("callToActionButton", "addMedication", "Add medication").put("action", action("url", "screens/add_medication")));
        section(s, "Treatments", backend.of(member, "treatments"), "notes", null, null, null);
        section(s, "Doctors", backend.of(member, "doctors"), "specialty", null, null, null);
        section(s, "Pharmacies", backend.of(member, "pharmacies"), "address", null, null, null);
        JSONObject addAllergy = screen("AddAllergy", "AddAllergyViewController", "Add allergy").put("progress", 1);
        add(addAllergy, "fields", field("formTextField", "allergy_reactantName", "Allergy"));
        add(addAllergy, "fields", optional(field("formTextField", "allergy_reaction", "Reaction")));
        add(addAllergy, "footer_fields", field("callToActionButton", "addButton", "Add allergy"));
        return flow(s, addAllergy);
    }

    /**
     * The add-medication screen for the medication named on the history (AddMedicationViewController
     * takes the name from its screen_data), with the history, opened by the answer's screen action;
     * an empty name is refused.
     */
    JSONObject addMedication(JSONObject member, String name) throws JSONException {
        if (name.isEmpty()) return new JSONObject().put("errors", new JSONArray().put("Please enter a medication name."));
        JSONObject s = screen("AddMedication", "AddMedicationViewController", name).put("progress", 1);
        data(s).put("name", name).put("code", name).put("code_type", "name");
        add(s, "fields", optional(field("formTextField", "medication_dosage", "Dosage")));
        add(s, "fields", optional(field("formTextField", "medication_frequency", "How often")));
        add(s, "fields", field("cellWithSwitch", "statusQuestion", "I take it now"));
        add(s, "footer_fields", field("callToActionButton", "addButton", "Add medication"));
        JSONObject history = medicalHistory(member).getJSONArray("screens").getJSONObject(0);
        return flow(history, s).put("show_screens", false).put("actions", new JSONArray().put(action("screen", "AddMedication")));
    }

    private void section(JSONObject s, String title, JSONArray entries, String detail, String button, String buttonTitle,
                         String screen) throws JSONException {
        add(s, "fields", field("text", title.toLowerCase() + "_header", title));
        if (entries.length() == 0) add(s, "fields", field("formTextLabel", title.toLowerCase() + "_none", "None recorded"));
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.getJSONObject(i);
            String d = e.optString(detail);
            add(s, "fields", field("formTextLabel", title.toLowerCase() + "_" + e.optInt("id"), e.optString("name") + (d.isEmpty() ? "" : " (" + d + ")")));
        }
        if (button != null) add(s, "fields", field("callToActionButton", button, buttonTitle).put("action", action("screen", screen)));
    }

    /**
     * The account settings flow: the settings, the edit screens they link (profile, billing,
     * emergency contact, consenters with their add screen, whose relationship is a dropdown) and the PIN
     * screen, each filled from the member.
     */
    JSONObject accountSettings(JSONObject member) throws JSONException {
        JSONObject s = screen("AccountSettings", "BaseViewController", "Account settings");
        add(s, "fields", field("text", "name", member.optString("first_name") + " " + member.optString("last_name")));
        add(s, "fields", field("formTextLabel", "email", member.optString("email")));
        add(s, "fields", field("callToActionButton", "profile", "Edit profile").put("action", action("screen", "AccountProfileEdit")));
        add(s, "fields", field("callToActionButton", "billing", "Billing").put("action", action("screen", "AccountBillingEdit")));
        add(s, "fields", field("callToActionButton", "emergency", "Emergency contact").put("action", action("screen", "AccountEmergencyContactEdit")));
        add(s, "fields", field("text", "consenters_header", "Authorized consenters"));
        JSONArray consenters = backend.of(member, "consenters");
        if (consenters.length() == 0) add(s, "fields", field("formTextLabel", "consenters_none", "None"));
        for (int i = 0; i < consenters.length(); i++) {
            JSONObject c = consenters.getJSONObject(i);
            add(s, "fields", field("formTextLabel", "consenter_" + c.optInt("id"),
                    c.optString("first_nm") + " " + c.optString("last_nm") + " (" + c.optString("relationship") + ")"));
        }
        add(s, "fields", field("callToActionButton", "consenters", "Manage consenters").put("action", action("screen", "AccountAuthorizedConsenters")));
        add(s, "fields", field("text", "agreements_header", "Agreements"));
        JSONArray agreements = backend.state.optJSONArray("agreements");
        JSONArray accepted = member.optJSONArray("accepted_agreements");
        for (int i = 0; agreements != null && i < agreements.length(); i++) {
            JSONObject a = agreements.getJSONObject(i);
            boolean ok = accepted != null && accepted.toString().contains("\"" + a.optString("id") + "\"");
            add(s, "fields", field("formTextLabel", "agreement_" + a.optString("id"), a.optString("title") + (ok ? " (accepted)" : "")));
        }
        add(s, "fields", field("callToActionButton", "pin", "PIN").put("action", action("screen", "AuthorizationPinScreen")));
        JSONObject pin = pinScreen();
        JSONObject list = screen("AccountAuthorizedConsenters", "AuthorizedConsentersListViewController", "Authorized consenters").put("progress", 1);
        data(list).put("authorized_consenters", consenters);
        JSONObject consenter = edit(new JSONObject(), "AccountAuthorizedConsenterNew", "AuthorizedConsenterNewViewController", "consenters/new",
                "first_nm", "First name", "last_nm", "Last name", "relationship", "Relationship", "phone_number", "Phone");
        // A new consenter's relationship is picked from a list (a text field with options is a dropdown).
        JSONArray relationships = new JSONArray().put(new JSONObject().put("name", "").put("text", "").put("value", ""));
        for (String r : new String[]{"Spouse", "Parent", "Child", "Sibling", "Other"}) {
            relationships.put(new JSONObject().put("name", r).put("text", r).put("value", r));
        }
        consenter.getJSONArray("fields").getJSONObject(2).put("options", relationships);
        return flow(s, pin, list,
                edit(member, "AccountProfileEdit", "AccountProfileEditViewController", "account/profile", "first_name", "First name", "last_name", "Last name", "email", "Email"),
                edit(member, "AccountBillingEdit", "AccountBillingEditViewController", "account/billing", "first_nm", "First name", "last_nm", "Last name",
                        "masked_card_number", "Card number", "exp_month", "Expiry month", "exp_year", "Expiry year", "zip", "ZIP code"),
                edit(member, "AccountEmergencyContactEdit", "AccountEmergencyContactEditViewController", "account/emergency_contact",
                        "emergency_name", "Name", "emergency_relationship", "Relationship", "number", "Phone"),
                consenter);
    }

    /** The PIN screen, on top of the settings: a PIN set or checked goes back to them. */
    private static JSONObject pinScreen() throws JSONException {
        JSONObject pin = screen("AuthorizationPinScreen", "PinScreenViewController", "").put("progress", 1);
        add(pin, "fields", field("text", "welcomeHeader", "Enter your PIN"));
        add(pin, "fields", field("formTextLabel", "pinInstructions", "Enter the 4-digit PIN you set."));
        return pin.put("action", action("pop_screen", ""));
    }

    /** An account edit screen: a text field per key (name, title pairs) holding the member's value, saved to the path. */
    private static JSONObject edit(JSONObject member, String name, String controller, String path, String... keys) throws JSONException {
        // A screen of progress 0 starts a new flow (the stack under it goes): the edit screens go on top.
        JSONObject s = screen(name, controller, "Edit").put("progress", 1);
        for (int i = 0; i < keys.length; i += 2) {
            add(s, "fields", field("formTextField", keys[i], keys[i + 1]).put("text", member.optString(keys[i])));
        }
        add(s, "footer_fields", field("callToActionButton", "save", "Save").put("action", action("url", path)));
        return s;
    }

    /** Registration: the employer search (its field carries the SDK's search option), then registrations. */
    JSONObject registration(String token) throws JSONException {
        JSONObject s = screen("EmployerSearch", "EmployerSearchViewController", "Find your employer");
        add(s, "fields", field("formTextField", "employer", "Employer name or code").put("params", new JSONArray().put("TDFieldOptionSearch")));
        add(s, "hidden_fields", hidden("registration_token", token));
        add(s, "footer_fields", field("callToActionButton", "continue", "Continue").put("action", action("url", "registrations")));
        return flow(s);
    }

    JSONObject registered(String employer) throws JSONException {
        JSONObject s = screen("RegistrationDone", "BaseViewController", "Registered");
        s.put("progress", 100);
        add(s, "fields", field("text", "header", "You are registered with " + employer + "."));
        return s;
    }
}
