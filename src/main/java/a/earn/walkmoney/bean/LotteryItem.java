/*
 * Same field names and types as LotteryDetailBean, but setters are generated too, so each field
 * can be copied across one by one.
 */
package a.earn.walkmoney.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A lottery kept in the local store (DbController), copied from a LotteryDetailBean.
 */
@Getter
@Setter
public final class LotteryItem {
    private int id;
    private String name;
    private int group;
    private int sequence;
    private int max_lottery_count_per_day;
    private int max_lottery_count;
    private List<AwardsBean> awards;
}
