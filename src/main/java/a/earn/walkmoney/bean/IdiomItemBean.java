/*
 * @Data adds setters, equals and hashCode over every field, todayPlay included, so marking a
 * question played changes its equality and hash.
 */
package a.earn.walkmoney.bean;

import lombok.Data;

/**
 * Remote config 657: one idiom question. answer is the missing character of idiom, ans_1 to ans_8
 * the candidates; todayPlay marks a question played today.
 */
@Data
public final class IdiomItemBean {
    private String idiom;
    private String answer;
    private String ans_1;
    private String ans_2;
    private String ans_3;
    private String ans_4;
    private String ans_5;
    private String ans_6;
    private String ans_7;
    private String ans_8;
    private boolean todayPlay;
}
