/*
 * Supplies the string names of counted user events, such as page shows and button clicks, as the
 * trailing labels describe. Most names are public static final constants that callers read
 * directly. A later group lives in static fields that are not final and mostly private, and other
 * classes read those only through final instance getters on the shared INSTANCE. Static fields are
 * initialized in textual order before INSTANCE is built, but the getters read their field at call
 * time, so that order does not change what they return.
 */
package a.earn.walkmoney.constant;

/**
 * Final with only a private constructor, so it can't be subclassed or instantiated elsewhere. Each
 * public static final String here with a literal initializer is a compile-time constant that javac
 * copies into the calling classes, so an edited value reaches a caller only after that caller is
 * recompiled.
 */
public final class EventConstant {

    /**
     * Values are case-sensitive and mix conventions (app_startpage_show, Card_Click, LuckDraw,
     * redRain_show), so anything that matches on them must use the exact spelling kept here, not a
     * lowercased or otherwise normalized form.
     */
    public static final String APP_STARTPAGE_SHOW = "app_startpage_show";                           // 开机页展示
    public static final String APP_STARTPAGE_HOMECLICK = "app_startpage_homeclick";                 // 开机页点击

    public static final String EVENT_APP_OPEN = "app_open";                                         // App打开次数

    public static final String EVENT_CARD_CLICK = "Card_Click";                                     // 刮刮卡点击次数
    public static final String EVENT_CARD_RESULT = "Card_resultPage";                               // 刮刮卡结果页展示次数
    public static final String EVENT_CARD_RESULT_CLICK = "Card_resultclick";                        // 刮刮卡结果页按钮点击次数

    public static final String EVENT_CASHSIGNIN_STAR = "CashSignIn_star";                           // 获取签到初始数据
    public static final String EVENT_IDIOM_CLICK = "Idiom_click";                                   // 成语闯关开始点击次数
    public static final String EVENT_IDIOM_ACHIEVE_AWARDS = "Idiom_achieve_awards";                 // 成语闯关完成次数
    public static final String EVENT_IDIOM_RESULT = "Idiom_result";                                 // 成语闯关结果页展示次数
    public static final String EVENT_IDIOM_RECEIVE_AWARDS = "Idiom_receive_awards";                 // 成语闯关领取点击次数

    public static final String LUCKDRAW_RESULTPAGE = "LuckDraw_resultPage";                         // 翻牌结果页曝光
    public static final String LUCK_DRAW = "LuckDraw";                                              // 翻牌次数
    public static final String EXTRA_DRAW = "Extra_draw";                                           // 翻牌抽奖次数
    public static final String EXTRA_DRAWCLICK = "Extra_drawclick";                                 // 额外抽奖点击次数

    public static final String EVENT_REDP = "RedP";                                                 // 发红包次数
    public static final String EVENT_RECEIVE_REDP = "receive_RedP";                                 // 领取红包

    public static final String EVENT_SCRAPING_CARD = "ScrapingCard";                                // 刮刮卡
    public static final String EVENT_SIGNIN = "SignIn";                                             // 签到

    public static final String EVENT_VIDEO_AD_START = "VideoAD_start";                             // 视频广告加载次数(前端)
    public static final String EVENT_VIDEO_AD_FINISH = "VideoAD_finish";

    public static final String EVENT_EARN_CLICK = "Earn_click";                                     // 赚钱点击次数
    public static final String EVENT_HOMEPAGE_SHOW = "homepage_show";                               // 首页曝光次数
    public static final String EVENT_HOMEPAGE_CLICK = "homepage_click";                             // 首页点击
    public static final String EVENT_MYPAGE_CLICK = "mypage_click";                                 // 金币提现个人中心点击
    public static final String EVENT_PAGE_CLICK = "page_click";                                     // 主页底部Tab点击
    public static final String EVENT_PAGE_SHOW = "page_show";                                       // 底部Tab页展示次数
    public static final String EVENT_POPUP_CLICK = "Popup_click";                                   // 弹窗按钮点击次数
    public static final String EVENT_WITHDRAWALS_CLICK = "withdrawals_click";                       // 提现页签点击次数

