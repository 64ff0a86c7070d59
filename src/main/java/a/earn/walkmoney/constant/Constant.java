/*
 * Collects shared string keys and a few numbers, all static, so callers refer to them as
 * Constant.X. Most keys are simply their own field name as a string. The exceptions are
 * PROBABILITY, TURNTABLE_PROBABILITY, LAST_CHANGE_CARD_TYPE_TIME and ACTION_BROADCAST_INIT. The
 * config parsers write to literal strings equal to several of these values, so a key must change
 * on both sides at once, and a changed value no longer finds data saved under the old one.
 */
package a.earn.walkmoney.constant;

/**
 * @Description：本地使用常量配置
 */

public final class Constant {

        /**
         * INSTANCE is the only object ever built, because the constructor is private; no member
         * needs it, since all of them are static.
         */
        public static final Constant INSTANCE = new Constant();

        /**
         * The three PRODUCTION values are declared as 0, 2 and 1, so their order here does not
         * match their values.
         */
        public static final int PRODUCTION_ZERO = 0x0000;

        public static final int PRODUCTION_TWO = 0x0002;

        public static final int PRODUCTION_ONE = 0x0001;

        /**
         * This is the only long here, and its unit is set by the code that reads it.
         */
        public static final long DELAY_NET_TIME = 2000;
        /**
         * From here on, each String value equals its field name unless a comment says otherwise,
         * so renaming a field is harmless but editing a value is not.
         */
        public static final String UID = "UID";

        public static final String START_TIME = "START_TIME";

        public static final String LAST_TIME_ENTER_SIGN_IN = "LAST_TIME_ENTER_SIGN_IN";

        public static final String SIGN_IN_GO_GAME_INDEX = "SIGN_IN_GO_GAME_INDEX";

        public static final String GET_SECRET_TIME = "GET_SECRET_TIME";

        public static final String GET_RP_TIME_LUCK_PAN = "GET_RP_TIME_LUCK_PAN";

        public static final String LAST_RP_TIME_LUCK_PAN = "LAST_RP_TIME_LUCK_PAN";

        public static final String GET_RP_TIME_IDIOM_GAME = "GET_RP_TIME_IDIOM_GAME";

        public static final String GET_RP_TIME_SCRATCH_CARD = "GET_RP_TIME_SCRATCH_CARD";

        public static final String LAST_RP_TIME_SCRATCH_CARD = "LAST_RP_TIME_SCRATCH_CARD";

        public static final String GET_RP_TIME_QUIT_APP = "GET_RP_TIME_QUIT_APP";

        public static final String LAST_RP_TIME_QUIT_APP = "LAST_RP_TIME_QUIT_APP";

        public static final String LAST_RP_TIME_IDIOM_GAME = "LAST_RP_TIME_IDIOM_GAME";

        public static final String WITHDRAW_CONFIG_JSON = "WITHDRAW_CONFIG_JSON";

        public static final String IS_FIRST_TIME = "IS_FIRST_TIME";

        public static final String LAST_TIME_ENTER_APP = "LAST_TIME_ENTER_APP";

        public static final String DAY_LIMIT = "DAY_LIMIT";

        public static final String TOTAL_LOTTERY_TIME = "TOTAL_LOTTERY_TIME";

        public static final String PULL_UP_DIALOG = "PULL_UP_DIALOG";

        public static final String LOTTERY_PHONE_WIN_INFO = "LOTTERY_PHONE_WIN_INFO";

        public static final String LOTTERY_PHONE_PROBABILITY = "LOTTERY_PHONE_PROBABILITY"; //抽奖概率

        public static final String EXPIRE_TIME = "EXPIRE_TIME";

        public static final String IS_READ_RULE = "IS_READ_RULE";

        public static final String BACK_RED_PACKAGE = "BACK_RED_PACKAGE";

        /**
         * WinInfoParser writes the raw "i" string under this same literal.
         */
        public static final String WIN_INFO = "WIN_INFO";

        public static final String FUNCTION_BACK_DATA = "FUNCTION_BACK_DATA";

        /**
         * SportTitleParser stores the first element of the "i" array here.
         */
        public static final String SPORT_TITLE = "SPORT_TITLE";

        public static final String ENTER_FUNCTION_TIP = "ENTER_FUNCTION_TIP";

        public static final String GET_SECOND_WITHDRAW = "GET_SECOND_WITHDRAW";

