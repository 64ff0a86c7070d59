/*
 * Collects fixed identifiers as interface constants: two service URLs, nested Config, Lottery and
 * AD tables of numeric ids, policy page URLs and mini-program launch schemas. Interface fields are
 * implicitly public static final, and with literal initializers they are compile-time constants
 * inlined into the classes that use them. The nested interfaces are implicitly static, so values
 * are read as ID.Config.WITHDRAW and the like with no instance.
 */
package a.earn.walkmoney.constant;

/**
 * 常用ID
 */
public interface ID {

    /**
     * Both service URLs are plain http strings held as constants. Changing one means editing it
     * here and recompiling every class that reads it.
     */
    String CONFIG_CGI = "http://cgi.backend.example/cs/cgi";
    String STATISTICS_CGI = "http://cgi.backend.example/ss/cgi";

    /**
     * Config ids are neither contiguous nor ordered. The same number can appear in another nested
     * group: 2819 is both AGREE_WINDOW_SWITCH here and Lottery.LUCK_PAN_RED_PACKAGE. An id
     * therefore means something only together with the group it was taken from.
     */
    interface Config {

        int WITHDRAW = 531;
        int SCRATCH_CARD = 551;
        int PROBABILITY = 568;
        int PROBABILITY_TURNTABLE = 569;
        int WIN_INFO = 572;
        int LOTTERY_PHONE = 785;
        int UNLOCK_CONFIG_ID = 546;
        int CLEAN_CONFIG_ID = 544;
        int CHARGING_CONFIG_ID = 548;
        int COMMERCE_CONFIG_ID = 518;
        int HOME_CONFIG_ID = 542;
        int AUTO_OPEN_CONFIG_ID = 1497;
        int AD_AUTO_CLEAN_CONFIG = 996;
        int BACK_RED_PACKAGE = 740;
        int LOTTERY_PHONE_WIN_INFO = 997;
        int AD_PLUGIN_SWITCH = 3689;
        int UNINSTALL_SWITCH = 2812;
        int SCRATCH_CARD_SWITCH = 2850;
        int AGREE_WINDOW_SWITCH = 2819;
        int CFG_BAIDU_SCREEN_LOCK = 1716;
        int FUNCTION_BACK = 726;
        int AD_SWITCH = 2464;
        int GAME_SWITCH = 2801;
        int CONFIG_WALLPAPER = 1348;
        int IDIOM_AID = 1067;
        int IDIOM_DATA = 657;
        int ENTER_FUNCTION_TIP = 993;
        int SMS_CONTENT = 2651;
        int SMS_SWITCH = 2650;
        int CLOCK_IN = 3381;
        int SPORT_TITLE = 1545;
    }

    /**
     * Small group numbers (GROUP_*, from 9 to 43) sit beside larger single ids. The numbered
     * series run consecutively: ID_SCRATCH_WIN_ONE to FIVE are 1708 to 1712 and
     * ID_IDIOM_REWARD_ONE to SIX are 1714 to 1719. ID_IDIOM_REWARD, at 1312, stands apart from its
     * series.
     */
    interface Lottery {

        int GROUP_TODAY_MISSION = 9;
        int GROUP_QIPAO = 13;
        int GROUP_SCRATCH_CARD = 17;
        int GROUP_IDIOM = 22;
        int GROUP_SIGN_IN = 25;
        int GROUP_LUCKYPAN = 43;
        int LUCK_PAN_DIRECT = 1218;
        int LUCK_PAN_DOUBLE = 1219;
        int ID_NEW_USER_RED_PACKAGE = 1693;
        int ID_SCRATCH_WIN_ONE = 1708;
        int ID_SCRATCH_WIN_TWO = 1709;
        int ID_SCRATCH_WIN_THREE = 1710;
        int ID_SCRATCH_WIN_FOUR = 1711;
        int ID_SCRATCH_WIN_FIVE = 1712;
        int ID_IDIOM_REWARD = 1312;
        int ID_IDIOM_REWARD_ONE = 1714;
        int ID_IDIOM_REWARD_TWO = 1715;
        int ID_IDIOM_REWARD_THREE = 1716;
        int ID_IDIOM_REWARD_FOUR = 1717;
        int ID_IDIOM_REWARD_FIVE = 1718;
        int ID_IDIOM_REWARD_SIX = 1719;
        int ID_BACK_RED_PACKAGE = 1526;
        int ID_GAO_JI_SIGNIN = 2803;
        int ID_BACK = 2802;
        int ID_QIPAO_RED_PACKAGE = 2828;
        /**
         * The three extra-reward ids run consecutively from 2820 to 2822, like the other numbered
         * series.
         */
        int ID_LUCKYPAN_EXTRA_REWARD_ONE = 2820;
        int ID_LUCKYPAN_EXTRA_REWARD_TWO = 2821;
        int ID_LUCKYPAN_EXTRA_REWARD_THREE = 2822;
        int LUCK_PAN_SHOW_AD = 1220;
        int LOTTERY_CLOCK_IN = 3509;
        int ID_STEP = 2829;
        int LUCK_PAN_RED_PACKAGE = 2819;
        int ID_GOODS_NEW_USER = 413;
        int RED_PACKAGE_RAIN_ONE = 3198;
        int RED_PACKAGE_RAIN_TWO = 3199;
    }

