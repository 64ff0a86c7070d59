/*
 * Lombok builds a constructor over the five fields in declared order; because equals uses id
 * alone, contains, indexOf and hash sets match a card whatever its counts.
 */
package a.earn.walkmoney.bean;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * A scratch card with the user's play count. Two items are the same card when their ids match,
 * so a refreshed config keeps the counts played.
 */
@Getter
@Setter
@AllArgsConstructor
@EqualsAndHashCode(of = "id")
public final class ScratchItemBean {
    private String id;
    private int playCount;
    private int maxPlayCount;
    private String type;
    private ScratchCardBean data;
}
