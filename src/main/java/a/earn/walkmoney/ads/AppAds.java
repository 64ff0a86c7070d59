/*
 * Gives each ad placement a distinct int key, drawn from one shared counter and kept in a static
 * field. When the class initialises, the singleton is built first and the counter starts at zero.
 * Each key field then calls generateAdIndexId in the order it is written, so keys run 0 to 52 down
 * the file and the counter is left at 53. Getter and setter pairs on the singleton read and
 * overwrite these static fields, so every caller sees the change. Keys stay distinct only while no
 * setter gives one key the value of another or sets the counter back.
 */
package a.earn.walkmoney.ads;

/**
 * The private constructor limits the class to one instance. Every method reads or writes static
 * state, so the instance only serves as the receiver for accessor calls and as the lock that
 * generateAdIndexId holds.
 */
public final class AppAds {

    /**
     * Must stay the first static field. Static initialisers run top to bottom, and every key below
     * calls a method on INSTANCE. Declared any later, INSTANCE would still be null at those calls,
     * and class initialisation would fail with a NullPointerException.
     */
    public static final AppAds INSTANCE = new AppAds();

    /**
     * Declared before all key fields so that its explicit zero is assigned before they start
     * drawing from it. Placed after them, the keys would still get 0 to 52 from the default value,
     * but this assignment would then reset the counter to 0, and the next generated key would
     * repeat SPLAH_AD's 0.
     */
    private static int sAdIndex = 0;
    /**
     * Receives key 0, the first value drawn from the counter.
     */
    private static int SPLAH_AD = INSTANCE.generateAdIndexId();
    private static int ME_NAITVE_AD = INSTANCE.generateAdIndexId();

    private static int DIALOG_NAITVE_AD = INSTANCE.generateAdIndexId();
    /**
     * Key 3, because SPLAH_AD, ME_NAITVE_AD and DIALOG_NAITVE_AD took 0, 1 and 2 above it.
     */
    public static int MISSION_VIDEO_AD = INSTANCE.generateAdIndexId();

    private static int SCRATCH_CARD_AD = INSTANCE.generateAdIndexId();
    public static int SCRATCH_CARD_VIDEO_AD = INSTANCE.generateAdIndexId();
    /**
     * Key 6, the last of the three scratch card keys, which hold 4, 5 and 6.
     */
    private static int SCRATCH_CARD_VIDEO_TIME_LIMIT_AD = INSTANCE.generateAdIndexId();

    //金币夺宝抽奖
    public static int LUCK_PAN_COIN_5_DIALOG = INSTANCE.generateAdIndexId();
    /**
     * Key 8, after LUCK_PAN_COIN_5_DIALOG at 7. Neither dialog key has a getter or setter, so they
     * are read and written only as public static fields.
     */
    public static int LUCK_PAN_COIN_50_DIALOG = INSTANCE.generateAdIndexId();
    public static int LUCK_PAN_COIN_50_VIDEO = INSTANCE.generateAdIndexId();

    public static int LUCK_PAN_COIN_100_DIALOG = INSTANCE.generateAdIndexId();
    public static int LUCK_PAN_COIN_100_VIDEO = INSTANCE.generateAdIndexId();

    public static int AD_IDIOM_NAITVE = INSTANCE.generateAdIndexId();
    public static int LUCK_PAN_GIFT_A_VIDEO = INSTANCE.generateAdIndexId();
    /**
     * This banner key and LUCK_PAN_EXTRA_VIDEO take 14 and 15. Like the coin dialog keys, they
     * have no accessor methods.
     */
    public static int LUCK_PAN_GIFT_B_BANNER = INSTANCE.generateAdIndexId();

    public static int LUCK_PAN_EXTRA_VIDEO = INSTANCE.generateAdIndexId();


    /**
     * The three idiom game keys take 16, 17 and 18.
     */
    public static int IDIOM_GAME_RESULT_888_VIDEO = INSTANCE.generateAdIndexId();

    public static int IDIOM_GAME_FIVE_TIME_VIDEO = INSTANCE.generateAdIndexId();

    public static int IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO = INSTANCE.generateAdIndexId();


