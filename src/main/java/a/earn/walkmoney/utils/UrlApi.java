/*
 * Holds the service endpoint strings as static fields. The v3 constants are bare paths with no
 * host. The onlineearn constants are full URLs, formed by prefixing the private treasure host when
 * the class is initialised. The rule pages, the service base and the page size are public
 * non-final strings that can be reassigned at runtime.
 */
package a.earn.walkmoney.utils;

public class UrlApi {

    /*该类用来集中管理接口*/

    public static  String PAGE_COUNT = "10";
    public static  String URL_IDIOM_GAME_RULE = "http://files.example/resources/a.earn.walkmoney/html/idiom_rule.html";
    public static  String URL_LOTTERY_PHONE_RULE = "http://files.example/resources/a.earn.walkmoney/html/phone_rule.html";
    public static  String URL_SCRATCH_CARD_RULE = "http://files.example/resources/a.earn.walkmoney/html/guaguaka_rule.html";
    public static String BASE_URL = "http://service.example/";
    /**
     * This prefix is joined into the final URLs below once, at class initialisation, so changing
     * it afterwards would not alter those constants.
     */
    private static String BASE_TREASURE = "http://treasure.example";
    /**
     * The v3 paths carry no host; they only become full URLs when joined with a base elsewhere.
     */
    public static final String USER_INFO = "/api/v3/user";
    public static final String USER_SYNC = "/api/v3/user/sync";
    public static final String REDEEM = "/api/v3/redeem";
    public static final String GET_SECRET = "/api/v3/secret";
    public static final String GET_GOODS_LIST = "/api/v3/goods";
    public static final String GET_ALL_LOTTERY = "/api/v3/lottery";

    public static final String GET_ACTIVITY_POOL = BASE_TREASURE + "/api/onlineearn/activity_pool";
    public static final String TREASURE_LOGIN = BASE_TREASURE + "/api/onlineearn/user/login";
    public static final String GET_LOTTERY = BASE_TREASURE + "/api/onlineearn/user/get_lottery";
    public static final String GET_WINNER_LIST = BASE_TREASURE + "/api/onlineearn/get_winner_list";
    public static final String GAIN_LOTTERY = BASE_TREASURE + "/api/onlineearn/user/gain_lottery";
    public static final String GET_JOIN_ACTIVITY_PERIOD = BASE_TREASURE + "/api/onlineearn/user/get_join_activity_period";
    public static final String GET_PERIOD_RECORD = BASE_TREASURE + "/api/onlineearn/get_activity_period_record";
    /**
     * Unlike its neighbours this ends with a slash, so it is a prefix to be completed rather than
     * a whole endpoint.
     */
    public static final String GET_ACTIVITY_DETAIL = BASE_TREASURE + "/api/onlineearn/activity/";
    public static final String GET_LOTTERY_USER_LIST = BASE_TREASURE + "/api/onlineearn/get_lottery_list";

    public static final String GAIN_LOTTERY_V2 = BASE_TREASURE + "/api/onlineearn/user/gain_lottery_integral";
}
