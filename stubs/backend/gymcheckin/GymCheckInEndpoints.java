// Stand-in for the rewards backends' gym check-in service (rewards.network.GymCheckInService), the
// partner reward of the gym program activity and the Places autocomplete web service the Places
// stand-in asks for address suggestions, registered on the backend stand-in (RewardsBackend),
// answered from stubs/backend/gymcheckin/seed.json (gyms with their place and position, the
// addresses Places knows, the member's check-ins):
// - POST gymCheckIn/v1/gyms/search {"coordinates": {"lat", "long", "radiusEnd"}}: the gyms within
//   the radius (8,046.7 m when absent), nearest first, each with its distance and whether the member
//   checked in there in the last 30 days;
// - POST gymCheckIn/v1/gyms/search {"address": {"address", "radiusEnd"}}: the same around a known
//   address (matched by its text, with or without the country), an empty list for an unknown one;
// - POST gymCheckIn/v1/checkIn/engagemobile (GymCheckInCompletionRequest): records the check-in at
//   a known gym (400 otherwise, 409 for a second check-in the same day or a repeated transaction);
//   the program activity counts it, and cannot be repeated again that day;
// - GET rewards/v1/instances/partnerReward/{programActivity}: the reward's display name;
// - GET place/autocomplete/json?input&types&components=country:cc: the known addresses whose text
//   contains the input (case-insensitive), in the Places web service's JSON.
// The requests of the gym service carry the session's bearer token; Places' requests carry none.
// The program activity is published through backend.PartnerPrograms in
// parts.programOverviewActivities of the backend state, the list the program overview answers with;
// PartnerPrograms also answers its partner reward.
package backend.gymcheckin;