    private static int BACK_REWARD_VIDEO = INSTANCE.generateAdIndexId();

    private static int NEW_USER_REWARD_VIDEO = INSTANCE.generateAdIndexId();

    private static int NEW_USER_REWARD_DOUBLE_VIDEO = INSTANCE.generateAdIndexId();

    public static int ADD_PLAY_TIME_VIDEO = INSTANCE.generateAdIndexId();

    /**
     * Each shard block holds three keys in dialog, double, result order. The iPhone X1 block takes
     * 23 to 25 and the X3 block 26 to 28.
     */
    public static int DIALOG_NAITVE_IPHONE_SHARD_X1 = INSTANCE.generateAdIndexId();
    public static int VIDEO_IPHONE_SHARD_X1_DOUBLE = INSTANCE.generateAdIndexId();
    public static int DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT = INSTANCE.generateAdIndexId();

    public static int DIALOG_NAITVE_IPHONE_SHARD_X3 = INSTANCE.generateAdIndexId();
    public static int VIDEO_IPHONE_SHARD_X3_DOUBLE = INSTANCE.generateAdIndexId();
    public static int DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT = INSTANCE.generateAdIndexId();


    /**
     * The matching blocks here take 29 to 31 and 32 to 34. Inserting, removing or reordering any
     * field above renumbers every key that follows it.
     */
    public static int DIALOG_NAITVE_HUA_WEI_SHARD_X1 = INSTANCE.generateAdIndexId();
    public static int VIDEO_HUA_WEI_SHARD_X1_DOUBLE = INSTANCE.generateAdIndexId();
    public static int DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT = INSTANCE.generateAdIndexId();

    public static int DIALOG_NAITVE_HUA_WEI_SHARD_X3 = INSTANCE.generateAdIndexId();
    public static int VIDEO_HUA_WEI_SHARD_X3_DOUBLE = INSTANCE.generateAdIndexId();
    public static int DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT = INSTANCE.generateAdIndexId();

    public static int DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT = INSTANCE.generateAdIndexId();

    public static int LOTTERY_PHONE_888_VIDEO = INSTANCE.generateAdIndexId();

    private static int DIALOG_VIDEO_RESULT = INSTANCE.generateAdIndexId();


    /**
     * Key 38, the first of five full-screen video keys that run to 42 at
     * GET_TREASURE_LOTTERY_VIDEO.
     */
    private static int TAB_CHANGE_FULL_VIDEO = INSTANCE.generateAdIndexId();
    private static int EXIT_LOTTERY_PHONE_FULL_VIDEO = INSTANCE.generateAdIndexId();

    private static int CLICK_INDEX_ITEM_FULL_VIDEO = INSTANCE.generateAdIndexId();

    private static int EXIT_SETTING_FULL_VIDEO = INSTANCE.generateAdIndexId();

    private static int GET_TREASURE_LOTTERY_VIDEO = INSTANCE.generateAdIndexId();

    //获取运动抽奖
    public static int GET_SPORT_LOTTERY_VIDEO = INSTANCE.generateAdIndexId();

    //获取回流礼包
    public static int GET_RETURN_PACKAGE_VIDEO = INSTANCE.generateAdIndexId();

    //高级签到
    private static int GAO_JI_SIGN_IN_VIDEO = INSTANCE.generateAdIndexId();
    /**
     * Key 46, after the three commented keys above it took 43, 44 and 45.
     */
    private static int NEW_WITHDRAW_VIDEO = INSTANCE.generateAdIndexId();

    public static int LUCK_PAN_RED_PACKAGE_VIDEO = INSTANCE.generateAdIndexId();
    public static int STEP_REWARD_VIDEO_1 = INSTANCE.generateAdIndexId();
    public static int STEP_REWARD_VIDEO_2 = INSTANCE.generateAdIndexId();
    private static int RAIN_RED_PACKAGE_VIDEO = INSTANCE.generateAdIndexId();

    private static int NAITVE_CLOCK_IN = INSTANCE.generateAdIndexId();
    /**
     * Key 52, the last one drawn during initialisation. Afterwards sAdIndex holds 53, the value
     * the next generateAdIndexId call returns.
     */
    private static int VIDEO_CLOCK_IN = INSTANCE.generateAdIndexId();


