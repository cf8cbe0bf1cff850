package backend.rewardfeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.RewardsBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The auctions, sweepstakes, donations and marketplace stand-ins over HTTP, as the app's services
 * call them: a bid below the minimum is refused, a bid raises the current bid, sweepstakes entries
 * add up, donations and redemptions lower the coins.
 */
public class RewardFeaturesEndpointsTest {
  private static final String REWARDS = "services/rewards/";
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
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + REWARDS + path))
        .header("Content-Type", "application/json")
        .header("Authorization", "Bearer " + backend.state().accessToken)
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
    return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  private int coins() {
    return backend.state().profile.get("coins").getAsInt();
  }

  private JsonObject auction(String id) throws Exception {
    for (JsonElement e : JsonParser.parseString(call("GET", "auctions/v1", null).body()).getAsJsonArray()) {
      if (e.getAsJsonObject().getAsJsonObject("details").get("id").getAsString().equals(id)) {
        return e.getAsJsonObject();
      }
    }
    throw new AssertionError("no auction " + id);
  }

  @Test
  public void aBidBelowCurrentPlusIncrementIsRefused() throws Exception {
    // auction-1: current bid 650, increment 50
    assertEquals(700, auction("auction-1").get("nextBid").getAsInt());
    HttpResponse<String> refused = call("POST", "auctions/v1/auction-1/bid", "{\"bid\":690}");
    assertEquals(400, refused.statusCode());
    assertTrue(refused.body().contains("700"));
    assertEquals(650, auction("auction-1").get("currentBid").getAsInt());
  }

  @Test
  public void aBidRaisesTheCurrentBid() throws Exception {
    assertEquals(204, call("POST", "auctions/v1/auction-1/bid", "{\"bid\":700}").statusCode());
    JsonObject after = auction("auction-1");
    assertEquals(700, after.get("currentBid").getAsInt());
    assertEquals(750, after.get("nextBid").getAsInt());
    assertEquals(5, after.get("totalBids").getAsInt());
    assertTrue(after.get("isUserWinning").getAsBoolean());
    // nobody bid on auction-2 yet: the starting bid is the minimum
    assertEquals(400, call("POST", "auctions/v1/auction-2/bid", "{\"bid\":299}").statusCode());
    assertEquals(204, call("POST", "auctions/v1/auction-2/bid", "{\"bid\":300}").statusCode());
  }

  @Test
  public void aWonAuctionIsClaimedOnce() throws Exception {
    JsonArray won = JsonParser.parseString(call("GET", "rewards/v1/activities/auctions", null).body()).getAsJsonArray();
    assertEquals(1, won.size());
    String claim = "{\"activityId\":\"auction-3\",\"firstName\":\"Ada\"}";
    assertEquals(200, call("POST", "auctions/v1/auction-3/claim", claim).statusCode());
    assertEquals(1200 - 180, coins());
    assertEquals(400, call("POST", "auctions/v1/auction-3/claim", claim).statusCode());
  }

  @Test
  public void sweepstakesEntriesAreCountedAndLowerTheCoins() throws Exception {
    String body = "{\"instanceId\":\"sweeps-1\",\"numEntries\":2}";
    JsonObject first = JsonParser.parseString(call("POST", "rewards/v1/transaction/sweeps-1/enterSweepstakes", body).body()).getAsJsonObject();
    assertTrue(first.get("success").getAsBoolean());
    JsonObject second = JsonParser.parseString(call("POST", "rewards/v1/transaction/sweeps-1/enterSweepstakes", body).body()).getAsJsonObject();
    assertTrue(second.get("success").getAsBoolean());
    assertEquals(1200 - 4 * 25, coins());
    JsonArray entered = JsonParser.parseString(call("GET", "rewards/v1/activities/sweepstakes", null).body()).getAsJsonArray();
    assertEquals(1, entered.size());
    assertEquals(4, entered.get(0).getAsJsonObject().get("numEntries").getAsInt());
    // more entries than the coins pay for: refused, coins kept
    JsonObject tooMany = JsonParser.parseString(call("POST", "rewards/v1/transaction/sweeps-1/enterSweepstakes",
        "{\"instanceId\":\"sweeps-1\",\"numEntries\":46}").body()).getAsJsonObject();
    assertFalse(tooMany.get("success").getAsBoolean());
    assertEquals(1100, coins());
  }

  @Test
  public void donatingLowersTheCoinsAndAddsToTheCharity() throws Exception {
    String path = "donations/v1/donationPeriods/period-12/charities/charity-1";
    assertEquals(204, call("POST", path, "{\"amount\":200}").statusCode());
    assertEquals(1000, coins());
    JsonObject details = JsonParser.parseString(call("GET", path, null).body()).getAsJsonObject();
    assertEquals(42200, details.getAsJsonObject("overview").get("currentCoinDonationTotal").getAsInt());
    assertEquals(200, details.get("totalUserContribution").getAsInt());
    assertEquals(412, call("POST", path, "{\"amount\":5000}").statusCode());
    assertEquals(1000, coins());
  }

  @Test
  public void redeemingAnOfferReturnsItsCodeAndLowersTheCoins() throws Exception {
    JsonObject answer = JsonParser.parseString(call("POST", "rewards/v1/marketplace/offer-2/exchange",
        "{\"numberOfExchanges\":1}").body()).getAsJsonObject();
    assertEquals(1200 - 150, coins());
    JsonObject offer = null;
    for (JsonElement e : answer.getAsJsonObject("itemsWithCount").getAsJsonArray("availableItems")) {
      if (e.getAsJsonObject().get("id").getAsString().equals("offer-2")) {
        offer = e.getAsJsonObject();
      }
    }
    assertEquals(0, offer.get("numberOfExchangesLeftForUser").getAsInt());
    String code = offer.getAsJsonArray("redemptionHistory").get(0).getAsJsonObject()
        .getAsJsonArray("discountCodesAndUrls").get(0).getAsJsonObject().get("code").getAsString();
    assertEquals("OFFER-2-1-1", code);
    // per-member limit reached
    assertEquals(400, call("POST", "rewards/v1/marketplace/offer-2/exchange", "{\"numberOfExchanges\":1}").statusCode());
    assertEquals(1, JsonParser.parseString(call("GET", "rewards/v1/marketplace/instances/history", null).body()).getAsJsonArray().size());
  }
}
