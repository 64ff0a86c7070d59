package a.earn.walkmoney.utils.device;

import a.earn.walkmoney.utils.Matchine;

/**
 * Device brand checks, answered by Matchine.
 */
public class Machine {

    public static boolean isHuawei() {
        return Matchine.huawei();
    }

    public static boolean isHonor() {
        return Matchine.isHonor();
    }
}
