package pref.binding.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for a prefs-binding library's annotation: the SharedPreferences file of an interface
 * that appconfig.core.base.ConfigManager implements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PrefFile {
    String name();
}