    interface AD {

        /**
         * The only String in AD; every other member is an int id.
         */
        String RANGERS_VIDEO_ID = "YOUR_RANGERS_VIDEO_ID";
        // 首页
        int AD_HOME = 4382;
        // 解锁
        int AD_UNLOCK = 4384;
        // 充电加速
        int AD_CHARGING = 4385;
        // 清理界面
        int AD_CLEAN = 4383;
        // 启动页
        int AD_MODULE_SPLASH = 4386;

        // 视频奖励
        int AD_NAITVE_VIDEO_RESULT = 4423;
        // 任务视频广告ID
        int AD_VIDEO_MISSION = 4389;
        // 首页原生广告ID
        int AD_NAITVE_ME = 4388;
        // 树形互动补充广告ID
        int AD_NAITVE_QIPAO = 553;
        // 卸载清理
        int AD_UNINSTALL_CLEAN = 4390;

        // 刮刮卡补充广告id
        int AD_NAITVE_SCRATCH_CARD = 4391;

        // 刮刮卡视频id
        int AD_VIDEO_SCRATCH_CARD = 4392;

        // 小于100金币
        int AD_LUCK_PAN_GIFT_B_BANNER = 4394;

        //小于100金币
        int AD_LUCK_PAN_COIN_50_VIDEO = 4395;

        int AD_LUCK_PAN_COIN_100_VIDEO = 4396;

        int AD_lUCK_PAN_GIFT_A_VIDEO = 4397;

        int AD_VIDEO_LUCK_PAN_RED_PACKAGE = 4431;

        int AD_LUCK_PAN_EXTRA_VIDEO = 4398;

        // 限时挑战
        int AD_VIDEO_SCRATCH_CARD_TIME_LIMIT = 4399;

        // 发红包弹窗
        int AD_VIDEO_TREASURE_LOTTERY = 2217;

        // 视频触发成语闯关888弹窗
        int AD_VIDEO_IDIOM_GAME_RESULT_888 = 4401;

        // 视频触发成语闯关能量奖励翻5倍
        int AD_VIDEO_IDIOM_GAME_FIVE_TIME = 4402;

        // 视频触发成语闯关其他奖励翻倍
        int AD_VIDEO_IDIOM_GAME_OTHER_REWARD_DOUBLE = 4403;

        //成语闯关
        int AD_NAITVE_IDIOM = 4404;

        //退出返回挽留影响
        int AD_VIDEO_BACK_REWARD = 4405;
        /**
         * Most AD ids fall between 4382 and 4440. AD_NAITVE_QIPAO (553) and
         * AD_VIDEO_TREASURE_LOTTERY (2217) lie outside that range, so a range check on ad ids
         * would not include them.
         */
        int AD_NAITVE_LOTTERY_PHONE_COIN_RESULT = 4406;
        // 手机摇奖key
        int AD_NAITVE_IPHONE_SHARD_X1 = 4407;
        // 广告ID
        int AD_NAITVE_IPHONE_SHARD_X1_DOUBLE_RESULT = 4408;
        // 广告ID
        int AD_NAITVE_IPHONE_SHARD_X3 = 4409;
        // 广告ID
        int AD_NAITVE_IPHONE_SHARD_X3_DOUBLE_RESULT = 4410;
        // 广告ID
        int AD_NAITVE_HUA_WEI_SHARD_X1 = 4411;
        // 广告ID
        int AD_NAITVE_HUAWEI_SHARD_X1_DOUBLE_RESULT = 4412;
        // 广告ID
        int AD_NAITVE_HUA_WEI_SHARD_X3 = 4413;
        // 广告ID
        int AD_NAITVE_HUAWEI_SHARD_X3_DOUBLE_RESULT = 4414;
        //广告ID
        int AD_VIDEO_NEW_USER_REWARD = 4415;
        //广告ID 直播
        int AD_VIDEO_ADD_PLAY_TIME = 4416;
        //广告ID iphone摇一摇双倍
        int AD_VIDEO_IPHONE_SHARD_X1_DOUBLE = 4417;
        // 广告ID
        int VIDEO_IPHONE_SHARD_X3_DOUBLE = 4418;
        // 广告ID
        int AD_VIDEO_HUA_WEI_SHARD_X1_DOUBLE = 4419;
        // 广告ID
        int AD_VIDEO_HUA_WEI_SHARD_X3_DOUBLE = 4420;
        // 广告ID
        int AD_VIDEO_LOTTERY_PHONE_888_VIDEO = 4421;
        // 广告ID
        int AD_VIDEO_NEW_USER_REWARD_DOUBLE = 4422;

