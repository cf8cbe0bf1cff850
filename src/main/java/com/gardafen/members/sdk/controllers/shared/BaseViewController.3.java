package com.gardafen.members.sdk.controllers.shared;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.FormRatingWithButtons;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FormFields;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ChatBubble;
import com.gardafen.members.sdk.views.ClickActionListener;
import com.gardafen.members.sdk.views.CustomButton;
import com.gardafen.members.sdk.views.CustomCarousel;
import com.gardafen.members.sdk.views.Divider;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.FooterIconButton;
import com.gardafen.members.sdk.views.FormBullet;
import com.gardafen.members.sdk.views.FormCellWithCheck;
import com.gardafen.members.sdk.views.FormCellWithCheckMultiple;
import com.gardafen.members.sdk.views.FormCellWithSubtitle;
import com.gardafen.members.sdk.views.FormCellWithSwitch;
import com.gardafen.members.sdk.views.FormCheckboxContainer;
import com.gardafen.members.sdk.views.FormDateTimePickerContainer;
import com.gardafen.members.sdk.views.FormImagePreview;
import com.gardafen.members.sdk.views.FormPhotoPicker;
import com.gardafen.members.sdk.views.FormPhotoTaker;
import com.gardafen.members.sdk.views.FormSlider;
import com.gardafen.members.sdk.views.FormSortedList;
import com.gardafen.members.sdk.views.FormSurvey;
import com.gardafen.members.sdk.views.FormTextFieldContainer;
import com.gardafen.members.sdk.views.FormTextLabel;
import com.gardafen.members.sdk.views.FormTextLabelContainer;
import com.gardafen.members.sdk.views.FormTextLabelTextView;
import com.gardafen.members.sdk.views.FormTextViewContainer;
import com.gardafen.members.sdk.views.HTMLTextField;
import com.gardafen.members.sdk.views.IconButton;
import com.gardafen.members.sdk.views.ListView;
import com.gardafen.members.sdk.views.LoveGardafenView;
import com.gardafen.members.sdk.views.MapViewField;
import com.gardafen.members.sdk.views.MenuButton;
import com.gardafen.members.sdk.views.SegmentedControlField;
import com.gardafen.members.sdk.views.SettingsButton;
import com.gardafen.members.sdk.views.SuggestionChips;
import com.gardafen.members.sdk.views.TabBar;
import com.gardafen.members.sdk.views.WebImageView;
import com.gardafen.members.sdk.views.calendar.FormCalendarPicker;
import com.gardafen.members.sdk.views.calendar.TimeSlotCalendarPicker;
import java.util.LinkedHashMap;

public class BaseViewController {

    private FormTextFieldContainer inputOnDemand;

    public MainActivity mainAct;
    public ActivityBase activity;

    // -----------------------------------------------------------------------------------------------------------------
    // DATA
    // -----------------------------------------------------------------------------------------------------------------

    public Screen screenData;

    // -----------------------------------------------------------------------------------------------------------------
    // FIELDS
    // -----------------------------------------------------------------------------------------------------------------

    // created field views by field name
    public LinkedHashMap<String, View> fields = new LinkedHashMap<>();

    // main view of current screen
    public DrawableLinearLayout screenItemsContainer;

    public int width, height;

