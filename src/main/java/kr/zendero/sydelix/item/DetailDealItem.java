/*
 * Holds one deal record as twelve public String fields set in constructor order, each with a
 * getter and setter. Nothing is parsed or checked, so prices, dates and flags stay as the text
 * given. Being Serializable, instances can be stored or passed whole.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailDealItem implements Serializable {
    /**
     * Must stay 1L for already serialized DetailDealItem data to load back.
     */
    public static final long serialVersionUID = 1L;

    public String nIndex;
    public String deal_title;
    public String deal_cont;
    public String deal_url;
    /**
     * org_price, sale_price and sale_per are text, so comparing or computing with them needs
     * explicit parsing; compared as strings, "900" orders after "1000".
     */
    public String org_price;
    public String sale_price;
    public String sale_per;
    public String deal_id;
    public String deal_nbr;
    public String deal_dt;
    public String deal_tm;
    /**
     * deal_close_yn is kept as whatever string was passed; no check limits its values.
     */
    public String deal_close_yn;

    /**
     * With twelve String parameters of the same type, a swapped argument still compiles, so
     * callers must match this exact order.
     */
    public DetailDealItem(String nIndex, String deal_title, String deal_cont, String deal_url, String org_price, String sale_price, String sale_per, String deal_id, String deal_nbr, String deal_dt, String deal_tm, String deal_close_yn) {
        this.nIndex = nIndex;
        this.deal_title = deal_title;
        this.deal_cont = deal_cont;
        this.deal_url = deal_url;
        this.org_price = org_price;
        this.sale_price = sale_price;
        this.sale_per = sale_per;
        this.deal_id = deal_id;
        this.deal_nbr = deal_nbr;
        this.deal_dt = deal_dt;
        this.deal_tm = deal_tm;
        this.deal_close_yn = deal_close_yn;
    }

    /**
     * The accessor pair for nIndex is named getnIndex and setnIndex, keeping the field's lowercase
     * first letter.
     */
    public String getnIndex() {
        return nIndex;
    }

    public String getDeal_title() {
        return deal_title;
    }

    public String getDeal_cont() {
        return deal_cont;
    }

    public String getDeal_url() {
        return deal_url;
    }

    public String getOrg_price() {
        return org_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getSale_per() {
        return sale_per;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public String getDeal_nbr() {
        return deal_nbr;
    }

    public String getDeal_dt() {
        return deal_dt;
    }

    public String getDeal_tm() {
        return deal_tm;
    }

    public String getDeal_close_yn() {
        return deal_close_yn;
    }

    public void setnIndex(String nIndex) {
        this.nIndex = nIndex;
    }

    public void setDeal_title(String deal_title) {
        this.deal_title = deal_title;
    }

    public void setDeal_cont(String deal_cont) {
        this.deal_cont = deal_cont;
    }

    public void setDeal_url(String deal_url) {
        this.deal_url = deal_url;
    }

    public void setOrg_price(String org_price) {
        this.org_price = org_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public void setSale_per(String sale_per) {
        this.sale_per = sale_per;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public void setDeal_nbr(String deal_nbr) {
        this.deal_nbr = deal_nbr;
    }

    public void setDeal_dt(String deal_dt) {
        this.deal_dt = deal_dt;
    }

    public void setDeal_tm(String deal_tm) {
        this.deal_tm = deal_tm;
    }

    public void setDeal_close_yn(String deal_close_yn) {
        this.deal_close_yn = deal_close_yn;
    }
}
