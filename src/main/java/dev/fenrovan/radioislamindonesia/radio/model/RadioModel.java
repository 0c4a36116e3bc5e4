/*
 * Mutable holder for one station's data. Every field is a String except the int ID and the boolean
 * isGambarUbah. The adapter reads the name, title, info, status, listener count, logo, URL and
 * area fields to fill rows and to search. When filtering, it copies most of them through setters.
 * Fields keep Java defaults (null, 0, false) until a constructor or setter sets them.
 */
package dev.fenrovan.radioislamindonesia.radio.model;

public class RadioModel {

    private String nama;
    private String judul;
    /**
     * The adapter compares this against the exact string "LIVE" to show the live badge.
     */
    private String status;
    /**
     * Kept as text; the adapter displays it through String.valueOf unchanged.
     */
    private String pendengar;
    private String url;
    private String info;
    private String logo;
    private String alias;
    /**
     * Set only by the eight-argument constructor; this class declares no getter for it.
     */
    private int ID;
     private String waktu1;
     private String kajian1;
     private String waktu2;
    private String kajian2;
     private String id_radet;
    private String hari,jam,acara;
    /**
     * Public, so it can be changed directly as well as through setGambarUbah.
     */
    public boolean isGambarUbah;
    public boolean isGambarUbah() {
        return isGambarUbah;
    }
    public void setGambarUbah(boolean gambarUbah) {
        isGambarUbah = gambarUbah;
    }


    /**
     * Leaves every field at its default. The adapter's filter builds its copies with this
     * constructor and then fills them through setters.
     */
    public RadioModel() {
    }

    /**
     * kabupaten and propinsi stay null, so a row built this way shows "null - null" for its area
     * and makes the adapter's search throw.
     */
    public RadioModel(
            int id,
            String nama,
            String logo,
            String judul,
            String status,
            String url,
            String info,
            String pendengar) {
        // Only these eight fields are set; uid_rad, id_radet, alias and the remaining text fields
        // stay null.
        this.ID = id;
        this.nama = nama;
        this.logo = logo;
        this.judul = judul;
        this.status = status;
        this.url = url;
        this.info = info;
        this.pendengar = pendengar;
    }


    public String getId_radet() {
        return id_radet;
    }

    public void setId_radet(String id_radet) {
        this.id_radet = id_radet;
    }
    public String getHari() {
        return hari;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }


    public String getWaktu1() {
        return waktu1;
    }

    public void setWaktu1(String waktu1) {
        this.waktu1 = waktu1;
    }

    public String getKajian1() {
        return kajian1;
    }

    public void setKajian1(String kajian1) {
        this.kajian1 = kajian1;
    }

    public String getWaktu2() {
        return waktu2;
    }

    public void setWaktu2(String waktu2) {
        this.waktu2 = waktu2;
    }

    public String getKajian2() {
        return kajian2;
    }

    public void setKajian2(String kajian2) {
        this.kajian2 = kajian2;
    }



    /**
     * Declared beside its accessors rather than with the other fields; placement does not change
     * initialisation, so it also starts null.
     */
    private String uid_rad;
    public String getUid_Rad() {
        return uid_rad;
    }

    public void setUid_Rad(String uid_rad) {
        this.uid_rad = uid_rad;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPendengar() {
        return pendengar;
    }

    public void setPendengar(String pendengar) {
        this.pendengar = pendengar;
    }
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
    public String getJam() {
        return jam;
    }

    public void setJam(String jam) {
        this.jam = jam;
    }

    public String getAcara() {
        return acara;
    }

    public void setAcara(String acara) {
        this.acara = acara;
    }

    /**
     * Like propinsi below, it is searched by the adapter's filter and shown in each row's area
     * text.
     */
    private String  kabupaten;

    public String getKabupaten() {
        return kabupaten;
    }

    public void setKabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    public String getPropinsi() {
        return propinsi;
    }

    public void setPropinsi(String propinsi) {
        this.propinsi = propinsi;
    }

    private String  propinsi;



}
