/*
 * Wrapper around one list of MercMenuItem entries; the list is null until setMercMenuItem assigns
 * one.
 */
package kr.zendero.sydelix.renewal.item;

import java.util.ArrayList;

public class MercTabMenu {

    public ArrayList<MercMenuItem> mercMenuItem;

    public ArrayList<MercMenuItem> getMercMenuItem() {
        return mercMenuItem;
    }

    public void setMercMenuItem(ArrayList<MercMenuItem> mercMenuItem) {
        this.mercMenuItem = mercMenuItem;
    }

}
