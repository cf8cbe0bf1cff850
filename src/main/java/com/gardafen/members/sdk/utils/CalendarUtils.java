package com.gardafen.members.sdk.utils;

import android.util.Pair;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * Derives the selectable date range and time slots for one calendar field from its action data and
 * the controller's time zone.
 */
public final class CalendarUtils {

    Field field;
    BaseViewController controller;

    public CalendarUtils(ActivityBase activity, BaseViewController controller, Field field) {
        this.field = field;
        this.controller = controller;
    }

    /**
     * Returns milliseconds. With no action data the result is 0. With data but no
     * "allow_schedule_delay", or a value that is neither string nor integer, it is 3 days. The
     * value is read as seconds, so it must stay at or below 2,147,483 for the product to fit in an
     * int.
     */
    private int allowedScheduleDelay() {

        if (field.action != null && field.action.data != null) {
            if (!field.action.data.has("allow_schedule_delay")) {
                // 3 days = 259,200,000 ms.
                final int DEFAULT_DELAY = 3 * 24 * 60 * 60 * 1000; // 3 days
                return DEFAULT_DELAY;
            }

            int allowedScheduleDelay = 0;
            Object allowedScheduleDelayVal = field.action.data.opt("allow_schedule_delay");

            if (allowedScheduleDelayVal instanceof String) {
                allowedScheduleDelay = Misc.parseInt((String) allowedScheduleDelayVal);
            } else if (allowedScheduleDelayVal instanceof Integer) {
                allowedScheduleDelay = (Integer) allowedScheduleDelayVal;
            } else {
                return 3 * 24 * 60 * 60 * 1000;  // if not parsable, do the vanilla 3 days.
            }

            // Seconds to milliseconds, e.g. "3600" gives 3,600,000.
            return allowedScheduleDelay * 1000;
        }

        return 0;
    }

    /**
     * Last bookable hour: 24 without action data, and 18 when the data lacks "max_hour". The value
     * must be a whole number, because "17.5" makes parseInt throw.
     */
    private int getMaxHour() {

        int maxHour = 24;

        if (field.action != null && field.action.data != null) {
            String hr_string = field.action.data.optString("max_hour", "18");
            maxHour = Integer.parseInt(hr_string);
        }

        return maxHour;
    }

    /**
     * Returns 30 when "min_hour" is written as a half hour, e.g. "9.5" or "9:30", otherwise 0.
     */
    private int getMinMinute() {

        int minMin = 0; // start on exact hour

        if (field != null && field.action != null && field.action.data != null) {
            if (field.action.data.optString("min_hour", "0").contains("30")) {
                minMin = 30;
            } else if (field.action.data.optString("min_hour", "0").contains(".5")) {
                minMin = 30;
            }
        }
        return minMin;
    }

    /**
     * Only the whole-hour part of "min_hour" is kept, e.g. "9.5" gives 9. The half hour comes from
     * getMinMinute.
     */
    public int getMinHour() {
        int minHour = 0;

        if (field != null && field.action != null && field.action.data != null) {
            String minHourData = field.action.data.optString("min_hour", "0");

            // split takes a regex, so the dot is escaped.
            if (minHourData.contains(".") || minHourData.contains(":")) {
                // this handles a case like 9.5 or 9:30 meaning 9:30am
                minHourData = minHourData.split("\\.|:")[0];
            }

            minHour = Integer.parseInt(minHourData);

        }

        // Zero is treated as unset and becomes 9, whether it was absent or given explicitly.
        // Midnight therefore cannot be the first hour.
        if (minHour == 0) {
            minHour = 9; // 9 AM
        }

        return minHour;
    }

    /**
     * Today in the selected zone. Joda's toDate turns that calendar day into its start in the
     * default zone, so the day, not the instant, carries the selected zone.
     */
    public Pair<LocalDate, Date> getAllowedMinDateForTimezone() {
        // The nowest now, the selected timezone now
        DateTimeZone timeZone = Misc.timeZone(this.getTimeZone());
        DateTime dtNow = new DateTime().withZone(timeZone);
        LocalDate calNow = dtNow.toLocalDate();
        java.util.Date dateNow = calNow.toDate();
        return new Pair<>(calNow, dateNow);

    }

