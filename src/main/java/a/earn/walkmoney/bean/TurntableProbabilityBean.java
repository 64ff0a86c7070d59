/*
 * @ToString prints all ten fields; every value is text, so a range such as "10-50" is split at '-'
 * into min 10 and max 50, and each weight is parsed before use.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;
import lombok.ToString;

/**
 * Remote config 569: the lucky wheel's settings for users whose balance reaches balance: spins a
 * day (limit), coin ranges ("min-max") and the weights of the prizes.
 */
@Getter
@ToString
public final class TurntableProbabilityBean {
    private String balance;
    private String limit;
    private String coin_gain;
    private String coin_double;
    private String coin_ad;
    private String weight_gift;
    private String money_gift;
    private String weight_coin;
    private String weight_gift_ad;
    private String weight_gift_gain;
}
