/*
 * Holds a display string and six timestamps, a clock-in time and a show time for each of
 * breakfast, lunch and dinner. Setters change them in place, and six checks each pass one stored
 * field to TimeUtils.isToday, reading it at call time with nothing cached, so the next check after
 * a setter sees the new value.
 */
package a.earn.walkmoney.bean;

import com.techteam.common.util.TimeUtils;

/**
 * <pre>
 *     desc   : 配置打卡信息bean
 * </pre>
 */
public final class ClockInBean {

    private String show_time;
    private long breakfastTime;
    private long lunchTime;
    private long dinnerTime;
    private long breakfastShowTime;
    private long lunchShowTime;
    private long dinnerShowTime;


    /**
     * Argument order is show_time, the three clock-in times for breakfast, lunch and dinner, then
     * the three show times in the same meal order; since all six are long, swapped arguments
     * compile and are stored in the wrong fields.
     */
    public ClockInBean(String show_time, long breakfastTime, long lunchTime, long dinnerTime, long breakfastShowTime, long lunchShowTime, long dinnerShowTime) {
        this.show_time = show_time;
        this.breakfastTime = breakfastTime;
        this.lunchTime = lunchTime;
        this.dinnerTime = dinnerTime;
        this.breakfastShowTime = breakfastShowTime;
        this.lunchShowTime = lunchShowTime;
        this.dinnerShowTime = dinnerShowTime;
    }

    public final String getShow_time() {
        return show_time;
    }

    public final void setShow_time(String showTime) {
        this.show_time = showTime;
    }

    public final long getBreakfastTime() {
        return this.breakfastTime;
    }

    public final void setBreakfastTime(long breakfastTime) {
        this.breakfastTime = breakfastTime;
    }

    public final long getLunchTime() {
        return this.lunchTime;
    }

    public final void setLunchTime(long lunchTime) {
        this.lunchTime = lunchTime;
    }

    public final long getDinnerTime() {
        return this.dinnerTime;
    }

    public final void setDinnerTime(long dinnerTime) {
        this.dinnerTime = dinnerTime;
    }

    public final long getBreakfastShowTime() {
        return this.breakfastShowTime;
    }

    public final void setBreakfastShowTime(long breakfastShowTime) {
        this.breakfastShowTime = breakfastShowTime;
    }

    public final long getLunchShowTime() {
        return this.lunchShowTime;
    }

    public final void setLunchShowTime(long lunchShowTime) {
        this.lunchShowTime = lunchShowTime;
    }

    public final long getDinnerShowTime() {
        return this.dinnerShowTime;
    }

    public final void setDinnerShowTime(long dinnerShowTime) {
        this.dinnerShowTime = dinnerShowTime;
    }

    /**
     * The three show checks read only the *ShowTime fields.
     */
    public final boolean isShowBreakfastToday() {
        return TimeUtils.isToday(breakfastShowTime);
    }

    public final boolean isShowLunchToday() {
        return TimeUtils.isToday(lunchShowTime);
    }

    public final boolean isShowDinnerToday() {
        return TimeUtils.isToday(dinnerShowTime);
    }

    /**
     * The three clock-in checks read the *Time fields, not the show fields above.
     */
    public final boolean isClockInBreakfastTime(){
        return TimeUtils.isToday(breakfastTime);
    }

    public final boolean isClockInLunchTime(){
        return TimeUtils.isToday(lunchTime);
    }

    public final boolean isClockInDinnerTime(){
        return TimeUtils.isToday(dinnerTime);
    }

}
