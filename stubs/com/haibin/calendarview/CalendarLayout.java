// Stand-in for the CalendarView library (com.haibin.calendarview), in the shape the app imports it:
// CalendarLayout.Calendar (a date with a marker) and CalendarLayout.CalendarView, a small month view.
// In a layout: <view class="com.haibin.calendarview.CalendarLayout$CalendarView" .../>.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * In the library, CalendarLayout is itself a collapsible LinearLayout, and Calendar and
 * CalendarView are top-level classes. Here it is a holder that cannot be instantiated, and it only
 * nests the two classes, so only the month grid and its selection and scheme markers exist.
 */
public final class CalendarLayout {
    private CalendarLayout() {
    }

    /** A day; month is 1-12. A scheme (marker text) and its colour mark the day in the month view. */
    public static class Calendar {
        /**
         * Only a date and a marker are kept. The library's Calendar also carries data such as the
         * week, lunar text and whether the day is today.
         */
        private int year, month, day, schemeColor;
        private String scheme;

        public int getYear() { return year; }

        public void setYear(int year) { this.year = year; }

        public int getMonth() { return month; }

        public void setMonth(int month) { this.month = month; }

        public int getDay() { return day; }

        public void setDay(int day) { this.day = day; }

        public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

        public void setScheme(String scheme) { this.scheme = scheme; }

        /** No lunar calendar data here: always empty. */
        public String getLunar() { return ""; }

        /** yyyyMMdd, the key of setSchemeDate's map. */
        @Override
        public String toString() {
            return String.format(Locale.US, "%04d%02d%02d", year, month, day);
        }
    }

    /** A month grid (Sunday first). A tap on a day, or clickDate, selects it. */
    public static class CalendarView extends View {
        public interface OnDateSelectedListener { void onDateSelected(Calendar calendar, boolean isClick); }

        public interface OnMonthChangeListener { void onMonthChange(int year, int month); }

        public interface OnYearChangeListener { void onYearChange(int year); }

        public interface OnDateLongClickListener { void onDateLongClick(Calendar calendar); }

        public interface OnViewChangeListener { void onViewChange(boolean isMonthView); }

        private static final String WEEK = "日一二三四五六";
        private final int curYear, curMonth, curDay;
        private int minMonths = 1900 * 12, maxMonths = 2099 * 12 + 11;
        private int shownYear, shownMonth;
        private Calendar selected;
        private Map<String, Calendar> schemes = new HashMap<>();
        private OnDateSelectedListener dateSelectedListener;
        private OnMonthChangeListener monthChangeListener;
        private OnYearChangeListener yearChangeListener;
        private OnViewChangeListener viewChangeListener;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CalendarView(Context context) {
            this(context, null);
        }

        public CalendarView(Context context, AttributeSet attrs) {
            super(context, attrs);
            java.util.Calendar now = java.util.Calendar.getInstance();
            curYear = shownYear = now.get(java.util.Calendar.YEAR);
            curMonth = shownMonth = now.get(java.util.Calendar.MONTH) + 1;
            curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        public int getCurYear() { return curYear; }

        public int getCurMonth() { return curMonth; }

        public int getCurDay() { return curDay; }

        public void setOnDateSelectedListener(OnDateSelectedListener l) { dateSelectedListener = l; }

        public void setOnMonthChangeListener(OnMonthChangeListener l) { monthChangeListener = l; }

        public void setOnYearChangeListener(OnYearChangeListener l) { yearChangeListener = l; }

        /** Only the month view exists, so this listener is never called. */
        public void setOnViewChangeListener(OnViewChangeListener l) { viewChangeListener = l; }

        /** Months outside minYear/minMonth..maxYear/maxMonth can be neither shown nor selected. */
        public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
            minMonths = minYear * 12 + minMonth - 1;
            maxMonths = maxYear * 12 + maxMonth - 1;
            int shown = Math.max(minMonths, Math.min(maxMonths, shownYear * 12 + shownMonth - 1));
            showMonth(shown / 12, shown % 12 + 1);
        }

        public void setSchemeDate(Map<String, Calendar> schemeDate) {
            schemes = schemeDate == null ? new HashMap<String, Calendar>() : schemeDate;
            invalidate();
        }

        public void scrollToCalendar(int year, int month, int day) {
            select(year, month, day, false);
        }

