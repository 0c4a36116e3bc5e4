/*
 * Holds one record of twelve String fields, each read and written only through its paired getter
 * and setter, with no logic between them. The class declares no constructor, so instances come
 * from the implicit no-argument one with every field null, and callers fill the fields one setter
 * at a time.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

public class ModelAlbum {
    /**
     * All fields start null and stay so until their setter runs; getters return null rather than a
     * default for anything never set.
     */
    private String uid_alb, judul_album, ust_rek, waktu, tempat, kab, prop, neg ;
    private String jml_rek, ukuran_total, url_img;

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

    public String getUst_rek() {
        return ust_rek;
    }

    public void setUst_rek(String ust_rek) {
        this.ust_rek = ust_rek;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public String getTempat() {
        return tempat;
    }

    public void setTempat(String tempat) {
        this.tempat = tempat;
    }

    public String getKab() {
        return kab;
    }

    public void setKab(String kab) {
        this.kab = kab;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getNeg() {
        return neg;
    }

    public void setNeg(String neg) {
        this.neg = neg;
    }

    public String getJml_rek() {
        return jml_rek;
    }

    public void setJml_rek(String jml_rek) {
        this.jml_rek = jml_rek;
    }

    public String getUkuran_total() {
        return ukuran_total;
    }

    public void setUkuran_total(String ukuran_total) {
        this.ukuran_total = ukuran_total;
    }

    public String getUrl_img() {
        return url_img;
    }

    /**
     * Setters store the given reference as is, accepting null or empty strings without checks.
     */
    public void setUrl_img(String url_img) {
        this.url_img = url_img;
    }
}
