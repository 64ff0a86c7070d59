/*
 * Only getters exist; interval is text, so the minutes must be parsed before any time comparison.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;

/**
 * Remote config 726: which game to suggest (enter) when the user leaves a feature (quit), at most
 * once per interval minutes. Posted on EventBus to MainActivity.
 */
@Getter
public final class FunctionBackBean {
    private String quit;
    private String enter;
    private String interval;
}