        public static final String TODAY_IS_WITHDRAW = "TODAY_IS_WITHDRAW";

        public static final String HOME_PAGE_VIDEO_AD_INFO = "HOME_PAGE_VIDEO_AD_INFO";

        public static final String JSON_LOTTERY_SIGN_IN = "JSON_LOTTERY_SIGN_IN";

        public static final String IS_REIN_REDPACKAGE = "IS_REIN_REDPACKAGE";

        /**
         * ScratchCardParser reads this key through the same literal and decodes its value as a
         * list of ScratchItemBean, so that saved play counts carry over.
         */
        public static final String SCRATCH_CARD = "SCRATCH_CARD";

        /**
         * Holds the boolean from ScratchCardSwitchParser, which is false after a failed parse.
         */
        public static final String SCRATCH_CARD_SWITCH = "SCRATCH_CARD_SWITCH";

        /**
         * The field name and the value differ, because the stored key is SCRATCH_PROBABILITY.
         */
        public static final String PROBABILITY = "SCRATCH_PROBABILITY";

        public static final String VIDEO_KEY_STRING = "VIDEO_KEY_STRING";

        /**
         * This is the only int here besides the PRODUCTION values, while its sibling
         * VIDEO_KEY_STRING holds its own name instead.
         */
        public static final int VIDEO_KEY_INT = 106;

        public static final String GET_FIRST_WITHDRAW = "GET_FIRST_WITHDRAW";

        public static final String HOME_ENTRY = "HOME_ENTRY";

        public static final String GET_QIPAO_TIME = "GET_QIPAO_TIME";

        /**
         * The value carries a _1 suffix, and TurntableProbabilityParser writes this exact literal.
         */
        public static final String TURNTABLE_PROBABILITY = "TURNTABLE_PROBABILITY_1";

        public static final String LAST_SHOW_LUCKY_PAN_BACK_DIALOG_TIME = "LAST_SHOW_LUCKY_PAN_BACK_DIALOG_TIME";

        /**
         * The READY_, SERVER_ and LOCAL_ pairs below are only the names under which values are
         * stored, and each one equals its field name.
         */
        public static final String READY_PUBLIC_KEY = "READY_PUBLIC_KEY";
        public static final String READY_PRIVATE_KEY = "READY_PRIVATE_KEY";

        public static final String SERVER_SECRET_KEY = "SERVER_SECRET_KEY";
        public static final String SERVER_PUBLIC_KEY = "SERVER_PUBLIC_KEY";

        public static final String LOCAL_PRIVATE_KEY = "LOCAL_PRIVATE_KEY";
        public static final String LOCAL_PUBLIC_KEY = "LOCAL_PUBLIC_KEY";
        public static final String IS_SHOW_INDEX_HAND = "IS_SHOW_INDEX_HAND";

        public static final String INDEX_GO_GAME_INDEX = "INDEX_GO_GAME_INDEX";

        public static final String IS_SYNC_GAME = "IS_SYNC_GAME";

        public static final String DEVICE_ID = "DEVICE_ID";

        public static final String LAST_STATISTIC_STEP = "LAST_STATISTIC_STEP";

        public static final String SERVER_TIME = "SERVER_TIME";

        public static final String LOGIN_JSON = "LOGIN_JSON";

        public static final String JSON_VIDEO_MISSION  = "JSON_VIDEO_MISSION";

        public static final String JSON_QIPAO_MARK= "JSON_QIPAO_MARK";

        public static final String CLOCK_IN_JSON= "CLOCK_IN_JSON";

        /**
         * The stored key ends in _1 while the field name does not, so search by value when tracing
         * its use.
         */
        public static final String LAST_CHANGE_CARD_TYPE_TIME= "LAST_CHANGE_CARD_TYPE_TIME_1";

        public static final String LAST_READ_DATA_TIME = "LAST_READ_DATA_TIME";

        public static final String LAST_TIME_SHOW_TYPE= "LAST_TIME_SHOW_TYPE";

        public static final String LAST_TIME_ENTER_ME="LAST_TIME_ENTER_ME";

        public static final String LAST_SCRATCH_CARD_TYPE = "LAST_SCRATCH_CARD_TYPE";

        public static final String IS_HAS_NEW_SECRET = "IS_HAS_NEW_SECRET";

        public static final String DEVICE_PROVIDER ="DEVICE_PROVIDER";

        /**
         * This is the one value in dotted package form rather than a copy of its field name, and
         * any code that matches on it must use this identical string.
         */
        public static final String ACTION_BROADCAST_INIT = "a.earn.walkmoney.init";

