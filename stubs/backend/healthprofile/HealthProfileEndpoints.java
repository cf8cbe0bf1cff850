// Stand-in for the rewards backend's health profile, recommendation and survey services (the
// healthprofile and minisurvey parts), on loopback. State is in memory, seeded from seed.json (the
// member's lifestyle factors, biometric readings, conditions, recommendations, survey status and the
// mini surveys' pages). Answers are computed from the request and the state:
// - GET .../healthprofile/v3: lifestyle, numbers and conditions from the state; the health score is
//   the factors' mean acuity times 1000, the age estimate the real age moved by that mean, each
//   userFacts category score the acuity of its factor;
// - GET .../healthprofile/v1/recommendations?category=: the category's items, a snoozed item
//   carrying its suppression (reason, time, snooze end); POST .../recommendations/snooze stores the
//   snooze (404 for an unknown recommendation);
// - GET .../productspecificconfig/wellness: the wellness (age estimate) flag;
// - GET .../surveys/current/status and .../experience: the survey status and reset flag;
// - POST .../surveys/current/nonHRA/retake?surveyId=&force=: the open instance of the survey (a new
//   one when none is open or force is true) and its current page;
// - POST .../surveys/responses: stores the answer of the instance's current page and answers the
//   next page; select answers must name the page's choices, numeric answers must be numbers within
//   the choice's min/max (whole when asked), else 400 with a message; after the last page the
//   instance is completed, its answers update the factors and numbers, and the answer is 204;
// - POST .../surveys/{instanceId}/responses/undo: drops the last answer and answers that page again.
// The regular and the UHC paths (users/rally-id/..., v2/users/rally-id/...) are answered alike.
// Mount it with handle(exchange) from a server, or start one with start(port).
package backend.healthprofile;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HealthProfileEndpoints {
  private static final Pattern UNDO = Pattern.compile(".*/surveys/([^/]+)/responses/undo$");
  private static final int SNOOZE_DAYS = 30;

  private final JsonObject seed;
  private final JsonArray lifestyle;
  private final JsonArray biometric;
  private String surveyStatus;
  /** recommendation id -> suppression info (suppressionReason, suppressedAt, snoozeUntil) */
  private final Map<String, JsonObject> snoozes = new LinkedHashMap<>();
  /** instance id -> open or finished survey instance */
  private final Map<String, Instance> instances = new LinkedHashMap<>();
  private int nextInstance = 1;

  private static final class Instance {
    final String id;
    final String surveyId;
    final long created = System.currentTimeMillis();
    /** one answer per answered page, in order; the current page is answers.size() */
    final List<JsonObject> answers = new ArrayList<>();
    boolean completed;

    Instance(String id, String surveyId) {
      this.id = id;
      this.surveyId = surveyId;
    }
  }

  /** Seeded from stubs/backend/healthprofile/seed.json (relative to the project directory). */
  public HealthProfileEndpoints() throws IOException {
    this(Files.newInputStream(Path.of("stubs/backend/healthprofile/seed.json")));
  }

  public HealthProfileEndpoints(InputStream seedStream) {
    seed = JsonParser.parseReader(new InputStreamReader(seedStream, StandardCharsets.UTF_8)).getAsJsonObject();
    lifestyle = seed.getAsJsonArray("lifestyle").deepCopy();
    biometric = seed.getAsJsonArray("biometric").deepCopy();
    surveyStatus = seed.get("surveyStatus").getAsString();
  }

  /** Starts a server of its own on 127.0.0.1 (port 0 picks one); returns its base URL. */
  public synchronized String start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      if (!handle(exchange)) send(exchange, 404, "{}");
    });
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /** Answers a health profile or survey request; false when the path is not one of these. */
  public synchronized boolean handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Matcher undo = UNDO.matcher(path);
    if (path.endsWith("/healthprofile/v3")) {
      send(ex, 200, healthProfile().toString());
    } else if (path.endsWith("/healthprofile/v1/recommendations/snooze")) {
      JsonObject snooze = JsonParser.parseString(body).getAsJsonObject();
      boolean known = snooze(str(snooze, "recId"), str(snooze, "suppressionReason"));
      send(ex, known ? 200 : 404, known ? "{}" : "{\"message\":\"Unknown recommendation\"}");
    } else if (path.endsWith("/healthprofile/v1/recommendations")) {
      send(ex, 200, recommendations(q.get("category")).toString());
    } else if (path.endsWith("/productspecificconfig/wellness")) {
      JsonObject flags = new JsonObject();
      flags.addProperty("enableRallyAge", seed.get("wellnessEnabled").getAsBoolean());
      JsonObject config = new JsonObject();
      config.addProperty("productKey", "wellness");
      config.add("flags", flags);
      config.addProperty("version", 1);
      send(ex, 200, config.toString());
    } else if (path.endsWith("/surveys/current/status")) {
      send(ex, 200, "{\"surveyStatus\":\"" + surveyStatus + "\"}");
    } else if (path.endsWith("/experience")) {
      send(ex, 200, "{\"resetAvailable\":" + seed.get("resetAvailable").getAsBoolean() + "}");
    } else if (path.endsWith("/surveys/current/nonHRA/retake")) {
      String surveyId = q.getOrDefault("surveyId", "healthSurvey");
      if (!seed.getAsJsonObject("surveys").has(surveyId)) {
        send(ex, 404, "{\"message\":\"Unknown survey\"}");
      } else {
        send(ex, 200, retake(surveyId, "true".equals(q.get("force"))).toString());
      }
    } else if (path.endsWith("/surveys/responses")) {
      answer(ex, JsonParser.parseString(body).getAsJsonObject());
    } else if (undo.matches()) {
      Instance instance = instances.get(undo.group(1));
      if (instance == null || instance.answers.isEmpty()) {
        send(ex, 400, "{\"message\":\"No answer to undo\"}");
      } else {
        instance.answers.remove(instance.answers.size() - 1);
        send(ex, 200, question(instance).toString());
      }
    } else {
      return false;
    }
    return true;
  }

  // ---- health profile ----

  private double meanAcuity() {
    double sum = 0;
    int n = 0;
    for (JsonElement e : lifestyle) {
      JsonElement acuity = e.getAsJsonObject().get("acuity");
      if (acuity != null && !acuity.isJsonNull()) {
        sum += acuity.getAsDouble();
        n++;
      }
    }
    return n == 0 ? 0 : sum / n;
  }

  private static String band(double acuity) {
    return acuity >= 0.8 ? "Doing great" : acuity >= 0.4 ? "Doing ok" : "Needs work";
  }

  private JsonObject factorScore(String indicator, String sourceFactName) {
    for (JsonElement e : lifestyle) {
      JsonObject factor = e.getAsJsonObject();
      if (factor.get("indicator").getAsString().equals(indicator)) {
        return score(sourceFactName, factor.get("acuity").getAsDouble());
      }
    }
    return null;
  }

  private static JsonObject score(String name, double value) {
    JsonObject score = new JsonObject();
    score.addProperty("sourceFactName", name);
    score.addProperty("value", value);
    score.addProperty("description", band(value));
    return score;
  }

  /** The profile as the health profile service answers it, computed from the current state. */
  public synchronized JsonObject healthProfile() {
    double mean = meanAcuity();
    int realAge = seed.get("realAge").getAsInt();
    JsonObject profile = new JsonObject();
    profile.addProperty("rallyId", seed.get("rallyId").getAsString());
    profile.addProperty("rallyAge", realAge + (int) Math.round((0.6 - mean) * 10));
    profile.addProperty("realAge", realAge);
    profile.add("lifestyle", lifestyle.deepCopy());
    JsonArray numbers = new JsonArray();
    for (JsonElement e : biometric) {
      JsonObject reading = e.getAsJsonObject().deepCopy();
      reading.addProperty("clipboardText", reading.get("title").getAsString());
      for (JsonElement a : reading.getAsJsonArray("acuities")) {
        JsonObject acuity = a.getAsJsonObject();
        acuity.addProperty("description", "In range");
      }
      numbers.add(reading);
    }
    profile.add("biometric", numbers);
    profile.add("conditions", seed.getAsJsonArray("conditions").deepCopy());
    profile.add("other", new JsonArray());
    JsonObject recommendations = new JsonObject();
    recommendations.addProperty("rallyId", seed.get("rallyId").getAsString());
    profile.add("healthRecommendations", recommendations);
    JsonObject facts = new JsonObject();
    facts.add("healthScore", score("health_score", Math.round(mean * 1000)));
    facts.add("sleepScore", factorScore("sleep", "sleep_category_score"));
    facts.add("exerciseScore", factorScore("exercise", "exercise_category_score"));
    facts.add("dietScore", factorScore("nutrition", "diet_category_score"));
    facts.add("stressScore", factorScore("stress", "stress_category_score"));
    facts.add("stateOfMindScore", factorScore("stress", "state_of_mind_category_score"));
    profile.add("userFacts", facts);
    return profile;
  }

  // ---- recommendations ----

  /** The category's items (every category when none is given); snoozed items carry their snooze. */
  public synchronized JsonObject recommendations(String category) {
    JsonObject result = new JsonObject();
    for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("recommendations").entrySet()) {
      if (category != null && !category.isEmpty() && !entry.getKey().equalsIgnoreCase(category)) continue;
      JsonArray items = new JsonArray();
      for (JsonElement e : entry.getValue().getAsJsonArray()) {
        JsonObject rec = e.getAsJsonObject();
        String id = rec.get("recommendationId").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("rallyId", seed.get("rallyId").getAsString());
        item.addProperty("recommendationId", id);
        JsonObject content = new JsonObject();
        for (String key : new String[] {"headline", "body", "ctaType", "ctaText", "ctaValue"}) {
          if (rec.has(key)) content.add(key, rec.get(key));
        }
        item.add("contentInfo", content);
        item.add("suppressionInfo", snoozes.containsKey(id) ? snoozes.get(id).deepCopy() : JsonNull.INSTANCE);
        item.addProperty("applicable", true);
        item.addProperty("satisfied", false);
        items.add(item);
      }
      JsonObject factor = new JsonObject();
      factor.addProperty("rallyId", seed.get("rallyId").getAsString());
      factor.add("items", items);
      result.add(entry.getKey(), factor);
    }
    return result;
  }

  /** Snoozes a recommendation for SNOOZE_DAYS; false when no category holds it. */
  public synchronized boolean snooze(String recId, String reason) {
    for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("recommendations").entrySet()) {
      for (JsonElement e : entry.getValue().getAsJsonArray()) {
        if (e.getAsJsonObject().get("recommendationId").getAsString().equals(recId)) {
          LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
          JsonObject info = new JsonObject();
          info.addProperty("suppressionReason", reason);
          info.addProperty("suppressedAt", now.toString());
          info.addProperty("snoozeUntil", now.plusDays(SNOOZE_DAYS).toString());
          snoozes.put(recId, info);
          return true;
        }
      }
    }
    return false;
  }

  // ---- mini survey ----

  private JsonObject survey(String surveyId) {
    return seed.getAsJsonObject("surveys").getAsJsonObject(surveyId);
  }

  private JsonObject page(Instance instance) {
    JsonArray pages = survey(instance.surveyId).getAsJsonArray("pages");
    return pages.get(instance.answers.size()).getAsJsonObject();
  }

  private JsonObject retake(String surveyId, boolean force) {
    Instance instance = null;
    for (Instance open : instances.values()) {
      if (open.surveyId.equals(surveyId) && !open.completed) instance = open;
    }
    if (instance == null || force) {
      instance = new Instance("instance-" + nextInstance++, surveyId);
      instances.put(instance.id, instance);
    }
    surveyStatus = "midSurvey";
    JsonObject survey = survey(surveyId);
    JsonObject meta = new JsonObject();
    meta.addProperty("surveyId", surveyId);
    meta.addProperty("instanceId", instance.id);
    meta.addProperty("surveyVersion", survey.get("version").getAsInt());
    JsonArray chapters = new JsonArray();
    for (JsonElement name : survey.getAsJsonArray("chapters")) {
      JsonObject chapter = new JsonObject();
      chapter.add("name", name);
      chapters.add(chapter);
    }
    meta.add("chapters", chapters);
    meta.add("currentQuestion", question(instance));
    JsonObject instanceMeta = new JsonObject();
    instanceMeta.addProperty("surveyInstanceId", instance.id);
    instanceMeta.addProperty("createTS", instance.created);
    instanceMeta.addProperty("status", "inProgress");
    meta.add("instanceMetadata", instanceMeta);
    meta.addProperty("locale", "en-US");
    return meta;
  }

  /** The instance's current page in the question form the survey service answers. */
  private JsonObject question(Instance instance) {
    JsonObject survey = survey(instance.surveyId);
    JsonObject page = page(instance);
    int number = instance.answers.size();
    JsonObject definition = new JsonObject();
    String kind = page.get("kind").getAsString();
    definition.addProperty("kind", kind);
    definition.add("questionId", page.get("questionId"));
    definition.add("text", page.get("text"));
    for (String key : new String[] {"textSecondary", "ctaText", "image", "viewType", "minInputsRequired"}) {
      if (page.has(key)) definition.add(key, page.get(key));
    }
    if (!kind.equals("interstitial")) {
      definition.add("tags", new JsonArray());
      JsonArray choices = new JsonArray();
      for (JsonElement e : page.getAsJsonArray("choices")) {
        JsonObject choice = e.getAsJsonObject().deepCopy();
        choice.remove("acuity");
        choice.remove("fact");
        choice.addProperty("kind", kind.equals("input") ? "inputChoice" : "selectChoice");
        if (!choice.has("exclusiveWith")) choice.add("exclusiveWith", new JsonArray());
        choice.add("tagIds", new JsonArray());
        choice.addProperty("optional", false);
        choices.add(choice);
      }
      definition.add("choices", choices);
      if (kind.equals("select")) definition.addProperty("multiSelect", page.has("multiSelect") && page.get("multiSelect").getAsBoolean());
    }
    JsonObject question = new JsonObject();
    question.add("definition", definition);
    int chapter = page.has("chapter") ? page.get("chapter").getAsInt() : 0;
    question.add("chapterLocalName", survey.getAsJsonArray("chapters").get(chapter));
    question.addProperty("chapterNumber", chapter);
    question.addProperty("pctComplete", (double) number / survey.getAsJsonArray("pages").size());
    question.addProperty("questionNumber", number);
    question.addProperty("hasPreviousQuestion", number > 0);
    JsonObject classification = new JsonObject();
    classification.add("surveyCategory", survey.get("category"));
    classification.add("surveyType", survey.get("type"));
    question.add("surveyClassification", classification);
    return question;
  }

  private void answer(HttpExchange ex, JsonObject response) throws IOException {
    Instance instance = instances.get(str(response, "instanceId"));
    if (instance == null || instance.completed) {
      send(ex, 404, "{\"message\":\"No open survey instance\"}");
      return;
    }
    JsonObject page = page(instance);
    if (!page.get("questionId").getAsString().equals(str(response, "questionId"))) {
      send(ex, 409, "{\"message\":\"Not the current question\"}");
      return;
    }
    JsonObject answer = response.getAsJsonObject("answer");
    String refusal = check(page, answer);
    if (refusal != null) {
      JsonObject message = new JsonObject();
      message.addProperty("message", refusal);
      send(ex, 400, message.toString());
      return;
    }
    instance.answers.add(answer);
    if (instance.answers.size() == survey(instance.surveyId).getAsJsonArray("pages").size()) {
      complete(instance);
      send(ex, 204, null);
    } else {
      send(ex, 200, question(instance).toString());
    }
  }

  /** Why the answer does not fit the page, or null when it does. */
  private static String check(JsonObject page, JsonObject answer) {
    String kind = page.get("kind").getAsString();
    JsonArray choices = page.has("choices") ? page.getAsJsonArray("choices") : new JsonArray();
    if (kind.equals("select")) {
      JsonArray ids = answer.has("answerIds") ? answer.getAsJsonArray("answerIds") : new JsonArray();
      if (ids.isEmpty()) return "Please select an answer";
      boolean multi = page.has("multiSelect") && page.get("multiSelect").getAsBoolean();
      if (!multi && ids.size() > 1) return "Only one answer can be selected";
      for (JsonElement id : ids) {
        if (choice(choices, id.getAsString()) == null) return "Unknown answer " + id.getAsString();
      }
      return null;
    }
    if (kind.equals("input")) {
      JsonObject values = answer.has("answers") ? answer.getAsJsonObject("answers") : new JsonObject();
      for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
        JsonObject choice = choice(choices, entry.getKey());
        if (choice == null) return "Unknown answer " + entry.getKey();
        double value;
        try {
          value = Double.parseDouble(entry.getValue().getAsString().trim());
        } catch (NumberFormatException e) {
          return choice.get("answerText").getAsString() + " must be a number";
        }
        for (JsonElement r : choice.has("restrictions") ? choice.getAsJsonArray("restrictions") : new JsonArray()) {
          JsonObject restriction = r.getAsJsonObject();
          if (restriction.has("wholeNumber") && restriction.get("wholeNumber").getAsBoolean() && value != Math.rint(value)) {
            return choice.get("answerText").getAsString() + " must be a whole number";
          }
          if ((restriction.has("min") && value < restriction.get("min").getAsDouble())
              || (restriction.has("max") && value > restriction.get("max").getAsDouble())) {
            return choice.get("answerText").getAsString() + " must be between "
                + restriction.get("min").getAsNumber() + " and " + restriction.get("max").getAsNumber();
          }
        }
      }
    }
    return null;
  }

  private static JsonObject choice(JsonArray choices, String answerId) {
    for (JsonElement e : choices) {
      if (e.getAsJsonObject().get("answerId").getAsString().equals(answerId)) return e.getAsJsonObject();
    }
    return null;
  }

  /** Ends the instance: the select answers set their factor's acuity, the numbers their reading. */
  private void complete(Instance instance) {
    instance.completed = true;
    surveyStatus = "completedSurvey";
    JsonArray pages = survey(instance.surveyId).getAsJsonArray("pages");
    String today = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    for (int i = 0; i < instance.answers.size(); i++) {
      JsonObject page = pages.get(i).getAsJsonObject();
      JsonObject answer = instance.answers.get(i);
      if (page.has("fact") && answer.has("answerIds")) {
        double acuity = 0;
        for (JsonElement id : answer.getAsJsonArray("answerIds")) {
          JsonObject choice = choice(page.getAsJsonArray("choices"), id.getAsString());
          if (choice.has("acuity")) acuity += choice.get("acuity").getAsDouble();
        }
        for (JsonElement e : lifestyle) {
          JsonObject factor = e.getAsJsonObject();
          if (factor.get("indicator").getAsString().equals(page.get("fact").getAsString())) {
            factor.addProperty("acuity", Math.min(1.0, acuity));
          }
        }
      }
      if (answer.has("answers")) {
        for (Map.Entry<String, JsonElement> entry : answer.getAsJsonObject("answers").entrySet()) {
          JsonObject choice = choice(page.getAsJsonArray("choices"), entry.getKey());
          if (choice == null || !choice.has("fact")) continue;
          for (JsonElement b : biometric) {
            for (JsonElement a : b.getAsJsonObject().getAsJsonArray("acuities")) {
              JsonObject reading = a.getAsJsonObject();
              if (reading.get("label").getAsString().equals(choice.get("fact").getAsString())) {
                reading.addProperty("value", Double.parseDouble(entry.getValue().getAsString().trim()));
                reading.addProperty("source", "HRA");
                reading.addProperty("date", today);
              }
            }
          }
        }
      }
    }
  }

  // ---- plumbing ----

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
  }

  private static void send(HttpExchange ex, int code, String json) throws IOException {
    if (json == null) {
      ex.sendResponseHeaders(code, -1);
      ex.close();
      return;
    }
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> q = new LinkedHashMap<>();
    if (raw == null) return q;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return q;
  }
}
