/*
 * Two type values used to pick row layouts in AdapterAgen.
 */
package dev.fenrovan.radioislamindonesia.pages.infoPernik.dataAgen;

public abstract class ListAgen {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_LIST = 1;

    abstract public int getType();
}