    /**
     * if a calendar field is created with a time specified, pass it in as
     * myCal here - or for non-time fields, pass in null.
     */
    public Date minDate(java.util.GregorianCalendar myCal) {
        // If we are adjusting for timezone, simply return current date at beginning of day for the given timezone.
        if (field.params.contains("TDFieldOptionAdjustForTimezone")) {
            // This path ignores the schedule delay, the hour limits and myCal.
            return getAllowedMinDateForTimezone().second;
        }

        // The nowest now
        GregorianCalendar calNow = new GregorianCalendar();
        java.util.Date dateNow = calNow.getTime();

        // Bump up by the allowed schedule delay
        java.util.Date minDate = new Date(dateNow.getTime() + allowedScheduleDelay());

        GregorianCalendar cal1 = new GregorianCalendar();
        cal1.setTime(minDate);

        GregorianCalendar cal2 = new GregorianCalendar();
        cal2.setTime(minDate);

        boolean afterHour = cal1.compareTo(cal2) > 0;

        // keep tomorrow as the lowest available day if the min system-allowed
        // hour has passed, or if the system-allowed schedule delay makes today
        // not available.
        boolean bump = false;

        // Hour and minute come from the current clock, not from the delayed date. With max hour
        // 18, 18:00 keeps the day and 18:01 moves past it.
        int hour = calNow.get(Calendar.HOUR_OF_DAY);
        int maxHour = this.getMaxHour();
        int minute = calNow.get(Calendar.MINUTE);

        if (hour > maxHour) {
            bump = true;
        } else if (hour == maxHour && minute > 0) {
            bump = true;
        }

        // trying to select within the nowest day, but the minHour has passed
        // (need to bump up even if we're passed minMinute)
        // NOTE: cal - the list.selectedCalendarVal might be nil here if this is in a box, not a list
        if (myCal != null) {
            // Only myCal's time of day is used here, which is what getTimeFromString produces.
            if (hour > myCal.get(Calendar.HOUR_OF_DAY)) {
                bump = true;
            } else if (hour == myCal.get(Calendar.HOUR_OF_DAY) && minute > myCal.get(Calendar.MINUTE)) {
                bump = true;
            }
        }


        // bump it up
        if (afterHour || bump) {

            // The next day is counted from the delayed date, not from today. With a 3-day delay
            // and max hour 18, a call at 19:00 lands on the fourth day at the min hour.
            // Day-of-year past the year end rolls into January because GregorianCalendar is
            // lenient.
            cal2.set(Calendar.DAY_OF_YEAR, cal1.get(Calendar.DAY_OF_YEAR) + 1);
            cal2.set(Calendar.HOUR_OF_DAY, this.getMinHour());
            cal2.set(Calendar.MINUTE, this.getMinMinute());

        }

        // Without a bump the result is now plus the delay. Trimming seconds lets it compare at
        // minute precision with the times isValidDate trims the same way.
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        return cal2.getTime();
    }

    /**
     * Now plus 365 days with seconds trimmed. The bound is not moved to a day boundary.
     */
    public Date maxDate() {

        GregorianCalendar calNow = new GregorianCalendar(); // defaults to now

        long currentTimeStamp = calNow.getTimeInMillis();

        // The long literal keeps the product, 31,536,000,000, from overflowing int.
        long year = 365L * 24 * 60 * 60 * 1000; // 1 year

        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);

        currentTimeStamp = calNow.getTimeInMillis() + year;

