/*
 * A doctor list whose row taps depend on whether a "DoctorNew" screen is configured. With one, a
 * tap behaves like the base list. Without one, the tapped row's data goes to a
 * `DoctorsSearchListActions` delegate and the modal closes. The footer pushes a `DoctorNew`
 * controller that shares this list's request. Built requests carry the selected row's raw JSON as
 * params.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.views.rows.TableRow;

public final class DoctorsListEHRViewController extends DoctorsListViewController {

    @Override
    public void onListRowClicked(TableRow listRow) {
        if (ApiInstance.data.getScreenByName("DoctorNew") != null)
        {
            super.onListRowClicked(listRow);
        }
        else {
            Object screenDelegate = screenData.delegate;
            // With any other delegate type, the tap does nothing and the modal stays open.
            if (screenDelegate instanceof DoctorsSearchListActions) {
                ((DoctorsSearchListActions) screenDelegate).didSelectDoctorWithData((TableRowData) listRow.getTag(R.id.table_row_key));
                mainAct.navigationController.hideModalScreen();
            }
        }
    }

    @Override
    public void onFooterButtonTapped() {
        DoctorNewViewController viewController = (DoctorNewViewController)Screen.loadScreenByName(activity, "DoctorNew");
        if (viewController != null) {
            // Assigns the same `URLRequest` object, so changes made by the new screen are visible
            // here.
            viewController.urlRequest = urlRequest;
            navigationController.pushViewController(viewController, true);
        }
    }

    @Override
    public URLRequest buildURLRequest() {
        URLRequest result = super.buildURLRequest();
        if (selectedRow != null) {
            try {
                TableRowData rowData = (TableRowData) selectedRow.getTag(R.id.table_row_key);
                // The selected row's raw JSON is flattened into the params. A missing tag or a
                // failed conversion is swallowed, and the request is returned without the row
                // data.
                result.params.putAll(JSON.toMap(rowData.rawData));
            }
            catch (Exception ignored) { }
        }
        return result;
    }

    /**
     * Receives the row the user picked when no "DoctorNew" screen exists.
     */
    public interface DoctorsSearchListActions {
        void didSelectDoctorWithData(TableRowData tableRowData);
    }
}
