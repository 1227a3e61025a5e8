// Stand-in for the ffmpeg wrapper library, under the names the studio calls: it runs the machine's
// own ffmpeg program (Debian's) with the given arguments off the main thread and reports back on
// the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.a.a_2;
import com.github.hiteshsondhi88.libffmpeg.a.b_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class e {
    private static e instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running = false;

    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    /** Checks that ffmpeg runs here; where it doesn't, calls the handler's failure. */
    public void a(k handler) throws b_2 {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            process.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (process.waitFor() != 0) {
                handler.a();
            }
        } catch (IOException ex) {
            handler.a();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new b_2("ffmpeg check interrupted");
        }
    }

    /** Runs ffmpeg with args: d.b_() first, d.c(line) per output line, d.b(out) or d.a(out), d.b() last. */
    public synchronized void a(final String[] args, final d handler) throws a_2 {
        if (running) {
            throw new a_2("ffmpeg is already running");
        }
        running = true;
        new Thread(() -> {
            main.post(handler::b_);
            StringBuilder output = new StringBuilder();
            boolean success = false;
            try {
                List<String> command = new ArrayList<>();
                command.add("ffmpeg");
                command.addAll(Arrays.asList(args));
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    final String progress = line;
                    main.post(() -> handler.c(progress));
                }
                success = process.waitFor() == 0;
            } catch (IOException | InterruptedException ex) {
                output.append(ex);
            }
            final String result = output.toString();
            final boolean succeeded = success;
            main.post(() -> {
                running = false;
                if (succeeded) {
                    handler.b(result);
                } else {
                    handler.a(result);
                }
                handler.b();
            });
        }).start();
    }
}
