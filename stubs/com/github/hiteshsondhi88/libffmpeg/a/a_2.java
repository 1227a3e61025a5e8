// Stand-in for the ffmpeg wrapper library: thrown when a run is asked for while one is going.
package com.github.hiteshsondhi88.libffmpeg.a;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
