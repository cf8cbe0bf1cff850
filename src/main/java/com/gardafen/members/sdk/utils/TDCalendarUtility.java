/*
 * Saves a scheduled visit as an event in the device's primary calendar and runs the consent and
 * permission steps that must come first. init must be called before the other instance methods,
 * because it sets the activity and time zone they use. It decides between an in-app consent
 * prompt, a system permission request and running the completion action at once.
 * createCalendarEventWithConsultation then checks for an existing copy of the event, inserts the
 * event and an optional reminder, and reports the outcome through success or failure alerts. The
 * alerts are skipped while a PIN screen is showing.
 */
package com.gardafen.members.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.controllers.shared.PinScreenViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.views.ClickActionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONObject;

public final class TDCalendarUtility {

    /**
     * Set only by init; every instance method that shows an alert or touches the calendar
     * dereferences it.
     */
    MainActivity mainAct = null;
    private String timezone;

    /**
     * Request code passed to requestPermissions; the result callback ignores any other code and
     * treats it as a failure.
     */
    private final int READ_CALENDAR_PERMISSION_ACCESS = 908123;
    /**
     * Column order matters: getDefaultCalendarID reads the id from index 0 and the primary flag
     * from index 4.
     */
    public final static String[] EVENT_PROJECTION_17 = new String[]{
            CalendarContract.Calendars._ID,                           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
            CalendarContract.Calendars.OWNER_ACCOUNT,                  // 3
            CalendarContract.Calendars.IS_PRIMARY,                  // 4
    };

    @SuppressLint("NewApi")
    public static boolean hasFullPermission(MainActivity activity) {
        // True only when no first-time consent prompt is pending and both calendar permissions are
        // granted.
        return !shouldDisplayCalendarFirstTimePrompt() && hasSDKWritePermission(activity);
    }

    private static boolean userAcceptedCalendarFirstTimePrompt() {
        // API 22 and below have no runtime permissions, so consent counts as given there;
        // otherwise it depends on the stored preference that calendarPromptAccepted sets.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || ApiInstance.getPref("pref_calendar_allowed", false);
    }

    private static boolean shouldDisplayCalendarFirstTimePrompt() {
        return !Misc.isSdk() && !userAcceptedCalendarFirstTimePrompt();
    }

    /**
     * Takes one of three paths: it shows the consent prompt, posts the completion action when
     * permission is already held, or requests permission. If permission is missing and
     * completionAction is null, nothing happens.
     */
    public void init(BaseViewController vc, Runnable completionAction) {
        timezone = vc.getTimeZone();
        mainAct = (MainActivity) vc.activity;
        if (shouldDisplayCalendarFirstTimePrompt()) {
            askForCalendarPermission(mainAct, completionAction);
        } else if (hasSDKWritePermission(mainAct)) {
            mainAct.getHandler().post(completionAction);
        } else if (completionAction != null) {
            showCalendarPermission(completionAction);
        }
    }

