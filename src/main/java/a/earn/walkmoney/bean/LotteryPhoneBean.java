/*
 * weight is text and must be parsed before weights are summed; lotteryImage has a setter, so the
 * board can attach its drawable id after parsing.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Remote config 785: one cell of the phone-lottery board. gift is the prize code ("1"/"2" one or
 * three Huawei shards, "3"/"4" one or three iPhone shards, ...), weight its chance. lotteryImage is
 * the drawable the board shows for the cell.
 */
@Getter
@Setter
public final class LotteryPhoneBean {
    private String gift;
    private String weight;
    private int lotteryImage;
}
