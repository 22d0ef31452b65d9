/*
 * Converts the instant of a java.util.Calendar to the Chinese lunar calendar through ICU's
 * ChineseCalendar. It keeps the month, day and leap flag as final fields, and toString formats
 * them with the three character tables.
 */
package app.clean.anim;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

// The Chinese (lunar) date of a calendar day; toString gives it as month and day, e.g. "冬月初六".
public class GroMoreFullVideoPresenter {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public final int lunarMonth;
    public final int lunarDay;
    public final boolean leapMonth;

    public GroMoreFullVideoPresenter(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar();
        // ICU has its own TimeZone type, so the zone is carried over by its id; without this, the
        // lunar day could come out for the wrong zone near midnight.
        chinese.setTimeZone(android.icu.util.TimeZone.getTimeZone(calendar.getTimeZone().getID()));
        chinese.setTimeInMillis(calendar.getTimeInMillis());
        // ICU months are 0-based, so a value from 1 to 12 is stored here, and toString subtracts 1
        // again to index MONTHS.
        lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    @Override
    public String toString() {
        String day;
        if (lunarDay == 10) {
            day = "初十";
        } else if (lunarDay == 20) {
            day = "二十";
        } else if (lunarDay == 30) {
            day = "三十";
        } else {
            // For example, day 6 gives TENS[0] + DIGITS[6], "初六", and day 25 gives "廿五"; days 10
            // and 20 are handled above, because this path would give "十十" and "廿十".
            day = TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
        }
        return (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月" + day;
    }
}
