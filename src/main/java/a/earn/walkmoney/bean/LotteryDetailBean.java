/*
 * A read-only mirror of the server's lottery; LotteryItem has the same fields with setters for the
 * local store.
 */
package a.earn.walkmoney.bean;

import java.util.List;

import lombok.Getter;

/**
 * One lottery as the server defines it (GET /api/v3/lottery). group ties it to a feature (see
 * ID.Lottery), sequence orders the lotteries of one group.
 */
@Getter
public final class LotteryDetailBean {
    private int id;
    private String name;
    private int group;
    private int sequence;
    private int max_lottery_count_per_day;
    private int max_lottery_count;
    private List<AwardsBean> awards;
}
