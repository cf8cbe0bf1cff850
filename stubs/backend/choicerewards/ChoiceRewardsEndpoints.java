// Stand-in for the rewards backend's choice rewards services (rewards.network.ChoiceRewardsService),
// registered on the backend stand-in (RewardsBackend), answered from
// stubs/backend/choicerewards/seed.json for a request carrying the session's bearer token:
// - GET choicerewards/choicerewards: the catalogue of reward types the member can redeem wellness
//   bucks for, with their spending limits;
// - GET choicerewards/config: the client's displays of those types (texts, tax and terms
//   disclaimers, sliders, modals, redemption terms);
// - GET choicerewards/users: the member's elected reward; POST the same path {"electedRewardType"}
//   changes it (400 for a type the catalogue does not hold);
// - POST incentives/v1/wellnessbuck/transaction: checks out the cart {"rewards": [{"amount":
//   {"amount"}, "fulfillmentType", "giftcardData": {"orders": [{"brandId", "amount"}]}}]}: the
//   member's wellness bucks (the profile's "wellnessBucks") are lowered by the total and each
//   reward (each gift card) becomes a debit of the history; 400 for an empty cart, an amount
//   below one cent, a type outside the catalogue, an amount outside the type's limits or gift
//   cards that do not add up to their reward, 412 when the total passes the balance;
// - POST gateway/api/graphql {userHistory}: the redemption history, newest first.
// The program overview's choice template (odin/api/graphql) and earnings (the balance as
// detailedBalance.availableToRedeem) are paths the rewards part answers: programOverview(state)
// and balance(state) give it what to answer, and election(state) the choice balance's current
// election.
// The gift-card catalogue and its categories (the filters) are the rewards part's brands
// (giftCards/incomm/brands, stubs/backend/rewards); a gift card's brand name and image in the
// history are read from there.
package backend.choicerewards;

