/*
 * Only getters are generated, so code can read but not change these values; being Serializable, a
 * whole period can be written out with its fields.
 */
package a.earn.walkmoney.bean;

import java.io.Serializable;

import lombok.Getter;

/**
 * One raffle period of the treasure server. period is its start and openTime its draw time, both
 * epoch milliseconds; gainedNum is how many tickets the user holds in it.
 */
@Getter
public final class ActItemBean implements Serializable {
    private int id;
    private String activityName;
    private long period;
    private long openTime;
    private int gainedNum;
}
