// Stand-in for the rewards backends' partner programs, the part the step program (stride/) and the
// gym check-in (gymcheckin/) endpoint files share: a feature's program activity, described by the
// "programActivity" object of its seed (id, configId, title, reward, rewardValue, description,
// repeatCount), is published in parts.programOverviewActivities of the backend state (the list the
// program overview answers with, beside its own activities), its partner reward is answered at
// rewards/v1/instances/partnerReward/{id}, and the features' requests carry the session's bearer
// token. The program runs through the current calendar year.
package backend;

import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.function.Supplier;

public final class PartnerPrograms {
  private PartnerPrograms() {
  }

  /**
   * Adds the program activity of [program] to parts.programOverviewActivities and answers it, so
   * that the feature keeps its progress (status, repeatInfo, activityInfo) up to date in place.
   */
  public static JsonObject publish(BackendState state, JsonObject program, String ctaTitle, String activityType) {
    int year = LocalDate.now().getYear();
    JsonObject activity = new JsonObject();
    activity.addProperty("id", program.get("id").getAsString());
    activity.addProperty("status", "INCOMPLETE");
    activity.addProperty("ctaType", "INTERNAL_DETAILS_PAGE");
    activity.addProperty("ctaTitle", ctaTitle);
    activity.addProperty("start", LocalDate.of(year, 1, 1).atStartOfDay().toString());
    activity.addProperty("end", LocalDate.of(year, 12, 31).atTime(23, 59, 59).toString());
    activity.addProperty("title", program.get("title").getAsString());
    activity.addProperty("reward", program.get("reward").getAsString());
    activity.addProperty("description", program.get("description").getAsString());
    activity.add("subActivities", new JsonArray());
    JsonObject info = new JsonObject();
    info.addProperty("isBonus", false);
    info.addProperty("isAnyOneOfN", false);
    info.addProperty("rewardValue", program.get("rewardValue").getAsInt());
    info.addProperty("activityType", activityType);
    info.addProperty("configId", program.get("configId").getAsString());
    info.addProperty("canSubRepeatNow", true);
    JsonObject additional = new JsonObject();
    additional.add("categories", new JsonArray());
    info.add("additionalInfo", additional);
    activity.add("activityInfo", info);
    JsonObject repeat = new JsonObject();
    repeat.addProperty("repeatCount", program.get("repeatCount").getAsInt());
    repeat.addProperty("completedCount", 0);
    repeat.add("allCompletedDates", new JsonArray());
    repeat.addProperty("canRepeatNow", true);
    activity.add("repeatInfo", repeat);
    synchronized (state) {
      if (!state.parts.has("programOverviewActivities")) {
        state.parts.add("programOverviewActivities", new JsonArray());
      }
      state.parts.getAsJsonArray("programOverviewActivities").add(activity);
    }
    return activity;
  }

  /** Serves the partner reward of [program] (its display name and copy) for an authorized request. */
  public static void routePartnerReward(RewardsBackend backend, BackendState state, JsonObject program) {
    backend.route("GET", "rewards/v1/instances/partnerReward/" + program.get("id").getAsString(),
        request -> authorized(state, request, () -> Reply.ok(partnerReward(program))));
  }

  private static JsonObject partnerReward(JsonObject program) {
    int year = LocalDate.now().getYear();
    String reward = program.get("reward").getAsString();
    String title = program.get("title").getAsString();
    String description = program.get("description").getAsString();
    JsonObject template = new JsonObject();
    template.addProperty("displayName", reward);
    template.addProperty("displayNameGrammar", "a " + reward);
    template.addProperty("rewardValue", program.get("rewardValue").getAsInt());
    template.addProperty("title", title);
    template.addProperty("description", description);
    template.addProperty("supplementMsg", "");
    template.addProperty("completionMsg", "You earned " + reward + ".");
    template.addProperty("heroName", title);
    template.addProperty("heroImg", "");
    template.addProperty("heroBtnName", title);
    template.addProperty("heroMsg", description);
    template.addProperty("detailImg", "");
    template.addProperty("dashImg", "");
    template.addProperty("dashMsg", title);
    JsonObject answer = new JsonObject();
    answer.addProperty("id", program.get("id").getAsString());
    answer.addProperty("maxRedemption", program.get("repeatCount").getAsInt());
    answer.addProperty("textBrightness", "dark");
    answer.addProperty("ctaType", "INTERNAL_LINK");
    answer.addProperty("ctaValue", "");
    answer.addProperty("start", LocalDate.of(year, 1, 1).atStartOfDay().toString());
    answer.addProperty("end", LocalDate.of(year, 12, 31).atTime(23, 59, 59).toString());
    answer.add("templateData", template);
    return answer;
  }

  /** 401 without the session's bearer token; otherwise [answer], computed while holding the state. */
  public static Reply authorized(BackendState state, Request request, Supplier<Reply> answer) {
    String authorization = request.header("Authorization");
    if (authorization == null || !authorization.equals("Bearer " + state.accessToken)) {
      return Reply.status(401);
    }
    synchronized (state) {
      return answer.get();
    }
  }
}
