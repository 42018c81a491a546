package com.solrivan.alarmclock;

/**
 * One stopwatch lap: its index from 0, the total time and the split, in hundredths of a second.
 */
public class Lap {
    private int index;
    private int totalTime;
    private int lapTime;

    public Lap(int index, int totalTime, int lapTime) {
        this.index = index;
        this.totalTime = totalTime;
        this.lapTime = lapTime;
    }

    public int getIndex() {
        return index;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getLapTime() {
        return lapTime;
    }
}