import backend.BackendState;
import backend.PartnerPrograms;
import backend.RewardsBackend;
import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class GymCheckInEndpoints {
  private GymCheckInEndpoints() {
  }

  /** Five miles, the radius the app asks for. */
  private static final double DEFAULT_RADIUS_METERS = 8046.7;
  private static final double EARTH_RADIUS_METERS = 6_371_000;
  private static final String SOURCE = "engagemobile";

  public static void register(RewardsBackend backend, BackendState state) {
    JsonObject seed = seed(state);
    JsonObject program = seed.getAsJsonObject("programActivity");
    publishProgramActivity(state, seed);

    backend.route("POST", "gymCheckIn/v1/gyms/search",
        request -> PartnerPrograms.authorized(state, request, () -> search(seed, request)));
    backend.route("POST", "gymCheckIn/v1/checkIn/" + SOURCE,
        request -> PartnerPrograms.authorized(state, request, () -> checkIn(seed, request)));
    PartnerPrograms.routePartnerReward(backend, state, program);
    backend.route("GET", "place/autocomplete/json", request -> {
      synchronized (state) {
        return Reply.ok(autocomplete(seed, request));
      }
    });
  }

  private static Reply search(JsonObject seed, Request request) {
    JsonObject body = request.json().getAsJsonObject();
    double lat;
    double lon;
    JsonObject parameters;
    if (body.has("coordinates")) {
      parameters = body.getAsJsonObject("coordinates");
      lat = parameters.get("lat").getAsDouble();
      lon = parameters.get("long").getAsDouble();
    } else if (body.has("address")) {
      parameters = body.getAsJsonObject("address");
      JsonObject address = knownAddress(seed, parameters.get("address").getAsString());
      if (address == null) {
        return Reply.ok(searchAnswer(new JsonArray(), radius(parameters)));
      }
      lat = address.get("lat").getAsDouble();
      lon = address.get("long").getAsDouble();
    } else {
      return new Reply(400, Map.of("message", "coordinates or address required"));
    }
    double radius = radius(parameters);
    List<JsonObject> found = new ArrayList<>();
    for (JsonElement e : seed.getAsJsonArray("gyms")) {
      JsonObject gym = e.getAsJsonObject();
      double distance = distanceMeters(lat, lon, gym.get("lat").getAsDouble(), gym.get("long").getAsDouble());
      if (distance <= radius) {
        JsonObject location = new JsonObject();
        location.addProperty("distanceInMeters", Math.round(distance));
        location.addProperty("street", gym.get("street").getAsString());
        location.addProperty("city", gym.get("city").getAsString());
        location.addProperty("state", gym.get("state").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("placeId", gym.get("placeId").getAsString());
        result.addProperty("recentlyCheckIn", checkedInRecently(seed, gym.get("placeId").getAsString()));
        result.addProperty("name", gym.get("name").getAsString());
        result.addProperty("category", gym.get("category").getAsString());
        result.add("location", location);
        found.add(result);
      }
    }
    found.sort(Comparator.comparingDouble(r -> r.getAsJsonObject("location").get("distanceInMeters").getAsDouble()));
    JsonArray results = new JsonArray();
    found.forEach(results::add);
    return Reply.ok(searchAnswer(results, radius));
  }

  private static JsonObject searchAnswer(JsonArray results, double radius) {
    JsonObject searchRadius = new JsonObject();
    searchRadius.addProperty("innerRadius", 0.0);
    searchRadius.addProperty("outerRadius", radius);
    JsonObject answer = new JsonObject();
    answer.add("locations", results);
    answer.add("searchRadius", searchRadius);
    return answer;
  }

  private static Reply checkIn(JsonObject seed, Request request) {
    JsonObject body = request.json().getAsJsonObject();
    if (!SOURCE.equals(string(body, "source")) || !"Completed".equals(string(body, "verb"))) {
      return new Reply(400, Map.of("message", "source must be " + SOURCE + " and verb Completed"));
    }
    String transactionId = string(body, "transactionId");
    JsonObject geolocation = body.getAsJsonObject("geolocation");
    String placeId = geolocation == null ? null : string(geolocation, "placeId");
    JsonObject gym = gym(seed, placeId);
    if (gym == null || transactionId == null || transactionId.isEmpty()) {
      return new Reply(400, Map.of("message", "a known gym and a transaction id are required"));
    }
    LocalDate today = LocalDate.now();
    for (JsonElement e : seed.getAsJsonArray("checkIns")) {
      JsonObject earlier = e.getAsJsonObject();
      if (earlier.get("transactionId").getAsString().equals(transactionId)) {
        return new Reply(409, Map.of("message", "check-in already recorded"));
      }
      if (LocalDate.parse(earlier.get("date").getAsString()).equals(today)) {
        return new Reply(409, Map.of("message", "already checked in today"));
      }
    }
    JsonObject checkIn = new JsonObject();
    checkIn.addProperty("placeId", placeId);
    checkIn.addProperty("placeName", string(geolocation, "place"));
    checkIn.addProperty("date", today.toString());
    checkIn.addProperty("activityDate", string(body, "activityDate"));
    checkIn.addProperty("transactionId", transactionId);
    seed.getAsJsonArray("checkIns").add(checkIn);
    updateProgramActivity(seed);
    return Reply.status(204);
  }

  private static JsonObject autocomplete(JsonObject seed, Request request) {
    String input = request.query.getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
    String components = request.query.get("components");
    String country = components != null && components.startsWith("country:") ? components.substring(8) : null;
    JsonArray predictions = new JsonArray();
    if (!input.isEmpty()) {
      for (JsonElement e : seed.getAsJsonArray("addresses")) {
        JsonObject address = e.getAsJsonObject();
        if (country != null && !country.equalsIgnoreCase(address.get("country").getAsString())) {
          continue;
        }
        String main = address.get("main").getAsString();
        String secondary = address.get("secondary").getAsString();
        String full = main + ", " + secondary;
        int at = full.toLowerCase(Locale.ROOT).indexOf(input);
        if (at < 0) {
          continue;
        }
        JsonObject prediction = new JsonObject();
        prediction.addProperty("description", full);
        prediction.add("matched_substrings", match(at, input.length()));
        JsonObject formatting = new JsonObject();
        formatting.addProperty("main_text", main);
        formatting.add("main_text_matched_substrings",
            at < main.length() ? match(at, Math.min(input.length(), main.length() - at)) : new JsonArray());
        formatting.addProperty("secondary_text", secondary);
        int secondaryStart = main.length() + 2;
        formatting.add("secondary_text_matched_substrings",
            at >= secondaryStart ? match(at - secondaryStart, input.length()) : new JsonArray());
        prediction.add("structured_formatting", formatting);
        predictions.add(prediction);
      }
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
    answer.add("predictions", predictions);
    return answer;
  }

  private static JsonArray match(int offset, int length) {
    JsonObject match = new JsonObject();
    match.addProperty("offset", offset);
    match.addProperty("length", length);
    JsonArray matches = new JsonArray();
    matches.add(match);
    return matches;
  }

  /** A known address whose text (main and secondary, the country suffix optional) is [text]. */
  private static JsonObject knownAddress(JsonObject seed, String text) {
    String wanted = text.trim().toLowerCase(Locale.ROOT);
    for (JsonElement e : seed.getAsJsonArray("addresses")) {
      JsonObject address = e.getAsJsonObject();
      String full = (address.get("main").getAsString() + ", " + address.get("secondary").getAsString()).toLowerCase(Locale.ROOT);
      if (full.equals(wanted) || full.startsWith(wanted + ",") || full.replace(", usa", "").equals(wanted)) {
        return address;
      }
    }
    return null;
  }

  private static JsonObject gym(JsonObject seed, String placeId) {
    for (JsonElement e : seed.getAsJsonArray("gyms")) {
      if (e.getAsJsonObject().get("placeId").getAsString().equals(placeId)) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }

  private static boolean checkedInRecently(JsonObject seed, String placeId) {
    LocalDate since = LocalDate.now().minusDays(30);
    for (JsonElement e : seed.getAsJsonArray("checkIns")) {
      JsonObject checkIn = e.getAsJsonObject();
      if (checkIn.get("placeId").getAsString().equals(placeId)
          && !LocalDate.parse(checkIn.get("date").getAsString()).isBefore(since)) {
        return true;
      }
    }
    return false;
  }

  private static double radius(JsonObject parameters) {
    JsonElement radius = parameters.get("radiusEnd");
    return radius == null || radius.isJsonNull() ? DEFAULT_RADIUS_METERS : radius.getAsDouble();
  }

  /** Great-circle distance between two points, in meters. */
  private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
  }

  private static String string(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  /**
   * Publishes the gym program activity (see PartnerPrograms), with its coins and its captcha
   * attestation, keeps it in the seed and counts the seed's check-ins.
   */
  private static void publishProgramActivity(BackendState state, JsonObject seed) {
    JsonObject program = seed.getAsJsonObject("programActivity");
    JsonObject activity = PartnerPrograms.publish(state, program, "Check in", "GymCheckIn");
    activity.addProperty("coinYieldReward", program.get("coinYieldReward").getAsString());
    JsonObject attest = new JsonObject();
    attest.addProperty("attestType", "CAPTCHA");
    attest.addProperty("buttonLabel", program.get("submissionLabel").getAsString());
    attest.addProperty("submissionLabel", program.get("submissionLabel").getAsString());
    attest.addProperty("confirmRequired", true);
    attest.addProperty("confirmText", program.get("confirmText").getAsString());
    activity.getAsJsonObject("activityInfo").add("attest", attest);
    seed.add("publishedActivity", activity);
    updateProgramActivity(seed);
  }

  /**
   * The check-ins are the activity's completions: counted, dated, complete at the repeat count,
   * and not repeatable again on a day with a check-in.
   */
  private static void updateProgramActivity(JsonObject seed) {
    JsonObject program = seed.getAsJsonObject("programActivity");
    JsonObject activity = seed.getAsJsonObject("publishedActivity");
    JsonArray checkIns = seed.getAsJsonArray("checkIns");
    int repeatCount = program.get("repeatCount").getAsInt();
    int count = checkIns.size();
    boolean checkedInToday = false;
    JsonArray dates = new JsonArray();
    for (JsonElement e : checkIns) {
      LocalDate date = LocalDate.parse(e.getAsJsonObject().get("date").getAsString());
      dates.add(date.atStartOfDay().toString());
      checkedInToday |= date.equals(LocalDate.now());
    }
    boolean complete = count >= repeatCount;
    activity.addProperty("status", complete ? "COMPLETE" : "INCOMPLETE");
    if (complete) {
      activity.addProperty("completedDate", LocalDateTime.now().withNano(0).toString());
    }
    JsonObject progress = new JsonObject();
    progress.addProperty("title", "Check-ins");
    progress.addProperty("max", repeatCount);
    progress.addProperty("count", count);
    activity.add("completedData", progress);
    activity.getAsJsonObject("activityInfo").addProperty("canSubRepeatNow", !complete && !checkedInToday);
    JsonObject repeat = activity.getAsJsonObject("repeatInfo");
    repeat.addProperty("completedCount", count);
    repeat.add("allCompletedDates", dates);
    repeat.addProperty("canRepeatNow", !complete && !checkedInToday);
  }

  /** The seed, read once per backend state and kept in its parts. */
  private static JsonObject seed(BackendState state) {
    synchronized (state) {
      if (!state.parts.has("gymCheckIn")) {
        try (Reader reader = Files.newBufferedReader(Path.of("stubs/backend/gymcheckin/seed.json"), StandardCharsets.UTF_8)) {
          state.parts.add("gymCheckIn", JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
          throw new IllegalStateException("gym check-in seed", e);
        }
      }
      return state.parts.getAsJsonObject("gymCheckIn");
    }
  }
}
