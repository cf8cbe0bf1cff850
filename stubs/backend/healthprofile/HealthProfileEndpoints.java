// Stand-in for the rewards backend's health profile, recommendation and mini survey services (the
// healthprofile and minisurvey parts), registered on the backend stand-in (RewardsBackend). Its data
// is seeded from stubs/backend/healthprofile/seed.json (the member's lifestyle factors, biometric
// readings, conditions, recommendations and the mini surveys' pages); the survey status is the
// shared state's (the core endpoints answer surveys/current/status and experience from it). Answers
// are computed from the request and the state, for a request carrying the session's bearer token:
// - GET healthprofile/v3: lifestyle, numbers and conditions from the state; the health score is the
//   factors' mean acuity times 1000, the age estimate the real age moved by that mean, each userFacts
//   category score the acuity of its factor;
// - GET healthprofile/v1/recommendations?category=: the category's items (the app's STATE.OF.MIND
//   names stateOfMind), a snoozed item carrying its suppression (reason, time, snooze end); POST
//   .../recommendations/snooze stores the snooze (404 for an unknown recommendation);
// - GET productspecificconfig/wellness: the wellness (age estimate) flag;
// - POST surveys/current/nonHRA/retake?surveyId=&force=: the open instance of the survey (a new one
//   when none is open or force is true) and its current page; the survey status becomes midSurvey;
// - POST surveys/responses: stores the answer of the instance's current page and answers the next
//   page (Likert and drop-down pages are select pages of their viewType, date and text-area choices
//   carry their kind in the seed); select answers must name the page's choices, numeric answers must
//   be numbers within the choice's min/max (whole when asked), dates ISO dates, texts at most the
//   choice's maxLength characters, else 400 with a message; after the last page (a seeded
//   survey ends with the "end" page, which the app answers without showing it) the instance is
//   completed, its answers update the factors and numbers, the status becomes completedSurvey and
//   the answer is 204;
// - POST surveys/{instanceId}/responses/undo: drops the last answer and answers that page again.
// The regular and the UHC paths (users/rally-id/..., v2/users/rally-id/...) are answered alike.
package backend.healthprofile;