        return new Date(currentTimeStamp);

    }

    /**
     * Runs through the min bound and max bound, incrementing by half-hours to
     * create a list of all possible times.
     */

    private static final float INCREMENTER = 0.5f;

    /**
     * Example: "min_hour" "9.5" and "max_hour" "18" give "9:30 AM" through "6:00 PM" in half-hour
     * steps, both ends included.
     */
    public String[] timesStringArray() {

        ArrayList<String> times = new ArrayList<>();

        float min = this.getMinHour();
        float max = this.getMaxHour();
        float incrementer = INCREMENTER;

        if (this.getMinMinute() != 0) {

            min += incrementer;
        }

        // Steps of 0.5 are exact in float, so the <= bound and the == 0.5 test below compare
        // exactly.
        for (float i = min; i <= max; i += incrementer) {

            String am_pm = (i >= 12 && i < 24) ? " PM" : " AM";

            // The cast happens before %, so 12.5 gives 0 and is shown as 12:30 PM.
            int decimal = (int) i % 12;
            if (decimal == 0) decimal = 12;

            String quarter = (i - (int) i == 0.5) ? "30" : "00";
            times.add(decimal + ":" + quarter + am_pm);

        }

        return times.toArray(new String[times.size()]);

    }

    /**
     * Both bounds are inclusive. cal is changed in place, so the caller's calendar loses its
     * seconds and milliseconds.
     */
    public boolean isValidDate(GregorianCalendar minCal, GregorianCalendar cal, boolean adjustTimeZone) {

        // strip away seconds and milliseconds from the selected date/time
        // (these will not
        // be selected by the user, but will be passed in to this call)
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // adjustTimeZone only decides whether minCal is passed. The zone branch inside minDate is
        // chosen by the field's params.
        if (adjustTimeZone) {
            if (cal.getTimeInMillis() >= this.minDate(null).getTime() && cal.getTimeInMillis() <= this.maxDate().getTime()) {
                return true;
            }
        } else {
            if (cal.getTimeInMillis() >= this.minDate(minCal).getTime() && cal.getTimeInMillis() <= this.maxDate().getTime()) {
                return true;
            }
        }


        return false;
    }

    public GregorianCalendar getTimeFromString(String time) {
        /**
         * this is called when an autocompletebox is submitting a time value
         * rather than a date value, hence the strange string-taking param
         * (instead of a calendar param).
         */

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");

        // The default pattern expects e.g. "09:30 AM" and the international one "21:30". AM/PM
        // text follows the default locale. Input that does not match yields null.
        if (field.params.contains("TDFieldOptionInternationalFormat")) {

            sdf = new SimpleDateFormat("HH:mm");
        }

        try {

            // Only time fields are parsed, so the date is 1 January 1970 in the default zone.
            // Callers should read only hour and minute.
            Date d = sdf.parse(time);
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(d.getTime());

            return cal;


        } catch (Exception ignored) {
        }

        return null;

    }


    /**
     * Zone ID from the controller, or the device default when that is null or empty.
     */
    public String getTimeZone() {
        String cs = this.controller.getTimeZone();

        if (cs != null && !cs.isEmpty() ) {
            return cs;
        }
        TimeZone tz = TimeZone.getDefault();
        return tz.getID();
    }

    public static TimeZone getTimeZone(BaseViewController controller) {
        String cs = controller.getTimeZone();

        if (cs != null && !cs.isEmpty() ) {
            // TimeZone.getTimeZone returns GMT for an unknown ID rather than failing.
            return TimeZone.getTimeZone(cs);
        }
        return TimeZone.getDefault();
    }

    /**
     * Due to inconsistent format of "+08:00" timezone format on different Android devices,
     * we remove semicolon that is the last one in string before timezone offset.
     *
     * @param tzString
     *          Date string in format "yyyy-MM-dd'T'HH:mm:ss+08:00"
     * @return
     *          Buggy devices return timezone format without semicolon that is last in string: +0800.
     *          Others devices return timezone format with semicolon + 08:00.
     *          So the last semicolon is removed.
     */
    public static String removeTimezoneSemicolon(String tzString) {

        String timeZoneFormat;
        // Only the last ':' is removed: "10:15:00+08:00" becomes "10:15:00+0800". Input must still
        // contain the offset colon, otherwise the seconds colon goes instead, e.g. "10:15:00+0800"
        // becomes "10:1500+0800".
        int semicolonPosition = tzString.lastIndexOf(":");
        if (semicolonPosition == -1) {
            return tzString;
        }
        timeZoneFormat = tzString.substring(0, semicolonPosition) + tzString.substring(semicolonPosition+1);

        return timeZoneFormat;
    }

    /**
     * Get the calendar representing the date and time 00:00:00.000 of the current date in the timezone given by parameter.
     */
    public static Calendar getCleanCalendar(TimeZone timeZone){
        Calendar currentCal = Calendar.getInstance(timeZone);
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 0);
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        return  currentCal;
    }
}
