/*
 * Receives the zero-based index of each frame as playback shows it.
 */
package com.eldator.animationmaker.lienzos;

public interface PlayerListener {
	void onFrameChanged(int index);
}
