/*
 * Getters only; the marquee adapters print name and reward as given.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;

/**
 * Remote config 572 and 997: one "name won reward" line of a game's marquee.
 */
@Getter
public final class WinInfoBean {
    private String name;
    private String reward;
}
