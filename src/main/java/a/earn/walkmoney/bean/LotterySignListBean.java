/*
 * Both fields have setters, so a new sign-in updates the time and the day in place.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * The sign-in streak: when the user last signed in and which day of the 7-day round that was.
 */
@Getter
@Setter
public final class LotterySignListBean {
    private long lastSignInTimeMillis;
    private int signInDayOfWeek;
}
