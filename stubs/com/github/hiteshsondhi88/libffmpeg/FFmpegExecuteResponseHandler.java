// Stand-in for the ffmpeg wrapper library: what a run reports (see FFmpeg).
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    /** Failure, with ffmpeg's output. */
    void onFailure(String output);

    /** Start. */
    void onStart();

    /** Success, with ffmpeg's output. */
    void onSuccess(String output);

    /** One line of ffmpeg's output. */
    void onProgress(String line);

    /** End, after success or failure. */
    void onFinish();
}
