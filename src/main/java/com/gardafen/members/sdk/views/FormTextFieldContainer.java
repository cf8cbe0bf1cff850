/*
 * Renders one server-described form field and keeps its value. The constructor reads the Field's
 * params flags to set margins, an optional label, separator lines and an input row. It then picks
 * one input kind: dropdown, wheel date dialog, calendar or clock text box, autocomplete box, or a
 * plain or masked text box. Edits pass through one shared TextWatcher into per-mask formatters and
 * end in setText, which stores the string, notifies the item listener and schedules a delayed
 * server check on a worker thread. isValid, errorExplanation and getFieldValue read that state
 * back for the controller. Round-corner fields draw their own borders and merge edges with the
 * field above.
 */
package com.gardafen.members.sdk.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.AsyncValidationListener;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;
import com.gardafen.members.sdk.views.spinner.TDProgressSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The container becomes field.view and is what the controller reads through FieldValueHandler. Its
 * children stack vertically: an optional label, a top separator, the input row, then a bottom
 * separator.
 */
public final class FormTextFieldContainer extends LinearLayout implements FieldValueHandler {

    /**
     * Raw date text, used only by the date picker. It comes from field.text at build time or from
     * setFieldValue, and setInitialValue turns it into wheel positions.
     */
    private String initialValue;
    /**
     * Last measured size. When it changes, onMeasure drops the cached border paths so that onDraw
     * rebuilds them at the new size. onLayout also writes width for fractional-size fields inside
     * a RelativeLayout.
     */
    private int width;
    private int height;

    public Field field;
    /**
     * Set from the locked option. A locked text box is disabled and gets none of the input
     * listeners, so edits, masks and validation never run for it.
     */
    private boolean isLocked;
    /**
     * These flags square off the top or bottom edge when this round-corner field is stacked with a
     * neighbour. Setting either one clears the cached paths so the next draw uses the new shape.
     */
    private boolean removeTopCorners;
    private boolean removeBotCorners;

    public FormTextLabelTextView labelView;
    private View topLine;
    private View bottomLine;
    public ImageView errorView;
    public ImageView downArrow;
    public ImageView leftIcon;
    public ObservableSpinner dropDown;
    public ArrayList<String> dropDownItems = new ArrayList<String>();
    /**
     * Current display text. It is what isValid, errorExplanation and part of getFieldValue read.
     * It starts empty and is changed through setText, except that getFieldValue strips the
     * current-location suffix from it for search fields.
     */
    public String text = "";
    private DropDownSelectedListener dropDownSelectedListener;

    private ImageView closeButton;
    public FormTextFieldEditText editTextView;
    public FormAutoCompleteEditTextView autoCompleteEditTextView;

    /**
     * Index into field.options, or -1 for no choice. getFieldValue prefers that option's value
     * over the displayed text when the value is not empty.
     */
    private int selectedOption = -1;

    /**
     * Each wheel (day, hour, minute, AM/PM) keeps a raw choices array, a label array where text is
     * localized, and a selected index. An index of -1 means unset, and refreshDateDisplayText then
     * uses the first choice. The picker widgets exist only after the dialog has been shown once.
     */
    private ObservableNumberPicker daySpinner;
    private String[] dayChoices;
    private String[] dayChoicesLabels;
    private int daySpinnerSelectedIndex = -1;

    private ObservableNumberPicker hourSpinner;
    /**
     * Seconds added to the current time to get the earliest bookable slot. The default is 60 * 60
     * = 3600, so a request made at 13:10 can start at 14:10 at the earliest.
     */
    private float timeInterval;
    private String[] hourChoices;
    private int hourSpinnerSelectedIndex = -1;

    private ObservableNumberPicker minuteSpinner;
    private String[] minuteChoices;
    private int minuteSpinnerSelectedIndex = -1;

    private ObservableNumberPicker amPmSpinner;
    private String[] amPmChoices;
    private String[] amPmChoicesLabels;
    private int amPmSpinnerSelectedIndex = -1;

    /**
     * Bookable hours on a 24-hour clock. The defaults of 7 and 21 are used when no action data is
     * given. Times after maxHour roll over to minHour tomorrow.
     */
    private int maxHour;
    private int minHour;

    /**
     * Self reference so the anonymous wheel listeners can call dateWasSelected on this container.
     */
    private FormTextFieldContainer thisFormTextFieldContainer;
    /**
     * These mark the calendar and clock variants so that stopEditing also resets their tint.
     */
    private boolean isCalendar = false;
    private boolean isTimePicker = false;
    private ImageView calenderIcon;
    private ImageView timePickerIcon;

    private EditTextActionListener editTextActionListener;
    private ItemChangedListener itemChangedListener;
    private float density;

    /**
     * True when the field is optional. isValid then returns true for empty text without running
     * any check, and setBypassIsValid can change it later.
     */
    private boolean bypassIsValid;
    public FrameLayout statusContainer;
    private ImageView creditCardIcon;
    private ImageView iconAsyncValidationError;
    private DoneIcon iconDone;
    private TDProgressSpinner spinner;
    /**
     * Request counter. Each validateFieldAsync call increments it and keeps its own copy. A reply
     * is applied only if the copy still equals the counter, so only the newest request reaches the
     * UI. It is volatile because the worker thread reads it.
     */
    private volatile long asyncValidationCount;
    /**
     * The value last sent for server validation. validateFieldIfNeeded skips a value equal to it.
     * An empty string means no current request: setText clears it on every change.
     */
    private volatile String asyncValidationValue = "";
    /**
     * Server error message, or null. asyncValidationStatus treats null as valid, which includes
     * the state before any check has run. It is written on both the worker and main threads.
     */
    private String asyncValidationError;
    private Handler asyncValidationHandler;
    private AsyncValidationListener asyncValidationListener;
    /**
     * Text shown as the title of the date dialog, built in setDatePicker.
     */
    private String instructionString;
    private TextView datePickerOkButton;
    private TextView datePickerTitle;
    private FormTextLabelTextView datePickerTextView;
    private ActivityBase mainAct;
    /**
     * Set from the next-available option. It puts an ASAP day and a blank first slot on every
     * wheel, so every wheel index is one higher than without it.
     */
    private boolean hasNextAvailable;

    BaseViewController controller;

    private int textFieldBackgroundColor;

    /**
     * Set by the field above when that field enters or leaves edit mode, so onDraw can draw this
     * field's top edge in the active color.
     */
    boolean highlightTopBorder;
    /**
     * Chooses the active path and paint over the passive ones in onDraw. setInEditMode sets it and
     * resetEditTextView clears it.
     */
    boolean inEditMode;
    private Paint borderPaintActive;
    private Paint borderPaintPassive;
    /**
     * The three constants are in dp and are multiplied by density before use. At density 3, 12
     * becomes 36 px of left padding for the date text, 2 becomes 6 px for round-corner text boxes,
     * and 8 becomes a 24 px corner box.
     */
    private static final float INPUT_CONTENT_WIDTH_PADDING = 12F;
    private static final float CC_INPUT_CONTENT_WIDTH_PADDING = 2F;
    private static final float CORNERS_RADIUS = 8F;
    private Path pathActive;
    private Path pathPassive;
    private float cornerRadius;

