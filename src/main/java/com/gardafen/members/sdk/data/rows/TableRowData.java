/*
 * Holds the data behind one list cell: labels, flags that choose the cell layout, message metadata
 * and an accessibility label, most of it read from a JSON object. Every constructor takes the
 * brand color from the controller's screen data bar color and then reads the optional
 * cell_data.accessibility.label. The message constructor also reads viewed, expanded and
 * thumbnail, and parses message_action_fields into Field objects. applyAccessibilityLabel can
 * later replace that label with pharmacy text, and getAccessibilityLabel never returns null.
 */
package com.gardafen.members.sdk.data.rows;

import android.text.Spannable;
import android.text.SpannableString;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Pharmacy;
import com.gardafen.members.sdk.data.TDMessage;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.ScreenParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableRowData {
  public JSONObject rawData;
  public String nameLabel;
  public String rightLabel;
  public String brandColor;
  public TDMessage tdMessage;

  // For message cell
  public String messageSenderLabel;

  public String iconPath;
  /**
   * Stays -1 until a caller assigns a position; no constructor here sets it.
   */
  public int rowIndex = -1;
  public Action cellAction;

  public boolean enabled = true;
  public boolean viewed = false;
  public boolean isBranded = false;
  public boolean disableEllipsize = false;
  public boolean hideBottomDivider = false;
  public boolean hideFromPrinting = false;
  public boolean useHTMLBody = false;
  public boolean showCarrot = true;
  public boolean expanded = false;
  public boolean is24hr;
  public boolean useMessageCell = false;
  public boolean doNotAddView = false;
  public boolean useMessageHeaderExtraCell = false;

  public Spannable subLabel;
  public Spannable subLabelLower;

  /**
   * The -1 defaults on these ids mark them as unset; no constructor in this class assigns them.
   */
  public int memberID = -1;
  public int attachmentID = -1;

  public int storedImageID = -1;
  public int storedImageID2 = -1;
  public String thumbnail;
  public ArrayList<Field> messageActionFields = new ArrayList<>();
  public String accessibilityLabel;

  /**
   * The Spannable is stored as given, not wrapped. Unlike the CharSequence overload, this one does
   * no subject check. A Spannable argument picks this overload because it is the more specific
   * type.
   */
  public TableRowData(String nameLabel, Spannable subLabel, JSONObject rawData, BaseViewController controller) {
    this.nameLabel = nameLabel;
    this.subLabel = subLabel;
    this.rawData = rawData;
    this.brandColor = controller.screenData.barColor;
    checkAccessibilityLabel(rawData);
  }

  /**
   * rawData must be non-null, because optString is called on it. For example, a subject of "A note
   * from your doctor: results" switches the row to the message cell.
   */
  public TableRowData(String nameLabel, CharSequence subLabel, JSONObject rawData, BaseViewController controller) {
    this.nameLabel = nameLabel;
    this.subLabel = new SpannableString(subLabel);
    this.rawData = rawData;
    this.brandColor = controller.screenData.barColor;
    String subject = rawData.optString("subject", "");
    if (subject.contains("A note from your doctor:")) {
      this.useMessageCell = true;
    }
    checkAccessibilityLabel(rawData);
  }

  /**
   * rawData may be a TDMessage, whose own JSON becomes rawData. Any other value is cast to
   * JSONObject, so a different type throws ClassCastException.
   */
  public TableRowData(String nameLabel, Spannable subLabel, Spannable subLabelLower, Object rawData, boolean useMessageCell, BaseViewController controller) {
    this.nameLabel = nameLabel;
    this.brandColor = controller.screenData.barColor;
    this.subLabel = new SpannableString(subLabel);
    if (rawData instanceof TDMessage) {
      TDMessage tdMessage = (TDMessage)rawData;
      this.rawData = tdMessage.rawData;
      this.tdMessage = tdMessage;
    } else {
      this.rawData = (JSONObject)rawData;
    }
    this.useMessageCell = useMessageCell;
    // After this step subLabelLower is never empty: an empty lower label becomes a single space. A
    // null subLabelLower throws here.
    if (subLabelLower.toString().isEmpty()) {
      subLabelLower = new SpannableString(" ");
    }
    // The fixed sender name is the fallback when latest_message_sender is absent.
    this.messageSenderLabel = this.rawData.optString("latest_message_sender","Gardafen");
    this.subLabelLower = subLabelLower;

    this.viewed = this.rawData.optBoolean("viewed", false);
    this.expanded = this.rawData.optBoolean("expanded", false);
    // optString without a fallback gives an empty string when the key is missing, so thumbnail is
    // never null here.
    this.thumbnail = this.rawData.optString("thumbnail");
    if(this.rawData.has("message_action_fields")) {
      this.messageActionFields.clear();
      try {
        // A malformed array is only logged, and the row is still built with whatever the list
        // holds.
        JSONArray fields = this.rawData.getJSONArray("message_action_fields");
        ScreenParser.parseFields(this.messageActionFields, fields,false, controller.screenData, null);
      } catch (JSONException e) {
        Logger.TDLogE(this, "Failed to parse action fields.");
      }
    }
    checkAccessibilityLabel(this.rawData);
  }

  /**
   * Only rawData, brand color and any accessibility label are set here; nameLabel and subLabel
   * stay null.
   */
  public TableRowData(JSONObject jsonObject, BaseViewController controller) {
    this.rawData = jsonObject;
    this.brandColor = controller.screenData.barColor;
    checkAccessibilityLabel(jsonObject);
  }

  /**
   * Missing keys return quietly. If cell_data or accessibility is present but not an object, or
   * label is absent, the JSONException is printed and accessibilityLabel keeps its prior value.
   */
  private void checkAccessibilityLabel(JSONObject rawData) {
    if (!rawData.has("cell_data")) return;
    try {
      JSONObject cellData = rawData.getJSONObject("cell_data");
      if (!cellData.has("accessibility")) return;
      JSONObject accessibilityData = cellData.getJSONObject("accessibility");
      accessibilityLabel = accessibilityData.getString("label");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public String getAccessibilityLabel() {
    return accessibilityLabel == null ? "" : accessibilityLabel;
  }

  /**
   * Reads rightLabel and is24hr, so they must be set before this call. It overwrites any label
   * taken from JSON. Example: store "Store A", address "1 Road", rightLabel "0.5 mi", is24hr true
   * gives "Store A, 1 Road. Distance: 0.5 mi. Twenty four hour location.", with the fixed phrases
   * passed through localization.
   */
  public void applyAccessibilityLabel(Pharmacy pharmacy) {
    String a11yText = pharmacy.storeName + ", " + pharmacy.addressString + ". ";

    if(rightLabel != null && !rightLabel.isEmpty()) {
      a11yText += ApiInstance.activityHelper.getLocalizedString("Distance: ") + rightLabel + ". ";
    }

    if(is24hr) {
      a11yText += ApiInstance.activityHelper.getLocalizedString("Twenty four hour location.");
    }

    this.accessibilityLabel = a11yText;
  }

  @Override
  public String toString() {
    return "TableRowData{" + "useHTMLBody=" + this.useHTMLBody + ", nameLabel='" + this.nameLabel + '\'' + ", rawData=" + this.rawData + ", messageSenderLabel='" + this.messageSenderLabel + '\'' + ", useMessageCell=" + this.useMessageCell + ", useMessageHeaderExtraCell=" + this.useMessageHeaderExtraCell + ", subLabel=" + this.subLabel + ", subLabelLower=" + this.subLabelLower + '}';
  }
}
