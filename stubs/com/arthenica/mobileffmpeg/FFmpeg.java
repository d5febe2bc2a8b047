/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which no reachable registry serves: it
 * hands the argument arrays on to the machine's ffmpeg (Debian's ffmpeg package) and reports its
 * exit code and its progress time.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final AtomicLong executions = new AtomicLong();
    private static final Set<Process> running = ConcurrentHashMap.newKeySet();
    private static volatile boolean cancelled;

    /** Runs ffmpeg with these arguments and returns its exit code (255 when cancelled). */
    public static int execute(String[] arguments) {
        cancelled = false;
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-hide_banner");
        command.add("-nostdin");
        for (String argument : arguments) {
            command.add(argument);
        }
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (IOException e) {
            return 1;
        }
        running.add(process);
        try (BufferedReader log = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            StringBuilder line = new StringBuilder();
            int c;
            // progress lines end with a carriage return
            while ((c = log.read()) != -1) {
                if (c == '\r' || c == '\n') {
                    report(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            int code = process.waitFor();
            return cancelled ? Config.RETURN_CODE_CANCEL : code;
        } catch (IOException | InterruptedException e) {
            process.destroy();
            return Config.RETURN_CODE_CANCEL;
        } finally {
            running.remove(process);
        }
    }

    private static void report(String line) {
        Matcher time = TIME.matcher(line);
        StatisticsCallback callback = Config.statisticsCallback;
        if (time.find() && callback != null) {
            long millis = ((Long.parseLong(time.group(1)) * 60 + Long.parseLong(time.group(2))) * 60
                    + Long.parseLong(time.group(3))) * 1000 + Long.parseLong((time.group(4) + "00").substring(0, 3));
            callback.apply(new Statistics((int) millis));
        }
    }

    /** Runs ffmpeg on a worker thread; the callback gets the exit code on the main thread. */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = executions.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code = execute(arguments);
            main.post(() -> callback.apply(id, code));
        }, "ffmpeg-" + id).start();
        return id;
    }

    /** Stops the running executions; they end with RETURN_CODE_CANCEL. */
    public static void cancel() {
        cancelled = true;
        for (Process process : running) {
            process.destroy();
        }
    }
}
