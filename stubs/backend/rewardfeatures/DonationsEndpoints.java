// Stand-in for the rewards backend's donations service (rewards.network.DonationsService),
// registered on the backend stand-in (RewardsBackend), answered from the donation period of
// stubs/backend/rewardfeatures/seed.json for a request carrying the session's bearer token:
// - GET donations/v2/donationPeriods: the period once for each of its charities, each with that
//   charity's overview (coins donated so far, goals, whether the last goal is reached, the
//   member's own total), as the app lists an entry's first overview;
// - GET donations/v1/donationPeriods/{period}/charities/{charity}: the charity's details, its donors
//   by amount (top three) and the last one;
// - POST the same path {"amount"}: the coins are lowered and added to the charity and the member's
//   total; 412 when the amount passes the member's coins, 400 for an amount below one.
package backend.rewardfeatures;

import backend.BackendState;
import backend.RewardsBackend;
import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DonationsEndpoints {
  private DonationsEndpoints() {
  }

  public static void register(RewardsBackend backend, BackendState state) {
    JsonObject period = FeatureState.seed(state).getAsJsonObject("donationPeriod");
    String periodId = period.get("id").getAsString();
    backend.route("GET", "donations/v2/donationPeriods", request -> FeatureState.authorized(state, request, () -> {
      JsonObject answer = new JsonObject();
      answer.addProperty("id", periodId);
      answer.add("start", period.get("start").deepCopy());
      answer.add("end", period.get("end").deepCopy());
      answer.addProperty("status", "Published");
      answer.addProperty("isBonusActive", false);
      JsonArray overviews = new JsonArray();
      for (JsonElement charity : period.getAsJsonArray("charities")) {
        overviews.add(overview(period, charity.getAsJsonObject()));
      }
      JsonObject eligibility = new JsonObject();
      eligibility.addProperty("partner", state.profile.get("partner").getAsString());
      eligibility.addProperty("client", state.profile.get("client").getAsString());
      JsonArray eligibilityInfo = new JsonArray();
      eligibilityInfo.add(eligibility);
      answer.add("eligibilityInfo", eligibilityInfo);
      JsonArray periods = new JsonArray();
      for (JsonElement overview : overviews) {
        JsonObject entry = answer.deepCopy();
        entry.add("charityOverviews", new JsonArray());
        entry.getAsJsonArray("charityOverviews").add(overview);
        periods.add(entry);
      }
      return Reply.ok(periods);
    }));
    // One route pair per seeded charity: the path ends with the charity's id.
    for (JsonElement e : period.getAsJsonArray("charities")) {
      JsonObject charity = e.getAsJsonObject();
      String suffix = periodId + "/charities/" + charity.get("id").getAsString();
      backend.route("GET", suffix, request -> FeatureState.authorized(state, request,
          () -> Reply.ok(details(state, period, charity))));
      backend.route("POST", suffix, request -> FeatureState.authorized(state, request,
          () -> donate(state, charity, request)));
    }
  }

  private static Reply donate(BackendState state, JsonObject charity, Request request) {
    int amount = request.json().getAsJsonObject().get("amount").getAsInt();
    if (amount < 1) {
      return new Reply(400, Map.of("message", "Donate at least one coin"));
    }
    if (!FeatureState.spend(state, amount)) {
      return new Reply(412, Map.of("message", "Not enough coins"));
    }
    charity.addProperty("donated", charity.get("donated").getAsInt() + amount);
    charity.addProperty("userTotal", userTotal(charity) + amount);
    return Reply.status(204);
  }

  static int userTotal(JsonObject charity) {
    return charity.has("userTotal") ? charity.get("userTotal").getAsInt() : 0;
  }

  private static JsonObject overview(JsonObject period, JsonObject charity) {
    JsonObject template = new JsonObject();
    template.addProperty("id", charity.get("id").getAsString());
    template.addProperty("status", "Published");
    template.addProperty("templateName", charity.get("id").getAsString());
    template.add("images", new JsonArray());
    template.addProperty("charityName", charity.get("name").getAsString());
    template.addProperty("charityDescription", charity.get("description").getAsString());
    template.addProperty("heroTitle", charity.get("name").getAsString());
    template.addProperty("heroDescription", charity.get("description").getAsString());
    JsonObject overview = new JsonObject();
    overview.add("info", template);
    overview.add("start", period.get("start").deepCopy());
    overview.add("end", period.get("end").deepCopy());
    JsonArray goals = charity.getAsJsonArray("goals");
    overview.add("goals", goals.deepCopy());
    int donated = charity.get("donated").getAsInt();
    overview.addProperty("currentCoinDonationTotal", donated);
    int lastGoal = goals.get(goals.size() - 1).getAsJsonObject().get("coinValue").getAsInt();
    overview.addProperty("isComplete", donated >= lastGoal);
    overview.addProperty("bonusCharity", false);
    overview.addProperty("totalUserContribution", userTotal(charity));
    overview.addProperty("isSpecialReward", false);
    return overview;
  }

  private static JsonObject details(BackendState state, JsonObject period, JsonObject charity) {
    JsonObject details = new JsonObject();
    details.add("overview", overview(period, charity));
    List<JsonObject> donors = new ArrayList<>();
    if (userTotal(charity) > 0) {
      JsonObject member = new JsonObject();
      member.addProperty("userId", state.rallyId);
      member.addProperty("displayName", state.profile.get("profileName").getAsString());
      member.addProperty("donation", userTotal(charity));
      donors.add(member);
    }
    JsonArray top = new JsonArray();
    donors.stream().limit(3).forEach(top::add);
    details.add("topDonors", top);
    details.add("recentDonor", donors.isEmpty() ? null : donors.get(0));
    details.addProperty("totalUserContribution", userTotal(charity));
    return details;
  }
}