    /**
     * Builds the view for one field by its type, adds it to targetView at pos, or at the end when
     * pos is null, and returns whether it was added. An unknown type, or a map field on a device
     * without Google Maps or a geo key, adds nothing and returns false. The setup below still runs
     * whenever field.view is set. A repeated field name replaces the earlier entry in fields but
     * keeps that entry's original position.
     */
    public boolean createViewForField(ViewGroup targetView, Integer pos, final Field field) {

        boolean added = false;

        if (field == null) return false;

        int index = -1;
        // Passing -1 to ViewGroup.addView appends the child after the existing ones.
        if (pos != null) index = pos;

        // reset top/bottom padding and top margin to 0 for dropdown condition fields
        if (field.params.contains("DropdownConditional") || field.params.contains("DropdownConditionalSwitch")) {
            // This happens before any view is built, so the constructors below see the zeroed
            // padding. Most branches then replace topMargin again.
            field.padding.top = 0;
            field.padding.bottom = 0;
            field.topMargin = 0;
        }

        if (field.type.equals("callToActionButton")) {
            // Each branch computes topMargin from targetView before adding the new view, so only
            // the children already present count toward it.
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            CallToActionButton btn = new CallToActionButton(activity, field);
            targetView.addView(btn, index);
            added = true;

        } else if (field.type.equals("formTextField")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormTextFieldContainer textField = new FormTextFieldContainer(activity, this, field);

            if (field.params.contains("TDFieldOptionFirstResponder")) {
                // If several text fields carry this option, the last one built is the one kept.
                inputOnDemand = textField;
            }

            added = addFieldWithParams(targetView, index, textField, field);

        } else if (field.type.equals("formBullet")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormBullet bullet = new FormBullet(mainAct, field);

            added = addFieldWithParams(targetView, index, bullet, field);

        } else if (field.type.equals("bar")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            targetView.addView(getBarView(field), index);
            added = true;

        } else if (field.type.equals("carousel")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            CustomCarousel carousel = new CustomCarousel(activity, field);
            targetView.addView(carousel, index);
            added = true;

        } else if (field.type.equals("button")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            // The screen is set before the button is built so that its constructor can read it.
            field.screen = screenData; // self assign current screen data to field
            CustomButton btn = new CustomButton(activity, field);
            added = addFieldWithParams(targetView, index, btn, field);

        } else if (field.type.equals("webImage")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            WebImageView webImage = new WebImageView(mainAct, field);

            targetView.addView(webImage, index);
            added = true;

        } else if (field.type.equals("image")) {

            field.topMargin = FormFields.getFieldTopMargin(targetView);

            ImageView imageView = new ImageView(activity);
            if (!field.image.isEmpty()) {
                // Resource names are lowercased with dashes turned into underscores, for example
                // "Icon-Home" becomes "icon_home". getIdentifier returns 0 when no drawable
                // matches.
                int resId = activity.getResources().getIdentifier(
                        field.image.toLowerCase().replace("-", "_"), "drawable", activity.getPackageName());

                // With an empty or unresolved image name, an empty ImageView is still added and
                // the method reports success.
                if (resId != 0) {

                    // set image
                    imageView.setImageResource(resId);

                    // set alignment
                    if (field.params.contains("TDFieldOptionLeft")) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    } else if (field.params.contains("TDFieldOptionRight")) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_END);
                    }

                    // set edge to edge scaling
                    int hMargin;
                    // This check comes after left/right alignment, so FIT_XY replaces FIT_START or
                    // FIT_END when both options are given.
                    if (field.params.contains("TDFieldOptionEdgeToEdge")) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        hMargin = 0;
                    } else {
                        hMargin = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
                    }

