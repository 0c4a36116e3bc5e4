/*
 * String constants naming playback states. Each value starts with the class name, and callers
 * compare them with equals, as RadioNotifMan does with PAUSED.
 */
package dev.fenrovan.radioislamindonesia.radio.util;

public class PBStatus {

    public static final String PLAYING = "PBStatus_PLAYING";
    public static final String STOPPED = "PBStatus_STOPPED";
    public static final String PAUSED = "PBStatus_PAUSED";
    public static final String LOADING = "PBStatus_LOADING";
    public static final String IDLE = "PBStatus_IDLE";
    public static final String ERROR = "PBStatus_ERROR";
    public static final String NGANU = "PBStatus_NGANU";
}
