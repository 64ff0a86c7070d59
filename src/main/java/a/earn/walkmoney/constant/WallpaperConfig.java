package a.earn.walkmoney.constant;

public final class WallpaperConfig {

    public static final String SWITCH = "switch";
    public static final boolean DEF_ACTIVE = false;

    /**
     * This is the shared instance; the private constructor allows no others outside this class.
     */
    public static final WallpaperConfig INSTANCE = new WallpaperConfig();

    private WallpaperConfig() {
        // Provide this to prevent someone from accidentally instantiating this class.
    }
}
