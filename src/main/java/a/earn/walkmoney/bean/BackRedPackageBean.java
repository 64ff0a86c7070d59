/*
 * The setters let the local counters be written onto the parsed config; quit and interval stay
 * text, so callers compare strings and parse the minutes themselves.
 */
package a.earn.walkmoney.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Remote config 740: the red packet offered when the user leaves a game or the app. quit is the
 * feature left ("0" lucky pan, "1" scratch card, "2" idiom, "-1" the app), interval the minutes
 * between two offers. todayTime and lastGetTime are filled in from local counters.
 */
@Getter
@Setter
public final class BackRedPackageBean {
    private String quit;
    private String interval;
    private long lastGetTime;
    private int todayTime;
}
