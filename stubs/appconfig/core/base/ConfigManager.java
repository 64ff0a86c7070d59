/*
 * Keeps config interfaces in SharedPreferences: provide() returns a proxy whose @PrefSave methods
 * write their first argument under the key in the @PrefFile's file, and whose @PrefGet methods
 * read that key by return type, an argument giving the default; loadConfig() wraps the file's
 * whole map.
 */
package appconfig.core.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Proxy;

import pref.binding.core.annotation.PrefFile;
import pref.binding.core.annotation.PrefGet;
import pref.binding.core.annotation.PrefSave;

/**
 * Stand-in for an unknown app-config library: provide() turns an interface annotated with
 * pref.binding's @PrefFile, @PrefGet and @PrefSave into an implementation that keeps its values in
 * that SharedPreferences file.
 */
public class ConfigManager {

    private final Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    private SharedPreferences prefsOf(Class<?> cls) {
        return context.getSharedPreferences(cls.getAnnotation(PrefFile.class).name(), Context.MODE_PRIVATE);
    }

    public <T> T provide(Class<T> cls) {
        final SharedPreferences prefs = prefsOf(cls);
        return cls.cast(Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            PrefSave save = method.getAnnotation(PrefSave.class);
            if (save != null) {
                Object value = args[0];
                SharedPreferences.Editor editor = prefs.edit();
                if (value instanceof Integer) editor.putInt(save.key(), (Integer) value);
                else if (value instanceof Long) editor.putLong(save.key(), (Long) value);
                else if (value instanceof Boolean) editor.putBoolean(save.key(), (Boolean) value);
                else editor.putString(save.key(), value == null ? null : value.toString());
                editor.apply();
                return null;
            }
            // A getter's argument, when it has one, is the default value.
            String key = method.getAnnotation(PrefGet.class).key();
            Object def = args == null ? null : args[0];
            Class<?> type = method.getReturnType();
            if (type == int.class) return prefs.getInt(key, def == null ? 0 : (Integer) def);
            if (type == long.class) return prefs.getLong(key, def == null ? 0L : (Long) def);
            if (type == boolean.class) return prefs.getBoolean(key, def != null && (Boolean) def);
            return prefs.getString(key, (String) def);
        }));
    }

    public LoadedConfig loadConfig(Class cls) {
        return new LoadedConfig(((PrefFile) cls.getAnnotation(PrefFile.class)).name(), prefsOf(cls).getAll());
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ConfigManager build() {
            return new ConfigManager(context.getApplicationContext());
        }
    }
}
