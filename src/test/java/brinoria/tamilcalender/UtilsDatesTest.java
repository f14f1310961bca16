/*
 * Checks the date, name and time helpers of Utils against values worked out here with
 * java.util.Calendar, so the expected strings hold on whatever day the tests run. The tests call
 * static Utils members only and share no state.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class UtilsDatesTest {

    @Test
    public void curdayIsUnpaddedDayMonthYearAndCrossesMonthEnds() {
        Calendar cal = Calendar.getInstance();
        // Day and month carry no zero padding and the month is 1-based, so 5 March 2026 is
        // expected as 5/3/2026.
        assertEquals(cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR),
                Utils.get_curday(0));
        // Subtracting the day of month steps back to the last day of the previous month: from 16
        // March, 16 days back gives 29 February in a leap year, so a month rollover is exercised.
        cal.add(Calendar.DAY_OF_MONTH, -cal.get(Calendar.DAY_OF_MONTH));
        // A fresh Calendar is read because cal has already been moved; the test expects get_curday
        // to add its argument as days to today, so -back must land on cal's date.
        int back = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR),
                Utils.get_curday(-back));
    }

    @Test
    public void monthNamesAndNumbersMatch() {
        for (int m = Calendar.JANUARY; m <= Calendar.DECEMBER; m++) {
            // Round trip over all twelve Calendar months: get_month takes a 0-based month and
            // get_month_num gives back the 1-based number.
            assertEquals(m + 1, Utils.get_month_num(Utils.get_month(m)));
        }
        assertEquals("ஜனவரி", Utils.get_month(Calendar.JANUARY));
        assertEquals("டிசம்பர்", Utils.tam_months[11]);
        // get_month_num also accepts English names, and an unknown name gives 0 rather than an
        // exception.
        assertEquals(3, Utils.get_month_num("March"));
        assertEquals(0, Utils.get_month_num("no month"));
    }

    @Test
    public void weekdayGivesLeadingBlanksOfASundayFirstGrid() {
        // get_weekday gives the number of blank cells before day 1 in a grid that starts on
        // Sunday: 0 for Sunday, 6 for Saturday.
        assertEquals(0, Utils.get_weekday("ஞாயிறு"));
        assertEquals(6, Utils.get_weekday("சனி"));
        assertEquals(Calendar.THURSDAY - 1, Utils.get_weekday(Utils.tam_weeks[Calendar.THURSDAY - 1]));
        assertEquals(0, Utils.get_weekday("Sunday"));
        // Tuesday gives two leading nulls, and mergeArrays appends the day numbers after them, as
        // at the start of a month grid.
        String[] cells = Utils.mergeArrays(Utils.empty_array(Utils.get_weekday("செவ்வாய்")), new String[]{"1", "2"});
        assertArrayEquals(new String[]{null, null, "1", "2"}, cells);
        // The int variants pad with zeros, not nulls: one blank, then 7.
        assertArrayEquals(new int[]{0, 7}, Utils.mergeArrays1(Utils.empty_array1(1), new int[]{7}));
    }

    @Test
    public void padAndTwelveHourTime() {
        assertEquals("05", Utils.pad("5"));
        assertEquals("12", Utils.pad("12"));
        // Hour 0 prints as 12 AM and hour 12 as 12 PM; both parts are padded to two digits, so
        // 17:09 becomes 05:09 PM.
        assertEquals("12:05 AM", Utils.am_pm(0, 5));
        assertEquals("11:59 AM", Utils.am_pm(11, 59));
        assertEquals("12:00 PM", Utils.am_pm(12, 0));
        assertEquals("05:09 PM", Utils.am_pm(17, 9));
    }

    @Test
    public void rasiNamesMapToRasiTableColumns() {
        // rasii maps a Tamil sign name to its romanised key, and an empty name gives an empty key.
        assertEquals("mesam", Utils.rasii("மேஷம்"));
        assertEquals("meenam", Utils.rasii("மீனம்"));
        assertEquals("", Utils.rasii(""));
    }
}
