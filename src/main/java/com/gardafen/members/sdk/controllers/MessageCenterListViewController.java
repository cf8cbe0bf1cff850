package com.gardafen.members.sdk.controllers;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLRequest;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.data.TDMessage;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.rows.TableRow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterListViewController extends ListViewController {

	TableRow selectedRow;
	private ArrayList<TDMessage> messagesList = new ArrayList<>();
	private TDMessage selectedTDMessage;

	@Override
	public void setupScreenWithData(Screen screenData) {
		this.maxRows = 9999;
		super.setupScreenWithData(screenData);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshEnabled(true);
			// The listener is re-attached on every start, so pull-to-refresh is always routed
			// here.
			swipeRefresh.setOnRefreshListener(this::swipeRefreshActivated);
		}

		// The badge count comes from the messages built by the last setDataRows. Before the first
		// build it is 0.
		int unreadCount = 0;
		if (messagesList!=null){
			for (TDMessage tdMessage : messagesList) {
				if (!tdMessage.viewed){
					unreadCount++;
				}
			}
		}

		if (mainAct.mcIndicatorsHelper!=null){
			mainAct.mcIndicatorsHelper.updateUnreadMessages(unreadCount);
		}

	}

	@Override
	public void setResponseData(JSONArray dataReceived) {
        super.setResponseData(dataReceived);
	}

	@Override
	public JSONArray getListData() {
		if (screenData != null && screenData.data.containsKey("screen_data")){
			Object dataObj =
					screenData.data.get("screen_data");
			if (dataObj instanceof JSONObject) {
				JSONObject screenData = (JSONObject) dataObj;
				// Detail responses carry "thread_details" and list responses carry "threads_list".
				// When both exist, the detail key wins.
				if (screenData.has("thread_details")) {
					return screenData.optJSONArray("thread_details");
				} else {
					return screenData.optJSONArray("threads_list");
				}
			}
		}
		return null;
	}

	@Override
	public void setDataRows() {

		JSONArray listData;

		// Only "threads_list" is read here, falling back to the cached recent data when it is
		// absent.
		listData = (screenData.data.containsKey("screen_data")) ?
				((JSONObject)screenData.data.get("screen_data")).optJSONArray("threads_list") : null;

		if (listData == null)
			listData = recentDataArray;

		setMessagesList(mainAct, listData, messagesList);

		tableRows.clear();

		int unreadCount = 0;

		for (TDMessage message : messagesList) {
			JSONObject messageObj = message.rawData;
			message.subject = messageObj.optString("thread_title", messageObj.optString("subject"));

			TableRowData listRow = new TableRowData(message.subject,
					new SpannableString(message.updatedAtCleanStr),
					new SpannableString(message.latestMessage),
					message, true, this);

			// rowIndex equals the message's position in messagesList, because each message adds
			// exactly one row. onListRowClicked relies on this to index messagesList.
			listRow.rowIndex = tableRows.size(); // numeric index
			tableRows.add(listRow);

			// The empty-list placeholder and messages without an id become inert rows. Marking
			// them viewed keeps them out of the unread count.
			if (message.subject.equals("YOU HAVE NO MESSAGES") || message.messageID == null || message.messageID.isEmpty()) {
				listRow.showCarrot = false;
				listRow.viewed = true;
				listRow.enabled = false;
				listRow.hideBottomDivider = true;
				listRow.subLabelLower = new SpannableString(" ");
			}

			if (!listRow.viewed){
				unreadCount++;
			}
		}

		if (mainAct.mcIndicatorsHelper!=null){
			mainAct.mcIndicatorsHelper.updateUnreadMessages(unreadCount);
		}

	}

	@Override
	public boolean isRecentData() {
		return false;
	}

	@Override
	public void onListRowClicked(TableRow row) {
		if (!ApiInstance.userInteractionEnabled) {
			return;
		}
		// Input stays blocked until a completion or failure callback finishes the action.
		ApiInstance.userInteractionEnabled = false;

		TableRowData rowData = (TableRowData) row.getTag(R.id.table_row_key);

		if (rowData.rawData!=null){
			selectedRow = row;
			startRowAnimation(row);

			// Placeholder rows have no rawData and never become the selection.
			selectedTDMessage = messagesList.get(rowData.rowIndex);
		}

		super.onListRowClicked(row);
	}

	@Override
	public void actionSuccessCompletion(URLResponse urlResponse, BaseViewController.PostRefreshStackTask task) {
		super.actionSuccessCompletion(urlResponse, task);
		if (selectedRow != null){
			TableRowData rowData = (TableRowData) selectedRow.getTag(R.id.table_row_key);
			stopRowAnimation(selectedRow, true);
			if (rowData.rawData!=null) {
				rowData.viewed = true;
				if (selectedTDMessage !=null){
					selectedTDMessage.viewed = true;
				}
			}
		}
	}


	public static void setMessagesList(Context context, JSONArray messageArray, ArrayList<TDMessage> ml) {
		// The list is cleared even when the array is null, so a missing array yields no messages.
		// Entries that are not objects are skipped.
		ml.clear();
		if (messageArray == null) {
			return;
		}
		for (int i = 0; i < messageArray.length(); i++) {
			TDMessage message = null;
			JSONObject msg = messageArray.optJSONObject(i);
			if (msg != null) {
				message = new TDMessage(msg);
			}
			if (message != null) {
				ml.add(message);
			}
		}
	}

	@Override
	public void actionSuccessCompletion(URLResponse urlResponse) {
		super.actionSuccessCompletion(urlResponse);

		for (Screen screenData : urlResponse.responseScreens) {
			if (screenData.name.equals("MessageCenter")) {
				this.screenData = screenData;
			}
		}

		// Rows are rebuilt only for pull-to-refresh. Other responses just update the stored
		// screen.
		if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
			screenDataWasUpdated();
		}

		if (selectedRow != null){
			stopRowAnimation(selectedRow,true);
			// Reaching success after a row tap means the thread was opened, so it is shown as
			// read.
			markMessageAsRead(selectedRow);
		}
	}

	@Override
	public void addParamsToUrlRequest(URLRequest urlRequest) {
		super.addParamsToUrlRequest(urlRequest);
		// Forwards the selected consultation's id with every request from this screen.
		if (selectedData.containsKey("consultation_id")) {
			urlRequest.params.put("consultation_id", selectedData.get("consultation_id"));
		}
	}

	@Override
	public void actionFailureCompletion(com.gardafen.members.sdk.api.Error error) {
		// Clears the pull-to-refresh spinner whether or not a refresh was in progress.
		swipeRefresh.setRefreshing(false);
		if (selectedRow != null){
			stopRowAnimation(selectedRow, false);
		}
		super.actionFailureCompletion(error);
	}

	@Override
	public void refreshWasPulled(boolean autoRefresh) {
		Action act = new Action();
		act.type = "url";
		act.value = "/screens/message_center/refresh";
		handleAction(act, null);
		if (autoRefresh){
			activateRefreshTimer();
		}
	}

	public void screenDataWasUpdated() {
		// The spinner stops first, then rows are rebuilt from the new screenData before the table
		// reloads.
		swipeRefresh.setRefreshing(false);
		setDataRows();
		reloadTable();
	}

	private void startRowAnimation(TableRow row){
		ListViewController.startRowActivityIndicatorView(row);

		View thumbnail = row.findViewById(R.id.common_row_thumbnail);
		if (thumbnail!=null){
			// The unread thumbnail is hidden while the spinner occupies its place.
			thumbnail.setVisibility(View.INVISIBLE);
		}
	}

	private void stopRowAnimation(TableRow row, boolean viewed){
		ListViewController.stopRowActivityIndicatorView(row);

		// After a failure the unread marker comes back only if the message is still unread.
		if (!viewed){
			View thumbnail = row.findViewById(R.id.common_row_thumbnail);
			if (thumbnail!=null && selectedTDMessage != null && !selectedTDMessage.viewed){
				thumbnail.setVisibility(View.VISIBLE);
			}
		}
	}

	private void markMessageAsRead(TableRow row){
		if (row!=null && selectedTDMessage!=null && screenData!=null){
			row.findViewById(R.id.common_row_thumbnail).setVisibility(View.INVISIBLE);
			// Fonts switch to the read style without rebuilding the table.
			TDFont.setFont((TDTextView) row.findViewById(R.id.common_row_name_label), TDFonts.messageThreadNameFont());
			TDFont.setFont((TDTextView) row.findViewById(R.id.common_row_name_sender_label), TDFonts.messageThreadSubLabelFont());
			JSONArray listData = (screenData.data.containsKey("screen_data")) ?
					((JSONObject) screenData.data.get("screen_data")).optJSONArray("threads_list") : null;
			if (listData == null){
				listData = recentDataArray;
			}
			if (listData!=null){	//threads_list
				for (int i=0; i<listData.length(); i++){
					JSONObject threadsList = listData.optJSONObject(i);
					// JSONObject equality is reference identity, so only the exact object held by
					// the selected message is flagged.
					if (threadsList!=null && threadsList.equals(selectedTDMessage.rawData)){
						try {
							threadsList.put("viewed",true);
						} catch (JSONException e) {

						}
					}
				}
			}
			if (recentDataArray!=null){
				for (int i=0; i<recentDataArray.length(); i++){
					JSONObject threadsList = recentDataArray.optJSONObject(i);
					if (threadsList!=null && threadsList.equals(selectedTDMessage.rawData)){
						try {
							threadsList.put("viewed",true);
						} catch (JSONException e) {

						}
					}
				}
			}

			// Persists the flag so the thread stays read when the saved screen is loaded again.
			ApiInstance.data.reSaveScreenData(screenData);

		}
	}
}
