/*
 * Holds one subway station entry: an nIndex value, the station ID, the short name and the full
 * name, all as strings. SubwayStnItems keeps a list of these for a station response.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

/** 지하철역 및 이름에 대한 자료
 *
 */
public class SubwayStnItem implements Serializable{


    public static final long serialVersionUID = 1L;
    public String nIndex;
    public String station_id;
    public String station_nm;
    public String station_full_nm;

    /**
     * Assigns the four strings in declaration order, with no trimming and no null checks.
     */
    public SubwayStnItem(String nIndex, String station_id, String station_nm, String station_full_nm) {
        this.nIndex = nIndex;
        this.station_id = station_id;
        this.station_nm = station_nm;
        this.station_full_nm = station_full_nm;
    }

    public String getStation_full_nm() {
        return station_full_nm;
    }

    public String getStation_id() {
        return station_id;
    }

    public String getStation_nm() {
        return station_nm;
    }

    public String getnIndex() {
        return nIndex;
    }

    public void setStation_full_nm(String station_full_nm) {
        this.station_full_nm = station_full_nm;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public void setStation_nm(String station_nm) {
        this.station_nm = station_nm;
    }

    public void setnIndex(String nIndex) {
        this.nIndex = nIndex;
    }
}
