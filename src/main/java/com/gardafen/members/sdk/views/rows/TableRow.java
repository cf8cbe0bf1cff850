/*
 * Base row view for list screens, where each protected helper looks up one child view by resource
 * ID, fills it from a TableRowData, and skips the step when the inflated layout lacks that view.
 * Link text becomes tappable in two ways: handleLinks and handleLinksV2 read a links array from
 * the row's raw JSON and style matching text through workWithLink, while handleLowerSublabel
 * parses HTML anchors in getHTMLSpan and splits the result into separate TextViews in
 * breakoutSpans, which looks URLs up in linkMap. handleViewFinalizingTasks then adds the row and
 * its divider to a given parent or to the controller's container. The label fields cached by the
 * handle methods are reused by onConfigurationChanged to reapply fonts.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.controllers.MessageCenterDetailViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.data.TDMessage;
import com.gardafen.members.sdk.data.rows.FilterTableRowData;
import com.gardafen.members.sdk.data.rows.ProviderTableRowData;
import com.gardafen.members.sdk.data.rows.SectionTableRowData;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.utils.imageloader.OnCompleteListener;
import com.gardafen.members.sdk.views.BoldClickableSpan;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.TagLabel;
import com.gardafen.members.sdk.views.WebImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * rowView and rowData are never assigned in this class; handleBackgroundColor writes to rowView,
 * and sendAccessibilityEvent reads rowData, allowing it to be null.
 */
public class TableRow extends RelativeLayout {

    /**
     * Receives the background colour in handleBackgroundColor and
     * handleBackgroundColorSpecialCases, so it must be non-null before either runs.
     */
    public View rowView;
    /**
     * Starts true and is changed only by expandRow and collapseRow; isCollapsed reads it.
     */
    public boolean collapsed = true;
    /**
     * Read only by sendAccessibilityEvent; every other helper takes its own rowData parameter
     * instead of this field.
     */
    protected TableRowData rowData;

    /* Views */
    TagLabel tagLabel;
    /**
     * Set by handleMessageThreadBadge; stays null until that runs.
     */
    TextView messageThreadNumTextView;
    TextView nameLabel;
    TextView rightLabel;
    TextView subLabelTextView;
    /**
     * Filled by getHTMLSpan with one entry per anchor and searched by getLinkUrl. Entries are
     * never removed, so repeated HTML parsing on the same row adds to the earlier ones.
     */
    private HashMap<String, String> linkMap = new HashMap<>();
    /**
     * Set by handleEllipsize and handleLowerSublabel. breakoutSpans uses it as the first text
     * piece and its parent as the container for later pieces, so it must be set before
     * breakoutSpans runs.
     */
    TextView lowerSubLabelTV;
    TextView senderNameLabel;

    /**
     * The constructors only delegate to RelativeLayout; no child view is looked up here, so every
     * view field stays null until a handle method runs.
     */
    public TableRow(Context context) {
        super(context);
    }

