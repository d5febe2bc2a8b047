/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which no reachable registry serves: it
 * hands the argument arrays on to the machine's ffmpeg (Debian's ffmpeg package) and reports its
 * exit code and its progress time.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