        int AD_VIDEO_SPORT = 4427;

        int AD_VIDEO_RETURN_PACKAGE = 4428;

        int AD_VIDEO_GAO_JI_SIGN_IN = 4429;

        int AD_VIDEO_NEW_WITHDRAW = 4430;

        /**
         * This id and the three below all equal 4425. Code that receives the number can't tell
         * which of the four was passed, and no two of them can be case labels in the same switch.
         */
        int AD_FULL_VIDEO_CLICK_INDEX_ITEM = 4425;

        int AD_FULL_VIDEO_TAB_CHANGE = 4425;

        int AD_FULL_VIDEO_EXIT_SETTING = 4425;

        int AD_FULL_VIDEO_EXIT_LOTTERY_PHONE = 4425;
        // app卸载
        int APP_UNINSTALL2 = 4426;

        int AD_TEST_TENCENT = 4432;
        int AD_VIDEO_STEP_REWARD_1 = 4433;
        int AD_VIDEO_STEP_REWARD_2 = 4434;
        int AD_SMS_DIALOG = 4435;
        int AD_SMS_DIALOG_CLOSE = 4436;
        int VIDEO_RAIN_RED_PACKAGE = 4438;
        int NAITVE_CLOCK_IN = 4439;
        int VIDEO_CLOCK_IN = 4440;
        /**
         * The three AD_LUCK_PAN_COIN_*_NATIVE ids all equal 4393, so, like the 4425 group, they
         * can't be told apart by value.
         */
        int AD_LUCK_PAN_COIN_100_NATIVE = 4393;
        int AD_LUCK_PAN_COIN_50_NATIVE = 4393;
        int AD_LUCK_PAN_COIN_5_NATIVE = 4393;
    }

    /**
     * The three policy pages share one base path and differ only in the file name.
     */
    String URL_PRIVACY_POLICY = "http://download.backend.example/resources/a.earn.walkmoney/html/PrivacyPolicy_tencent.html";
    String URL_USER_POLICY = "http://download.backend.example/resources/a.earn.walkmoney/html/UserPolicy.html";
    String URL_WITHDRAW_POLICY = "http://download.backend.example/resources/a.earn.walkmoney/html/WithdrawPolicy.html";

    /**
     * Each schema is a complete sslocal launch string whose query values are already
     * percent-encoded. Encoding it again would turn each % into %25 and change the query it
     * carries.
     */
    String SCHEMA_FARM = "sslocal://microgame?version=v2&app_id=YOUR_FARM_APP_ID&scene=131001&version_type=current&query=%7B%22activity_id%22%3A%22100271%22%7D&bdp_log=%7B%22launch_from%22%3A%22pangrowth%22%2C%22location%22%3A%22%22%7D&bdpsum=b3084dd";
    String SCHEMA_ELIMINATE = "sslocal://microgame?version=v2&app_id=YOUR_ELIMINATE_APP_ID&scene=131001&version_type=current&query=%7B%22activity_id%22%3A%22100306%22%7D&bdp_log=%7B%22launch_from%22%3A%22pangrowth%22%2C%22location%22%3A%22%22%7D&bdpsum=0f97856";
    String SCHEMA_DRAW_LOTTERY = "sslocal://microapp?version=v2&app_id=YOUR_DRAW_LOTTERY_APP_ID&scene=131001&version_type=current&start_page=pages%2Findex%2Findex%3Factivity_id%3D100305&bdp_log=%7B%22launch_from%22%3A%22pangrowth%22%2C%22location%22%3A%22%22%7D&bdpsum=b9e1b08";
    String SCHEMA_IDIOM = "sslocal://microgame?version=v2&app_id=YOUR_IDIOM_APP_ID&scene=131001&version_type=current&query=%7B%22activity_id%22%3A%22100307%22%7D&bdp_log=%7B%22launch_from%22%3A%22pangrowth%22%2C%22location%22%3A%22%22%7D&bdpsum=051655f";
}