    public static final String EVENT_COIN_SHOW = "coin_show";                                       // 金币动画曝光
    public static final String EVENT_CORE_5 = "core_5";
    public static final String EVENT_CORE_10 = "core_10";

    /**
     * The constant is named PULL_APP but its value is pull_all, so anything matching the received
     * name has to look for pull_all.
     */
    public static final String PULL_APP = "pull_all";                                               // 赚钱接口召回App次数
    public static final String PULLPOP_SHOW = "pullpop_show";                                       // 召回弹窗曝光
    public static final String EVENT_PULL_SHOW = "pull_show";                                       // 召回展示次数
    public static final String EVENT_PULL_USE = "pull_use";                                         // 召回使用次数

    public static final String EVENT_CHECK_REMINDER = "check_reminder";                             // 签到提醒
    public static final String EVENT_REMINDER = "reminder";                                         // 普通提醒

    public static final String DBCENTRE_HOMECLICK = "dbcentre_homeclick";                           // 双倍赚钱-小号点击

    /**
     * Its label is the same as the one on closed_dbcentre below, so the two events can be told
     * apart only by their values, closed_centre and closed_dbcentre.
     */
    public static final String EVENT_CLOSED_CENTRE = "closed_centre";                               // 关闭点击
    public static final String EVENT_HOME_WINDOW = "home_window";                                   // 授权提现弹窗
    public static final String EVENT_RECEIVE_CENTRE = "receive_centre";                             // 全局赚钱点击
    public static final String EVENT_GIVE_CENTRE = "give_centre";                                   // 全屏赚钱召回点击
    public static final String EVENT_RESULTS_CENTRE = "results_centre";                             // 结果页赚钱点击

    public static final String EVENT_CLOSED_DBCENTRE = "closed_dbcentre";                           // 关闭点击
    public static final String EVENT_HOME_PULLBACK = "home_pullback";                               // 主页召回全屏结赚钱点击

    public static final String EVENT_REWARD_STEP = "reward_step";                                   // 步数提现
    public static final String EVENT_REWARD_BUBBLE = "reward_bubble";                               // 步数气泡

    public static final String EVENT_RETAIN_WINDOW = "retain_window";                               // 挽留提现弹窗
    public static final String EVENT_RETAIN_WINDOW_CLICK = "retain_window_click";                   // 挽留提现弹窗点击

    public static final String EVENT_WITHDRAWAL = "withdrawal";                                     // 提现

    public static final String EVENT_SIGNIN_SHOW = "SignIn_show";                                   // 签到展示次数
    public static final String EVENT_SIGNIN_CLICK = "SignIn_click";                                 // 签到点击次数

    public static final String EVENT_TASK_FINISH = "task_finish";                                   // 完成任务
    public static final String EVENT_STEP_CENSUS = "step_census";                                   // 待领取金币
    public static final String EVENT_TASKS_RECEIVE = "tasks_receive";                               // 领取任务

    public static final String EVENT_LUCKDRAW_RRETAIN = "LuckDraw_rretain";                         // 翻牌页面滑动挽留弹窗

    public static final String INSIDEMEAL_SHOW = "insidemeal_show";                                 // 弹窗曝光次数
    public static final String INSIDEMEAL_CLICK = "insidemeal_click";                               // 弹窗点击次数
    public static final String INSIDEMEAL_SUCC = "insidemeal_succ";                                 // 开红包次数

    public static final String CENTRE_HOMECLICK = "centre_homeclick";                               // 全屏赚钱小号点击
    /**
     * The constant name ends in BACKCLIC while the value is centre_backclick. That value is
     * spelled like the other backclick events, redRain_backclick and dbcentre_backclick.
     */
    public static final String CENTRE_BACKCLIC = "centre_backclick";                                // 全屏赚钱返回点击
    public static final String CENTRE_CLICK = "centre_click";                                       // 全屏赚钱当前任务点击
    public static final String DRAW_CLICK = "draw_click";                                           // 翻牌结果页点击
    public static final String DECENTRE_CLICK = "decentre_click";                                   // 翻倍全屏赚钱点击
    public static final String DECENTRE_AD = "decentre_ad";                                         // 叠加点击成アド门卡效果点击

