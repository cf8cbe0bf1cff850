package backend.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.RewardsBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The devices stand-in mounted on the rewards backend, as the devices service calls it: a data
 * type's source must be a linked partner, unlinking drops the partner's settings, a sync of an
 * unlinked partner is a failed dependency, and sign-in links the partner.
 */
public class DevicesEndpointsTest {
  private static final String DEVICES = "services/devices/v2/";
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

  private HttpResponse<String> call(String method, String path) throws Exception {
    HttpRequest request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + DEVICES + path))
        .method(method, HttpRequest.BodyPublishers.noBody()).build();
    return client.send(request, HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void aDataTypeSourceMustBeALinkedPartner() throws Exception {
    assertEquals(424, call("PUT", "userSettings/datatypes/heartrate/garmin").statusCode());
    assertEquals(200, call("PUT", "userSettings/datatypes/heartrate/fitbit").statusCode());
    assertTrue(call("GET", "userSettings").body().contains("{\"dataType\":\"heartrate\",\"partner\":\"fitbit\"}"));
  }

  @Test
  public void unlinkingDropsThePartnerAndItsSettings() throws Exception {
    assertEquals(200, call("PUT", "unlink/fitbit").statusCode());
    assertEquals("[]", call("GET", "linkedCredentials").body());
    assertTrue(!call("GET", "userSettings").body().contains("fitbit"));
    assertEquals(424, call("POST", "devicedata/sync?partner=fitbit").statusCode());
  }

  @Test
  public void signInLinksThePartner() throws Exception {
    String page = JsonParser.parseString(call("GET", "oauthRedirectUrl/garmin?configId=rewards-config"
        + "&successUrl=x-rally%3A%2F%2Ftracker%2Fsetup%2Fsuccess&failureUrl=x-rally%3A%2F%2Ftracker%2Fsetup%2Ferror").body())
        .getAsJsonObject().get("url").getAsString();
    assertTrue(page, page.contains("/devices/v2/oauth/garmin?"));
    HttpResponse<String> back = client.send(HttpRequest.newBuilder(URI.create(page)).GET().build(),
        HttpResponse.BodyHandlers.ofString());
    assertEquals("x-rally://tracker/setup/success",
        JsonParser.parseString(back.body()).getAsJsonObject().get("redirect").getAsString());
    JsonArray linked = JsonParser.parseString(call("GET", "linkedCredentials").body()).getAsJsonArray();
    assertEquals(2, linked.size());
  }
}
