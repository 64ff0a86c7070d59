package com.techteam.scheduler;

/**
 * Stand-in for the maker's scheduler: work that SchedulerManager runs at start() and then
 * periodically.
 */
public interface Schedulable {

    void schedule();
}
