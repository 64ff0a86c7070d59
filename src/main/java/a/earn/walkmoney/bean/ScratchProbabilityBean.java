/*
 * Getters only; all six values are text, so the balance and each weight need parsing before they
 * are compared or summed.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;

/**
 * Remote config 568: scratch-card weights of one to five winning symbols for users whose balance
 * reaches balance.
 */
@Getter
public final class ScratchProbabilityBean {
    private String balance;
    private String weight_win1;
    private String weight_win2;
    private String weight_win3;
    private String weight_win4;
    private String weight_win5;
}
