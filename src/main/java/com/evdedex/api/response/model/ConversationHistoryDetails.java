/*
 * Parses a conversation-history JSON object into timestamps, id, stage and state, CSAT,
 * participants, close reason and an array of dialogs. The constructor's order matters: timestamps
 * are checked first, then stage/state and close reason are parsed before the dialog loop, because
 * each dialog without its own close reason or state inherits the conversation's. getState prefers
 * the parsed stage over the state field.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import com.evdedex.api.exception.BadConversationException;
import com.evdedex.api.response.types.CSAT;
import com.evdedex.api.response.types.CloseReason;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.DialogState;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.LPLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the details of a conversation parsed from a history JSON object.
 */
public abstract class ConversationHistoryDetails {
    private static final String TAG = "ConversationHistoryDetails";

    public Participants participants;
    public CloseReason closeReason;
    public long startTs;
    public long endTs;

    public String conversationId;

    protected ConversationState stage;
    private ConversationState state;

    public DialogData[] dialogs;
    public CSAT csat;


    public ConversationHistoryDetails(JSONObject data, String id) throws BadConversationException, JSONException {

        // Missing timestamps default to -1, which passes the zero check below; only an explicit 0
        // in either field rejects the conversation.
        endTs = data.optLong("endTs", -1);
        startTs = data.optLong("startTs", -1);

        // An explicit id argument wins over the JSON "convId"; if neither is present, optString
        // yields an empty string, which is rejected further down.
        if (id == null) {
            id = data.optString("convId");
        }

        conversationId = id;

        boolean isInvalidConversation = startTs == 0 || endTs == 0;

        if (isInvalidConversation)
            throw new BadConversationException("Bad startTs/endTs " + startTs + " / " + endTs);

        parseStage(data);

        csat = new CSAT(data);

        JSONArray participantsJSON = data.optJSONArray("participants");

        if (participantsJSON != null) {
            parseParticipantsId(participantsJSON);
        }

        parseCloseReason(data);

        JSONArray dialogsJSON = data.optJSONArray("dialogs");
        if (dialogsJSON == null) {
            dialogsJSON = new JSONArray();
        }

        // The empty-id check runs after stage, CSAT, participants and close reason have already
        // been parsed, so that work is done even for a conversation that is then rejected.
        if (TextUtils.isEmpty(id)) {
            throw new BadConversationException("Empty conversation id");
        }

        dialogs = new DialogData[dialogsJSON.length()];

        for (int i = 0; i < dialogsJSON.length(); i++) {
            // Each dialog is built with this conversation's id and then takes the conversation's
            // close reason and state when it has none of its own.
            DialogData dialog = MultiDialog.create(dialogsJSON.getJSONObject(i), id);
            if(dialog.closeReason == null) {
                dialog.closeReason = closeReason;
            }
            if(dialog.state == null) {
                dialog.setState(DialogState.parse(getState()));
            }
            dialogs[i] = dialog;
        }
    }

    /**
     * Defaults to CONSUMER; an empty value or the literal string "null" keeps that default, and
     * any other text goes to CloseReason.valueOf unchanged.
     */
    private void parseCloseReason(JSONObject data) {
        // Setting default.
        closeReason = CloseReason.CONSUMER;

        String sCloseReason = data.optString("closeReason");

        if ((sCloseReason == null) || TextUtils.isEmpty(sCloseReason) || (sCloseReason.equals("null"))) {
            // Nothing to do.
            return;
        }

        closeReason = CloseReason.valueOf(sCloseReason);
    }

    /**
     * Each entry is added as a single-id participant under its role, and entries whose role is not
     * recognised are skipped. An exception on one entry is logged and the loop goes on, so a bad
     * entry does not drop the rest. participants stays null when the JSON has no array.
     */
    private void parseParticipantsId(JSONArray participantsJSON) {
        participants = new Participants();

        for (int idx = 0; idx < participantsJSON.length(); idx++) {
            try {
                JSONObject participantJSON = (JSONObject) participantsJSON.get(idx);

                String participantId = participantJSON.optString("id");
                Participants.ParticipantRole participantRole = Participants.ParticipantRole.getParticipantRole(participantJSON.optString("role"));

                if ((participantRole == null) || (participantId == null)) {
                    // Nothing to do.
                    continue;
                }

                participants.add(new String[]{participantId}, participantRole);
            } catch(Exception ex) {
                LPLog.INSTANCE.e(TAG, ErrorCode.ERR_00000069, "Failed to parse participants list.", ex);
            }
        }
    }

    /**
     * stage is set only when the key exists. state comes from "state" when that value is
     * non-empty; otherwise it copies stage, and with neither present it becomes CLOSE while stage
     * stays null.
     */
    private void parseStage(JSONObject data) {

        if (data.has("stage")) {
            stage = ConversationState.parse(data.optString("stage"));
            LPLog.INSTANCE.d(TAG, "This JSON has stage field! JSON: " + data);
        } else {
            LPLog.INSTANCE.e(TAG, ErrorCode.ERR_0000006A, "This JSON has NO stage field!");
        }

        String sState = data.optString("state");
        if (!TextUtils.isEmpty(sState)) {
            state = ConversationState.valueOf(sState);
        } else {
            LPLog.INSTANCE.e(TAG, ErrorCode.ERR_0000006B, "parseStage: JSON does not have 'state' value.");

            if (stage != null) {
                state = stage;
                LPLog.INSTANCE.d(TAG, "parseStage: setting state to stage value (" + stage + ")");
            } else {
                LPLog.INSTANCE.w(TAG, "parseStage: setting state CLOSE");
                state = ConversationState.CLOSE;
            }
        }
    }

    /**
     * When both fields were parsed and differ, stage is returned; state is used only when no stage
     * field was present.
     */
    public ConversationState getState() {
        if (stage == null) {
            return state;
        } else {
            return stage;
        }
    }
}
