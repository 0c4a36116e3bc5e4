package dev.fenrovan.radioislamindonesia.radio.util;

import android.os.Handler;

/**
 * Shared static flags and handlers; the handlers are null until something assigns them.
 */
public class RadioKonstan {
    /*
    Handler digunakan untuk callBack ketika ketika ada perubahan aksi ketika PlayStop dan PausePlay
    */
    public static Handler HANDLER_RADIO_CHANGED; //untuk handler perubahank radio
    public static Handler PLAY_PAUSE_HANDLER; //untuk handler ketika diklik

    public static boolean RADIO_CHANGED = false; //saklar ketika radio mengalami perubahan
    /**
     * Starts true, so the state reads as paused before any click.
     */
    public static boolean RADIO_PAUSED = true; //saklar ketika radio diklik (play, pause)

}
