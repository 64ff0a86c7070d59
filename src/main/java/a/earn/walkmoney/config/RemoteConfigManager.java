/*
 * Fetches remote configuration as one JSON object keyed by numeric block ids and hands each
 * block's text to the parsers registered for that id. The singleton's constructor registers the
 * parsers, builds the id list from them, and wires a ConfigFetchRequest whose callback persists
 * retry and network-error state through FetchConfigMateData. refresh starts a fetch. After a
 * network-type failure, a later network change calls refresh again two seconds later. saveDefault
 * asks every registered parser to write its defaults.
 */
package a.earn.walkmoney.config;

import a.earn.walkmoney.WalkMoneyApplication;
import a.earn.walkmoney.utils.ConfigService;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.techteam.common.config.ConfigFetchCallback;
import com.techteam.common.config.ConfigFetchManager;
import com.techteam.common.config.ConfigFetchRequest;
import com.techteam.common.thread.HandlerProvider;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public class RemoteConfigManager {

    public static final String ACTION = "APP_REMOTE_CONFIG";
    public static final String TAG = "RemoteConfigManager";
    private ConfigFetchManager mConfigFetchManager;
    /**
     * Maps a block id to its parsers in registration order. SparseArray keeps the ids sorted
     * ascending.
     */
    SparseArray<List<IConfigParser>> mParserArray;
    FetchConfigMateData mFetchConfigMateData;
    private static RemoteConfigManager sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance. The constructor uses
     * WalkMoneyApplication.getInstance() and ConfigService, so both must be usable by then.
     */
    public static synchronized RemoteConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteConfigManager();
        }
        return sInstance;
    }

    private RemoteConfigManager() {
        mFetchConfigMateData = ConfigService.provide(FetchConfigMateData.class);
        mParserArray = new SparseArray<>();
        // Parsers must be registered before the id array is built; otherwise the array would be
        // empty.
        initParser();

        int ids[] = new int[mParserArray.size()];
        for (int i = 0; i < mParserArray.size(); i++) {
            // Keys come out in ascending order, so 2801 comes before 2812 even though 2812 is
            // registered first.
            ids[i] = mParserArray.keyAt(i);
        }
        ConfigFetchRequest fetchConfig = new ConfigFetchRequest(ACTION, ids, new ConfigFetchCallback() {
            @Override
            public int onFailed(int retry, Exception e) {
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof SSLHandshakeException
                        || e instanceof UnknownHostException) {
                    mFetchConfigMateData.saveNetError(true);
                    return -1;
                }
                // The count is persisted across runs and is reset only in onSuccess.
                int retryTimes = mFetchConfigMateData.getRetryTimes(0);
                mFetchConfigMateData.saveRetryTimes(++retryTimes);
                return retryTimes;
            }

            @Override
            public void onNetworkChange() {
                // Only a fetch whose last failure was a network-type exception is retried here, by
                // posting refresh to the shared handler 2000 ms later.
                if (mFetchConfigMateData.isNetError()) {
                    HandlerProvider.getHandler().postDelayed(() -> refresh(), 2000);
                }
            }

            @Override
            public void onSuccess(int delay, String data) {
                // Success clears both values first, so a later network change does not refetch,
                // and the next failure counts from 1.
                mFetchConfigMateData.saveNetError(false);
                mFetchConfigMateData.saveRetryTimes(0);
                try {
                    // Data that is not a valid JSON object throws here, before any parser runs.
                    JSONObject json = new JSONObject(data);
                    for (int i = 0; i < mParserArray.size(); i++) {
                        // Looks up each registered id as a string key, so 531 becomes "531". A
                        // missing key or an empty value skips that id's parsers.
                        String s = json.optString(String.valueOf(mParserArray.keyAt(i)), "");
                        if (!TextUtils.isEmpty(s)) {
                            // The parsers shown here catch their own errors, so one bad block does
                            // not stop the ids after it.
                            for (IConfigParser parser : mParserArray.valueAt(i)) {
                                parser.parse(s);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mConfigFetchManager = new ConfigFetchManager(WalkMoneyApplication.getInstance(), fetchConfig);
    }

    /**
     * Each id is a key in the fetch response, and the same id may be registered more than once.
     */
    private void initParser() {
        registerParser(531, new AppConfigParser());
        registerParser(551, new ScratchCardParser());
        registerParser(568, new ProbabilityParser());
        registerParser(569, new TurntableProbabilityParser());
        registerParser(572, new WinInfoParser());
        registerParser(657, new IdiomDataParser());
        registerParser(726, new FunctionBackParser());
        registerParser(740, new BackRedPackageParser());
        registerParser(785, new LotteryPhoneParser());
        registerParser(993, new EnterFunctionTipParser());
        registerParser(997, new LotteryPhoneWinInfoParser());
        registerParser(1067, new IdiomAidParser());
        registerParser(1545, new SportTitleParser());
        registerParser(2464, new AdSwitchParser());
        registerParser(2812, new UninstallSwitchParser());
        registerParser(2801, new GameEntryParser());
        registerParser(2850, new ScratchCardSwitchParser());
        registerParser(3381, new ClockInParser());
        registerParser(3689, new AdPluginSwitchParser());
    }

    private void registerParser(int id, IConfigParser parser) {
        // A repeated id appends to the existing list, so both parsers receive the same block, in
        // the order they were registered.
        List<IConfigParser> list = mParserArray.get(id);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(parser);
        mParserArray.put(id, list);
    }

    @SuppressLint("CheckResult")
    public void refresh() {
        // Fetches through the manager built in the constructor. Results reach the parsers through
        // onSuccess.
        mConfigFetchManager.fetch();
    }

    public void saveDefault() {
        // Visits ids in ascending order and each id's parsers in registration order. The parsers
        // shown here leave saveDefault empty.
        for (int i = 0; i < mParserArray.size(); i++) {
            List<IConfigParser> iConfigParsers = mParserArray.valueAt(i);
            for (IConfigParser parser : iConfigParsers) {
                parser.saveDefault();
            }
        }
    }

}
