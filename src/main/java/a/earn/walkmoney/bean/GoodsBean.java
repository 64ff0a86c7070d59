/*
 * Lombok generates the getters and one constructor taking all eleven fields in declared order, id
 * first and enabled last; price stays text, while point_price is an int count of coins.
 */
package a.earn.walkmoney.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One withdraw item of GET /api/v3/goods: price is the money in yuan, point_price its cost in
 * coins. The grid shows group 0; other groups are offered elsewhere (the new-user item).
 */
@Getter
@AllArgsConstructor
public final class GoodsBean implements Serializable {
    private int id;
    private int stock;
    private String name;
    private String image;
    private String price;
    private int point_price;
    private String point_name;
    private int group;
    private int cost_type;
    private int limit_count;
    private boolean enabled;
}
