package com.techteam.scheduler.callback;

/**
 * Stand-in for the maker's scheduler: a listener of one config module, called with the module's
 * config (app.config.schedule.ConfigScheduleManager).
 */
public interface Callback {

    void onMessage(String moduleConfig);

    void onComplete();
}