    @SuppressLint("NewApi")
    private static boolean hasSDKWritePermission(Context context) {
        // On API 22 and below this is always true; from API 23 both WRITE_CALENDAR and
        // READ_CALENDAR must be granted.
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED));
    }

    @SuppressLint("NewApi")
    private void showCalendarPermission(Runnable completionAction) {
        if (!hasSDKWritePermission(mainAct)) {
            // The callback is registered before the request so the activity can route the result
            // here; grantResults follows the request order, which is write then read.
            mainAct.setOnRequestPermissionResultCallback((requestCode, permissions, grantResults) -> {
                mainAct.doNotShowPinPrompt = false;
                // Exactly two results are expected, one per requested permission; an empty or
                // mismatched result is shown as the same failure alert as a denial.
                if (requestCode == READ_CALENDAR_PERMISSION_ACCESS && grantResults.length == 2) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (completionAction != null) {
                            mainAct.getHandler().post(completionAction);
                        }
                    } else {
                        presentFailureAlertWithTitle(permissionError());
                    }
                } else {
                    presentFailureAlertWithTitle(permissionError());
                }
            });
            // Raised for the length of the system dialog and lowered again at the start of the
            // callback.
            mainAct.doNotShowPinPrompt = true;
            mainAct.requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, READ_CALENDAR_PERMISSION_ACCESS);
        }
    }

    private String permissionError() {
        return ApiInstance.activityHelper.getLocalizedString("Visit could not be saved to your calendar. Please grant us permission to do so in settings.");
    }

    /**
     * Shows the in-app consent dialog. Only the Okay button continues, through
     * calendarPromptAccepted. The Not now dismiss handler is empty, so on that path
     * completionAction is not run.
     */
    public void askForCalendarPermission(final MainActivity activity, final Runnable completionAction) {
        activity.dismissAlertView(false);
        List<Field> buttons = new ArrayList<Field>();

        Field optionAllow = new Field();
        optionAllow.title = ApiInstance.activityHelper.getLocalizedString("Okay");
        optionAllow.color = "purple";
        optionAllow.image = "icn-ok";
        optionAllow.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                calendarPromptAccepted(completionAction);
            }
        };
        buttons.add(optionAllow);
        activity.showAlertView(ApiInstance.activityHelper.getLocalizedString("Put this on your calendar"), ApiInstance.activityHelper.getLocalizedString("Don't Forget"), ApiInstance.activityHelper.getLocalizedString("Enable calendar access to remind you of your visit"), ApiInstance.activityHelper.getLocalizedString("Not now"), buttons, false, new ActivityBase.AlertViewAction() {
            @Override
            public void onAlertViewDismissed() {

            }
        });
    }

    /**
     * Shows the failure alert only while consent has not been stored, so callers can invoke it
     * unconditionally.
     */
    public void calendarPromptRejected() {
        if (!ApiInstance.getPref("pref_calendar_allowed", false))
            presentFailureAlertWithTitle(ApiInstance.activityHelper.getLocalizedString("Visit could not be saved to your calendar. Please grant us permission to do so."));
    }

    private void calendarPromptAccepted(Runnable completionAction) {
        // The preference is stored before the system request, so a later system denial does not
        // bring the in-app prompt back.
        ApiInstance.setPref("pref_calendar_allowed", true);
        mainAct.dismissAlertView(true);
        if (!hasSDKWritePermission(mainAct)) {
            showCalendarPermission(completionAction);
        } else if (completionAction != null) {
            mainAct.getHandler().post(completionAction);
        }
    }

    private void presentSuccessAlertWithTitle(String title, String subtitle) {
        // Returns without showing anything while a PIN prompt is up or a PIN screen is the top
        // controller.
        if (mainAct.pinPromptShowing || (mainAct.navigationController.getTopController() instanceof PinScreenViewController))
            return;
        if (subtitle == null) {
            subtitle = "Success";
        }
        List<Field> buttons = new ArrayList<Field>();
        Field optionAllow = new Field();
        optionAllow.title = ApiInstance.activityHelper.getLocalizedString("Okay");
        optionAllow.color = "purple";
        optionAllow.image = "icn-ok";
        optionAllow.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                mainAct.dismissAlertView(true);
            }
        };
        buttons.add(optionAllow);
        mainAct.showAlertView(title, null, subtitle, null, buttons, false, null);
    }

    public void presentFailureAlertWithTitle(String title) {
        if (mainAct.pinPromptShowing || (mainAct.navigationController.getTopController() instanceof PinScreenViewController))
            return;
        List<Field> buttons = new ArrayList<Field>();
        Field optionAllow = new Field();
        optionAllow.title = ApiInstance.activityHelper.getLocalizedString("Okay");
        optionAllow.color = "gray";
        optionAllow.image = "icn-close-white";
        optionAllow.clickActionListener = new ClickActionListener() {
            @Override
            public void onFieldClicked(Field field) {
                mainAct.dismissAlertView(true);
            }
        };
        buttons.add(optionAllow);
        mainAct.showAlertView(title, ApiInstance.activityHelper.getLocalizedString("Failure"), null, null, buttons, false, null);
    }

    /**
     * Reads consult_id, consult_type, patient_name and scheduled_dt; optInt yields 0 for a missing
     * id, so the event id becomes "08362".
     */
    public void createCalendarEventWithConsultation(JSONObject consultation) {
        int consultID = Integer.parseInt(consultation.optInt("consult_id") + "");
        String consultType = consultation.optString("consult_type");
        String patientName = consultation.optString("patient_name");
        String eventName = ApiInstance.activityHelper.getDisplayBrand() + " " + consultType + " Visit";
        String eventDescription = ApiInstance.activityHelper.getDisplayBrand() + " Visit #" + consultID;
        String scheduledDt = consultation.optString("scheduled_dt");
        // If scheduled_dt cannot be parsed, the event is placed at the current time and no
        // reminder is added.
        DateTime startDt = Misc.dateFromPlusRawFormat(scheduledDt);
        boolean createReminder = true;
        if (startDt == null) {
            startDt = new DateTime(Calendar.getInstance().getTimeInMillis());
            createReminder = false;
        }
        Calendar startCal = convertUTCDateTimeToLocalDate(startDt);
        Calendar endCal = Calendar.getInstance();
        // The event always lasts 30 minutes: 30 × 60 × 1000 = 1,800,000 ms after the start.
        endCal.setTimeInMillis(startCal.getTimeInMillis() + (30 * 60 * 1000));
        StringBuilder calPopupMessage = new StringBuilder().append(consultType).append("\n").append("Visit #").append(consultID).append(" for ").append(patientName).append("\n").append(Misc.fullDateTimeFormatWithTimeZonePlus(timezone, scheduledDt));

        // The duplicate check uses the same string that is later written as the event _ID, so
        // consult 42 is looked up and stored as "428362".
        if (isEventInCal(mainAct, consultID + "8362")) {
            mainAct.dismissAlertView(true);
            presentFailureAlertWithTitle(ApiInstance.activityHelper.getLocalizedString("Visit already saved to calendar"));
        } else {
            // Checked after the duplicate test; a missing permission or no primary calendar (-1)
            // ends here with the rejection alert instead of an insert.
            if (!hasFullPermission(mainAct) || getDefaultCalendarID(mainAct) == -1) {
                calendarPromptRejected();
                return;
            }
            try {
                ContentResolver cr = mainAct.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startCal.getTimeInMillis());
                values.put(CalendarContract.Events.DTEND, endCal.getTimeInMillis());
                values.put(CalendarContract.Events.TITLE, eventName);
                values.put(CalendarContract.Events._ID, consultID + "8362");
                values.put(CalendarContract.Events.DESCRIPTION, eventDescription);
                values.put(CalendarContract.Events.CALENDAR_ID, getDefaultCalendarID(mainAct));
                // The event zone is the device's default zone, matching the local Calendar built
                // by convertUTCDateTimeToLocalDate.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());

                Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                // The provider returns a URI whose last path segment is the new row id; a null URI
                // or segment becomes -1 and leads to the failure alert.
                long eventID = uri != null && uri.getLastPathSegment() != null ? Long.parseLong(uri.getLastPathSegment()) : -1;

                if (eventID != -1) {
                    if (createReminder) {
                        ContentValues reminderValues = new ContentValues();
                        // The reminder fires as an alert 15 minutes before the start and is
                        // attached to the id the insert returned.
                        reminderValues.put(CalendarContract.Reminders.MINUTES, 15);
                        reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
                    }
                    presentSuccessAlertWithTitle(ApiInstance.activityHelper.getLocalizedString("Visit event was added"), calPopupMessage.toString());
                } else {
                    presentFailureAlertWithTitle(ApiInstance.activityHelper.getLocalizedString("Visit could not be saved to calendar"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                presentFailureAlertWithTitle(ApiInstance.activityHelper.getLocalizedString("Visit could not be saved to calendar"));
            }
        }
    }


    /**
     * Returns true only when a row with exactly this _ID exists; a query exception is reported as
     * not found rather than thrown.
     */
    public boolean isEventInCal(Context context, String eventID) {
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            String[] projection = new String[]{CalendarContract.Events._ID};
            Cursor cursor = (cr).query(uri, projection, CalendarContract.Events._ID + " = ? ", new String[]{eventID}, null);
            boolean found = cursor != null && cursor.getCount() > 0 && cursor.moveToFirst();
            if (cursor != null)
                cursor.close();
            return found;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Scans every calendar and keeps the id of the last one whose IS_PRIMARY column reads "1". It
     * returns -1 below API 17, when no calendar is primary, or when the query throws.
     */
    public static int getDefaultCalendarID(MainActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ContentResolver cr = activity.getContentResolver();
            Uri uri = CalendarContract.Calendars.CONTENT_URI;
            Cursor calendars;
            int ret = -1;
            try {
                calendars = cr.query(uri, EVENT_PROJECTION_17, null, null, null);
                while (calendars.moveToNext()) {
                    long calID = 0;

                    // The last primary calendar wins
                    calID = calendars.getLong(0);
                    boolean isPrimary = calendars.getString(4).equals("1");
                    if (isPrimary)
                        ret = (int) calID;
                }
                calendars.close();
            } catch (Exception e) {
            }
            return ret;
        }
        return -1;
    }

    /**
     * The wall-clock fields of date are copied into a device-zone Calendar, then shifted by the
     * zone's raw offset, plus DST savings when that time is in daylight time. For example, with a
     * raw offset of -5 h outside DST, 14:00 fields become 09:00. Seconds and milliseconds keep the
     * values from the moment getInstance ran.
     */
    private Calendar convertUTCDateTimeToLocalDate(DateTime date) {
        if (date == null)
            date = new DateTime(Calendar.getInstance().getTimeInMillis());
        Calendar calendar = Calendar.getInstance();
        // Joda months run 1 to 12 and Calendar months run 0 to 11, hence the minus one.
        calendar.set(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth(), date.getHourOfDay(), date.getMinuteOfHour());
        if (calendar.getTimeZone().inDaylightTime(calendar.getTime()))
            calendar.setTime(new Date(calendar.getTime().getTime() + calendar.getTimeZone().getRawOffset() + calendar.getTimeZone().getDSTSavings()));
        else
            calendar.setTime(new Date(calendar.getTime().getTime() + calendar.getTimeZone().getRawOffset()));
        return calendar;
    }
}
