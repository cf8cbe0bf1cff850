/*
 * Builds a form row with a date text field and a time text field, or just one of them, and turns
 * their picks into a single string value for the form. Each field opens a picker dialog. The date
 * comes from the latest TDCalendarPicker. The time comes from the spinner's index into
 * timesDisplayed, which updateTimeViewOptions fills either from CalendarUtils (filtered against
 * the picked day) or, with TDFieldOptionGetTimeAfterDateSelection, from a server request run by
 * GardafenAPIRequest. getFieldValue shifts the time by the offset of the zone named by
 * CalendarUtils.getTimeZone, and setFieldValue reverses that shift to restore the pickers. Picking
 * a date runs dateSelectionChanged, which refreshes the time list, and confirming a time runs
 * timeSelectionChanged, which may clear the date text.
 */
package com.gardafen.members.sdk.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.CalendarUtils;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.TDFonts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;

/**
 * A view with a date and a time text field that open picker dialogs.
 * The selected value is returned as a string in the format yyyy-MM-dd'T'HH:mm:ss'Z',
 * or as a formatted date when only the date is used.
 */
public final class FormDateTimePickerContainer extends LinearLayout implements FieldValueHandler
{
    private Field field;
    /**
     * Built for this field, it supplies the time strings, the min and max dates, the zone id and
     * the validity check that the methods below rely on.
     */
    CalendarUtils calendarUtils;
    private Screen screen;

    private Dialog timePickerDialog;
    private ObservableNumberPicker timeSpinner;
    private TDCalendarPicker calendarPickerView;

    /**
     * Spinner values are indexes into this array, so the array and the spinner's displayed values
     * must be replaced together. It stays null until updateTimeViewOptions or setTimeViewOptions
     * runs, and the constructor only calls those when useTime is set.
     */
    private String[] timesDisplayed;

    /**
     * The OK button sets this just before it dismisses the time dialog, so the dismiss listener
     * can tell a confirmed time from a cancel.
     */
    private boolean didDismissTimePickerWithButton = false;

    boolean useDate;
    boolean useTime;

    private ActivityBase activity;

    private BaseViewController controller;

    private GregorianCalendar selectedDate;
    /**
     * Holds a time of day only: timeSelectionChanged parses text that has no date, so the day part
     * is 1970-01-01 in the device zone. It is passed to minDate and isValidDate.
     */
    private GregorianCalendar selectedTime;
    /**
     * The chosen time's display text. getFieldValue sets it to "00:00" when it is still null.
     */
    private String selectedTimeString;

    private FormTextFieldContainer dateView;
    private FormTextFieldContainer timeView;

    private float density = getResources().getDisplayMetrics().density;
    /**
     * This is 125 dp converted to pixels, e.g. 250 px at density 2.0. It is applied as the
     * calendar picker's divider height each time the dialog shows.
     */
    private int divider_height = Math.round(125 * density);

    public FormDateTimePickerContainer(ActivityBase activity, final BaseViewController controller, Field inputField)
    {
        super(activity);
        this.activity = activity;
        field = inputField;
        this.controller = controller;
        screen = controller.getScreen();

        calendarUtils = new CalendarUtils(activity, controller, inputField);

        // Links the form Field back to this view.
        field.view = this;

        boolean isOptional = false;
        if (field.params.contains("TDFieldOptionIsOptional"))
            isOptional = true;

        setOrientation(HORIZONTAL);
        // The option is added before the checks below, so sideMargin is always adjustedMargin and
        // both subfields inherit the half-size option.
        field.params.add("TDFieldOptionHalfSize");

        int adjustedMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);

        // Only the top padding is kept. With the other three set to zero, the margins reduce to
        // sideMargin on each side, padding.top times density plus topMargin on top, and 0 at the
        // bottom.
        field.padding.left = 0;
        field.padding.right = 0;
        field.padding.bottom = 0;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        int sideMargin = 0;
        if (field.params.contains("TDFieldOptionHalfSize"))
        {
            sideMargin = adjustedMargin;
        }

        lp.setMargins(
                sideMargin + Math.round(field.padding.left * density),
                0 + (Math.round(field.padding.top * density)) + field.topMargin,
                sideMargin + Math.round(field.padding.right * density),
                0 + (Math.round(field.padding.bottom * density)));
        setLayoutParams(lp);

        // Worked cases: with only CalendarPicker set, only the date is used; with only TimePicker
        // set, only the time is used; with both or neither set, both subfields are used.
        useDate = field.params.contains("TDFieldOptionCalendarPicker") || !field.params.contains("TDFieldOptionTimePicker");
        useTime = field.params.contains("TDFieldOptionTimePicker") || !field.params.contains("TDFieldOptionCalendarPicker");

