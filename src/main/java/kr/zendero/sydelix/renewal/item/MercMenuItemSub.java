/*
 * Child menu entry with a title and the same three code strings as MercMenuItem, but with no
 * index, flag or further children, so the menu tree stops at this level.
 */
package kr.zendero.sydelix.renewal.item;

public class MercMenuItemSub {
    public String title;
    public String bizTopCd;
    public String bizMedCd;
    public String bizBtmCd;

    public String getBizBtmCd() {
        return bizBtmCd;
    }

    public String getBizMedCd() {
        return bizMedCd;
    }

    public String getBizTopCd() {
        return bizTopCd;
    }

    public String getTitle() {
        return title;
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

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * All four fields print as null until set, since no constructor initialises them.
     */
    @Override
    public String toString() {
        return "MercMenuItemSub{" +
                "title='" + title + '\'' +
                ", bizTopCd='" + bizTopCd + '\'' +
                ", bizMedCd='" + bizMedCd + '\'' +
                ", bizBtmCd='" + bizBtmCd + '\'' +
                '}';
    }
}
