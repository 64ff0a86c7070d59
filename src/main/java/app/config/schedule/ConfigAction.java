/*
 * Bundles the three inputs a ConfigFetchManager is built from: an action name, the module ids to
 * request, and the callback that receives fetch results. toString prints the name and the ids but
 * leaves out the callback.
 */
package app.config.schedule;

import java.util.Arrays;

public class ConfigAction {

    public String action;
    public int[] moduleIds;
    public FetchCallback callback;

    public ConfigAction(String action, int[] moduleIds, FetchCallback callback) {
        this.action = action;
        this.moduleIds = moduleIds;
        this.callback = callback;
    }

    public String getAction() {
        return action;
    }

    public int[] getModuleIds() {
        return moduleIds;
    }

    public FetchCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "ConfigAction{" +
                "action='" + action + '\'' +
                ", moduleIds=" + Arrays.toString(moduleIds) +
                '}';
    }
}
