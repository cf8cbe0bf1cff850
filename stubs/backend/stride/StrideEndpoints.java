// Stand-in for the rewards backends' step program (rewards.network.StrideService, the stride
// mapping of rewards.network.IncentivesService and the partner reward of the program activity),
// registered on the backend stand-in (RewardsBackend), answered from stubs/backend/stride/seed.json
// for a request carrying the session's bearer token. The tracker's daily steps are the seed's
// "stepsByDaysAgo" (index 0 is today); the program runs through the current calendar year.
// - GET incentives/v1/mappings/programActivity/{programActivity}: the dash program and its coins;
// - GET dash/v1/activity/{dash}: the program, its levels, goal and copy;
// - GET dash/v1/activity/{dash}/membership: the member's membership, 404 before joining;
// - POST dash/v1/activity/{dash}/join {"levelName"}: joins at that level (400 unknown level, 409
//   already joined);
// - GET dash/v1/activity/{dash}/status?startDate&endDate: the months from startDate's month to
//   endDate's, each day's steps, the days that reached the level's goal and the months that reached
//   the goal count; 404 before joining;
// - POST dash/v1/activity/{dash}/checkin {"day"}: records the sync of that day (400 for a day to
//   come) and answers its steps against the goal;
// - POST dash/v1/activity/{dash}/level {"selectedLevel"}: the level starts on the first day of next
//   month; choosing the current level cancels a pending change;
// - GET rewards/v1/instances/partnerReward/{programActivity}: the reward's display name;
// - the level-change signals of rewards.network.ProgressionSignalsService: GET
//   progression/v1/signals?openOnly lists them (the open ones only when openOnly is true); POST
//   progression/v1/activities/{dash}/signals {"open", "currentLevel", "proposedLevel", "channel",
//   "selectedLevel"} records one (a new signal replaces the activity's open one: each activity has
//   one signal id, "signal-{dash}", and each signal its own progression id); PUT
//   progression/v1/{progressionId}/signals/signal-{dash} {"selectedLevel", ...} closes it with the
//   chosen level (404 for an unknown or already closed one).
// The program activity itself (its repeat count, months completed and their dates) is published
// through backend.PartnerPrograms in parts.programOverviewActivities of the backend state, the list
// the program overview answers with; PartnerPrograms also answers its partner reward.
package backend.stride;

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
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.UUID;

public final class StrideEndpoints {
  private StrideEndpoints() {
  }

  public static void register(RewardsBackend backend, BackendState state) {
    JsonObject seed = seed(state);
    JsonObject activity = seed.getAsJsonObject("activity");
    JsonObject mapping = seed.getAsJsonObject("mapping");
    JsonObject program = seed.getAsJsonObject("programActivity");
    String dash = activity.get("dashActivityId").getAsString();
    String programId = program.get("id").getAsString();
    publishProgramActivity(state, seed);

    backend.route("GET", "incentives/v1/mappings/programActivity/" + programId,
        request -> PartnerPrograms.authorized(state, request, () -> Reply.ok(mapping(mapping, programId))));
    PartnerPrograms.routePartnerReward(backend, state, program);
    backend.route("GET", "dash/v1/activity/" + dash,
        request -> PartnerPrograms.authorized(state, request, () -> Reply.ok(activity(activity))));
    backend.route("GET", "dash/v1/activity/" + dash + "/membership",
        request -> PartnerPrograms.authorized(state, request, () -> {
          JsonObject membership = membership(seed);
          return membership == null ? notFound("not a member") : Reply.ok(membership);
        }));
    backend.route("POST", "dash/v1/activity/" + dash + "/join",
        request -> PartnerPrograms.authorized(state, request, () -> join(state, seed, request)));
    backend.route("GET", "dash/v1/activity/" + dash + "/status",
        request -> PartnerPrograms.authorized(state, request, () -> status(state, seed, request)));
    backend.route("POST", "dash/v1/activity/" + dash + "/checkin",
        request -> PartnerPrograms.authorized(state, request, () -> checkIn(state, seed, request)));
    backend.route("POST", "dash/v1/activity/" + dash + "/level",
        request -> PartnerPrograms.authorized(state, request, () -> changeLevel(seed, request)));
    backend.route("GET", "progression/v1/signals",
        request -> PartnerPrograms.authorized(state, request, () -> Reply.ok(signals(seed, request))));
    backend.route("POST", "progression/v1/activities/" + dash + "/signals",
        request -> PartnerPrograms.authorized(state, request, () -> createSignal(seed, dash, request)));
    backend.route("PUT", "/signals/signal-" + dash,
        request -> PartnerPrograms.authorized(state, request, () -> closeSignal(seed, request)));
  }

