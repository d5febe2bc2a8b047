/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which no reachable registry serves: it
 * hands the argument arrays on to the machine's ffmpeg (Debian's ffmpeg package) and reports its
 * exit code and its progress time.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** The output time reached, in milliseconds. */
    public int getTime() {
        return time;
    }
}
