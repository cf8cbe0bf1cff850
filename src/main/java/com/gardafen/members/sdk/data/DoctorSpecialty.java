package com.gardafen.members.sdk.data;

import org.json.JSONObject;

/**
 * One specialty of a doctor ("provider_specialty_id", "specialty_name", "is_primary").
 */
public class DoctorSpecialty {

    private final int providerSpecialtyId;
    private final String specialtyName;
    private final boolean primary;

    public DoctorSpecialty(JSONObject json) {
        providerSpecialtyId = json.optInt("provider_specialty_id", -1);
        specialtyName = json.optString("specialty_name");
        primary = json.optBoolean("is_primary");
    }

    public int getProviderSpecialtyId() {
        return providerSpecialtyId;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

    public boolean isPrimary() {
        return primary;
    }
}
