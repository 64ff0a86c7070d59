/*
 * Holds one statistic entry: a row id, a data string, a failed type and a failed count. The id,
 * type and count are all 0 until set, and data is null.
 */
package com.common.db.entity;

public class StatisticRecord {
    private long id;

    private String data;

    private int failedType = 0;

    private int failedCount = 0;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getFailedType() {
        return failedType;
    }

    public void setFailedType(int failedType) {
        this.failedType = failedType;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }
}
