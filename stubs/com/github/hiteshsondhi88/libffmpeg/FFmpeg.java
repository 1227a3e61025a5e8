// Stand-in for the ffmpeg wrapper library: it runs the machine's own ffmpeg program (Debian's)
// with the given arguments off the main thread and reports back on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running = false;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Checks that ffmpeg runs here; where it doesn't, calls the handler's failure. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        try {
            // Unlike the library, which prepares its bundled binary in the background, this check
            // blocks the calling thread until ffmpeg exits, and it never reports success, only
            // failure.
            Process process = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            process.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (process.waitFor() != 0) {
                handler.onFailure();
            }
        } catch (IOException ex) {
            handler.onFailure();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new FFmpegNotSupportedException("ffmpeg check interrupted");
        }
    }

    /** Runs ffmpeg with args: onStart() first, onProgress(line) per output line, onSuccess(out) or onFailure(out), onFinish() last. */
    public synchronized void execute(final String[] args, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("ffmpeg is already running");
        }
        running = true;
        new Thread(() -> {
            main.post(handler::onStart);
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
                    main.post(() -> handler.onProgress(progress));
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
                    handler.onSuccess(result);
                } else {
                    handler.onFailure(result);
                }
                handler.onFinish();
            });
        }).start();
    }
}
