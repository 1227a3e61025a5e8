package com.eldator.animationmaker.lienzos;

/**
 * Interface to notify the end of the video compilation
 */
public interface CompilerVideoListener{

    /**
     * Called from the FINISH callback, or when the encoding can't start because another is still
     * running, with no result, so success and failure look the same.
     */
    void onCompiled();
}
