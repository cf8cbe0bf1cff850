/*
 * Immutable pair read once from JSON.
 */
package com.gardafen.members.sdk.data;

import org.json.JSONObject;

/**
 * One specialty of a doctor ("provider_specialty_id", "specialty_name").
 */
public class DoctorSpecialty {

    private final int providerSpecialtyId;
    private final String specialtyName;

    public DoctorSpecialty(JSONObject json) {
        // A missing id gives -1, and a missing name gives an empty string (optString's default).
        providerSpecialtyId = json.optInt("provider_specialty_id", -1);
        specialtyName = json.optString("specialty_name");
    }

    public int getProviderSpecialtyId() {
        return providerSpecialtyId;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }
}
