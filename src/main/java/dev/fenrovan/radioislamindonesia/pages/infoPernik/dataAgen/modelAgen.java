/*
 * Holds one agent's fields as strings. agenPernik fills it from the JSON response and AdapterAgen
 * reads it to build rows and intents. The setters allow any field to be changed after
 * construction.
 */
package dev.fenrovan.radioislamindonesia.pages.infoPernik.dataAgen;

public class modelAgen {
    private String id_agen, nameAgen, mobileAgen, kabAgen, propAgen, negAgen;

    public modelAgen(String id_agen, String nameAgen, String mobileAgen, String kabAgen, String propAgen, String negAgen) {
        this.id_agen = id_agen;
        this.nameAgen = nameAgen;
        this.mobileAgen = mobileAgen;
        this.kabAgen = kabAgen;
        this.propAgen = propAgen;
        this.negAgen = negAgen;
    }

    /**
     * Sets only the name and the province, and leaves the id, mobile number, regency and country
     * null.
     */
    public modelAgen(String nameAgen, String propAgen) {
        this.nameAgen = nameAgen;
        this.propAgen = propAgen;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public modelAgen() {
    }

    public String getId_agen() {
        return id_agen;
    }

    public void setId_agen(String id_agen) {
        this.id_agen = id_agen;
    }

    public String getNameAgen() {
        return nameAgen;
    }

    public void setNameAgen(String nameAgen) {
        this.nameAgen = nameAgen;
    }

    public String getMobileAgen() {
        return mobileAgen;
    }

    public void setMobileAgen(String mobileAgen) {
        this.mobileAgen = mobileAgen;
    }

    public String getKabAgen() {
        return kabAgen;
    }

    public void setKabAgen(String kabAgen) {
        this.kabAgen = kabAgen;
    }

    public String getPropAgen() {
        return propAgen;
    }

    public void setPropAgen(String propAgen) {
        this.propAgen = propAgen;
    }

    public String getNegAgen() {
        return negAgen;
    }

    public void setNegAgen(String negAgen) {
        this.negAgen = negAgen;
    }
}
