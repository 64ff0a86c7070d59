/*
 * Getters only; limit and cash are text, so the play count and prize must be parsed before use.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;

/**
 * Remote config 551: one scratch card. limit is the plays allowed (text), cash the top prize,
 * banner and the ic_ fields image URLs.
 */
@Getter
public final class ScratchCardBean {
    private String id;
    private String limit;
    private String banner;
    private String cash;
    private String ic_win;
    private String ic_miss1;
    private String ic_miss2;
    private String ic_miss3;
}
