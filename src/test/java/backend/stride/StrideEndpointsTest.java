package backend.stride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import backend.RewardsBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The step program's stand-in over HTTP, as the app's stride service calls it: joining opens the
 * membership at the chosen level, the month's days carry the tracker's steps against the level's
 * goal, a level change waits for next month and can be cancelled, and the requests ask for the
 * session token.
 */
public class StrideEndpointsTest {
  private static final String DASH = "services/rewards/dash/v1/activity/dash-steps";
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

  private JsonObject ok(String method, String path, String body) throws Exception {
    HttpResponse<String> response = call(method, path, body, true);
    assertEquals(response.body(), 200, response.statusCode());
    return JsonParser.parseString(response.body()).getAsJsonObject();
  }

  private JsonObject status() throws Exception {
    String today = LocalDate.now().toString();
    return ok("GET", DASH + "/status?startDate=" + today + "&endDate=" + today, null);
  }

  @Test
  public void joiningOpensTheMembershipAtTheChosenLevel() throws Exception {
    assertEquals(401, call("GET", DASH, null, false).statusCode());
    assertEquals(404, call("GET", DASH + "/membership", null, true).statusCode());
    assertEquals(404, call("GET", DASH + "/status?startDate=2026-01-01&endDate=2026-01-02", null, true).statusCode());
    assertEquals(400, call("POST", DASH + "/join", "{\"levelName\":\"NOPE\"}", true).statusCode());

    String membershipId = ok("POST", DASH + "/join", "{\"levelName\":\"MODERATE\"}").get("membershipId").getAsString();
    JsonObject membership = ok("GET", DASH + "/membership", null);
    assertEquals(membershipId, membership.get("id").getAsString());
    assertEquals("MODERATE", membership.getAsJsonObject("level").get("levelName").getAsString());
    assertEquals(LocalDate.now().toString(), membership.get("startDate").getAsString());
    assertEquals(409, call("POST", DASH + "/join", "{\"levelName\":\"LIGHT\"}", true).statusCode());

    JsonObject mapping = ok("GET", "services/rewards/incentives/v1/mappings/programActivity/act-stride", null);
    assertEquals("dash-steps", mapping.get("dashProgramId").getAsString());
    assertEquals(3, ok("GET", DASH, null).getAsJsonArray("levels").size());
  }

  @Test
  public void theMonthListsEveryDayWithItsStepsAgainstTheGoal() throws Exception {
    ok("POST", DASH + "/join", "{\"levelName\":\"MODERATE\"}");
    JsonObject checkIn = ok("POST", DASH + "/checkin?channel=mobile", "{\"day\":\"" + LocalDate.now() + "\"}");
    // today's steps of the seed's tracker history
    assertEquals(6400.0, checkIn.get("currentDayTotal").getAsDouble(), 0.0);
    assertEquals(0, checkIn.getAsJsonArray("milestonesCompleted").size());
    assertEquals(400, call("POST", DASH + "/checkin", "{\"day\":\"" + LocalDate.now().plusDays(1) + "\"}", true).statusCode());

    JsonObject status = status();
    assertFalse(status.get("lastSync").isJsonNull());
    JsonArray months = status.getAsJsonArray("months");
    assertEquals(1, months.size());
    JsonObject month = months.get(0).getAsJsonObject();
    assertEquals(LocalDate.now().withDayOfMonth(1).toString(), month.get("monthDate").getAsString());
    JsonArray days = month.getAsJsonArray("days");
    // from the 1st to today, with no gap
    assertEquals(LocalDate.now().getDayOfMonth(), days.size());
    int completions = 0;
    double total = 0;
    for (JsonElement e : days) {
      JsonObject day = e.getAsJsonObject();
      boolean complete = day.get("dayTotal").getAsDouble() >= 7500;
      assertEquals(complete, day.get("isComplete").getAsBoolean());
      completions += complete ? 1 : 0;
      total += day.get("dayTotal").getAsDouble();
    }
    assertEquals(completions, month.get("dailyCompletions").getAsInt());
    assertEquals(total, month.get("monthTotal").getAsDouble(), 0.0);
    assertEquals(completions >= 12 ? 1 : 0, month.get("milestoneCompletions").getAsInt());
    assertEquals(month.get("milestoneCompletions").getAsInt(), status.get("totalMilestoneCompletions").getAsInt());
  }

  @Test
  public void aLevelChangeWaitsForNextMonthAndCanBeCancelled() throws Exception {
    ok("POST", DASH + "/join", "{\"levelName\":\"MODERATE\"}");
    String active = "{\"selectedLevel\":{\"levelName\":\"ACTIVE\",\"levelAmount\":10000,\"levelUnit\":\"steps\","
        + "\"levelPeriod\":\"day\",\"levelCopy\":{\"name\":\"Active\",\"icon\":\"\",\"grayIcon\":\"\"}}}";
    ok("POST", DASH + "/level", active);
    JsonObject status = status();
    assertEquals("MODERATE", status.getAsJsonObject("currentLevel").get("levelName").getAsString());
    assertEquals("ACTIVE", status.getAsJsonObject("upcomingLevel").get("levelName").getAsString());
    assertEquals(LocalDate.now().withDayOfMonth(1).plusMonths(1).toString(), status.get("effectiveDate").getAsString());

    ok("POST", DASH + "/level", active.replace("ACTIVE", "MODERATE"));
    status = status();
    // the backend leaves out empty fields
    assertFalse(status.has("upcomingLevel"));
    assertFalse(status.has("effectiveDate"));
  }
}
