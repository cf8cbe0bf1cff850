/*
 * Plain holder for one doctor's values, filled in by other code. Its strings and subLabel start
 * empty rather than null, so views can read them straight away.
 */
package com.gardafen.members.sdk.data;

import android.text.SpannableStringBuilder;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * A doctor of the member's care team, as the doctors list shows it.
 */
public class Doctor {

    public JSONObject rawData;
    public int providerId;
    public int memberProviderRelationId;
    public String firstName = "";
    public String lastName = "";
    public String fullName = "";
    public String speciality = "";
    /**
     * -1 until a primary specialty is set, the same value DoctorSpecialty uses for a missing id.
     */
    public int primarySpecialityID = -1;
    public LinkedList<DoctorSpecialty> specialities = new LinkedList<>();
    public boolean isPrimary;
    public String phoneNumberID = "";
    public String formattedPhoneNumber = "";
    public String extensionPhoneNumber = "";
    public String faxNumberID = "";
    public String formattedFaxNumber = "";
    public String extensionFaxNumber = "";
    public SpannableStringBuilder subLabel = new SpannableStringBuilder();

    public Doctor() {
    }
}
