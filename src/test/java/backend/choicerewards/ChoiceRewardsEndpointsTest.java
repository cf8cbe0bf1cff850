package backend.choicerewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.RewardsBackend;
import com.google.gson.JsonArray;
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
 * The choice rewards stand-in over HTTP, as ChoiceRewardsService calls it: the catalogue and the
 * election, a checkout that lowers the wellness bucks and shows up in the history, and the
 * checkouts it refuses.
 */
public class ChoiceRewardsEndpointsTest {
  private static final String SERVICES = "services/";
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

  private HttpResponse<String> call(String method, String path, String body) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + SERVICES + path))
        .header("Content-Type", "application/json")
        .header("Authorization", "Bearer " + backend.state().accessToken)
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
    return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  private BigDecimal balance() {
    return ChoiceRewardsEndpoints.balance(backend.state());
  }

  private JsonArray history() throws Exception {
    HttpResponse<String> response = call("POST", "gateway/api/graphql", "{\"query\":\"{userHistory}\"}");
    assertEquals(200, response.statusCode());
    return JsonParser.parseString(response.body()).getAsJsonObject()
        .getAsJsonObject("data").getAsJsonArray("userHistory");
  }

  @Test
  public void catalogueAndElection() throws Exception {
    JsonObject config = JsonParser.parseString(call("GET", "choicerewards/choicerewards", null).body()).getAsJsonObject();
    assertEquals(3, config.getAsJsonArray("rewardTypes").size());
    assertEquals(200, call("GET", "choicerewards/config", null).statusCode());
    assertEquals(200, call("POST", "choicerewards/users", "{\"electedRewardType\":\"HSA\"}").statusCode());
    JsonObject election = JsonParser.parseString(call("GET", "choicerewards/users", null).body()).getAsJsonObject();
    assertEquals("HSA", election.get("electedRewardType").getAsString());
    assertEquals(400, call("POST", "choicerewards/users", "{\"electedRewardType\":\"Cruise\"}").statusCode());
  }

  @Test
  public void checkoutLowersTheBalanceAndIsInTheHistory() throws Exception {
    BigDecimal before = balance();
    int entries = history().size();
    HttpResponse<String> response = call("POST", "incentives/v1/wellnessbuck/transaction",
        "{\"isChoiceRewardsDefaultOption\":false,\"rewards\":["
            + "{\"amount\":{\"amount\":25,\"currency\":\"USD\"},\"fulfillmentType\":\"HSA\"},"
            + "{\"amount\":{\"amount\":10,\"currency\":\"USD\"},\"fulfillmentType\":\"GiftCard\","
            + "\"giftcardData\":{\"orders\":[{\"brandId\":\"brand-coffee\",\"isPhysical\":false,\"amount\":10}]}}]}");
    assertEquals(204, response.statusCode());
    assertEquals(0, before.subtract(new BigDecimal(35)).compareTo(balance()));
    JsonArray history = history();
    assertEquals(entries + 2, history.size());
    JsonObject giftCard = history.get(0).getAsJsonObject();
    assertEquals("GiftCard", giftCard.get("fulfillmentType").getAsString());
    assertEquals("Corner Coffee", giftCard.getAsJsonObject("fulfillmentDetails").get("brandDisplayName").getAsString());
    assertFalse(giftCard.get("isCredit").getAsBoolean());
    assertEquals("HSA", history.get(1).getAsJsonObject().get("fulfillmentType").getAsString());
  }

  @Test
  public void refusedCheckoutsKeepTheBalance() throws Exception {
    BigDecimal before = balance();
    assertEquals(400, call("POST", "incentives/v1/wellnessbuck/transaction", "{\"rewards\":[]}").statusCode());
    assertEquals(400, call("POST", "incentives/v1/wellnessbuck/transaction",
        "{\"rewards\":[{\"amount\":{\"amount\":1,\"currency\":\"USD\"},\"fulfillmentType\":\"HSA\"}]}").statusCode());
    assertEquals(400, call("POST", "incentives/v1/wellnessbuck/transaction",
        "{\"rewards\":[{\"amount\":{\"amount\":20,\"currency\":\"USD\"},\"fulfillmentType\":\"GiftCard\","
            + "\"giftcardData\":{\"orders\":[{\"brandId\":\"brand-coffee\",\"amount\":10}]}}]}").statusCode());
    String tooMuch = "{\"rewards\":[{\"amount\":{\"amount\":" + before.add(BigDecimal.ONE)
        + ",\"currency\":\"USD\"},\"fulfillmentType\":\"GiftCard\",\"giftcardData\":{\"orders\":"
        + "[{\"brandId\":\"brand-coffee\",\"amount\":" + before.add(BigDecimal.ONE) + "}]}}]}";
    assertEquals(412, call("POST", "incentives/v1/wellnessbuck/transaction", tooMuch).statusCode());
    assertEquals(0, before.compareTo(balance()));
    assertTrue(JsonParser.parseString(call("POST", "gateway/api/graphql", "{\"query\":\"{other}\"}").body())
        .getAsJsonObject().has("errors"));
  }
}
