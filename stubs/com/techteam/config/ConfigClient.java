package com.techteam.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import a.earn.network.http.Network;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the maker's remote-config client: asks the config service (its URL passed through
 * Network.redirect) for the given module ids, GET url?ids=531,551,... with the install id and the
 * collector's user attributes, and hands the answer's JSON (an object keyed by module id) to the
 * callback on OkHttp's thread.
 */
public class ConfigClient {

    private static final ConfigClient instance = new ConfigClient();

    private final OkHttpClient http = new OkHttpClient();
    private String url;
    private String installId;
    private UserMessageCollector collector;

    public static ConfigClient getInstance() {
        return instance;
    }

    public void init(Context context, String url, String installId) {
        this.url = url;
        this.installId = installId;
    }

    public void setUserMessageCollector(UserMessageCollector collector) {
        this.collector = collector;
    }

    public void fetch(int[] moduleIds, final ConfigClientCallback callback) {
        StringBuilder ids = new StringBuilder();
        for (int id : moduleIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        HttpUrl.Builder builder = HttpUrl.get(Network.redirect(url)).newBuilder()
                .addEncodedQueryParameter("ids", ids.toString())
                .addQueryParameter("install_id", installId);
        if (collector != null) {
            builder.addQueryParameter("channel", collector.channel())
                    .addQueryParameter("os", String.valueOf(collector.osInt()))
                    .addQueryParameter("version", String.valueOf(collector.versionCode()))
                    .addQueryParameter("install_time", String.valueOf(collector.installTime()))
                    .addQueryParameter("country", collector.country());
        }
        HttpUrl request = builder.build();
        if (ConfigSettings.debug) {
            Log.d("ConfigClient", "fetch " + request);
        }
        http.newCall(new Request.Builder().url(request).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(body.string());
                    } else {
                        callback.onFailure(new IOException("config service answered HTTP " + response.code()));
                    }
                }
            }
        });
    }
}
