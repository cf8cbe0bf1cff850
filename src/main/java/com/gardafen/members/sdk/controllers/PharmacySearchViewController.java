package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.SearchViewController;

import java.util.Locale;

/**
 * Server-described pharmacy search.
 */
public class PharmacySearchViewController extends SearchViewController {

    /** A distance in miles as "0.4 mi" (one decimal); the text itself when it is no number. */
    public static String getPharmacyDistanceString(String distance) {
        try {
            double miles = Double.parseDouble(distance);
            String unit = ApiInstance.activityHelper != null ? ApiInstance.activityHelper.getLocalizedString("mi") : "mi";
            return String.format(Locale.US, "%.1f %s", miles, unit);
        } catch (NumberFormatException | NullPointerException e) {
            return distance;
        }
    }
}