    /**
     * Private so that INSTANCE stays the only object. Callers reach the accessors through it.
     */
    private AppAds() {
    }

    /**
     * Returns the next key the counter will hand out, not the last one given: 53 right after class
     * initialisation.
     */
    public final int getSAdIndex() {
        return sAdIndex;
    }

    /**
     * Writes the static counter through an instance reference. Setting it to any value from 0 to
     * 52 makes later generateAdIndexId calls return keys that already belong to fields above. For
     * example, after setSAdIndex(9), the next call returns LUCK_PAN_COIN_50_VIDEO's key.
     */
    public final void setSAdIndex(int sAdIndex) {
        this.sAdIndex = sAdIndex;
    }

    /**
     * Returns 0 unless a setter has replaced it.
     */
    public final int getSPLAH_AD() {
        return SPLAH_AD;
    }

    /**
     * Replaces the shared key without checking it against the other keys or the counter. For
     * example, setSPLAH_AD(7) makes it equal to LUCK_PAN_COIN_5_DIALOG.
     */
    public final void setSPLAH_AD(int SPLAH_AD) {
        this.SPLAH_AD = SPLAH_AD;
    }

    public final int getME_NAITVE_AD() {
        return ME_NAITVE_AD;
    }

    public final void setME_NAITVE_AD(int ME_NAITVE_AD) {
        this.ME_NAITVE_AD = ME_NAITVE_AD;
    }

    public final int getDIALOG_NAITVE_AD() {
        return DIALOG_NAITVE_AD;
    }

    public final void setDIALOG_NAITVE_AD(int DIALOG_NAITVE_AD) {
        this.DIALOG_NAITVE_AD = DIALOG_NAITVE_AD;
    }

    /**
     * Public keys such as this one can also be read as AppAds.MISSION_VIDEO_AD. The getter returns
     * that same static value.
     */
    public final int getMISSION_VIDEO_AD() {
        return MISSION_VIDEO_AD;
    }

    public final void setMISSION_VIDEO_AD(int MISSION_VIDEO_AD) {
        this.MISSION_VIDEO_AD = MISSION_VIDEO_AD;
    }

    /**
     * SCRATCH_CARD_AD is private, so from outside the class this getter and its setter are the
     * only way to reach it.
     */
    public final int getSCRATCH_CARD_AD() {
        return SCRATCH_CARD_AD;
    }

    public final void setSCRATCH_CARD_AD(int SCRATCH_CARD_AD) {
        this.SCRATCH_CARD_AD = SCRATCH_CARD_AD;
    }

    public final int getSCRATCH_CARD_VIDEO_AD() {
        return SCRATCH_CARD_VIDEO_AD;
    }

    public final void setSCRATCH_CARD_VIDEO_AD(int SCRATCH_CARD_VIDEO_AD) {
        this.SCRATCH_CARD_VIDEO_AD = SCRATCH_CARD_VIDEO_AD;
    }

    /**
     * Returns 6 unless it has been set, since this field was the seventh to draw from the counter.
     */
    public final int getSCRATCH_CARD_VIDEO_TIME_LIMIT_AD() {
        return SCRATCH_CARD_VIDEO_TIME_LIMIT_AD;
    }

    public final void setSCRATCH_CARD_VIDEO_TIME_LIMIT_AD(
            int SCRATCH_CARD_VIDEO_TIME_LIMIT_AD) {
        this.SCRATCH_CARD_VIDEO_TIME_LIMIT_AD = SCRATCH_CARD_VIDEO_TIME_LIMIT_AD;
    }


    public final int getLUCK_PAN_COIN_50_VIDEO() {
        return LUCK_PAN_COIN_50_VIDEO;
    }

    public final void setLUCK_PAN_COIN_50_VIDEO(int LUCK_PAN_COIN_50_VIDEO) {
        this.LUCK_PAN_COIN_50_VIDEO = LUCK_PAN_COIN_50_VIDEO;
    }

    public final int getLUCK_PAN_COIN_100_VIDEO() {
        return LUCK_PAN_COIN_100_VIDEO;
    }

