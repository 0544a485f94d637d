/*
 * Mutable pair of long counters, idle and total, both starting at 0 and set without any checks.
 */
package com.seltelin.gamebooster.model;

public class OneCpuInfo {

    private long idle = 0;
    private long total = 0;

    public long getIdle() {
        return idle;
    }

    public long getTotal() {
        return total;
    }

    public void setIdle(long idle) {
        this.idle = idle;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
