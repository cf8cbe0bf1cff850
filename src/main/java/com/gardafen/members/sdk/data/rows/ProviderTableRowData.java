/*
 * Extends the generic table row with provider display strings and four boolean flags. The String
 * sub-label resolves to the parent's CharSequence constructor, so every field declared here starts
 * null or false until the caller sets it.
 */
package com.gardafen.members.sdk.data.rows;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;

import org.json.JSONObject;

public final class ProviderTableRowData extends TableRowData {

  public String graySubtitle;
  public String profileImage;
  public String locationSubtitle;
  public String availableNow;

  public boolean bhNotAcceptingNewPatients;
  public boolean bhIsPsychiatrist;
  public boolean bhAcceptsVideo;
  public boolean bhCanPrescribe;


  public ProviderTableRowData(String nameLabel, String subLabel, JSONObject rawData, BaseViewController controller) {
    super(nameLabel, subLabel, rawData, controller);
  }
}
