// Stand-in for the rewards backend's auctions service (rewards.network.AuctionsService), registered
// on the backend stand-in (RewardsBackend), answered from the auctions of
// stubs/backend/rewardfeatures/seed.json for a request carrying the session's bearer token:
// - GET auctions/v1: the open auctions as overviews (details, current and next bid, bid count, the
//   member's own high bid and whether it leads);
// - GET rewards/v1/activities/auctions: the completed auctions the member won, to be claimed;
// - POST auctions/v1/{id}/bid {"bid"}: accepted only at or above the current bid plus the increment
//   (the starting bid while nobody bid) and within the member's coins; it becomes the current bid and
//   the member's high bid, the bid count goes up; else 400 with a message;
// - POST auctions/v1/{id}/claim: a won auction not claimed yet is claimed once (its shipping body
//   answered back; the winning bid leaves the coins); else 400.
package backend.rewardfeatures;

import backend.BackendState;
import backend.RewardsBackend;
import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class AuctionsEndpoints {
  private AuctionsEndpoints() {
  }

  public static void register(RewardsBackend backend, BackendState state) {
    JsonArray auctions = FeatureState.seed(state).getAsJsonArray("auctions");
    backend.route("GET", "auctions/v1", request -> FeatureState.authorized(state, request, () -> {
      JsonArray open = new JsonArray();
      for (JsonElement e : auctions) {
        JsonObject auction = e.getAsJsonObject();
        if ("Published".equals(auction.get("status").getAsString())) {
          open.add(overview(auction));
        }
      }
      return Reply.ok(open);
    }));
    backend.route("GET", "rewards/v1/activities/auctions", request -> FeatureState.authorized(state, request, () -> {
      JsonArray won = new JsonArray();
      for (JsonElement e : auctions) {
        JsonObject auction = e.getAsJsonObject();
        if (auction.has("wonByUser") && auction.get("wonByUser").getAsBoolean()) {
          won.add(activity(auction));
        }
      }
      return Reply.ok(won);
    }));
    backend.route("POST", "/bid", request -> FeatureState.authorized(state, request,
        () -> bid(state, find(auctions, FeatureState.segmentAfter(request.path, "v1")), request)));
    backend.route("POST", "/claim", request -> FeatureState.authorized(state, request,
        () -> claim(state, find(auctions, FeatureState.segmentAfter(request.path, "v1")), request)));
  }

  /** The lowest bid the auction accepts now. */
  static int minimumBid(JsonObject auction) {
    JsonElement current = auction.get("currentBid");
    return current == null || current.isJsonNull()
        ? auction.get("startingBid").getAsInt()
        : current.getAsInt() + auction.get("bidIncrement").getAsInt();
  }

  private static Reply bid(BackendState state, JsonObject auction, Request request) {
    if (auction == null || !"Published".equals(auction.get("status").getAsString())) {
      return new Reply(404, Map.of("message", "Unknown auction"));
    }
    JsonElement body = request.json();
    if (body == null || !body.getAsJsonObject().has("bid")) {
      return new Reply(400, Map.of("message", "No bid"));
    }
    int bid = body.getAsJsonObject().get("bid").getAsInt();
    int minimum = minimumBid(auction);
    if (bid < minimum) {
      return new Reply(400, Map.of("message", "Bid must be at least " + minimum));
    }
    if (bid > FeatureState.coins(state)) {
      return new Reply(400, Map.of("message", "Not enough coins"));
    }
    auction.addProperty("currentBid", bid);
    auction.addProperty("ownHighBid", bid);
    auction.addProperty("currentNumberOfBids", auction.get("currentNumberOfBids").getAsInt() + 1);
    return Reply.status(204);
  }

  private static Reply claim(BackendState state, JsonObject auction, Request request) {
    if (auction == null || !auction.has("wonByUser") || !auction.get("wonByUser").getAsBoolean()
        || auction.has("claimed")) {
      return new Reply(400, Map.of("message", "Nothing to claim"));
    }
    if (!FeatureState.spend(state, auction.get("currentBid").getAsInt())) {
      return new Reply(400, Map.of("message", "Not enough coins"));
    }
    auction.addProperty("claimed", true);
    return Reply.ok(request.json());
  }

  private static JsonObject find(JsonArray auctions, String id) {
    for (JsonElement e : auctions) {
      if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonObject details(JsonObject auction) {
    JsonObject template = new JsonObject();
    template.addProperty("id", auction.get("id").getAsString() + "-template");
    template.addProperty("name", auction.get("name").getAsString());
    template.addProperty("displayName", auction.get("name").getAsString());
    template.addProperty("inUse", true);
    template.addProperty("status", "Published");
    template.addProperty("locale", "en-US");
    template.add("hero", new JsonObject());
    template.add("disclaimerData", new JsonObject());
    template.add("fulfillmentPersonalization", new JsonArray());
    JsonObject rewardData = new JsonObject();
    rewardData.add("template", template);
    rewardData.addProperty("taxResponsibility", "member");
    rewardData.addProperty("timeZoneOffset", "+00:00");
    JsonObject details = new JsonObject();
    details.addProperty("id", auction.get("id").getAsString());
    details.add("rewardData", rewardData);
    for (String key : new String[] {"status", "start", "end", "startingBid", "bidIncrement", "quantity",
        "currentBid", "currentNumberOfBids"}) {
      details.add(key, auction.get(key).deepCopy());
    }
    details.addProperty("remainingQuantity", auction.get("quantity").getAsInt());
    details.addProperty("isSpecialReward", false);
    return details;
  }

  private static JsonObject overview(JsonObject auction) {
    JsonObject overview = new JsonObject();
    overview.add("details", details(auction));
    overview.add("currentBid", auction.get("currentBid").deepCopy());
    overview.addProperty("nextBid", minimumBid(auction));
    JsonElement own = auction.get("ownHighBid");
    overview.addProperty("isUserWinning", own != null && own.equals(auction.get("currentBid")));
    overview.addProperty("numberAvailable", auction.get("quantity").getAsInt());
    overview.addProperty("totalBids", auction.get("currentNumberOfBids").getAsInt());
    overview.add("winners", new JsonArray());
    overview.addProperty("isUserAllowedPurchase", true);
    overview.add("ownHighBid", own == null ? null : own.deepCopy());
    return overview;
  }

  private static JsonObject activity(JsonObject auction) {
    JsonObject activity = new JsonObject();
    activity.addProperty("id", auction.get("id").getAsString());
    activity.addProperty("sponsor", "rewards");
    activity.addProperty("activityColl", "auctions");
    activity.addProperty("rewardStatus", auction.has("claimed") ? "claimed" : "won");
    activity.add("timestamp", auction.get("end").deepCopy());
    activity.addProperty("dashMsg", auction.get("name").getAsString());
    JsonObject completed = new JsonObject();
    completed.add("details", details(auction));
    completed.addProperty("fulfilled", auction.has("claimed"));
    completed.add("highBid", auction.get("currentBid").deepCopy());
    completed.add("userBid", auction.get("currentBid").deepCopy());
    completed.addProperty("isUserWinner", true);
    completed.add("userBidDate", auction.get("end").deepCopy());
    completed.add("winners", new JsonArray());
    JsonObject reward = new JsonObject();
    reward.add("auctionDetails", completed);
    reward.addProperty("id", auction.get("id").getAsString());
    reward.addProperty("rewardType", "auction");
    activity.add("reward", reward);
    activity.add("fulfillmentPersonalization", new JsonArray());
    activity.addProperty("isManualApproval", false);
    return activity;
  }
}
