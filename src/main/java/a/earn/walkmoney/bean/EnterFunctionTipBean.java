/*
 * @Data also generates equals, hashCode and toString over all three fields, so two tips with the
 * same texts are equal.
 */
package a.earn.walkmoney.bean;

import lombok.Data;

/**
 * Remote config 993: a tip shown on entering a page (enter) after interval minutes; guide is the
 * feature the tip leads to. Posted on EventBus to MainActivity.
 */
@Data
public final class EnterFunctionTipBean {
    private String enter;
    private String guide;
    private String interval;
}
