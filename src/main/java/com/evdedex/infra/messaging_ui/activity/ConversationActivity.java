/*
 * Builds its views in code and makes every server call through MessagingConnection.withSession.
 * Every answer goes to a display callback that renders it with show and then schedules the next
 * poll. onResume registers that callback as the conversation listener and posts the opening
 * request. show records conversationId from each answer, and send does nothing until that id is
 * set. conversationId, shownConversation and resumed carry state between the lifecycle methods,
 * the callbacks and the polling Runnable.
 */
package com.evdedex.infra.messaging_ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.messaging_ui.R;
import com.evdedex.infra.messaging_ui.utils.AppointmentSchedulerOperationsImpl;
import com.evdedex.infra.messaging_ui.utils.StringUtils;
import com.evdedex.infra.ui.view.utils.text.LPTextUtils;
import com.evdedex.infra.utils.LocaleUtils;
import com.evdedex.infra.model.LPWelcomeMessage;
import com.evdedex.infra.model.MessageOption;
import com.evdedex.messaging.MessagingConnection;
import com.evdedex.lpappointmentscheduler.AppointmentOperationsHolder;
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot;
import com.evdedex.lpdatepicker.model.DatePickerParams;
import com.evdedex.lpdatepicker.model.DatePickerResult;
import com.evdedex.lpdatepicker.ui.DatePickerWidget;
import com.evdedex.messaging.sdk.api.EvdeDex;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;

/**
 * The conversation screen EvdeDex.showConversation opens: it opens (or resumes) the consumer's
 * conversation for the campaign, shows its messages with the quick replies of the last one, and
 * sends what the consumer types or picks. Showing the messages marks them read. An agent message
 * may carry a widget: a date picker ("datePicker": class, title, minDate, maxDate, dateFormat)
 * whose picked dates are sent back, or appointment slots ("scheduleSlots") whose confirmed slot is
 * sent through the appointment scheduler's operations. While shown, it asks for the conversation
 * every second, as the SDK's socket would push it, so agent answers show as they arrive.
 */
public class ConversationActivity extends Activity {
    private static final String TAG = "ConversationActivity";
    /**
     * The delay is counted from each successful answer, not at a fixed rate, so a slow answer
     * pushes the next poll back.
     */
    private static final long POLL_MS = 1000;

