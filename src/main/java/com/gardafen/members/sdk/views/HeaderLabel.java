/*
 * Shows a black heading text in the form with the header font and the shared horizontal margins,
 * and tells accessibility services it is a heading. onConfigurationChanged reapplies the font and
 * margins. As a FieldValueHandler it carries no data: getField and getFieldValue return null, and
 * setFieldValue ignores its input.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

public final class HeaderLabel extends TextView implements FieldValueHandler {

  /**
   * Kept as a field so applyLayoutParams reuses the same object each time it resets the margins.
   */
  private LinearLayout.LayoutParams layoutParams;

  public HeaderLabel(Context context) {
    super(context);
    init();
  }

  private void init() {

    setTextColor(Color.BLACK);

    setTextSize();
    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    applyLayoutParams();

    // Marks the node as a heading, so screen readers can jump between headers.
    ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat(){
      @Override
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setHeading(true);
      }
    });
  }

  private void applyLayoutParams() {

    int horizontalSpaces = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
    layoutParams.setMargins(horizontalSpaces, 0, horizontalSpaces, 0);
    setLayoutParams(layoutParams);
  }

  /**
   * Only sets the header font through TDFont, and runs both at creation and after a configuration
   * change.
   */
  private void setTextSize() {

    TDFont.setFont(this, TDFonts.fieldHeaderFont());
  }

  @Override
  public int getBottomMargin() {
    return getResources().getDimensionPixelSize(R.dimen.gardafen_header_bottom_padding);
  }

  @Override
  public void onConfigurationChanged() {

    setTextSize();
    applyLayoutParams();
  }

  /**
   * Returns null because a header is built from no Field.
   */
  @Override
  public Field getField() {
    return null;
  }

  @Override
  public void conditionalFieldAction() {

  }

  // --------------------------------------------------------------------------
  // ### FieldValueHandler

  @Override
  public String getFieldValue() {
    return null; // no value
  }

  @Override
  public void setFieldValue(Object value) {
    // a header field has no value
  }
}