  private static JsonArray signals(JsonObject seed, Request request) {
    boolean openOnly = "true".equals(request.query.get("openOnly"));
    JsonArray answer = new JsonArray();
    for (JsonElement signal : seed.getAsJsonArray("signals")) {
      if (!openOnly || signal.getAsJsonObject().get("open").getAsBoolean()) {
        answer.add(signal.deepCopy());
      }
    }
    return answer;
  }

  private static Reply createSignal(JsonObject seed, String dash, Request request) {
    JsonObject body = request.json().getAsJsonObject();
    for (JsonElement earlier : seed.getAsJsonArray("signals")) {
      earlier.getAsJsonObject().addProperty("open", false);
    }
    JsonObject signal = new JsonObject();
    signal.addProperty("id", "signal-" + dash);
    signal.addProperty("progressionId", "progression-" + UUID.randomUUID());
    signal.addProperty("open", body.get("open").getAsBoolean());
    signal.addProperty("dispatched", false);
    signal.add("channel", body.get("channel"));
    signal.addProperty("currentLevel", body.get("currentLevel").getAsInt());
    signal.addProperty("proposedLevel", body.get("proposedLevel").getAsInt());
    signal.add("selectedLevel", body.get("selectedLevel"));
    seed.getAsJsonArray("signals").add(signal);
    return Reply.status(201);
  }

  private static Reply closeSignal(JsonObject seed, Request request) {
    String[] path = request.path.split("/");
    String progressionId = path[path.length - 3];
    for (JsonElement element : seed.getAsJsonArray("signals")) {
      JsonObject signal = element.getAsJsonObject();
      if (signal.get("progressionId").getAsString().equals(progressionId) && signal.get("open").getAsBoolean()) {
        signal.addProperty("open", false);
        signal.add("selectedLevel", request.json().getAsJsonObject().get("selectedLevel"));
        JsonObject answer = new JsonObject();
        answer.addProperty("signalId", signal.get("id").getAsString());
        answer.addProperty("progressionId", progressionId);
        return Reply.ok(answer);
      }
    }
    return notFound("no open signal " + progressionId);
  }

  private static Reply join(BackendState state, JsonObject seed, Request request) {
    JsonElement existing = seed.get("membership");
    if (existing != null && !existing.isJsonNull()) {
      return new Reply(409, Map.of("message", "Already joined"));
    }
    String levelName = request.json().getAsJsonObject().get("levelName").getAsString();
    JsonObject level = level(seed.getAsJsonObject("activity"), levelName);
    if (level == null) {
      return new Reply(400, Map.of("message", "Unknown level " + levelName));
    }
    LocalDate today = LocalDate.now();
    JsonObject membership = new JsonObject();
    membership.addProperty("id", "membership-" + UUID.randomUUID());
    membership.addProperty("rallyId", state.rallyId);
    membership.addProperty("dashActivityId", seed.getAsJsonObject("activity").get("dashActivityId").getAsString());
    membership.addProperty("trackingInstanceId", "tracking-" + state.rallyId);
    membership.addProperty("startDate", today.toString());
    membership.addProperty("endDate", LocalDate.of(today.getYear(), 12, 31).toString());
    membership.add("level", level.deepCopy());
    membership.addProperty("rewardActivityType", "STEPS");
    membership.addProperty("status", "ACTIVE");
    seed.add("membership", membership);
    JsonObject answer = new JsonObject();
    answer.addProperty("membershipId", membership.get("id").getAsString());
    return Reply.ok(answer);
  }

