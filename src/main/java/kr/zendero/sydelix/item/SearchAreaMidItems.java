/*
 * Groups the detailed areas of one province or metropolitan city. dtl_area_list holds the
 * SearchAreaItem entries, and ct_pvnc_nm names the group. It is the middle level between
 * SearchAreaTopItems and SearchAreaItem.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

//탐색지역
public class SearchAreaMidItems implements Serializable {

    public static final long serialVersionUID = 1L;

    /** 검색 탐색지역검색 은 다음데이터를 받아온다 **/
    public ArrayList<SearchAreaItem> dtl_area_list;
    /**
     * Stored separately from the ct_pvnc_nm inside each list entry; nothing here keeps the two in
     * step.
     */
    public String ct_pvnc_nm;
    public String nIndex; // 사용자 기획용 nIndex 값

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * show up here.
     */
    public SearchAreaMidItems(ArrayList<SearchAreaItem> dtl_area_list, String ct_pvnc_nm, String nIndex) {
        this.dtl_area_list = dtl_area_list;
        this.ct_pvnc_nm = ct_pvnc_nm;
        this.nIndex = nIndex;
    }

    public String getCt_pvnc_nm() {
        return ct_pvnc_nm;
    }

    public ArrayList<SearchAreaItem> getDtl_area_list() {
        return dtl_area_list;
    }

    public String getnIndex() {
        return nIndex;
    }

    public void setCt_pvnc_nm(String ct_pvnc_nm) {
        this.ct_pvnc_nm = ct_pvnc_nm;
    }

    public void setDtl_area_list(ArrayList<SearchAreaItem> dtl_area_list) {
        this.dtl_area_list = dtl_area_list;
    }

    public void setnIndex(String nIndex) {
        this.nIndex = nIndex;
    }

    @Override
    public String toString() {
        // The list part comes from ArrayList.toString, which calls SearchAreaItem.toString on each
        // entry, giving text like [SearchAreaItem{...}, SearchAreaItem{...}].
        return "SearchAreaMidItems{" +
                "dtl_area_list=" + dtl_area_list +
                ", ct_pvnc_nm='" + ct_pvnc_nm + '\'' +
                ", nIndex='" + nIndex + '\'' +
                '}';
    }
}
