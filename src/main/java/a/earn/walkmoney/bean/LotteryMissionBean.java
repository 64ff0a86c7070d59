/*
 * Both counters have setters, so the mission state is updated in place.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * The daily video mission: how many videos were watched today and when the last one was.
 */
@Getter
@Setter
public final class LotteryMissionBean {
    private long lastVideoTimeMillis;
    private int todayTimes;
}
