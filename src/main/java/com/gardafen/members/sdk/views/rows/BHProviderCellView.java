/*
 * Builds one list row for a provider from a ProviderTableRowData. The constructor inflates the row
 * layout, tags the row with its data and runs performSetup. performSetup first fills the
 * provider-specific views (capability icons, location, photo, languages, profile link,
 * specialties, availability), then passes the row to the inherited TableRow handlers for the
 * shared parts. Several handlers add RelativeLayout rules to the common sub label, so its final
 * position depends on which provider fields are present. handleProviderSpecialties can clear
 * rowData flags before the later inherited steps receive rowData, and onConfigurationChanged
 * reapplies fonts to the provider views that were made visible.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.data.rows.ProviderTableRowData;
import com.gardafen.members.sdk.data.rows.TableRowData;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.CustomTypefaceSpan;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.TDTextView;
import com.gardafen.members.sdk.views.WebImageView;

public final class BHProviderCellView extends TableRow {

    /**
     * Row position, passed on to the background colour and finalizing handlers.
     */
    private int counter;

    // convenience pointers
    private MainActivity mainActivity;
    private ListViewController listViewController;

    // UI references
    private LinearLayout showMoreViewsContainer;
    private ImageView iconAcceptsVideo;
    private ImageView iconAcceptsPhone;
    private ImageView iconCanPrescribe;
    private TextView providerLanguageView;
    private TextView providerLocationView;
    private TextView providerProfileButton;
    private TextView providerAvailableNow;

    public BHProviderCellView(MainActivity activity, TableRowData rowData, ListViewController controller, LinearLayout viewsContainer, int row) {
        super(activity);

        this.rowData = rowData;
        mainActivity = activity;
        listViewController = controller;
        showMoreViewsContainer = viewsContainer;
        counter = row;

        initView();

        // tag the entire row view with its row data
        setTag(R.id.table_row_key, this.rowData);
        // Must run after initView, because every handler looks up child views inside the inflated
        // row.
        performSetup();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added as this row's child, so layout attributes on
        // the layout's root are not resolved against a parent during inflation.
        rowView = inflater.inflate(R.layout.gardafen_row_list_view_bh_provider, null);
        addView(rowView);
    }

    protected void performSetup() {

        // Looks up and tints the icons before handleProviderCapabilities, which needs those fields
        // to be set.
        setIconsBHIcons();

        ProviderTableRowData providerRow = (ProviderTableRowData)rowData;
        // Casting null yields null, so a null rowData skips every provider handler while the
        // inherited handlers below still run.
        if (providerRow != null) {
            handleProviderCapabilities(providerRow);
            handleProviderLocation(providerRow);
            handleProviderImage(providerRow);
            handleProviderLanguage(providerRow);
            setViewProfileListener();
            handleProviderSpecialties(providerRow);
            handleProviderAvailability(providerRow);
        }
        // Called after the provider handlers, so any showCarrot and enabled values cleared by
        // handleProviderSpecialties are already on rowData when this call and the inherited
        // handlers receive it.
        setRowClickListener(listViewController, rowData, this);

        // Inherited methods from parent class (TableRow)
        handleCarrot(rowData);
        handleThumbnailGlide(listViewController, rowData);
        handleRightLabel(rowData);
        handleLinks(listViewController, rowData);
        handleNameLabel(rowData);
        handleSublabel(rowData);
        handleBackgroundColor(listViewController, rowData, counter);
        handleThumbnails(listViewController, rowData);
        handleEllipsize(rowData);
        handleViewFinalizingTasks(listViewController, rowData, counter, showMoreViewsContainer);
    }

    /**
     * Applies the brand colour to all three icons; whether each icon is shown is decided
     * separately from the provider's flags.
     */
    private void setIconsBHIcons() {
        int brandPurpleColor = ColorUtils.brandPurpleColor(mainActivity);
        iconAcceptsVideo = (ImageView)rowView.findViewById(R.id.bh_row_accepts_video);
        iconAcceptsVideo.setColorFilter(brandPurpleColor);
        iconAcceptsPhone = (ImageView)rowView.findViewById(R.id.bh_row_accepts_phone);
        iconAcceptsPhone.setColorFilter(brandPurpleColor);
        iconCanPrescribe = (ImageView)rowView.findViewById(R.id.bh_row_can_prescribe);
        iconCanPrescribe.setColorFilter(brandPurpleColor);
    }

    private void setViewProfileListener() {
        providerProfileButton = (TextView)findViewById(R.id.bh_row_profile);
        providerProfileButton.setTextColor(ColorUtils.brandPurpleColor(mainActivity));
        // Opens the detail view for the row's raw data, separately from the row click listener
        // that performSetup sets.
        providerProfileButton.setOnClickListener( view ->
            listViewController.openDetailView(rowData.rawData)
        );
    }

    private void handleProviderCapabilities(ProviderTableRowData providerRow) {
        // These icons are only made visible here, never hidden, so when a flag is false the
        // visibility comes from the layout.
        if (providerRow.bhAcceptsVideo)
            iconAcceptsVideo.setVisibility(VISIBLE);
        if (providerRow.bhCanPrescribe)
            iconCanPrescribe.setVisibility(VISIBLE);
    }

    private void handleProviderAvailability(ProviderTableRowData providerRow){
        if (providerRow.availableNow != null) {
            // The whole localized availability text is drawn bold and in the accessible green
            // colour.
            CustomTypefaceSpan boldHelveticaSpan = new CustomTypefaceSpan(TDFonts.fieldBodyFont().inBold().getTypeface());
            SpannableStringBuilder availabilitySpan = new SpannableStringBuilder(ApiInstance.activityHelper.getLocalizedString(providerRow.availableNow));
            availabilitySpan.setSpan(boldHelveticaSpan, 0, availabilitySpan.length(), 0);
            availabilitySpan.setSpan(new ForegroundColorSpan(ColorUtils.colorForColorString(MainActivity.mainActivity,"greenAccessible")), 0, availabilitySpan.length(), 0);

            providerAvailableNow = (TextView)findViewById(R.id.availability_label);
            providerAvailableNow.setText(availabilitySpan);
            providerAvailableNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.tdfont_small_body_size));
            providerAvailableNow.setVisibility(VISIBLE);

            // place the sub label below the availability label
            TextView sub_label = ((TextView)findViewById(R.id.common_row_sub_label));
            // Edits the sub label's existing layout params in place. handleProviderImage runs
            // earlier and may already have added a rule to these same params.
            RelativeLayout.LayoutParams rowLayoutParams = ((RelativeLayout.LayoutParams)sub_label.getLayoutParams());
            rowLayoutParams.addRule(RelativeLayout.BELOW, providerAvailableNow.getId());
        }
    }

    private void handleProviderSpecialties(ProviderTableRowData providerRow) {
        if (providerRow.subLabel != null && !providerRow.subLabel.toString().isEmpty()) {

            // Example: with bhNotAcceptingNewPatients set and a sub label of "Anxiety,
            // Depression", the text becomes the localized notice, a blank line, and then "Anxiety,
            // Depression".
            String subLabelText = providerRow.subLabel.toString().trim();
            if (providerRow.bhNotAcceptingNewPatients)
                subLabelText = ApiInstance.activityHelper.getLocalizedString("Not accepting new patients") + "\n\n" + subLabelText;

            SpannableStringBuilder subLabelSpanned = new SpannableStringBuilder(ApiInstance.activityHelper.getLocalizedString(subLabelText));
            Misc.applyBoldToPrefix(subLabelSpanned, subLabelText);

            String pattern = ApiInstance.activityHelper.getLocalizedString("Not accepting new patients");
            // The notice is located by searching the text, so with the English wording it starts
            // at index 0 and its spans cover 0 to 26. A sub label that already contains the notice
            // also matches when the flag is false.
            int start = subLabelText.indexOf(pattern);
            if ( start != -1 ) {
                // The whole text first takes the not-accepting colour, then the notice itself is
                // set to black and bold.
                subLabelSpanned.setSpan(new ForegroundColorSpan(mainActivity.getResources().getColor(R.color.bh_provider_not_accepting_text)), 0, subLabelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subLabelSpanned.setSpan(new ForegroundColorSpan(ColorUtils.colorForColorString(MainActivity.mainActivity,"black")), start, start+pattern.length(), 0);
                subLabelSpanned.setSpan(new CustomTypefaceSpan(TDFonts.fieldBodyFont().inBold().getTypeface()), start, start+pattern.length(), 0);
                // providers not accepting new patients are shown as disabled list elements
                rowData.showCarrot = false;
                rowData.enabled = false;
            }

            TextView sublabelView = (TextView)findViewById(R.id.common_row_sub_label);
            sublabelView.setText(subLabelSpanned);
        }
    }

    private void handleProviderImage(ProviderTableRowData providerRow) {
        if (providerRow.profileImage != null && !providerRow.profileImage.isEmpty()) {
            TextView sub_label = ((TextView)findViewById(R.id.common_row_sub_label));
            TextView language = ((TextView)findViewById(R.id.bh_row_language));
            TextView location = ((TextView)findViewById(R.id.bh_row_location));
            WebImageView picture = ((WebImageView)findViewById(R.id.bh_row_provider_image));
            // Location is made visible whenever a photo is shown.
            location.setVisibility(VISIBLE);
            picture.setVisibility(VISIBLE);
            picture.loadImageWithUrl(providerRow.profileImage, false);

            // if a provider is available now, give their profile pic a green border
            if (providerRow.availableNow != null) {
                // Example: availability present.
                picture.setBorder("green", 2);
            }

            // position the sub label relative to the picture
            RelativeLayout.LayoutParams rowLayoutParams = (RelativeLayout.LayoutParams)sub_label.getLayoutParams();
            // On small or large tablets the sub label and language go to the right of the photo,
            // and the photo gets a 20 dp bottom margin scaled by density (40 px at density 2). On
            // phones the sub label goes below the photo.
            if (listViewController.activity.getResources().getBoolean(R.bool.isSmallTablet) || listViewController.activity.getResources().getBoolean(R.bool.isLargeTablet))
            {
                rowLayoutParams.addRule(RelativeLayout.RIGHT_OF, picture.getId());
                ((RelativeLayout.LayoutParams)language.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, picture.getId());
                ((RelativeLayout.LayoutParams)picture.getLayoutParams()).bottomMargin = Math.round(ApiInstance.density * 20);
            }
            else
            {
                rowLayoutParams.addRule(RelativeLayout.BELOW, picture.getId());
            }

        }
        else {
            // Without a photo, the photo view is hidden and the name label is aligned to the
            // parent's left edge. The null checks allow for layouts where either view is absent.
            WebImageView picture = (WebImageView)findViewById(R.id.bh_row_provider_image);
            if (picture != null)
                picture.setVisibility(GONE);
            TextView nameLabel = (TDTextView)findViewById(R.id.common_row_name_label);
            if (nameLabel != null) {
                RelativeLayout.LayoutParams nameLabelParams = (RelativeLayout.LayoutParams)nameLabel.getLayoutParams();
                nameLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
    }

    private void handleProviderLocation(ProviderTableRowData providerRow) {
        providerLocationView = (TextView)findViewById(R.id.bh_row_location);
        if (providerRow.locationSubtitle != null && !providerRow.locationSubtitle.isEmpty()) {
            providerLocationView.setVisibility(VISIBLE);
            providerLocationView.setText(providerRow.locationSubtitle);
            TDFont.setFont(providerLocationView, TDFonts.listCellSubtitleFont());
            if (providerRow.bhNotAcceptingNewPatients)
                providerLocationView.setTextColor(mainActivity.getResources().getColor(R.color.bh_provider_not_accepting_text));

        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE; zeroing its padding
            // makes that space smaller.
            providerLocationView.setVisibility(INVISIBLE);
            providerLocationView.setPadding(0,0,0,0);
        }
    }

    private void handleProviderLanguage(ProviderTableRowData providerRow) {
        // providerLanguageView stays null when there is no language text, and
        // onConfigurationChanged checks for that null before touching it.
        if (providerRow.graySubtitle != null && !providerRow.graySubtitle.isEmpty()) {

            providerLanguageView = (TextView)findViewById(R.id.bh_row_language);
            providerLanguageView.setVisibility(VISIBLE);
            providerLanguageView.setText(providerRow.graySubtitle);
            TDFont.setFont(providerLanguageView, TDFonts.fieldBodyFont());
        }
    }

    /**
     * Overrides the parent hook to give not-accepting providers a gray row background; other rows
     * are left unchanged here.
     */
    @Override
    protected void handleBackgroundColorSpecialCases(ListViewController controller, TableRowData rowData){
        if (rowData instanceof ProviderTableRowData) {
            ProviderTableRowData providerRowData = (ProviderTableRowData)rowData;
            if (providerRowData.bhNotAcceptingNewPatients)
                rowView.setBackgroundColor(ColorUtils.colorForColorString(controller.activity, "messageCellGray"));
        }
    }

    @Override
    public void onConfigurationChanged() {
        super.onConfigurationChanged();
        if (providerLanguageView != null && providerLanguageView.getVisibility() == VISIBLE)
            TDFont.setFont(providerLanguageView, TDFonts.fieldBodyFont());
        if (providerLocationView != null && providerLocationView.getVisibility() == VISIBLE)
            TDFont.setFont(providerLocationView, TDFonts.listCellSubtitleFont());
        if (providerProfileButton != null && providerProfileButton.getVisibility() == VISIBLE)
            TDFont.setFont(providerProfileButton, TDFonts.fieldBodyFont().inBold());
        if (providerAvailableNow != null && providerAvailableNow.getVisibility() == VISIBLE)
            providerAvailableNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.tdfont_small_body_size));
    }

}