    public final void setLUCK_PAN_COIN_100_VIDEO(int LUCK_PAN_COIN_100_VIDEO) {
        this.LUCK_PAN_COIN_100_VIDEO = LUCK_PAN_COIN_100_VIDEO;
    }

    public final int getAD_IDIOM_NAITVE() {
        return AD_IDIOM_NAITVE;
    }

    public final void setAD_IDIOM_NAITVE(int AD_IDIOM_NAITVE) {
        this.AD_IDIOM_NAITVE = AD_IDIOM_NAITVE;
    }

    public final int getLUCK_PAN_GIFT_A_VIDEO() {
        return LUCK_PAN_GIFT_A_VIDEO;
    }

    /**
     * Assigns through the class name rather than this. Both forms write the same static field, so
     * the effect matches the other setters.
     */
    public final void setLUCK_PAN_GIFT_A_VIDEO(int lUCK_PAN_GIFT_A_VIDEO) {
        AppAds.LUCK_PAN_GIFT_A_VIDEO = lUCK_PAN_GIFT_A_VIDEO;
    }

    public final int getIDIOM_GAME_RESULT_888_VIDEO() {
        return IDIOM_GAME_RESULT_888_VIDEO;
    }

    public final void setIDIOM_GAME_RESULT_888_VIDEO(int IDIOM_GAME_RESULT_888_VIDEO) {
        this.IDIOM_GAME_RESULT_888_VIDEO = IDIOM_GAME_RESULT_888_VIDEO;
    }

    public final int getIDIOM_GAME_FIVE_TIME_VIDEO() {
        return IDIOM_GAME_FIVE_TIME_VIDEO;
    }

    public final void setIDIOM_GAME_FIVE_TIME_VIDEO(int IDIOM_GAME_FIVE_TIME_VIDEO) {
        this.IDIOM_GAME_FIVE_TIME_VIDEO = IDIOM_GAME_FIVE_TIME_VIDEO;
    }

    public final int getIDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO() {
        return IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO;
    }

    public final void setIDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO(int IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO) {
        this.IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO = IDIOM_GAME_OTHER_REWARD_DOUBLE_VIDEO;
    }

    /**
     * BACK_REWARD_VIDEO is private, so callers outside the class read its key, 19, only through
     * this getter.
     */
    public final int getBACK_REWARD_VIDEO() {
        return BACK_REWARD_VIDEO;
    }

    public final void setBACK_REWARD_VIDEO(int BACK_REWARD_VIDEO) {
        this.BACK_REWARD_VIDEO = BACK_REWARD_VIDEO;
    }

    public final int getNEW_USER_REWARD_VIDEO() {
        return NEW_USER_REWARD_VIDEO;
    }

    public final void setNEW_USER_REWARD_VIDEO(int NEW_USER_REWARD_VIDEO) {
        this.NEW_USER_REWARD_VIDEO = NEW_USER_REWARD_VIDEO;
    }

    public final int getNEW_USER_REWARD_DOUBLE_VIDEO() {
        return NEW_USER_REWARD_DOUBLE_VIDEO;
    }

    public final void setNEW_USER_REWARD_DOUBLE_VIDEO(int NEW_USER_REWARD_DOUBLE_VIDEO) {
        this.NEW_USER_REWARD_DOUBLE_VIDEO = NEW_USER_REWARD_DOUBLE_VIDEO;
    }

    /**
     * Returns 22, or the last value given to the setter below or written straight to the public
     * field.
     */
    public final int getADD_PLAY_TIME_VIDEO() {
        return ADD_PLAY_TIME_VIDEO;
    }

    public final void setADD_PLAY_TIME_VIDEO(int ADD_PLAY_TIME_VIDEO) {
        this.ADD_PLAY_TIME_VIDEO = ADD_PLAY_TIME_VIDEO;
    }

    public final int getDIALOG_NAITVE_IPHONE_SHARD_X1() {
        return DIALOG_NAITVE_IPHONE_SHARD_X1;
    }

