package appconfig.core.base;

import java.util.Map;

/**
 * Stand-in for an unknown app-config library's snapshot of one preference file: its name and the
 * values stored in it.
 */
public class LoadedConfig {

    public final String name;
    public final Map<String, ?> values;

    public LoadedConfig(String name, Map<String, ?> values) {
        this.name = name;
        this.values = values;
    }
}
