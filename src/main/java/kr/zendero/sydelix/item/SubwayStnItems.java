/*
 * Wraps a subway station response: the result code and the list of SubwayStnItem entries, both
 * stored by reference.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

/** 지하철역 및 이름에 대한 자료들목록
 *
 */
public class SubwayStnItems implements Serializable{


    public static final long serialVersionUID = 1L;
    /** 리턴결과 코드 **/
    public String res_code;
    public ArrayList<SubwayStnItem> station_list;


    public SubwayStnItems(String res_code, ArrayList<SubwayStnItem> station_list) {
        this.res_code = res_code;
        this.station_list = station_list;
    }

    public String getRes_code() {
        return res_code;
    }

    public ArrayList<SubwayStnItem> getStation_list() {
        return station_list;
    }

    public void setRes_code(String res_code) {
        this.res_code = res_code;
    }

    /**
     * Replaces station_list with the given reference. This is the only setter that writes that
     * field.
     */
    public void setTheme_list(ArrayList<SubwayStnItem> station_list) {
        this.station_list = station_list;
    }
}
