/*
 * Mutable menu entry with a title, three code strings, an index, an isSubMenu flag and an optional
 * list of MercMenuItemSub children; MercTabMenu holds a list of these entries. There is no
 * constructor, so every field starts at its Java default: null strings and list, index 0 and
 * isSubMenu false. All values are set one by one through the setters or the public fields.
 */
package kr.zendero.sydelix.renewal.item;

import java.util.ArrayList;

public class MercMenuItem {
    public String title;
    public String bizTopCd;
    public String bizMedCd;
    public String bizBtmCd;

    public boolean isSubMenu;
    public int index;

    /**
     * Stays null until setMercMenuItemSub is called, so code reading it must handle null as well
     * as an empty list.
     */
    public ArrayList<MercMenuItemSub> mercMenuItemSub;

    public String getBizBtmCd() {
        return bizBtmCd;
    }

    public String getBizMedCd() {
        return bizMedCd;
    }

    public String getBizTopCd() {
        return bizTopCd;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<MercMenuItemSub> getMercMenuItemSub() {
        return mercMenuItemSub;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The boolean accessors drop the "is" prefix from the field name, isSubMenu() and
     * setSubMenu(), following JavaBean naming for booleans.
     */
    public boolean isSubMenu() {
        return isSubMenu;
    }

    public void setBizBtmCd(String bizBtmCd) {
        this.bizBtmCd = bizBtmCd;
    }

    public void setBizMedCd(String bizMedCd) {
        this.bizMedCd = bizMedCd;
    }

    public void setBizTopCd(String bizTopCd) {
        this.bizTopCd = bizTopCd;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMercMenuItemSub(ArrayList<MercMenuItemSub> mercMenuItemSub) {
        this.mercMenuItemSub = mercMenuItemSub;
    }

    public void setSubMenu(boolean subMenu) {
        isSubMenu = subMenu;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints unset fields as null, and renders the children through the list's own toString, which
     * calls each MercMenuItemSub.toString in turn.
     */
    @Override
    public String toString() {
        return "MercMenuItem{" +
                "title='" + title + '\'' +
                ", bizTopCd='" + bizTopCd + '\'' +
                ", bizMedCd='" + bizMedCd + '\'' +
                ", bizBtmCd='" + bizBtmCd + '\'' +
                ", index=" + index +
                ", isSubMenu=" + isSubMenu +
                ", mercMenuItemSub=" + mercMenuItemSub +
                '}';
    }
}
