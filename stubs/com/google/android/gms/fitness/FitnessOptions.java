// Stand-in for Google Fit's FitnessOptions: the data types (and read or write access) an app asks
// the user for. As a Google Sign-In extension it names the OAuth scopes those types need.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The builder records, per data type in insertion order, the read or write modes asked for, and
 * build freezes a copy of them; getImpliedScopes turns each type and mode into that type's scope
 * URI and drops duplicates, while toBundle stores each type's modes under the type's name.
 */
public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Map<DataType, Set<Integer>> access;

    private FitnessOptions(Map<DataType, Set<Integer>> access) {
        this.access = access;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public List<Scope> getImpliedScopes() {
        Set<String> uris = new LinkedHashSet<>();
        for (Map.Entry<DataType, Set<Integer>> entry : access.entrySet()) {
            for (int mode : entry.getValue()) {
                uris.add(entry.getKey().getScope(mode == ACCESS_WRITE));
            }
        }
        List<Scope> scopes = new ArrayList<>();
        for (String uri : uris) {
            scopes.add(new Scope(uri));
        }
        return scopes;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<DataType, Set<Integer>> entry : access.entrySet()) {
            int[] modes = new int[entry.getValue().size()];
            int i = 0;
            for (int mode : entry.getValue()) {
                modes[i++] = mode;
            }
            bundle.putIntArray(entry.getKey().getName(), modes);
        }
        return bundle;
    }

    public static final class Builder {
        private final Map<DataType, Set<Integer>> access = new LinkedHashMap<>();

        public Builder addDataType(DataType dataType) {
            return addDataType(dataType, ACCESS_READ);
        }

        public Builder addDataType(DataType dataType, int accessMode) {
            if (accessMode != ACCESS_READ && accessMode != ACCESS_WRITE) {
                throw new IllegalArgumentException("Unknown access mode " + accessMode);
            }
            Set<Integer> modes = access.get(dataType);
            if (modes == null) {
                modes = new LinkedHashSet<>();
                access.put(dataType, modes);
            }
            modes.add(accessMode);
            return this;
        }

        public FitnessOptions build() {
            Map<DataType, Set<Integer>> copy = new LinkedHashMap<>();
            for (Map.Entry<DataType, Set<Integer>> entry : access.entrySet()) {
                copy.put(entry.getKey(), Collections.unmodifiableSet(new LinkedHashSet<>(entry.getValue())));
            }
            return new FitnessOptions(Collections.unmodifiableMap(copy));
        }
    }
}