    public static final String UNINSTALL_DIALOG_CANCELCLICK = "uninstall_dialog_cancelclick";       // 卸载弹窗取消点击
    public static final String UNINSTALL_DIALOG_SHOW = "uninstall_dialog_show";                     // 卸载弹窗展示
    public static final String UNINSTALL_DIALOG_UNINSTALLCLICK = "uninstall_dialog_uninstallclick"; // 卸载弹窗点击

    public static final String OPENAD_HOMECLICK = "openad_homeclick";                               // 开机广告点击
    public static final String REDRAINAD_HOMECLICK = "redRainAd_homeclick";                         // 红包雨广告点击返回点击
    public static final String CENTREAD_HOMECLICK = "centreAd_homeclick";                           // 全屏赚钱广告点击返回点击
    public static final String DBCENTREAD_HOMECLICK = "dbcentreAd_homeclick";

    public static final String IDIOMS_SHOW = "idioms_show";                                         // 成语闯关曝光
    public static final String IDIOMS_CLICK = "idioms_click";                                       // 成语闯关充数页点击

    public static final String REDRAIN_SHOW = "redRain_show";                                       // 红包雨页面曝光
    public static final String REDRAIN_CLICK = "redRain_click";                                     // 红包雨页面开始点击
    public static final String REDRAIN_BACKCLICK = "redRain_backclick";                             // 红包雨页面返回点击
    public static final String REDRAIN_HOMECLICK = "redRain_homeclick";                             // 红包雨页面小号点击
    public static final String REDRAIN_SHOW_CLICK = "redRain_show_click";

    public static final String MEAL_SHOW = "meal_show";                                             // 中奖弹窗
    public static final String MEAL_SHOW_CLICK = "meal_show_click";                                 // 弹窗点击

    public static final String RECEIVE_SPORTSCOIN = "receive_sportscoin";                           // 提现金币
    public static final String RECEIVE_BACK_COIN = "receive_backcoin";                              // 挽日金币

    public static final String REDRAINCENTRE_SHOW = "redRaincentre_show";                           // 红包雨中奖金额 页面曝光
    public static final String REDRAINCENTRE_CLICK = "redRaincentre_click";                         // 红包雨中奖金额 点击叠加效果 点击点击

    public static final String DBCENTRE_BACKCLICK = "dbcentre_backclick";                           // 二级赚钱返回点击

    /**
     * This wallpaper name is public and constant. The related wallpaper_setting_page_enter and
     * wallpaper_setting_succeeded names further down are private and can be reached from other
     * classes only through their INSTANCE getters.
     */
    public static final String WALLPAPER_SETTING_HOMECLICK = "wallpaper_setting_homeclick";

    /**
     * Still runs once, for INSTANCE below. The class keeps no instance state, so that object
     * exists only to carry the getters.
     */
    private EventConstant() {
        // Provide this to prevent someone from accidentally instantiating this class.
    }

    /**
     * From here on the names are static but not final, and every one except EVENT_GUIDE_USE is
     * private. Because they are not constant fields, they are read at run time instead of being
     * inlined into callers, and they can't be used as switch case labels.
     */
    private static String EVENT_PHONEPAGE_SHOW = "phonepage_show";
    private static String EVENT_AISTRIBUTION_AWARDS = "aistribution_awards";
    private static String EVENT_RECEIVE_AWARDS = "receive_awards";
    private static String EVENT_PHONE_DRAW = "phone_draw";
    private static String EVENT_RECEIVE_DRAW = "receive_draw";
    private static String EVENT_PHONE_CLICK = "phone_click";
    private static String EVENT_PHONE_DOUBLEDRAW = "phone_doubledraw";
    private static String EVENT_GUIDE_SHOW = "guide_show";
    /**
     * The only public field in this group. Because it is not final, any class can reassign it, and
     * getEVENT_GUIDE_USE then returns whatever value the field holds at the moment of the call.
     */
    public static String EVENT_GUIDE_USE = "guide_use";
    private static String EVENT_GIVE_DBCENTRE = "give_dbcentre";
    private static String EVENT_RECEIVE_DBCENTRE = "receive_dbcentre";