        if (useDate)
        {
            String dateName = "Date";
            dateName = ApiInstance.activityHelper.getLocalizedString(dateName);
            // Any "%@" in the placeholder is replaced by the localized word, so a placeholder
            // "Pick %@" gives "Pick " followed by that word.
            if(field.placeholder != null && !field.placeholder.isEmpty())
                dateName = field.placeholder.replace("%@", dateName);

            // The date subfield takes the parent's half-size and locked options. CalendarPicker is
            // always added to this subfield.
            ArrayList<String> dateParams = new ArrayList<>();
            dateParams.add("TDFieldOptionCalendarPicker");
            if (field.params.contains("TDFieldOptionHalfSize"))
                dateParams.add("TDFieldOptionHalfSize");
            if (field.params.contains("TDFieldOptionLocked"))
                dateParams.add("TDFieldOptionLocked");

            Field dateField = new Field();
            dateField.params = dateParams;
            dateField.name = "date";
            dateField.title = dateName;
            dateField.placeholder = ApiInstance.activityHelper.getLocalizedString("Select a date");
            dateField.type = "formTextField";
            dateField.screen = screen;
            dateField.padding.bottom = 0;
            dateView = new FormTextFieldContainer(activity, controller, dateField);
            dateView.setEditTextActionListener(new FormTextFieldContainer.EditTextActionListener()
            {
                @Override
                public void onEditTextActivated()
                {
                    // Turns the shared interaction flag off for 500 ms while the dialog opens. A
                    // runnable on the activity's handler turns it back on.
                    ApiInstance.userInteractionEnabled = false;
                    controller.activity.getHandler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ApiInstance.userInteractionEnabled = true;
                        }
                    },500);

                    showCalendarPicker();
                }
            });

            dateView.setOnDeactivatedListener(new FormTextFieldEditText.DeactivationListener()
            {
                @Override
                public void onDeactivate()
                {
                    // Ends editing but keeps the field focusable in touch mode, so it can be
                    // tapped again.
                    dateView.stopEditing();
                    dateView.setFocusableInTouchMode(true);
                }
            });

            if (field.params.contains("TDFieldOptionHalfSize"))
            {
                // This cast relies on FormTextFieldContainer having already set
                // MarginLayoutParams. A half gap on each subfield adds up to adjustedMargin
                // between the two.
                ViewGroup.MarginLayoutParams dateLayoutParams = (ViewGroup.MarginLayoutParams) dateView.getLayoutParams();
                dateLayoutParams.rightMargin = Math.round(adjustedMargin / 2f);
            }

            addView(dateView);
        }

        if (useTime)
        {
            String timeName = "Time";
            timeName = ApiInstance.activityHelper.getLocalizedString(timeName);
            if(field.placeholder != null && !field.placeholder.isEmpty())
                timeName = field.placeholder.replace("%@", timeName);

            ArrayList<String> timeParams = new ArrayList<>();
            if (field.params.contains("TDFieldOptionHalfSize"))
                timeParams.add("TDFieldOptionHalfSize");
            timeParams.add("TDFieldOptionTimePicker");
            if (field.params.contains("TDFieldOptionLocked"))
                timeParams.add("TDFieldOptionLocked");

            Field timeField = new Field();
            timeField.params = timeParams;
            timeField.name = "time";
            timeField.title = timeName;
            timeField.placeholder = ApiInstance.activityHelper.getLocalizedString("Select a time");
            timeField.type = "formTextField";
            timeField.screen = screen;
            timeField.padding.bottom = 0;
            timeView = new FormTextFieldContainer(activity, controller, timeField);
            timeView.setEditTextActionListener(new FormTextFieldContainer.EditTextActionListener()
            {
                @Override
                public void onEditTextActivated()
                {
                    ApiInstance.userInteractionEnabled = false;
                    controller.activity.getHandler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ApiInstance.userInteractionEnabled = true;
                        }
                    },500);

                    showTimePicker();
                }
            });

            timeView.setOnDeactivatedListener(new FormTextFieldEditText.DeactivationListener()
            {
                @Override
                public void onDeactivate()
                {
                    timeView.stopEditing();
                    timeView.setFocusableInTouchMode(true);
                }
            });

            if (field.params.contains("TDFieldOptionHalfSize"))
            {
                ViewGroup.MarginLayoutParams timeLayoutParams = (ViewGroup.MarginLayoutParams) timeView.getLayoutParams();
                timeLayoutParams.leftMargin = Math.round(adjustedMargin / 2f);
            }

            addView(timeView);

            // Fills timesDisplayed before any picker opens. In GetTimeAfterDateSelection mode,
            // with no date picked yet, the list is empty.
            updateTimeViewOptions();
        }
    }

    /**
     * Makes one FieldOption per string from timesStringArray, using the same string as name, value
     * and text, so matching an option by value also matches its display text.
     */
    public ArrayList<FieldOption> getTimeOptions()
    {
        ArrayList<FieldOption> newTimeOptions = new ArrayList<>();

        String[] times = calendarUtils.timesStringArray();
        for (String time : times)
        {
            FieldOption option = new FieldOption();
            option.name = time;
            option.value = time;
            option.text = time;
            newTimeOptions.add(option);
        }

        return newTimeOptions;

    }

    @Override
    public Object getFieldValue()
    {
        GregorianCalendar returnDate = new GregorianCalendar();

        // Returns null only when no date is picked and the time is also unusable, meaning the
        // string does not parse or no spinner was ever created. Either a date or a time on its own
        // is enough to go on.
        if ((calendarPickerView == null || calendarPickerView.getSelectedDate() == null) && (calendarUtils.getTimeFromString(selectedTimeString) == null || timeSpinner == null))
        {
            return null;
        }

        // If no day is picked, or useDate is false, returnDate keeps the current date and time, so
        // a time-only value lands on today's date.
        if (calendarPickerView != null && calendarPickerView.getSelectedDate() != null)
        {
            if(useDate)
            {
                returnDate.setTimeInMillis(calendarPickerView.getSelectedDate().getTime());
            }
        }

        // The default is written into the field itself, so later calls, including the one inside
        // isValid, see "00:00".
        if (selectedTimeString == null)
            selectedTimeString = "00:00";

        if (calendarUtils.getTimeFromString(selectedTimeString) != null)
        {
            if(useTime)
            {
                // Adds the zone's raw offset, negated and in minutes, to the chosen minute. With
                // a raw offset of -5 h (-18,000,000 ms) the term is +300, so 9:00 becomes 14:00.
                // Fractional zones keep their minutes: +5:30 gives -330.
                // Values past the hour or day roll over because GregorianCalendar is lenient by
                // default.
                returnDate.set(GregorianCalendar.HOUR_OF_DAY, calendarUtils.getTimeFromString(selectedTimeString).get(GregorianCalendar.HOUR_OF_DAY));
                returnDate.set(GregorianCalendar.MINUTE, calendarUtils.getTimeFromString(selectedTimeString).get(GregorianCalendar.MINUTE) + (TimeZone.getTimeZone(calendarUtils.getTimeZone()).getRawOffset() * -1) / 1000 / 60);


                // When the zone observes daylight time and the result falls inside it, one more
                // hour is subtracted. For a -5 h zone in summer, 9:00 becomes 14:00 and then
                // 13:00, which matches a -4 h offset.
                if (TimeZone.getTimeZone(calendarUtils.getTimeZone()).useDaylightTime() && TimeZone.getTimeZone(calendarUtils.getTimeZone()).inDaylightTime(returnDate.getTime()))
                {
                    returnDate.setTimeInMillis(returnDate.getTimeInMillis() - 60 * 60 * 1000);
                }
            }
        }

        //returns date as a string
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

        // The formatter uses the device's default zone. Because 'Z' is only literal text, no zone
        // conversion happens here beyond the manual shift above.
        SimpleDateFormat outputFormat = dateFormatter;

        // A date-only field returns readable text (weekday, month abbreviation, day and year)
        // instead of the timestamp pattern.
        if (useDate && !useTime)
        {
            outputFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
        }

        return outputFormat.format(returnDate.getTime());
    }

    @Override
    public void setFieldValue(Object value)
    {
        // Any value that is not a String, including null, is ignored and the view keeps its
        // current state.
        if (!(value instanceof String))
        {
            return;
        }

        // Rebuilds timesDisplayed before the spinner is set up. The forced pass is a fallback for
        // when the normal filter leaves no times.
        if (useTime)
        {
            updateTimeViewOptions();
            if(timesDisplayed.length == 0)
                updateTimeViewOptions(true);
        }

        Date returnDate = null;

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

        try
        {
            // If parsing fails, returnDate stays null and the method returns below. selectedDate
            // is only set when parsing succeeds.
            returnDate = dateFormatter.parse((String) value);
            selectedDate = new GregorianCalendar();
            selectedDate.setTimeInMillis(returnDate.getTime());
        }
        catch(ParseException e)
        {
        }

        if (returnDate == null)
        {
            return;
        }

        // This dialog is never shown here. It only hosts a time spinner and a calendar picker so
        // their state can hold the restored value. It is also stored as activity.optionsDialog.
        final Dialog timeDialog = new Dialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        activity.optionsDialog = timeDialog;
        if (useTime)
        {
            timeDialog.setContentView(R.layout.gardafen_bh_time_picker_small);

            timeSpinner = (ObservableNumberPicker) timeDialog.findViewById(R.id.datepicker_hour);

            if (timesDisplayed.length > 0)
            {
                timeSpinner.setDisplayedValues(timesDisplayed);
                timeSpinner.setMinValue(0);
                timeSpinner.setMaxValue(timesDisplayed.length - 1);
            }
            else
                timeSpinner.setDisplayedValues(new String[]{" "});
        }

        Dialog dialog = timeDialog;

        // Swaps the dialog's content for the calendar layout. timeSpinner keeps pointing at the
        // view found in the time layout.
        dialog.setContentView(R.layout.gardafen_calendar_dialog);
        calendarPickerView = (TDCalendarPicker) dialog.findViewById(R.id.dialog_calendar_view);
        // The min date depends on selectedTime, which is whatever time was last confirmed.
        calendarPickerView.init(activity, field, calendarUtils.minDate(selectedTime), calendarUtils.maxDate());
        // Inverse of the shift in getFieldValue: with a -5 h raw offset the term is 300 minutes, so
        // 14:00 goes back to 9:00. The string was parsed in the device zone, because 'Z' is only literal
        // text in this pattern.
        selectedDate.set(GregorianCalendar.MINUTE, selectedDate.get(GregorianCalendar.MINUTE) - (TimeZone.getTimeZone(calendarUtils.getTimeZone()).getRawOffset() * -1) / 1000 / 60);

        // Puts back the hour that getFieldValue subtracts during daylight time. Continuing the
        // example: 13:00 minus 300 minutes is 8:00, and adding the hour gives 9:00 again.
        if (TimeZone.getTimeZone(calendarUtils.getTimeZone()).useDaylightTime() && TimeZone.getTimeZone(calendarUtils.getTimeZone()).inDaylightTime(selectedDate.getTime()))
        {
            long now = selectedDate.getTimeInMillis();
            selectedDate.setTimeInMillis(now + 60 * 60 * 1000);
        }

        if (useTime)
        {
            // The spinner position is found by exact string equality with timesDisplayed, stopping
            // at the first match. If no entry matches, the position is left unchanged.
            SimpleDateFormat format = new SimpleDateFormat("h:mm aa");
            String formattedTime = format.format(selectedDate.getTime());
            timeView.setTextValue(formattedTime);
            for (int i = 0; i < timesDisplayed.length;  i++)
            {
                if (timesDisplayed[i].equals(formattedTime))
                {
                    timeSpinner.setPosition(i);
                    break;
                }
            }
            selectedTimeString = formattedTime;
        }

        final GregorianCalendar finalComponents = selectedDate;
        // Selects the restored day in the newly created picker, so getSelectedDate and
        // getFieldValue read it.
        calendarPickerView.selectDate(finalComponents.getTime());

        // In TDFieldOptionGetTimeAfterDateSelection mode this clears the time text set above and
        // starts a server request for times on this date, so the restored time is put back after
        // it.
        dateSelectionChanged();
        if (useTime)
            timeView.setTextValue(selectedTimeString);
    }

    @Override
    public Field getField()
    {
        return field;
    }

    /**
     * Each call builds a new dialog and replaces calendarPickerView, so all later reads use the
     * latest picker. Because init takes a min date that depends on selectedTime, confirming a time
     * first can narrow the days offered.
     */
    private void showCalendarPicker()
    {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.gardafen_calendar_dialog);
        activity.optionsDialog = dialog;
        final TextView title;
        calendarPickerView = (TDCalendarPicker) dialog.findViewById(R.id.dialog_calendar_view);

        calendarPickerView.init(activity, field, calendarUtils.minDate(selectedTime), calendarUtils.maxDate());

        TextView ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();

                // selectedDate is reset to now even when no day is picked. Only when a day is
                // picked does it copy that day and run dateSelectionChanged.
                selectedDate = new GregorianCalendar();

                if (calendarPickerView != null && calendarPickerView.getSelectedDate() != null)
                {
                    selectedDate.setTimeInMillis(calendarPickerView.getSelectedDate().getTime());
                    dateSelectionChanged();
                }
            }
        });

        title = (TextView) dialog.findViewById(R.id.datepicker_title);
        title.setText(dateView.getField().placeholder);
        title.setTextColor(ColorUtils.colorForColorString(activity, field.screen.barColor));

        ImageView nextButton = (ImageView) dialog.findViewById(R.id.calendar_next_button);
        ImageView previousButton = (ImageView) dialog.findViewById(R.id.calendar_previous_button);
        calendarPickerView.setupButtons(previousButton, nextButton);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Runs on both OK and cancel. With no day picked, it clears the date text, and in
                // GetTimeAfterDateSelection mode it also clears the time text, since those times
                // depend on the date.
                if(calendarPickerView.getSelectedDate() == null)
                {
                    dateView.setTextValue("");
                    if (field.params.contains("TDFieldOptionGetTimeAfterDateSelection"))
                    {
                        timeView.setTextValue("");
                    }
                }
                dateView.stopEditing();
                dateView.setFocusable(true);
                dateView.setFocusableInTouchMode(true);

                // Accessibility focus returns to the date field after 500 ms, but only when
                // TalkBack is on.
                if (ApiInstance.isTalkbackEnabled())
                {
                    getHandler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dateView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }, 500);
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                // Sizing is done once the dialog is shown, and the list is scrolled back to its
                // first entry each time.
                calendarPickerView.setDatePickerHeightToLargestPossibleChild();
                calendarPickerView.setDividerHeight(divider_height);
                calendarPickerView.setSelection(0);

                if (ApiInstance.isTalkbackEnabled())
                {
                    getHandler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        }
                    }, 500);
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows a dialog with a spinner for selecting the time
     */
    private void showTimePicker()
    {
        // if dialog is already open, don't show another one because the old one will never be dismissed
        if (timePickerDialog != null && timePickerDialog.isShowing())
            return;

        final Dialog timeDialog = new Dialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        timeDialog.setContentView(R.layout.gardafen_bh_time_picker_small);
        // Kept so the open-dialog check at the top of this method can see it.
        timePickerDialog = timeDialog;
        activity.optionsDialog = timeDialog;
        timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // Closing the dialog without OK (back key or an outside tap) clears the text and
                // both stored times, which erases any earlier pick. The OK path only resets the
                // flag.
                if(!didDismissTimePickerWithButton)
                {
                    timeView.setTextValue("");
                    selectedTime = null;
                    selectedTimeString = null;
                }
                else
                    didDismissTimePickerWithButton = false;

                timeView.stopEditing();
                timeView.setFocusable(true);
                timeView.setFocusableInTouchMode(true);

                // Unlike the calendar dialog, this focus event is posted whether or not TalkBack
                // is on.
                getHandler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        timeView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                }, 500);
            }
        });

        final TextView title = (TextView) timeDialog.findViewById(R.id.datepicker_title);

        TextView ok = (TextView) timeDialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The flag is set before dismiss so the listener keeps the time.
                // timeSelectionChanged then reads the spinner's current value.
                didDismissTimePickerWithButton = true;
                timeDialog.dismiss();

                timeSelectionChanged();
            }
        });

        timeDialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                // Clears any flag left over from an earlier showing, so only an OK press during
                // this showing counts.
                didDismissTimePickerWithButton = false;
                title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });

        // The dialog is shown first. Its title and spinner are set up afterwards, on the visible
        // dialog.
        timeDialog.show();

        title.setText(timeView.getField().placeholder);
        title.setTextColor(ColorUtils.colorForColorString(activity, field.screen.barColor));
        TDFont.setFont(title, TDFonts.fieldBodyFont());

        timeSpinner = (ObservableNumberPicker) timeDialog.findViewById(R.id.datepicker_hour);
        Misc.setNumberPickerDividerColor(timeSpinner, 0xFFE5E5E5);

        // In GetTimeAfterDateSelection mode the list is not rebuilt here. It comes from the last
        // server response through setTimeViewOptions.
        if(!field.params.contains("TDFieldOptionGetTimeAfterDateSelection"))
        {
            updateTimeViewOptions();
            if (timesDisplayed.length == 0)
            {
                updateTimeViewOptions(true);
            }
        }

        // An empty list shows a single blank entry, and the min and max values are left unset.
        if (timesDisplayed.length > 0)
        {
            timeSpinner.setDisplayedValues(timesDisplayed);
            timeSpinner.setMinValue(0);
            timeSpinner.setMaxValue(timesDisplayed.length - 1);
        }
        else
            timeSpinner.setDisplayedValues(new String[]{" "});

        timeSpinner.setWrapSelectorWheel(false);
        timeSpinner.setDescendantFocusability(ObservableNumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Copies each spinner value into the text field as it is selected, before OK is pressed.
        timeSpinner.setOnNumberPickerActionListener(new ObservableNumberPicker.NumberPickerActionListener()
        {
            @Override
            public void onValueSelected()
            {
                timeView.setTextValue(timesDisplayed[timeSpinner.getValue()]);
            }
        });

        // Moves the spinner to the entry that equals the current text. There is no break, so the
        // last equal entry wins.
        if (timeView.getFieldValue() != null && !timeView.getFieldValue().isEmpty())
        {
            if(timesDisplayed != null)
            {
                for (int i = 0; i < timesDisplayed.length; i++)
                {
                    if (timesDisplayed[i].equals(timeView.getFieldValue()))
                        timeSpinner.setPosition(i);
                }
            }
        }
    }

    /**
     * Stores the times returned by the server as the displayed time options
     *
     * @param availableTimes A list of times as strings
     */
    private void setTimeViewOptions(JSONArray availableTimes)
    {

        String selectedTime = timeView.getFieldValue();
        if (selectedTime != null && !selectedTime.isEmpty())
        {

        }

        ArrayList<String> times = new ArrayList<>();
        // optString gives each array element in string form. The array order is kept, and the
        // result replaces timesDisplayed wholesale without touching timeView.field.options.
        for (int i = 0; i < availableTimes.length(); i++)
        {
            times.add(availableTimes.optString(i));
        }

        timesDisplayed = times.toArray(new String[times.size()]);
    }

    /**
     * Refresh the state of the time options, enabling any that are newly valid or disabling any that are no longer available for use
     */
    public void updateTimeViewOptions()
    {
        // The flag is passed on to calendarUtils.isValidDate. Callers retry with true when the
        // false pass leaves no times.
        updateTimeViewOptions(false);
    }

    public void updateTimeViewOptions(boolean forceDisplay)
    {
        ArrayList<FieldOption> newOptions = getTimeOptions();

        GregorianCalendar currentlySelectedDate = getSelectedDate();

        // Server mode: times are fetched per picked day. With no day picked, the list is emptied
        // and no request is sent.
        if(field.params.contains("TDFieldOptionGetTimeAfterDateSelection"))
        {
            if (currentlySelectedDate == null)
            {
                timesDisplayed = new String[0];
                return;
            }

            // The picked day is formatted in UTC. For example, local midnight in a UTC+2 zone
            // becomes 22:00:00Z on the previous day.
            org.joda.time.format.DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
            DateTime dt = new DateTime(currentlySelectedDate);
            String formattedDateString = dt.toString(fmt.withZoneUTC());

            Logger.TDLogI(this, "formattedDateString: " +  formattedDateString);

            if (field.params.contains("TDFieldOptionInternationalFormat"))
            {

            }

            if(formattedDateString == null)
            {
                timesDisplayed = new String[0];
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("date", formattedDateString);
            // putAll runs after "date" is set, so a controller field named "date" would replace
            // it.
            params.putAll(controller.getFieldValues());

            GardafenAPIRequest gardafenAPIRequest = new GardafenAPIRequest(params);
            // Runs asynchronously. The time picker opens from onPostExecute once times arrive and no
            // time is shown, not from this call.
            gardafenAPIRequest.execute(field.action.value);
        }
        else
        {
            // Marks the first option whose value equals the current time text as selected.
            if (selectedTimeString != null && !selectedTimeString.isEmpty())
            {

                for (FieldOption newOption : newOptions)
                {
                    if (newOption.value != null && newOption.value.equals(selectedTimeString))
                    {
                        newOption.selected = true;

                        break;
                    }
                }
            }

            // The subfield's Field gets the full option list, while timesDisplayed gets only the
            // options that pass the filter below.
            timeView.field.options = newOptions;

            ArrayList<String> allowedValues = new ArrayList<>();

            for (FieldOption option : newOptions)
            {
                boolean shouldAdd = true;
                // With no picked day, every option is kept. With one, each option becomes a
                // candidate (the picked day at the option's hour and minute, seconds 0) and is
                // checked by isValidDate.
                if (currentlySelectedDate != null)
                {
                    currentlySelectedDate.set(GregorianCalendar.SECOND, 0);
                    // getSelectedDate returns a fresh copy on each call, so every candidate starts
                    // from the picked day.
                    GregorianCalendar possibleDateToSelect = getSelectedDate();

                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                    Date enteredDate = null;

                    try
                    {

                        // The "hh:mm aa" pattern reads, e.g., "02:30 PM" as 14:30. Only the hour
                        // and minute from the parsed result are used.
                        enteredDate = sdf.parse(option.value);
                        GregorianCalendar tempDate = new GregorianCalendar();
                        tempDate.setTimeInMillis(enteredDate.getTime());

                        possibleDateToSelect.set(GregorianCalendar.HOUR_OF_DAY, tempDate.get(GregorianCalendar.HOUR_OF_DAY));
                        possibleDateToSelect.set(GregorianCalendar.MINUTE, tempDate.get(GregorianCalendar.MINUTE));
                        possibleDateToSelect.set(GregorianCalendar.SECOND, 0);

                        if (!calendarUtils.isValidDate(selectedTime, possibleDateToSelect, forceDisplay))
                        {
                            shouldAdd = false;
                        }

                    }
                    catch(ParseException e)
                    {
                        // An option that fails to parse stays in the list, because shouldAdd is
                        // still true.
                        e.printStackTrace();
                    }
                }

                if (shouldAdd)
                    allowedValues.add(option.value);
            }

            timesDisplayed = allowedValues.toArray(new String[allowedValues.size()]);

        }
    }

    public void timeSelectionChanged()
    {
        // With no times there is nothing to index, so nothing changes.
        if (timesDisplayed.length == 0)
            return;

        timeView.setTextValue(timesDisplayed[timeSpinner.getValue()]);

        selectedTimeString = timesDisplayed[timeSpinner.getValue()];
        // The date text is cleared only when all of these hold: the combined date and time is null
        // or not strictly between minDate(selectedTime) and maxDate; the field is not in
        // GetTimeAfterDateSelection mode; the combined value is null or not after minDate(null);
        // and dateView exists. selectedTime still holds the previous pick here, since it is
        // updated below. Only the text is cleared, not the picker's selection.
        if ((getDateTimeFromFields() == null || !getDateTimeFromFields().getTime().after(calendarUtils.minDate(selectedTime)) || !getDateTimeFromFields().getTime().before(calendarUtils.maxDate()))
                && !field.params.contains("TDFieldOptionGetTimeAfterDateSelection")
                && (getDateTimeFromFields() == null || !getDateTimeFromFields().getTime().after(calendarUtils.minDate(null)))
                && dateView != null)
        {
            dateView.setTextValue("");
        }

        Date enteredDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        try
        {
            // The parsed value has no date, so "02:30 PM" becomes 14:30 on 1970-01-01 in the
            // device zone.
            enteredDate = sdf.parse(selectedTimeString);

            GregorianCalendar tempDate = new GregorianCalendar();
            tempDate.setTimeInMillis(enteredDate.getTime());
            tempDate.set(GregorianCalendar.SECOND, 0);
            selectedTime = tempDate;
        }
        catch(ParseException e)
        {
            Logger.TDLogE(this, "timeSelectionChanged exception: " + e.getMessage());
        }
    }

    public void dateSelectionChanged()
    {
        // Does nothing before any calendar dialog has been opened or after the picker has been
        // dropped.
        if (calendarPickerView == null)
            return;

        if(field.params.contains("TDFieldOptionGetTimeAfterDateSelection"))
            timeView.setTextValue("");

        GregorianCalendar tempDate = new GregorianCalendar();
        if (calendarPickerView.getSelectedDate() != null)
        {
            tempDate.setTimeInMillis(calendarPickerView.getSelectedDate().getTime());

            // Formats the picked day using tempDate's own calendar, then refreshes the time list
            // for that day.
            SimpleDateFormat sdf = new SimpleDateFormat("ccc MMM dd, yyyy");
            sdf.setCalendar(tempDate);
            String dateValue = sdf.format(tempDate.getTime());

            dateView.setTextValue(dateValue);
            if(useTime)
                updateTimeViewOptions();
        }
    }

    @Override
    public void conditionalFieldAction()
    {
        // Only acts in GetTimeAfterDateSelection mode. Re-running dateSelectionChanged sends a new
        // request that carries the controller's current field values.
        if (field.params.contains("TDFieldOptionGetTimeAfterDateSelection"))
        {
            if (field.params.contains("TDFieldOptionAdjustForTimezone"))
            {
                if (calendarPickerView != null && calendarPickerView.getSelectedDate() != null)
                {
                    // This check may drop the picker, in which case dateSelectionChanged returns
                    // at once.
                    checkAllowedMinDateForTimezone();
                }
            }
            dateSelectionChanged();
        }
    }

    private void checkAllowedMinDateForTimezone()
    {
        LocalDate allowedMinDate = (LocalDate) calendarUtils.getAllowedMinDateForTimezone().first;
        LocalDate selectedLocalDate = new LocalDate(calendarPickerView.getSelectedDate());

        Logger.TDLogI(this, "date range check, allowed: " + allowedMinDate + ", selected: " + selectedLocalDate);

        // The count is positive when the picked day falls before the allowed day. For example,
        // picking the 10th when the 12th is allowed gives 2 and clears the selection; picking the
        // same day gives 0 and keeps it.
        Days possibleDays = Days.daysBetween(selectedLocalDate, allowedMinDate);
        int possibleDaysInt = possibleDays.getDays();
        if (possibleDaysInt > 0)
        {
            //Outside allowed date range
            calendarPickerView = null;
            // With the picker reference gone, getFieldValue and getSelectedDate treat the date as
            // unpicked until the calendar is opened again.
            selectedDate = null;
            dateView.setTextValue("");
            timeView.setTextValue("");
        }
    }

    /**
     * Returns null unless a day, the spinner and the time text are all present. The time is taken
     * from the spinner's index into timesDisplayed, not from the text, and seconds are set to 0.
     */
    private GregorianCalendar getDateTimeFromFields()
    {
        GregorianCalendar returnCalendar = new GregorianCalendar();
        if (calendarPickerView == null || calendarPickerView.getSelectedDate() == null || timeSpinner == null || timeView.getFieldValue() == null || timeView.getFieldValue().isEmpty())
            return null;

        returnCalendar.setTimeInMillis(calendarPickerView.getSelectedDate().getTime());

        String formattedTime = timesDisplayed[timeSpinner.getValue()];

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
        Date timeDate = null;
        try
        {
            timeDate = sdf.parse(formattedTime);

            GregorianCalendar tempDate = new GregorianCalendar();
            tempDate.setTimeInMillis(timeDate.getTime());

            returnCalendar.set(GregorianCalendar.HOUR_OF_DAY, tempDate.get(GregorianCalendar.HOUR_OF_DAY));
            returnCalendar.set(GregorianCalendar.MINUTE, tempDate.get(GregorianCalendar.MINUTE));
            returnCalendar.set(GregorianCalendar.SECOND, 0);
            return returnCalendar;
        }
        catch(ParseException e)
        {
            return null;
        }
    }

    /**
     * Returns a new copy on each call, so callers may change it freely. Returns null when there is
     * no picker or no picked day.
     */
    private GregorianCalendar getSelectedDate()
    {
        GregorianCalendar returnCalendar = new GregorianCalendar();
        if (calendarPickerView == null || calendarPickerView.getSelectedDate() == null)
            return null;

        returnCalendar.setTimeInMillis(calendarPickerView.getSelectedDate().getTime());

        return returnCalendar;
    }

    /**
     * A subfield fails only when both its stored value and its edit text are empty. The final
     * check calls getFieldValue, which may set selectedTimeString to "00:00".
     */
    public boolean isValid()
    {
        if (useTime && timeView != null)
        {
            if ((timeView.getFieldValue() == null || timeView.getFieldValue().isEmpty()) && (timeView.editTextView.getText() == null || timeView.editTextView.getText().toString().isEmpty()))
                return false;
        }

        if (useDate && dateView != null)
        {
            if ((dateView.getFieldValue() == null || dateView.getFieldValue().isEmpty()) && (dateView.editTextView.getText() == null || dateView.editTextView.getText().toString().isEmpty()))
                return false;
        }

        if (getFieldValue() != null)
            return true;

        return false;
    }

    public void setErrorStatus()
    {
        // Each empty subfield is marked separately, so only the missing part shows an error.
        if(dateView != null && (dateView.getFieldValue() == null || dateView.getFieldValue().isEmpty()))
            dateView.setErrorStatus();
        if(timeView != null && (timeView.getFieldValue() == null || timeView.getFieldValue().isEmpty()))
            timeView.setErrorStatus();
    }

    @Override
    public void onConfigurationChanged()
    {
        if (dateView != null)
            dateView.onConfigurationChanged();
        if (timeView != null)
            timeView.onConfigurationChanged();
    }

    @Override
    public int getBottomMargin()
    {
        return 0;
    }

    /**
     * The first argument to execute is the request path. requestParams are sent with a POST.
     */
    public class GardafenAPIRequest extends AsyncTask<String, Void, JSONArray>
    {
        HashMap<String, Object> requestParams;

        GardafenAPIRequest(HashMap<String, Object> newParams)
        {
            requestParams = newParams;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread. The shared interaction flag and the time field's loading
            // state stay on until onPostExecute.
            ApiInstance.userInteractionEnabled = false;
            timeView.startLoading();
        }

        @Override
        protected JSONArray doInBackground(String... params)
        {
            String requestString = params[0];
            // Pair.first is read as the success flag and Pair.second as the payload. Any failure,
            // or a payload that is not a JSONArray, yields null.
            Pair success = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, requestString, requestParams, false);

            if ((Boolean) success.first)
            {
                if (success.second instanceof JSONArray)
                    return (JSONArray)success.second;
                else
                {
                    return null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONArray response)
        {
            super.onPostExecute(response);
            // Interaction is restored on every outcome. A null response leaves timesDisplayed as
            // it was and opens no picker.
            ApiInstance.userInteractionEnabled = true;

            timeView.stopLoading();

            if (response != null)
            {
                setTimeViewOptions(response);

                // A time already shown (one restored by setFieldValue) is kept without opening the
                // picker.
                if (timeView.getFieldValue() == null || timeView.getFieldValue().isEmpty())
                    showTimePicker();
            }
        }
    }
}
