/*
 * Inflates the date picker layout into a bare activity, hands its binding to
 * LPICalendarListenerImpl, and feeds it a selection. The tests then check which views show and
 * what text and accessibility values the listener writes, once for a range and once for a single
 * day. The resource qualifier pins US English, so month and weekday names are predictable.
 */
package com.evdedex.lpdatepicker.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding;
import com.evdedex.lpdatepicker.model.DatePickerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "en-rUS")
public class LPICalendarListenerImplTest {

    /**
     * Setting the binding as content view attaches its views to a window, and each call gives a
     * fresh activity, so tests share no view state.
     */
    private FragmentDatePickerBinding render() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentDatePickerBinding binding = FragmentDatePickerBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        return binding;
    }

    @Test
    public void aPickedRangeShowsBothDates() {
        // Sets the JVM default Locale as well as the resource qualifier, so formatting that reads
        // the default locale also gives US names.
        Locale.setDefault(Locale.US);
        FragmentDatePickerBinding binding = render();
        // The bottom wrapper starts hidden, which shows that only the selection makes it visible.
        assertEquals(View.GONE, binding.bottomWrapper.getVisibility());
        new LPICalendarListenerImpl(binding, DatePickerParams.Type.RANGE)
                .onDateRangeSelected(new GregorianCalendar(2026, Calendar.MARCH, 2), new GregorianCalendar(2026, Calendar.MARCH, 5));
        assertEquals(View.VISIBLE, binding.bottomWrapper.getVisibility());
        assertEquals("Mar 2, 2026", binding.tvStartDate.getText().toString());
        assertEquals("Thursday", binding.tvEndDayOfWeek.getText().toString());
        // The content description is checked only by its prefix, so the part describing the end
        // date can change freely.
        assertTrue(binding.bottomWrapper.getContentDescription().toString().startsWith("From Mar 2, 2026, Monday"));
    }

    @Test
    public void aSingleDateHidesTheEndDate() {
        FragmentDatePickerBinding binding = render();
        Calendar day = new GregorianCalendar(2026, Calendar.APRIL, 1);
        // The same calendar is passed as both start and end, which is how a single pick reaches
        // the listener.
        new LPICalendarListenerImpl(binding, DatePickerParams.Type.SINGLE).onDateRangeSelected(day, day);
        assertEquals(View.GONE, binding.tvEndDate.getVisibility());
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, binding.startDateLayout.getImportantForAccessibility());
    }
}
