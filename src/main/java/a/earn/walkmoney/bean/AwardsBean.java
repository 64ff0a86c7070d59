/*
 * Both getters and setters are generated; a caller must handle an empty content before parsing it
 * as a number.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One award of a lottery, as the server lists it in GET /api/v3/lottery. content is the coin
 * amount as text; it is empty when the server gives a range instead.
 */
@Getter
@Setter
public final class AwardsBean {
    private String name;
    private String content;
}