    /**
     * The new value takes effect for every later reader at once, because the field is static and
     * shared.
     */
    public final void setDIALOG_NAITVE_IPHONE_SHARD_X1(int DIALOG_NAITVE_IPHONE_SHARD_X1) {
        this.DIALOG_NAITVE_IPHONE_SHARD_X1 = DIALOG_NAITVE_IPHONE_SHARD_X1;
    }

    public final int getVIDEO_IPHONE_SHARD_X1_DOUBLE() {
        return VIDEO_IPHONE_SHARD_X1_DOUBLE;
    }

    public final void setVIDEO_IPHONE_SHARD_X1_DOUBLE(int VIDEO_IPHONE_SHARD_X1_DOUBLE) {
        this.VIDEO_IPHONE_SHARD_X1_DOUBLE = VIDEO_IPHONE_SHARD_X1_DOUBLE;
    }

    public final int getDIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT() {
        return DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT;
    }

    public final void setDIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT(int DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT) {
        this.DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT = DIALOG_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT;
    }

    public final int getDIALOG_NAITVE_IPHONE_SHARD_X3() {
        return DIALOG_NAITVE_IPHONE_SHARD_X3;
    }

    public final void setDIALOG_NAITVE_IPHONE_SHARD_X3(int DIALOG_NAITVE_IPHONE_SHARD_X3) {
        this.DIALOG_NAITVE_IPHONE_SHARD_X3 = DIALOG_NAITVE_IPHONE_SHARD_X3;
    }

    public final int getVIDEO_IPHONE_SHARD_X3_DOUBLE() {
        return VIDEO_IPHONE_SHARD_X3_DOUBLE;
    }

    public final void setVIDEO_IPHONE_SHARD_X3_DOUBLE(int VIDEO_IPHONE_SHARD_X3_DOUBLE) {
        this.VIDEO_IPHONE_SHARD_X3_DOUBLE = VIDEO_IPHONE_SHARD_X3_DOUBLE;
    }

    public final int getDIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT() {
        return DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT;
    }

    public final void setDIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT(int DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT) {
        this.DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT = DIALOG_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT;
    }

    public final int getDIALOG_NAITVE_HUA_WEI_SHARD_X1() {
        return DIALOG_NAITVE_HUA_WEI_SHARD_X1;
    }

    public final void setDIALOG_NAITVE_HUA_WEI_SHARD_X1(int DIALOG_NAITVE_HUA_WEI_SHARD_X1) {
        this.DIALOG_NAITVE_HUA_WEI_SHARD_X1 = DIALOG_NAITVE_HUA_WEI_SHARD_X1;
    }

    public final int getVIDEO_HUA_WEI_SHARD_X1_DOUBLE() {
        return VIDEO_HUA_WEI_SHARD_X1_DOUBLE;
    }

    public final void setVIDEO_HUA_WEI_SHARD_X1_DOUBLE(int VIDEO_HUA_WEI_SHARD_X1_DOUBLE) {
        this.VIDEO_HUA_WEI_SHARD_X1_DOUBLE = VIDEO_HUA_WEI_SHARD_X1_DOUBLE;
    }

    public final int getDIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT() {
        return DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT;
    }

    public final void setDIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT(int DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT) {
        this.DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT = DIALOG_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT;
    }

    public final int getDIALOG_NAITVE_HUA_WEI_SHARD_X3() {
        return DIALOG_NAITVE_HUA_WEI_SHARD_X3;
    }

    public final void setDIALOG_NAITVE_HUA_WEI_SHARD_X3(int DIALOG_NAITVE_HUA_WEI_SHARD_X3) {
        this.DIALOG_NAITVE_HUA_WEI_SHARD_X3 = DIALOG_NAITVE_HUA_WEI_SHARD_X3;
    }

    public final int getVIDEO_HUA_WEI_SHARD_X3_DOUBLE() {
        return VIDEO_HUA_WEI_SHARD_X3_DOUBLE;
    }

    public final void setVIDEO_HUA_WEI_SHARD_X3_DOUBLE(int VIDEO_HUA_WEI_SHARD_X3_DOUBLE) {
        this.VIDEO_HUA_WEI_SHARD_X3_DOUBLE = VIDEO_HUA_WEI_SHARD_X3_DOUBLE;
    }

