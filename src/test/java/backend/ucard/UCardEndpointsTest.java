package backend.ucard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.RewardsBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The card services' stand-in over HTTP, as the app's services call them: balances are worked out
 * from the card's ledger and add up to the totals, each card lists its own transactions a page at
 * a time, the card services ask for the session token, renew active answers per member.
 */
public class UCardEndpointsTest {
  private static final String CARD = "services/ucard/rest/ucard/";
  private final HttpClient client = HttpClient.newHttpClient();
  private RewardsBackend backend;

  @Before
  public void start() throws Exception {
    backend = new RewardsBackend(RewardsBackend.loadSeed()).start(0);
  }

  @After
  public void stop() {
    backend.stop();
  }

  private HttpResponse<String> call(String method, String path, String body, boolean signedIn) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + path))
        .header("Content-Type", "application/json")
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
    if (signedIn) {
      request.header("Authorization", "Bearer " + backend.state().accessToken);
    }
    return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  private JsonElement get(String path) throws Exception {
    HttpResponse<String> response = call("GET", path, null, true);
    assertEquals(200, response.statusCode());
    return JsonParser.parseString(response.body());
  }

  private static JsonObject purse(JsonArray purses, String type) {
    for (JsonElement e : purses) {
      if (e.getAsJsonObject().get("uCardPurseType").getAsString().equals(type)) {
        return e.getAsJsonObject();
      }
    }
    throw new AssertionError("no purse " + type);
  }

  @Test
  public void balancesComeFromTheLedgerAndAddUpToTheTotals() throws Exception {
    JsonArray v1 = get(CARD + "v1/account/u/current/balance").getAsJsonObject().getAsJsonArray("purses");
    // otc: 150.00 deposited, 23.47 spent, 5.99 returned
    assertEquals(new BigDecimal("150.00"), purse(v1, "otc").get("originalAmount").getAsBigDecimal());
    assertEquals(new BigDecimal("132.52"), purse(v1, "otc").get("availableAmount").getAsBigDecimal());
    // one of the 12 grocery coupons was used
    assertEquals(11, purse(v1, "grocery").getAsJsonObject("groceryDiscountsInfo").get("numDiscounts").getAsInt());

    JsonObject v2 = get(CARD + "v2/account/u/current/balance").getAsJsonObject();
    BigDecimal card = BigDecimal.ZERO;
    BigDecimal rewards = BigDecimal.ZERO;
    for (JsonElement e : v2.getAsJsonArray("purses")) {
      String type = e.getAsJsonObject().get("uCardPurseType").getAsString();
      BigDecimal amount = e.getAsJsonObject().get("availableAmount").getAsBigDecimal();
      if (!type.equals("flex")) {
        card = card.add(amount);
      }
      if (type.equals("renew_rewards") || type.equals("house_calls")) {
        rewards = rewards.add(amount);
      }
    }
    assertEquals(0, card.compareTo(v2.get("totalUCardBalance").getAsBigDecimal()));
    assertEquals(0, rewards.compareTo(v2.get("totalUCardRewardsBalance").getAsBigDecimal()));
    assertEquals(new BigDecimal("295.00"), purse(v2.getAsJsonArray("purses"), "flex").get("availableAmount").getAsBigDecimal());
  }

  @Test
  public void eachCardListsItsOwnTransactionsNewestFirstAPageAtATime() throws Exception {
    JsonObject flex = get(CARD + "v2/account/u/current/card/flex/transactions").getAsJsonObject();
    assertEquals(3, flex.get("totalCount").getAsInt());
    for (JsonElement e : flex.getAsJsonArray("transactions")) {
      for (JsonElement item : e.getAsJsonObject().getAsJsonArray("items")) {
        assertEquals("flex", item.getAsJsonObject().get("uCardPurseType").getAsString());
      }
    }

    JsonObject page = get(CARD + "v2/account/u/current/card/ucard/transactions?limit=2&offset=1").getAsJsonObject();
    assertEquals(5, page.get("totalCount").getAsInt());
    JsonArray transactions = page.getAsJsonArray("transactions");
    assertEquals(2, transactions.size());
    assertEquals(7102, transactions.get(0).getAsJsonObject().get("id").getAsLong());
    assertEquals(7101, transactions.get(1).getAsJsonObject().get("id").getAsLong());
    // 18.25 on healthy food and 4.50 on grocery
    assertEquals(new BigDecimal("22.75"), transactions.get(0).getAsJsonObject().get("transactionTotal").getAsBigDecimal());
  }

  @Test
  public void cardServicesAskForTheSessionTokenAndContentIsPublic() throws Exception {
    assertEquals(401, call("GET", CARD + "v2/account/u/current/balance", null, false).statusCode());
    HttpResponse<String> content = call("GET", "member/ucard/v1/content/ucard", null, false);
    assertEquals(200, content.statusCode());
    assertTrue(content.body().contains("servicesOffers"));
    JsonArray eligible = get(CARD + "v1/eligiblepurses/u/current").getAsJsonArray();
    assertTrue(eligible.contains(JsonParser.parseString("\"otc_food\"")));
  }

  @Test
  public void renewActiveAnswersForTheSignedInMemberOnly() throws Exception {
    String rallyId = backend.state().rallyId;
    HttpResponse<String> member = call("POST", "services/renewActive/v1/eligibility",
        "{\"rallyId\":\"" + rallyId + "\",\"generationMethod\":\"renewActiveUHCMobileApp\"}", true);
    assertEquals("active", JsonParser.parseString(member.body()).getAsJsonObject().get("memberStatus").getAsString());
    HttpResponse<String> other = call("POST", "services/renewActive/v1/eligibility", "{\"rallyId\":\"someone-else\"}", true);
    assertEquals("inactive", JsonParser.parseString(other.body()).getAsJsonObject().get("memberStatus").getAsString());
    assertFalse(call("POST", "services/renewActive/v1/eligibility", "{}", true).statusCode() == 200);
  }
}
