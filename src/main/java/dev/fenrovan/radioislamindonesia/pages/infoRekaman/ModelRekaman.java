/*
 * Holds seven String fields with a paired getter and setter for each and no further behaviour; an
 * instance is built either fully through the seven-argument constructor or empty and filled by
 * setters.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

public class ModelRekaman {
    private String uid_rek, judul_rek, url_rek, durasi, ukuran, jenis_bitrate, rek_ust;

    /**
     * Arguments are assigned strictly by position and share one type, so a swapped pair such as
     * durasi and ukuran compiles and goes unnoticed; nothing is checked for null.
     */
    public ModelRekaman(String uid_rek, String judul_rek, String url_rek, String durasi, String ukuran, String jenis_bitrate, String rek_ust) {
        this.uid_rek = uid_rek;
        this.judul_rek = judul_rek;
        this.url_rek = url_rek;
        this.durasi = durasi;
        this.ukuran = ukuran;
        this.jenis_bitrate = jenis_bitrate;
        this.rek_ust = rek_ust;
    }

    /**
     * Every field stays null until its setter is called.
     */
    public ModelRekaman() {
    }

    public String getUid_rek() {
        return uid_rek;
    }

    public void setUid_rek(String uid_rek) {
        this.uid_rek = uid_rek;
    }

    public String getJudul_rek() {
        return judul_rek;
    }

    public void setJudul_rek(String judul_rek) {
        this.judul_rek = judul_rek;
    }

    public String getUrl_rek() {
        return url_rek;
    }

    public void setUrl_rek(String url_rek) {
        this.url_rek = url_rek;
    }

    public String getDurasi() {
        return durasi;
    }

    public void setDurasi(String durasi) {
        this.durasi = durasi;
    }

    public String getUkuran() {
        return ukuran;
    }

    public void setUkuran(String ukuran) {
        this.ukuran = ukuran;
    }

    public String getJenis_bitrate() {
        return jenis_bitrate;
    }

    public void setJenis_bitrate(String jenis_bitrate) {
        this.jenis_bitrate = jenis_bitrate;
    }

    public String getRek_ust() {
        return rek_ust;
    }

    public void setRek_ust(String rek_ust) {
        this.rek_ust = rek_ust;
    }
}