                    // set size
                    int width, height;
                    // A parsed size is in dp and is scaled to pixels, for example 100x50 at
                    // density 2.0 gives 200x100 px. Without a size, the image fills the width and
                    // wraps its height.
                    Rect size = field.text.isEmpty() ? null : Misc.parseImageSize(field.text);
                    if (size != null) {
                        width = Math.round(ApiInstance.density * size.width());
                        height = Math.round(ApiInstance.density * size.height());
                    } else {
                        width = LinearLayout.LayoutParams.MATCH_PARENT;
                        height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    lp.rightMargin = hMargin;
                    lp.leftMargin = hMargin;
                    imageView.setLayoutParams(lp);

                    // set accessibility
                    if (!ApiInstance.isAutomatedTesting) {
                        if (field.accessibilityLabel != null) {
                            imageView.setContentDescription(field.accessibilityLabel);
                            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        } else {
                            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        }
                    }
                }
            }
            // The setup below only runs for a non-null field.view, so setting it here is what
            // gives the image its saved value, its entry in fields, and its action.
            field.view = imageView;
            targetView.addView(imageView, index);
            // This is called after addView so that a view without its own layout params has
            // already received the parent's defaults.
            applyPaddingToFieldView(imageView, field);

            // The listener is read from the field at click time, so a listener assigned after this
            // method still takes effect.
            imageView.setOnClickListener(v -> {
                ClickActionListener clickListener = field.clickActionListener;
                if (clickListener != null) clickListener.onFieldClicked(field);
            });
            added = true;

        } else if (field.type.equals("footerIconButton")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FooterIconButton footerBtn = new FooterIconButton(activity, field);
            added = addFieldWithParams(targetView, index, footerBtn, field);

        } else if (field.type.equals("loveGardafen")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            LoveGardafenView gardafenView = new LoveGardafenView(activity, field);
            targetView.addView(gardafenView, index);
            added = true;

        } else if (field.type.equals("settingsButton")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            SettingsButton settingsButton = new SettingsButton(activity, field);
            targetView.addView(settingsButton, index);
            added = true;

        } else if (field.type.equals("htmlTextField")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            HTMLTextField htmlTextField = new HTMLTextField(activity, field);
            targetView.addView(htmlTextField, index);
            added = true;

        } else if (field.type.equals("mapViewField") && Misc.doesHaveGoogleMaps() && Misc.doesHaveGeoApiKey(activity)) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            MapViewField mapViewField = new MapViewField(activity, field);
            targetView.addView(mapViewField, index);
            added = true;

        } else if (field.type.equals("text")) {
            // The label is never built with an empty title.
            if (field.title.isEmpty()) {
                field.title = " ";
            }

            View labelView;
            if (field.image.isEmpty()) {
                FormTextLabelTextView textViewLabel = new FormTextLabelTextView(activity, field, this);
                labelView = textViewLabel;
                added = addFieldWithParams(targetView, index, textViewLabel, field);
            } else {
                FormTextLabel textLabel = new FormTextLabel(activity, field);
                labelView = textLabel;
                added = addFieldWithParams(targetView, index, textLabel, field);
            }

            if (added) {
                // This margin is set after the view has been added, so only the
                // applyPaddingToFieldView call below uses it. 12 dp at density 3.0 gives 36 px.
                field.topMargin = Math.round(ApiInstance.density * 12);
                if (screenData.title.isEmpty() && !field.isFooter()) {
                    // A count of 1 means this label is the only child of the screen container. On
                    // a screen without a title it then gets no top margin, unless it is a footer.
                    if (screenItemsContainer != null && screenItemsContainer.getChildCount() == 1) {
                        field.topMargin = 0;
                    }
                }

                // apply padding and top margin
                applyPaddingToFieldView(labelView, field);
            }

        } else if (field.type.equals("formTextLabel")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormTextLabelContainer textLabel = new FormTextLabelContainer(activity, field, this);
            added = addFieldWithParams(targetView, index, textLabel, field);

        } else if (field.type.equals("formTextView")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormTextViewContainer textViewContainer = new FormTextViewContainer(activity, field);
            added = addFieldWithParams(targetView, index, textViewContainer, field);

        } else if (field.type.equals("cellWithSubtitle")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCellWithSubtitle subtitle = new FormCellWithSubtitle(mainAct, field);
            targetView.addView(subtitle, index);
            added = true;

        } else if (field.type.equals("cellWithSwitch")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCellWithSwitch cellSwitch = new FormCellWithSwitch(mainAct, field);
            targetView.addView(cellSwitch, index);
            added = true;

        } else if (field.type.equals("cellWithCheck")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCellWithCheck cellCheck = new FormCellWithCheck(mainAct, field);
            targetView.addView(cellCheck, index);
            added = true;

        } else if (field.type.equals("cellWithCheckMultiple")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCellWithCheckMultiple cellCheckMultiple = new FormCellWithCheckMultiple(mainAct, field);
            targetView.addView(cellCheckMultiple, index);
            added = true;

        } else if (field.type.equals("formImage")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormImagePreview imagePreview = new FormImagePreview(activity, field);
            targetView.addView(imagePreview, index);
            applyPaddingToFieldView(imagePreview, field);
            added = true;

        } else if (field.type.equals("formSurvey")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormSurvey survey = new FormSurvey(mainAct, field);
            targetView.addView(survey, index);
            added = true;

        } else if (field.type.equals("formSurveyWithButtons")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormRatingWithButtons ratingWithButtons = new FormRatingWithButtons(mainAct, field, this);
            targetView.addView(ratingWithButtons, index);
            added = true;

        } else if (field.type.equals("slider")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormSlider slider = new FormSlider(activity, field);
            targetView.addView(slider, index);
            slider.invalidate();
            added = true;

        } else if (field.type.equals("segmentControlField")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            SegmentedControlField segments = new SegmentedControlField(activity, field);
            targetView.addView(segments, index);
            added = true;

        } else if (field.type.equals("formDateTimePicker")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormDateTimePickerContainer picker = new FormDateTimePickerContainer(activity, this, field);
            targetView.addView(picker, index);
            added = true;

        } else if (field.type.equals("photoTaker")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormPhotoTaker photo = new FormPhotoTaker(mainAct, this, field);
            targetView.addView(photo, index);
            added = true;

        } else if (field.type.equals("photoPicker")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormPhotoPicker photoPicker = new FormPhotoPicker(mainAct, field, this);

            added = addFieldWithParams(targetView, index, photoPicker, field);

        } else if (field.type.equals("formSortedList")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormSortedList sorted = new FormSortedList(mainAct, field, this);
            targetView.addView(sorted, index);
            added = true;

        } else if (field.type.equals("formCheckboxContainer")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCheckboxContainer checkboxes = new FormCheckboxContainer(mainAct, this, field);

            added = addFieldWithParams(targetView, index, checkboxes, field);

        } else if (field.type.equals("tabBar")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            TabBar tabs = new TabBar(mainAct, field, this);
            targetView.addView(tabs, index);
            added = true;

        } else if (field.type.equals("divider")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            Divider tabs = new Divider(activity, field);
            targetView.addView(tabs, index);
            added = true;

        } else if (field.type.equals("menuButton")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            MenuButton menuButton = new MenuButton(activity, field);
            targetView.addView(menuButton, index);
            added = true;

        } else if (field.type.equals("list")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            ListView list = new ListView(activity, field, this);
            targetView.addView(list, index);
            added = true;

        } else if (field.type.equals("iconButton")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            IconButton iconButton = new IconButton(activity, field);
            targetView.addView(iconButton, index);
            added = true;

        } else if (field.type.equals("chatBubble")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            ChatBubble chatBubble = new ChatBubble(activity, field, this);
            targetView.addView(chatBubble, index);
            added = true;

        } else if (field.type.equals("suggestionChips")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            SuggestionChips suggestionChips = new SuggestionChips(activity, field, this);
            targetView.addView(suggestionChips, index);
            added = true;

        } else if (field.type.equals("formCalendarPicker")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            FormCalendarPicker formCalendarPicker = new FormCalendarPicker(activity, field, this);
            targetView.addView(formCalendarPicker, index);
            added = true;

        } else if (field.type.equals("formCalendarPickerSlots")) {
            field.topMargin = FormFields.getFieldTopMargin(targetView);
            TimeSlotCalendarPicker picker = new TimeSlotCalendarPicker(activity, field, this);
            targetView.addView(picker, index);
            added = true;
        }

        // SAVE AND PRETTY UP NEWLY CREATED FIELD
        if (field.view != null) {

            // APPLY SAVED VALUE
            applySavedValueToFieldView(field);

            // SET ACCESSIBILITY TRAIT FOR UI TEST AUTOMATION
            if (ApiInstance.isAutomatedTesting) {
                // The trait has the form "_" + type with its first letter capitalised + "_" +
                // name. For example, type "formBullet" with name "email" gives
                // "_FormBullet_email".
                if (field.name != null && field.type != null && field.type.length() >= 2
                        // dont mark callToActionButton because it conflicts with the screen level trait
                        && !field.type.equals("callToActionButton")) {

                    // dont mark footerIconButton or settingsButton
                    if (!field.type.contains("settingsButton") && !field.type.contains("footerIconButton")) {

                        // dont mark dropdown formTextFields
                        if (!field.type.contains("formTextField") || 0 >= field.options.size()) {
                            // For formTextField, the trait is set only when options is empty, so
                            // dropdown text fields stay unmarked.
                            String firstChar = field.type.substring(0, 1).toUpperCase();
                            String type = firstChar + field.type.substring(1);
                            String trait = "_" + type + "_" + field.name;

                            field.view.setContentDescription(trait);
                        }
                    }
                }
            }

            // ADD FIELD
            fields.put(field.name, field.view);

            // SET ACTION - specific action overrides screen action
            if (field.action == null || field.action.type == null || field.action.type.isEmpty()) {
                // A field with no action of its own falls back to the screen action only when it
                // is a callToActionButton. Any other field keeps the listener it already had.
                if (field.type.equals("callToActionButton") && (screenData.action != null)) {
                    Logger.TDLogI(this, " setting screen action, type: " + screenData.action.type + " : " + screenData.action.value + " for button: " + field.name);

                    field.setOnActionListener(new ClickActionListener() {
                        @Override
                        public void onFieldClicked(Field field) {
                            // screenData is read when the click happens, not when the listener is
                            // set.
                            handleAction(screenData.action, field);
                        }
                    });
                }
            } else {
                field.setOnActionListener(new ClickActionListener() {
                    @Override
                    public void onFieldClicked(Field field) {
                        // field here is the callback argument, which shadows the outer field, so
                        // the action of the clicked field is used.
                        handleAction(field.action, field);
                    }
                });
            }
        }

        // PROCESS SPECIFIC PARAMS
        if (field.params.contains("TDFieldOptionDismissKeyboard")) {
            // This runs for every type, including fields for which no view was added.
            Misc.hideSoftKeyboard(activity);
        }

        return added;
    }

    /**
     * Adds the field padding in dp, scaled by density, plus field.topMargin, which is already in
     * pixels, on top of the existing margins. Calling it twice doubles the added amount. For
     * example, padding.left 16 at density 2.0 adds 32 px to the left margin. Views whose layout
     * params are not MarginLayoutParams are left unchanged.
     */
    private void applyPaddingToFieldView(View fieldView, Field field) {
        if ((fieldView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fieldView.getLayoutParams();

            int l = lp.leftMargin + Math.round(field.padding.left * ApiInstance.density);
            int t = lp.topMargin + Math.round(field.padding.top * ApiInstance.density) + field.topMargin;
            int r = lp.rightMargin + Math.round(field.padding.right * ApiInstance.density);
            int b = lp.bottomMargin + Math.round(field.padding.bottom * ApiInstance.density);

            lp.setMargins(l, t, r, b);
        }
    }

    /**
     * With an image name, this returns a row of icon plus bar, and the field padding is not
     * applied. When the icon cannot be created, the row is returned empty, without a bar. Without
     * an image, the field's left, top and right padding are added to the bar's margins, and its
     * bottom margin is always 0.
     */
    private View getBarView(Field field) {
        View result;

        if (!field.image.isEmpty()) {
            LinearLayout layout = new LinearLayout(activity);
            result = layout;
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            layout.setGravity(Gravity.CENTER_VERTICAL);

            ImageView image = FormFields.getBarImageViewForResourceName(activity, field);
            if (image != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
                lp.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_bar_side_padding);
                image.setColorFilter(ColorUtils.colorForColorString(activity, field.color));
                layout.addView(image);

                View bar = getInnerBarView(field);

                // no vertical margins next to the image
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) bar.getLayoutParams();
                lp2.bottomMargin = 0;
                lp2.topMargin = 0;

                layout.addView(bar);
            }

        } else {
            result = getInnerBarView(field);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) result.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin + Math.round(field.padding.left * ApiInstance.density),
                    layoutParams.topMargin + Math.round(field.padding.top * ApiInstance.density),
                    layoutParams.rightMargin + Math.round(field.padding.right * ApiInstance.density),
                    0);
        }

        return result;
    }

    // get view without image for bar
    private View getInnerBarView(Field field) {
        View bar = new View(activity);

        int h = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_bar_field_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        int pad = activity.getResources().getDimensionPixelSize(R.dimen.gardafen_bar_side_padding);
        // field.topMargin must already be set before this is called, as the "bar" branch does.
        // Otherwise the previous value is used.
        lp.setMargins(pad, field.topMargin, pad, 0);
        bar.setLayoutParams(lp);

        // With an empty color string, the bar has no background.
        if (!field.color.isEmpty()) {
            bar.setBackgroundColor(ColorUtils.colorForColorString(activity, field.color));
        }
        return bar;
    }
}