  /**
   * Level changes take effect on the first day of next month, as the app tells the member; the
   * current level stays until then. Choosing the current level drops a pending change.
   */
  private static Reply changeLevel(JsonObject seed, Request request) {
    JsonObject membership = membership(seed);
    if (membership == null) {
      return notFound("not a member");
    }
    String levelName = request.json().getAsJsonObject().getAsJsonObject("selectedLevel").get("levelName").getAsString();
    JsonObject level = level(seed.getAsJsonObject("activity"), levelName);
    if (level == null) {
      return new Reply(400, Map.of("message", "Unknown level " + levelName));
    }
    if (levelName.equals(membership.getAsJsonObject("level").get("levelName").getAsString())) {
      seed.remove("upcomingLevel");
      seed.remove("effectiveDate");
    } else {
      seed.add("upcomingLevel", level.deepCopy());
      seed.addProperty("effectiveDate", LocalDate.now().withDayOfMonth(1).plusMonths(1).toString());
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("membershipId", membership.get("id").getAsString());
    return Reply.ok(answer);
  }

  private static Reply checkIn(BackendState state, JsonObject seed, Request request) {
    JsonObject membership = membership(seed);
    if (membership == null) {
      return notFound("not a member");
    }
    LocalDate day;
    try {
      day = LocalDate.parse(request.json().getAsJsonObject().get("day").getAsString());
    } catch (DateTimeParseException e) {
      return new Reply(400, Map.of("message", "day is not a date"));
    }
    LocalDate today = LocalDate.now();
    if (day.isAfter(today)) {
      return new Reply(400, Map.of("message", "day is still to come"));
    }
    seed.addProperty("lastSync", LocalDateTime.now().withNano(0).toString());
    JsonObject level = membership.getAsJsonObject("level");
    int goal = level.get("levelAmount").getAsInt();
    int steps = steps(seed, day);
    double overall = 0;
    for (LocalDate d = LocalDate.parse(membership.get("startDate").getAsString()); !d.isAfter(today); d = d.plusDays(1)) {
      overall += steps(seed, d);
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("rallyId", state.rallyId);
    answer.addProperty("dashActivityId", membership.get("dashActivityId").getAsString());
    answer.addProperty("membershipId", membership.get("id").getAsString());
    answer.addProperty("checkedInAmount", (double) steps);
    answer.addProperty("currentDayTotal", (double) steps);
    answer.addProperty("overallTotal", overall);
    JsonArray completed = new JsonArray();
    if (steps >= goal) {
      JsonObject milestone = new JsonObject();
      milestone.addProperty("trackingId", membership.get("trackingInstanceId").getAsString());
      milestone.addProperty("rallyId", state.rallyId);
      milestone.addProperty("externalId", membership.get("id").getAsString() + ":" + day);
      milestone.addProperty("milestoneName", "daily " + level.get("levelName").getAsString());
      milestone.addProperty("milestoneType", "DAILY");
      milestone.addProperty("completionDate", day.toString());
      milestone.addProperty("milestoneAmount", (double) goal);
      milestone.addProperty("amount", (double) steps);
      completed.add(milestone);
    }
    answer.add("milestonesCompleted", completed);
    JsonObject progress = new JsonObject();
    progress.addProperty("milestoneName", "daily " + level.get("levelName").getAsString());
    progress.addProperty("progressDate", day.toString());
    progress.addProperty("progressAmount", (double) steps);
    progress.addProperty("milestoneAmount", (double) goal);
    JsonArray progressList = new JsonArray();
    progressList.add(progress);
    answer.add("milestoneProgress", progressList);
    return Reply.ok(answer);
  }

  /**
   * Every month from startDate's month to endDate's, each listing all its days from the 1st up to
   * endDate with no gap (the calendar reads the days by position).
   */
  private static Reply status(BackendState state, JsonObject seed, Request request) {
    JsonObject membership = membership(seed);
    if (membership == null) {
      return notFound("not a member");
    }
    LocalDate start;
    LocalDate end;
    try {
      start = LocalDate.parse(request.query.get("startDate"));
      end = LocalDate.parse(request.query.get("endDate"));
    } catch (DateTimeParseException | NullPointerException e) {
      return new Reply(400, Map.of("message", "startDate and endDate must be dates"));
    }
    if (end.isBefore(start)) {
      return new Reply(400, Map.of("message", "endDate before startDate"));
    }
    JsonObject activity = seed.getAsJsonObject("activity");
    int times = activity.getAsJsonObject("successCriteria").get("times").getAsInt();
    JsonObject level = membership.getAsJsonObject("level");
    int goal = level.get("levelAmount").getAsInt();
    JsonArray months = new JsonArray();
    double rangeTotal = 0;
    int dailyCompletions = 0;
    int milestoneCompletions = 0;
    JsonArray completedDates = new JsonArray();
    for (LocalDate first = start.withDayOfMonth(1); !first.isAfter(end); first = first.plusMonths(1)) {
      JsonArray days = new JsonArray();
      double monthTotal = 0;
      int monthCompletions = 0;
      LocalDate last = first.plusMonths(1).minusDays(1);
      for (LocalDate d = first; !d.isAfter(last) && !d.isAfter(end); d = d.plusDays(1)) {
        int steps = steps(seed, d);
        JsonObject day = new JsonObject();
        day.addProperty("dayTotal", (double) steps);
        day.addProperty("date", d.toString());
        day.addProperty("isComplete", steps >= goal);
        days.add(day);
        monthTotal += steps;
        if (steps >= goal) {
          monthCompletions++;
          if (monthCompletions == times) {
            completedDates.add(d.atStartOfDay().toString());
          }
        }
      }
      int monthMilestones = monthCompletions >= times ? 1 : 0;
      JsonObject month = new JsonObject();
      month.addProperty("monthDate", first.toString());
      month.add("monthLevel", level.deepCopy());
      month.addProperty("monthTotal", monthTotal);
      month.addProperty("dailyCompletions", monthCompletions);
      month.addProperty("milestoneCompletions", monthMilestones);
      month.add("days", days);
      months.add(month);
      rangeTotal += monthTotal;
      dailyCompletions += monthCompletions;
      milestoneCompletions += monthMilestones;
    }
    updateProgramActivity(state, seed, milestoneCompletions, completedDates);
    JsonObject answer = new JsonObject();
    answer.addProperty("rallyId", state.rallyId);
    answer.addProperty("dashActivityId", membership.get("dashActivityId").getAsString());
    answer.addProperty("membershipId", membership.get("id").getAsString());
    answer.add("currentLevel", level.deepCopy());
    answer.addProperty("rangeTotal", rangeTotal);
    answer.add("months", months);
    answer.add("lastSync", seed.get("lastSync"));
    answer.addProperty("totalDailyCompletions", dailyCompletions);
    answer.addProperty("totalMilestoneCompletions", milestoneCompletions);
    answer.add("upcomingLevel", seed.get("upcomingLevel"));
    answer.add("effectiveDate", seed.get("effectiveDate"));
    return Reply.ok(answer);
  }

  /** The tracker's steps of [day]: the seed's stepsByDaysAgo, 0 before its first day or after today. */
  private static int steps(JsonObject seed, LocalDate day) {
    long daysAgo = ChronoUnit.DAYS.between(day, LocalDate.now());
    JsonArray history = seed.getAsJsonArray("stepsByDaysAgo");
    return daysAgo < 0 || daysAgo >= history.size() ? 0 : history.get((int) daysAgo).getAsInt();
  }

  /**
   * The member's membership, null before joining; a pending level whose effective date has come
   * becomes the current level first.
   */
  private static JsonObject membership(JsonObject seed) {
    JsonElement element = seed.get("membership");
    if (element == null || element.isJsonNull()) {
      return null;
    }
    JsonObject membership = element.getAsJsonObject();
    JsonElement effective = seed.get("effectiveDate");
    if (effective != null && !LocalDate.parse(effective.getAsString()).isAfter(LocalDate.now())) {
      membership.add("level", seed.remove("upcomingLevel"));
      seed.remove("effectiveDate");
    }
    return membership;
  }

  private static JsonObject level(JsonObject activity, String levelName) {
    for (JsonElement level : activity.getAsJsonArray("levels")) {
      if (level.getAsJsonObject().get("levelName").getAsString().equals(levelName)) {
        return level.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonObject activity(JsonObject activity) {
    JsonObject answer = activity.deepCopy();
    int year = LocalDate.now().getYear();
    answer.addProperty("start", LocalDate.of(year, 1, 1).toString());
    answer.addProperty("end", LocalDate.of(year, 12, 31).toString());
    return answer;
  }

  private static JsonObject mapping(JsonObject mapping, String programId) {
    JsonObject answer = mapping.deepCopy();
    answer.addProperty("activityId", programId);
    return answer;
  }

  /** Publishes the step program activity (see PartnerPrograms) and keeps it in the seed. */
  private static void publishProgramActivity(BackendState state, JsonObject seed) {
    JsonObject activity = PartnerPrograms.publish(state, seed.getAsJsonObject("programActivity"), "Track your steps", "DeviceCheckIn");
    seed.add("publishedActivity", activity);
  }

  /** The months that reached the goal count are the program activity's completions. */
  private static void updateProgramActivity(BackendState state, JsonObject seed, int completions, JsonArray dates) {
    JsonObject activity = seed.getAsJsonObject("publishedActivity");
    JsonObject repeat = activity.getAsJsonObject("repeatInfo");
    int repeatCount = repeat.get("repeatCount").getAsInt();
    repeat.addProperty("completedCount", completions);
    repeat.add("allCompletedDates", dates);
    repeat.addProperty("canRepeatNow", completions < repeatCount);
    activity.addProperty("status", completions >= repeatCount ? "COMPLETE" : "INCOMPLETE");
  }

  /** The seed, read once per backend state and kept in its parts. */
  private static JsonObject seed(BackendState state) {
    synchronized (state) {
      if (!state.parts.has("stride")) {
        try (Reader reader = Files.newBufferedReader(Path.of("stubs/backend/stride/seed.json"), StandardCharsets.UTF_8)) {
          state.parts.add("stride", JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
          throw new IllegalStateException("stride seed", e);
        }
      }
      return state.parts.getAsJsonObject("stride");
    }
  }

  private static Reply notFound(String message) {
    return new Reply(404, Map.of("message", message));
  }
}
