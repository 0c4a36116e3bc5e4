package dev.fenrovan.radioislamindonesia.pages.common;

/**
 * One label row: a category's text and, where known, its album count.
 */
public class ModelSingKat {
    private String teksKat, album;

    public ModelSingKat() {
    }

    public ModelSingKat(String teksKat) {
        this.teksKat = teksKat;
    }

    public String getTeksKat() {
        return teksKat;
    }

    public void setTeksKat(String teksKat) {
        this.teksKat = teksKat;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }
}
