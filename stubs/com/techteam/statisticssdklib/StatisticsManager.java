package com.techteam.statisticssdklib;

import android.content.Context;
import android.util.Log;

import com.common.db.StatisticDatabase;
import com.common.db.entity.StatisticAction;
import com.common.db.entity.StatisticRecord;
import com.techteam.statisticssdklib.event.PropertyEvent;
import com.techteam.statisticssdklib.event.StatisticEvent;
import com.techteam.statisticssdklib.request.StatisticUploadRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import a.earn.network.http.Network;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the maker's statistics SDK: keeps each dispatched event in the SDK's store
 * (com.common.db: action events and user properties apart) and sends what it keeps to the
 * statistics service when asked (broadcastAction2, an upload request): a POST of
 * {"package", "install_id", "app_name", "actions": [event...], "properties": [event...]} to the
 * service URL passed through Network.redirect, answered {"code":0}. Sent events are deleted; events
 * whose sending failed are kept, counted, and sent with the next ones. All of it runs on one thread.
 */
public class StatisticsManager {

    /** failed_type of the kept events: 0 not sent yet, 1 sending failed. */
    private static final Set<Integer> KEPT = new HashSet<>(Arrays.asList(0, 1));

    private static StatisticsManager instance;

    final String url;
    final String packageName;
    final String installId;
    boolean debug;
    private final StatisticDatabase db;
    private final OkHttpClient http = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "statistics");
        thread.setDaemon(true);
        return thread;
    });

    private StatisticsManager(Context context, String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
        this.db = StatisticDatabase.open(context);
        String id = context.getSharedPreferences("statistics_sdk", Context.MODE_PRIVATE).getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            context.getSharedPreferences("statistics_sdk", Context.MODE_PRIVATE).edit().putString("install_id", id).apply();
        }
        this.installId = id;
    }

    public static void init2(Context context, String url, String packageName) {
        instance = new StatisticsManager(context, url, packageName);
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void dispatchEvent(final StatisticEvent event) {
        final String data = event.toJson();
        if (debug) {
            Log.d("StatisticsManager", data);
        }
        executor.execute(() -> {
            if (event instanceof PropertyEvent) {
                StatisticRecord record = new StatisticRecord();
                record.setData(data);
                db.propertyDao().insert(record);
            } else {
                StatisticAction record = new StatisticAction();
                record.setData(data);
                db.actionDao().insert(record);
            }
        });
    }

    /**
     * Sends the kept events now and posts the result on EventBus as a ValueHolder.
     */
    public void dispatchEvent(final StatisticUploadRequest request) {
        executor.execute(() -> EventBus.getDefault().post(new ValueHolder(upload(request.appName))));
    }

    /**
     * The app's signal that events or properties changed and are to be sent now.
     */
    public void broadcastAction2(String action) {
        executor.execute(() -> upload(null));
    }

    /** 0 sent, 1 nothing kept, -1 sending failed. */
    private int upload(String appName) {
        List<StatisticAction> actions = db.actionDao().loadByFailedTypes(-1, KEPT);
        List<StatisticRecord> properties = db.propertyDao().queryByFailedTypes(-1, KEPT);
        if (actions.isEmpty() && properties.isEmpty()) {
            return 1;
        }
        try {
            String body = new JSONObject().put("package", packageName).put("install_id", installId)
                    .put("app_name", appName).put("actions", toJson(actions))
                    .put("properties", toJson(properties)).toString();
            Request request = new Request.Builder().url(Network.redirect(url))
                    .post(RequestBody.create(MediaType.get("application/json"), body)).build();
            try (Response response = http.newCall(request).execute()) {
                if (response.isSuccessful() && new JSONObject(response.body().string()).optInt("code", -1) == 0) {
                    db.actionDao().delete(actions.toArray(new StatisticAction[0]));
                    db.propertyDao().delete(properties.toArray(new StatisticRecord[0]));
                    return 0;
                }
            }
        } catch (Exception e) {
            Log.w("StatisticsManager", "upload failed", e);
        }
        markFailed(actions);
        markFailed(properties);
        db.actionDao().update(actions.toArray(new StatisticAction[0]));
        db.propertyDao().update(properties.toArray(new StatisticRecord[0]));
        return -1;
    }

    private static JSONArray toJson(List<? extends StatisticRecord> records) throws Exception {
        JSONArray array = new JSONArray();
        for (StatisticRecord record : records) {
            array.put(new JSONObject(record.getData()));
        }
        return array;
    }

    private static void markFailed(List<? extends StatisticRecord> records) {
        for (StatisticRecord record : records) {
            record.setFailedType(1);
            record.setFailedCount(record.getFailedCount() + 1);
        }
    }
}
