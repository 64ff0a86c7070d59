package cn.core.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK core's component registry: keeps each component's class name under its
 * name.
 */
public class ComponentRegistry {
    private static final Map<String, String> COMPONENTS = new HashMap<>();

    public static synchronized void register(String name, String className) {
        COMPONENTS.put(name, className);
    }
}
