// Stand-in for the Matomo SDK's TrackHelper: builds a hit — custom dimensions, then a screen view
// or an event — and hands it to a Tracker with with(tracker).
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackHelper {

    protected final Map<String, String> baseParameters;

    private TrackHelper(Map<String, String> baseParameters) {
        this.baseParameters = baseParameters;
    }

    public static TrackHelper track() {
        return new TrackHelper(new LinkedHashMap<String, String>());
    }

    /** Sets custom dimension {@code id} (1 and up) for the hit; a null value clears it. */
    public Dimension dimension(int id, String value) {
        if (id < 1) {
            throw new IllegalArgumentException("Dimension ids start at 1");
        }
        if (value == null) {
            baseParameters.remove("dimension" + id);
        } else {
            baseParameters.put("dimension" + id, value);
        }
        return this instanceof Dimension ? (Dimension) this : new Dimension(baseParameters);
    }

    public Screen screen(String path) {
        return new Screen(baseParameters, path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(baseParameters, category, action);
    }

    public static class Dimension extends TrackHelper {
        Dimension(Map<String, String> baseParameters) {
            super(baseParameters);
        }
    }

    public static class Screen {
        private final Map<String, String> parameters;

        Screen(Map<String, String> baseParameters, String path) {
            this.parameters = new LinkedHashMap<>(baseParameters);
            parameters.put("action_name", path);
            parameters.put("url", path);
        }

        public void with(Tracker tracker) {
            tracker.track(parameters);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> parameters;

        EventBuilder(Map<String, String> baseParameters, String category, String action) {
            this.parameters = new LinkedHashMap<>(baseParameters);
            parameters.put("e_c", category);
            parameters.put("e_a", action);
        }

        public EventBuilder name(String name) {
            parameters.put("e_n", name);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(parameters);
        }
    }
}
