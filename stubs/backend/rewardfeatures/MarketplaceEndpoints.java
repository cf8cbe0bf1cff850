// Stand-in for the rewards backend's marketplace service (rewards.network.MarketplaceService),
// registered on the backend stand-in (RewardsBackend), answered from the marketplace of
// stubs/backend/rewardfeatures/seed.json for a request carrying the session's bearer token:
// - GET rewards/v1/marketplace/instances: the opt-in state and the offers (each with its category,
//   the screens' filters, its coins and the exchanges left for the member);
// - GET rewards/v1/marketplace/instances/history: the offers the member redeemed, with their codes;
// - POST rewards/v1/marketplace/optIn {"value"}: stores the opt-in;
// - POST rewards/v1/marketplace/{rewardId}/exchange {"numberOfExchanges"}: the coins (required coins
//   times exchanges) are lowered and a discount code per exchange is kept in the offer's redemption
//   history; the answer is the instances, the offer carrying its new codes; 400 when the exchanges
//   pass what is left for the member or the coins are short.
package backend.rewardfeatures;

import backend.BackendState;
import backend.RewardsBackend;
import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;

public final class MarketplaceEndpoints {
  private MarketplaceEndpoints() {
  }

  public static void register(RewardsBackend backend, BackendState state) {
    JsonObject marketplace = FeatureState.seed(state).getAsJsonObject("marketplace");
    JsonArray items = marketplace.getAsJsonArray("items");
    backend.route("GET", "rewards/v1/marketplace/instances", request -> FeatureState.authorized(state, request,
        () -> Reply.ok(instances(marketplace))));
    backend.route("GET", "rewards/v1/marketplace/instances/history", request -> FeatureState.authorized(state, request, () -> {
      JsonArray redeemed = new JsonArray();
      for (JsonElement e : items) {
        if (e.getAsJsonObject().has("history")) {
          redeemed.add(item(e.getAsJsonObject()));
        }
      }
      return Reply.ok(redeemed);
    }));
    backend.route("POST", "rewards/v1/marketplace/optIn", request -> FeatureState.authorized(state, request, () -> {
      marketplace.addProperty("optedIn", request.json().getAsJsonObject().get("value").getAsBoolean());
      return Reply.status(204);
    }));
    backend.route("POST", "/exchange", request -> FeatureState.authorized(state, request,
        () -> exchange(state, marketplace, FeatureState.segmentAfter(request.path, "marketplace"), request)));
  }

  static int exchangesLeft(JsonObject item) {
    int used = 0;
    if (item.has("history")) {
      for (JsonElement e : item.getAsJsonArray("history")) {
        used += e.getAsJsonObject().get("numberOfExchanges").getAsInt();
      }
    }
    return item.get("perUserMax").getAsInt() - used;
  }

  private static Reply exchange(BackendState state, JsonObject marketplace, String rewardId, Request request) {
    JsonObject item = null;
    for (JsonElement e : marketplace.getAsJsonArray("items")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(rewardId)) {
        item = e.getAsJsonObject();
      }
    }
    if (item == null) {
      return new Reply(404, Map.of("message", "Unknown offer"));
    }
    int exchanges = request.json().getAsJsonObject().get("numberOfExchanges").getAsInt();
    if (exchanges < 1 || exchanges > exchangesLeft(item)) {
      return new Reply(400, Map.of("message", "No exchanges left"));
    }
    int coins = exchanges * item.get("requiredCoins").getAsInt();
    if (!FeatureState.spend(state, coins)) {
      return new Reply(400, Map.of("message", "Not enough coins"));
    }
    if (!item.has("history")) {
      item.add("history", new JsonArray());
    }
    JsonArray history = item.getAsJsonArray("history");
    LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    JsonArray codes = new JsonArray();
    for (int i = 0; i < exchanges; i++) {
      JsonObject code = new JsonObject();
      // The code names the offer, the transaction and the exchange within it.
      code.addProperty("code", (rewardId + "-" + (history.size() + 1) + "-" + (i + 1)).toUpperCase());
      code.add("fulfillmentUrl", null);
      codes.add(code);
    }
    JsonObject redemption = new JsonObject();
    redemption.addProperty("transactionId", rewardId + "-tx-" + (history.size() + 1));
    redemption.addProperty("numberOfExchanges", exchanges);
    redemption.add("discountCodesAndUrls", codes);
    redemption.addProperty("expiresOn", now.plusDays(90).toString());
    redemption.addProperty("coinsSpent", coins);
    redemption.addProperty("transactionDate", now.toString());
    history.add(redemption);
    JsonObject exchanged = marketplace.deepCopy();
    JsonArray only = new JsonArray();
    only.add(item.deepCopy());
    exchanged.add("items", only);
    return Reply.ok(instances(exchanged));
  }

  private static JsonObject instances(JsonObject marketplace) {
    JsonObject optInfo = new JsonObject();
    optInfo.addProperty("optedIn", marketplace.get("optedIn").getAsBoolean());
    optInfo.addProperty("hasEverOptedIn", marketplace.get("optedIn").getAsBoolean() || marketplace.has("everOptedIn"));
    JsonArray available = new JsonArray();
    for (JsonElement e : marketplace.getAsJsonArray("items")) {
      available.add(item(e.getAsJsonObject()));
    }
    JsonObject withCount = new JsonObject();
    withCount.addProperty("totalNumberOfAvailableItems", available.size());
    withCount.add("availableItems", available);
    JsonObject answer = new JsonObject();
    answer.add("optInfo", optInfo);
    answer.add("itemsWithCount", withCount);
    return answer;
  }

  private static JsonObject item(JsonObject item) {
    JsonObject category = new JsonObject();
    category.addProperty("name", item.get("category").getAsString());
    JsonArray categories = new JsonArray();
    categories.add(category);
    JsonObject display = new JsonObject();
    String name = item.get("productName").getAsString();
    display.addProperty("productName", name);
    display.addProperty("productNameForSorting", name.toLowerCase());
    display.addProperty("details", name);
    display.add("categories", categories);
    display.add("images", new JsonArray());
    display.add("discountType", item.get("discountType").deepCopy());
    display.add("discountValue", item.get("discountValue").deepCopy());
    display.add("msrp", item.get("msrp").deepCopy());
    display.addProperty("currencyCode", "USD");
    JsonObject answer = new JsonObject();
    answer.addProperty("id", item.get("id").getAsString());
    answer.addProperty("status", "Published");
    answer.addProperty("startDate", "2026-12-01T00:00:00");
    answer.addProperty("isFeatured", false);
    answer.addProperty("isRecommended", false);
    answer.add("perUserMax", item.get("perUserMax").deepCopy());
    int left = exchangesLeft(item);
    answer.addProperty("numberOfExchangesLeftForUser", left);
    answer.addProperty("canParticipate", left > 0);
    answer.add("requiredCoins", item.get("requiredCoins").deepCopy());
    answer.add("displayData", display);
    answer.add("redemptionHistory", item.has("history") ? item.getAsJsonArray("history").deepCopy() : new JsonArray());
    answer.addProperty("isSpecialReward", false);
    answer.addProperty("instanceType", "CoinBased");
    answer.addProperty("hideFromUI", false);
    return answer;
  }
}
