// Stand-in for what the rewards backends' auctions, sweepstakes, donations and marketplace services
// share: their seed (stubs/backend/rewardfeatures/seed.json, read once per backend state), the
// member's coin balance (the profile's "coins" of the core state) and the session token check.
// The seed's dates are written as of its "asOf" day: each load moves every "start" and "end" by the
// days from that day to today, so its open auctions, sweepstakes and donation period stay open and
// its ended ones ended, as many days from now as when it was written, on any day.
package backend.rewardfeatures;

import backend.BackendState;
import backend.RewardsBackend.Reply;
import backend.RewardsBackend.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.function.Supplier;

public final class FeatureState {
  private FeatureState() {
  }

  /** The seed's part [name], kept in the state's parts so that all four files share one copy. */
  public static JsonObject seed(BackendState state) {
    synchronized (state) {
      if (!state.parts.has("rewardFeatures")) {
        try (Reader reader = Files.newBufferedReader(Path.of("stubs/backend/rewardfeatures/seed.json"), StandardCharsets.UTF_8)) {
          JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
          BackendState.moveToToday(seed, "start", "end");
          state.parts.add("rewardFeatures", seed);
        } catch (IOException e) {
          throw new IllegalStateException("reward features seed", e);
        }
      }
      return state.parts.getAsJsonObject("rewardFeatures");
    }
  }

  /** Whether [item] (an auction, sweepstakes or period of the seed) ends after now. */
  public static boolean isOpen(JsonObject item) {
    return LocalDateTime.parse(item.get("end").getAsString()).isAfter(LocalDateTime.now());
  }

  static int coins(BackendState state) {
    return state.profile.get("coins").getAsInt();
  }

  /** Lowers the balance by [amount]; false (balance kept) when the balance is short. */
  static boolean spend(BackendState state, int amount) {
    synchronized (state) {
      int coins = coins(state);
      if (amount > coins) {
        return false;
      }
      state.profile.addProperty("coins", coins - amount);
      return true;
    }
  }

  static Reply authorized(BackendState state, Request request, Supplier<Reply> answer) {
    String authorization = request.header("Authorization");
    if (authorization == null || !authorization.equals("Bearer " + state.accessToken)) {
      return Reply.status(401);
    }
    synchronized (state) {
      return answer.get();
    }
  }

  /** The path segment after [before], e.g. the id in ".../auctions/v1/{id}/bid". */
  static String segmentAfter(String path, String before) {
    String[] parts = path.split("/");
    for (int i = 0; i < parts.length - 1; i++) {
      if (parts[i].equals(before)) {
        return parts[i + 1];
      }
    }
    return null;
  }
}
