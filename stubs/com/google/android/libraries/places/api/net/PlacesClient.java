// Stand-in for Google Places' PlacesClient (old API, com.google.android.libraries.places.api.net):
// the one call the app makes, autocomplete suggestions for a query. Places.createClient makes it.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