    public final int getDIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT() {
        return DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT;
    }

    public final void setDIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT(int DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT) {
        this.DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT = DIALOG_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT;
    }

    /**
     * Returns 35, the single lottery phone coin result key that lies between the Huawei blocks and
     * LOTTERY_PHONE_888_VIDEO.
     */
    public final int getDIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT() {
        return DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT;
    }

    public final void setDIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT(int DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT) {
        this.DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT = DIALOG_NAITVE_LOTTERY_PHONE_COIN_RESULT;
    }

    public final int getLOTTERY_PHONE_888_VIDEO() {
        return LOTTERY_PHONE_888_VIDEO;
    }

    public final void setLOTTERY_PHONE_888_VIDEO(int LOTTERY_PHONE_888_VIDEO) {
        this.LOTTERY_PHONE_888_VIDEO = LOTTERY_PHONE_888_VIDEO;
    }

    public final int getDIALOG_VIDEO_RESULT() {
        return DIALOG_VIDEO_RESULT;
    }

    public final void setDIALOG_VIDEO_RESULT(int DIALOG_VIDEO_RESULT) {
        this.DIALOG_VIDEO_RESULT = DIALOG_VIDEO_RESULT;
    }

    /**
     * From here to the end of the file, the setters name the class instead of this. The static
     * field they write is the same.
     */
    public final int getTAB_CHANGE_FULL_VIDEO() {
        return TAB_CHANGE_FULL_VIDEO;
    }

    public final void setTAB_CHANGE_FULL_VIDEO(int TAB_CHANGE_FULL_VIDEO) {
        AppAds.TAB_CHANGE_FULL_VIDEO = TAB_CHANGE_FULL_VIDEO;
    }

    public final int getEXIT_LOTTERY_PHONE_FULL_VIDEO() {
        return EXIT_LOTTERY_PHONE_FULL_VIDEO;
    }

    public final void setEXIT_LOTTERY_PHONE_FULL_VIDEO(int EXIT_LOTTERY_PHONE_FULL_VIDEO) {
        AppAds.EXIT_LOTTERY_PHONE_FULL_VIDEO = EXIT_LOTTERY_PHONE_FULL_VIDEO;
    }

    public final int getCLICK_INDEX_ITEM_FULL_VIDEO() {
        return CLICK_INDEX_ITEM_FULL_VIDEO;
    }

    public final void setCLICK_INDEX_ITEM_FULL_VIDEO(int CLICK_INDEX_ITEM_FULL_VIDEO) {
        AppAds.CLICK_INDEX_ITEM_FULL_VIDEO = CLICK_INDEX_ITEM_FULL_VIDEO;
    }

    public final int getEXIT_SETTING_FULL_VIDEO() {
        return EXIT_SETTING_FULL_VIDEO;
    }

    public final void setEXIT_SETTING_FULL_VIDEO(int EXIT_SETTING_FULL_VIDEO) {
        AppAds.EXIT_SETTING_FULL_VIDEO = EXIT_SETTING_FULL_VIDEO;
    }

    public final int getGET_TREASURE_LOTTERY_VIDEO() {
        return GET_TREASURE_LOTTERY_VIDEO;
    }

    public final void setGET_TREASURE_LOTTERY_VIDEO(int GET_TREASURE_LOTTERY_VIDEO) {
        AppAds.GET_TREASURE_LOTTERY_VIDEO = GET_TREASURE_LOTTERY_VIDEO;
    }

    /**
     * Returns 43, the key assigned just below the treasure lottery key.
     */
    public final int getGET_SPORT_LOTTERY_VIDEO() {
        return GET_SPORT_LOTTERY_VIDEO;
    }

    public final void setGET_SPORT_LOTTERY_VIDEO(int GET_SPORT_LOTTERY_VIDEO) {
        AppAds.GET_SPORT_LOTTERY_VIDEO = GET_SPORT_LOTTERY_VIDEO;
    }

    public final int getGET_RETURN_PACKAGE_VIDEO() {
        return GET_RETURN_PACKAGE_VIDEO;
    }

