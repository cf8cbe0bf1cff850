// Stand-in for the rewards backend's product eligibility lookup (rewards.network.UCardService
// getProductDetails), registered on the backend stand-in (RewardsBackend), answered from
// stubs/backend/productscanner/seed.json for a request carrying the session's bearer token:
// - GET ucard/rest/ucard/v1/account/u/current/products/{code}: a seeded product, asked for by its
//   eleven-digit UPC or by the twelve-digit code with its check digit (worked out from the UPC),
//   answers its UPC, check digit and the purses of the member's card that pay for it, each with
//   what is left on it in the card's ledger (the card part's seed, stubs/backend/ucard/seed.json,
//   kept under the state's part "ucard"): credits less debits; a product no funded purse pays for
//   answers no purses. Any other code is not a route and answers 404 (an unknown product).
package backend.productscanner;

import backend.BackendState;
import backend.RewardsBackend;
import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import backend.ucard.UCardEndpoints;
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
import java.util.function.Supplier;

public final class ProductScannerEndpoints {
  static final String SEED = "stubs/backend/productscanner/seed.json";
  static final String CARD_SEED = "stubs/backend/ucard/seed.json";
  private static final String PRODUCTS = "ucard/rest/ucard/v1/account/u/current/products/";

  private ProductScannerEndpoints() {
  }

  public static void register(RewardsBackend backend, BackendState state) {
    for (JsonElement e : read(SEED).getAsJsonArray("products")) {
      JsonObject product = e.getAsJsonObject();
      String upc = product.get("upc").getAsString();
      // One route for the bare UPC and one for the code as printed, check digit included.
      backend.route("GET", PRODUCTS + upc,
          request -> authorized(state, request, () -> Reply.ok(details(state, product))));
      backend.route("GET", PRODUCTS + upc + checkDigit(upc),
          request -> authorized(state, request, () -> Reply.ok(details(state, product))));
    }
  }

  /** The UPC-A check digit: three times the digits in odd places plus the others, up to a ten. */
  static int checkDigit(String upc) {
    int sum = 0;
    for (int i = 0; i < upc.length(); i++) {
      int digit = upc.charAt(i) - '0';
      sum += i % 2 == 0 ? digit * 3 : digit;
    }
    return (10 - sum % 10) % 10;
  }

  private static JsonObject read(String path) {
    try (Reader reader = Files.newBufferedReader(Path.of(path), StandardCharsets.UTF_8)) {
      return JsonParser.parseReader(reader).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException("product scanner seed " + path, e);
    }
  }

  /** The card part's seed, read into the state's parts on first use by the card part. */
  private static JsonObject card(BackendState state) {
    synchronized (state) {
      return state.parts.has("ucard") || Files.exists(Path.of(CARD_SEED)) ? UCardEndpoints.seed(state) : null;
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

  private static JsonObject details(BackendState state, JsonObject product) {
    String upc = product.get("upc").getAsString();
    JsonObject card = card(state);
    JsonArray purses = new JsonArray();
    for (JsonElement e : product.getAsJsonArray("purses")) {
      String type = e.getAsString();
      if (card != null && funded(card, type)) {
        JsonObject purse = new JsonObject();
        purse.addProperty("purseType", type);
        purse.addProperty("availableAmount", available(card, type));
        purses.add(purse);
      }
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("upc", upc);
    answer.addProperty("checkDigit", checkDigit(upc));
    answer.add("purses", purses);
    return answer;
  }

  /** Whether the member's card holds a purse of [type]. */
  private static boolean funded(JsonObject card, String type) {
    for (JsonElement e : card.getAsJsonArray("purses")) {
      if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
        return true;
      }
    }
    return false;
  }

  /** What is left on a purse: the ledger's credits on it less its debits. */
  private static BigDecimal available(JsonObject card, String type) {
    BigDecimal total = BigDecimal.ZERO;
    for (JsonElement e : card.getAsJsonArray("transactions")) {
      JsonObject transaction = e.getAsJsonObject();
      boolean credit = transaction.get("indicator").getAsString().equalsIgnoreCase("Credit");
      for (JsonElement item : transaction.getAsJsonArray("items")) {
        JsonObject line = item.getAsJsonObject();
        if (line.get("purseType").getAsString().equals(type)) {
          BigDecimal amount = line.get("amount").getAsBigDecimal();
          total = credit ? total.add(amount) : total.subtract(amount);
        }
      }
    }
    return total;
  }
}
