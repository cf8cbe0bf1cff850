// Stand-in for Google Places' Places entry point (old API, com.google.android.libraries.places.api).
// createClient returns a client that asks a Places-style autocomplete web service for address
// suggestions. The service's base URL is the system property "places.baseUrl" (for example
// "http://127.0.0.1:8080/maps/api"), read at each request; with the property unset the request's
// Task fails with IllegalStateException, as the real client does before Places is initialised.
//
// The request is GET <base>/place/autocomplete/json?input=<query>[&types=<type>][&components=country:<cc>]
// and the answer is the Places web service's JSON:
//   {"status": "OK" | "ZERO_RESULTS" | <error status>, "error_message": "...",
//    "predictions": [{"description": "<full text>",
//                     "matched_substrings": [{"offset": 0, "length": 3}],
//                     "structured_formatting": {"main_text": "...", "main_text_matched_substrings": [...],
//                                               "secondary_text": "...", "secondary_text_matched_substrings": [...]}}]}
// Any status other than OK or ZERO_RESULTS, or an HTTP error, fails the Task with an IOException.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Places {

    /** System property holding the base URL of the autocomplete web service. */
    public static final String BASE_URL_PROPERTY = "places.baseUrl";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "places-client");
        thread.setDaemon(true);
        return thread;
    });

    private Places() {
    }

    /**
     * The context argument is ignored in this stub, which reads its service address from the
     * places.baseUrl system property on every request; the real Places.createClient needs
     * Places.initialize to have been called with an API key first and talks to Google's own
     * service.
     */
    public static PlacesClient createClient(Context context) {
        return new WebServiceClient();
    }

    private static final class WebServiceClient implements PlacesClient {

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                final FindAutocompletePredictionsRequest request) {
            final String baseUrl = System.getProperty(BASE_URL_PROPERTY);
            if (baseUrl == null || baseUrl.isEmpty()) {
                return Tasks.forException(new IllegalStateException(
                        "Places is not initialised: system property " + BASE_URL_PROPERTY + " is not set"));
            }
            return Tasks.call(EXECUTOR, new Callable<FindAutocompletePredictionsResponse>() {
                @Override
                public FindAutocompletePredictionsResponse call() throws Exception {
                    return fetch(baseUrl, request);
                }
            });
        }

        private static FindAutocompletePredictionsResponse fetch(String baseUrl, FindAutocompletePredictionsRequest request)
                throws IOException, org.json.JSONException {
            StringBuilder url = new StringBuilder(baseUrl);
            if (!baseUrl.endsWith("/")) {
                url.append('/');
            }
            url.append("place/autocomplete/json?input=").append(encode(request.getQuery() == null ? "" : request.getQuery()));
            if (request.getTypeFilter() != null) {
                url.append("&types=").append(encode(request.getTypeFilter().getApiName()));
            }
            if (request.getCountry() != null) {
                url.append("&components=").append(encode("country:" + request.getCountry().toLowerCase(java.util.Locale.ROOT)));
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            try {
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    // Failures come out as IOException in this stub, whereas the real client fails
                    // its Task with an ApiException that carries a status code.
                    throw new IOException("Places autocomplete answered HTTP " + code);
                }
                JSONObject body = new JSONObject(read(connection.getInputStream()));
                String status = body.optString("status", "OK");
                if (!"OK".equals(status) && !"ZERO_RESULTS".equals(status)) {
                    throw new IOException("Places autocomplete failed: " + status + " " + body.optString("error_message", ""));
                }
                List<AutocompletePrediction> predictions = new ArrayList<>();
                JSONArray items = body.optJSONArray("predictions");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject formatting = item.optJSONObject("structured_formatting");
                    if (formatting == null) {
                        formatting = new JSONObject();
                    }
                    String full = item.optString("description", "");
                    // Predictions built here have no place ID or place types, which the real
                    // AutocompletePrediction offers through getPlaceId and getPlaceTypes.
                    predictions.add(new AutocompletePrediction(
                            formatting.optString("main_text", full),
                            matches(formatting.optJSONArray("main_text_matched_substrings")),
                            formatting.optString("secondary_text", ""),
                            matches(formatting.optJSONArray("secondary_text_matched_substrings")),
                            full,
                            matches(item.optJSONArray("matched_substrings"))));
                }
                return FindAutocompletePredictionsResponse.newInstance(predictions);
            } finally {
                connection.disconnect();
            }
        }

        private static List<int[]> matches(JSONArray array) {
            List<int[]> result = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject match = array.optJSONObject(i);
                if (match != null) {
                    result.add(new int[]{match.optInt("offset"), match.optInt("length")});
                }
            }
            return result;
        }

        private static String encode(String value) throws IOException {
            return URLEncoder.encode(value, "UTF-8");
        }

        private static String read(InputStream in) throws IOException {
            try (InputStream stream = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }
}