        public static final String AD_SWITCH = "AD_SWITCH";

        /**
         * UninstallSwitchParser writes here, and it stores true when its payload fails to parse.
         */
        public static final String UNINSTALL_SWITCH = "UNINSTALL_SWITCH";

        public static final String IS_GET_NEW_USER_RED_PACKAGE = "IS_GET_NEW_USER_RED_PACKAGE";

        public static final String TODAY_FIRST_ENTER_SCRATCH_CARD = "TODAY_FIRST_ENTER_SCRATCH_CARD";



        public static final String LAST_BACK_SCRATCH_CARD_TIME = "LAST_BACK_SCRATCH_CARD_TIME";

        public static final String LAST_BACK_IDIOM_GAME_TIME = "LAST_BACK_IDIOM_GAME_TIME";

        public static final String LAST_BACK_LUCK_PAN_TIME = "LAST_BACK_LUCK_PAN_TIME";


        public static final String TODAY_FIRST_ENTER_TREASURE = "TODAY_FIRST_ENTER_TREASURE";

        //今天是否领取过任务奖励
        public static final String TODAY_CLICK_GET_REWARD = "TODAY_CLICK_GET_REWARD";

        //领取时间
        public static final String TODAY_CLICK_GET_REWARD_TIME = "TODAY_CLICK_GET_REWARD_TIME";


        /*******幸运大转盘***********/
        //今日首次进入幸运大转盘
        public static final String TODAY_FIRST_ENTER_LUCKYPAN = "TODAY_FIRST_ENTER_LUCKYPAN";


        public static final String IDIOM_AID = "IDIOM_AID";

        public static final String IDIOM_TODAY_PLAY_TIME = "IDIOM_TODAY_PLAY_TIME";

        public static final String IDIOM_TODAY_PLAY_RIGHT_TIME= "IDIOM_TODAY_PLAY_RIGHT_TIME";

        //闯关游戏一到六关奖励
        public static final String IDIOM_REWARD_ONE = "IDIOM_REWARD_ONE";

        public static final String IDIOM_REWARD_TWO = "IDIOM_REWARD_TWO";

        public static final String IDIOM_REWARD_THREE= "IDIOM_REWARD_THREE";

        public static final String IDIOM_REWARD_FOUR = "IDIOM_REWARD_FOUR";

        public static final String IDIOM_REWARD_FIVE = "IDIOM_REWARD_FIVE";
        public static final String IDIOM_REWARD_SIX = "IDIOM_REWARD_SIX";



        //成语宝运
        public static final String TODAY_FIRST_ENTER_IDIOM_GAME = "TODAY_FIRST_ENTER_IDIOM_GAME";

        public static final String IDIOM_DATA = "IDIOM_DATA";

        public static final String IDIOM_DATA_GET_TIME = "IDIOM_DATA_GET_TIME";

        public static final String TODAY_FIRST_ENTER_LOTTERY_PHONE = "TODAY_FIRST_ENTER_LOTTERY_PHONE";

        public static final String LAST_TIME_CREATE_QIPAO = "LAST_TIME_CREATE_QIPAO";

        public static final String IS_SHOW_CAMPAIGN_IDIOM = "IS_SHOW_CAMPAIGN_IDIOM";

        public static final String IS_SHOW_CAMPAIGN_GAME_FARM = "IS_SHOW_CAMPAIGN_GAME_FARM";

        public static final String IS_SHOW_CAMPAIGN_GAME_ELIMINATE = "IS_SHOW_CAMPAIGN_GAME_ELIMINATE";

        public static final String IS_SHOW_CAMPAIGN_GAME_DRAWLOTTERY = "IS_SHOW_CAMPAIGN_GAME_DRAWLOTTERY";

        public static final String IS_SHOW_CAMPAIGN_GAME_GAMEIDIOM = "IS_SHOW_CAMPAIGN_GAME_GAMEIDIOM";


        public static final String IS_SET_WALLPAPER="IS_SET_WALLPAPER";

        public static final String IS_SET_WALLPAPER_SUC="IS_SET_WALLPAPER_SUC";

        public static final String IS_SHOW_SET_WALLPAPER_AGAIN="IS_SHOW_SET_WALLPAPER_AGAIN";

        /**
         * The constructor is private, so INSTANCE stays the single object.
         */
        private Constant() {}

}
