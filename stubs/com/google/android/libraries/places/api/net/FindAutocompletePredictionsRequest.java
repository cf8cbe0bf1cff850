// Stand-in for Google Places' FindAutocompletePredictionsRequest (old API with setCountry and
// setTypeFilter, com.google.android.libraries.places.api.net): the query text, an optional country
// (ISO 3166-1 alpha-2) and an optional place type to limit the suggestions to.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.TypeFilter;

/**
 * This stub holds only the query, the country and the type filter; the real request can also carry
 * a location bias, a location restriction and a session token.
 */
public final class FindAutocompletePredictionsRequest {

    private final String query;
    private final String country;
    private final TypeFilter typeFilter;

    private FindAutocompletePredictionsRequest(Builder builder) {
        this.query = builder.query;
        this.country = builder.country;
        this.typeFilter = builder.typeFilter;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public String getCountry() {
        return country;
    }

    public TypeFilter getTypeFilter() {
        return typeFilter;
    }

    public static final class Builder {
        private String query;
        private String country;
        private TypeFilter typeFilter;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
