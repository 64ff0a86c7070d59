package cn.core.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push SDK core's component registry: keeps the class name registered under each
 * component name.
 */
public class ComponentRegistry {

    private static final Map<String, String> components = new HashMap<>();

    public static synchronized void register(String name, String className) {
        components.put(name, className);
    }
}
