// Stand-in for the rewards backends' core endpoints (session and user profile, avatar, SSO token,
// error logging, survey status, first-run steps), answered from the backend stand-in's state.
package backend;

import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;

public final class CoreEndpoints {
    /** The first-run steps in the order the server hands them out. */
    private static final List<String> FTUE_STEPS = List.of(
        "advantage_wellness_profile", "advantage_plan_selection", "advantage_survey",
        "advantage_survey_completion", "advantage_dashboard");

    private CoreEndpoints() {
    }

    public static void register(RewardsBackend backend, BackendState state) {
        backend.route("GET", "advantage/v1/sessioninfo", request -> authorized(state, request,
            () -> Reply.ok(Map.of("rallyId", Map.of("id", state.rallyId)))));

        backend.route("GET", "v1/advantage/user/profile", request -> authorized(state, request,
            () -> Reply.ok(state.profile)));

        backend.route("GET", "advantage/profile/v1/user", request -> authorized(state, request,
            () -> Reply.ok(Map.of(
                "displayName", state.profile.get("profileName").getAsString(),
                "roles", List.of("member")))));

        backend.route("GET", "avatar/v2", request -> authorized(state, request,
            () -> Reply.ok(state.avatar)));

        // Each token names the product and link it was asked for, and counts up.
        backend.route("POST", "sso/v1/token/internalsso", request -> authorized(state, request, () -> {
            JsonObject body = request.json() == null ? new JsonObject() : request.json().getAsJsonObject();
            String product = body.has("product") ? body.get("product").getAsString() : "";
            state.ssoTokensIssued++;
            return Reply.ok(Map.of("ssoToken", "sso-" + product + "-" + state.ssoTokensIssued));
        }));

        backend.route("POST", "advantage/v1/logerror", request -> logError(state, request));
        backend.route("POST", "services/rewards/logerror", request -> logError(state, request));

        backend.route("GET", "surveys/current/status", request -> authorized(state, request,
            () -> Reply.ok(Map.of("surveyStatus", state.surveyStatus))));

        backend.route("GET", "experience", request -> authorized(state, request,
            () -> Reply.ok(Map.of("resetAvailable", state.surveyResetAvailable))));

        backend.route("GET", "ftue/v1/step", request -> authorized(state, request,
            () -> Reply.ok(Map.of("stepName", state.ftueStep))));

        // Completing (or skipping) the current step moves the user on to the next one.
        backend.route("POST", "ftue/v1/step", request -> authorized(state, request, () -> {
            String done = request.json().getAsJsonObject().get("stepName").getAsString();
            if (done.equals(state.ftueStep)) {
                int next = FTUE_STEPS.indexOf(done) + 1;
                state.ftueStep = FTUE_STEPS.get(Math.min(next, FTUE_STEPS.size() - 1));
            }
            return Reply.ok(Map.of("stepName", state.ftueStep));
        }));
    }

    private static Reply logError(BackendState state, Request request) {
        JsonElement entry = request.json();
        if (entry == null || !entry.isJsonObject()) {
            return Reply.status(400);
        }
        JsonObject logged = entry.getAsJsonObject().deepCopy();
        String correlationId = request.header("X-Rally-CorrelationId");
        logged.addProperty("correlationId", correlationId == null ? "" : correlationId);
        synchronized (state) {
            state.loggedErrors.add(logged);
        }
        return Reply.status(204);
    }

    /** Answers only requests that carry the access token of the state; others get a 401. */
    static Reply authorized(BackendState state, Request request, java.util.function.Supplier<Reply> answer) {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.equals("Bearer " + state.accessToken)) {
            return Reply.status(401);
        }
        return answer.get();
    }
}
