// Stand-in for the rewards backends' data: the in-memory state the backend stand-in answers from,
// loaded from the seed file and changed by the requests it serves.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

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

    /**
     * Moves the date-times under [keys] anywhere in a part's [seed], written as of its "asOf" day, by
     * the days from that day to today, so that what was open or ended then is so on any day.
     */
    public static void moveToToday(JsonObject seed, String... keys) {
        moveDates(seed, ChronoUnit.DAYS.between(LocalDate.parse(seed.get("asOf").getAsString()), LocalDate.now()), keys);
    }

    private static void moveDates(JsonElement element, long days, String... keys) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(item -> moveDates(item, days, keys));
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (List.of(keys).contains(entry.getKey())) {
                    LocalDateTime moved = LocalDateTime.parse(entry.getValue().getAsString()).plusDays(days);
                    entry.setValue(new JsonPrimitive(moved.format(DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss"))));
                } else {
                    moveDates(entry.getValue(), days, keys);
                }
            }
        }
    }
}
