/*
 * Static facade over one ConfigManager, built from the application instance when the class is
 * first loaded. provide and loadConfig forward the requested class to it.
 */
package a.earn.walkmoney.utils;

import appconfig.core.base.ConfigManager;
import appconfig.core.base.LoadedConfig;

import a.earn.walkmoney.WalkMoneyApplication;

public class ConfigService {

    private static ConfigManager mDefaultConfig;

    private ConfigService() {
    }

    static {
        // Runs once, on class initialization, so WalkMoneyApplication.getInstance() must already
        // return the application before any method here is first used.
        mDefaultConfig = new ConfigManager.Builder(WalkMoneyApplication.getInstance())
                .build();
    }

    public static <T> T provide(Class<T> cls) {
        return mDefaultConfig.provide(cls);
    }

    public static LoadedConfig loadConfig(Class cls) {
        return mDefaultConfig.loadConfig(cls);
    }
}