        public void scrollToCurrent() {
            select(curYear, curMonth, curDay, false);
        }

        public void scrollToPre() {
            int m = shownYear * 12 + shownMonth - 2;
            if (m >= minMonths) showMonth(m / 12, m % 12 + 1);
        }

        public void scrollToNext() {
            int m = shownYear * 12 + shownMonth;
            if (m <= maxMonths) showMonth(m / 12, m % 12 + 1);
        }

        /** What a tap on a day does: selects it and reports it with isClick true. */
        public void clickDate(int year, int month, int day) {
            select(year, month, day, true);
        }

        private void select(int year, int month, int day, boolean isClick) {
            int m = year * 12 + month - 1;
            if (m < minMonths || m > maxMonths || day < 1 || day > daysIn(year, month)) return;
            showMonth(year, month);
            selected = new Calendar();
            selected.setYear(year);
            selected.setMonth(month);
            selected.setDay(day);
            invalidate();
            if (dateSelectedListener != null) dateSelectedListener.onDateSelected(selected, isClick);
        }

        private void showMonth(int year, int month) {
            if (year == shownYear && month == shownMonth) return;
            boolean yearChanged = year != shownYear;
            shownYear = year;
            shownMonth = month;
            invalidate();
            if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
            if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(year);
        }

        private static int daysIn(int year, int month) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        }

        /** Column (0 = Sunday) of the 1st of the shown month. */
        private int firstColumn() {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(shownYear, shownMonth - 1, 1);
            return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        }

        private float rowHeight() {
            return getHeight() / 7f;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = MeasureSpec.getSize(widthSpec);
            int row = Math.min(width / 7, (int) (48 * getResources().getDisplayMetrics().density));
            setMeasuredDimension(width, resolveSize(row * 7, heightSpec));
        }

        /**
         * Only a tap picks a day here, and there is no swiping between months as in the library's
         * paging view. Row 0 is the week header, so the row is one less. In a 700x700 view (rows
         * of 100 px), a tap at (450, 250) gives col 4 and row 1. If the 1st is in column 3, that
         * is day 1*7+4-3+1 = 9. A blank cell gives a day below 1 or past the month's end, which
         * select ignores.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
            if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
                int col = (int) (event.getX() * 7 / getWidth());
                int row = (int) (event.getY() / rowHeight()) - 1;
                int day = row * 7 + col - firstColumn() + 1;
                if (row >= 0 && col >= 0 && col < 7) clickDate(shownYear, shownMonth, day);
                return true;
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellW = getWidth() / 7f, cellH = rowHeight();
            float radius = Math.min(cellW, cellH) * 0.42f;
            paint.setTextSize(cellH * 0.38f);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setColor(Color.GRAY);
            for (int i = 0; i < 7; i++) {
                canvas.drawText(WEEK.substring(i, i + 1), cellW * (i + 0.5f), cellH * 0.62f, paint);
            }
            int first = firstColumn();
            int days = daysIn(shownYear, shownMonth);
            boolean inRange = shownYear * 12 + shownMonth - 1 >= minMonths && shownYear * 12 + shownMonth - 1 <= maxMonths;
            for (int d = 1; d <= days; d++) {
                int cell = first + d - 1;
                float cx = cellW * (cell % 7 + 0.5f), cy = cellH * (cell / 7 + 1.5f);
                // Only the scheme's colour is drawn, as a filled circle behind the day number. The
                // text given by setScheme is never drawn.
                Calendar scheme = schemes.get(String.format(Locale.US, "%04d%02d%02d", shownYear, shownMonth, d));
                int textColor = inRange ? 0xFF333333 : Color.LTGRAY;
                if (scheme != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(scheme.schemeColor);
                    canvas.drawCircle(cx, cy, radius, paint);
                    textColor = Color.WHITE;
                }
                if (selected != null && selected.year == shownYear && selected.month == shownMonth && selected.day == d) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(radius * 0.15f);
                    paint.setColor(0xFFFF8F00);
                    canvas.drawCircle(cx, cy, radius, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                boolean today = shownYear == curYear && shownMonth == curMonth && d == curDay;
                paint.setTypeface(today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                paint.setColor(today && scheme == null ? 0xFFE53935 : textColor);
                canvas.drawText(String.valueOf(d), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}