    public final void setGET_RETURN_PACKAGE_VIDEO(int GET_RETURN_PACKAGE_VIDEO) {
        AppAds.GET_RETURN_PACKAGE_VIDEO = GET_RETURN_PACKAGE_VIDEO;
    }

    /**
     * GAO_JI_SIGN_IN_VIDEO is private, so this pair is the only outside access to its key, 45.
     */
    public final int getGAO_JI_SIGN_IN_VIDEO() {
        return GAO_JI_SIGN_IN_VIDEO;
    }

    public final void setGAO_JI_SIGN_IN_VIDEO(int GAO_JI_SIGN_IN_VIDEO) {
        AppAds.GAO_JI_SIGN_IN_VIDEO = GAO_JI_SIGN_IN_VIDEO;
    }

    public final int getNEW_WITHDRAW_VIDEO() {
        return NEW_WITHDRAW_VIDEO;
    }

    public final void setNEW_WITHDRAW_VIDEO(int NEW_WITHDRAW_VIDEO) {
        AppAds.NEW_WITHDRAW_VIDEO = NEW_WITHDRAW_VIDEO;
    }

    public final int getLUCK_PAN_RED_PACKAGE_VIDEO() {
        return LUCK_PAN_RED_PACKAGE_VIDEO;
    }

    public final void setLUCK_PAN_RED_PACKAGE_VIDEO(int LUCK_PAN_RED_PACKAGE_VIDEO) {
        AppAds.LUCK_PAN_RED_PACKAGE_VIDEO = LUCK_PAN_RED_PACKAGE_VIDEO;
    }

    /**
     * The two step reward keys are consecutive, 48 and 49, because their fields are declared one
     * after the other.
     */
    public final int getSTEP_REWARD_VIDEO_1() {
        return STEP_REWARD_VIDEO_1;
    }

    public final void setSTEP_REWARD_VIDEO_1(int STEP_REWARD_VIDEO_1) {
        AppAds.STEP_REWARD_VIDEO_1 = STEP_REWARD_VIDEO_1;
    }

    public final int getSTEP_REWARD_VIDEO_2() {
        return STEP_REWARD_VIDEO_2;
    }

    public final void setSTEP_REWARD_VIDEO_2(int STEP_REWARD_VIDEO_2) {
        AppAds.STEP_REWARD_VIDEO_2 = STEP_REWARD_VIDEO_2;
    }

    /**
     * Returns 50 unless replaced. RAIN_RED_PACKAGE_VIDEO is private, so this getter is its only
     * outside reader.
     */
    public final int getRAIN_RED_PACKAGE_VIDEO() {
        return RAIN_RED_PACKAGE_VIDEO;
    }

    public final void setRAIN_RED_PACKAGE_VIDEO(int RAIN_RED_PACKAGE_VIDEO) {
        AppAds.RAIN_RED_PACKAGE_VIDEO = RAIN_RED_PACKAGE_VIDEO;
    }

    public final int getNAITVE_CLOCK_IN() {
        return NAITVE_CLOCK_IN;
    }

    /**
     * Overwrites key 51. Nothing stops the value from matching VIDEO_CLOCK_IN's 52 or any other
     * key.
     */
    public final void setNAITVE_CLOCK_IN(int NAITVE_CLOCK_IN) {
        AppAds.NAITVE_CLOCK_IN = NAITVE_CLOCK_IN;
    }

    public final int getVIDEO_CLOCK_IN() {
        return VIDEO_CLOCK_IN;
    }

    /**
     * The last accessor pair, for the last key drawn during initialisation.
     */
    public final void setVIDEO_CLOCK_IN(int VIDEO_CLOCK_IN) {
        AppAds.VIDEO_CLOCK_IN = VIDEO_CLOCK_IN;
    }

    /**
     * Returns the current counter and then increments it, so successive calls give 0, 1, 2 and so
     * on. The synchronized modifier locks INSTANCE, so two threads calling at once get different
     * values. After Integer.MAX_VALUE the counter wraps to Integer.MIN_VALUE and carries on.
     */
    public final synchronized int generateAdIndexId() {
        return sAdIndex++;
    }
}
