// Stand-in for the ffmpeg wrapper library: told when ffmpeg can't run here (see e).
package com.github.hiteshsondhi88.libffmpeg;

public interface k {
    void a();
}
