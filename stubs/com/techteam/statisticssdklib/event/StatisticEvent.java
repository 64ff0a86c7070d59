package com.techteam.statisticssdklib.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's statistics SDK: an event, a name with string parameters, that
 * StatisticsManager keeps and sends. It is the base of every event class the app builds; the chain
 * setters below are the ones the app calls on any of them, each setting one parameter.
 */
public class StatisticEvent {

    private final String name;
    private final long time = System.currentTimeMillis();
    private final Map<String, String> params = new LinkedHashMap<>();

    public StatisticEvent(String name) {
        this.name = name;
    }

    protected StatisticEvent put(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** {"name":..., "time":..., "params":{...}}, the form kept and sent. */
    public String toJson() {
        try {
            return new JSONObject().put("name", name).put("time", time).put("params", new JSONObject(params)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public StatisticEvent setPosition(String position) {
        return put("position", position);
    }

    public StatisticEvent position(String position) {
        return put("position", position);
    }

    public StatisticEvent setValue(String value) {
        return put("value", value);
    }

    public StatisticEvent withValue(String value) {
        return put("value", value);
    }

    public StatisticEvent addValue(String value) {
        return put("value", value);
    }

    public StatisticEvent value(String value) {
        return put("value", value);
    }

    public StatisticEvent setExtra(String extra) {
        return put("extra", extra);
    }

    public StatisticEvent setObject(String object) {
        return put("object", object);
    }

    public StatisticEvent setTab(String tab) {
        return put("tab", tab);
    }

    public StatisticEvent tab(String tab) {
        return put("tab", tab);
    }

    public StatisticEvent setAction(String action) {
        return put("action", action);
    }

    public StatisticEvent param(String param) {
        return put("param", param);
    }

    public StatisticEvent setParam(String param) {
        return put("param", param);
    }

    public StatisticEvent addParam(String param) {
        return put("param", param);
    }

    public StatisticEvent addParams(String param) {
        return put("param", param);
    }

    public StatisticEvent setFirstParam(String param) {
        return put("param1", param);
    }

    public StatisticEvent setSecondParam(String param) {
        return put("param2", param);
    }

    public StatisticEvent setThirdParam(String param) {
        return put("param3", param);
    }

    public StatisticEvent setFourthParam(String param) {
        return put("param4", param);
    }

    public StatisticEvent setEnter(String enter) {
        return put("enter", enter);
    }

    public StatisticEvent setEntrance(String entrance) {
        return put("entrance", entrance);
    }

    public StatisticEvent entrance(String entrance) {
        return put("entrance", entrance);
    }

    public StatisticEvent setContent(String content) {
        return put("content", content);
    }

    public StatisticEvent setModuleId(String moduleId) {
        return put("module", moduleId);
    }

    public StatisticEvent module(String moduleId) {
        return put("module", moduleId);
    }
}
