/*
 * Getters only; both values are text and need parsing before comparison.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;

/**
 * Remote config 1067: the idiom reward lottery id (aid) for users whose balance reaches balance.
 */
@Getter
public final class IdiomAidBean {
    private String balance;
    private String aid;
}
