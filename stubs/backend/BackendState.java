// Stand-in for the rewards backends' data: the in-memory state the backend stand-in answers from,
// loaded from the seed file and changed by the requests it serves.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class BackendState {
    /** The one access token the backend accepts; other tokens get a 401. */
    public String accessToken;
    public String rallyId;
    public String eligibilityId;
    public JsonObject profile;
    public JsonObject avatar;
    public String surveyStatus;
    public boolean surveyResetAvailable;
    public String ftueStep;
    public int ssoTokensIssued;
    public final JsonArray loggedErrors = new JsonArray();
    /** Parts added by other endpoint files keep their data here, by name. */
    public final JsonObject parts = new JsonObject();

    public static BackendState from(JsonObject seed) {
        BackendState state = new BackendState();
        JsonObject session = seed.getAsJsonObject("session");
        state.accessToken = session.get("accessToken").getAsString();
        state.rallyId = session.get("rallyId").getAsString();
        state.eligibilityId = session.get("eligibilityId").getAsString();
        state.profile = seed.getAsJsonObject("profile");
        state.avatar = seed.getAsJsonObject("avatar");
        JsonObject survey = seed.getAsJsonObject("survey");
        state.surveyStatus = survey.get("status").getAsString();
        state.surveyResetAvailable = survey.get("resetAvailable").getAsBoolean();
        state.ftueStep = seed.get("ftueStep").getAsString();
        for (String key : seed.keySet()) {
            JsonElement value = seed.get(key);
            if (!key.equals("session") && !key.equals("profile") && !key.equals("avatar")
                && !key.equals("survey") && !key.equals("ftueStep")) {
                state.parts.add(key, value.deepCopy());
            }
        }
        return state;
    }
}
