/*
 * Carries a province name for a header row, and its type value makes the adapter use the header
 * layout.
 */
package dev.fenrovan.radioislamindonesia.pages.infoPernik.dataAgen;

public class ItemHeader extends ListAgen {
    private String propAgen;

    public String getPropAgen() {
        return propAgen;
    }

    public void setPropAgen(String propAgen) {
        this.propAgen = propAgen;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }
}
