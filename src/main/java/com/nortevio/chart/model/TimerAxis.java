/*
 * Models a trading timeline as an open time, an end time and the rest breaks between them, and
 * maps chart times onto bars of a fixed number of trading minutes. buildFromBondCategory parses
 * second timestamps into sessions and turns the gaps between sessions into RestTime entries,
 * filling both the display rest list and the data rest list together with the data open and end
 * times. getStartTime and fixTime read only those data fields, so they depend on an axis built
 * that way. returnOrCreateAvg2d derives a two-day axis from the display fields and caches it.
 */
package com.nortevio.chart.model;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class TimerAxis {

    private static final String TAG = "TimerAxis";
    private static final int MINUTES_OF_ONE_DAY = 24 * 60;
    private static final String TIME_PATTERN = "HH:mm:ss";
    private static final String START_TIME_OF_DAY = "00:00:00";
    private final DateTime openTime;
    private final DateTime endTime;
    /**
     * Set only by buildFromBondCategory; getStartTime and fixTime count trading minutes from it.
     */
    private DateTime openTimeOfData;
    private DateTime endTimeOfData;
    private String timeType;
    /**
     * Display list, replaceable through setRestTimeList; the bar calculations use
     * restTimeListOfData instead, so replacing this list does not change them.
     */
    private List<RestTime> restTimeList;
    private List<RestTime> restTimeListOfData;
    /**
     * Two-day axis built on first request by returnOrCreateAvg2d and reused afterwards.
     */
    private TimerAxis avg2d;

    public TimerAxis(DateTime openTime, DateTime endTime, String timeType) {
        this.openTime = openTime;
        this.endTime = endTime;
        this.restTimeList = new ArrayList<>();
        this.timeType = timeType;
        this.restTimeListOfData = new ArrayList<>();
    }

    /**
     * Leaves restTimeListOfData and the data open and end times null; getStartTime and fixTime
     * read those fields.
     */
    public TimerAxis(DateTime openTime, DateTime endTime, List<RestTime> restTimeList, String timeType) {
        this.openTime = openTime;
        this.endTime = endTime;
        this.restTimeList = restTimeList;
        this.timeType = timeType;
    }

    public DateTime getOpenTime() {
        return openTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public DateTime getEndTimeOfData() {
        return endTimeOfData;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setRestTimeList(List<RestTime> restTimeList) {
        this.restTimeList = restTimeList;
    }

    public List<RestTime> getRestTimeList() {
        return restTimeList;
    }

    /**
     * 按如下格式构造
     * <p>
     * <p>1414040400 - 1414061160;1414061400 - 1414282800;1414285800 - 1414299300;1414299600 - 1414328400
     * <p>这些数字是以秒为单位的时间戳
     */
    public static TimerAxis buildFromBondCategory(String bondCategory) {
        Log.d(TAG, "===buildTimerAxis before, time:" + System.currentTimeMillis());
        TimerAxis newAxis = null;
        // Null or empty input returns null.
        if (!TextUtils.isEmpty(bondCategory)) {
            String[] timestamps = bondCategory.split(";");
            List<DateTime> allTimes = new ArrayList<>();
            for (int i = 0; i < timestamps.length; i++) {
                String timestamp = timestamps[i];
                // Each segment is "start - end" in epoch seconds, multiplied by 1000 for
                // milliseconds; a segment without a dash or with a non-numeric part throws.
                String[] split = timestamp.split("-");
                allTimes.add(new DateTime(Long.valueOf(split[0].trim()) * 1000));
                allTimes.add(new DateTime(Long.valueOf(split[1].trim()) * 1000));
            }
            // The first start and the last end bound the whole axis; the inner times, taken in
            // pairs, are the breaks between consecutive sessions.
            DateTime openTime = allTimes.get(0);
            DateTime endTime = allTimes.get(allTimes.size() - 1);
            newAxis = new TimerAxis(openTime, endTime, "100");
            newAxis.openTimeOfData = openTime;
            newAxis.endTimeOfData = endTime;
            List<DateTime> allReducedTimes = new ArrayList<>();
            // Walks only the inner times. When a time and the next are both exactly midnight in
            // the default time zone, one session ends and the next begins at that same midnight,
            // so the pair is dropped and no break is recorded. In the Javadoc sample the first two
            // inner times, 1414061160 and 1414061400, give a 240-second break.
            for (int i = 1; i < allTimes.size() - 1; i++) {
                if (isStartOfDay(allTimes.get(i)) && isStartOfDay(allTimes.get(i + 1))) {
                    i++;
                    continue;
                }
                allReducedTimes.add(allTimes.get(i));
            }
            // Pairs consecutive reduced times as break start and end; with an odd count the last
            // time becomes a zero-length break.
            for (int index = 0; index < allReducedTimes.size(); index += 2) {
                DateTime startTime = allReducedTimes.get(index);
                DateTime endTimeOfRest;
                if (index == allReducedTimes.size() - 1) {
                    endTimeOfRest = startTime;
                } else {
                    endTimeOfRest = allReducedTimes.get(index + 1);
                }
                newAxis.getRestTimeList().add(new RestTime(startTime, endTimeOfRest));
                // Separate RestTime objects go into the data list, so the two lists share no
                // entries.
                newAxis.restTimeListOfData.add(new RestTime(startTime, endTimeOfRest));
            }
            Log.d(TAG, "===buildTimerAxis  after, time:" + System.currentTimeMillis());
        }
        return newAxis;
    }

    public static DateTime minusOneDay(DateTime time) {
        return time.plusDays(-1);
    }

    /**
     * Compares the clock time in the DateTime's own time zone, so the same instant can give
     * different results in different zones.
     */
    private static boolean isStartOfDay(DateTime time) {
        return time.toString(TIME_PATTERN).equals(START_TIME_OF_DAY);
    }

    /**
     * Builds an axis spanning the previous day and this one: the open moves back a day, the end
     * stays, and the rest list holds yesterday's breaks, then the gap from yesterday's end to
     * today's open, then today's breaks. Once cached, later changes to this axis's rest list are
     * not reflected.
     */
    public TimerAxis returnOrCreateAvg2d() {
        if (null == avg2d) {
            TimerAxis timerAxisOfAvg2d = new TimerAxis(getOpenTime().plusDays(-1), getEndTime(), getTimeType());
            List<RestTime> restTimeInfoOfAvg2d = new ArrayList<>();
            for (RestTime restTime : getRestTimeList()) {
                restTimeInfoOfAvg2d.add(new RestTime(restTime.getStartTime().plusDays(-1), restTime.getEndTime().plusDays(-1)));
            }
            restTimeInfoOfAvg2d.add(new RestTime(getEndTime().plusDays(-1), getOpenTime()));
            for (RestTime restTime : getRestTimeList()) {
                restTimeInfoOfAvg2d.add(restTime);
            }
            timerAxisOfAvg2d.setRestTimeList(restTimeInfoOfAvg2d);
            avg2d = timerAxisOfAvg2d;
        }
        return avg2d;
    }

    /**
     * Span from startTime to endTime with no setters; its length in minutes is what the bar
     * calculations skip.
     */
    public static class RestTime {
        private DateTime startTime;
        private DateTime endTime;

        public RestTime(DateTime startTime, DateTime endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateTime getStartTime() {
            return startTime;
        }

        public DateTime getEndTime() {
            return endTime;
        }
    }

    /**
     * 计算给定时间所在周期的起始时间
     */
    public DateTime getStartTime(DateTime chartTime, Integer period) {
        DateTime queryTime = chartTime;
        DateTime openTimeOfToday = openTimeOfData;
        List<RestTime> listOfRestTime = restTimeListOfData;
        // Times before the data open belong to the previous day's session, so the open and the
        // breaks are shifted back one day.
        if (chartTime.isBefore(openTimeOfToday)) {
            openTimeOfToday = minusOneDay(openTimeOfToday);
            listOfRestTime = minusOneDay(listOfRestTime);
        }
        int indexOfRestTime = -1;
        for (int i = 0; i < listOfRestTime.size(); i++) {
            RestTime restTime = listOfRestTime.get(i);
            //去掉已经过去或正在进行中的休市时长
            if (!chartTime.isBefore(restTime.getEndTime())
                    || chartTime.isAfter(restTime.getStartTime()) && chartTime.isBefore(restTime.getEndTime())) {
                // The last matching break is remembered as the starting point of the walk back
                // below; after the loop queryTime is chartTime with all passed break minutes
                // removed, i.e. on a continuous trading clock.
                indexOfRestTime = i;
                queryTime = queryTime.plusMinutes(-Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());
            }
        }
        // Trading minutes since the open, modulo period, is how far chartTime lies into its bar.
        // With open 09:00, a break 11:30-13:00 and period 5, chartTime 13:07 becomes 11:37, which
        // is 157 minutes, remainder 2.
        int remainingMinutes = Minutes.minutesBetween(openTimeOfToday, queryTime).getMinutes() % period;
        // Steps back on the wall clock by the remainder after truncating to the minute, so 13:07
        // gives 13:05.
        DateTime startTime = chartTime.withSecondOfMinute(0).withMillisOfSecond(0).plusMinutes(-1 * remainingMinutes);
        // Walks back through passed breaks from the latest. A break ending after startTime means
        // the step back crossed into it, so its length is subtracted. A break ending before
        // startTime stops the walk and adds one minute when the remainder is nonzero: in the
        // example 13:00 is before 13:05, giving 13:06.
        for (int i = indexOfRestTime; i >= 0; --i) {
            RestTime restTime = listOfRestTime.get(i);
            if (restTime.getEndTime().isBefore(startTime)) {
                if (remainingMinutes != 0) {
                    startTime = startTime.plusMinutes(1);
                    break;
                }
                continue;
            }
            //restTime 结束
            if (restTime.getEndTime().isEqual(startTime)) {
                break;
            }
            startTime = startTime.plusMinutes(-Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());
        }
        // Gives bars in the first session the same one-minute shift, since they have no earlier
        // break to trigger it in the loop above.
        if (listOfRestTime.size() > 0) {
            if (startTime.isAfter(openTimeOfToday) && startTime.isBefore(listOfRestTime.get(0).getStartTime()) && remainingMinutes != 0) {
                startTime = startTime.plusMinutes(1);
            }
        }
        return startTime;
    }

    /**
     * Returns new RestTime objects one day earlier and leaves the input list unchanged.
     */
    private List<RestTime> minusOneDay(List<RestTime> listOfRestTime) {
        List<RestTime> ret = new ArrayList<>();
        for (RestTime restTime : listOfRestTime) {
            ret.add(new RestTime(minusOneDay(restTime.getStartTime()), minusOneDay(restTime.getEndTime())));
        }
        return ret;
    }

    /**
     * Returns the wall-clock end of the period-minute bar containing timeMills, with bar lengths
     * counted in trading minutes from the data open.
     */
    public DateTime fixTime(long timeMills, int period) {
        DateTime queryTime = new DateTime(timeMills).withSecondOfMinute(0).withMillisOfSecond(0);
        DateTime fixedQueryTime = queryTime;
        DateTime openTimeOfToday = openTimeOfData;
        List<RestTime> listOfRestTime = restTimeListOfData;
        if (fixedQueryTime.isBefore(openTimeOfToday)) {
            openTimeOfToday = minusOneDay(openTimeOfToday);
            listOfRestTime = minusOneDay(listOfRestTime);
        }
        // Same trading-clock conversion as getStartTime: breaks that have ended or are in progress
        // are subtracted.
        for (RestTime restTime : listOfRestTime) {
            if (!fixedQueryTime.isBefore(restTime.getEndTime())
                || fixedQueryTime.isAfter(restTime.getStartTime()) && fixedQueryTime.isBefore(restTime.getEndTime())) {
                fixedQueryTime = fixedQueryTime.plusMinutes(-Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());
            }
        }
        int remainingMinutes = Minutes.minutesBetween(openTimeOfToday, fixedQueryTime).getMinutes() % period;
        // Moves forward to the next bar boundary. With open 09:00, a break 11:30-13:00 and period
        // 60, 11:10 gives remainder 10 and therefore 12:00.
        DateTime fixedTime = queryTime.plusMinutes(-remainingMinutes + period);
        // A boundary inside a break or on its end is pushed past it by the break length, so 12:00
        // becomes 13:30. Breaks are checked in list order against the time already shifted.
        for (RestTime restTime : listOfRestTime) {
            if (restTime.getStartTime().isBefore(fixedTime) && !restTime.getEndTime().isBefore(fixedTime)) {
                fixedTime = fixedTime.plusMinutes(Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes());
            }
        }
        return fixedTime;
    }

}
