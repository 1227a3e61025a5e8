// Stand-in for the ffmpeg wrapper library: what a run reports (see e).
package com.github.hiteshsondhi88.libffmpeg;

public interface d {
    /** Failure, with ffmpeg's output. */
    void a(String output);

    /** Start. */
    void b_();

    /** Success, with ffmpeg's output. */
    void b(String output);

    /** One line of ffmpeg's output. */
    void c(String line);

    /** End, after success or failure. */
    void b();
}
