// Stand-in for the rewards backend's sweepstakes service (rewards.network.SweepstakesService and
// network.services.SweepstakesService), registered on the backend stand-in (RewardsBackend),
// answered from the sweepstakes of stubs/backend/rewardfeatures/seed.json for a request carrying the
// session's bearer token:
// - GET rewards/v1/activities/sweepstakes: one activity per sweepstakes the member entered (status
//   "entered"), with the reward (required coins per entry, the most entries allowed, the member's
//   entry count in its per-user caps, its name in its template);
// - GET rewards/v1/instances/available: the open sweepstakes with the member's entries so far;
// - POST rewards/v1/transaction/{rewardId}/enterSweepstakes {"instanceId","numEntries"}: the entries
//   are counted and their coins (required coins times entries) lowered; refused (success false, with a
//   message) when the coins are short or the entries pass the most allowed.
package backend.rewardfeatures;

import backend.BackendState;
import backend.RewardsBackend;
import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class SweepstakesEndpoints {
  private SweepstakesEndpoints() {
  }

  public static void register(RewardsBackend backend, BackendState state) {
    JsonArray sweepstakes = FeatureState.seed(state).getAsJsonArray("sweepstakes");
    backend.route("GET", "rewards/v1/activities/sweepstakes", request -> FeatureState.authorized(state, request, () -> {
      JsonArray entered = new JsonArray();
      for (JsonElement e : sweepstakes) {
        JsonObject sweeps = e.getAsJsonObject();
        if (entries(sweeps) > 0) {
          entered.add(activity(sweeps));
        }
      }
      return Reply.ok(entered);
    }));
    backend.route("GET", "rewards/v1/instances/available", request -> FeatureState.authorized(state, request, () -> {
      JsonArray open = new JsonArray();
      for (JsonElement e : sweepstakes) {
        if (!FeatureState.isOpen(e.getAsJsonObject())) {
          continue;
        }
        JsonObject available = new JsonObject();
        available.add("reward", reward(e.getAsJsonObject()));
        available.addProperty("numEntries", entries(e.getAsJsonObject()));
        open.add(available);
      }
      return Reply.ok(open);
    }));
    backend.route("POST", "/enterSweepstakes", request -> FeatureState.authorized(state, request,
        () -> enter(state, sweepstakes, FeatureState.segmentAfter(request.path, "transaction"), request)));
  }

  static int entries(JsonObject sweeps) {
    return sweeps.has("entries") ? sweeps.get("entries").getAsInt() : 0;
  }

  private static Reply enter(BackendState state, JsonArray sweepstakes, String rewardId, Request request) {
    JsonObject sweeps = null;
    for (JsonElement e : sweepstakes) {
      if (e.getAsJsonObject().get("id").getAsString().equals(rewardId)) {
        sweeps = e.getAsJsonObject();
      }
    }
    if (sweeps == null) {
      return new Reply(404, Map.of("message", "Unknown sweepstakes"));
    }
    int wanted = request.json().getAsJsonObject().get("numEntries").getAsInt();
    int total = entries(sweeps) + wanted;
    if (wanted < 1 || total > sweeps.get("maxRedemption").getAsInt()) {
      return Reply.ok(answer(false, "Too many entries", null));
    }
    if (!FeatureState.spend(state, wanted * sweeps.get("requiredCoins").getAsInt())) {
      return Reply.ok(answer(false, "Not enough coins", null));
    }
    sweeps.addProperty("entries", total);
    return Reply.ok(answer(true, "You have " + total + " entries", sweeps.get("id").getAsString()));
  }

  private static JsonObject answer(boolean success, String message, String id) {
    JsonObject answer = new JsonObject();
    answer.addProperty("success", success);
    answer.addProperty("message", message);
    answer.addProperty("id", id);
    answer.addProperty("activityKind", success ? "sweepstakes" : null);
    return answer;
  }

  private static JsonObject reward(JsonObject sweeps) {
    JsonObject reward = new JsonObject();
    reward.addProperty("id", sweeps.get("id").getAsString());
    reward.addProperty("rewardType", "configured");
    reward.addProperty("eligibility", "coin_based");
    reward.addProperty("sponsor", "rewards");
    reward.addProperty("configuration", sweeps.get("name").getAsString());
    reward.add("start", sweeps.get("start").deepCopy());
    reward.add("end", sweeps.get("end").deepCopy());
    reward.add("requiredCoins", sweeps.get("requiredCoins").deepCopy());
    reward.add("maxRedemption", sweeps.get("maxRedemption").deepCopy());
    reward.addProperty("fulfillmentType", "sweepstakes");
    reward.addProperty("textBrightness", "dark");
    reward.addProperty("isSpecialReward", false);
    JsonObject caps = new JsonObject();
    caps.add("perUserCap", sweeps.get("maxRedemption").deepCopy());
    caps.addProperty("userEntryCount", entries(sweeps));
    caps.add("maxUsersEntries", sweeps.get("maxRedemption").deepCopy());
    reward.add("perUserCaps", caps);
    reward.add("templateData", template(sweeps));
    return reward;
  }

  private static JsonObject template(JsonObject sweeps) {
    String name = sweeps.get("name").getAsString();
    JsonObject template = new JsonObject();
    for (String key : new String[] {"heroName", "displayName", "displayNameGrammar", "description", "heroMsg", "title"}) {
      template.addProperty(key, name);
    }
    for (String key : new String[] {"supplementMsg", "heroImg", "detailImg", "dashImg", "dashMsg"}) {
      template.addProperty(key, "");
    }
    template.addProperty("completionMsg", "Entered");
    template.addProperty("heroBtnName", "Enter");
    template.add("rewardValue", sweeps.get("requiredCoins").deepCopy());
    return template;
  }

  private static JsonObject activity(JsonObject sweeps) {
    JsonObject activity = new JsonObject();
    activity.addProperty("id", sweeps.get("id").getAsString() + "-entries");
    activity.addProperty("sponsor", "rewards");
    activity.addProperty("rewardStatus", "entered");
    activity.add("enteredDate", sweeps.get("start").deepCopy());
    activity.add("Date", sweeps.get("end").deepCopy());
    activity.addProperty("activityKind", "sweepstakes");
    activity.addProperty("activityColl", "sweepstakes");
    activity.add("reward", reward(sweeps));
    activity.addProperty("sweepstakesWinnerDrawn", false);
    activity.add("fulfillmentPersonalization", new JsonArray());
    activity.addProperty("isManualApproval", false);
    return activity;
  }
}