import backend.BackendState;
import backend.RewardsBackend;
import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class ChoiceRewardsEndpoints {
  static final String SEED = "stubs/backend/choicerewards/seed.json";
  static final String BRANDS_SEED = "stubs/backend/rewards/seed.json";
  /** The profile key of the member's wellness-buck balance (dollars). */
  public static final String BALANCE = "wellnessBucks";
  private static final String WELLNESS_ACCOUNT = "WELLNESS_ACCOUNT";
  private static final String GIFT_CARD = "GiftCard";

  private ChoiceRewardsEndpoints() {
  }

  public static void register(RewardsBackend backend, BackendState state) {
    // Read now, so that the member's profile carries the wellness-buck balance from the start.
    seed(state);
    backend.route("GET", "choicerewards/choicerewards",
        request -> authorized(state, request, () -> Reply.ok(seed(state).get("config").deepCopy())));
    backend.route("GET", "choicerewards/config",
        request -> authorized(state, request, () -> Reply.ok(seed(state).get("clientConfig").deepCopy())));
    backend.route("GET", "choicerewards/users",
        request -> authorized(state, request, () -> Reply.ok(seed(state).get("election").deepCopy())));
    backend.route("POST", "choicerewards/users",
        request -> authorized(state, request, () -> elect(state, request)));
    backend.route("POST", "incentives/v1/wellnessbuck/transaction",
        request -> authorized(state, request, () -> checkout(state, request)));
    backend.route("POST", "gateway/api/graphql",
        request -> authorized(state, request, () -> history(state, request)));
  }

  /**
   * The seed, kept in the state's parts so that every request sees the same copy; the first call
   * also puts the seeded balance into the member's profile ("wellnessBucks", beside its "coins"),
   * unless the profile carries one.
   */
  static JsonObject seed(BackendState state) {
    synchronized (state) {
      if (!state.parts.has("choiceRewards")) {
        JsonObject seed = read(SEED);
        state.parts.add("choiceRewards", seed);
        if (!state.profile.has(BALANCE)) {
          state.profile.add(BALANCE, seed.get(BALANCE).deepCopy());
        }
      }
      return state.parts.getAsJsonObject("choiceRewards");
    }
  }

  /**
   * The choice-rewards part of the program overview (the graphql query {programOverview
   * {choiceRewards}} on odin/api/graphql, a path the rewards part answers): the marketplace
   * texts, first-run texts and reward copy, for the rewards part to put under "programOverview".
   */
  public static JsonObject programOverview(BackendState state) {
    synchronized (state) {
      return seed(state).getAsJsonObject("programOverview").deepCopy();
    }
  }

  /**
   * The member's wellness-buck balance, in dollars: what the program overview's earnings answer
   * as detailedBalance.availableToRedeem (the balance the choice rewards cart spends from).
   */
  public static BigDecimal balance(BackendState state) {
    synchronized (state) {
      seed(state);
      return state.profile.get(BALANCE).getAsBigDecimal();
    }
  }

  /** The reward type the member has elected (the balance's current election). */
  public static String election(BackendState state) {
    synchronized (state) {
      return seed(state).getAsJsonObject("election").get("electedRewardType").getAsString();
    }
  }

  private static JsonObject read(String path) {
    try (Reader reader = Files.newBufferedReader(Path.of(path), StandardCharsets.UTF_8)) {
      return JsonParser.parseReader(reader).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException("choice rewards seed " + path, e);
    }
  }

  private static Reply authorized(BackendState state, Request request, Supplier<Reply> answer) {
    String authorization = request.header("Authorization");
    if (authorization == null || !authorization.equals("Bearer " + state.accessToken)) {
      return Reply.status(401);
    }
    synchronized (state) {
      return answer.get();
    }
  }

  private static Reply error(int status, String message) {
    return new Reply(status, Map.of("message", message));
  }

  /** The catalogue's reward type named [identifier], or null. */
  private static JsonObject rewardType(JsonObject seed, String identifier) {
    for (JsonElement e : seed.getAsJsonObject("config").getAsJsonArray("rewardTypes")) {
      JsonObject type = e.getAsJsonObject();
      if (type.get("identifier").getAsString().equals(identifier)) {
        return type;
      }
    }
    return null;
  }

  private static Reply elect(BackendState state, Request request) {
    JsonObject seed = seed(state);
    JsonElement body = request.json();
    String elected = body == null || !body.getAsJsonObject().has("electedRewardType")
        ? null : body.getAsJsonObject().get("electedRewardType").getAsString();
    if (elected == null || (!elected.equals(WELLNESS_ACCOUNT) && rewardType(seed, elected) == null)) {
      return error(400, "Unknown reward type " + elected);
    }
    seed.getAsJsonObject("election").addProperty("electedRewardType", elected);
    JsonObject answer = new JsonObject();
    answer.addProperty("electedRewardType", elected);
    return Reply.ok(answer);
  }

  /** One line of the cart as the checkout accepts it. */
  private static final class Line {
    final String type;
    final BigDecimal amount;
    final String brandId;

    Line(String type, BigDecimal amount, String brandId) {
      this.type = type;
      this.amount = amount;
      this.brandId = brandId;
    }
  }

  private static Reply checkout(BackendState state, Request request) {
    JsonObject seed = seed(state);
    JsonElement body = request.json();
    JsonArray rewards = body == null || !body.getAsJsonObject().has("rewards")
        ? null : body.getAsJsonObject().getAsJsonArray("rewards");
    if (rewards == null || rewards.size() == 0) {
      return error(400, "The cart is empty");
    }
    List<Line> lines = new ArrayList<>();
    BigDecimal total = BigDecimal.ZERO;
    for (JsonElement e : rewards) {
      JsonObject reward = e.getAsJsonObject();
      String type = reward.get("fulfillmentType").getAsString();
      BigDecimal amount = reward.getAsJsonObject("amount").get("amount").getAsBigDecimal();
      JsonObject rewardType = rewardType(seed, type);
      if (rewardType == null) {
        return error(400, "Unknown reward type " + type);
      }
      if (amount.compareTo(new BigDecimal("0.01")) < 0) {
        return error(400, "Amounts start at one cent");
      }
      if (!type.equals(GIFT_CARD) && (amount.compareTo(rewardType.get("spendingMin").getAsBigDecimal()) < 0
          || amount.compareTo(rewardType.get("spendingMax").getAsBigDecimal()) > 0)) {
        return error(400, "The amount for " + type + " is outside its limits");
      }
      if (type.equals(GIFT_CARD)) {
        JsonObject giftCards = reward.has("giftcardData") && reward.get("giftcardData").isJsonObject()
            ? reward.getAsJsonObject("giftcardData") : null;
        if (giftCards == null || giftCards.getAsJsonArray("orders").size() == 0) {
          return error(400, "A gift card reward needs its cards");
        }
        BigDecimal cards = BigDecimal.ZERO;
        for (JsonElement c : giftCards.getAsJsonArray("orders")) {
          JsonObject card = c.getAsJsonObject();
          BigDecimal cardAmount = card.get("amount").getAsBigDecimal();
          cards = cards.add(cardAmount);
          lines.add(new Line(type, cardAmount, card.get("brandId").getAsString()));
        }
        if (cards.compareTo(amount) != 0) {
          return error(400, "The gift cards do not add up to their reward");
        }
      } else {
        lines.add(new Line(type, amount, null));
      }
      total = total.add(amount);
    }
    BigDecimal balance = balance(state);
    if (total.compareTo(balance) > 0) {
      return error(412, "Not enough wellness bucks");
    }
    state.profile.addProperty(BALANCE, balance.subtract(total));
    JsonArray history = seed.getAsJsonArray("history");
    Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    for (Line line : lines) {
      JsonObject transaction = new JsonObject();
      String id = "wb-" + (history.size() + 1);
      transaction.addProperty("txId", id);
      JsonObject amount = new JsonObject();
      amount.addProperty("amount", line.amount);
      amount.addProperty("currency", "USD");
      transaction.add("amount", amount);
      transaction.addProperty("createdAt", now.toString());
      transaction.addProperty("status", "Completed");
      transaction.addProperty("planId", seed.get("planId").getAsString());
      transaction.addProperty("isCredit", false);
      transaction.addProperty("fulfillmentType", line.type);
      if (line.brandId != null) {
        transaction.add("fulfillmentDetails", giftCardDetails(line.brandId, id));
      }
      history.add(transaction);
    }
    return Reply.status(204);
  }

  /** A redeemed gift card's brand name and image (the rewards part's brand), and its card link. */
  private static JsonObject giftCardDetails(String brandId, String transactionId) {
    JsonObject details = new JsonObject();
    details.addProperty("brandDisplayName", brandId);
    for (JsonElement e : read(BRANDS_SEED).getAsJsonArray("brands")) {
      JsonObject brand = e.getAsJsonObject();
      if (brand.get("brandId").getAsString().equals(brandId)) {
        details.add("brandDisplayName", brand.get("displayName"));
        if (brand.has("imgUrl")) {
          details.add("imgUrl", brand.get("imgUrl"));
        }
      }
    }
    details.addProperty("url", "https://cards.example/" + transactionId);
    return details;
  }

  /** The graphql history query: every transaction, newest first; any other query is an error. */
  private static Reply history(BackendState state, Request request) {
    JsonElement body = request.json();
    String query = body == null || !body.getAsJsonObject().has("query")
        ? "" : body.getAsJsonObject().get("query").getAsString();
    JsonObject answer = new JsonObject();
    if (!query.contains("userHistory")) {
      JsonObject error = new JsonObject();
      error.addProperty("message", "Unknown query " + query);
      JsonArray errors = new JsonArray();
      errors.add(error);
      answer.add("errors", errors);
      return Reply.ok(answer);
    }
    List<JsonObject> transactions = new ArrayList<>();
    for (JsonElement e : seed(state).getAsJsonArray("history")) {
      // Later entries first, so that the sort below keeps the same second's entries newest first.
      transactions.add(0, e.getAsJsonObject());
    }
    transactions.sort((a, b) -> b.get("createdAt").getAsString().compareTo(a.get("createdAt").getAsString()));
    JsonArray userHistory = new JsonArray();
    transactions.forEach(t -> userHistory.add(t.deepCopy()));
    JsonObject data = new JsonObject();
    data.add("userHistory", userHistory);
    answer.add("data", data);
    return Reply.ok(answer);
  }
}
