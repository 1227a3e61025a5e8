// Stand-in for the ffmpeg wrapper library: thrown when the check that ffmpeg runs can't finish.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
