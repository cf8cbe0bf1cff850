package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.FieldValueHandler;

import java.io.UnsupportedEncodingException;

/**
 * Used for formatted HTML text.
 */
public final class HTMLTextField extends WebView implements FieldValueHandler {

  private String htmlTextData;
  private Field field;

  public HTMLTextField(Context context, Field field) {
    super(context);

    this.field = field;
    field.view = this;

    // layout margins

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    float density = getResources().getDisplayMetrics().density;
    int horizontalSpaces = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
    // Same conversion as the form fields: dp padding is added to the general margin in pixels.
    layoutParams.setMargins(

      horizontalSpaces + Math.round(field.padding.left * density),
      field.topMargin + Math.round(field.padding.top * density),
      horizontalSpaces + Math.round(field.padding.right * density),
      Math.round(field.padding.bottom * density)
    );

    super.setLayoutParams(layoutParams);

    // the data text is injected via HTML format

    getSettings().setDefaultTextEncodingName("utf-8");
    setWebChromeClient(new WebChromeClient());
    setWebViewData();
  }

  /**
   * Requests to change the layer type are ignored, so the WebView keeps its current layer type.
   */
  @Override
  public void setLayerType(int layerType, Paint paint) {
  }

  /**
   * Null input is ignored and leaves the current content in place.
   */
  public void setHtmlData(String sHTML) {

    if(sHTML == null) {
      return;
    }

    field.text = sHTML;
    setWebViewData();
  }

  private void setWebViewData() {

    // The cleaned text is written back to field.text, so getFieldValue returns the cleaned markup
    // rather than the input.
    htmlTextData = field.text;
    cleanHtmlTextData();

    field.text = htmlTextData;
    String sHTML = "<body>" + field.text + "</body><style>body{font-family:'Effra-Regular'; font-size: 15px;}</style>";

    // Load the page as base64 encoded UTF-8; if the encoding is not available,
    // just load the regular data.
    try {

      // Base64 keeps characters such as '#' and '%' in the markup from being read as URL syntax by
      // loadData.
      byte[] utf8Data = sHTML.getBytes("UTF-8");
      String base64Data = Base64.encodeToString(utf8Data, Base64.DEFAULT);

      loadData(base64Data, "text/html; charset=utf-8", "base64");

    } catch (UnsupportedEncodingException e) {

      loadData(sHTML, "text/html", "utf-8");
    }
  }

  private void cleanHtmlTextData() {

    // replace typographic quotes, non-breaking spaces and copyright signs
    // with plain or HTML entity equivalents.

    htmlTextData = htmlTextData.replaceAll("\u2018", "'");
    htmlTextData = htmlTextData.replaceAll("\u2019", "'");
    htmlTextData = htmlTextData.replaceAll(Character.toString((char) 160), " "); // non-breaking space
    htmlTextData = htmlTextData.replaceAll(Character.toString((char) 169), "&copy;"); // copyright sign

    // remove a stray logo image and a leftover script fragment
    htmlTextData = htmlTextData.replaceAll("<img src=\"../../graphics/global/hdr_ftrAdamlogo.gif\" width=\"77\" height=\"15\" border=\"0\" alt=\"adam.com\" />", "");
    htmlTextData = htmlTextData.replace("E\"));\n", "\n");

    // replace em with bold tags
    htmlTextData = htmlTextData.replaceAll("<em>", "<b>");
    htmlTextData = htmlTextData.replaceAll("</em>", "</b>");
  }

  // --------------------------------------------------------------------------
  // ### FieldValueHandler

  @Override
  public Object getFieldValue() {

    // Empty text yields null rather than an empty string.
    if(field.text.isEmpty()) return null;

    return field.text;
  }

  @Override
  public Field getField() {
    return field;
  }

  @Override
  public void conditionalFieldAction() {

  }

  @Override
  public int getBottomMargin() {
    // nothing to do here
    return 0;
  }

  @Override
  public void onConfigurationChanged() {

  }

  @Override
  public void setFieldValue(Object value) {

  }
}