import backend.BackendState;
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
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HealthProfileEndpoints {
  private static final Pattern UNDO = Pattern.compile(".*/surveys/([^/]+)/responses/undo$");
  private static final int SNOOZE_DAYS = 30;

  private final BackendState state;
  private final JsonObject seed;
  private final JsonArray lifestyle;
  private final JsonArray biometric;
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

  HealthProfileEndpoints(BackendState state, JsonObject seed) {
    this.state = state;
    this.seed = seed;
    lifestyle = seed.getAsJsonArray("lifestyle").deepCopy();
    biometric = seed.getAsJsonArray("biometric").deepCopy();
  }

  /** Adds the routes, seeded from stubs/backend/healthprofile/seed.json (relative to the project). */
  public static void register(RewardsBackend backend, BackendState state) {
    JsonObject seed;
    try (Reader reader = Files.newBufferedReader(Path.of("stubs/backend/healthprofile/seed.json"), StandardCharsets.UTF_8)) {
      seed = JsonParser.parseReader(reader).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException("health profile seed", e);
    }
    HealthProfileEndpoints hp = new HealthProfileEndpoints(state, seed);
    backend.route("GET", "healthprofile/v3", request -> hp.authorized(request, () -> Reply.ok(hp.healthProfile())));
    backend.route("POST", "healthprofile/v1/recommendations/snooze", request -> hp.authorized(request, () -> {
      JsonObject snooze = request.json().getAsJsonObject();
      return hp.snooze(str(snooze, "recId"), str(snooze, "suppressionReason"))
          ? Reply.ok(new JsonObject()) : new Reply(404, Map.of("message", "Unknown recommendation"));
    }));
    backend.route("GET", "healthprofile/v1/recommendations", request -> hp.authorized(request,
        () -> Reply.ok(hp.recommendations(request.query.get("category")))));
    backend.route("GET", "productspecificconfig/wellness", request -> hp.authorized(request, () -> {
      JsonObject flags = new JsonObject();
      flags.addProperty("enableRallyAge", seed.get("wellnessEnabled").getAsBoolean());
      JsonObject config = new JsonObject();
      config.addProperty("productKey", "wellness");
      config.add("flags", flags);
      config.addProperty("version", 1);
      return Reply.ok(config);
    }));
    backend.route("POST", "surveys/current/nonHRA/retake", request -> hp.authorized(request, () -> {
      String surveyId = request.query.getOrDefault("surveyId", "uhcZaldatixLong");
      return seed.getAsJsonObject("surveys").has(surveyId)
          ? Reply.ok(hp.retake(surveyId, "true".equals(request.query.get("force"))))
          : new Reply(404, Map.of("message", "Unknown survey"));
    }));
    backend.route("POST", "surveys/responses", request -> hp.authorized(request,
        () -> hp.answer(request.json().getAsJsonObject())));
    backend.route("POST", "responses/undo", request -> hp.authorized(request, () -> {
      Matcher undo = UNDO.matcher(request.path);
      Instance instance = undo.matches() ? hp.instances.get(undo.group(1)) : null;
      if (instance == null || instance.answers.isEmpty()) {
        return new Reply(400, Map.of("message", "No answer to undo"));
      }
      instance.answers.remove(instance.answers.size() - 1);
      instance.completed = false;
      return Reply.ok(hp.question(instance));
    }));
  }

  private synchronized Reply authorized(Request request, Supplier<Reply> answer) {
    String authorization = request.header("Authorization");
    if (authorization == null || !authorization.equals("Bearer " + state.accessToken)) {
      return Reply.status(401);
    }
    return answer.get();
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
    profile.addProperty("rallyId", state.rallyId);
    profile.addProperty("id", state.rallyId);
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
    recommendations.addProperty("rallyId", state.rallyId);
    profile.add("healthRecommendations", recommendations);
    JsonObject facts = new JsonObject();
    facts.add("healthScore", score("health_score", Math.round(mean * 1000)));
    facts.add("sleepCategoryScore", factorScore("sleep", "sleep_category_score"));
    facts.add("exerciseCategoryScore", factorScore("exercise", "exercise_category_score"));
    facts.add("dietCategoryScoreFact", factorScore("nutrition", "diet_category_score"));
    facts.add("stressCategoryScore", factorScore("stress", "stress_category_score"));
    facts.add("stateOfMindCategoryScore", factorScore("stress", "state_of_mind_category_score"));
    profile.add("userFacts", facts);
    return profile;
  }

  // ---- recommendations ----

  /** The category's items (every category when none is given); snoozed items carry their snooze. */
  public synchronized JsonObject recommendations(String category) {
    JsonObject result = new JsonObject();
    for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("recommendations").entrySet()) {
      if (category != null && !category.isEmpty() && !entry.getKey().equalsIgnoreCase(category.replace(".", ""))) continue;
      JsonArray items = new JsonArray();
      for (JsonElement e : entry.getValue().getAsJsonArray()) {
        JsonObject rec = e.getAsJsonObject();
        String id = rec.get("recommendationId").getAsString();
        JsonObject item = new JsonObject();
        item.addProperty("rallyId", state.rallyId);
        item.addProperty("recommendationId", id);
        JsonObject content = new JsonObject();
        for (String key : new String[] {"headline", "body", "ctaType", "ctaText", "ctaValue"}) {
          if (rec.has(key)) content.add(key, rec.get(key));
        }
        item.add("contentInfo", content);
        if (snoozes.containsKey(id)) item.add("suppressionInfo", snoozes.get(id).deepCopy());
        item.addProperty("applicable", true);
        item.addProperty("satisfied", false);
        items.add(item);
      }
      JsonObject factor = new JsonObject();
      factor.addProperty("rallyId", state.rallyId);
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
    state.surveyStatus = "midSurvey";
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
    for (String key : new String[] {"textSecondary", "ctaText", "image", "viewType", "minInputsRequired", "defaultDropdownText"}) {
      if (page.has(key)) definition.add(key, page.get(key));
    }
    if (!kind.equals("interstitial")) {
      definition.add("tags", new JsonArray());
      JsonArray choices = new JsonArray();
      for (JsonElement e : page.getAsJsonArray("choices")) {
        JsonObject choice = e.getAsJsonObject().deepCopy();
        choice.remove("acuity");
        choice.remove("fact");
        if (!choice.has("kind")) choice.addProperty("kind", kind.equals("input") ? "inputChoice" : "selectChoice");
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

  private Reply answer(JsonObject response) {
    Instance instance = instances.get(str(response, "instanceId"));
    if (instance == null || instance.completed) {
      return new Reply(404, Map.of("message", "No open survey instance"));
    }
    JsonObject page = page(instance);
    if (!page.get("questionId").getAsString().equals(str(response, "questionId"))) {
      return new Reply(409, Map.of("message", "Not the current question"));
    }
    JsonObject answer = response.getAsJsonObject("answer");
    String refusal = check(page, answer);
    if (refusal != null) {
      return new Reply(400, Map.of("message", refusal));
    }
    instance.answers.add(answer);
    if (instance.answers.size() == survey(instance.surveyId).getAsJsonArray("pages").size()) {
      complete(instance);
      return Reply.status(204);
    }
    return Reply.ok(question(instance));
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
        String choiceKind = choice.has("kind") ? choice.get("kind").getAsString() : "inputChoice";
        if (choiceKind.equals("dateChoice")) {
          try {
            LocalDate.parse(entry.getValue().getAsString());
          } catch (DateTimeParseException e) {
            return choice.get("answerText").getAsString() + " must be a date";
          }
          continue;
        }
        if (choiceKind.equals("textChoice")) {
          if (entry.getValue().getAsString().length() > choice.get("maxLength").getAsInt()) {
            return choice.get("answerText").getAsString() + " must be at most " + choice.get("maxLength") + " characters";
          }
          continue;
        }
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
    state.surveyStatus = "completedSurvey";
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
}
