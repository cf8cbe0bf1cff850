// Stand-in for the rewards backends' card services (rewards.network.UCardService,
// ExternalUCardService and RenewActiveService), registered on the backend stand-in
// (RewardsBackend), answered from stubs/backend/ucard/seed.json. The card's ledger is the seed's
// transactions: every purse balance is worked out from it (deposits and returns add, purchases
// take away), so balances and the transaction lists always agree; a purse's original amount is
// its deposits. The seed's dates are written as of its "asOf" day: each load moves the purses'
// periods and the transactions' days by the days from that day to today, so the benefit periods
// stay open and the ledger as recent on any later day.
// - GET ucard/v1/account/u/current/cards: the member's cards (type and status);
// - GET .../v1/account/u/current/balance: each purse with its deposits (original amount), what is
//   left and, for grocery, the coupons not yet used;
// - GET .../v2/account/u/current/balance: the same purses, the card total (every purse but flex)
//   and the rewards total (renew rewards and house calls);
// - GET .../v1/eligiblepurses/u/current: the purse types the plan has funded;
// - GET .../v2/account/u/current/card/{ucard|flex}/transactions?limit=&offset=: the card's
//   transactions, newest first, one page of them, with the card's total count;
// - GET ucard/v1/utility, products, uses, shoppingMethods, content/ucard, content/flex: the learn
//   content and the card contents (services and offers) as seeded;
// - POST renewActive/v1/eligibility {"rallyId"}: the member's fitness membership status; any other
//   id is "inactive".
// The card services ask for the session's bearer token (401 without it); the content services
// are public.
package backend.ucard;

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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class UCardEndpoints {
  static final String SEED = "stubs/backend/ucard/seed.json";
  private static final String FLEX = "flex";
  private static final String[] CARDS = {"ucard", FLEX};

  private UCardEndpoints() {
  }

  public static void register(RewardsBackend backend, BackendState state) {
    backend.route("GET", "ucard/v1/account/u/current/cards", request -> authorized(state, request, () -> {
      JsonObject answer = new JsonObject();
      answer.add("cards", seed(state).getAsJsonArray("cards").deepCopy());
      return Reply.ok(answer);
    }));
    backend.route("GET", "ucard/rest/ucard/v1/account/u/current/balance",
        request -> authorized(state, request, () -> Reply.ok(balancesV1(seed(state)))));
    backend.route("GET", "ucard/rest/ucard/v2/account/u/current/balance",
        request -> authorized(state, request, () -> Reply.ok(balancesV2(seed(state)))));
    backend.route("GET", "ucard/rest/ucard/v1/eligiblepurses/u/current",
        request -> authorized(state, request, () -> Reply.ok(eligiblePurses(seed(state)))));
    for (String card : CARDS) {
      backend.route("GET", "ucard/rest/ucard/v2/account/u/current/card/" + card + "/transactions",
          request -> authorized(state, request, () -> Reply.ok(transactions(seed(state), card, request))));
    }
    backend.route("GET", "ucard/v1/utility", request -> content(state, "utility"));
    backend.route("GET", "ucard/v1/products", request -> content(state, "products"));
    backend.route("GET", "ucard/v1/uses", request -> content(state, "uses"));
    backend.route("GET", "ucard/v1/shoppingMethods", request -> content(state, "shoppingMethods"));
    backend.route("GET", "ucard/v1/content/ucard", request -> cardContent(state, "ucard"));
    backend.route("GET", "ucard/v1/content/flex", request -> cardContent(state, FLEX));
    backend.route("POST", "renewActive/v1/eligibility",
        request -> authorized(state, request, () -> renewActive(state, request)));
  }

  /** The seed, kept in the state's parts so that every request sees the same copy. */
  public static JsonObject seed(BackendState state) {
    synchronized (state) {
      if (!state.parts.has("ucard")) {
        try (Reader reader = Files.newBufferedReader(Path.of(SEED), StandardCharsets.UTF_8)) {
          JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
          BackendState.moveToToday(seed, "startDate", "endDate", "dateTime");
          state.parts.add("ucard", seed);
        } catch (IOException e) {
          throw new IllegalStateException("ucard seed", e);
        }
      }
      return state.parts.getAsJsonObject("ucard");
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

  private static Reply content(BackendState state, String name) {
    synchronized (state) {
      return Reply.ok(seed(state).get(name).deepCopy());
    }
  }

  private static Reply cardContent(BackendState state, String card) {
    synchronized (state) {
      return Reply.ok(seed(state).getAsJsonObject("content").get(card).deepCopy());
    }
  }

  /** A purse's deposits: the "Benefit Deposit" lines of the card's ledger on that purse. */
  static BigDecimal deposited(JsonObject seed, String purseType) {
    BigDecimal total = BigDecimal.ZERO;
    for (JsonElement e : seed.getAsJsonArray("transactions")) {
      JsonObject transaction = e.getAsJsonObject();
      if (!transaction.get("type").getAsString().equalsIgnoreCase("Benefit Deposit")) {
        continue;
      }
      for (JsonElement item : transaction.getAsJsonArray("items")) {
        JsonObject line = item.getAsJsonObject();
        if (line.get("purseType").getAsString().equals(purseType)) {
          total = total.add(line.get("amount").getAsBigDecimal());
        }
      }
    }
    return total;
  }

  /** What is left on a purse: its credits less its debits. */
  public static BigDecimal available(JsonObject seed, String purseType) {
    return sum(seed, purseType, true).subtract(sum(seed, purseType, false));
  }

  private static BigDecimal sum(JsonObject seed, String purseType, boolean credits) {
    BigDecimal total = BigDecimal.ZERO;
    for (JsonElement e : seed.getAsJsonArray("transactions")) {
      JsonObject transaction = e.getAsJsonObject();
      boolean credit = transaction.get("indicator").getAsString().equalsIgnoreCase("Credit");
      if (credit != credits) {
        continue;
      }
      for (JsonElement item : transaction.getAsJsonArray("items")) {
        JsonObject line = item.getAsJsonObject();
        if (line.get("purseType").getAsString().equals(purseType)) {
          total = total.add(line.get("amount").getAsBigDecimal());
        }
      }
    }
    return total;
  }

  /** Grocery coupons left: the seeded number less the coupons used in purchases. */
  private static int couponsLeft(JsonObject seed, JsonObject purse) {
    int used = 0;
    for (JsonElement e : seed.getAsJsonArray("transactions")) {
      JsonObject transaction = e.getAsJsonObject();
      if (transaction.get("indicator").getAsString().equalsIgnoreCase("Credit")) {
        continue;
      }
      for (JsonElement item : transaction.getAsJsonArray("items")) {
        JsonObject line = item.getAsJsonObject();
        if (line.get("purseType").getAsString().equals(purse.get("type").getAsString())
            && line.has("reasonCode") && line.get("reasonCode").getAsString().equals("COUPON")) {
          used++;
        }
      }
    }
    return Math.max(0, purse.get("numDiscounts").getAsInt() - used);
  }

  private static List<JsonObject> purses(JsonObject seed) {
    List<JsonObject> purses = new ArrayList<>();
    for (JsonElement e : seed.getAsJsonArray("purses")) {
      purses.add(e.getAsJsonObject());
    }
    return purses;
  }

  private static JsonObject balancesV1(JsonObject seed) {
    JsonArray purses = new JsonArray();
    for (JsonObject purse : purses(seed)) {
      String type = purse.get("type").getAsString();
      JsonObject answer = new JsonObject();
      answer.addProperty("uCardPurseType", type);
      answer.add("startDate", purse.get("startDate"));
      answer.add("endDate", purse.get("endDate"));
      answer.addProperty("originalAmount", deposited(seed, type));
      answer.addProperty("availableAmount", available(seed, type));
      if (purse.has("numDiscounts")) {
        JsonObject coupons = new JsonObject();
        coupons.addProperty("numDiscounts", couponsLeft(seed, purse));
        answer.add("groceryDiscountsInfo", coupons);
      }
      purses.add(answer);
    }
    JsonObject answer = new JsonObject();
    answer.add("purses", purses);
    return answer;
  }

  private static JsonObject balancesV2(JsonObject seed) {
    JsonArray purses = new JsonArray();
    BigDecimal cardTotal = BigDecimal.ZERO;
    BigDecimal rewardsTotal = BigDecimal.ZERO;
    for (JsonObject purse : purses(seed)) {
      String type = purse.get("type").getAsString();
      BigDecimal available = available(seed, type);
      if (!type.equals(FLEX)) {
        cardTotal = cardTotal.add(available);
      }
      if (type.equals("renew_rewards") || type.equals("house_calls")) {
        rewardsTotal = rewardsTotal.add(available);
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("uCardPurseType", type);
      answer.addProperty("availableAmount", available);
      answer.add("startDate", purse.get("startDate"));
      answer.add("endDate", purse.get("endDate"));
      purses.add(answer);
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("totalUCardBalance", cardTotal);
    answer.addProperty("totalUCardRewardsBalance", rewardsTotal);
    answer.add("purses", purses);
    return answer;
  }

  /** The purse types the plan has put money (or coupons) on. */
  private static JsonArray eligiblePurses(JsonObject seed) {
    JsonArray types = new JsonArray();
    for (JsonObject purse : purses(seed)) {
      String type = purse.get("type").getAsString();
      boolean funded = deposited(seed, type).signum() > 0
          || (purse.has("numDiscounts") && purse.get("numDiscounts").getAsInt() > 0);
      if (funded) {
        types.add(type);
      }
    }
    return types;
  }

  /** Whether a transaction belongs to [card]: flex lines go to the flex card, the rest to the U card. */
  private static boolean onCard(JsonObject transaction, String card) {
    for (JsonElement item : transaction.getAsJsonArray("items")) {
      boolean flex = item.getAsJsonObject().get("purseType").getAsString().equals(FLEX);
      if (flex == card.equals(FLEX)) {
        return true;
      }
    }
    return false;
  }

  private static JsonObject transactions(JsonObject seed, String card, Request request) {
    int limit = Integer.parseInt(request.query.getOrDefault("limit", "50"));
    int offset = Integer.parseInt(request.query.getOrDefault("offset", "0"));
    List<JsonObject> onCard = new ArrayList<>();
    for (JsonElement e : seed.getAsJsonArray("transactions")) {
      JsonObject transaction = e.getAsJsonObject();
      if (onCard(transaction, card)) {
        onCard.add(transaction);
      }
    }
    // ISO local date-times sort as text.
    onCard.sort(Comparator.comparing((JsonObject t) -> t.get("dateTime").getAsString()).reversed());
    JsonArray page = new JsonArray();
    for (int i = Math.max(0, offset); i < onCard.size() && i < offset + limit; i++) {
      page.add(transaction(onCard.get(i), card));
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("totalCount", onCard.size());
    answer.add("transactions", page);
    return answer;
  }

  /** One transaction as the card's statement shows it: only the lines of that card, and their total. */
  private static JsonObject transaction(JsonObject transaction, String card) {
    JsonArray items = new JsonArray();
    BigDecimal total = BigDecimal.ZERO;
    for (JsonElement e : transaction.getAsJsonArray("items")) {
      JsonObject line = e.getAsJsonObject();
      String purseType = line.get("purseType").getAsString();
      if (purseType.equals(FLEX) != card.equals(FLEX)) {
        continue;
      }
      JsonObject item = new JsonObject();
      item.addProperty("s3DiscountAmount", line.get("amount").getAsBigDecimal());
      item.addProperty("uCardPurseType", purseType);
      item.add("clientReasonCode", line.get("reasonCode"));
      items.add(item);
      total = total.add(line.get("amount").getAsBigDecimal());
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("id", transaction.get("id").getAsLong());
    answer.addProperty("transactionDateTime", transaction.get("dateTime").getAsString());
    answer.addProperty("transactionTotal", total);
    answer.addProperty("transactionType", transaction.get("type").getAsString());
    answer.addProperty("distributor", transaction.get("distributor").getAsString());
    answer.addProperty("debitCreditIndicator", transaction.get("indicator").getAsString());
    answer.add("items", items);
    if (transaction.has("retailer")) {
      JsonObject retailer = new JsonObject();
      retailer.addProperty("name", transaction.get("retailer").getAsString());
      answer.add("retailer", retailer);
    }
    return answer;
  }

  private static Reply renewActive(BackendState state, Request request) {
    JsonElement body = request.json();
    if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("rallyId")) {
      return new Reply(400, Map.of("message", "rallyId is required"));
    }
    String rallyId = body.getAsJsonObject().get("rallyId").getAsString();
    JsonObject answer = new JsonObject();
    answer.addProperty("memberStatus",
        rallyId.equals(state.rallyId) ? seed(state).get("renewActiveStatus").getAsString() : "inactive");
    return Reply.ok(answer);
  }
}
