package a.earn.walkmoney.constant;

public final class NetConstant {

    /**
     * TREASURE_SUC and LOGIN_INVALID are strings while the other codes are ints. Compare each in
     * its own type, since "105" never equals the int 105.
     */
    public static final String TREASURE_SUC = "0";
    public static final int RESULT_OK = 10000;
    // 红包过期
    public static final int CODE_LOTTERY_EXPIRED = 10001;
    // 红包禁止领取
    public static final int CODE_LOTTERY_BAN = 10002;
    // 中奖
    public static final int CODE_LOTTERY_WIN = 10003;
    // 没有奖励
    public static final int CODE_LOTTERY_LOSE = 10004;
    // 串改时间
    public static final int CODE_LOTTERY_TIME_EXCEED = 10014;
    // 用户已签到
    public static final int RESULT_SIGN_AGAIN = 10009;
    // 服务器错误
    public static final int CODE_ERROR_400 = 400;
    // 登录过期
    public static final String LOGIN_INVALID = "105";
    // sign 校验过期
    public static final int SECRET_INVALID = 20000;
    // 没有操作赚钱，招生数据
    public static final int CODE_UN_SIGN_USER_DATA = 10006;
    // 所需积分不足
    public static final int INSUFFICIENT_POINTS = 10011;
    // 兑换的实物库存不足
    public static final int OUT_OF_STOCK = 10013;
    public static final NetConstant INSTANCE = new NetConstant();

    private NetConstant() {
        // Provide this to prevent someone from accidentally instantiating this class.
    }
}
