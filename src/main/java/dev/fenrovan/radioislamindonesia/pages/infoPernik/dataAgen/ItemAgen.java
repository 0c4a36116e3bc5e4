/*
 * Wraps one modelAgen as an agent row, and its type value makes the adapter use the agent layout.
 */
package dev.fenrovan.radioislamindonesia.pages.infoPernik.dataAgen;

public class ItemAgen extends ListAgen {

    private modelAgen agen;

    public modelAgen getAgen() {
        return agen;
    }

    public void setAgen(modelAgen agen) {
        this.agen = agen;
    }

    @Override
    public int getType() {
        return TYPE_LIST;
    }
}
