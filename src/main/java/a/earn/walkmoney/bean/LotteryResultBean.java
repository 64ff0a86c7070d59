/*
 * Getters only; an empty awards list has no first entry to read the coin amount from.
 */
package a.earn.walkmoney.bean;

import java.util.List;

import lombok.Getter;

/**
 * The result of a draw (POST /api/v3/lottery): the awards won, the first one's content being the
 * coin amount.
 */
@Getter
public final class LotteryResultBean {
    private List<Award> awards;

    @Getter
    public static final class Award {
        private String content;
    }
}
