/*
 * Holds four String fields, set either together through the four-argument constructor or one by
 * one through setters after the no-argument constructor.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

public class ModelRekTag {
    private String uid_alb, judul_album, url_img, tag;

    /**
     * All parameters are String, so passing them out of order compiles and silently stores values
     * in the wrong fields.
     */
    public ModelRekTag(String uid_alb, String judul_album, String url_img, String tag) {
        this.uid_alb = uid_alb;
        this.judul_album = judul_album;
        this.url_img = url_img;
        this.tag = tag;
    }

    /**
     * Leaves every field null.
     */
    public ModelRekTag() {
    }

    public String getUid_alb() {
        return uid_alb;
    }

    public void setUid_alb(String uid_alb) {
        this.uid_alb = uid_alb;
    }

    public String getJudul_album() {
        return judul_album;
    }

    public void setJudul_album(String judul_album) {
        this.judul_album = judul_album;
    }

    public String getUrl_img() {
        return url_img;
    }

    public void setUrl_img(String url_img) {
        this.url_img = url_img;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
