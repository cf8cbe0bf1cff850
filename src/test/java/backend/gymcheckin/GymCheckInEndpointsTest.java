package backend.gymcheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.RewardsBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The gym check-in stand-in over HTTP, as the app's gym service and the Places stand-in call it:
 * gyms are found around a position or a known address, nearest first; a check-in at a known gym is
 * recorded once a day and counted by the program activity; address suggestions match the input.
 */
public class GymCheckInEndpointsTest {
  private static final String GYM = "services/rewards/gymCheckIn/v1/";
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

  private JsonArray search(String body) throws Exception {
    HttpResponse<String> response = call("POST", GYM + "gyms/search", body, true);
    assertEquals(200, response.statusCode());
    return JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonArray("locations");
  }

  private static String checkIn(String placeId, String transactionId) {
    return "{\"source\":\"engagemobile\",\"verb\":\"Completed\",\"object\":{\"productEvent1\":\"check-in\"},"
        + "\"geolocation\":{\"place\":\"A gym\",\"placeId\":\"" + placeId + "\",\"placeType\":\"gym\"},"
        + "\"activityDate\":\"2026-12-16T07:00:00Z\",\"transactionId\":\"" + transactionId + "\"}";
  }

  private JsonObject gymActivity() {
    for (JsonElement e : backend.state().parts.getAsJsonArray("programOverviewActivities")) {
      if (e.getAsJsonObject().get("id").getAsString().equals("act-gym")) {
        return e.getAsJsonObject();
      }
    }
    throw new AssertionError("no gym activity");
  }

  @Test
  public void gymsAreFoundAroundAPositionOrAKnownAddressNearestFirst() throws Exception {
    assertEquals(401, call("POST", GYM + "gyms/search", "{\"coordinates\":{\"lat\":39.8,\"long\":-89.645}}", false).statusCode());
    JsonArray near = search("{\"coordinates\":{\"lat\":39.8,\"long\":-89.645,\"radiusEnd\":8046.7}}");
    assertEquals(3, near.size());
    double last = -1;
    for (JsonElement e : near) {
      double distance = e.getAsJsonObject().getAsJsonObject("location").get("distanceInMeters").getAsDouble();
      assertTrue(distance >= last && distance <= 8046.7);
      last = distance;
    }
    assertEquals("gym-riverside", near.get(0).getAsJsonObject().get("placeId").getAsString());
    // the app drops the country from the suggestion's text
    assertEquals(near, search("{\"address\":{\"address\":\"100 Main St, Springfield, IL\",\"radiusEnd\":8046.7}}"));
    assertEquals(0, search("{\"address\":{\"address\":\"1 Nowhere Rd\"}}").size());
  }

  @Test
  public void aCheckInIsRecordedOnceADayAndCountedByTheActivity() throws Exception {
    assertTrue(gymActivity().getAsJsonObject("activityInfo").get("canSubRepeatNow").getAsBoolean());
    assertEquals(400, call("POST", GYM + "checkIn/engagemobile", checkIn("gym-unknown", "t0"), true).statusCode());
    assertEquals(204, call("POST", GYM + "checkIn/engagemobile", checkIn("gym-oak", "t1"), true).statusCode());
    assertEquals(409, call("POST", GYM + "checkIn/engagemobile", checkIn("gym-oak", "t2"), true).statusCode());

    JsonObject activity = gymActivity();
    assertEquals(1, activity.getAsJsonObject("completedData").get("count").getAsInt());
    assertEquals(1, activity.getAsJsonObject("repeatInfo").get("completedCount").getAsInt());
    assertFalse(activity.getAsJsonObject("activityInfo").get("canSubRepeatNow").getAsBoolean());
    assertEquals("INCOMPLETE", activity.get("status").getAsString());

    for (JsonElement e : search("{\"coordinates\":{\"lat\":39.8,\"long\":-89.645}}")) {
      JsonObject gym = e.getAsJsonObject();
      assertEquals(gym.get("placeId").getAsString().equals("gym-oak"), gym.get("recentlyCheckIn").getAsBoolean());
    }
  }

  @Test
  public void addressSuggestionsMatchTheInputInTheCountryAsked() throws Exception {
    String input = URLEncoder.encode("100 main", StandardCharsets.UTF_8);
    HttpResponse<String> response = call("GET", "maps/api/place/autocomplete/json?input=" + input
        + "&types=address&components=" + URLEncoder.encode("country:us", StandardCharsets.UTF_8), null, false);
    assertEquals(200, response.statusCode());
    JsonObject body = JsonParser.parseString(response.body()).getAsJsonObject();
    assertEquals("OK", body.get("status").getAsString());
    JsonArray predictions = body.getAsJsonArray("predictions");
    assertEquals(1, predictions.size());
    assertEquals("100 Main St, Springfield, IL, USA", predictions.get(0).getAsJsonObject().get("description").getAsString());

    response = call("GET", "maps/api/place/autocomplete/json?input=" + input, null, false);
    assertEquals(2, JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonArray("predictions").size());
    response = call("GET", "maps/api/place/autocomplete/json?input=zzz", null, false);
    assertEquals("ZERO_RESULTS", JsonParser.parseString(response.body()).getAsJsonObject().get("status").getAsString());
  }
}
