/*
 * Builds the network requests for treasure lotteries: draws, activity pools and details, winner
 * and participant lists, period records, and prize claims. Every method except the exchange call
 * fetches the treasure headers, builds a URL or a parameter map, and returns NetWorkRequest's
 * Observable of raw response bytes without subscribing, so callers subscribe and parse. The
 * exchange call goes through the inherited getRequest instead, returns a Disposable, and hands the
 * resulting GameRequestBody to a callback.
 */
package a.earn.walkmoney.mvp.model.treasure;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import a.earn.network.http.NetWorkRequest;
import a.earn.walkmoney._extrasKt;
import a.earn.walkmoney.bean.GameRequestBody;
import a.earn.walkmoney.http.HttpMethod;
import a.earn.walkmoney.mvp.GameModel;
import a.earn.walkmoney.utils.UrlApi;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public final class TreasureModel extends GameModel {

    /**
     * 抽奖
     */
    public final Observable<byte[]> getLotteryList(String activityPeriodId, String userId) {
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);

        final HashMap hashMap = new HashMap();
        hashMap.put("activityPeriodId", activityPeriodId);
        hashMap.put("userId", userId);
        // userType is always sent as the string "1".
        hashMap.put("userType", "1");

        // The body is the map serialized by Gson, e.g.
        // {"activityPeriodId":"7","userId":"u1","userType":"1"}; key order follows HashMap
        // iteration.
        Observable<byte[]> observable = NetWorkRequest.requestJSON((Map<String, String>) treasureHeader,
                UrlApi.GET_LOTTERY, new Gson().toJson(hashMap));
        return observable;
    }

    /**
     * 活动池列表获取
     */
    public final Observable<byte[]> getActivityPool(String pageNum, String type) {
        // Paging and type go in the query string, and pageSize is always UrlApi.PAGE_COUNT. E.g.
        // pageNum "2" and type "1" give GET_ACTIVITY_POOL?pageNum=2&pageSize=<PAGE_COUNT>&type=1.
        final String url = UrlApi.GET_ACTIVITY_POOL + "?pageNum=" + pageNum +
                "&pageSize=" + UrlApi.PAGE_COUNT + "&type=" + type;
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);

        Observable<byte[]> observable = NetWorkRequest.requestGET(treasureHeader, url);
        return observable;
    }

    /**
     * 获取中奖名单
     */
    public final Observable<byte[]> getWinnerList(String activityPeriodId) {
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);
        final HashMap hashMap = new HashMap<String, String>();
        hashMap.put("activityPeriodId", activityPeriodId);

        // Unlike the JSON calls, this passes the map itself to requestPOST rather than a Gson
        // string, with the URL first and the header second.
        Observable<byte[]> observable = NetWorkRequest.requestPOST(
                UrlApi.GET_WINNER_LIST, treasureHeader, hashMap
        );
        return observable;
    }

    /**
     * 查询期次记录
     */
    public final Observable<byte[]> getPeriodRecord(String pageNum) {
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);
        final HashMap hashMap = new HashMap();
        hashMap.put("pageNum", pageNum);
        // Page size comes from UrlApi.PAGE_COUNT, not from the caller.
        hashMap.put("pageSize", UrlApi.PAGE_COUNT);

        Observable<byte[]> observable = NetWorkRequest.requestJSON(
                treasureHeader, UrlApi.GET_PERIOD_RECORD, new Gson().toJson(hashMap)
        );
        return observable;
    }

    /**
     * 领取抽奖
     */
    public final Observable<byte[]> getGainLottery(int id, String gainChannel, String userId) {
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);

        // The int id is converted with String.valueOf, so every value in this body is a string.
        final HashMap hashMap = new HashMap();
        // 活动 id
        hashMap.put("activityPeriodId", String.valueOf(id));
        // 用户 id
        hashMap.put("userId", userId);
        // 设置抽奖渠道
        hashMap.put("gainChannel", gainChannel);

        Observable<byte[]> observable = NetWorkRequest.requestJSON(
                treasureHeader, UrlApi.GAIN_LOTTERY, new Gson().toJson(hashMap)
        );
        return observable;
    }

    /**
     * 查询参与的活动期次列表
     * */
    public final Observable<byte[]> getJoinActivityPeriod(String pageNum, int type) {
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);

        final HashMap pageReq = new HashMap();
        pageReq.put("pageNum", pageNum);
        pageReq.put("pageSize", UrlApi.PAGE_COUNT);

        // The body nests the paging map, e.g.
        // {"pageReqVo":{"pageNum":"1","pageSize":<PAGE_COUNT>},"type":2}; type is put as an int,
        // so Gson writes it as a number.
        final HashMap hashMap = new HashMap();
        // 分页参数
        hashMap.put("pageReqVo", pageReq);
        hashMap.put("type", type);

        Observable<byte[]> observable = NetWorkRequest.requestJSON(
                treasureHeader, UrlApi.GET_JOIN_ACTIVITY_PERIOD, new Gson().toJson(hashMap)
        );
        return observable;
    }

    /*
     * 兑换
     * */
    public final Disposable getExchangeLottery(String goodsId, final Function1<? super GameRequestBody, Unit> result) {
        final HashMap hashMap = new HashMap();
        hashMap.put("goods_id", goodsId);

        // cost_type is boxed as an Integer, so the JSON carries the number 2 while goods_id stays
        // a string, e.g. {"goods_id":"g1","cost_type":2}.
        hashMap.put("cost_type", 2);
        final String json = new Gson().toJson(hashMap);

        // The same JSON string fills both of the two string arguments that follow null. The
        // wrapper only forwards the GameRequestBody to result.
        return getRequest(
                HttpMethod.POST, "/api/v3/redeem", null,
                json, json,
                new Function1<GameRequestBody, Unit>() {
                    @Override
                    public Unit invoke(GameRequestBody requestBody) {
                        result.invoke(requestBody);
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * 获取活动详情
     * */
    public final Observable<byte[]> getActivityDetail(String actId) {
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);
        // The activity id is appended straight onto the detail URL with no separator added here.
        Observable<byte[]> observable = NetWorkRequest.requestGET(
                treasureHeader, UrlApi.GET_ACTIVITY_DETAIL + actId
        );
        return observable;
    }

    /*
     * 获取抽奖用户列表
     * 一次性最多获取 100 条
     * */
    public final Observable<byte[]> getUserList(String activityPeriodId) {
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);

        // Only page 1 with size 100 is requested, so at most 100 users come back and no further
        // page is fetched.
        final HashMap pageReq = new HashMap();
        pageReq.put("pageNum", "1");
        pageReq.put("pageSize", "100");

        final HashMap hashMap = new HashMap();
        // 分页参数
        hashMap.put("pageReqVo", pageReq);
        hashMap.put("activityPeriodId", activityPeriodId);

        Observable<byte[]> observable = NetWorkRequest.requestJSON(
                treasureHeader, UrlApi.GET_LOTTERY_USER_LIST, new Gson().toJson(hashMap)
        );
        return observable;
    }

    /**
     * 领取抽奖 V2
     * */
    public final Observable<byte[]> getGainLotteryV2(GameRequestBody gameRequestBody) {
        final HashMap<String, String> treasureHeader = _extrasKt.getTreasureHeader(this);

        // The caller's GameRequestBody is serialized whole by Gson, so its fields alone decide the
        // JSON body.
        Observable<byte[]> observable = NetWorkRequest.requestJSON(
                treasureHeader, UrlApi.GAIN_LOTTERY_V2, new Gson().toJson(gameRequestBody)
        );
        return observable;
    }
}
