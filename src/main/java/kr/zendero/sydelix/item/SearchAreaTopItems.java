/*
 * Top level of the area search result: a result code plus one SearchAreaMidItems group per
 * province, each holding its SearchAreaItem list.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

//전체 지역에 대한 자료
public class SearchAreaTopItems implements Serializable {
    public static final long serialVersionUID = 1L;
    /** 리턴 결과코드, 지역tree_list **/
    public String res_code;
    public ArrayList<SearchAreaMidItems> area_list; // 서울, 경기등 대분류에 따른 시도별 결과값.



    /**
     * The list comes first and the code second, the reverse of the field order. Both are stored as
     * given, null included.
     */
    public SearchAreaTopItems(ArrayList<SearchAreaMidItems> area_list, String res_code) {
        this.area_list = area_list;
        this.res_code = res_code;
    }

    public ArrayList<SearchAreaMidItems> getArea_list() {
        return area_list;
    }

    public String getRes_code() {
        return res_code;
    }

    public void setArea_list(ArrayList<SearchAreaMidItems> area_list) {
        this.area_list = area_list;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }
}
