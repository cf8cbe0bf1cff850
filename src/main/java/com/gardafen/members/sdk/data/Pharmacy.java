/*
 * Plain holder for one pharmacy's values, set by other code. Strings start empty rather than null
 * and is24hr starts false. addressStringRaw is plain text, while addressString is a styled version
 * of the address for display.
 */
package com.gardafen.members.sdk.data;

import android.text.SpannableStringBuilder;

import org.json.JSONObject;

/**
 * A pharmacy of a pharmacy search or of the member's list.
 */
public class Pharmacy {

    public JSONObject rawData;
    public String pharmacy_id = "";
    public String erxVendorId = "";
    public String erxVendorCode = "";
    public String storeName = "";
    public String addressLine1 = "";
    public String addressLine2 = "";
    public String city = "";
    public String state = "";
    public String zip = "";
    public String addressStringRaw = "";
    public SpannableStringBuilder addressString = new SpannableStringBuilder();
    public String primaryPhone = "";
    public String formattedPhoneNumber = "";
    public String formattedFaxNumber = "";
    public String distance = "";
    public boolean is24hr;

    public Pharmacy() {
    }
}