    /**
     * These names keep their own casing (lowercase with underscores here, VidADpage_show and
     * Treasure_show below), and the getters return them exactly as written.
     */
    private static String EVENT_WALLPAPER_SETTING_PAGE_ENTER = "wallpaper_setting_page_enter";
    private static String EVENT_WALLPAPER_SETTING_SUCCEEDED = "wallpaper_setting_succeeded";
    private static String EVENT_VIDAD_PAGE_SHOW = "VidADpage_show";
    private static String EVENT_TREASURE_SHOW = "Treasure_show";
    private static String EVENT_TREASURE_DRAW = "Treasure_draw";

    /**
     * Built during static initialization, after every field above it. The getters are instance
     * methods, so callers write EventConstant.INSTANCE.getEVENT_PHONE_DRAW() and the like, while
     * the constant fields need no instance.
     */
    public static final EventConstant INSTANCE = new EventConstant();


    /**
     * Each getter below returns its field's current value with no caching or copying. An
     * assignment to the field therefore shows up in every later getter call.
     */
    public final String getEVENT_PHONEPAGE_SHOW() {
        return EVENT_PHONEPAGE_SHOW;
    }

    public final String getEVENT_AISTRIBUTION_AWARDS() {
        return EVENT_AISTRIBUTION_AWARDS;
    }

    public final String getEVENT_RECEIVE_AWARDS() {
        return EVENT_RECEIVE_AWARDS;
    }

    public final String getEVENT_PHONE_DRAW() {
        return EVENT_PHONE_DRAW;
    }

    public final String getEVENT_RECEIVE_DRAW() {
        return EVENT_RECEIVE_DRAW;
    }

    public final String getEVENT_PHONE_CLICK() {
        return EVENT_PHONE_CLICK;
    }

    public final String getEVENT_PHONE_DOUBLEDRAW() {
        return EVENT_PHONE_DOUBLEDRAW;
    }

    public final String getEVENT_GUIDE_SHOW() {
        return EVENT_GUIDE_SHOW;
    }

    /**
     * Reads the same field that other classes can also read directly as
     * EventConstant.EVENT_GUIDE_USE, so both routes see the same value.
     */
    public final String getEVENT_GUIDE_USE() {
        return EVENT_GUIDE_USE;
    }

    public final String getEVENT_GIVE_DBCENTRE() {
        return EVENT_GIVE_DBCENTRE;
    }

    public final String getEVENT_RECEIVE_DBCENTRE() {
        return EVENT_RECEIVE_DBCENTRE;
    }

    /**
     * Together with getEVENT_WALLPAPER_SETTING_SUCCEEDED, this is the only way outside this class
     * to reach the two private wallpaper-setting names.
     */
    public final String getEVENT_WALLPAPER_SETTING_PAGE_ENTER() {
        return EVENT_WALLPAPER_SETTING_PAGE_ENTER;
    }

    public final String getEVENT_WALLPAPER_SETTING_SUCCEEDED() {
        return EVENT_WALLPAPER_SETTING_SUCCEEDED;
    }

    public final String getEVENT_VIDAD_PAGE_SHOW() {
        return EVENT_VIDAD_PAGE_SHOW;
    }

    public final String getEVENT_TREASURE_SHOW() {
        return EVENT_TREASURE_SHOW;
    }

    /**
     * Each of the sixteen non-final fields above has exactly one getter. A new private name stays
     * unreachable from other classes until it gets its own getter.
     */
    public final String getEVENT_TREASURE_DRAW() {
        return EVENT_TREASURE_DRAW;
    }
}
