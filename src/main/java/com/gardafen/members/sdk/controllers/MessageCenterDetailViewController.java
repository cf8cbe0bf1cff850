/*
 * Shows one message thread as a read-only list, with a header view on top, clickable action rows
 * and then one row per message. setupScreenWithData trims the print button where printing cannot
 * run, then builds the list and the header. setDataRows rebuilds tableRows from the list data on
 * each pass. Pull-to-refresh asks for the thread details again, and while refreshing it swaps in
 * the new screen data. The shared selectedRow field records the last tapped row so that failure,
 * document completion, pause and start can all stop its spinner. The "printData" selector renders
 * the visible container to a one-page PDF and opens it.
 */
package com.gardafen.members.sdk.controllers;

import android.annotation.TargetApi;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.text.SpannableString;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldData;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.rows.MessageHeaderView;
import com.gardafen.members.sdk.views.rows.TableRow;
import com.gardafen.members.sdk.views.spinner.SwipeRefreshActions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageCenterDetailViewController extends MessageCenterListViewController {

	private TDTextView subjectHeader;
	
	@Override
	public void setupScreenWithData(Screen screenData) {
		maxRows = 9999;

		// The print button is dropped below KitKat (API 19) because printPage relies on
		// PrintedPdfDocument, which that level introduced, so older devices never show a button
		// that could not work.
		Field printBtnField = Field.getFieldByName(screenData.footerFields, "emailPrintButton");
		if (printBtnField != null) {
			int sdk = Build.VERSION.SDK_INT;
			if (sdk < Build.VERSION_CODES.KITKAT) {
				screenData.footerFields.remove(printBtnField);
			}
		}
		// The footer must be trimmed before the superclass builds the screen, or the removed
		// button would already be laid out.
		super.setupScreenWithData(screenData);

		setupHeaderView(screenData);
		
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshEnabled(true);
		}
	}

	/**
	 * Each view is inserted at index 0, so the last insert ends up on top. After the three calls
	 * the order is the margined separator, the header, the plain separator and then the existing
	 * rows. The top margin is 4 dp in pixels, so a density of 2.0 gives 8 px.
	 */
	private void setupHeaderView(Screen screenData) {
		Field cellField = Field.getFieldByName(screenData.fields, "messageHeaderView");
		if (cellField != null) {
			MessageHeaderView headerView = new MessageHeaderView(mainAct, cellField, this);
			screenItemsContainer.addView(getSeparatorView(false, true), 0);
			screenItemsContainer.addView(headerView, 0);
			View separatorView = getSeparatorView(false, true);
			LinearLayout.LayoutParams params =
					(LinearLayout.LayoutParams)separatorView.getLayoutParams();
			params.topMargin = Math.round(4 * ApiInstance.density);
			screenItemsContainer.addView(separatorView, 0);

			subjectHeader = headerView.consultNameTV;
		}
	}

	@Override
	public void setDataRows() {
		// The list is cleared first so that repeated calls, such as after a refresh, do not stack
		// duplicate rows.
		tableRows.clear();
		JSONArray listData = getListData();
		// Header action rows are added before the message rows, so they appear above the thread.
		this.handleHeaderActionButtons();
		for (int i = 0; i < listData.length(); i++) {
			JSONObject messageObj = listData.optJSONObject(i);
			decideMessageTypeV2(messageObj);
		}
	}

	private TableRowData decideMessageTypeV2(JSONObject messageObj) {
		final String senderName = messageObj.optString("sender_name");
		String msgBodyStr = messageObj.optString("body");
		// An empty body or the literal text "null" becomes a single space, so the row still gets a
		// body value.
		if (msgBodyStr.isEmpty() || msgBodyStr.equals("null"))
			msgBodyStr = " ";
		final String updatedAtData = messageObj.optString("updated_at", "");
		final String date = formatDateForMessageDetailHeader(updatedAtData);
		TableRowData msgRow = new TableRowData(senderName,
				new SpannableString(date),
				new SpannableString(msgBodyStr),
				messageObj, true, this);

		// Message rows are display-only: they have no showCarrot indicator and cannot be tapped.
		// They are marked viewed and show their full text without ellipsis.
		msgRow.showCarrot = false;
		msgRow.enabled = false;
		msgRow.viewed = true;
		msgRow.disableEllipsize = true;

		// The subtitle carries the long time-and-date form, and the right label carries only the
		// short date.
		msgRow.rightLabel = shortDateForMessageDetail(updatedAtData);

		msgRow.useHTMLBody = messageObj.optBoolean("html", false);

		tableRows.add(msgRow);
		return msgRow;
	}

	/**
	 * Builds one clickable row per action in the header field's "field_data" object. Nothing is
	 * added if the field is missing, if field_data is not a JSONObject, or if there are no
	 * actions.
	 */
	private void handleHeaderActionButtons() {
		Field headerViewField = Field.getFieldByName(screenData.fields, "messageHeaderView");
		if (headerViewField != null) {
			Object fieldDataObj = headerViewField.data.get("field_data");
			if (fieldDataObj != null && fieldDataObj instanceof JSONObject) {
				JSONObject fieldDataJSON = (JSONObject) fieldDataObj;
				FieldData fdata = new FieldData(fieldDataJSON, headerViewField);
				final ArrayList<FieldData.ConsultationAction> actions = fdata.actions;
				if (actions != null && actions.size() > 0) {
					for (FieldData.ConsultationAction action : fdata.actions) {
						String subLabel = "";
						final String title = action.getTitle();

						final TableRowData actionRow = new TableRowData(title,
								subLabel, action.getJsonObject(), this);

						actionRow.showCarrot = true;
						actionRow.enabled = true;
						actionRow.useMessageHeaderExtraCell = true;
						// Action rows are flagged as hidden from printing, so the PDF holds only
						// the thread itself.
						actionRow.hideFromPrinting = true;
						if (action.getLeftImage() != null && !action.getLeftImage().isEmpty()) { // left image names a drawable resource
							// The image name becomes a drawable resource name in lower case with
							// hyphens turned into underscores, so "Chat-Icon" becomes "chat_icon".
							// getIdentifier returns 0 when no such drawable exists.
							String actionDrawable = action.getLeftImage().toLowerCase(java.util.Locale.ROOT).replace("-", "_");
							actionRow.storedImageID = activity.getResources().getIdentifier(actionDrawable, "drawable", activity.getPackageName());
						}
						actionRow.cellAction = action.getAction();
						tableRows.add(actionRow);
					}
				}
			}
		}
	}

	@Override
	public void onListRowClicked(TableRow listRow) {
		// Taps are ignored while another async row action has turned user interaction off.
		if (!ApiInstance.userInteractionEnabled) {
			return;
		}

		stopActivityIndicatorViewForAllRows();
		selectedRow = listRow;

		TableRowData rowData = (TableRowData) listRow.getTag(R.id.table_row_key);
		if (rowData.rawData == null) {
			return;
		}
		
		// A row with a cellAction runs that action directly. An async action first blocks further
		// taps and shows a spinner on the row, and the completion, failure and lifecycle methods
		// below stop it. Rows without a cellAction fall back to the superclass handling.
		if (rowData.cellAction != null) { // has an action associated to it...
			if (ListViewController.isAsyncRowAction(rowData.cellAction)) {
				ApiInstance.userInteractionEnabled = false;
				ListViewController.startRowActivityIndicatorView(listRow);
			}
			handleAction(rowData.cellAction, null);
		} else {
			super.onListRowClicked(listRow);
		}
	}

	/**
	 * A manual or automatic refresh re-requests the thread details. Only an automatic refresh
	 * re-arms the refresh timer.
	 */
	@Override
	public void refreshWasPulled(boolean autoRefresh) {
		Action act = new Action();
		act.type = "url";
		act.value = "/screens/message_center/thread_details_for_consult";
		handleAction(act, null);
		if (autoRefresh){
			activateRefreshTimer();
		}
	}

	@Override
	public void actionSuccessCompletion(URLResponse urlResponse) {
		// Only a response that arrives while the refresh spinner is showing is treated as a
		// refresh. The loop keeps the last screen named "MessageCenterDetail", and if none matches
		// it leaves screenData unchanged before rebuilding the screen and re-adding the header.
		if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
			for (Screen screenData : urlResponse.responseScreens) {
				if (screenData.name.equals("MessageCenterDetail")) {
					this.screenData = screenData;
				}
			}
			screenDataWasUpdated();
			setupHeaderView(screenData);
		} else {
			super.actionSuccessCompletion(urlResponse);
		}

	}

	@Override
	public void handleDocumentAction(Action action, Field field, Runnable callback) {
		// The completion passed on here stops the spinner on the selected row once the document is
		// handled.
		super.handleDocumentAction(action, field, new Runnable() {
			public void run() {
				if (selectedRow != null){
					ListViewController.stopRowActivityIndicatorView(selectedRow);
				}
			}
		});
	}

	@Override
	public void actionFailureCompletion(com.gardafen.members.sdk.api.Error error) {
		if (selectedRow != null){
			ListViewController.stopRowActivityIndicatorView(selectedRow);
		}
		super.actionFailureCompletion(error);
	}

	@Override
	public void onActivityPaused() {
		if (selectedRow != null){
			ListViewController.stopRowActivityIndicatorView(selectedRow);
		}
		super.onActivityPaused();
	}

	@Override
	public void onPause() {
		if (selectedRow != null){
			ListViewController.stopRowActivityIndicatorView(selectedRow);
		}
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();

		if (swipeRefresh != null) {
			swipeRefresh.setRefreshEnabled(true);
		}

		if (selectedRow != null){
			ListViewController.stopRowActivityIndicatorView(selectedRow);
		}

		// With TalkBack on, focus moves to the subject header so it is announced first. This is
		// skipped during automated tests and when no header was built.
		if (!ApiInstance.isAutomatedTesting && ApiInstance.isTalkbackEnabled()) {
			if (subjectHeader != null)
				subjectHeader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		}
	}

	@TargetApi(19)
	private void printPage() {
		FileOutputStream fileOutputStream = null;
		PdfDocument document = null;
		ArrayList<View> allViewsToPrint = new ArrayList<View>();
		try {
			// The same file name is reused, so any earlier export is deleted before writing.
			File file = new File(Misc.getSharedDocumentsDir(activity), "consult_details.pdf");
			if (file.exists())
				file.delete();
			fileOutputStream = new FileOutputStream(file);

			PrintAttributes attributes = new PrintAttributes.Builder()
					.setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
					.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
					.setMinMargins(new PrintAttributes.Margins(5, 5, 5, 5))
					.setResolution(new PrintAttributes.Resolution("blank", "blank", 600, 600))
					.build();

			int childCount = screenItemsContainer.getChildCount();

			PdfDocument.Page page = null;

			document = new PrintedPdfDocument(mainAct, attributes);

			for (int i = 0; i < childCount; i++) {
				View v = screenItemsContainer.getChildAt(i);
				// Visible views tagged as no-print are made INVISIBLE rather than GONE, so the
				// layout keeps its size during the draw. They are remembered so that the finally
				// block can show them again even if writing fails.
				Object tag = v.getTag(R.id.gardafen_separator_no_print);
				boolean hideFromPrinting = tag != null && (boolean)tag;
				if (hideFromPrinting && v.getVisibility() == View.VISIBLE) {
					allViewsToPrint.add(v);
					v.setVisibility(View.INVISIBLE);
				}
			}

			int pageCount = 1;
			for (int i = 0; i < pageCount; i++) {
				page = ((PrintedPdfDocument) document).startPage(i);
				float scale = page.getCanvas().getDensity();
				page.getCanvas().setDensity((int)scale * 4);
				// Worked example: a 612×792 canvas and a 1080×2400 container give scaleY 0.33 and
				// scaleX 0.567. The smaller value, 0.33, is used on both axes, so the whole
				// container fits on one page without distortion.
				float scaleY = page.getCanvas().getHeight() / (float) screenItemsContainer.getHeight();
				float scaleX = page.getCanvas().getWidth() / (float) screenItemsContainer.getWidth();
				// keep the smaller scale so the whole container fits on the page
				if (!(scaleY <= scaleX))
					scaleY = scaleX;
				page.getCanvas().scale(scaleY,scaleY);
				screenItemsContainer.draw(page.getCanvas());

				document.finishPage(page);
			}

			document.writeTo(fileOutputStream);

			document.close();
			// Nulling the reference keeps the finally block from closing the document a second
			// time. The viewer intent is reached only if every step before it succeeded.
			document = null;
			String mimeText = "application/pdf";
			Misc.actionViewIntent(mainAct, file, mimeText, null);
		} catch (Exception e) {
			// Any failure is only logged, so the user gets no PDF and no viewer.
			Logger.TDLogE(this, "Error creating message PDF");
		} finally {
			for (View v : allViewsToPrint) {
				v.setVisibility(View.VISIBLE);
			}
			if (document != null) {
				try {
					document.close();
				} catch (Exception ignored) {
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	@Override
	public void invokeSelector(String selector) {
		if (selector.equals("printData")) {
			printPage();
		} else {
			super.invokeSelector(selector);
		}
	}

	/**
	 * Empty or null input gives "" without any parsing. Otherwise the result shows the time, AM/PM
	 * marker and zone, then "on" and a two-digit-year date.
	 */
	private static String formatDateForMessageDetailHeader(String dateStr) {
		if (dateStr != null && !dateStr.isEmpty()) {
			return fullDateTimeFormatStringWithTimeZoneMCV2(dateStr, "hh:mm a z 'on' MM/dd/yy");
		}
		return "";
	}

	private static String shortDateForMessageDetail(String dateStr) {
		if (dateStr != null && !dateStr.isEmpty()) {
			return fullDateTimeFormatStringWithTimeZoneMCV2(dateStr, "MM/dd/yy");
		}
		return "";
	}

	// Parses a UTC timestamp and formats it in the device time zone; returns the input unchanged on failure
	private static String fullDateTimeFormatStringWithTimeZoneMCV2(String dateStr, String pattern) {
		String timeZoneId = TimeZone.getDefault().getID();
		try {
			// A missing zone ID, or one spelled "null" in any case, falls back to UTC. The input
			// is read as UTC with an explicit offset and is then rendered in the chosen zone.
			DateTimeZone zone = (timeZoneId != null && !timeZoneId.toLowerCase().equals("null"))
					? DateTimeZone.forID(timeZoneId) : DateTimeZone.UTC;
			dateStr = DateTimeFormat.forPattern("YYYY-MM-dd'T'HH:mm:ssZ").withZoneUTC().parseDateTime(dateStr)
					.toString(DateTimeFormat.forPattern(pattern).withZone(zone));
		} catch (Exception e) {
			Logger.TDLogE(MessageCenterDetailViewController.class, "Failed to parse MCV2 date.");
		}
		return dateStr;
	}

}