    private LinearLayout messageList;
    private LinearLayout quickReplies;
    private EditText input;
    private String conversationId;
    private AppointmentSchedulerOperationsImpl appointmentOperations;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept, so removeCallbacks can find and cancel the pending post.
     */
    private final Runnable poll = this::poll;
    /**
     * An answer that arrives after onPause sees false here and does not restart polling.
     */
    private boolean resumed;
    /**
     * The JSON text of the last conversation rendered; show compares it to skip rebuilding
     * unchanged views.
     */
    private String shownConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        // The lp_ tags let each view be found with findViewWithTag.
        messageList.setTag("lp_message_list");
        scroll.addView(messageList);
        // A height of 0 with weight 1 lets the message list take all the spare height, which keeps
        // the quick replies and composer at the bottom.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        quickReplies = new LinearLayout(this);
        quickReplies.setOrientation(LinearLayout.VERTICAL);
        root.addView(quickReplies);
        LinearLayout composer = new LinearLayout(this);
        input = new EditText(this);
        input.setTag("lp_input");
        composer.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("Send");
        send.setTag("lp_send");
        // Input that is blank after trimming is ignored. Otherwise the field is cleared before the
        // text is sent.
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                input.setText("");
                send(text);
            }
        });
        composer.addView(send);
        root.addView(composer);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Appointment operations are set up only when the connection has a brand id; without one,
        // tapping a slot does nothing.
        String brandId = MessagingConnection.getInstance().getBrandId();
        if (brandId != null) {
            appointmentOperations = new AppointmentSchedulerOperationsImpl(this, brandId);
            AppointmentOperationsHolder.INSTANCE.init(appointmentOperations);
        }
        // The listener is set before the opening request and cleared again in onPause.
        MessagingConnection.getInstance().setConversationListener(display());
        openConversation();
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Cancelling the pending poll here, together with resumed being false, stops polling while
        // the screen is hidden.
        handler.removeCallbacks(poll);
        MessagingConnection.getInstance().setConversationListener(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AppointmentOperationsHolder.INSTANCE.clear();
        super.onDestroy();
    }

    private void openConversation() {
        // With null params, or params without a campaign or welcome message, the body omits those
        // parts.
        final ConversationViewParams params = EvdeDex.getConversationViewParams();
        MessagingConnection.getInstance().withSession(connection -> {
            JSONObject body = new JSONObject();
            CampaignInfo campaignInfo = params == null ? null : params.getCampaignInfo();
            if (campaignInfo != null) {
                body.put("campaignId", campaignInfo.getCampaignId())
                        .put("engagementId", campaignInfo.getEngagementId())
                        .put("contextId", campaignInfo.getContextId());
            }
            LPWelcomeMessage welcome = params == null ? null : params.getLpWelcomeMessage();
            if (welcome != null) {
                JSONArray options = new JSONArray();
                // Each welcome option becomes a text and value pair. Its frequency is sent by enum
                // name.
                for (MessageOption option : welcome.getMessageOptions()) {
                    options.put(new JSONObject().put("text", option.getDisplayText()).put("value", option.getValue()));
                }
                body.put("welcome", new JSONObject()
                        .put("text", welcome.getWelcomeMessage())
                        .put("options", options)
                        .put("perRow", welcome.getNumberOfItemsPerRow())
                        .put("frequency", welcome.getMessageFrequency().name()));
            }
            // The answer goes to display, which renders the conversation and starts polling.
            return connection.post("/conversations", body);
        }, display());
    }

    private void send(final String text) {
        // The id is copied so the request uses the conversation known when send was called.
        final String id = conversationId;
        if (id == null) {
            return;
        }
        MessagingConnection.getInstance().withSession(
                connection -> connection.post("/conversations/" + id + "/messages", new JSONObject().put("text", text)),
                display());
    }

    /** Asks for the shown conversation; a failed ask stops the asking until the next answer. */
    private void poll() {
        final String id = conversationId;
        MessagingConnection.getInstance().withSession(connection -> connection.get("/conversations/" + id), display());
    }

    private ICallback<JSONObject, Exception> display() {
        return new ICallback<JSONObject, Exception>() {
            @Override
            public void onSuccess(JSONObject conversation) {
                // A render failure is only logged, and polling is still rescheduled afterwards.
                try {
                    show(conversation);
                } catch (Exception e) {
                    LPLog.w(TAG, "Unreadable conversation", e);
                }
                // Removing before posting keeps at most one poll pending, even when answers to a
                // send and to a poll both arrive.
                handler.removeCallbacks(poll);
                if (resumed) {
                    handler.postDelayed(poll, POLL_MS);
                }
            }

            @Override
            public void onError(Exception exception) {
                LPLog.w(TAG, "Conversation request failed", exception);
            }
        };
    }

    private void show(JSONObject conversation) throws Exception {
        // conversationId is updated even when the content is unchanged and the rebuild is skipped.
        conversationId = conversation.getString("conversationId");
        // Unchanged: the views (and a date picker's picks) stay.
        if (conversation.toString().equals(shownConversation)) {
            return;
        }
        // It is recorded before rendering, so if rendering throws, the same content is not retried
        // until it changes.
        shownConversation = conversation.toString();
        // Every change rebuilds all messages and quick replies from scratch.
        messageList.removeAllViews();
        quickReplies.removeAllViews();
        JSONArray messages = conversation.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            TextView bubble = new TextView(this);
            // The tag is "lp_message_" followed by the message's from value.
            bubble.setTag("lp_message_" + message.getString("from"));
            // Markdown links, HTML and plain phone numbers, web and email addresses become links.
            bubble.setText(LPTextUtils.linkifyText(this, message.getString("text"), getResources().getColor(R.color.lp_blue, getTheme())));
            bubble.setMovementMethod(LinkMovementMethod.getInstance());
            messageList.addView(bubble);
            JSONObject datePicker = message.optJSONObject("datePicker");
            if (datePicker != null) {
                // getLong throws when minDate or maxDate is missing. That stops the render
                // partway, and display logs it.
                DatePickerParams params = new DatePickerParams(DatePickerParams.Type.parse(datePicker.optString("class")),
                        datePicker.optString("title"), datePicker.getLong("minDate"), datePicker.getLong("maxDate"),
                        datePicker.optString("dateFormat"));
                // Picking dates sends them as an ordinary text message formatted by datesText.
                messageList.addView(new DatePickerWidget(this, params, result -> {
                    send(datesText(result));
                    return Unit.INSTANCE;
                }).getView());
            }
            JSONArray slots = message.optJSONArray("scheduleSlots");
            for (int s = 0; slots != null && s < slots.length(); s++) {
                messageList.addView(slotView(AppointmentSlot.fromJson(slots.getJSONObject(s))));
            }
        }
        // An empty conversation has no last message, so it shows no quick replies.
        if (messages.length() == 0) {
            return;
        }
        JSONObject last = messages.getJSONObject(messages.length() - 1);
        JSONArray options = last.optJSONArray("options");
        // Rows hold at least one button. With five options and perRow 2, new rows start at 0, 2
        // and 4, giving rows of 2, 2 and 1.
        int perRow = Math.max(1, last.optInt("perRow", 1));
        LinearLayout row = null;
        // row is always set on the first pass, because 0 % perRow is 0.
        for (int i = 0; options != null && i < options.length(); i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(this);
                quickReplies.addView(row);
            }
            final JSONObject option = options.getJSONObject(i);
            Button reply = new Button(this);
            reply.setTag("lp_quick_reply");
            reply.setText(option.getString("text"));
            // A tap sends the option's value, not the text shown on the button.
            reply.setOnClickListener((View v) -> send(option.optString("value")));
            row.addView(reply);
        }
    }

    private static String datesText(DatePickerResult result) {
        // The pattern comes from the picker's params and is applied in the device's default
        // locale.
        SimpleDateFormat format = new SimpleDateFormat(result.getParams().getDateFormat(), java.util.Locale.getDefault());
        String start = format.format(new Date(result.getStart()));
        // A RANGE picker gives "start - end", and any other type gives the start date alone.
        return result.getParams().getType() == DatePickerParams.Type.RANGE
                ? start + " - " + format.format(new Date(result.getEnd()))
                : start;
    }

    private View slotView(final AppointmentSlot slot) {
        LinearLayout row = new LinearLayout(this);
        row.setTag("lp_appointment_slot");
        ImageView image = new ImageView(this);
        image.setTag("lp_appointment_image");
        // LayoutParams sizes are in pixels, so the image is 96 by 96 pixels on every screen
        // density.
        row.addView(image, new LinearLayout.LayoutParams(96, 96));
        AppointmentOperationsHolder.INSTANCE.startImageLoading(image, slot.getImageURL());
        TextView text = new TextView(this);
        // When the slot has a title, it goes on its own line above the date and time text.
        text.setText((slot.getTitle() == null ? "" : slot.getTitle() + "\n") + StringUtils.createAppointmentSelectionMessage(
                slot.getStartTime(), slot.getEndTime(), getString(R.string.lp_appointment_date_format),
                getString(R.string.lp_appointment_time_format), LocaleUtils.getInstance().getLocale()));
        row.addView(text);
        // Confirmation goes through the operations made in onResume, and only when a brand id
        // created them.
        row.setOnClickListener(v -> {
            if (appointmentOperations != null) {
                appointmentOperations.onAppointmentConfirmed(slot);
            }
        });
        return row;
    }
}
