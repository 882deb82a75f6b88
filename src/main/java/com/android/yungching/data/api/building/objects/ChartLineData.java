/*
 * Turns lists of dated unit prices into an MPAndroidChart LineData with one colored series per
 * list, and remembers where each series ends so a caller can mark its last point. Each constructor
 * sorts its input lists by date, pairs them index by index into EntryData objects that ride along
 * as each Entry's data, and picks x positions either by month offset or by sequence. It then hands
 * each series to parseData, which appends data sets to the shared mLineData and returns a
 * LastEntry. Because mLineIndex is also shared across those calls, the order of the parseData
 * calls fixes each series' data-set index. getLineData, getXStart, getLast and isDraw only read
 * what the constructor built.
 */
package com.android.yungching.data.api.building.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.android.yungching.utils.YCStringUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ChartLineData {

    /**
     * Offset for the x-axis start, set by whichever constructor branch runs. It is the first
     * entry's 0-based calendar month in month mode, the first year minus one in year mode, or the
     * first item's parsed Month minus one in single-list branches. It stays 0 when no entries are
     * built.
     */
    private float mStart = 0f;
    /**
     * Index in mLineData of the next series' first data set. Each series with at least one
     * non-zero price adds two data sets, so this is raised by 2 after such a series is parsed.
     */
    private int mLineIndex = 0;

    private LineData mLineData;
    /**
     * One end marker per series: 1 is the yellow list1 series, 2 the blue list2 series and 3 the
     * deep-blue list3 series. A field stays null when its series is never parsed.
     */
    private LastEntry mLastEntry1;
    private LastEntry mLastEntry2;
    private LastEntry mLastEntry3;

    /**
     * Payload attached to every Entry at a given index, so a point on any series carries the
     * prices of all series at that date. An absent series is passed in as -1.
     */
    public class EntryData {

        private Date date;
        private String price1;
        private float price1F;
        private String price2;
        private float price2F;
        private String price3;
        private float price3F;

        private String twDate;

        private float x;

        /**
         * Keeps each price both as a float for plotting and as a formatted string. The date string
         * is read as four year digits followed by two month digits; for example, "202103" gives 1
         * March 2021 at the current time of day. Shorter strings leave date null, and non-digit
         * characters make Integer.parseInt throw NumberFormatException.
         */
        public EntryData(double value1, double value2, double value3, String date, String twDate) {
            this.price1 = YCStringUtils.getDealUnitPriceFormat(value1, true);
            this.price1F = (float) value1;
            this.price2 = YCStringUtils.getDealUnitPriceFormat(value2, true);
            this.price2F = (float) value2;
            this.price3 = YCStringUtils.getDealUnitPriceFormat(value3, true);
            this.price3F = (float) value3;
            this.twDate = twDate;

            if (date.length() >= 6) {
                String monthDate = date.substring(0, 4);
                String monthDateM = date.substring(4, 6);

                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, 1);
                // Calendar months are 0-based, hence the minus one.
                c.set(Calendar.MONTH, Integer.parseInt(monthDateM) - 1);
                c.set(Calendar.YEAR, Integer.parseInt(monthDate));
                this.date = c.getTime();
            }
        }

        /**
         * Two-series form, in which price3 stays null and price3F stays 0.
         */
        public EntryData(double value1, double value2, String date, String twDate) {
            this.price1 = YCStringUtils.getDealUnitPriceFormat(value1, true);
            this.price1F = (float) value1;
            this.price2 = YCStringUtils.getDealUnitPriceFormat(value2, true);
            this.price2F = (float) value2;
            this.twDate = twDate;

            if (date.length() >= 6) {
                String monthDate = date.substring(0, 4);
                String monthDateM = date.substring(4, 6);

                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.MONTH, Integer.parseInt(monthDateM) - 1);
                c.set(Calendar.YEAR, Integer.parseInt(monthDate));
                this.date = c.getTime();
            }
        }

        public Date getDate() {
            return date;
        }

        public String getPrice1() {
            return price1;
        }

        public float getPrice1F() {
            return price1F;
        }

        public String getPrice2() {
            return price2;
        }

        public float getPrice2F() {
            return price2F;
        }

        public String getPrice3() {
            return price3;
        }

        public float getPrice3F() {
            return price3F;
        }

        public String getTwDate() {
            return twDate;
        }

        public float getX() {
            return x;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setX(float x) {
            this.x = x;
        }
    }

    /**
     * Snapshot of a series' last plotted point. It holds the point's x and y, the index of the
     * series' first data set in mLineData, and its position in the series' entry list, where -1
     * means the series had no non-zero price.
     */
    public class LastEntry {
        private float x;
        private float y;
        private int lineIndex;
        private int realPosition;

        public LastEntry(Entry entry, int lineIndex, int realPosition) {
            this.x = entry.getX();
            this.y = entry.getY();
            this.lineIndex = lineIndex;
            this.realPosition = realPosition;
        }

        public int getLineIndex() {
            return lineIndex;
        }

        public int getRealPosition() {
            return realPosition;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Builds a yellow series from list1 and a blue one from list2 when both lists are given, or
     * only the blue series when list1 is null and list2 is non-empty. Any other combination leaves
     * mLineData empty and all LastEntry fields null. The lists are sorted in place, so callers see
     * their order change.
     */
    public ChartLineData(Context context, List<ChartData> list1, List<ChartData> list2, boolean isMonth) {
        int transparent = ContextCompat.getColor(context, android.R.color.transparent);
        int whiteish = ContextCompat.getColor(context, R.color.graph_line_color);
        int cyan700 = ContextCompat.getColor(context, R.color.graph_blue);
        int yellow = ContextCompat.getColor(context, R.color.graph_yellow);

        Drawable dot_blue = ContextCompat.getDrawable(context, R.drawable.graph_dot_blue);
        Drawable dot_yellow = ContextCompat.getDrawable(context, R.drawable.graph_dot_yellow);

        mLineData = new LineData();

        if (list1 != null && list2 != null) {
            List<EntryData> listDatas = new ArrayList<EntryData>();

            // Both sorts must happen before pairing, because items are matched by index and the
            // date and twDate come only from list1.
            Collections.sort(list1, new XComparator());
            Collections.sort(list2, new XComparator());

            List<Entry> entries1 = new ArrayList<Entry>(); // Yellow
            List<Entry> entries2 = new ArrayList<Entry>(); // Blue

            // When the lists are empty or differ in size, no entries are built, yet both series
            // are still parsed below and end with realPosition -1.
            if (isDataValidate(list1, list2)) {
                for (int i = 0; i < list1.size(); i++) {
                    listDatas.add(new EntryData(list1.get(i).getUnitPrice(), list2.get(i).getUnitPrice(), list1.get(i).getDate(), list1.get(i).getTwDate()));
                }

                int count = 0;
                // Month mode places each point by months elapsed since the first entry, so missing
                // months leave gaps on the x axis.
                if (isMonth) { //Month
                    Date date = listDatas.get(0).getDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mStart = calendar.get(Calendar.MONTH);

                    for (EntryData entryData : listDatas) {
                        entries1.add(new Entry(getXFromDate(entryData.getDate(), date), entryData.getPrice1F(), dot_yellow, entryData));
                        entries2.add(new Entry(getXFromDate(entryData.getDate(), date), entryData.getPrice2F(), dot_blue, entryData));
                    }
                } else { //Year
                    // Year mode spaces points one apart starting at x 1, and mStart + 1 equals the
                    // first item's year.
                    mStart = (float) Double.parseDouble(list1.get(0).getYear()) - 1;

                    for (EntryData entryData : listDatas) {
                        entries1.add(new Entry(count + 1, listDatas.get(count).getPrice1F(), dot_yellow, listDatas.get(count)));
                        entries2.add(new Entry(count + 1, listDatas.get(count).getPrice2F(), dot_blue, listDatas.get(count)));
                        count++;
                    }
                }
            }

            {
                // Blue is parsed first, so its data sets take indices 0 and 1. Yellow's LastEntry
                // then records index 2 if blue had data, and 0 otherwise.
                LastEntry entry = parseData(entries2, cyan700, whiteish, transparent);
                mLastEntry2 = entry;
                if (entry.getRealPosition() != -1) {
                    mLineIndex += 2;
                }
            }

            {
                LastEntry entry = parseData(entries1, yellow, whiteish, transparent);
                mLastEntry1 = entry;
            }
        } else if (list1 == null && list2 != null && list2.size() > 0) {
            // Only a blue series is built here: x is the position plus one, and the yellow price
            // in each EntryData is -1.
            Collections.sort(list2, new XComparator());

            List<Entry> entries2 = new ArrayList<Entry>(); // Blue

            for (int i = 0; i < list2.size(); i++) {
                EntryData entryData = new EntryData(-1, list2.get(i).getUnitPrice(), list2.get(i).getDate(), list2.get(i).getTwDate());
                entries2.add(new Entry(i + 1, (float) list2.get(i).getUnitPrice(), dot_blue, entryData));
            }

            // Month is parsed as a number here, so a non-numeric value throws
            // NumberFormatException.
            mStart = (float) (Double.parseDouble(list2.get(0).getMonth()) - 1);

            mLastEntry2 = parseData(entries2, cyan700, whiteish, transparent);
        }
    }

    /**
     * Follows the same scheme as the two-list constructor with a deep-blue list3 series added. The
     * branches cover all three lists, list2 with list3, list2 alone, or list3 alone. Other
     * combinations, such as an empty list where a null one is expected, build nothing.
     */
    public ChartLineData(Context context, List<ChartData> list1, List<ChartData> list2, List<ChartData> list3, boolean isMonth) {
        int transparent = ContextCompat.getColor(context, android.R.color.transparent);
        int whiteish = ContextCompat.getColor(context, R.color.graph_line_color);
        int cyan700 = ContextCompat.getColor(context, R.color.graph_blue);
        int yellow = ContextCompat.getColor(context, R.color.graph_yellow);
        int cyan900 = ContextCompat.getColor(context, R.color.graph_deep_blue);

        Drawable dot_blue = ContextCompat.getDrawable(context, R.drawable.graph_dot_blue);
        Drawable dot_yellow = ContextCompat.getDrawable(context, R.drawable.graph_dot_yellow);
        Drawable dot_deep_blue = ContextCompat.getDrawable(context, R.drawable.graph_dot_deep_blue);

        mLineData = new LineData();

        if (list1 != null && list2 != null && list3 != null) {
            List<EntryData> listDatas = new ArrayList<EntryData>();

            Collections.sort(list1, new XComparator());
            Collections.sort(list2, new XComparator());
            Collections.sort(list3, new XComparator());

            List<Entry> entries1 = new ArrayList<Entry>(); // Yellow
            List<Entry> entries2 = new ArrayList<Entry>(); // Blue
            List<Entry> entries3 = new ArrayList<Entry>(); // Deep Blue

            if (isDataValidate(list1, list2, list3)) {
                for (int i = 0; i < list1.size(); i++) {
                    listDatas.add(new EntryData(list1.get(i).getUnitPrice(), list2.get(i).getUnitPrice(), list3.get(i).getUnitPrice(), list1.get(i).getDate(), list1.get(i).getTwDate()));
                }

                int count = 0;
                if (isMonth) { //Month
                    Date date = listDatas.get(0).getDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mStart = calendar.get(Calendar.MONTH);

                    for (EntryData entryData : listDatas) {
                        entries1.add(new Entry(getXFromDate(entryData.getDate(), date), entryData.getPrice1F(), dot_yellow, entryData));
                        entries2.add(new Entry(getXFromDate(entryData.getDate(), date), entryData.getPrice2F(), dot_blue, entryData));
                        entries3.add(new Entry(getXFromDate(entryData.getDate(), date), entryData.getPrice3F(), dot_deep_blue, entryData));
                    }
                } else { //Year
                    mStart = (float) Double.parseDouble(list1.get(0).getYear()) - 1;

                    for (EntryData entryData : listDatas) {
                        entries1.add(new Entry(count + 1, listDatas.get(count).getPrice1F(), dot_yellow, listDatas.get(count)));
                        entries2.add(new Entry(count + 1, listDatas.get(count).getPrice2F(), dot_blue, listDatas.get(count)));
                        entries3.add(new Entry(count + 1, listDatas.get(count).getPrice3F(), dot_deep_blue, listDatas.get(count)));
                        count++;
                    }
                }
            }

            {
                // Parse order is deep blue, then blue, then yellow, and this sets the data-set
                // indices: each earlier series that has data shifts the later ones by 2. For
                // example, if deep blue and blue both have data, yellow's data sets start at index
                // 4.
                LastEntry entry = parseData(entries3, cyan900, whiteish, transparent);
                mLastEntry3 = entry;
                if (entry.getRealPosition() != -1) {
                    mLineIndex += 2;
                }
            }

            {
                LastEntry entry = parseData(entries2, cyan700, whiteish, transparent);
                mLastEntry2 = entry;
                if (entry.getRealPosition() != -1) {
                    mLineIndex += 2;
                }
            }

            {
                LastEntry entry = parseData(entries1, yellow, whiteish, transparent);
                mLastEntry1 = entry;
            }
        } else if (list1 == null && list2 != null && list2.size() > 0 && list3 != null && list3.size() > 0) {
            List<EntryData> listDatas = new ArrayList<EntryData>();

            Collections.sort(list2, new XComparator());
            Collections.sort(list3, new XComparator());

            List<Entry> entries2 = new ArrayList<Entry>(); // Blue
            List<Entry> entries3 = new ArrayList<Entry>(); // Deep Blue

            // This branch takes list2's date and twDate and passes -1 as the yellow price.
            if (isDataValidate(list2, list3)) {
                for (int i = 0; i < list2.size(); i++) {
                    listDatas.add(new EntryData(-1, list2.get(i).getUnitPrice(), list3.get(i).getUnitPrice(), list2.get(i).getDate(), list2.get(i).getTwDate()));
                }

                int count = 0;
                if (isMonth) { //Month
                    Date date = listDatas.get(0).getDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mStart = calendar.get(Calendar.MONTH);

                    for (EntryData entryData : listDatas) {
                        entries2.add(new Entry(getXFromDate(entryData.getDate(), date), entryData.getPrice2F(), dot_blue, entryData));
                        entries3.add(new Entry(getXFromDate(entryData.getDate(), date), entryData.getPrice3F(), dot_deep_blue, entryData));
                    }
                } else { //Year
                    mStart = (float) Double.parseDouble(list2.get(0).getYear()) - 1;

                    for (EntryData entryData : listDatas) {
                        entries2.add(new Entry(count + 1, listDatas.get(count).getPrice2F(), dot_blue, listDatas.get(count)));
                        entries3.add(new Entry(count + 1, listDatas.get(count).getPrice3F(), dot_deep_blue, listDatas.get(count)));
                        count++;
                    }
                }
            }

            {
                LastEntry entry = parseData(entries3, cyan900, whiteish, transparent);
                mLastEntry3 = entry;
                if (entry.getRealPosition() != -1) {
                    mLineIndex += 2;
                }
            }

            {
                LastEntry entry = parseData(entries2, cyan700, whiteish, transparent);
                mLastEntry2 = entry;
            }
        } else if (list1 == null && list2 != null && list2.size() > 0 && list3 == null) {
            Collections.sort(list2, new XComparator());

            List<Entry> entries2 = new ArrayList<Entry>(); // Blue

            for (int i = 0; i < list2.size(); i++) {
                // Absent yellow and deep-blue prices are passed as -1.
                EntryData entryData = new EntryData(-1, list2.get(i).getUnitPrice(), -1, list2.get(i).getDate(), list2.get(i).getTwDate());
                entries2.add(new Entry(i + 1, (float) list2.get(i).getUnitPrice(), dot_blue, entryData));
            }

            mStart = (float) (Double.parseDouble(list2.get(0).getMonth()) - 1);

            mLastEntry2 = parseData(entries2, cyan700, whiteish, transparent);
        } else if (list1 == null && list2 == null && list3 != null && list3.size() > 0) {
            Collections.sort(list3, new XComparator());

            List<Entry> entries3 = new ArrayList<Entry>(); // Deep Blue

            for (int i = 0; i < list3.size(); i++) {
                EntryData entryData = new EntryData(-1, -1, list3.get(i).getUnitPrice(), list3.get(i).getDate(), list3.get(i).getTwDate());
                entries3.add(new Entry(i + 1, (float) list3.get(i).getUnitPrice(), dot_deep_blue, entryData));
            }

            mStart = (float) (Double.parseDouble(list3.get(0).getMonth()) - 1);

            mLastEntry3 = parseData(entries3, cyan900, whiteish, transparent);
        }
    }

    /**
     * Returns the 1-based month offset of date from first by counting months as year * 12 + month.
     * For example, a first date in November 2020 (2020*12+10) and a date in February 2021
     * (2021*12+1) give 3 + 1 = 4, and the first date itself gives 1. Both dates need to be set, so
     * in month mode every source date needs at least six characters.
     */
    private float getXFromDate(Date date, Date first) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(first);
        int total1 = calendar1.get(Calendar.YEAR) * 12 + calendar1.get(Calendar.MONTH);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int total = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);

        return total - total1 + 1;
    }

    /**
     * Accepts only non-empty lists of equal size, since the constructors pair items by index.
     */
    private boolean isDataValidate(List list1, List list2) {
        if (list1 == null || list1.size() == 0) {
            return false;
        }

        if (list2 == null || list2.size() == 0) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        return true;
    }

    private boolean isDataValidate(List list1, List list2, List list3) {
        if (list1 == null || list1.size() == 0) {
            return false;
        }

        if (list2 == null || list2.size() == 0) {
            return false;
        }

        if (list3 == null || list3.size() == 0) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        if (list2.size() != list3.size()) {
            return false;
        }

        return true;
    }

    /**
     * Keeps only the points of a series whose y is non-zero, treating a zero price as missing. It
     * adds two data sets holding those points to mLineData: one whose circle colors mark points
     * that follow a zero, and a dashed one in color1. For y values 5, 0, 7, 8, the kept points are
     * 5, 7 and 8, circleColors becomes [circleHoleColor, color1], realPosition is 3 and the last
     * entry is 8. With no non-zero point, nothing is added and the result has realPosition -1 and
     * a blank Entry.
     */
    private LastEntry parseData(List<Entry> entries1, int color1, int highLightColor, int circleHoleColor) {
        List<Integer> circleColors = new ArrayList<Integer>();
        List<Entry> entriesOthers = new ArrayList<Entry>(entries1);
        List<Entry> entriesValid = new ArrayList<Entry>();

        Entry lastEntry = new Entry();
        boolean pre = true;
        boolean current = true;

        int realPosition = -1;
        int count = 0;

        for (Entry entry : entries1) {
            current = entry.getY() != 0;
            if (current) {
                entriesValid.add(entry);
                lastEntry = entry;
                realPosition = count;
            } else {
                entriesOthers.remove(entry);
            }

            // Only points after the first kept one get a color, so circleColors has one fewer item
            // than entriesValid.
            if (entriesValid.size() != 0 && entriesValid.size() != 1 && current) {
                circleColors.add(pre ? color1 : circleHoleColor);
            }

            pre = current;
            count++;
        }

        // Keeps the color list non-empty when at most one point was kept.
        if (circleColors.size() == 0) {
            circleColors.add(color1);
        }

        // entriesOthers is non-empty only when some point was kept. This matches realPosition !=
        // -1, which the constructors use to advance mLineIndex.
        if (entriesOthers.size() != 0) {
            LineDataSet dataSet1 = new LineDataSet(entriesValid, "");

            dataSet1.setCircleColors(circleColors);

            dataSet1.setLineWidth(1.6f);

            dataSet1.setDrawHorizontalHighlightIndicator(false);
            dataSet1.setHighLightColor(highLightColor);

            dataSet1.setCircleRadius(2);

            dataSet1.setDrawValues(false);

            mLineData.addDataSet(dataSet1);

            // Dashed line over the non-zero points
            LineDataSet dataOtherEmpty = new LineDataSet(entriesOthers, "");

            dataOtherEmpty.setColor(color1);

            dataOtherEmpty.setLineWidth(1.6f);

            dataOtherEmpty.setDrawHorizontalHighlightIndicator(false);
            dataOtherEmpty.setHighLightColor(highLightColor);

            dataOtherEmpty.setCircleRadius(2);

            dataOtherEmpty.enableDashedLine(5f, 5f, 0f);

            dataOtherEmpty.setDrawValues(false);

            mLineData.addDataSet(dataOtherEmpty);
        }

        // mLineIndex is read before the caller raises it, so lineIndex is this series' first
        // data-set index.
        return new LastEntry(lastEntry, mLineIndex, realPosition);
    }

    /**
     * Returns the LastEntry of whichever series ends furthest along its entry list. A tie between
     * yellow and blue goes to yellow, and deep blue wins only with a strictly greater position.
     * For example, positions 4, 6 and 6 for series 1, 2 and 3 give series 2. Returns null when no
     * series was parsed.
     */
    public LastEntry getLast() {
        LastEntry last;
        if (mLastEntry1 != null && mLastEntry2 != null) {
            last = mLastEntry1.getRealPosition() >= mLastEntry2.getRealPosition() ? mLastEntry1 : mLastEntry2;
        } else if (mLastEntry1 == null) {
            last = mLastEntry2;
        } else {
            last = mLastEntry1;
        }
        if (mLastEntry3 != null && (last == null || mLastEntry3.getRealPosition() > last.getRealPosition())) {
            return mLastEntry3;
        }
        return last;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public float getXStart() {
        return mStart;
    }

    /**
     * True when any parsed series has a non-zero point. When neither the yellow nor the blue
     * series was parsed, it returns true whatever the deep-blue one holds, including when nothing
     * was built at all.
     */
    public boolean isDraw() {
        if (mLastEntry3 != null && mLastEntry3.getRealPosition() != -1) {
            return true;
        }
        if (mLastEntry1 != null && mLastEntry2 != null) {
            boolean draw1 = mLastEntry1.getRealPosition() != -1;
            boolean draw2 = mLastEntry2.getRealPosition() != -1;
            return (draw1 || draw2);
        } else if (mLastEntry1 == null && mLastEntry2 != null) {
            return mLastEntry2.getRealPosition() != -1;
        } else if (mLastEntry1 != null) {
            return mLastEntry1.getRealPosition() != -1;
        } else {
            return true;
        }
    }

    /**
     * Orders ChartData by comparing date strings character by character. This is chronological for
     * fixed-width, year-first strings, such as "202012" sorting before "202101". A null date
     * throws NullPointerException.
     */
    public static class XComparator implements Comparator<ChartData> {

        @Override
        public int compare(ChartData chartData1, ChartData chartData2) {
            return chartData1.getDate().compareTo(chartData2.getDate());
        }
    }
}
