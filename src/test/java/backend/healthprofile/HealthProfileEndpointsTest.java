package backend.healthprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import backend.RewardsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The health profile and survey stand-in over HTTP, as the app's services call it: a survey runs
 * page by page, go back undoes, numbers outside a page's range are refused, a recommendation can be
 * snoozed and the profile follows the finished survey.
 */
public class HealthProfileEndpointsTest {
  private static final String SURVEY = "services/survey/rest/";
  private static final String PROFILE = "services/healthprofile/";
  private final HttpClient client = HttpClient.newHttpClient();
  private RewardsBackend backend;
  private String base;

  @Before
  public void start() throws Exception {
    backend = new RewardsBackend(RewardsBackend.loadSeed()).start(0);
    base = backend.baseUrl();
  }

  @After
  public void stop() {
    backend.stop();
  }

  private HttpResponse<String> call(String method, String path, String body) throws Exception {
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path))
        .header("Content-Type", "application/json")
        .header("Authorization", "Bearer " + backend.state().accessToken)
        .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
    return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
  }

  private static JsonObject json(HttpResponse<String> response) {
    return JsonParser.parseString(response.body()).getAsJsonObject();
  }

  private static String questionId(JsonObject question) {
    return question.getAsJsonObject("definition").get("questionId").getAsString();
  }

  private JsonObject respond(String instanceId, String questionId, String answer, int expected) throws Exception {
    HttpResponse<String> response = call("POST", SURVEY + "surveys/responses",
        "{\"instanceId\":\"" + instanceId + "\",\"questionId\":\"" + questionId + "\",\"date\":1,\"answer\":" + answer + ",\"locale\":\"en-US\"}");
    assertEquals(response.body(), expected, response.statusCode());
    return expected == 200 || expected == 400 ? json(response) : null;
  }

  private String begin() throws Exception {
    JsonObject meta = json(call("POST", SURVEY + "surveys/current/nonHRA/retake?surveyId=healthSurvey&force=true&locale=en-US", null));
    assertEquals("welcome", questionId(meta.getAsJsonObject("currentQuestion")));
    return meta.get("instanceId").getAsString();
  }

  @Test
  public void answeringAPageMovesToTheNextAndGoBackUndoesIt() throws Exception {
    String id = begin();
    JsonObject next = respond(id, "welcome", "{\"kind\":\"interstitialAnswer\"}", 200);
    assertEquals("sleepHours", questionId(next));
    next = respond(id, "sleepHours", "{\"kind\":\"selectAnswer\",\"answerIds\":[\"sleep6to8\"]}", 200);
    assertEquals("activities", questionId(next));
    assertTrue(next.get("hasPreviousQuestion").getAsBoolean());

    JsonObject back = json(call("POST", SURVEY + "surveys/" + id + "/responses/undo?questionId=activities", null));
    assertEquals("sleepHours", questionId(back));
  }

  @Test
  public void aNumberOutsideThePageRangeIsRefusedWithItsMessage() throws Exception {
    String id = begin();
    respond(id, "welcome", "{\"kind\":\"interstitialAnswer\"}", 200);
    respond(id, "sleepHours", "{\"kind\":\"selectAnswer\",\"answerIds\":[\"sleepUnder6\"]}", 200);
    respond(id, "activities", "{\"kind\":\"selectAnswer\",\"answerIds\":[\"walk\",\"run\"]}", 200);
    JsonObject refused = respond(id, "bloodPressure",
        "{\"kind\":\"inputAnswer\",\"answers\":{\"systolic\":\"300\",\"diastolic\":\"80\"}}", 400);
    assertEquals("Systolic must be between 70 and 250", refused.get("message").getAsString());
    // the page is still the current one and takes an answer in range; the survey then ends
    respond(id, "bloodPressure", "{\"kind\":\"inputAnswer\",\"answers\":{\"systolic\":\"118\",\"diastolic\":\"76\"}}", 204);

    JsonObject profile = json(call("GET", PROFILE + "healthprofile/v3?userFacts=true", null));
    JsonObject pressure = profile.getAsJsonArray("biometric").get(0).getAsJsonObject();
    assertEquals(118.0, pressure.getAsJsonArray("acuities").get(0).getAsJsonObject().get("value").getAsDouble(), 0);
    // sleep 0.2, exercise 0.5, nutrition 0.9, stress 0.3: mean 0.475
    assertEquals(475.0, profile.getAsJsonObject("userFacts").getAsJsonObject("healthScore").get("value").getAsDouble(), 0);
    assertEquals("completedSurvey", json(call("GET", SURVEY + "surveys/current/status", null)).get("surveyStatus").getAsString());
  }

  @Test
  public void healthProfileShowsTheScoreAndAgeFromTheState() throws Exception {
    JsonObject profile = json(call("GET", PROFILE + "healthprofile/v3?userFacts=true", null));
    // sleep 0.5, exercise 0.7, nutrition 0.9, stress 0.3: mean 0.6
    assertEquals(600.0, profile.getAsJsonObject("userFacts").getAsJsonObject("healthScore").get("value").getAsDouble(), 0);
    assertEquals(42, profile.get("rallyAge").getAsInt());
    assertEquals(backend.state().rallyId, profile.get("rallyId").getAsString());
    assertEquals("Asthma", profile.getAsJsonArray("conditions").get(0).getAsJsonObject().get("title").getAsString());
  }

  @Test
  public void aSnoozedRecommendationCarriesItsReason() throws Exception {
    HttpResponse<String> snoozed = call("POST", PROFILE + "healthprofile/v1/recommendations/snooze",
        "{\"rallyId\":\"rally-1\",\"recId\":\"rec-sleep-2\",\"suppressionReason\":\"Not now\"}");
    assertEquals(200, snoozed.statusCode());
    JsonObject sleep = json(call("GET", PROFILE + "healthprofile/v1/recommendations?partner=p&category=sleep&locale=en-US", null))
        .getAsJsonObject("sleep");
    JsonObject item = sleep.getAsJsonArray("items").get(1).getAsJsonObject();
    assertEquals("Not now", item.getAsJsonObject("suppressionInfo").get("suppressionReason").getAsString());
    assertFalse(sleep.getAsJsonArray("items").get(0).getAsJsonObject().has("suppressionInfo"));

    assertEquals(404, call("POST", PROFILE + "healthprofile/v1/recommendations/snooze",
        "{\"recId\":\"nope\",\"suppressionReason\":\"x\"}").statusCode());
    assertFalse(json(call("GET", PROFILE + "healthprofile/v1/recommendations?category=fitness", null)).has("sleep"));
    // without the session's token nothing is answered
    HttpResponse<String> anonymous = client.send(HttpRequest.newBuilder(URI.create(base + PROFILE + "healthprofile/v3")).build(),
        HttpResponse.BodyHandlers.ofString());
    assertEquals(401, anonymous.statusCode());
  }
}
