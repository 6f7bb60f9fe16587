/*
 * Describes one day in a schedule view: display strings for the weekday and day of month, separate
 * ScheduleDetail lists for morning, afternoon and night, a current-day flag, and a min/max long
 * pair for each period. The class only stores what callers give it. It does not compute the bounds
 * from the lists or check that a minimum is below its maximum.
 */
package com.beldaren.app.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一天信息
 */
public class DayInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream version the same when members are edited. Changing
     * this value makes DayInfo objects serialised earlier fail to load.
     */
    private static final long serialVersionUID = -5728987291711730474L;
    private String weeksOfDay;
    private String dayOfMonth;
    private List<ScheduleDetail> scheduleAM;
    private List<ScheduleDetail> schedulePM;
    private List<ScheduleDetail> scheduleNIGHT;
    /**
     * Because the field is named isCurrentDay, the accessors are isCurrentDay() and
     * setCurrentDay(). The setter's parameter shadows the field, which is why it writes through
     * this.
     */
    private boolean isCurrentDay;
    private long amMinTimes;
    private long amMaxTimes;
    private long pmMinTimes;
    private long pmMaxTimes;
    private long nightMinTimes;
    private long nightMaxTimes;

    public String getWeeksOfDay() {
        return weeksOfDay;
    }

    public void setWeeksOfDay(String weeksOfDay) {
        this.weeksOfDay = weeksOfDay;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public List<ScheduleDetail> getScheduleAM() {
        return scheduleAM;
    }

    public void setScheduleAM(List<ScheduleDetail> scheduleAM) {
        this.scheduleAM = scheduleAM;
    }

    public List<ScheduleDetail> getSchedulePM() {
        return schedulePM;
    }

    public void setSchedulePM(List<ScheduleDetail> schedulePM) {
        this.schedulePM = schedulePM;
    }

    public List<ScheduleDetail> getScheduleNIGHT() {
        return scheduleNIGHT;
    }

    public void setScheduleNIGHT(List<ScheduleDetail> scheduleNIGHT) {
        this.scheduleNIGHT = scheduleNIGHT;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public void setCurrentDay(boolean isCurrentDay) {
        this.isCurrentDay = isCurrentDay;
    }

    public long getAmMinTimes() {
        return amMinTimes;
    }

    public void setAmMinTimes(long amMinTimes) {
        this.amMinTimes = amMinTimes;
    }

    public long getAmMaxTimes() {
        return amMaxTimes;
    }

    public void setAmMaxTimes(long amMaxTimes) {
        this.amMaxTimes = amMaxTimes;
    }

    public long getPmMinTimes() {
        return pmMinTimes;
    }

    public void setPmMinTimes(long pmMinTimes) {
        this.pmMinTimes = pmMinTimes;
    }

    public long getPmMaxTimes() {
        return pmMaxTimes;
    }

    public void setPmMaxTimes(long pmMaxTimes) {
        this.pmMaxTimes = pmMaxTimes;
    }

    public long getNightMinTimes() {
        return nightMinTimes;
    }

    public void setNightMinTimes(long nightMinTimes) {
        this.nightMinTimes = nightMinTimes;
    }

    public long getNightMaxTimes() {
        return nightMaxTimes;
    }

    public void setNightMaxTimes(long nightMaxTimes) {
        this.nightMaxTimes = nightMaxTimes;
    }

}
