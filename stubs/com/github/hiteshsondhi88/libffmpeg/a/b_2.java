// Stand-in for the ffmpeg wrapper library: thrown when the check that ffmpeg runs can't finish.
package com.github.hiteshsondhi88.libffmpeg.a;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