    public TableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableRow(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * Disabled rows, filter rows and section rows get no listener, so they stay non-clickable.
     * Every other row forwards the tap to the controller with the tableRowView argument, not with
     * v, so the controller receives whichever row the caller passed.
     */
    protected void setRowClickListener(final ListViewController listViewController, TableRowData rowData, final TableRow tableRowView) {
        if (!(rowData.enabled) || rowData instanceof FilterTableRowData || rowData instanceof SectionTableRowData) {
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listViewController.onListRowClicked(tableRowView);
            }
        });
    }

    /**
     * Handle the ability to add clickable links to a table row
     *
     * @param listViewController View controller instance
     * @param rowData            Data assigned to this row
     */
    protected void handleLinks(final ListViewController listViewController, TableRowData rowData) {

        // Reads the V1 shape: each links entry names one string and an array of URLs. Each
        // non-empty URL in that array is applied to a further occurrence of the same string.
        JSONObject rawData = rowData.rawData;
        if (rawData == null) return;

        if (!rawData.has("links")) return;

        try {
            JSONArray links = rowData.rawData.getJSONArray("links");

            if (links.length() > 0) {

                for (int i = 0; i < links.length(); i++) {

                    final String linkStr = links.getJSONObject(i).getString("string");
                    JSONArray urls = links.getJSONObject(i).getJSONArray("url");

                    // offset restarts for each entry, so the x-th URL marks the x-th occurrence.
                    // Example: string here with two URLs in "here or here" marks characters 0 to 4
                    // for the first URL and 8 to 12 for the second.
                    int offset = 0;

                    for (int x = 0; x < urls.length(); x++) {

                        final String linkURL = urls.optString(x, "");

                        // The upper sub-label is tried first; the lower one is searched only when
                        // the string is absent from the upper one. The same offset is carried into
                        // whichever label matches.
                        if (!linkURL.isEmpty() && rowData.subLabel.toString().contains(linkStr)) {
                            offset = workWithLink(linkURL, listViewController, rowData.subLabel, linkStr, offset);
                        } else if (!linkURL.isEmpty() && rowData.subLabelLower.toString().contains(linkStr)) {
                            offset = workWithLink(linkURL, listViewController, rowData.subLabelLower, linkStr, offset);
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // A malformed entry, such as a missing string or url key, ends the whole loop; spans
            // already set by earlier entries stay in place.
            Logger.TDLogE(this, "Error parsing link V1.");
        }
    }

    /**
     * Reads the V2 shape: each links entry has a single url, a string and an optional range whose
     * start seeds the search offset, so a repeated string can be targeted by position.
     */
    protected void handleLinksV2(final ListViewController listViewController, TableRowData rowData) {

        JSONObject rawData = rowData.rawData;
        if (rawData == null) return;

        if (!rawData.has("links")) return;

        try {
            JSONArray links = rowData.rawData.getJSONArray("links");

            if (links.length() > 0) {

                // Unlike V1, offset is shared across entries, so an entry without a range
                // continues searching after the previous match.
                int offset = 0;

                for (int i = 0; i < links.length(); i++) {

                    final String linkURL = links.getJSONObject(i).getString("url");
                    final String linkStr = links.getJSONObject(i).getString("string");
                    final String range = links.getJSONObject(i).optString("range", "");

                    // Without a range the previous offset is kept
                    if (!range.isEmpty()) {
                        // The first and last characters of range are dropped and the text before
                        // the first comma becomes the offset. Example: {12,5} gives 12; a
                        // non-numeric start or a missing comma makes the inner parse throw and
                        // falls back to 0.
                        String range2 = range.substring(1, range.length() - 1);
                        try {
                            offset = Integer.parseInt(range2.substring(0, range2.indexOf(",")));
                        } catch (Exception ex) {
                            offset = 0;
                        }
                    }

                    // The upper sub-label wins when both contain the string, matching the V1
                    // order.
                    if (!linkURL.isEmpty() && rowData.subLabel.toString().contains(linkStr)) {
                        offset = workWithLink(linkURL, listViewController, rowData.subLabel, linkStr, offset);
                    } else if (!linkURL.isEmpty() && rowData.subLabelLower.toString().contains(linkStr)) {
                        offset = workWithLink(linkURL, listViewController, rowData.subLabelLower, linkStr, offset);
                    }

                }
            }
        } catch (JSONException e) {
            Logger.TDLogE(this, "Error parsing link V2.");
        }
    }

    /**
     * Styles the first occurrence of linkStr at or after offset and returns the index just past
     * it, or the unchanged offset when there is no match, so callers can chain searches. Example:
     * linkStr "Call us" in "Call us now" with offset 0 is found at 0 and returns 7.
     */
    private int workWithLink(final String linkURL, final ListViewController listViewController, Spannable spannable, String linkStr, int offset) {

        int i = spannable.toString().indexOf(linkStr, offset);
        if (i >= 0) {
            offset = i + linkStr.length();
        }

        // With no match nothing is styled and the caller's offset comes back unchanged.
        if (!linkURL.isEmpty() && i >= 0) {

            spannable.setSpan(new BoldClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // In-app action URLs go straight to the controller. Any other URL first shows
                    // a confirmation alert, and an ACTION_VIEW intent starts only when the user
                    // picks the confirm field.
                    if (linkURL.startsWith("http://gardafen/action/")) {

                        listViewController.openUrl(linkURL);

                    } else {

                        // Generate an alert for the user to confirm intent
                        ArrayList<Field> fields = new ArrayList<Field>();
                        String color = listViewController.screenData.barColor;
                        Field openBrowser = new Field();
                        openBrowser.title = ApiInstance.activityHelper.getLocalizedString("Okay");
                        openBrowser.color = color;
                        // The confirm button uses the bar colour unless it is empty or white; it
                        // then takes the background colour, or light blue when the background is
                        // white or clear as well.
                        if (color.isEmpty() || color.equalsIgnoreCase("white")) {
                            String bgColor = listViewController.screenData.backgroundColor;
                            if (bgColor.equalsIgnoreCase("white") || bgColor.equalsIgnoreCase("clear")) {
                                openBrowser.color = "lightBlue";
                            } else {
                                openBrowser.color = listViewController.screenData.backgroundColor;
                            }
                        }
                        openBrowser.image = "icn-ok";
                        openBrowser.clickActionListener = new ClickActionListener() {
                            @Override
                            public void onFieldClicked(Field field) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(linkURL));
                                listViewController.activity.startActivity(i);
                            }
                        };
                        // The cancel choice is passed separately to showAlertView as its button
                        // text, so the confirm field is the only entry in the list.
                        fields.add(openBrowser);

                        // Open the alert view
                        listViewController.activity.showAlertView(ApiInstance.activityHelper.getLocalizedString("Go to Browser"), null, ApiInstance.activityHelper.getLocalizedString("You will be redirected to an external webpage"), listViewController.activity.getString(android.R.string.cancel), fields, false, null);
                    }
                }
            }, i, i + linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The link text colour follows the same fallback as the alert button, except the last
            // resort is purple instead of light blue.
            String color = listViewController.screenData.barColor;
            if (color.isEmpty() || color.equalsIgnoreCase("white")) {

                String bgColor = listViewController.screenData.backgroundColor;
                if (bgColor.equalsIgnoreCase("white") || bgColor.equalsIgnoreCase("clear")) {
                    color = "purple";
                } else {
                    color = listViewController.screenData.backgroundColor;
                }
            }
            // Both spans cover the same range with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
            // later at either edge does not take on link styling.
            spannable.setSpan(new ForegroundColorSpan(ColorUtils.colorForColorString(listViewController.activity, color)), i, i + linkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return offset;
    }

    /**
     * Tints the disclosure indicator with the row's brand colour when one is given, and hides it
     * with INVISIBLE rather than GONE, so the indicator keeps its space in the layout.
     */
    protected void handleCarrot(TableRowData rowData) {
        ImageView carrot = (ImageView) findViewById(R.id.common_row_carrot);

        if (carrot != null) {

            if (rowData.brandColor != null && !rowData.brandColor.isEmpty()) {

                carrot.setColorFilter(ColorUtils.colorForColorString(getContext(), rowData.brandColor));
            }
            if (! rowData.showCarrot) {
                carrot.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Lets the raw cell_data.selectable flag set enabled and showCarrot together. It has to run
     * before setRowClickListener and handleCarrot for the flag to affect clicks and the indicator.
     * When the flag is absent, both values stay as they were.
     */
    public void setSelectableStatus(TableRowData rowData) {
        if (rowData.rawData == null) return;

        JSONObject cellData = rowData.rawData.optJSONObject("cell_data");
        if (cellData != null && cellData.has("selectable")) {
            rowData.enabled = rowData.showCarrot = cellData.optBoolean("selectable");
        }
    }

    /**
     * Only rows whose member ID and attachment ID are both other than -1 show the thumbnail box. A
     * non-empty icon path takes priority; otherwise the image URL is built from the API base URL
     * and the two IDs. The image loads only when the context is a MainActivity, and in that case
     * the spinner is hidden on both success and failure.
     */
    protected void handleThumbnailGlide(ListViewController listViewController, final TableRowData rowData) {
        if (rowData.memberID != -1 && rowData.attachmentID != -1) {
            if (findViewById(R.id.common_row_thumbnail_box) != null) {
                findViewById(R.id.common_row_thumbnail_box).setVisibility(View.VISIBLE);
                String url;

                // if there's an icon path, just use that
                if (rowData.iconPath != null && !rowData.iconPath.isEmpty()) {
                    url = rowData.iconPath;
                } else {
                    url = GardafenAPI.tasBaseUrl + "//get_image/large?member_id=" + rowData.memberID + "&member_attachment_id=" + rowData.attachmentID;
                }

                if (getContext() instanceof MainActivity) {
                    MainActivity main = (MainActivity) getContext();
                    ImageView imageView = (ImageView)findViewById(R.id.common_row_thumbnail);
                    main.loadImage(url, imageView, new OnCompleteListener() {
                        @Override
                        public void onImageLoaded(Bitmap bitmap) {
                            stopRowSpinner();
                        }

                        @Override
                        public void onFailure() {
                            stopRowSpinner();
                        }
                    }, false);
                }
            }
        }
    }

    /**
     * Looks the spinner up on every call and does nothing when the layout has none, so it is
     * harmless if both callbacks fire.
     */
    private void stopRowSpinner() {
        View rowSpinner = this.findViewById(R.id.common_row_thumbnail_spinner);
        if (rowSpinner != null) {
            rowSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when ellipsizing is disabled: it removes truncation from the lower sub-label and
     * caps plain text at 12 lines. HTML bodies get no cap here because handleLowerSublabel sets 99
     * lines for them.
     */
    protected void handleEllipsize(TableRowData rowData) {
        if (rowData.disableEllipsize) {
            lowerSubLabelTV = (TextView)findViewById(R.id.common_row_sub_label_two);
            if (lowerSubLabelTV != null) {
                lowerSubLabelTV.setEllipsize(null);
                if (! rowData.useHTMLBody) {
                    lowerSubLabelTV.setMaxLines(12);
                }
            }
        }
    }

    /**
     * Applies only when the raw JSON has both background_color and updated_at, and skips one fixed
     * subject. Gray, or position 0 on a screen whose name contains detail, is remapped: position 0
     * becomes messageCellGray and any other position white. Example: gray at position 3 gives
     * white; white at position 0 on a detail screen gives messageCellGray.
     */
    protected void handleBackgroundColor(ListViewController listViewController, TableRowData rowData, int position) {
        if (rowData.rawData.has("background_color") && rowData.rawData.has("updated_at")) {

            String messageSubject = rowData.rawData.optString("subject", "");
            if (!messageSubject.equals("Your consult summary:")) {
                String backgroundColor = rowData.rawData.optString("background_color", "white");

                if (backgroundColor.equals("gray") || (position == 0 && listViewController.screenData.name.toLowerCase().contains("detail"))) {
                    backgroundColor = position == 0 ? "messageCellGray" : "white";
                }

                int color = ColorUtils.colorForColorString(listViewController.activity, backgroundColor);

                rowView.setBackgroundColor(color);
            }
        }

        // Runs even when the block above is skipped, and runs last, so the extra header cell's
        // grey overrides any colour set above.
        handleBackgroundColorSpecialCases(listViewController, rowData);
    }

    protected void handleBackgroundColorSpecialCases(ListViewController listViewController, TableRowData rowData) {
        if (rowData.useMessageHeaderExtraCell) {
            rowView.setBackgroundColor(ColorUtils.colorForColorString(listViewController.activity, "messageCellGray"));
        }
    }

    /**
     * Sets a content description for rows hidden from printing or during automated testing, and
     * leaves it untouched while TalkBack is on. Example: position 4 named Doctors gives
     * _ListRow_4|Doctors under automated testing, or noprint4 when the row is hidden from
     * printing.
     */
    protected void handleViewFinalizingTasks(ListViewController listViewController, TableRowData rowData, int position, LinearLayout parentView) {

        if (rowData != null && rowData.hideFromPrinting && !ApiInstance.isTalkbackEnabled()) {
            setContentDescription("noprint" + position);
        } else if (ApiInstance.isAutomatedTesting && !ApiInstance.isTalkbackEnabled()) {
            StringBuilder contentDescription = new StringBuilder("_ListRow_").append(position);
            if (rowData != null && rowData.nameLabel != null && !rowData.nameLabel.isEmpty()) {
                contentDescription.append("|").append(rowData.nameLabel);
            }
            setContentDescription(contentDescription.toString());
        }

        // A null rowData still adds the row. Inserting at getChildCount() - 1 keeps the
        // container's current last child at the end; an empty container gives -1, which ViewGroup
        // treats as an append.
        if (rowData == null || !rowData.doNotAddView) {
            if (parentView != null) {
                parentView.addView(this);
            } else {
                listViewController.screenItemsContainer.addView(this, listViewController.screenItemsContainer.getChildCount() - 1);
            }
        }

        // The divider needs non-null rowData, so a row without data is added without one.
        if (rowData != null && !rowData.doNotAddView) {
            handleBottomDivider(listViewController, rowData, parentView);
        }
    }

    /**
     * Adds the separator at the same place the row went, either the given parent or just before
     * the container's last child, so row and divider stay adjacent.
     */
    protected void handleBottomDivider(ListViewController listViewController, TableRowData rowData, LinearLayout parentView) {


        if (rowData == null || rowData.hideBottomDivider) {
            return;
        }

        // Add a separator under the row
        View separator = listViewController.getSeparatorView(false, listViewController instanceof MessageCenterDetailViewController);

        // On the screen named MessageCenter the divider is indented on the left by the
        // spinner-size dimension and runs flush on the right. The cast requires the separator to
        // already carry LinearLayout params.
        if (listViewController.screenData.name.equalsIgnoreCase("MessageCenter")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) separator.getLayoutParams();
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = Math.round(listViewController.activity.getResources().getDimension(R.dimen.gardafen_general_spinner_size));
            separator.setLayoutParams(layoutParams);
        }

        if (parentView != null) {
            parentView.addView(separator);
        } else {
            listViewController.screenItemsContainer.addView(separator, listViewController.screenItemsContainer.getChildCount() - 1);
        }
    }

    /**
     * Caches the sender label view and copies the sender text into it when the layout has one.
     */
    protected void handleSenderNameLabel(TableRowData rowData) {

        senderNameLabel = (TextView)findViewById(R.id.common_row_name_sender_label);
        if (senderNameLabel != null) {
            senderNameLabel.setText(rowData.messageSenderLabel);
        }
    }

    /**
     * Only ever shows the logo view, for branded rows; it never hides it, so other rows keep the
     * layout's default visibility.
     */
    protected void handleBranding(TableRowData rowData) {
        View cvsLogo = findViewById(R.id.cvs_logo);
        if (rowData.isBranded && cvsLogo != null) {
            cvsLogo.setVisibility(VISIBLE);
        }
    }

    /**
     * When available, shows a 24/7 tag coloured green unless a colour is given, tags the parent
     * with the same text, and lets the name label wrap its content instead of sitting left of the
     * tag. The name label must then be a TDTextView with RelativeLayout params. Being static, it
     * does not store the result in the tagLabel field, so a caller must assign it for
     * onConfigurationChanged to update the tag. Returns null when the layout has no tag.
     */
    public static TagLabel handle24hr(View parentView, boolean isAvailable, String color) {
        TagLabel tagLabel = (TagLabel)parentView.findViewById(R.id.gardafen_common_row_taglabel);
        if (tagLabel != null && isAvailable) {
            String clr = "green";
            if (color != null && ! color.isEmpty()) {
                clr = color;
            }
            tagLabel.setColor(ColorUtils.colorForColorString(parentView.getContext(), clr));
            tagLabel.setText("24/7");
            parentView.setTag("24/7");
            tagLabel.setVisibility(VISIBLE);

            //Get the name label and change its layout params
            TDTextView nameLabel = (TDTextView) parentView.findViewById(R.id.common_row_name_label);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLabel.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.removeRule(RelativeLayout.LEFT_OF);
        }
        return tagLabel;
    }

    /**
     * Shows up to two resource thumbnails, where -1 means none. The second is considered only when
     * the first is set and its box exists.
     */
    protected void handleThumbnails(ListViewController listViewController, final TableRowData rowData) {

        if (rowData.storedImageID != -1) {

            if (findViewById(R.id.common_row_thumbnail_box) != null) {
                findViewById(R.id.common_row_thumbnail_box).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.common_row_thumbnail)).setImageDrawable(listViewController.activity.getResources().getDrawable(rowData.storedImageID));


                //ok, do it again for the second
                if (rowData.storedImageID2 != -1) {
                    if (findViewById(R.id.common_row_thumbnail_box_2) != null) {
                        findViewById(R.id.common_row_thumbnail_box_2).setVisibility(View.VISIBLE);
                        ((ImageView)findViewById(R.id.common_row_thumbnail2)).setImageDrawable(listViewController.activity.getResources().getDrawable(rowData.storedImageID2));
                    }
                }
            }
        }
    }

    /**
     * Replaces the thumbnail with the unread-dot drawable and bolds the name and sender labels. It
     * does no null checks, so the layout must contain the thumbnail and both labels as
     * TDTextViews.
     */
    protected void addUnreadMarker(ListViewController listViewController) {
        final ImageView imageView = (ImageView)findViewById(R.id.common_row_thumbnail);
        imageView.setImageDrawable(listViewController.activity.getResources().getDrawable(R.drawable.icn_newmsg_dot_dashboard));
        imageView.setVisibility(View.VISIBLE);

        TDFont.setFont((TDTextView)findViewById(R.id.common_row_name_label), TDFonts.messageThreadNameFont().inBold());
        TDFont.setFont(((TDTextView) findViewById(R.id.common_row_name_sender_label)), TDFonts.messageThreadSubLabelFont().inBold());
    }

    /**
     * Fills the second sub-label only when there is text. Plain text is set directly; an HTML body
     * is cleaned, parsed and split into several TextViews by breakoutSpans.
     */
    protected void handleLowerSublabel(TableRowData rowData, ListViewController listViewController) {
        if (rowData.subLabelLower != null && !rowData.subLabelLower.toString().isEmpty()) {

            lowerSubLabelTV = (TextView) findViewById(R.id.common_row_sub_label_two);
            if (lowerSubLabelTV != null) {
                lowerSubLabelTV.setVisibility(VISIBLE);
                if (rowData.useHTMLBody) {

                    String htmlBody = rowData.subLabelLower.toString().trim();

                    //strip off trailing <br>'s
                    boolean br_present = true;
                    // Loops while the body ends with '>' and stops after a pass that removed no
                    // break, so any mix of trailing <br>, <br/> and <br /> is stripped. Example:
                    // Hi<br><br/> becomes Hi after two passes; Hi</b> stays because the first pass
                    // removes nothing. An empty body enters once and leaves the same way.
                    while (htmlBody.lastIndexOf(">") == htmlBody.length() - 1) {
                        br_present = false;
                        if (htmlBody.endsWith("<br>")) {
                            htmlBody = htmlBody.substring(0, htmlBody.length() - "<br>".length());
                            br_present = true;
                        }
                        if (htmlBody.endsWith("<br/>")) {
                            htmlBody = htmlBody.substring(0, htmlBody.length() - "<br/>".length());
                            br_present = true;
                        }
                        if (htmlBody.endsWith("<br />")) {
                            htmlBody = htmlBody.substring(0, htmlBody.length() - "<br />".length());
                            br_present = true;
                        }
                        htmlBody = htmlBody.trim();
                        if (! br_present) break;
                    }

                    //if there is indentation, preserve it using emsp
                    htmlBody = htmlBody.replaceAll("        ", "&emsp;").trim();
                    // The HTML path lifts the line limit to 99 whatever handleEllipsize set.
                    lowerSubLabelTV.setMaxLines(99);
                    breakoutSpans(getHTMLSpan(htmlBody, listViewController), listViewController);
                } else {
                    lowerSubLabelTV.setText(rowData.subLabelLower);
                }
                // Link tapping is enabled only when the original sub-label already carries
                // BoldClickableSpans, such as those added by handleLinks; spans built from HTML
                // anchors live in the parsed copy, not in rowData, and are not counted. The cast
                // requires the view to be a TDTextView.
                if (rowData.subLabelLower.getSpans(0, rowData.subLabelLower.toString().length() - 1, BoldClickableSpan.class).length > 0) {
                    lowerSubLabelTV.setMovementMethod(LinkMovementMethod.getInstance());
                    // Handle links for activity
                    ((TDTextView) lowerSubLabelTV).setLinkProperties(listViewController, rowData);
                }
            }
        }
    }

    /**
     * Converts HTML to styled text, turning each anchor into a bold, purple clickable span over
     * its visible text and storing its URL in linkMap. Anchors are first rewritten into {td link}
     * and {link} markers, so Html.fromHtml leaves them as literal text rather than building its
     * own URL spans.
     */
    private Spanned getHTMLSpan(String html, final ListViewController listViewController) {
        if (html == null || html.isEmpty()) {
            return new SpannableStringBuilder();
        }

        //pre-process
        String link = "<a href=";
        String linkend = "</a>";
        html = html.replaceAll(link, "{td link}");
        html = html.replaceAll(linkend, "{link}");
        if (html.contains("{td link}")) {
            final SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(html));

            // Anchors are handled from the last one backwards, so removing marker text never
            // shifts anchors still waiting to be processed. Each pass pairs the last start marker
            // with the last end marker.
            while (spannable.toString().contains("{td link}")) {
                int linkstart = spannable.toString().lastIndexOf("{td link}");
                int linkend1 = spannable.toString().indexOf("'>", linkstart);
                // A result of 1 or less, including -1 for not found, means no single-quoted href
                // close was found, so the double-quoted form is tried.
                if (linkend1 <= 1) {
                    linkend1 = spannable.toString().indexOf("\">", linkstart);
                }
                int linkend2 = spannable.toString().lastIndexOf("{link}");

                // The URL lies between the marker's opening quote and the quote just before the
                // next '>'. Example: {td link}'X'>Go{link} gives start 10 and end 11, yielding X.
                String linkURL = spannable.toString().substring(linkstart + "{td link}".length() + 1, spannable.toString().indexOf(">", linkstart) - 1);
                final String linkStr = spannable.subSequence(linkstart, linkend2).toString();
                // The key is the span text before the markers are stripped, so it still holds the
                // marker and the href. getLinkUrl therefore matches displayed text against the
                // end of the key, after the href, not by equality.
                linkMap.put(linkStr, linkURL);

                // The span's own click does nothing; taps are handled by the listeners
                // breakoutSpans puts on the split views.
                spannable.setSpan(new BoldClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }
                }, linkstart, linkend2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(ColorUtils.colorForColorString(MainActivity.mainActivity, "purple")), linkstart, linkend2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The end marker is removed first, because deleting the start text first would
                // shift linkend2. The second removal takes the marker, the href and the two
                // closing characters. Example: {td link}'X'>Go{link} shrinks to Go, with the spans
                // left on Go.
                spannable.replace(linkend2, linkend2 + "{link}".length(), "");
                spannable.replace(linkstart, linkend1 + 2, "");
            }

            return spannable;
        } else {
            //no links in there, just return in HTML
            return Html.fromHtml(html);
        }

    }

    /**
     * Splits the parsed text at every BoldClickableSpan boundary, then treats odd pieces as links,
     * which matches the split when the text begins outside a link. Example: "See Go now" with Go
     * linked gives "See ", "Go" and " now". An empty text still yields one empty piece.
     */
    private void breakoutSpans(Spanned spanned, ListViewController listViewController) {

        ArrayList<CharSequence> spansArray = new ArrayList<>();

        int start = 0;
        while (true) {
            int end = spanned.nextSpanTransition(start, spanned.length(), BoldClickableSpan.class);
            spansArray.add(spanned.subSequence(start, end));
            start = end;
            if (end >= spanned.length()) {
                break;
            }
        }

        int currentIndex = 0;

        // Later pieces go into the first view's parent, which has to lay them out with the
        // RelativeLayout BELOW rule.
        ViewGroup container = (ViewGroup)lowerSubLabelTV.getParent();

        for (int i = 0; i < spansArray.size(); i++) {

            TextView nextTV;

            // Piece 0 reuses the existing lower sub-label; each later piece is a new black
            // TDTextView with a generated ID.
            if (i == 0) {
                nextTV = lowerSubLabelTV;
            } else {
                nextTV = new TDTextView(lowerSubLabelTV.getContext(), null);
                nextTV.setId(View.generateViewId());
                nextTV.setTextColor(Color.BLACK);
                nextTV.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                // Set layout params
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // currentIndex holds the previous view's ID, set at the end of each pass, so every
                // new piece sits below the one before it.
                params.addRule(RelativeLayout.BELOW, currentIndex);
                nextTV.setLayoutParams(params);

                container.addView(nextTV);
                // Link pieces get the collapsible_link tag and a listener that resolves the URL by
                // text; an unknown URL makes the tap do nothing. Other pieces get the collapsible
                // tag.
                if (i % 2 == 1) {
                    nextTV.setTag("collapsible_link");
                    final String linkURL = getLinkUrl(spansArray.get(i).toString());
                    nextTV.setOnClickListener(v -> {
                        if (linkURL == null || linkURL.isEmpty()) {
                            return;
                        }

                        // Same routing as workWithLink, but the alert uses the shared MainActivity
                        // and a Continue button.
                        if (linkURL.startsWith("http://gardafen/action/")) {
                            listViewController.openUrl(linkURL);
                        } else {
                            ArrayList<Field> fields = new ArrayList<>();
                            String color = listViewController.screenData.barColor;
                            Field openBrowser = new Field();
                            openBrowser.title = ApiInstance.activityHelper.getLocalizedString("Continue");
                            openBrowser.color = color;
                            if (color.isEmpty() || color.equalsIgnoreCase("white")) {
                                String bgColor = listViewController.screenData.backgroundColor;
                                if (bgColor.equalsIgnoreCase("white") || bgColor.equalsIgnoreCase("clear")) {
                                    openBrowser.color = "lightBlue";
                                } else {
                                    openBrowser.color = listViewController.screenData.backgroundColor;
                                }
                            }
                            openBrowser.image = "icn-ok";
                            openBrowser.clickActionListener = new ClickActionListener() {
                                @Override
                                public void onFieldClicked(Field field) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setData(Uri.parse(linkURL));
                                    MainActivity.mainActivity.startActivity(browserIntent);
                                }
                            };
                            fields.add(openBrowser);

                            // Open the alert view
                            MainActivity.mainActivity.showAlertView(ApiInstance.activityHelper.getLocalizedString("Opening link..."), null, ApiInstance.activityHelper.getLocalizedString("You will be redirected to an external webpage"), listViewController.activity.getString(android.R.string.cancel), fields, false, null);
                        }
                    });
                } else {
                    nextTV.setTag("collapsible");
                }
            }

            // Every piece, the first included, gets LinkMovementMethod so any spans inside it stay
            // tappable.
            nextTV.setText(spansArray.get(i));
            nextTV.setMovementMethod(LinkMovementMethod.getInstance());

            currentIndex = nextTV.getId();

        }
    }

    /**
     * Keys still hold the marker and href, so the visible text is matched against the end of each
     * key after a closing quote and bracket. Example: key {td link}'X'>Go matches text Go. The
     * first match in HashMap order is returned, so two links with the same text can resolve to
     * either URL; null means no match.
     */
    private String getLinkUrl(String text) {
        for (String key : linkMap.keySet()) {
            if (key.endsWith("'>" + text) || key.endsWith("\">" + text)) {
                return linkMap.get(key);
            }
        }
        return null;
    }

    /**
     * For non-provider rows whose name is not the fixed no-messages label, shows the thread count
     * and hides the badge when there is no message or the count is zero or less. Skipped rows keep
     * the layout's default badge visibility. The name must be non-null.
     */
    protected void handleMessageThreadBadge(TableRowData rowData) {

        messageThreadNumTextView = (TDTextView) findViewById(R.id.message_inbox_row_num_threads);

        if (messageThreadNumTextView != null && !(rowData instanceof ProviderTableRowData) && !rowData.nameLabel.equals("YOU HAVE NO MESSAGES")) {

            TDMessage tdMessage = rowData.tdMessage;
            if (tdMessage != null && tdMessage.numThreads > 0) {
                messageThreadNumTextView.setVisibility(View.VISIBLE);
                messageThreadNumTextView.setText(String.format("%d", rowData.tdMessage.numThreads));

            } else {
                messageThreadNumTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty name is replaced by the display brand followed by the localized Auto Response text.
     * The extra-options header cell is centred vertically instead of aligned to the top. A
     * provider not accepting new patients gets its own text colour. Returns the cached label, or
     * null when the layout has none.
     */
    protected TextView handleNameLabel(TableRowData rowData) {

        nameLabel = (TextView)findViewById(R.id.common_row_name_label);

        if (nameLabel != null) {
            nameLabel.setText(rowData.nameLabel);

            if (nameLabel.getText().toString().isEmpty()) {
                nameLabel.setText(
                        ApiInstance.activityHelper.getDisplayBrand() + " " +
                        ApiInstance.activityHelper.getLocalizedString("Auto Response"));
            }

            if (this instanceof MessageHeaderExtraOptionsCellView) {
                ((RelativeLayout.LayoutParams)nameLabel.getLayoutParams()).removeRule(ALIGN_PARENT_TOP);
                ((RelativeLayout.LayoutParams)nameLabel.getLayoutParams()).addRule(CENTER_VERTICAL);
            }
            
            if (rowData instanceof ProviderTableRowData) {
                ProviderTableRowData prd = (ProviderTableRowData)rowData;
                if (prd.bhNotAcceptingNewPatients) {
                    nameLabel.setTextColor(MainActivity.mainActivity.getResources().getColor(R.color.bh_provider_not_accepting_text));
                }
            }
        }
        
        return nameLabel;
    }

    /**
     * Chooses among four sources. A value starting with / is loaded as an image path, and one
     * fixed keyword shows the bundled logo. Any other non-empty value is drawn as text in the
     * controller's bar colour over a one-pixel blank bitmap. A null or empty value falls back to
     * the bundled logo as well.
     */
    protected void handleMessageSenderThumbnail(ListViewController listViewController, TableRowData rowData) {

        WebImageView thumbnail =(WebImageView)findViewById(R.id.message_sender_image);
        if (thumbnail != null) {
            thumbnail.setBorder("gray");
            thumbnail.setVisibility(VISIBLE);

            if (rowData.thumbnail != null && !rowData.thumbnail.isEmpty() && rowData.thumbnail.startsWith("/")){
                thumbnail.loadImageWithUrl(rowData.thumbnail, false);
            }else if (rowData.thumbnail != null && !rowData.thumbnail.isEmpty() && rowData.thumbnail.equals("Gardafen")) {
                // Load the gardafen logo
                 Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plain_gardafen_logo);

                thumbnail.contentModeCenter = true;
                thumbnail.setImage(myBitmap);
                thumbnail.displayImage();

            }else if (rowData.thumbnail != null && !rowData.thumbnail.isEmpty()){
                // Create a one pixel size bitmap
                int width = 1;
                int height = 1;
                Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
                Bitmap bmp = Bitmap.createBitmap(width, height, conf); // this creates a MUTABLE bitmap
                // Creates a blank image that is a single pixel
                thumbnail.setImage(bmp);

                // Setup the initials image
                thumbnail.contentModeCenter = true;
                thumbnail.doesHaveBorder = true;

                thumbnail.setText(rowData.thumbnail, listViewController.barColor);

                thumbnail.displayImage();
            } else {
                // Load the gardafen logo
                Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plain_gardafen_logo);
                thumbnail.contentModeCenter = true;
                thumbnail.setImage(myBitmap);
                thumbnail.displayImage();
            }
        }
    }

    /**
     * The sub-label is hidden on the extra-options header cell. Elsewhere the text is skipped for
     * provider rows and the no-messages row, but link tapping is still enabled when the sub-label
     * carries BoldClickableSpans, so handleLinks has to run first for those spans to be found.
     */
    protected void handleSublabel(TableRowData rowData) {

        subLabelTextView = (TextView) this.findViewById(R.id.common_row_sub_label);

        if (subLabelTextView != null) {

            if (!(this instanceof MessageHeaderExtraOptionsCellView)) {
                if (rowData.subLabel != null) {

                    if (!(rowData instanceof ProviderTableRowData) && !rowData.nameLabel.equals("YOU HAVE NO MESSAGES")) {

                        subLabelTextView.setText(rowData.subLabel);
                    }
                    if (rowData.subLabel.getSpans(0, rowData.subLabel.toString().length() - 1, BoldClickableSpan.class).length > 0) {
                        subLabelTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            } else {
                subLabelTextView.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the right label only when it has text, and uses GONE otherwise so its space is given
     * back.
     */
    protected void handleRightLabel(TableRowData rowData) {

        rightLabel = (TextView) findViewById(R.id.common_row_right_label);
        if (rightLabel != null) {

            if (rowData.rightLabel != null && !rowData.rightLabel.isEmpty()) {
                rightLabel.setText(rowData.rightLabel);
                rightLabel.setVisibility(View.VISIBLE);
            } else {
                rightLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only flips the collapsed flag. Interaction is turned off and straight back on within the
     * same call, so the global flag always ends enabled, whatever it was before.
     */
    public void expandRow() {
        ApiInstance.userInteractionEnabled = false;
        collapsed = false;
        ApiInstance.userInteractionEnabled = true;
    }

    public void collapseRow() {
        ApiInstance.userInteractionEnabled = false;
        collapsed = true;
        ApiInstance.userInteractionEnabled = true;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Reapplies fonts only to label fields already found by the handle methods; fields never found
     * are skipped. The title takes the bold message-thread font when a thumbnail is visible and
     * the list title font otherwise.
     */
    public void onConfigurationChanged() {

        if (rightLabel != null) {
            TDFont.setFont(rightLabel, TDFonts.listCellSubtitleFont());
        }

        //do we have a thumbnail image view and is it visible? if so, use the message thread font
        ImageView thumbnail = (ImageView)findViewById(R.id.common_row_thumbnail);
        boolean hasThumb = (thumbnail != null && thumbnail.getVisibility() == View.VISIBLE);

        if (nameLabel != null) {
            if (hasThumb) {
                TDFont.setFont(nameLabel, TDFonts.messageThreadNameFont().inBold());
            } else {
                TDFont.setFont(nameLabel, TDFonts.listCellTitleFont());
            }
        }

        if (subLabelTextView != null){
            TDFont.setFont(subLabelTextView, TDFonts.fieldBodyFont());
        }
        if (tagLabel != null){
            tagLabel.onConfigurationChanged();
        }
    }

    /**
     * When TalkBack focuses the row outside automated testing and rowData has a label, the row
     * announces that label plus a fixed activation hint, and the default focus event is not sent.
     */
    @Override
    public void sendAccessibilityEvent(int eventType) {
        // If it's an accessibility focus event, read the label and append 'Double tap to activate', otherwise use the default behavior for the OS
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting && rowData != null && rowData.getAccessibilityLabel() != null && !rowData.getAccessibilityLabel().isEmpty()) {
            announceForAccessibility(this.rowData.accessibilityLabel + ". " + "Double tap to activate.");
        } else {
            super.sendAccessibilityEvent(eventType);
        }
    }
}
