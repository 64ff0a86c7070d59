package com.common.db.entity;

/**
 * Stand-in for the statistics store's entity of table statistic_actions, a StatisticRecord.
 */
public class StatisticAction extends StatisticRecord {
}
