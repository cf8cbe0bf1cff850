/*
 * Shows a list of addresses below the server-described screen's fields; tapping one opens a map
 * app searching for it. setAddressDictionary fills the private list and setupScreenWithData reads
 * it, so the addresses must be set before the screen is set up for their labels to appear.
 */
package com.gardafen.members.sdk.controllers;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Screen;

import java.util.ArrayList;

/**
 * Shows addresses of a map action; each opens the device's map app.
 */
public class MapViewController extends BaseViewController {

    private final ArrayList<String> addresses = new ArrayList<>();

    public void setAddressDictionary(ArrayList<String> addresses) {
        // Clearing before copying makes a second call replace the list rather than add to it; a
        // null argument leaves it empty.
        this.addresses.clear();
        if (addresses != null) this.addresses.addAll(addresses);
    }

    /** Lists the addresses under the screen's fields; a tap opens the device's map app there. */
    @Override
    public void setupScreenWithData(Screen screen) {
        super.setupScreenWithData(screen);
        // Without a container there is nowhere to add the labels, so only the base setup runs.
        if (screenItemsContainer == null) return;
        for (final String address : addresses) {
            TextView label = new TextView(activity);
            label.setText(address);
            label.setOnClickListener(v -> {
                // Uri.encode escapes spaces and commas so the address survives as the q value of
                // the geo URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
                try {
                    activity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    // With no app for the geo intent, startActivity throws; the member sees a
                    // localized error instead of a crash.
                    activity.showError(ApiInstance.activityHelper.getLocalizedString("Google Maps Not Found."));
                }
            });
            screenItemsContainer.addView(label);
        }
    }
}