    /**
     * Build order matters. Flags are read first, then label, top line, input row and status box,
     * then bottom line, and round-corner stacking comes last. Stacking needs this view's params,
     * and it changes the field above, which must already be built.
     */
    public FormTextFieldContainer(ActivityBase mainAct, final BaseViewController controller, final Field field) {
        super(mainAct);
        this.density = mainAct.getResources().getDisplayMetrics().density;
        this.thisFormTextFieldContainer = this;
        this.mainAct = mainAct;
        this.controller = controller;
        this.field = field;
        // Links the model back to this view. The stacking step below receives the previous Field
        // paired with its view.
        field.view = this;

        this.bypassIsValid = false;
        if (field.params.contains("TDFieldOptionIsOptional")) {
            this.bypassIsValid = true;
        }
        this.setOrientation(LinearLayout.VERTICAL);
        int normalTextFieldWidth = LayoutParams.MATCH_PARENT;
        float fieldWeight = 0;
        int bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_form_text_field_vertical_margin);
        int leftMargin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        int rightMargin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // Each size option replaces the width, weight and margins, so the last one seen wins. The
        // indent option doubles whatever the margins hold at that point, so order matters. Indent
        // alone gives twice the general margin on each side. Half-size followed by indent gives 0
        // * 2 = 0. Indent followed by half-size also ends at 0.
        for (String option : field.params) {
            if (option.equals("TDFieldOptionHalfSize")) {
                normalTextFieldWidth = 0;
                fieldWeight = 0.5f;
                leftMargin = 0;
                rightMargin = 0;
            } else if (option.equals("TDFieldOptionTwoThirdsSize")) {
                normalTextFieldWidth = 0;
                fieldWeight = 2f / 3f;
                leftMargin = 0;
                rightMargin = 0;
            } else if (option.equals("TDFieldOptionThirdSize")) {
                normalTextFieldWidth = 0;
                fieldWeight = 1f / 3f;
                leftMargin = 0;
                rightMargin = 0;
            } else if (option.equals("TDFieldOptionIndent")) {
                leftMargin = leftMargin * 2;
                rightMargin = rightMargin * 2;
            }

            if (option.equals("TDFieldOptionLocked")) {
                this.isLocked = true;
            }
            // For conditional dropdown fields the top margin is removed unless the field is also
            // marked as the first dropdown. Two named screens adjust their margins further when
            // only one conditional field is shown.
            if (option.equals("TDFieldOptionDropdownConditional")) {
                if (!field.params.contains("TDFieldOptionDropdownFirst")) {
                    field.topMargin = 0;
                } else {
                    field.topMargin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_form_text_field_vertical_margin);
                }

                if (field.params.contains("TDFieldOptionSingleConditional") && field.screen.name.equals("ConsultationDermIntake")) {
                    bottomMargin = 0;
                }

                if (field.params.contains("TDFieldOptionSingleConditional") && field.screen.name.equals("AccountProfileEdit")) {
                    field.topMargin = 0;
                }
            }
        }

        LayoutParams layoutParams = new LayoutParams(normalTextFieldWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = fieldWeight;
        // Padding from the model is in dp and is added on top of the pixel margins. At density 2,
        // with a 16 px general margin and padding.left of 4, the left margin is 16 + round(4 * 2)
        // = 24 px. The top edge also adds field.topMargin.
        layoutParams.setMargins(leftMargin + Math.round(field.padding.left * this.density), 0 + Math.round(field.padding.top * this.density) + field.topMargin, rightMargin + Math.round(field.padding.right * this.density), bottomMargin + Math.round(field.padding.bottom * this.density));
        this.setLayoutParams(layoutParams);

        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Label
        if (!(field.title.isEmpty()) && !(field.params.contains("TDFieldOptionHideTitle"))) {
            this.labelView = new FormTextLabelTextView(mainAct);
            this.labelView.setText(field.title);
            int paddingBottom = this.getResources().getDimensionPixelSize(R.dimen.gardafen_form_text_field_padding);
            if (field.params.contains("TDFieldOptionRoundCorners")) {
                paddingBottom = 0;
            }
            this.labelView.setPadding(0, 0, 0, paddingBottom);

            this.labelView.setTextColor(ColorUtils.colorForColorString(mainAct, "darkGray"));
            this.setTextSize();
            this.addView(this.labelView);
            this.setLabelFor(this.labelView.getId());
            LayoutParams labelLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int labelTopMargin = 0;
            int labelLeftMargin = 0;
            if (field.params.contains("TDFieldOptionRoundCorners")) {
                labelTopMargin = Math.round(12 * this.density);
                labelLeftMargin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
                labelLayoutParams.topMargin = labelTopMargin;
                labelLayoutParams.leftMargin = labelLeftMargin;
            }
            this.labelView.setLayoutParams(labelLayoutParams);
        }

        // Add Top Line
        this.topLine = this.getSeparatorView(mainAct);
        // The top line is kept for plain fields and hidden later when round corners are drawn.
        // Edit mode, dropdown open/close and setErrorStatus all recolor it.
        this.addView(this.topLine);
        this.topLine.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        int textFieldHeight = this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_height);
        // Round-corner fields get a white row 32 dp high. Other fields use the resource background
        // color and height. textFieldBackgroundColor is reused for the phone hint spans.
        if (field.params.contains("TDFieldOptionRoundCorners")) {
            this.textFieldBackgroundColor = 0xFFFFFFFF;
            textFieldHeight = Math.round(32 * this.density);
        } else {
            this.textFieldBackgroundColor = this.getResources().getColor(R.color.text_field_background);
        }

        // Add TextField Line
        LinearLayout textFieldLine = new LinearLayout(mainAct);
        textFieldLine.setOrientation(LinearLayout.HORIZONTAL);
        int rowLeftMargin = 0;
        int rowRightMargin = 0;
        int rowBottomMargin = 0;
        LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, textFieldHeight);
        // Round-corner rows get a 2.5 dp right and bottom margin. At density 2 that rounds to 5
        // px, which keeps the row clear of the border stroke drawn in onDraw.
        if (field.params.contains("TDFieldOptionRoundCorners")) {
            rowLeftMargin = this.getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
            rowRightMargin = Math.round(2.5f * this.density);
            rowBottomMargin = Math.round(2.5f * this.density);
            relativeParams.leftMargin = rowLeftMargin;
            relativeParams.rightMargin = rowRightMargin;
            relativeParams.bottomMargin = rowBottomMargin;
        }
        textFieldLine.setLayoutParams(relativeParams);

        textFieldLine.setBackgroundColor(this.textFieldBackgroundColor);
        this.addView(textFieldLine);
        this.setLabelFor(textFieldLine.getId());

        // A FrameLayout that stacks all right-side icons in one slot. Its width comes from the
        // status box dimen, and setCCImage and clearCCImage switch it between that and the wider
        // credit-card width. The icons' visibility decides which one shows.
        this.statusContainer = new FrameLayout(mainAct);
        LayoutParams statusContainerParams = new LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_status_box_width), LayoutParams.MATCH_PARENT);
        this.statusContainer.setLayoutParams(statusContainerParams);

        // The clear button starts hidden. setCloseButtonVisible shows it only when there is text
        // and the field has no server validation.
        this.closeButton = new ImageView(mainAct);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.CENTER_VERTICAL;
        closeParams.leftMargin = Math.round(7.5f * this.density);
        this.closeButton.setLayoutParams(closeParams);
        this.closeButton.setVisibility(View.GONE);
        this.closeButton.setColorFilter(0xffc8c8c8);
        this.closeButton.setImageResource(R.drawable.ic_edit_text_close);
        // Spoken descriptions are set only outside automated testing. Test runs get the
        // _FormTextField_ descriptions further down instead.
        if (!ApiInstance.isAutomatedTesting) {
            this.closeButton.setContentDescription(ApiInstance.activityHelper.getLocalizedString("Clear field.") + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
            this.closeButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        this.statusContainer.addView(this.closeButton);
        this.setLabelFor(this.statusContainer.getId());

        // Clearing the text boxes fires the text watcher. The final setText("") makes sure the
        // stored text is empty even for fields with no text box. For server-validated fields it
        // also cancels the pending check and clears the error, because the value is now empty.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editTextView != null) {
                    editTextView.setText("");
                }

                if (autoCompleteEditTextView != null) {
                    autoCompleteEditTextView.setText("");
                }
                setText("");
            }
        });

        // The done and error icons exist only for server-validated fields. The text watcher and
        // validateFieldAsync touch them only under the same hasAsyncValidation check.
        if (this.hasAsyncValidation()) {
            this.iconDone = new DoneIcon(mainAct);
            this.iconDone.setVisibility(View.GONE);
            this.statusContainer.addView(this.iconDone);
            this.setLabelFor(this.iconDone.getId());
            FrameLayout.LayoutParams iconDoneParams = (FrameLayout.LayoutParams) this.iconDone.getLayoutParams();
            iconDoneParams.gravity = Gravity.CENTER_VERTICAL;
            iconDoneParams.leftMargin = Math.round(7.5f * this.density);

            this.iconAsyncValidationError = new ImageView(mainAct);
            FrameLayout.LayoutParams iconAsyncValidationErrorParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconAsyncValidationErrorParams.gravity = Gravity.CENTER_VERTICAL;
            iconAsyncValidationErrorParams.leftMargin = Math.round(7f * this.density);
            this.iconAsyncValidationError.setLayoutParams(iconAsyncValidationErrorParams);
            this.iconAsyncValidationError.setVisibility(View.GONE);
            this.iconAsyncValidationError.setImageResource(R.drawable.icn_error);
            this.statusContainer.addView(this.iconAsyncValidationError);
            this.setLabelFor(this.iconAsyncValidationError.getId());
            // Tapping the error icon shows the stored server message through the activity. If
            // asyncValidationError is null the tap does nothing.
            this.iconAsyncValidationError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (asyncValidationError != null) {
                        mainAct.showError(FormTextFieldContainer.this.asyncValidationError);
                    }
                }
            });
        }

        // Error dot for failed local validation. setErrorStatus shows it and setInEditMode hides
        // it again.
        this.errorView = new ImageView(mainAct);
        FrameLayout.LayoutParams errorViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorViewParams.gravity = Gravity.CENTER_VERTICAL;
        errorViewParams.leftMargin = Math.round(9.5f * this.density);
        this.errorView.setLayoutParams(errorViewParams);
        this.errorView.setVisibility(View.GONE);
        this.errorView.setImageResource(R.drawable.icn_error_dot);
        this.errorView.setColorFilter(ColorUtils.errorYellowColor(mainAct));
        this.statusContainer.addView(this.errorView);
        this.setLabelFor(this.errorView.getId());

        if (field.params.contains("TDFieldOptionLocked")) {
            this.statusContainer.setBackgroundColor(0xffffffff);
            this.setBackgroundColor(0xffffffff);
        }

        // The left icon is added first so it sits at the start of the row. It stays hidden until
        // setLeftIconDrawable gives it an image.
        this.setLeftIcon(textFieldLine);
        // Options take priority over any picker flag. A field that has options and also the
        // date-picker option becomes a dropdown. The calendar and clock variants are ordinary text
        // boxes with an extra status icon.
        if (field.options.size() > 0) {
            this.setDropdownSelector(textFieldLine);
            this.setDownArrow(this.statusContainer);
        } else if (field.params.contains("TDFieldOptionDatePicker")) {
            this.setDatePicker(textFieldLine);
            this.setDownArrow(this.statusContainer);
        } else if (field.params.contains("TDFieldOptionCalendarPicker")) {
            this.setEditTextView(textFieldLine, this.statusContainer);
            this.setCalendarView();
        } else if (field.params.contains("TDFieldOptionTimePicker")) {
            this.setEditTextView(textFieldLine, this.statusContainer);
            this.setTimePickerView();
        } else if (field.params.contains("TDFieldOptionAutocomplete")) {
            this.setAutocompleteView(textFieldLine, this.statusContainer);
        } else {
            this.setEditTextView(textFieldLine, this.statusContainer);
        }

        // This runs after the input views exist, so hints set for date, month, year or phone
        // fields are part of the description. A text box with hint MM/DD/YYYY gets
        // "_FormTextField_<name>|MM/DD/YYYY".
        if (ApiInstance.isAutomatedTesting) {
            if (this.editTextView != null && field.name != null) {
                String hint = "";
                if (this.editTextView.getHint() != null && this.editTextView.getHint().length() > 0) {
                    hint = "|" + this.editTextView.getHint();
                }
                this.editTextView.setContentDescription("_FormTextField_" + field.name + hint);
            }

            if (this.dropDown != null && field.name != null) {
                this.dropDown.setContentDescription("_FormTextField_" + field.name);
            }

            if (this.autoCompleteEditTextView != null && field.name != null) {
                this.autoCompleteEditTextView.setContentDescription("_FormTextField_" + field.name);
            }
        }

        // The progress spinner is added to the status box last, so it draws above the other icons
        // in the FrameLayout. It stays hidden until startLoading.
        this.spinner = new TDProgressSpinner(mainAct);
        int spinnerSize = mainAct.getResources().getDimensionPixelSize(R.dimen.gardafen_general_spinner_size);
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(spinnerSize, spinnerSize);
        spinnerParams.gravity = Gravity.CENTER_VERTICAL;
        this.spinner.setLayoutParams(spinnerParams);
        this.spinner.setVisibility(View.GONE);
        this.statusContainer.addView(this.spinner);
        this.setLabelFor(this.spinner.getId());
        textFieldLine.addView(statusContainer);

        // Add Bottom Line
        this.bottomLine = this.getSeparatorView(mainAct);
        this.bottomLine.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.addView(bottomLine);

        // The Handler binds to the thread running this constructor. Pre-filled text needs this
        // explicit delayed check: setEditTextView already called setText before the handler
        // existed, and setText only schedules when the handler is not null.
        if (this.hasAsyncValidation()) {
            this.asyncValidationHandler = new Handler();
            if (!(field.text.isEmpty())) {
                this.asyncValidationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        validateFieldIfNeeded();
                    }
                }, 750);
            }
        }

        // Set custom top/bottom line(s) for round corner layout.
        if (field.params.contains("TDFieldOptionRoundCorners")) {
            // Without this, the ViewGroup skips onDraw and the custom border is never painted.
            this.setWillNotDraw(false);
            this.cornerRadius = this.CORNERS_RADIUS * this.density;

            this.borderPaintActive = new Paint();
            this.borderPaintActive.setAntiAlias(true);
            this.borderPaintActive.setStyle(Paint.Style.STROKE);
            // The second setStrokeWidth call wins. The active stroke is 8 * density / 4 = 2 *
            // density (6 px at density 3), and the passive stroke stays at 1 * density.
            this.borderPaintActive.setStrokeWidth(this.density);
            this.borderPaintActive.setColor(this.getColor());
            this.borderPaintActive.setStrokeWidth(this.CORNERS_RADIUS * this.density / 4);

            this.borderPaintPassive = new Paint();
            this.borderPaintPassive.setAntiAlias(true);
            this.borderPaintPassive.setStyle(Paint.Style.STROKE);
            this.borderPaintPassive.setStrokeWidth(this.density);
            this.borderPaintPassive.setColor(0xFF979797);
            this.borderPaintPassive.setStrokeWidth(this.density);

            // Round-corner fields draw their border in onDraw, so the separator lines are hidden.
            // They are still recolored by other methods but not shown.
            this.topLine.setVisibility(View.GONE);
            this.bottomLine.setVisibility(View.GONE);

            // When the field above is a full-width round-corner container not marked as last, the
            // two boxes merge. The upper one loses its bottom corners and gets a -1 dp bottom
            // margin so both borders overlap as one line. This one loses its top corners.
            Pair<Field, View> previousFieldToView = Misc.getPreviousField(field);

            if (shouldStackBelowView(previousFieldToView.first, previousFieldToView.second)) {
                if (previousFieldToView.second instanceof FormTextFieldContainer) {
                    ((FormTextFieldContainer) previousFieldToView.second).removeBotCorners();
                    if (previousFieldToView.second.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) previousFieldToView.second.getLayoutParams()).bottomMargin = Math.round(-this.density);
                    }
                }
                this.removeTopCorners();
            }
        }

        this.statusContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Clearing both cached paths makes the next onDraw rebuild them in the new shape.
     */
    public void removeTopCorners() {
        this.removeTopCorners = true;
        this.pathPassive = null;
        this.pathActive = null;
    }

    /**
     * Called by the field below when it stacks under this one. Like removeTopCorners, it clears
     * the cached paths.
     */
    public void removeBotCorners() {
        this.removeBotCorners = true;
        this.pathPassive = null;
        this.pathActive = null;
    }

    /**
     * Cached paths depend on the measured size. Dropping them whenever the size changes keeps the
     * border aligned with the current bounds.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.width != getMeasuredWidth() || this.height != getMeasuredHeight()) {
            this.width = getMeasuredWidth();
            this.height = getMeasuredHeight();
            this.pathPassive = null;
            this.pathActive = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only round-corner fields paint here. Paths are built lazily on the first draw after any
        // size or corner change.
        if (this.field.params.contains("TDFieldOptionRoundCorners")) {
            if (this.pathPassive == null || this.pathActive == null) {
                this.buildPaths();
            }

            // Draw the main 'box' of the form field.
            canvas.drawPath(this.inEditMode ? this.pathActive : this.pathPassive, this.inEditMode ? this.borderPaintActive : this.borderPaintPassive);

            // Draw a top border which is visible / active on focus change of this field, or previous field (if not associated as stacked).
            if (this.highlightTopBorder) {
                canvas.drawLine(0, 0, getWidth(), 0, this.borderPaintActive);
            }
        }
    }

    /**
     * The stroke is centered on the path, so each path is inset by half its stroke to stay inside
     * the view. At density 2 the passive stroke is 2 px with a 1 px inset, and the active stroke
     * is 4 px with a 2 px inset.
     */
    private void buildPaths() {
        if (this.removeTopCorners && this.removeBotCorners) {
            this.pathPassive = buildPathNoCorners(this.width, this.height, (this.density / 2));
            this.pathActive = buildPathNoCorners(this.width, this.height, this.density);
        } else if (this.removeTopCorners) {
            this.pathPassive = buildPathNoTopCorners(this.width, this.height, (this.density / 2), this.cornerRadius);
            this.pathActive = buildPathNoTopCorners(this.width, this.height, this.density, this.cornerRadius);
        } else if (this.removeBotCorners) {
            this.pathPassive = buildPathNoBotCorners(this.width, this.height, (this.density / 2), this.cornerRadius);
            this.pathActive = buildPathNoBotCorners(this.width, this.height, this.density, this.cornerRadius);
        } else {
            this.pathPassive = buildDefaultPath(this.width, this.height, (this.density / 2), this.cornerRadius);
            this.pathActive = buildDefaultPath(this.width, this.height, this.density, this.cornerRadius);
        }
    }

    /**
     * Each arcTo draws a quarter circle inside a box cornerRadius wide and joins it to the
     * previous point with a straight edge. The drawn radius is therefore half of cornerRadius: 8
     * px for a 16 px box at density 2. The path starts near where the top-left arc ends and is
     * left open there.
     */
    public static Path buildDefaultPath(int width, int height, float inset, float cornerRadius) {
        Path path = new Path();
        path.moveTo(cornerRadius / 2, inset);
        path.arcTo(new RectF(width - inset - cornerRadius, inset, width - inset, inset + cornerRadius), 270, 90);
        path.arcTo(new RectF(width - inset - cornerRadius, height - inset - cornerRadius, width - inset, height - inset), 360, 90);
        path.arcTo(new RectF(inset, height - inset - cornerRadius, inset + cornerRadius, height - inset), 90, 90);
        path.arcTo(new RectF(inset, inset, inset + cornerRadius, inset + cornerRadius), 180, 90);
        return path;
    }

    /**
     * Square top and rounded bottom. The final segment runs up to y = 0 rather than to the inset,
     * so the left edge reaches the top of the view where it meets the field above.
     */
    public static Path buildPathNoTopCorners(int width, int height, float inset, float cornerRadius) {
        Path path = new Path();
        path.moveTo(inset, inset);
        path.lineTo(width - inset, inset);
        path.arcTo(new RectF(width - inset - cornerRadius, height - inset - cornerRadius, width - inset, height - inset), 360, 90);
        path.arcTo(new RectF(inset, height - inset - cornerRadius, inset + cornerRadius, height - inset), 90, 90);
        path.lineTo(inset, 0);
        return path;
    }

    /**
     * Rounded top and square bottom, used for the upper field of a stacked pair. The bottom edge
     * is straight because the next field's border overlaps it.
     */
    public static Path buildPathNoBotCorners(int width, int height, float inset, float cornerRadius) {
        Path path = new Path();
        path.moveTo(cornerRadius / 2, inset);
        path.arcTo(new RectF(width - inset - cornerRadius, inset, width - inset, inset + cornerRadius), 270, 90);
        path.lineTo(width - inset, height - inset);
        path.lineTo(inset, height - inset);
        path.arcTo(new RectF(inset, inset, inset + cornerRadius, inset + cornerRadius), 180, 90);
        return path;
    }

    /**
     * A closed plain rectangle, for a field stacked both above and below.
     */
    public static Path buildPathNoCorners(int width, int height, float inset) {
        Path path = new Path();
        path.moveTo(inset, inset);
        path.lineTo(width - inset, inset);
        path.lineTo(width - inset, height - inset);
        path.lineTo(inset, height - inset);
        path.close();
        return path;
    }

    // Builds a standalone field with the given initial text and title.
    public FormTextFieldContainer(ActivityBase mainAct, String placeholder, String title) {
        this(mainAct, null, FormTextFieldContainer.getNewFieldData(placeholder, title));
    }

    /**
     * The placeholder becomes field.text, the initial value, not a hint. A null or empty title
     * falls back to "Please Describe".
     */
    private static Field getNewFieldData(String placeholder, String title) {
        Field field = new Field();
        field.name = "additionalValue";
        field.type = "formTextField";
        field.title = ((title == null || title.isEmpty()) ? "Please Describe" : title);
        field.text = placeholder;
        return field;
    }

    /**
     * Central point for every value change. It stores the text, notifies the item listener, and
     * for server-validated fields restarts a 750 ms timer on each change, so only a pause in
     * typing sends a request. The empty check uses getFieldValue, which for text boxes reads the
     * widget, not this.text. An empty value cancels the timer, clears the error and stops the
     * spinner.
     */
    private void setText(String text) {
        this.text = text;
        if (this.itemChangedListener != null) {
            this.itemChangedListener.onItemChanged();
        }

        if (this.hasAsyncValidation() && this.asyncValidationHandler != null) {
            this.asyncValidationValue = "";
            if (this.getFieldValue() == null || this.getFieldValue().isEmpty()) {
                this.asyncValidationHandler.removeCallbacksAndMessages(null);
                this.asyncValidationError = null;
                this.stopLoading();
            } else {
                this.asyncValidationHandler.removeCallbacksAndMessages(null);
                this.asyncValidationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        validateFieldIfNeeded();
                    }
                }, 750);
            }
        }
    }

    /**
     * Returns null for an absent or empty controller zone, so callers need only one null check.
     */
    public String getTimeZone() {
        return (this.controller.getTimeZone() != null && !(this.controller.getTimeZone().isEmpty())) ? this.controller.getTimeZone() : null;
    }
    //--- Date Picker

    private void refreshDateDisplayText() {
        if (this.daySpinner != null) {
            this.daySpinnerSelectedIndex = this.daySpinner.getValue();
        }

        String dayString = null;
        if (this.daySpinnerSelectedIndex == -1) {
            dayString = String.valueOf(this.dayChoices[0]);
        } else {
            try {
                dayString = this.dayChoices[this.daySpinnerSelectedIndex];
            } catch (ArrayIndexOutOfBoundsException e) {
                dayString = String.valueOf(this.dayChoices[0]);
            }
        }

        if (this.hourSpinner != null) {
            this.hourSpinnerSelectedIndex = this.hourSpinner.getValue();
        }

        String hourString = null;
        if (this.hourSpinnerSelectedIndex == -1) {
            hourString = String.valueOf(this.hourChoices[0]);
        } else {
            try {
                hourString = String.valueOf(this.hourChoices[this.hourSpinnerSelectedIndex]);
            } catch (ArrayIndexOutOfBoundsException e) {
                hourString = String.valueOf(this.hourChoices[0]);
            }
        }

        if (this.minuteSpinner != null) {
            this.minuteSpinnerSelectedIndex = this.minuteSpinner.getValue();
        }

        String minuteString = null;
        if (this.minuteSpinnerSelectedIndex == -1) {
            minuteString = String.valueOf(this.minuteChoices[0]);
        } else {
            try {
                minuteString = String.valueOf(this.minuteChoices[this.minuteSpinnerSelectedIndex]);
            } catch (ArrayIndexOutOfBoundsException e) {
                minuteString = String.valueOf(this.minuteChoices[0]);
            }
        }

        if (this.amPmSpinner != null) {
            this.amPmSpinnerSelectedIndex = this.amPmSpinner.getValue();
        }

        String amPmString = null;
        if (this.amPmSpinnerSelectedIndex == -1) {
            amPmString = String.valueOf(this.amPmChoices[0]);
        } else {
            try {
                amPmString = String.valueOf(this.amPmChoices[this.amPmSpinnerSelectedIndex]);
            } catch (ArrayIndexOutOfBoundsException e) {
                amPmString = String.valueOf(this.amPmChoices[0]);
            }
        }

        // The stored text stays in English for getFieldValue to convert, while the visible text
        // localizes the day and AM/PM words. With ASAP on, the first day choice ignores the other
        // wheels and shows the ASAP text.
        if (hasNextAvailable && dayString.equals(this.dayChoices[0])) {
            setText("As soon as possible");
            this.datePickerTextView.setText(ApiInstance.activityHelper.getLocalizedString("As soon as possible"));
        } else {
            setText(dayString + ", " + hourString + ":" + minuteString + " " + amPmString);
            this.datePickerTextView.setText(ApiInstance.activityHelper.getLocalizedString(dayString) + ", " + hourString + ":" + minuteString + " " + ApiInstance.activityHelper.getLocalizedString(amPmString));
        }
    }

    /**
     * setDatePickerOptions must run before refreshDateDisplayText, because the refresh indexes the
     * choice arrays and writes to datePickerTextView, which is created just above it.
     */
    private void setDatePicker(LinearLayout textFieldLine) {
        if (field.params.contains("TDFieldOptionNextAvailable")) {
            hasNextAvailable = true;
        }

        if (this.field.action != null && this.field.action.data != null) {
            // Load the minimum hour, maximum hour, and time interval from the server json data, if it exists.
            this.minHour = this.field.action.data.optInt("minHour");
            this.maxHour = this.field.action.data.optInt("maxHour");
            // The delay is read as seconds: getAllowedDateTime adds it with plusSeconds.
            this.timeInterval = this.field.action.data.optInt("schedule_delay");
            this.instructionString = this.field.action.data.optString("instruction_text");
        } else {
            this.minHour = 7;
            this.maxHour = 21;
            this.timeInterval = 60 * 60;
            this.instructionString = ApiInstance.activityHelper.getLocalizedString("ASAP visits are 24/7.") + " ";
            this.instructionString = hasNextAvailable ? this.instructionString : "";
            // The ASAP sentence is kept only when next-available is on. The scheduled-hours
            // sentence is always appended.
            this.instructionString = this.instructionString + ApiInstance.activityHelper.getLocalizedString("Scheduled visits are available between 7AM and 9PM, today or tomorrow, but no earlier than 1 hour from now.");
        }
        Logger.TDLogI(this, "FormDatePicker, minHour: " + this.minHour + ", maxHour: " + this.maxHour + ", timeInterval: " + this.timeInterval);

        // See if there was an initial value associated.
        if (!(field.text.isEmpty())) {
            this.initialValue = field.text;
        }

        this.datePickerTextView = new FormTextLabelTextView(this.mainAct);
        this.datePickerTextView.setGravity(Gravity.CENTER_VERTICAL);

        // Set our infos.
        this.setDatePickerOptions();
        this.refreshDateDisplayText();

        this.datePickerTextView.setPadding(Math.round(INPUT_CONTENT_WIDTH_PADDING * this.density), 0, 0, 0);
        this.datePickerTextView.setOnClickListener(this.fieldClicker);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0F;
        this.datePickerTextView.setLayoutParams(layoutParams);
        textFieldLine.addView(datePickerTextView);
        this.setLabelFor(this.datePickerTextView.getId());
    }

    /**
     * With ASAP, every wheel gets a leading slot (" " or "ASAP"), which shifts each real choice up
     * by one. The hour "9" is at index 9 with ASAP and index 8 without. Day and AM/PM labels are
     * localized, while hours and minutes show their raw text.
     */
    private void setDatePickerOptions() {
        // Build the choices for this setup.
        if (hasNextAvailable) {
            this.dayChoices = new String[] { "ASAP", "Today", "Tomorrow" };
            this.dayChoicesLabels = new String[] { ApiInstance.activityHelper.getLocalizedString("ASAP"), ApiInstance.activityHelper.getLocalizedString("Today"), ApiInstance.activityHelper.getLocalizedString("Tomorrow") };
            this.hourChoices = new String[] { " ", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
            this.minuteChoices = new String[] { " ", "00", "15", "30", "45" };
            this.amPmChoices = new String[] { " ", "AM", "PM" };
            this.amPmChoicesLabels = new String[] { " ", ApiInstance.activityHelper.getLocalizedString("AM"), ApiInstance.activityHelper.getLocalizedString("PM") };
        } else {
            this.dayChoices = new String[] { "Today", "Tomorrow" };
            this.dayChoicesLabels = new String[] { ApiInstance.activityHelper.getLocalizedString("Today"), ApiInstance.activityHelper.getLocalizedString("Tomorrow") };
            this.hourChoices = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" };
            this.minuteChoices = new String[] { "00", "15", "30", "45" };
            this.amPmChoices = new String[] { "AM", "PM" };
            this.amPmChoicesLabels = new String[] { ApiInstance.activityHelper.getLocalizedString("AM"), ApiInstance.activityHelper.getLocalizedString("PM") };
        }
    }

    public void setDropDownSelectedListener(DropDownSelectedListener dropDownSelectedListener) {
        this.dropDownSelectedListener = dropDownSelectedListener;
    }

    public void setItemChangedListener(ItemChangedListener onItemChangedListener) {
        this.itemChangedListener = onItemChangedListener;
    }

    /**
     * The icon is black-tinted and hidden by default. The dropdown callbacks recolor it on open
     * and close.
     */
    private void setLeftIcon(LinearLayout textFieldLine) {
        this.leftIcon = new ImageView(this.mainAct);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.leftIcon.setVisibility(View.GONE); // Set this in the call to render the image (e.g. setLeftIconDrawable).
        this.leftIcon.setLayoutParams(layoutParams);
        this.leftIcon.setColorFilter(0xFF000000);
        textFieldLine.addView(this.leftIcon);
        this.setLabelFor(this.leftIcon.getId());
        this.leftIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Removes the arrow from the status box. Calling it when no arrow was created has no effect.
     */
    public void removeDownArrow() {
        if (this.downArrow != null) {
            this.statusContainer.removeView(this.downArrow);
        }
    }

    /**
     * Both callers pass the status box, so the tap target that opens the picker is the right-hand
     * icon area. The date text view gets its own click listener. A locked field keeps the arrow's
     * space but makes it invisible and attaches no click handler.
     */
    private void setDownArrow(FrameLayout textFieldLine) {
        this.downArrow = new ImageView(this.mainAct);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = Math.round(7.5f * this.density);
        this.downArrow.setLayoutParams(layoutParams);
        this.downArrow.setColorFilter(this.getResources().getColor(R.color.text_field_border));
        this.downArrow.setImageResource(R.drawable.icn_carrot_down);
        textFieldLine.addView(this.downArrow);
        this.setLabelFor(this.downArrow.getId());
        this.downArrow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Open the picker on a tap of the field.
        if (field.params.contains("TDFieldOptionLocked")) {
            this.downArrow.setVisibility(View.INVISIBLE);
        } else {
            textFieldLine.setOnClickListener(this.fieldClicker);
        }
    }

    /**
     * Value in seconds. It takes effect for the next setInitialValue or wheel change, not for text
     * already shown.
     */
    public void setTimeInterval(float timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * With no initial value and no ASAP, the default slot is the earliest allowed time, raised to
     * minHour, converted to 12-hour wheel indexes. The minute index is ceil(minute / 15). An
     * allowed time of 14:20 gives hour index 1 ("2"), minute index ceil(1.33) = 2 ("30") and PM.
     * The day stays unset, so it shows "Today, 2:30 PM".
     */
    public void setInitialValue() {
        if (this.initialValue == null || this.initialValue.isEmpty()) {
            if (hasNextAvailable) {
                this.refreshDateDisplayText();
            } else {
                DateTime allowedDateTime = this.getAllowedDateTime(new DateTime(System.currentTimeMillis()));
                int hour = allowedDateTime.getHourOfDay();
                int minute = allowedDateTime.getMinuteOfHour();
                // A time before opening hours is raised to minHour on the hour. With minHour 7, an
                // allowed time of 05:40 becomes 7:00 AM.
                if (hour < this.minHour) {
                    hour = this.minHour;
                    minute = 0;
                }
                String amPm = (hour >= 12) ? "PM" : "AM";
                int hourInt = hour % 12;
                hourInt = (hourInt == 0) ? 12 : hourInt;
                int hourIndex = this.getIndexOfArrayObject(hourInt, this.hourChoices);
                int minuteIndex = (int)Math.ceil((float)minute / 15.0F);
                int amPmIndex = (amPm.equals("AM") ? 0 : 1);
                String maximumHourAmPm = (this.maxHour >= 12) ? "PM" : "AM";
                int maxHourInt = this.maxHour % 12;
                int maximumHourIndex = this.getIndexOfArrayObject((maxHourInt == 0 ? 12 : maxHourInt), this.hourChoices);
                int maximumAmPmIndex = (maximumHourAmPm.equals("AM") ? 0 : 1);
                // When the time falls after maxHour in the same half of the day, the slot moves to
                // tomorrow at minHour. With maxHour 21, the last slot is 9 PM (index 8). An
                // allowed time of 21:10 has index 8 with minutes not zero, so it becomes tomorrow
                // 7:00 AM for minHour 7.
                if (maximumAmPmIndex == amPmIndex && hourInt != 12 && ((hourIndex == maximumHourIndex && minute != 0) || (maximumHourIndex < hourIndex))) {
                    String minimumHourAmPm = (this.minHour < 12) ? "AM" : "PM";
                    int minHourInt = this.minHour % 12;
                    minHourInt = (minHourInt == 0) ? 12 : minHourInt;
                    this.daySpinnerSelectedIndex = getIndexOfArrayObject("Tomorrow", this.dayChoices);
                    hourIndex = this.getIndexOfArrayObject(minHourInt, this.hourChoices);
                    minuteIndex = 0;
                    minute = 00;
                    amPmIndex = (minimumHourAmPm.equals("AM") ? 0 : 1);
                }
                // Minutes of 45 or more round up to the next hour on the hour, because ceil(50 /
                // 15) = 4 is past the last minute choice. The hour index wraps from 12 back to
                // "1". For 10:50 AM the hour index goes from 9 to 10, giving 11:00 AM. From 11 the
                // half of the day flips, and from 11 PM the day also moves to tomorrow.
                if (minute >= 45) {
                    hourIndex++;
                    if (hourIndex == this.hourChoices.length) {
                        hourIndex = this.getIndexOfArrayObject(1, this.hourChoices);
                    }
                    minuteIndex = 0;
                    if (hourInt == 11) {
                        if (amPm.equals("AM")) {
                            amPmIndex = 1;
                        } else {
                            this.daySpinnerSelectedIndex = getIndexOfArrayObject("Tomorrow", this.dayChoices);
                            amPmIndex = 0;
                        }
                    }
                }
                this.hourSpinnerSelectedIndex = hourIndex;
                this.minuteSpinnerSelectedIndex = minuteIndex;
                this.amPmSpinnerSelectedIndex = amPmIndex;
                this.refreshDateDisplayText();
            }
        } else {
            // Handle ASAP.
            if (this.initialValue.equals("As soon as possible")) {
                this.refreshDateDisplayText();
            } else {
                try {
                    // Parse raw into a date object.
                    DateTime allowedDt = Misc.dateFromRawFormat(this.initialValue);
                    DateTimeZone dateTimeZone;
                    String timeZone = controller.getTimeZone();
                    // An unknown zone ID makes forID throw. The device default zone is then used,
                    // so the wheels still get positions.
                    try {
                        dateTimeZone = DateTimeZone.forID(timeZone);
                    } catch (Exception e) {
                        dateTimeZone = DateTimeZone.getDefault();
                    }
                    allowedDt = allowedDt.withZone(dateTimeZone);

                    DateTime nowDate = new DateTime(System.currentTimeMillis());
                    int offset = 0;
                    if (hasNextAvailable) {
                        offset = 1;
                    }
                    // The day wheel index is the calendar-day difference, plus 1 for the ASAP slot:
                    // tomorrow -> 1, or 2 with ASAP. A result outside the choices falls back to
                    // the first day in refreshDateDisplayText.
                    int dayIndex = Days.daysBetween(nowDate.toLocalDate(), allowedDt.toLocalDate()).getDays() + offset;
                    // The zero minute is looked up by its exact text "00". Other minutes are
                    // looked up by numeric value, so 30 finds "30". A minute that is not a quarter
                    // hour gives -1, and the display falls back to the first minute choice.
                    int minuteIndex = this.getIndexOfArrayObject("00", this.minuteChoices);
                    if (allowedDt.getMinuteOfHour() != 0) {
                        minuteIndex = this.getIndexOfArrayObject(allowedDt.getMinuteOfHour(), this.minuteChoices);
                    }
                    int hour = allowedDt.getHourOfDay();
                    String amPm = (hour < 12) ? "AM" : "PM";
                    int hour12 = hour % 12;
                    hour12 = (hour12 == 0) ? 12 : hour12;
                    // The 24-hour value maps to the wheels as for a new slot. 15:45 becomes hour
                    // "3", minute "45", PM.
                    int hourIndex = this.getIndexOfArrayObject(hour12, this.hourChoices);
                    int amPmIndex = this.getIndexOfArrayObject(amPm, this.amPmChoices);

                    this.daySpinnerSelectedIndex = dayIndex;
                    this.hourSpinnerSelectedIndex = hourIndex;
                    this.minuteSpinnerSelectedIndex = minuteIndex;
                    this.amPmSpinnerSelectedIndex = amPmIndex;
                } catch (Exception e) {
                }

                this.refreshDateDisplayText();
            }
        }
    }

    /**
     * Converts the time into the controller's zone when it names a valid zone, then adds
     * timeInterval seconds. 13:10 with 3600 gives 14:10. A null or invalid zone keeps the time's
     * own zone.
     */
    private DateTime getAllowedDateTime(DateTime date) {
        String timeZone = controller.getTimeZone();
        if (timeZone != null) {
            DateTimeZone dateTimeZone = null;
            try {
                dateTimeZone = DateTimeZone.forID(timeZone);
            } catch (Exception e) {
                dateTimeZone = null;
            }
            if (dateTimeZone != null) {
                date = date.withZone(dateTimeZone);
            }
        }
        return date.plusSeconds((int) this.timeInterval);
    }

    /**
     * Runs after every wheel action. It pushes the wheels forward so that the chosen slot is never
     * earlier than the earliest allowed time and never later than maxHour. The display is
     * refreshed at the end or on the early return. Picking the ASAP day resets the other three
     * wheels to their blank slot.
     */
    private void dateWasSelected() {
        // We need to determine if the current selection needs to have some of values adjusted.
        if (hasNextAvailable && this.daySpinner.getValue() == 0) {
            // Must be ASAP
            if (this.hourSpinner.getValue() != 0) {
                this.hourSpinner.setPosition(0);
            }
            if (this.minuteSpinner.getValue() != 0) {
                this.minuteSpinner.setPosition(0);
            }
            if (this.amPmSpinner.getValue() != 0) {
                this.amPmSpinner.setPosition(0);
            }
        } else {
            int hour;
            int minute;
            int dayAdjustMinimum;
            // The today slot gets its lower bound from now plus the interval, raised to minHour.
            // If the interval crosses midnight, the day wheel's minimum becomes Tomorrow.
            if ((hasNextAvailable && this.daySpinner.getValue() == 1) || (!hasNextAvailable && this.daySpinner.getValue() == 0)) {
                DateTime now = new DateTime(System.currentTimeMillis());
                DateTime allowedDt = getAllowedDateTime(now);
                hour = allowedDt.getHourOfDay();
                minute = allowedDt.getMinuteOfHour();
                if (hour < this.minHour) {
                    hour = this.minHour;
                    minute = 0;
                }
                boolean isTomorrow = allowedDt.getDayOfWeek() != now.getDayOfWeek();
                dayAdjustMinimum = isTomorrow ? getIndexOfArrayObject("Tomorrow", this.dayChoices) : 0;
            } else {
                // Tomorrow's lower bound is minHour on the hour. Any other day index would have no
                // lower bound (hour 0).
                if ((hasNextAvailable && this.daySpinner.getValue() == 2) || (!hasNextAvailable && this.daySpinner.getValue() == 1)) {
                    hour = this.minHour;
                } else {
                    hour = 0;
                }
                dayAdjustMinimum = 0;
                minute = 0;
            }
            // The bound is turned into indexes the same way setInitialValue does it. The hour
            // index comes from a lookup, so it already includes the ASAP offset. The minute and
            // AM/PM indexes do not include it yet.
            String amPm = hour >= 12 ? "PM" : "AM";
            int hour12 = hour % 12;
            hour12 = hour12 == 0 ? 12 : hour12;
            int hourIndex = this.getIndexOfArrayObject(hour12, this.hourChoices);
            int minuteIndex = (int) Math.ceil((float) minute / 15.0F);
            int amPmIndex = (amPm.equals("AM") ? 0 : 1);
            String maximumHourAmPm = this.maxHour >= 12 ? "PM" : "AM";
            int maxHourInt = this.maxHour % 12;
            int maximumHourIndex = this.getIndexOfArrayObject((maxHourInt == 0 ? 12 : maxHourInt), this.hourChoices);
            // The maximum AM/PM index includes the ASAP offset so that it can be compared with
            // amPmAdjustMinimum, which is built with the same offset.
            int maximumAmPmIndex = (maximumHourAmPm.equals("AM") ? 0 : 1) + (hasNextAvailable ? 1 : 0);

            // As in setInitialValue, a lower bound at :45 or later moves to the next hour on the
            // hour. From 11 AM it flips to 12 PM. From 11 PM it moves the day wheel to tomorrow
            // and uses minHour.
            if (minute >= 45) {
                hourIndex++;
                if (hourIndex == this.hourChoices.length) {
                    hourIndex = this.getIndexOfArrayObject(1, this.hourChoices);
                }

                if (hour12 == 11) {
                    if (amPm.equals("AM")) {
                        amPm = "PM";
                        hour = 12;
                    } else {
                        this.daySpinner.setPosition(getIndexOfArrayObject("Tomorrow", this.dayChoices));
                        amPm = "AM";
                        hour = this.minHour > 0 ? this.minHour : 0;
                    }
                    hour12 = hour % 12;
                    hour12 = hour12 == 0 ? 12 : hour12;
                    hourIndex = this.getIndexOfArrayObject(hour12, this.hourChoices);
                    minuteIndex = (int) Math.ceil((float) 0 / 15.0F);
                    amPmIndex = (amPm.equals("AM") ? 0 : 1);
                    minute = 0;
                } else {
                    minuteIndex = 0;
                }
            }
            // If the user is on PM while the lower bound is in the AM, any PM hour is already
            // later. The hour and minute minimums then drop to the first real slot.
            if (this.amPmSpinner.getValue() == (hasNextAvailable ? 2 : 1) && amPmIndex == 0) {
                hourIndex = hasNextAvailable ? 1 : 0;
                minuteIndex = 0;
            }
            // Hour 12 sits last on the wheel but is the first hour of its half of the day: 12 AM
            // is hour 0 and 12 PM is hour 12. Index order therefore does not match time order.
            // These checks lower the hour minimum, or drop the minute minimum, depending on which
            // half the AM/PM wheel shows.
            if (hour12 == 12) {
                if ((this.hourSpinner.getValue() != 0 || this.minuteSpinner.getValue() != 0 || this.amPmSpinner.getValue() != 0) || !hasNextAvailable) {
                    if (hour == 0) {
                        if (this.amPmSpinner.getValue() != this.getIndexOfArrayObject("PM", this.amPmChoices)) {
                            hourIndex = hasNextAvailable ? 1 : 0;
                        }
                    } else if (hour == 12) {
                        if (this.amPmSpinner.getValue() != this.getIndexOfArrayObject("AM", this.amPmChoices)) {
                            hourIndex = hasNextAvailable ? 1 : 0;
                        }
                    }
                }
                if (!(this.hourSpinner.getValue() == this.getIndexOfArrayObject(12, this.hourChoices)) && !((this.hourSpinner.getValue() == 0 && this.minuteSpinner.getValue() == 0 && this.amPmSpinner.getValue() == 0) && hasNextAvailable)) {
                    if (!(amPm.equals("PM") && this.amPmSpinner.getValue() == this.getIndexOfArrayObject("AM", this.amPmChoices))) {
                        minuteIndex = 0;
                    }
                }
            } else {
                // When the wheel hour is already later than the minimum hour, any minute is
                // allowed. With a lower bound of 2:30 PM and the wheel on 4, the minute minimum
                // becomes the first slot.
                if (this.hourSpinner.getValue() > hourIndex) {
                    minuteIndex = 0;
                }
            }

            // The minute and AM/PM minimums are computed by arithmetic, so the ASAP offset is
            // added here. The hour index came from a lookup and already includes it.
            int minuteAdjustMinimum = minuteIndex + (hasNextAvailable ? 1 : 0);
            int amPmAdjustMinimum = amPmIndex + (hasNextAvailable ? 1 : 0);

            // The early return skips the clamps below, which would otherwise pull the wheels back
            // toward today's lower bound.
            if (maximumAmPmIndex == amPmAdjustMinimum && hour12 != 12 && ((hourIndex == maximumHourIndex && minute != 0) || (maximumHourIndex < hourIndex))) {
                // Past the latest allowed time, move to the first slot of tomorrow.
                String amPmMin = this.minHour >= 12 ? "PM" : "AM";
                int minHourInt = this.minHour % 12;
                minHourInt = minHourInt == 0 ? 12 : minHourInt;
                this.daySpinner.setPosition(getIndexOfArrayObject("Tomorrow", this.dayChoices));
                int minHourIndex = this.getIndexOfArrayObject(minHourInt, this.hourChoices);
                int minAmPmIndex = (amPmMin.equals("AM") ? 0 : 1);
                this.hourSpinner.setPosition(minHourIndex);
                this.minuteSpinner.setPosition(0 + (hasNextAvailable ? 1 : 0));
                this.amPmSpinner.setPosition(minAmPmIndex + (hasNextAvailable ? 1 : 0));
                this.refreshDateDisplayText();
                return;
            }
            // An hour below the minimum is raised to it, and the minute wheel restarts at its
            // first real slot.
            if (this.hourSpinner.getValue() < hourIndex) {
                this.hourSpinner.setPosition(hourIndex);
                this.minuteSpinner.setPosition(0 + (hasNextAvailable ? 1 : 0));
            } else if (this.hourSpinner.getValue() == this.hourChoices.length - 1) {
                if (amPm.equals("AM")) {
                    if ((hour == 0 && minute < 45) || this.amPmSpinner.getValue() != this.getIndexOfArrayObject("AM", this.amPmChoices)) {
                        // Do nothing
                    } else {
                        this.amPmSpinner.setPosition(this.getIndexOfArrayObject("PM", this.amPmChoices));
                    }
                } else if (amPm.equals("PM")) {
                    if ((hour == 12 && minute < 45)) {
                        // Do nothing
                    } else {
                        this.hourSpinner.setPosition(maximumHourIndex);
                        this.minuteSpinner.setPosition(0 + (hasNextAvailable ? 1 : 0));
                    }
                }
            } else if (this.hourSpinner.getValue() >= maximumHourIndex && this.amPmSpinner.getValue() == maximumAmPmIndex) {
                this.hourSpinner.setPosition(maximumHourIndex);
                this.minuteSpinner.setPosition(0 + (hasNextAvailable ? 1 : 0));
            }
            // Last, the minute, AM/PM and day wheels are each raised to their minimum when they
            // sit below it.
            if (this.minuteSpinner.getValue() < minuteAdjustMinimum) {
                this.minuteSpinner.setPosition(minuteAdjustMinimum);
            }
            if (this.amPmSpinner.getValue() < amPmAdjustMinimum) {
                this.amPmSpinner.setPosition(amPmAdjustMinimum);
            }
            if (this.daySpinner.getValue() < dayAdjustMinimum) {
                this.daySpinner.setPosition(dayAdjustMinimum);
            }
        }
        this.refreshDateDisplayText();
    }

    /**
     * Each tap builds a new dialog and new wheel widgets and assigns them to the fields, so
     * refreshDateDisplayText and dateWasSelected always read the latest wheels. Stored indexes are
     * applied after setup so the wheels open on the previous choice.
     */
    private void showDatePicker() {
        final Dialog dialog = new Dialog(this.mainAct, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.gardafen_time_picker);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Half a second after showing, the window is resized to 315 x 410 dp, which is 945
                // x 1230 px at density 3.
                getHandler().postDelayed(new Runnable() {
                    public void run() {
                        Window dialogWindow = dialog.getWindow();
                        int width = Math.round(315 * density);
                        int height = Math.round(410 * density);
                        dialogWindow.setLayout(width, height);
                    }
                }, 500);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // After the dialog closes, the final wheel values are read into the stored and
                // displayed text.
                getHandler().postDelayed(new Runnable() {
                    public void run() {
                        refreshDateDisplayText();
                    }
                }, 500);
            }
        });
        dialog.show();

        this.datePickerOkButton = (TextView) dialog.findViewById(R.id.dialog_ok);
        datePickerOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        this.datePickerTitle = (TextView) dialog.findViewById(R.id.datepicker_title);
        datePickerTitle.setText(instructionString);

        this.daySpinner = (ObservableNumberPicker) dialog.findViewById(R.id.datepicker_day);
        Misc.setNumberPickerDividerColor(this.daySpinner, 0xffe5e5e5);
        this.daySpinner.setMinValue(0);
        this.daySpinner.setDisplayedValues(this.dayChoicesLabels);
        this.daySpinner.setMaxValue(this.dayChoices.length - 1);
        // Wheels do not wrap, so the last entry cannot roll over to the first and wheel order
        // stays the same as time order.
        this.daySpinner.setWrapSelectorWheel(false);
        // Blocking focus on the picker's inner text box stops the keyboard from opening, so values
        // change only by scrolling.
        this.daySpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.daySpinner.setOnNumberPickerActionListener(new ObservableNumberPicker.OnNumberPickerActionListener() {
            @Override
            public void onAction() {
                // Every wheel sends its action to the same clamping routine, so a change on one
                // wheel can move the others.
                thisFormTextFieldContainer.dateWasSelected();
            }
        });
        if (this.daySpinnerSelectedIndex != -1) {
            this.daySpinner.setPosition(this.daySpinnerSelectedIndex);
        }

        this.hourSpinner = (ObservableNumberPicker) dialog.findViewById(R.id.datepicker_hour);
        Misc.setNumberPickerDividerColor(this.hourSpinner, 0xffe5e5e5);
        this.hourSpinner.setMinValue(0);
        this.hourSpinner.setMaxValue(this.hourChoices.length - 1);
        this.hourSpinner.setDisplayedValues(this.hourChoices);
        this.hourSpinner.setWrapSelectorWheel(false);
        this.hourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.hourSpinner.setOnNumberPickerActionListener(new ObservableNumberPicker.OnNumberPickerActionListener() {
            @Override
            public void onAction() {
                thisFormTextFieldContainer.dateWasSelected();
            }
        });
        if (this.hourSpinnerSelectedIndex != -1) {
            this.hourSpinner.setPosition(this.hourSpinnerSelectedIndex);
        }

        this.minuteSpinner = (ObservableNumberPicker) dialog.findViewById(R.id.datepicker_minute);
        Misc.setNumberPickerDividerColor(this.minuteSpinner, 0xffe5e5e5);
        this.minuteSpinner.setMinValue(0);
        this.minuteSpinner.setMaxValue(this.minuteChoices.length - 1);
        this.minuteSpinner.setDisplayedValues(this.minuteChoices);
        this.minuteSpinner.setWrapSelectorWheel(false);
        this.minuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.minuteSpinner.setOnNumberPickerActionListener(new ObservableNumberPicker.OnNumberPickerActionListener() {
            @Override
            public void onAction() {
                thisFormTextFieldContainer.dateWasSelected();
            }
        });
        if (this.minuteSpinnerSelectedIndex != -1) {
            this.minuteSpinner.setPosition(this.minuteSpinnerSelectedIndex);
        }

        this.amPmSpinner = (ObservableNumberPicker) dialog.findViewById(R.id.datepicker_amPm);
        Misc.setNumberPickerDividerColor(this.amPmSpinner, 0xffe5e5e5);
        this.amPmSpinner.setMinValue(0);
        this.amPmSpinner.setMaxValue(this.amPmChoices.length - 1);
        this.amPmSpinner.setDisplayedValues(this.amPmChoicesLabels);
        this.amPmSpinner.setWrapSelectorWheel(false);
        this.amPmSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.amPmSpinner.setOnNumberPickerActionListener(new ObservableNumberPicker.OnNumberPickerActionListener() {
            @Override
            public void onAction() {
                thisFormTextFieldContainer.dateWasSelected();
            }
        });
        if (this.amPmSpinnerSelectedIndex != -1) {
            this.amPmSpinner.setPosition(this.amPmSpinnerSelectedIndex);
        }
    }

    //--- Dropdown Selector

    private int getIndexOfArrayObject(int searchObject, String[] array) {
        for (int y = 0; y < array.length; y++) {
            if (Misc.parseInt(array[y]) == searchObject) {
                return y;
            }
        }
        return -1;
    }

    /**
     * Exact text lookup that skips null entries. Returns the first match, or -1.
     */
    private int getIndexOfArrayObject(String searchObject, String[] array) {
        for (int y = 0; y < array.length; y++) {
            if (array[y] != null && array[y].equals(searchObject)) {
                return y;
            }
        }
        return -1;
    }

    /**
     * Picks the initial option. The last option flagged selected wins. A single option is chosen
     * only if its text is not empty. With several options and none flagged, the first is chosen
     * even when its text is empty. setText runs here before the spinner exists; the spinner is
     * then set to selectedOption.
     */
    private void setDropdownSelector(LinearLayout textFieldLine) {
        boolean foundDefaultSelected = false;
        for (int i = 0; i < field.options.size(); i++) {
            FieldOption option = field.options.get(i);
            this.dropDownItems.add(option.text);
            if (option.selected) {
                this.selectedOption = i;
                this.setText(option.text);
                foundDefaultSelected = true;
            }
        }

        if (field.options.size() == 1) {
            FieldOption option = field.options.get(0);
            if (!(option.text.isEmpty())) {
                this.selectedOption = 0;
                this.setText(option.text);
            }
        } else {
            if (field.options.size() > 1) {
                if (!foundDefaultSelected) {
                    this.selectedOption = 0;
                    FieldOption option = field.options.get(0);
                    this.setText(option.text);
                }
            }
        }

        this.dropDown = new ObservableSpinner(this.mainAct, Spinner.MODE_DROPDOWN, field);
        // Autofill is turned off on API 26 and later so the system does not try to fill the
        // spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.dropDown.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        if (field.params.contains("TDFieldOptionLocked")) {
            this.dropDown.setBackgroundColor(0xFFFFFFFF);
        } else {
            this.dropDown.setBackgroundColor(0x00000000);
        }
        // On open, the lines, arrow and left icon take the field color, an error dot is swapped
        // back to the arrow, the keyboard is hidden and the open state is announced. On close, the
        // resource border color and a black icon come back.
        this.dropDown.setSpinnerEventsListener(new ObservableSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
                int color = getColor();
                topLine.setBackgroundColor(color);
                bottomLine.setBackgroundColor(color);
                if (errorView.getVisibility() == View.VISIBLE) {
                    errorView.setVisibility(View.GONE);
                    downArrow.setVisibility(View.VISIBLE);
                }
                downArrow.setColorFilter(color);
                leftIcon.setColorFilter(color);
                Misc.hideSoftKeyboard(mainAct);
                dropDown.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                dropDown.announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Dropdown Open"));
            }

            @Override
            public void onSpinnerClosed() {
                int color = getResources().getColor(R.color.text_field_border);
                topLine.setBackgroundColor(color);
                bottomLine.setBackgroundColor(color);
                downArrow.setColorFilter(color);
                leftIcon.setColorFilter(0xff000000);

                // The close announcement runs 100 ms later and chooses its wording from whether
                // the stored text is empty at that moment.
                mainAct.getHandler().postDelayed(new Runnable() {
                    public void run() {
                        if (!text.isEmpty()) {
                            dropDown.announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Option selected.") + " " + ApiInstance.activityHelper.getLocalizedString("Dropdown Closed."));
                        } else {
                            dropDown.announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Nothing selected.") + " " + ApiInstance.activityHelper.getLocalizedString("Dropdown Closed."));
                        }
                    }
                }, 100);
            }
        });
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0F;
        this.dropDown.setLayoutParams(layoutParams);
        // The adapter shares the dropDownItems list, so the items shown come from the option texts
        // gathered above.
        ArrayAdapter<String> arrayAdapter = new AccessibilityAdapter(this.mainAct, R.layout.gardafen_spinner_item, this.dropDownItems);
        arrayAdapter.setDropDownViewResource(R.layout.gardafen_spinner_dropdown_item);
        this.dropDown.setAdapter(arrayAdapter);
        if (this.selectedOption != -1) {
            this.dropDown.setSelection(this.selectedOption);
        }
        if (field.options.size() > 0) {
            // Each pick stores the index, then routes the text through setTextValue, which also
            // selects the same index on the spinner. It then tells the local listener and the
            // controller. onNothingSelected leaves the value unchanged.
            this.dropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedOption = position;
                    String text = dropDownItems.get(position);
                    setTextValue(text);
                    if (dropDownSelectedListener != null) {
                        dropDownSelectedListener.onItemSelected(position);
                    }
                    if (controller != null) {
                        controller.dropDownItemSelected(thisFormTextFieldContainer, text, position);
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Do Nothing
                }
            });
        }
        if (field.params.contains("TDFieldOptionLocked")) {
            this.dropDown.setEnabled(false);
        }

        textFieldLine.addView(this.dropDown);
        if (labelView != null) {
            labelView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        if (dropDown != null) {
            dropDown.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        // For two named fields, a tap on the whole container opens the dropdown, but only while
        // TalkBack is on.
        if (field.name.equalsIgnoreCase("alternative_to_gardafen") || field.name.equalsIgnoreCase("caseType")) {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApiInstance.isTalkbackEnabled()) {
                        dropDown.performClick();
                    }
                }
            });
        }
    }

    /**
     * True only for a field that has an input view and is neither ignored nor locked. Date pickers
     * are never editable here, since they create none of the three views.
     */
    public boolean isEditable() {
        if (this.dropDown != null || this.editTextView != null || this.autoCompleteEditTextView != null) {
            if (this.field != null) {
                if (!(this.field.params.contains("TDFieldOptionIgnore")) && !(this.field.params.contains("TDFieldOptionLocked"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The text box takes the placeholder as its hint. Date-of-birth, month, year and phone options
     * below replace it. The cursor stays hidden until setInEditMode.
     */
    private void setEditTextView(LinearLayout textFieldLine, FrameLayout statusContainer) {
        this.editTextView = new FormTextFieldEditText(this.mainAct, this.controller, this);
        this.editTextView.setHint(field.placeholder);
        if (field.params.contains("TDFieldOptionCalendarPicker") || field.params.contains("TDFieldOptionTimePicker")) {
            this.editTextView.setHintTextColor(ColorUtils.colorForColorString(mainAct, "gray"));
        }
        this.editTextView.setCursorVisible(false);
        this.editTextView.setSingleLine(true);
        if (field.params.contains("TDFieldOptionRoundCorners") || field.params.contains("TDFieldOptionLocked")) {
            this.editTextView.setBackgroundColor(0xFFFFFFFF);
        } else {
            this.editTextView.setBackgroundColor(this.getResources().getColor(R.color.text_field_background));
        }

        // Check for capitalize character option here
        if (field.params.contains("TDFieldOptionCapitalizeCharacters")) {
            // Only the displayed text is changed at build time. Capitalize fills the box in upper
            // case, and a nine-digit zip such as 123456789 is shown as 12345-6789. The stored text
            // is still set to the raw field.text just below.
            editTextView.setText(field.text.toUpperCase());
        }
        else if (field.params.contains("TDFieldOptionZipCode")) {
            if (field.text.length() == 9) {
                editTextView.setText(field.text.substring(0,5) + "-" + field.text.substring(5));
            }
            else {
                editTextView.setText(field.text);
            }
        } else {
            editTextView.setText(field.text);
        }

        if (field.params.contains("TDFieldOptionAutoCorrectNone")) {
            editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        // This runs before the text watcher is attached, so no mask runs. It also runs before the
        // validation handler exists, so no check is scheduled here.
        this.setText(field.text);

        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0F;
        int edgeContentWidthPadding = this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_padding);
        int leftContentWidthPadding = edgeContentWidthPadding;
        if (field.params.contains("TDFieldOptionRoundCorners")) {
            leftContentWidthPadding = Math.round(CC_INPUT_CONTENT_WIDTH_PADDING * this.density);
        }
        this.editTextView.setPadding(leftContentWidthPadding, 0, edgeContentWidthPadding, 0);
        this.editTextView.setLayoutParams(layoutParams);

        // A locked field is disabled and gets no watcher or listeners. Its input type and hint
        // options are also skipped.
        if (this.isLocked) {
            this.editTextView.setEnabled(false);
        } else {
            this.editTextView.addTextChangedListener(this.textWatcher);

            // Inside this lambda, super means the container's LinearLayout, so the touch goes to
            // the container's own handler. Its result decides whether the text box still handles
            // the touch. A locked field returns false at once, leaving the touch to the text box.
            this.editTextView.setOnTouchListener((v, event) -> {
                if (field != null && field.params.contains("TDFieldOptionLocked")) {
                    return false;
                }
                boolean value = super.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (editTextView.hasFocus()) {
                        setInEditMode();
                    }
                }
                return value;
            });
            // Deactivation and focus loss both leave edit mode, then run a server check if the
            // value changed since the last one sent.
            this.editTextView.setOnDeactivatedListener(() -> {
                resetEditTextView();
                if (hasAsyncValidation()) {
                    validateFieldIfNeeded();
                }
            });
            this.editTextView.setOnFocusChangeListener((view, hasFocus) -> {
                if(!hasFocus) {
                    resetEditTextView();
                    if (hasAsyncValidation()) {
                        validateFieldIfNeeded();
                    }
                } else {
                    setInEditMode();
                }

            });

            // Check for specific field input types.
            if (field.params.contains("TDFieldOptionDateOfBirth")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (field.params.contains("TDFieldOptionInternationalFormat")) {
                    this.editTextView.setHint("DD/MM/YYYY");
                } else {
                    this.editTextView.setHint("MM/DD/YYYY");
                }
            } else if (field.params.contains("TDFieldOptionPassword")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else if (field.params.contains("TDFieldOptionEmail")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (field.params.contains("TDFieldOptionPhoneNumber")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Spans in the text color of the background hide the six zeros of "(000) 000-", at
                // positions 1 to 3 and 6 to 8. The punctuation stays visible with digit-wide gaps.
                SpannableStringBuilder spannableText = new SpannableStringBuilder("(000) 000-");
                spannableText.setSpan(new ForegroundColorSpan(this.textFieldBackgroundColor), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new ForegroundColorSpan(this.textFieldBackgroundColor), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.editTextView.setHint(spannableText);
            } else if (field.params.contains("TDFieldOptionZipCode")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (field.params.contains("TDFieldOptionMonth")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.editTextView.setHint("MM");
            } else if (field.params.contains("TDFieldOptionYear")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.editTextView.setHint("YYYY");
            } else if (field.params.contains("TDFieldOptionCreditCard")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.setCreditCardView();
            } else if (field.params.contains("TDFieldOptionNumber")) {
                this.editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (field.params.contains("TDFieldOptionCapitalizeWords")) {
                this.editTextView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
            }
        }
        textFieldLine.addView(this.editTextView);
        this.editTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Runs only for a non-empty value that differs from the one last sent. Losing focus twice
     * without an edit therefore sends one request.
     */
    private void validateFieldIfNeeded() {
        String currentValue = this.getFieldValue();
        if (currentValue != null && !(currentValue.isEmpty()) && !(this.asyncValidationValue.equals(currentValue))) {
            this.validateFieldAsync(currentValue);
        }
    }

    public boolean hasAsyncValidation() {
        return (this.field != null && this.field.params.contains("TDFieldOptionAsyncValidation"));
    }

    /**
     * Setup runs on the calling thread: the done icon is hidden, the spinner starts, the counter
     * goes up and the value is recorded. The network call runs on a new thread, and every UI
     * change after it is posted back to the activity's handler.
     */
    private void validateFieldAsync(final String string) {
        this.iconDone.setVisibility(View.GONE);
        this.startLoading();
        this.asyncValidationCount++;
        final long validationId = this.asyncValidationCount;
        // This is recorded before the request starts. setText resets it to "" on any edit, and that
        // is how an edit made while the request is in flight marks the reply as stale.
        this.asyncValidationValue = string;
        if (this.asyncValidationListener != null) {
            this.asyncValidationListener.onValidationStarted(validationId, string);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Parameters to send.
                HashMap<String,String> params = new HashMap<String,String>();
                // The request carries the field name, value and type, the screen name, the
                // logged-in member and any member_id from the controller's request. Keys in the
                // action data are merged in last.
                params.put("field_name", field.name);
                params.put("value", string);
                params.put("type", field.type);
                if (field.screen != null) {
                    params.put("screen_name", field.screen.name);
                }
                if (ApiInstance.currentUser != null) {
                    params.put("logged_in_member_id", ApiInstance.currentUser.getMemberID());
                }
                if (controller != null && controller.urlRequest.params.containsKey("member_id")) {
                    params.put("member_id", String.valueOf(controller.urlRequest.params.get("member_id")));
                }

                // Append any data submitted by the target action.
                if (field.action != null && field.action.data != null) {
                    Misc.addEntriesFromJson(params, field.action.data);
                }

                // The default endpoint is /field_validation. A "url" action replaces it with the
                // action's value.
                String endpoint = "/field_validation";
                if (field.action != null && field.action.type.equals("url")) {
                    endpoint = field.action.value;
                }

                // This call blocks the worker thread until the server answers.
                Pair<Boolean,JSONObject> validationResponse = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, endpoint, params, false);
                // If another controller is now on top, the reply is dropped. The spinner and icons
                // are left as they are.
                if (controller != null && controller.navigationController != null && controller.navigationController.getTopController() != null && controller.navigationController.getTopController() != controller) {
                    return;
                }

                // The reply is applied only if no edit happened and no newer request started.
                // Otherwise setText or a later call has already taken over the UI.
                boolean textFieldStillSame = !(asyncValidationValue.isEmpty()) && asyncValidationValue.equals(string);
                if (textFieldStillSame && FormTextFieldContainer.this.asyncValidationCount == validationId) {
                    // Turn off spinner.
                    mainAct.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                        }
                    });

                    // first is true when the request succeeded. An error string in the response
                    // means the server rejected the value, and that string is stored for isValid
                    // and errorExplanation.
                    if (validationResponse.first) {
                        asyncValidationError = GardafenAPI.getResponseErrorString(validationResponse);
                        if(asyncValidationError != null) {
                            mainAct.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Add inline error and turn on explanation.
                                    iconAsyncValidationError.setVisibility(View.VISIBLE);

                                    // The result and spoken announcement go out only when a
                                    // validation listener is set. The icons update in either case.
                                    if (asyncValidationListener != null) {
                                        asyncValidationListener.onValidationCompleted(validationId, asyncValidationError);
                                        String announcement = ApiInstance.activityHelper.getLocalizedString("Validation Failed");
                                        announceForAccessibility(announcement);
                                    }
                                }
                            });
                        } else {
                            mainAct.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Show the success mark and clear any error.
                                    iconDone.reveal();
                                    errorView.setVisibility(View.GONE);

                                    if (asyncValidationListener != null) {
                                        asyncValidationListener.onValidationCompleted(validationId, null);
                                        String announcement = ApiInstance.activityHelper.getLocalizedString("Validated Successfully.");
                                        announceForAccessibility(announcement);
                                    }
                                }
                            });
                        }
                    } else {
                        // A failed request is treated as invalid, with a generic retry message.
                        // isValid stays false until a later request succeeds.
                        mainAct.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Add inline error and turn on explanation.
                                iconAsyncValidationError.setVisibility(View.VISIBLE);
                                asyncValidationError = ApiInstance.activityHelper.getLocalizedString("Your request could not be completed. Please try again.");

                                if (asyncValidationListener != null) {
                                    asyncValidationListener.onValidationCompleted(validationId, asyncValidationError);
                                    String announcement = ApiInstance.activityHelper.getLocalizedString("Validation Failed.");
                                    announceForAccessibility(announcement);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Receives start, completion and input-changed events for server checks, keyed by the request
     * id.
     */
    public void setOnAcyncValidationListener(AsyncValidationListener asyncValidationListener) {
        this.asyncValidationListener = asyncValidationListener;
    }

    /**
     * The autocomplete box fills in the placeholder as its text, not as a hint. A locked box is
     * only marked not activated. Unlike the plain text box, its deactivation and focus handlers do
     * not start a server check.
     */
    private void setAutocompleteView(LinearLayout textFieldLine, FrameLayout statusContainer) {
        this.autoCompleteEditTextView = new FormAutoCompleteEditTextView(this.mainAct, this.controller, this.field, this);
        if (field.params.contains("TDFieldOptionCalendarPicker") || field.params.contains("TDFieldOptionTimePicker")) {
            this.autoCompleteEditTextView.setHintTextColor(ColorUtils.colorForColorString(mainAct, "darkGray"));
        }
        this.autoCompleteEditTextView.setCursorVisible(false);
        this.autoCompleteEditTextView.setSingleLine(true);
        if (field.params.contains("TDFieldOptionLocked") || field.params.contains("TDFieldOptionRoundCorners")) {
            this.autoCompleteEditTextView.setBackgroundColor(0xFFFFFFFF);
        } else {
            this.autoCompleteEditTextView.setBackgroundColor(this.getResources().getColor(R.color.text_field_background));
        }

        if (field.params.contains("TDFieldOptionAutoCorrectNone")) {
            // This sets only the no-suggestions flag, with no input class.
            this.autoCompleteEditTextView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0F;
        int edgeContentWidthPadding = this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_padding);
        this.autoCompleteEditTextView.setPadding(edgeContentWidthPadding, 0, edgeContentWidthPadding, 0);
        this.autoCompleteEditTextView.setLayoutParams(layoutParams);
        if (this.isLocked) {
            this.autoCompleteEditTextView.setActivated(false);
        } else {
            this.autoCompleteEditTextView.addTextChangedListener(this.textWatcher);
            // The touch listener returns false, so the box still gets the touch. Edit mode starts
            // when the touch lifts.
            this.autoCompleteEditTextView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        setInEditMode();
                    }
                    return false;
                }
            });
            this.autoCompleteEditTextView.setOnDeactivatedListener(new FormAutoCompleteEditTextView.DeactivationListener() {
                @Override
                public void onDeactivate() {
                    resetEditTextView();
                }
            });
            this.autoCompleteEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        resetEditTextView();
                    } else {
                        setInEditMode();
                    }

                }
            });

        }
        if (field.placeholder != null && !(field.placeholder.isEmpty())) {
            this.autoCompleteEditTextView.setText(field.placeholder);
        }

        textFieldLine.addView(this.autoCompleteEditTextView);
        this.setLabelFor(this.autoCompleteEditTextView.getId());
    }

    /**
     * Both fields must have round corners and full width, and the field above must not be marked
     * last. The instanceof check comes first, so the previous field's params are read only when
     * its view is a container.
     */
    private boolean shouldStackBelowView(Field previousField, View previousView) {
        return (previousView instanceof FormTextFieldContainer && !previousField.params.contains("TDFieldOptionIsLast") && !previousField.params.contains("TDFieldOptionHalfSize") && !previousField.params.contains("TDFieldOptionThirdSize") && !previousField.params.contains("TDFieldOptionTwoThirdsSize") && previousField.params.contains("TDFieldOptionRoundCorners") && (!this.field.params.contains("TDFieldOptionHalfSize") && !this.field.params.contains("TDFieldOptionThirdSize") && !this.field.params.contains("TDFieldOptionTwoThirdsSize") && this.field.params.contains("TDFieldOptionRoundCorners")));
    }

    /**
     * The calendar icon fills the status box and starts gray. setInEditMode and
     * activateCalendarTimeView tint it, and resetEditTextView makes it gray again. The touch
     * listener returns false so the touch is not consumed.
     */
    private void setCalendarView() {
        this.isCalendar = true;
        this.calenderIcon = new ImageView(this.mainAct);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.calenderIcon.setLayoutParams(layoutParams);
        this.calenderIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.calenderIcon.setVisibility(View.VISIBLE);
        if (field.params.contains("TDFieldOptionRoundCorners")) {
            this.calenderIcon.setBackgroundColor(0xFFFFFFFF);
        } else {
            this.calenderIcon.setBackgroundColor(this.getResources().getColor(R.color.text_field_background));
        }
        this.calenderIcon.setImageResource(R.drawable.icn_calendar);
        this.calenderIcon.setColorFilter(ColorUtils.colorForColorString(mainAct, "gray"));
        this.calenderIcon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                setInEditMode();
                return false;
            }
        });
        this.statusContainer.addView(this.calenderIcon);
        this.setLabelFor(this.calenderIcon.getId());
    }

    /**
     * Same pattern as the calendar icon, with a clock image. startLoading and setErrorStatus hide
     * it; stopLoading shows it again.
     */
    private void setTimePickerView() {
        this.isTimePicker = true;
        this.timePickerIcon = new ImageView(this.mainAct);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.timePickerIcon.setLayoutParams(layoutParams);
        this.timePickerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.timePickerIcon.setVisibility(View.VISIBLE);
        if (field.params.contains("TDFieldOptionRoundCorners")) {
            this.timePickerIcon.setBackgroundColor(0xFFFFFFFF);
        } else {
            this.timePickerIcon.setBackgroundColor(this.getResources().getColor(R.color.text_field_background));
        }
        this.timePickerIcon.setImageResource(R.drawable.icn_clock);
        this.timePickerIcon.setColorFilter(ColorUtils.colorForColorString(mainAct, "gray"));
        this.timePickerIcon.setOnTouchListener(new View.OnTouchListener() {
           public boolean onTouch(View v, MotionEvent event) {
               setInEditMode();
               return false;
            }
        });
        this.statusContainer.addView(this.timePickerIcon);
        this.setLabelFor(this.timePickerIcon.getId());
    }

    /**
     * The card logo starts hidden. checkCCType shows it once the prefix matches a known card.
     */
    private void setCreditCardView() {
        this.creditCardIcon = new ImageView(this.mainAct);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.creditCardIcon.setLayoutParams(layoutParams);
        this.creditCardIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.creditCardIcon.setVisibility(View.GONE);
        if (field.params.contains("TDFieldOptionRoundCorners")) {
            this.creditCardIcon.setBackgroundColor(0xFFFFFFFF);
        } else {
            this.creditCardIcon.setBackgroundColor(this.getResources().getColor(R.color.text_field_background));
        }
        this.statusContainer.addView(this.creditCardIcon);
        this.setLabelFor(this.creditCardIcon.getId());
    }

    /**
     * Widens the status box to the credit-card width, then shows the logo with a left padding
     * given in dp.
     */
    private void setCCImage(int drawableId, float leftPadding) {
        ((LinearLayout.LayoutParams) this.statusContainer.getLayoutParams()).width = this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_credit_card_box_width);
        this.creditCardIcon.setVisibility(View.VISIBLE);
        this.creditCardIcon.setPadding(Math.round(leftPadding * this.density), 0, 0, 0);
        this.creditCardIcon.setImageResource(drawableId);
    }

    /**
     * Matches prefixes: 4 is Visa, 51 to 55 Mastercard, 34 or 37 Amex, and 65, 644 to 649, 6011 or
     * 622126 to 622925 Discover. Unknown prefixes of two or three digits are still grouped in
     * fours. From four digits on they only lose their spaces. Text under two characters is
     * returned unchanged.
     */
    public String checkCCType(String text) {
        clearCCImage();

        boolean isAmex = false;
        // Stays true when the prefix is long enough but matches no known card; the number is then left unformatted.
        boolean useDefault = true;
        if (text.length() >= 2) {
            int getFirstTwoDigits = Misc.parseInt(text.substring(0, 2));
            if (Misc.parseInt(text.substring(0, 1)) == 4) {
                this.setCCImage(R.drawable.cardlogo_visa, 9.5F);
                useDefault = false;
            } else if (getFirstTwoDigits >= 51 && getFirstTwoDigits <= 55) {
                this.setCCImage(R.drawable.cardlogo_master, 11);
                useDefault = false;
            } else if (getFirstTwoDigits == 34 || getFirstTwoDigits == 37) {
                this.setCCImage(R.drawable.cardlogo_amex, 11);
                useDefault = false;
                isAmex = true;
            } else if (getFirstTwoDigits == 65) {
                this.setCCImage(R.drawable.cardlogo_discover, 8);
                useDefault = false;
            } else {
                if (text.length() >= 3) {
                    int getFirstThreeDigits = Misc.parseInt(text.substring(0, 3));
                    if (getFirstThreeDigits >= 644 && getFirstThreeDigits <= 649) {
                        this.setCCImage(R.drawable.cardlogo_discover, 8);
                        useDefault = false;
                    } else if (text.length() >= 4) {
                        int getFirstFourDigits = Misc.parseInt(text.substring(0, 4));
                        if (getFirstFourDigits == 6011) {
                            this.setCCImage(R.drawable.cardlogo_discover, 8);
                            useDefault = false;
                        } else if (text.length() >= 6) {
                            int getFirstSixDigits = Misc.parseInt(text.substring(0, 6));
                            if (getFirstSixDigits >= 622126 && getFirstSixDigits <= 622925) {
                                this.setCCImage(R.drawable.cardlogo_discover, 8);
                                useDefault = false;
                            }
                        }
                    } else {
                        useDefault = false;
                    }
                } else {
                    useDefault = false;
                }
            }
            return this.formatCreditCardNum(text, isAmex, useDefault);
        }
        return text;
    }

    /**
     * Spaces are removed first, then groups are rebuilt. Amex is grouped 4-6-5 and cut to 17
     * characters: 341234567890123 becomes "3412 345678 90123". Known cards are grouped in fours
     * and cut to 19 characters: 4000123412341234 becomes "4000 1234 1234 1234". Any other input
     * comes back with spaces removed.
     */
    private String formatCreditCardNum(String text, boolean isAmex, boolean useDefault) {
        String newText = text.replaceAll(" ", "");
        int len = newText.length();
        if (isAmex) {
            if (len > 10) {
                text = newText.substring(0, 4) + " " + newText.substring(4, 10) + " " + newText.substring(10);
            } else if (len > 4) {
                text = newText.substring(0, 4) + " " + newText.substring(4);
            }
            newText = text;
            if (newText.length() > 17) {
                newText = newText.substring(0, 17);
            }
        } else if (!useDefault) {
            if (len > 12) {
                text = newText.substring(0, 4) + " " + newText.substring(4, 8) + " " + newText.substring(8, 12) + " " + newText.substring(12);
            } else if (len > 8) {
                text = newText.substring(0, 4) + " " + newText.substring(4, 8) + " " + newText.substring(8);
            } else if (len > 4) {
                text = newText.substring(0, 4) + " " + newText.substring(4);
            }
            newText = text;
            if(newText.length() > 19) {
                newText = newText.substring(0, 19);
            }
        }
        return newText;
    }

    /**
     * Hides the logo and restores the normal status box width. checkCCType calls it first on every
     * pass so the logo tracks the current prefix.
     */
    private void clearCCImage() {
        this.creditCardIcon.setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) this.statusContainer.getLayoutParams()).width = this.getResources().getDimensionPixelSize(R.dimen.gardafen_text_field_status_box_width);
    }

    /**
     * With server validation the status box is used for the done and error icons, so the clear
     * button is not shown.
     */
    private void setCloseButtonVisible() {
        if (!this.hasAsyncValidation()) {
            this.closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entering edit mode hides the error dot and spinner. Calendar and clock fields return early
     * after tinting their icon, so they skip the keyboard flag and the border highlight. Their
     * focus is turned off while the activation callback runs and turned back on after it.
     */
    public void setInEditMode() {
        this.inEditMode = true;
        this.errorView.setVisibility(View.GONE);
        this.spinner.setVisibility(View.GONE);

        if (this.editTextView != null) {
            this.editTextView.setCursorVisible(true);
            if (field.params.contains("TDFieldOptionCalendarPicker") || field.params.contains("TDFieldOptionTimePicker")) {
                this.setFocusable(false);
                this.activateCalendarTimeView();
                if (this.editTextActionListener != null) {
                    this.editTextActionListener.onEditTextActivated();
                }
                this.mainAct.hideError();
                this.setFocusable(true);
                return;
            }
            if (this.editTextView.getText().toString().length() > 0) {
                this.setCloseButtonVisible();

                // If there was already text entered, try to assign the credit card logo (e.g. pasted or prepopulated numbers).
                if (field.params.contains("TDFieldOptionCreditCard")) {
                    String ccNum = this.editTextView.getText().toString();
                    this.checkCCType(ccNum);
                }
            }
        } else if (this.autoCompleteEditTextView != null) {
            this.autoCompleteEditTextView.setCursorVisible(true);
            if (this.autoCompleteEditTextView.getText().toString().length() > 0) {
                this.setCloseButtonVisible();
            }
        }
        // The lines take the field color only when the configuration does not report the keyboard
        // as hidden.
        if (this.getResources().getConfiguration().keyboardHidden != Configuration.KEYBOARDHIDDEN_YES) {
            int color = this.getColor();
            this.topLine.setBackgroundColor(color);
            this.bottomLine.setBackgroundColor(color);
        }
        // The field redraws with the active path and tells the next sibling to draw its top edge,
        // so a shared edge between stacked fields looks active too.
        if (field.params.contains("TDFieldOptionRoundCorners")) {
            this.invalidate();
            this.highlightViewBelow(true);
        }

        if (this.editTextActionListener != null) {
            this.editTextActionListener.onEditTextActivated();
        }
        this.mainAct.keyboardOpen = true;
        this.mainAct.hideError();
    }

    /**
     * Only the direct next child of the same parent is checked. Anything that is not a container
     * breaks the chain.
     */
    private void highlightViewBelow(boolean enabled) {
        ViewParent parent = this.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) parent;
        int thisViewIndex = container.indexOfChild(this);
        if (thisViewIndex == -1) {
            return;
        }
        int nextViewIndex = thisViewIndex + 1;
        View nextView = container.getChildAt(nextViewIndex);
        if (!(nextView instanceof FormTextFieldContainer)) {
            return;
        }
        FormTextFieldContainer nextFieldView = (FormTextFieldContainer) nextView;
        nextFieldView.highlightTopBorder(enabled);
    }

    /**
     * Has no effect on fields without round corners, since only those draw in onDraw.
     */
    private void highlightTopBorder(boolean enabled) {
        if (!(field.params.contains("TDFieldOptionRoundCorners"))) {
            return;
        }
        this.highlightTopBorder = enabled;
        this.invalidate();
    }

    /**
     * The color comes from the screen's bar color if the field has a screen, otherwise from the
     * controller's tint, otherwise from a resource.
     */
    private int getColor() {
        if (this.field != null && this.field.screen != null) {
            return ColorUtils.colorForColorString(this.mainAct, this.field.screen.barColor);
        }
        if (this.controller != null) {
            return this.controller.fieldTintColor();
        }
        return this.getResources().getColor(R.color.lightGreenColor);
    }

    /**
     * Reads field.screen directly, so a field with no screen must not reach this path.
     */
    public void activateCalendarTimeView() {
        int color = ColorUtils.colorForColorString(mainAct, field.screen.barColor);
        this.topLine.setBackgroundColor(color);
        this.bottomLine.setBackgroundColor(color);
        if (field.params.contains("TDFieldOptionTimePicker") && this.timePickerIcon != null) {
            this.timePickerIcon.setColorFilter(color);
            this.timePickerIcon.setVisibility(View.VISIBLE);
        } else if (field.params.contains("TDFieldOptionCalendarPicker") && this.calenderIcon != null) {
            this.calenderIcon.setColorFilter(color);
            this.calenderIcon.setVisibility(View.VISIBLE);
        }
        this.mainAct.hideError();
    }

    //--- Masks

    private String creditCardTextField(String string, int one, int two) {
        String s = checkCCType(this.editTextView.getText().toString());
        this.editTextView.removeTextChangedListener(this.textWatcher);
        this.editTextView.setText(s);
        this.setText(s);
        this.editTextView.setSelection(s.length());
        this.editTextView.addTextChangedListener(this.textWatcher);

        return this.text;
    }

    /**
     * The watcher passes count as two, so zero means a deletion. Deletions are always accepted.
     * Typing is accepted while fewer than four characters are stored; after that the box is reset
     * to the stored four. this.text still holds the text before the edit, because
     * beforeTextChanged synced it.
     */
    private String yearTextField(String string, int one, int two) {
        boolean shouldReplaceTextEntered = false;
        boolean backtracking = two == 0;
        int oldTextLength = getLength(this.text);
        String newString = this.editTextView.getText().toString();
        int newTextLength = getLength(newString);
        shouldReplaceTextEntered = oldTextLength != 4 || backtracking;
        this.editTextView.removeTextChangedListener(this.textWatcher);
        if (shouldReplaceTextEntered) {
            this.editTextView.setText(newString);
            this.setText(newString);
            this.editTextView.setSelection(newString.length());
        } else {
            this.editTextView.setText(this.text);
            this.editTextView.setSelection(this.text.length());
        }
        this.editTextView.addTextChangedListener(this.textWatcher);

        return this.text;
    }

    /**
     * A single digit above 1 gets a leading zero, so 5 becomes 05, while 1 waits for a second
     * digit. A two-digit value above 12 goes back to the previous text, so typing 3 after 1 leaves
     * 1. Once two digits are stored, further typing is rejected unless it deletes.
     */
    private String monthTextField(String string, int one, int two) {
        boolean shouldReplaceTextEntered = false;
        boolean backtracking = two == 0;
        int oldTextLength = getLength(this.text);
        String newString = this.editTextView.getText().toString();
        int newTextLength = getLength(newString);
        shouldReplaceTextEntered = oldTextLength != 2 || backtracking;
        this.editTextView.removeTextChangedListener(this.textWatcher);
        if (shouldReplaceTextEntered) {
            newString = formatNumber(newString);
            if (newTextLength == 1) {
                String prefix = "0";
                if (Misc.parseInt(newString) > 1) {
                    newString = prefix + newString;
                }
            } else {
                if (Misc.parseInt(newString) > 12) {
                    newString = this.text;
                }
            }
            this.editTextView.setText(newString);
            this.setText(newString);
            this.editTextView.setSelection(newString.length());
        } else {
            this.editTextView.setText(this.text);
            this.editTextView.setSelection(this.text.length());
        }
        this.editTextView.addTextChangedListener(this.textWatcher);

        return this.text;
    }

    /**
     * Digits are cut to nine. From six digits on, a dash goes after the fifth: 123456 becomes
     * 12345-6. With nine digits stored, further typing is rejected unless it deletes.
     */
    private String zipCodeTextField(String string, int one, int two) {
        boolean shouldReplaceTextEntered = false;
        boolean backtracking = two == 0;
        int oldTextLength = getLength(this.text);
        String newString = this.editTextView.getText().toString();
        int newTextLength = getLength(newString);
        shouldReplaceTextEntered = oldTextLength != 9 || backtracking;
        this.editTextView.removeTextChangedListener(this.textWatcher);
        if (shouldReplaceTextEntered) {
            newString = formatNumber(newString);
            if (newString.length() > 9) {
                newString = newString.substring(0, 9);
            }
            if (newTextLength >= 6) {
                String part1 = newString.substring(0, 5);
                String part2 = newString.substring(5, newString.length());
                newString = "" + part1 + "-" + part2;
            }
            this.editTextView.setText(newString);
            this.setText(newString);
            this.editTextView.setSelection(newString.length());
        } else {
            this.editTextView.setText(this.text);
            this.editTextView.setSelection(this.text.length());
        }
        this.editTextView.addTextChangedListener(this.textWatcher);

        return this.text;
    }

    /**
     * The mask builds its shape from the digit count: 1 becomes "(1", 1234 becomes "(123) 4" and
     * 1234567 becomes "(123) 456-7". Ten digits fill "(123) 456-7890", after which typing is
     * rejected unless it deletes. An empty result clears the box.
     */
    private String phoneTextField(String string, int one, int two) {
        boolean shouldReplaceTextEntered = false;
        boolean backtracking = two == 0;
        int oldTextLength = getLength(this.text);
        String newString = this.editTextView.getText().toString();
        int newTextLength = getLength(newString);
        shouldReplaceTextEntered = oldTextLength != 10 || backtracking;
        this.editTextView.removeTextChangedListener(this.textWatcher);
        if (shouldReplaceTextEntered) {
            newString = formatNumber(newString);
            if (newTextLength == 0) {
                newString = "";
            } else if (newTextLength < 4) {
                newString = "(" + newString;
            } else if (newTextLength < 7) {
                String part1 = newString.substring(0, 3);
                String part2 = newString.substring(3, newString.length());
                newString = "(" + part1 + ")" + " " + part2;
            } else {
                String part1 = newString.substring(0, 3);
                String part2 = newString.substring(3, 6);
                String part3 = newString.substring(6, newString.length());
                newString = "(" + part1 + ")" + " " + part2 + "-" + part3;
            }
            this.editTextView.setText(newString);
            this.setText(newString);
            this.editTextView.setSelection(newString.length());
        } else {
            this.editTextView.setText(this.text);
            this.editTextView.setSelection(this.text.length());
        }
        this.editTextView.addTextChangedListener(this.textWatcher);

        return this.text;
    }

    /**
     * Counts characters other than ( ) space - and +. For "(123) 4" this gives 4. The masks use it
     * to compare digit counts before and after an edit.
     */
    private int getLength(String string) {
        return string.replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace("+", "").length();
    }

    /**
     * Removes the same punctuation, then keeps at most ten characters. The zip mask cuts its
     * result further to nine.
     */
    private String formatNumber(String string) {
        string = string.replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace("+", "");

        if(string.length() > 10) {
            string = string.substring(0, 10);
        }

        return string;
    }

    /**
     * Slashes are added after the second and fifth characters: typing 1 then 2 gives "12/".
     * Deleting the final slash also removes the character before it, so "12/" becomes "1". The
     * parts are then checked, and any failure puts back the previous text.
     */
    private String dobTextField(String string, int one, int two) {
        String textEntered = string.substring(one, one + two);

        StringBuilder newText = new StringBuilder(this.editTextView.getText().toString());
        if (textEntered.isEmpty()) {
            String currentCharacter = this.text.substring(one);
            if (currentCharacter.equals("/")) {
                if (newText.length() > 0) {
                    newText.deleteCharAt(newText.length()-1);
                }
            }
        } else {
            if (newText.length() == 2) {
                newText.append("/");
            } else if (newText.length() == 5) {
                newText.append("/");
            }
        }

        // Parts are read in day-month order for international fields and month-day order
        // otherwise. A missing part stays null and is not checked.
        String dobMonth = null;
        String dobDay = null;
        String dobYear = null;

        String[] newTextBitsArray = newText.toString().split("/");
        Calendar cal = Calendar.getInstance();
        int calYear = cal.get(Calendar.YEAR);
        if(newTextBitsArray.length >= 1) {
            if(this.field.params.contains("TDFieldOptionInternationalFormat")) {
                dobDay = newTextBitsArray[0].trim();
            } else {
                dobMonth = newTextBitsArray[0].trim();
            }
        }
        if(newTextBitsArray.length >= 2) {
            if(this.field.params.contains("TDFieldOptionInternationalFormat")) {
                dobMonth = newTextBitsArray[1].trim();
            } else {
                dobDay = newTextBitsArray[1].trim();
            }
        }
        if(newTextBitsArray.length >= 3) {
            dobYear = newTextBitsArray[2].trim();
        }

        boolean shouldReplaceEntity = true;
        // A single month digit above 1 is rejected, so months 2 to 9 are typed with a leading
        // zero. More than two digits, or two digits outside 01 to 12, are also rejected.
        if ((dobMonth != null) && !(dobMonth.isEmpty())) {
            if (dobMonth.length() == 1) {
                if (Misc.parseInt(dobMonth) > 1) {
                    shouldReplaceEntity = false;
                }
            } else if (dobMonth.length() > 2) {
                shouldReplaceEntity = false;
            } else if ((dobMonth.length() == 2) && (Misc.parseInt(dobMonth) > 12 || Misc.parseInt(dobMonth) < 1)) {
                shouldReplaceEntity = false;
            }
        }
        // A single day digit above 3 is rejected, as are more than two digits or a value outside 1
        // to 31.
        if ((dobDay != null) && !(dobDay.isEmpty())) {
            if (dobDay.length() == 1) {
                if (Misc.parseInt(dobDay) > 3) {
                    shouldReplaceEntity = false;
                }
            } else if (dobDay.length() > 2) {
                shouldReplaceEntity = false;
            } else if (Misc.parseInt(dobDay) > 31 || Misc.parseInt(dobDay) < 1) {
                shouldReplaceEntity = false;
            }
        }
        if(newTextBitsArray.length >= 3) {
            if ((dobYear != null) && !(dobYear.isEmpty())) {
                // A typed year must not be greater than the current year's prefix of the same
                // length, must not be zero, and may have at most four digits. "19" passes against
                // a year starting with "20", while a leading 3 fails.
                if (dobYear.length() > 4 || Misc.parseInt(dobYear) > Misc.parseInt(("" + calYear).substring(0, dobYear.length())) || Misc.parseInt(dobYear) < 1) {
                    shouldReplaceEntity = false;
                }
            }
        }

        this.editTextView.removeTextChangedListener(this.textWatcher);
        if (shouldReplaceEntity) {
            this.editTextView.setText(newText);
            this.setText(newText.toString());
            this.editTextView.setSelection(newText.length());
        } else {
            this.editTextView.setText(this.text);
            this.editTextView.setSelection(this.text.length());
        }
        this.editTextView.addTextChangedListener(this.textWatcher);

        return this.text;
    }

    /**
     * Shared by the date text and the status box. The date option opens the wheel dialog; anything
     * else opens the spinner.
     */
    private View.OnClickListener fieldClicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (field.params.contains("TDFieldOptionDatePicker")) {
                showDatePicker();
            } else {
                dropDown.performClick();
            }
        }
    };

    /**
     * Leaving edit mode puts back the resource border color, hides the clear button and cursor,
     * makes the picker icon gray again, and clears the highlight on the field below.
     */
    private void resetEditTextView() {
        this.inEditMode = false;
        this.topLine.setBackgroundColor(this.getResources().getColor(R.color.text_field_border));
        this.bottomLine.setBackgroundColor(this.getResources().getColor(R.color.text_field_border));
        this.closeButton.setVisibility(View.GONE);
        if (this.editTextView != null) {
            this.editTextView.setCursorVisible(false);
        } else if (this.autoCompleteEditTextView != null) {
            this.autoCompleteEditTextView.setCursorVisible(false);
        }
        if(field.params.contains("TDFieldOptionCalendarPicker")) {
            this.calenderIcon.setColorFilter(ColorUtils.colorForColorString(mainAct, "gray"));
        } else if(field.params.contains("TDFieldOptionTimePicker")) {
            this.timePickerIcon.setColorFilter(ColorUtils.colorForColorString(mainAct, "gray"));
        }

        if (field.params.contains("TDFieldOptionRoundCorners")) {
            this.invalidate();
            this.highlightViewBelow(false);
        }
    }

    /**
     * Requires the text box to exist. It writes the listener straight into the text box's
     * deactivationListener field.
     */
    public void setOnDeactivatedListener(FormTextFieldEditText.DeactivationListener listener) {
        this.editTextView.deactivationListener = listener;
    }

    /**
     * One watcher is shared by the text box and the autocomplete box. beforeTextChanged first
     * stores the text before the edit, then onTextChanged runs the mask for the field's option.
     * The mask compares against that old text, writes its result with the watcher removed, and the
     * returned text is stored again. Nothing runs while ApiInstance blocks user interaction.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!(ApiInstance.userInteractionEnabled)) {
                return;
            }
            if (field.params.contains("TDFieldOptionDateOfBirth")) {
                setText(dobTextField(s.toString(), start, count));
            } else if (field.params.contains("TDFieldOptionPhoneNumber")) {
                setText(phoneTextField(s.toString(), start, count));
            } else if (field.params.contains("TDFieldOptionZipCode")) {
                setText(zipCodeTextField(s.toString(), start, count));
            } else if (field.params.contains("TDFieldOptionMonth")) {
                setText(monthTextField(s.toString(), start, count));
            } else if (field.params.contains("TDFieldOptionYear")) {
                setText(yearTextField(s.toString(), start, count));
            } else if (field.params.contains("TDFieldOptionCreditCard")) {
                setText(creditCardTextField(s.toString(), start, count));
            } else {
                setText(s.toString());
            }
            // The clear button follows the stored text after the mask has run, not the raw
            // keystroke.
            if (text.length() == 0) {
                closeButton.setVisibility(View.GONE);
            } else {
                setCloseButtonVisible();
            }

            // Any edit hides the previous server result icons and tells the listener the input
            // changed. The new check itself is scheduled by setText.
            if (hasAsyncValidation()) {
                iconDone.setVisibility(View.GONE);
                iconAsyncValidationError.setVisibility(View.GONE);
                if (asyncValidationListener != null) {
                    asyncValidationListener.onInputChanged();
                }
            }
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keep the stored text in sync with the current input before it changes.
            if (editTextView != null) {
                setText(editTextView.getText().toString());
            } else if (autoCompleteEditTextView != null) {
                String text = autoCompleteEditTextView.getText().toString();
                setText(text);
            }
        }
        // After each change, the autocomplete box filters its suggestions.
        public void afterTextChanged(Editable editable) {
            if (autoCompleteEditTextView != null) {
                autoCompleteEditTextView.filterField();
            }
        }
    };

    public void setEditTextActionListener(EditTextActionListener editTextActionListener) {
        this.editTextActionListener = editTextActionListener;
    }

    /**
     * Requires a text box. Only calendar and clock fields fully leave edit mode here; others just
     * hide the cursor and clear button.
     */
    public void stopEditing() {
        closeButton.setVisibility(View.GONE);
        this.editTextView.setCursorVisible(false);
        if(this.isCalendar || this.isTimePicker) {
            this.resetEditTextView();
        }
    }

    /**
     * When the window gets focus back after a dropdown popup, the spinner's close event is sent so
     * the lines and announcement reset. Otherwise a text box leaves edit mode.
     */
    public void onRootWindowFocusChanged(boolean hasFocus) {
        if (this.dropDown != null && this.dropDown.hasBeenOpened() && hasFocus) {
            this.dropDown.performClosedEvent();
        } else if (this.editTextView != null) {
            this.resetEditTextView();
        }
    }

    public void forceCloseDropDown() {
        if (this.dropDown != null && this.dropDown.hasBeenOpened()) {
            this.dropDown.forceCloseDropdown();
        }
    }

    /**
     * Stores the plain string and shows the styled version. The watcher is removed while the text
     * is set, so masks and validation triggers do not run on the styled text.
     */
    public void setDecoratedText(SpannableStringBuilder spannableStringBuilder) {
        if (this.editTextView == null) {
            return;
        }

        this.setTextValue(spannableStringBuilder.toString());
        this.editTextView.removeTextChangedListener(this.textWatcher);
        this.editTextView.setText(spannableStringBuilder);
        this.editTextView.addTextChangedListener(this.textWatcher);
    }

    /**
     * Sets a value from code. The spinner is selected only when the value equals one of the item
     * texts. Text boxes are rewritten without the watcher and the clear button is hidden. An
     * autocomplete box is updated only for a value found in dropDownItems.
     */
    public void setTextValue(String value) {
        this.setText(value);
        if (this.dropDown != null && this.dropDownItems.contains(value)) {
            this.dropDown.setSelection(this.dropDownItems.indexOf(value));
        }
        if (this.autoCompleteEditTextView != null && this.dropDownItems.contains(value)) {
            this.autoCompleteEditTextView.setText(value);
        }
        if (this.editTextView != null) {
            this.editTextView.removeTextChangedListener(this.textWatcher);
            this.editTextView.setText(this.text);
            this.editTextView.addTextChangedListener(this.textWatcher);
            this.closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.editTextView == null) {
            return;
        }

        if (enabled) {
            this.editTextView.setEnabled(true);
        } else {
            this.editTextView.setEnabled(false);
        }
    }

    /**
     * Loading hides the clear button, arrow and clock icon so the spinner has the status slot to
     * itself.
     */
    public void startLoading() {
        this.closeButton.setVisibility(View.GONE);
        if (this.downArrow != null) {
            this.downArrow.setVisibility(View.GONE);
        }
        if (this.timePickerIcon != null) {
            this.timePickerIcon.setVisibility(View.GONE);
        }
        this.spinner.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the clear button where allowed and the clock icon again. The down arrow stays as
     * startLoading left it.
     */
    public void stopLoading() {
        this.setCloseButtonVisible();
        if (this.timePickerIcon != null) {
            this.timePickerIcon.setVisibility(View.VISIBLE);
        }
        this.spinner.setVisibility(View.GONE);
    }

    /**
     * Hides only the spinner and leaves every other icon as it is.
     */
    public void stopLoadingOnly() {
        this.spinner.setVisibility(View.GONE);
    }

    /**
     * A full-width line in the border color, one separator dimen high. It is used above and below
     * the input row.
     */
    private View getSeparatorView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(this.getResources().getColor(R.color.text_field_border));
        LayoutParams lineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.gardafen_general_separator));
        view.setLayoutParams(lineLayoutParams);
        return view;
    }

    public void setBypassIsValid(boolean bypass) {
        this.bypassIsValid = bypass;
    }

    public boolean getBypassIsValid() {
        return this.bypassIsValid;
    }

    public boolean isValid() {
        boolean itIs = true;

        // Skip this if the field is empty and optional.
        if (this.bypassIsValid && this.text.equals("")) {
            return itIs;
        }

        if (field.params.contains("TDFieldOptionCreditCard")) {
            itIs = this.isValidCreditCard();
        }
        if (field.params.contains("TDFieldOptionYear")) {
            itIs = itIs && this.isValidYear();
        }
        if (field.params.contains("TDFieldOptionMonth")) {
            itIs = itIs && this.isValidMonth();
        }
        if (field.params.contains("TDFieldOptionEmail")) {
            itIs = itIs && this.isValidEmail();
        }
        if (field.params.contains("TDFieldOptionZipCode")) {
            itIs = itIs && this.isValidZipCode();
        }
        if (field.params.contains("TDFieldOptionDateOfBirth")) {
            itIs = itIs && this.isValidDOB();
        }
        if (field.params.contains("TDFieldOptionPhoneNumber")) {
            itIs = itIs && this.isValidPhoneNumber();
        }
        if (field.params.contains("TDFieldOptionAsyncValidation")) {
            itIs = itIs && this.asyncValidationStatus();
        }
        if (field.params.contains("TDFieldOptionRegexValidation")) {
            itIs = itIs && (boolean)this.validateRegex().first;
        }
        if (field.params.contains("TDFieldOptionDateRangeValidation")) {
            itIs = itIs && (boolean) this.validateDateRange().first;
        }
        if (this.text.isEmpty()) {
            return false;
        }
        return itIs;
    }

    /**
     * The text is parsed in the field's date order, and whole years of age are counted with
     * Period. The years are turned into days as years * 365. Age 17 gives 6205 days, which fails a
     * lower bound of 6570 with its lower_error text. A parse failure returns false with no
     * message.
     */
    private Pair<Boolean,String> validateDateRange() {
        int yearsOld = 0;

        try {
            String dateFormatPattern = "MM/dd/yyyy";
            if (field.params.contains("TDFieldOptionInternationalFormat")) {
                dateFormatPattern = "dd/MM/yyyy";
            }
            org.joda.time.format.DateTimeFormatter dateFormatter = DateTimeFormat.forPattern(dateFormatPattern);
            org.joda.time.DateTime dob = dateFormatter.parseDateTime(this.text);
            org.joda.time.DateTime now = new org.joda.time.DateTime();

            Period period = new Period(dob.toLocalDate(), now.toLocalDate());
            yearsOld = period.getYears();
        } catch (Exception e) {
            return new Pair<Boolean, String>(false, null);
        }

        int days = yearsOld * 365;
        Object dataField = field.data.get("field_data");
        if (dataField != null && (dataField instanceof JSONObject)) {
            JSONObject param = (JSONObject) dataField;
            JSONObject dateRangeValidation = param.optJSONObject("date_range_validation");
            if (dateRangeValidation != null) {
                if (dateRangeValidation.has("lower") && days < dateRangeValidation.optInt("lower")) {
                    return new Pair<Boolean,String>(false, dateRangeValidation.optString("lower_error"));
                }
                // The upper bound is exclusive: days equal to it fail with upper_error.
                if (dateRangeValidation.has("upper") && days >= dateRangeValidation.optInt("upper")) {
                    return new Pair<Boolean,String>(false, dateRangeValidation.optString("upper_error"));
                }
            }
        }
        return new Pair<Boolean,String>(true, null);
    }

    /**
     * Patterns come from the regex_validation array under field_data. A "find" entry requires a
     * match somewhere in the text, and an "inverse_find" entry requires none. Empty or unparseable
     * patterns are skipped. The first failing entry returns its error text, so entry order decides
     * which message shows.
     */
    private Pair<Boolean,String> validateRegex() {
        // Check for validation patterns specified by the target action (with data).
        if (this.text != null && !this.text.isEmpty()) {
            Object dataField = field.data.get("field_data");
            if (dataField != null && (dataField instanceof JSONObject)) {
                // We have a regexes array to check.
                JSONObject param = (JSONObject) dataField;
                JSONArray regexValidations = param.optJSONArray("regex_validation");
                if (regexValidations != null) {
                    for (int index = 0; index < regexValidations.length(); index++) {
                        JSONObject regexValidation = regexValidations.optJSONObject(index);
                        if (regexValidation != null) {
                            String type = regexValidation.optString("type");
                            String pattern = regexValidation.optString("pattern");
                            if (!pattern.isEmpty()) {
                                // Try to create a Regex pattern, and if it is successful, use it for the validations.
                                Pattern patt;
                                try {
                                    patt = patt = Pattern.compile(pattern);
                                } catch (PatternSyntaxException e) {
                                    patt = null;
                                }
                                if (patt != null) {
                                    switch (type) {
                                        case "find" : {
                                            if (!patt.matcher(this.text).find()) {
                                                return new Pair<Boolean, String>(false, regexValidation.optString("error"));
                                            }
                                            break;
                                        }
                                        case "inverse_find" : {
                                            if (patt.matcher(this.text).find()) {
                                                return new Pair<Boolean,String>(false, regexValidation.optString("error"));
                                            }
                                            break;
                                        }
                                        default : {
                                            // Unknown validation types always fail.
                                            return new Pair<Boolean,String>(false, regexValidation.optString("error"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return new Pair<Boolean,String>(true, null);
        } else {
            // An empty string never validates.
            return new Pair<Boolean,String>(false, null);
        }
    }

    /**
     * Valid when no server error is stored, which includes before any check has run and while a
     * request is in progress.
     */
    private boolean asyncValidationStatus() {
        return this.asyncValidationError == null;
    }

    /**
     * Checks shape and ranges per part: month 01 to 12, day 01 to 31, year 1900 to 2099. Dash,
     * space, slash or dot are allowed as separators. The international form swaps the first two
     * parts.
     */
    private boolean isValidDOB() {
        String regex = "^(0[1-9]|1[012])[- \\/.](0[1-9]|[12][0-9]|3[01])[- \\/.](19|20)\\d\\d$"; // Values allowed: MM/DD/YYYY
        if (field.params.contains("TDFieldOptionInternationalFormat")) {
            regex = "^(0[1-9]|[12][0-9]|3[01])[- \\/.](0[1-9]|1[012])[- \\/.](19|20)\\d\\d$"; // Values allowed: DD/MM/YYYY
        }
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(this.text).matches();
    }

    /**
     * Accepts only the full form the phone mask produces, such as "(123) 456-7890". The area
     * code's first digit must be 1 to 9.
     */
    private boolean isValidPhoneNumber() {
        String regex = "^\\([1-9][0-9]{2}\\)\\s[0-9]{3}-[0-9]{4}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(this.text).matches();
    }

    /**
     * Accepts five digits, or five digits, a dash and four digits, which is the zip mask's output.
     */
    private boolean isValidZipCode() {
        String regex = "^\\d{5}$|^\\d{5}-\\d{4}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(this.text).matches();
    }

    /**
     * Uses the platform's email pattern after an empty check.
     */
    private boolean isValidEmail() {
        return !TextUtils.isEmpty(this.text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Accepts any two-digit value from 00 to 12.
     */
    private boolean isValidMonth() {
        String regex = "^(00|01|02|03|04|05|06|07|08|09|10|11|12)$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(this.text).matches();
    }

    /**
     * Accepts four digits starting with 2.
     */
    private boolean isValidYear() {
        String regex = "^2[0-9]{3}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(this.text).matches();
    }

    /**
     * Spaces added by the card mask are removed before Misc.validateCreditCard checks the number.
     */
    private boolean isValidCreditCard() {
        return Misc.validateCreditCard(this.text.replaceAll(" ", ""));
    }

    /**
     * Shows the error dot, turns both lines the error color and hides the clear button, the picker
     * icons, the arrow and any card logo. setInEditMode hides the dot again.
     */
    public void setErrorStatus() {
        if (this.creditCardIcon != null && this.creditCardIcon.getVisibility() == View.VISIBLE) {
            clearCCImage();
        }

        this.errorView.setVisibility(View.VISIBLE);
        this.closeButton.setVisibility(View.GONE);
        int errorYellowColor = ColorUtils.errorYellowColor(this.mainAct);
        if (this.topLine != null) {
            this.topLine.setBackgroundColor(errorYellowColor);
        }
        if (this.bottomLine != null) {
            this.bottomLine.setBackgroundColor(errorYellowColor);
        }
        if (this.calenderIcon != null) {
            this.calenderIcon.setVisibility(View.GONE);
        }
        if (this.timePickerIcon != null) {
            this.timePickerIcon.setVisibility(View.GONE);
        }
        if (this.downArrow != null) {
            this.downArrow.setVisibility(View.GONE);
        }
    }

    /**
     * The first option present decides the message. The regex option returns the regex message,
     * which is null when only another check failed. Server-validated fields return the server
     * error. Dates of birth with two slashes report a missing or short year: "01/02/" gives "Year
     * is missing" and "01/02/19" gives "Year must have 4 digits". A valid field returns null.
     */
    public String errorExplanation() {
        if (!this.isValid()) {
            if (field.params.contains("TDFieldOptionRegexValidation")) {
                return (String)this.validateRegex().second;
            }
            if(this.hasAsyncValidation()) {
                return this.asyncValidationError;
            }

            String fieldText = this.getFieldValue();

            if (field.params.contains("TDFieldOptionDateOfBirth") && Misc.countStringMatches(fieldText, "/") == 2) {
                String year = fieldText.substring(fieldText.lastIndexOf("/") + 1);
                if (year == null || year.isEmpty()) {
                    return ApiInstance.activityHelper.getLocalizedString("Year is missing");
                }
                if (year.trim().length() != 4) {
                    return ApiInstance.activityHelper.getLocalizedString("Year must have 4 digits");
                }
            }
            if (field.params.contains("TDFieldOptionDateRangeValidation")) {
                return (String)this.validateDateRange().second;
            }
        }
        return null;
    }

    /**
     * Order of sources: first a chosen option's non-empty value, then the date text converted to
     * raw form in the controller zone, then the text box content (spaces removed for cards), then
     * the stored text. Search fields may then map their text to a value from search_data.
     */
    @Override
    public String getFieldValue() {
        String fieldValue;

        if (this.selectedOption != -1 && field.options.size() > 0 && field.options.size() >= this.selectedOption && !(field.options.get(this.selectedOption).value.isEmpty())) {
            fieldValue = field.options.get(this.selectedOption).value;
        } else if (field.params.contains("TDFieldOptionDatePicker")) {
            fieldValue = Misc.rawFormatFromReadableFormat(this.text, this.controller.getTimeZone());
        } else {
            if (this.editTextView != null) {
                if (field.params.contains("TDFieldOptionCreditCard")) {
                    fieldValue = this.editTextView.getText().toString().replaceAll(" ", "");
                } else {
                    fieldValue = this.editTextView.getText().toString();
                }
            } else {
                fieldValue = this.text;
            }
        }

        if (this.text != null && field.params.contains("TDFieldOptionSearch")) {
            // Scrub the 'current location' string in case it is there for the autocomplete.
            this.text = this.text.replace(" " + ApiInstance.activityHelper.getLocalizedString("current_location"), "");
            Object dataField = Misc.fieldDataObject(field, "search_data");
            if (dataField != null && dataField instanceof JSONArray) {
                JSONArray dataArray = (JSONArray) dataField;
                for (int index = 0; index < dataArray.length(); index++) {
                    JSONObject dataObject = dataArray.optJSONObject(index);
                    if (dataObject != null) {
                        String dataText = dataObject.optString("text");
                        if (!dataText.isEmpty() && this.text.equals(dataText)) {
                            fieldValue = dataObject.optString("value");
                            break;
                        }
                    }
                }
            }
        }
        // An empty value becomes null for fields with the include-if-not-empty option.
        if (fieldValue != null && fieldValue.isEmpty() && field.params.contains("TDFieldOptionIncludeIfNotEmpty")) {
            return null;
        }
        return fieldValue;
    }

    @Override
    public void setFieldValue(Object value) {
        if (value instanceof String) {
            if (field.params.contains("TDFieldOptionDatePicker")) {
                this.initialValue = (String) value;
                this.setInitialValue();
            } else if (this.dropDown != null && field.options != null) {
                for (int i = 0; i < field.options.size(); i++) {
                    FieldOption fieldOption = field.options.get(i);
                    String optionValue = fieldOption.value;
                    String optionText = fieldOption.text;
                    if (optionValue != null && !optionValue.isEmpty() && optionValue.equals(value)) {
                        this.selectedOption = i;
                    } else if (optionText != null && !optionText.isEmpty() && optionText.equals(value)) {
                        this.selectedOption = i;
                    }
                }
                if (this.selectedOption != -1) {
                    this.setDropdownSelection(this.selectedOption);
                }
            } else if (editTextView != null) {
                String fieldValue = (String) value;
                if (field.params.contains("TDFieldOptionCreditCard")) {
                    fieldValue = this.checkCCType(fieldValue);
                }
                this.editTextView.removeTextChangedListener(textWatcher);
                this.editTextView.setText(fieldValue);
                this.setText(fieldValue);
                this.editTextView.setSelection(fieldValue.length());
                this.editTextView.addTextChangedListener(textWatcher);
            }
        }
    }

    /**
     * When Misc.isSdk() is true, the right margin is a fixed 8 dp and marginRight is ignored.
     * Otherwise marginRight is used as given. The left margin is always marginLeft.
     */
    public void setLeftIconDrawable(int drawableId, int marginLeft, int marginRight) {
        int margin = 8;
        margin = Misc.isSdk() ? Math.round((float)margin * this.density) : marginRight;
        this.leftIcon.setVisibility(View.VISIBLE);
        this.leftIcon.setImageResource(drawableId);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.leftIcon.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        layoutParams.rightMargin = margin;
        this.leftIcon.setLayoutParams(layoutParams);
    }

    @Override
    public Field getField() {
        return this.field;
    }

    /**
     * Marks only the given option as selected in the model, stores the index and text, then moves
     * the spinner with animation. An index past the list is ignored.
     */
    public void setDropdownSelection(int index) {
        // We make sure the field has dropdown items first.
        if (this.dropDown != null && this.field.options != null && index < this.field.options.size()) {
            // First, we make sure the index is valid, and the data is ok.
            FieldOption buttonDataFound = null;
            buttonDataFound = this.field.options.get(index);
            if (buttonDataFound == null) {
                return;
            }

            // We then iterate through the buttons and make sure settings are up to date based on the selected value.
            for (int y = 0; y < this.field.options.size(); y++) {
                FieldOption optionButtonData = this.field.options.get(y);
                if (y == index) {
                    optionButtonData.selected = true;
                    this.selectedOption = index;
                    this.setText(buttonDataFound.text);
                } else {
                    optionButtonData.selected = false;
                }
            }

            // We also make sure the selection data and index is correct as well.
            this.dropDown.setSelection(index, true);
        }
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    @Override
    public boolean hasFocus() {
        if (this.editTextView != null) {
            return this.editTextView.hasFocus();
        }
        if (this.dropDown != null) {
            return this.dropDown.hasFocus();
        }
        return super.hasFocus();
    }

    @Override
    public void clearFocus() {
        if (this.editTextView != null) {
            this.editTextView.clearFocus();
        }
        if (this.dropDown != null) {
            this.dropDown.clearFocus();
        }
        super.clearFocus();
    }

    @Override
    public void setFocusable(boolean focusable) {
        if (focusable && field.params.contains("TDFieldOptionLocked")) {
            return;
        }
        if (this.editTextView != null) {
            this.editTextView.setFocusable(focusable);
        }
        if (this.dropDown != null) {
            this.dropDown.setFocusable(focusable);
        }
        super.setFocusable(focusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusable) {
        if (focusable && field.params.contains("TDFieldOptionLocked")) {
            return;
        }
        if (this.editTextView != null) {
            this.editTextView.setFocusableInTouchMode(focusable);
        }
        if (this.dropDown != null) {
            this.dropDown.setFocusable(focusable);
        }
        super.setFocusableInTouchMode(focusable);
    }

    /**
     * Focus is requested through a post to the text box, and the cursor goes to the end of the
     * stored text. A field with only a dropdown opens it instead, and locked fields do nothing.
     */
    public void forceFocus() {
        if (field.params.contains("TDFieldOptionLocked")) {
            return;
        }
        if (this.editTextView != null) {
            this.editTextView.post(new Runnable() {
                public void run() {
                    editTextView.requestFocus();
                    editTextView.setSelection(text.length());
                }
            });
        } else if (this.dropDown != null) {
            this.dropDown.performClick();
        }
    }

    @Override
    protected void onLayout (boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only under RelativeLayout params does the width become a fraction of the parent minus
        // 1.5 times the general margin. With a 1080 px parent and a 48 px margin, half size gives
        // 540 - 72 = 468 px. Writing this.width also means onMeasure sees the new width as already
        // known.
        if (this.getParent() != null && this.getLayoutParams() != null && this.getLayoutParams() instanceof RelativeLayout.LayoutParams && this.field != null) {
            float parentWidth = ((View)this.getParent()).getWidth();
            int margin = Math.round(this.getResources().getDimension(R.dimen.gardafen_general_horizontal_margin) * 1.5f);
            if (this.field.params.contains("TDFieldOptionThirdSize")) {
                int width = Math.round(parentWidth / 3f) - margin;
                if (width != this.width) { // Best not bother making this change unless it's different, prevents redundant redraws
                    this.getLayoutParams().width = width;
                    this.width = width;
                }
            } else if (this.field.params.contains("TDFieldOptionTwoThirdsSize")) {
                int width = Math.round(parentWidth / 1.5f) - margin;
                if (width != this.width) { // Best not bother making this change unless it's different, prevents redundant redraws
                    this.getLayoutParams().width = width;
                    this.width = width;
                }
            } else if (this.field.params.contains("TDFieldOptionHalfSize")) {
                int width = Math.round(parentWidth / 2f) - margin;
                if (width != this.width) { // Best not bother making this change unless it's different, prevents redundant redraws
                    this.getLayoutParams().width = width;
                    this.width = width;
                }
            }
        }
    }

    public String getAsyncValidationError() {
        return this.asyncValidationError;
    }

    @Override
    public void conditionalFieldAction() {
        // Not needed here
    }

    /**
     * Replaces the list reference that setTextValue checks values against. A null list becomes an
     * empty one.
     */
    public void setAutocompleteFieldData(ArrayList<String> items) {
        this.dropDownItems = items == null ? new ArrayList<>() : items;
    }

    @Override
    public void onConfigurationChanged() {
        this.setTextSize();
    }

    /**
     * Reapplies fonts to the label and, once the date dialog has been built, to its button, title
     * and wheels, so size changes from the system take effect.
     */
    private void setTextSize() {
        if (this.labelView != null) {
            if (this.field.params.contains("TDFieldOptionRoundCorners")) {
                TDFont.setFont(this.labelView, TDFonts.roundTextFieldTitleFont());
            } else {
                TDFont.setFont(this.labelView, TDFonts.fieldTitleLabelFont());
            }
        }
        if (this.datePickerOkButton != null) {
            TDFont.setFont(this.datePickerOkButton, TDFonts.mediumFont());
        }
        if (this.datePickerTitle != null) {
            TDFont.setFont(this.datePickerTitle, TDFonts.lightFont());
        }
        if (this.daySpinner != null) {
            this.daySpinner.onConfigurationChanged();
        }
        if (this.hourSpinner != null) {
            this.hourSpinner.onConfigurationChanged();
        }
        if (this.minuteSpinner != null) {
            this.minuteSpinner.onConfigurationChanged();
        }
        if (this.amPmSpinner != null) {
            this.amPmSpinner.onConfigurationChanged();
        }
    }

    /**
     * Called whenever a text box or picker field enters edit mode, including the early calendar
     * and clock path.
     */
    public interface EditTextActionListener {
        public void onEditTextActivated();
    }

    /**
     * Called from setText on every stored-text change, including ones made from code.
     */
    public interface ItemChangedListener {
        public void onItemChanged();
    }

    @Override
    public int getBottomMargin() {
        // Not needed here
        return 0;
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && ApiInstance.isTalkbackEnabled() && !ApiInstance.isAutomatedTesting) {
            String hintString = "";
            String fieldTitle = (field.title != null && !field.title.isEmpty() ? field.title : (field.text != null && !field.text.isEmpty() ? field.text : field.name));
            if (this.editTextView != null && this.editTextView.getHint() != null && !this.editTextView.getHint().toString().trim().isEmpty()) {
                String hintTextToLocalize = this.editTextView.getHint().toString();
                if (hintTextToLocalize.contains("MM/DD/YYYY")) {
                    hintTextToLocalize = hintTextToLocalize.replace("MM/DD/YYYY", "M M / D D / Y Y Y Y");
                }
                hintString = ApiInstance.activityHelper.getLocalizedString("Expected format %s.", hintTextToLocalize) + " ";
            }
            if (errorView.getVisibility() == View.VISIBLE) {
                if (field.options.size() > 0) {
                    announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s field.", fieldTitle) + " " + hintString + ApiInstance.activityHelper.getLocalizedString("Invalid entry.") + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
                } else {
                    announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s field.", fieldTitle) + " " + hintString + ApiInstance.activityHelper.getLocalizedString("Invalid entry.") + " " + ApiInstance.activityHelper.getLocalizedString("Swipe right for input."));
                }
            } else {
                if (field.options.size() > 0 || field.params.contains("TDFieldOptionDatePicker")) {
                    if (this.text.isEmpty()) {
                        announceForAccessibility(fieldTitle + ". " + ApiInstance.activityHelper.getLocalizedString("Dropdown.") + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
                    } else {
                        announceForAccessibility(fieldTitle + ". " + ApiInstance.activityHelper.getLocalizedString("Dropdown.") + " " + ApiInstance.activityHelper.getLocalizedString("%s selected.", this.text) + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to change selection."));
                    }
                } else {
                    announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("%s field.", fieldTitle) + " " + hintString + ApiInstance.activityHelper.getLocalizedString("Swipe right for input."));
                }
            }
        } else {
            super.sendAccessibilityEvent(eventType);
        }
    }

    /**
     * When the first dropdown row has empty text, it gets a "No option selected" description so
     * screen readers still announce it.
     */
    private class AccessibilityAdapter extends ArrayAdapter<String> {
        AccessibilityAdapter (Context context, int resourceId, ArrayList<String> items) {
            super(context, resourceId, items);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View v = super.getDropDownView(position,convertView,parent);
            if(position == 0 && v instanceof TextView) {
                TextView tv = (TextView)v;
                if (tv.getText().toString().equals("")) {
                    v.setContentDescription(ApiInstance.activityHelper.getLocalizedString("No option selected"));
                }
            }
            return v;
        }
    }
}
