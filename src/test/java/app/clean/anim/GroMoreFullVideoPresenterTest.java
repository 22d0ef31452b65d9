/*
 * Checks that GroMoreFullVideoPresenter's toString turns a Calendar into a Chinese-calendar
 * month-and-day string. The three cases are a mid-month day, the first day of a leap month and the
 * last day of a 30-day final month.
 */
package app.clean.anim;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroMoreFullVideoPresenterTest {

    private static String lunar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        // clear() drops the current time's fields, noon keeps the moment clear of midnight, and
        // month - 1 is needed because Calendar months start at 0.
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        return new GroMoreFullVideoPresenter(calendar).toString();
    }

    @Test
    public void givesTheChineseCalendarDate() {
        assertEquals("八月十五", lunar(2025, 10, 6));
        assertEquals("闰二月初一", lunar(2023, 3, 22));
        assertEquals("腊月三十", lunar(2024, 2, 9));
    }
}
