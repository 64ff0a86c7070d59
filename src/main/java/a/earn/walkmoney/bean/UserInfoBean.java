/*
 * The all-args constructor takes country, cash, coin, point, currency and refreshData in that
 * order; cash is text, while coin and point are ints.
 */
package a.earn.walkmoney.bean;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * The user's balance (GET /api/v3/user, POST /api/v3/user/sync), also kept locally. refreshData
 * is true while a refresh from the server runs.
 */
@Getter
@Setter
@AllArgsConstructor
public final class UserInfoBean {
    private String country;
    private String cash;
    private int coin;
    private int point;
    private String currency;
    private boolean refreshData;
}
