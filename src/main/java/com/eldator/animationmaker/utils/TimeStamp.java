package com.eldator.animationmaker.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for file names. They hold no space, because the ffmpeg command is split on spaces.
 */
public class TimeStamp {

    public static String current() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
