// Stand-in for the ffmpeg wrapper library: told when ffmpeg can't run here (see FFmpeg).
package com.github.hiteshsondhi88.libffmpeg;

public interface LoadBinaryResponseHandler {
    void onFailure();
}
