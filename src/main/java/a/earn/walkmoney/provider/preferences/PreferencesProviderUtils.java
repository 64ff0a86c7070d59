/*
 * Every call fetches the preference file anew with MODE_MULTI_PROCESS. No SharedPreferences
 * instance or editor is kept between calls, and only strings are handled.
 */
package a.earn.walkmoney.provider.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in a named preference file that every process of the app reads alike: the file
 * is read again on each access, so a value one process wrote is seen by the others.
 */
public class PreferencesProviderUtils {

    public static String getString(Context context, String name, String key, String defValue) {
        return preferences(context, name).getString(key, defValue);
    }

    public static void putString(Context context, String name, String key, String value) {
        // commit writes synchronously, so a later read in another process sees the value. Its
        // boolean result is ignored.
        preferences(context, name).edit().putString(key, value).commit();
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences preferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }
}
