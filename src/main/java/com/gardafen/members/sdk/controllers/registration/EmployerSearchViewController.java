/*
 * Drives a company-name search. Each text change clears any earlier selection. Input of three or
 * more characters starts a background lookup whose results replace the adapter's list, and shorter
 * input empties that list at once. Rows show each result's "tag_name". Actions that would move on
 * are refused with a localized error while selectionParams is null.
 */
package com.gardafen.members.sdk.controllers.registration;

import android.os.AsyncTask;
import android.util.Pair;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.SearchViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EmployerSearchViewController extends SearchViewController {

    @Override
    public void reloadData(String source) {
        super.reloadData(source);

        // Any edit invalidates an earlier pick, so handleAction blocks continuing until a result
        // is chosen again.
        selectionParams = null;

        // Example: "ab" empties the list immediately, while "abc" starts a lookup for "abc".
        if (source.length() >= 3)
            new LookupCompanyTask().execute(source);
        else {
            filteredArray.clear();
            searchResultsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTextForIndex(int index) {
        try {
            // An out-of-range index or a row without "tag_name" yields an empty label instead of
            // failing the adapter.
            return filteredArray.get(index).optString("tag_name");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void handleAction(Action action, Field sourceField) {
        // Two cases are blocked when nothing is selected: a url action raised from a field, and,
        // on the ActivationLookup screen, any action whose value contains
        // registrations_search_results.
        if ((sourceField != null && action.type.equals("url") && selectionParams == null) ||
                (screenData.name.equals("ActivationLookup") && selectionParams == null && action.value.contains("registrations_search_results")))
            mainAct.showError(ApiInstance.activityHelper.getLocalizedString("A valid company name must be selected"));
        else
            super.handleAction(action, sourceField);
    }

    /**
     * LookupCompanyTask
     */

    private class LookupCompanyTask extends AsyncTask<String, Void, Pair<Boolean, JSONObject>> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            searchField.startLoading();
        }

        @Override
        protected Pair<Boolean, JSONObject> doInBackground(String... params) {

            Thread.currentThread().setName("td__LookupCompanyTask");

            return ApiInstance.gardafenAPI.lookupCompanyByTag(mainAct, params[0]);
        }

        @Override
        protected void onPostExecute(Pair<Boolean, JSONObject> response) {
            super.onPostExecute(response);

            searchField.stopLoading();

            // The current text is checked again because it may have dropped below three characters
            // while the request ran; stale results are then ignored. A failed response also leaves
            // the list unchanged.
            if (response.first && searchField.editTextView.getText().length() >= 3) {
                try {

                    JSONArray tags = response.second.getJSONArray("tags");
                    filteredArray.clear();
                    for (int i = 0; i < tags.length(); i++) {
                        filteredArray.add(tags.getJSONObject(i));
                    }

                    searchResultsAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    // A missing or malformed "tags" array empties the list rather than keeping the
                    // previous rows.
                    filteredArray.clear();
                    searchResultsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
