// Stand-in for Google Places' TypeFilter (old autocomplete API,
// com.google.android.libraries.places.api.model): the kind of place an autocomplete request is
// limited to, with the type name the Places web service takes.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS("address");

    private final String apiName;

    TypeFilter(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }
}
