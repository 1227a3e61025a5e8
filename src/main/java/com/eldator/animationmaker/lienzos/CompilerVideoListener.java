package com.eldator.animationmaker.lienzos;

/**
 * Interface to notify the end of the video compilation
 */
public interface CompilerVideoListener{

    /**
     * Called from the FINISH callback with no result, so success and failure look the same.
     */
    void onCompiled();
}
