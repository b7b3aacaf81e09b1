/*
 * Holds one detailed search area from the area search: its province/city name, area name, search
 * range, area type, coordinates and ID, all kept as strings. Instances sit in
 * SearchAreaMidItems.dtl_area_list, and SearchAreaTopItems groups those by province. Because all
 * three levels implement Serializable, the whole tree can be serialized as one object.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

//탐색지역
public class SearchAreaItem implements Serializable {

    /**
     * Java serialization checks this value when reading an instance back. Changing it makes
     * earlier serialized forms fail to load with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /** 검색 탐색지역검색 은 다음데이터를 받아온다 **/
    public String ct_pvnc_nm; //시도광역시
    public String area_name; // 지역명
    public String d_range; // 시도 검색영역
    public String area_gb;
    /**
     * Coordinates and range are strings, so parsing and range checks are left to callers. Null is
     * accepted for every field.
     */
    public String x_axis; // x_axis
    public String y_axis; // y_axis
    public String area_id; // 지역ID
    public String longitude; //경도
    public String latitude; //위도


    /**
     * Assigns all nine fields directly with no checks. Every parameter is a String, so swapping
     * two arguments, such as longitude and latitude, still compiles and goes unnoticed.
     */
    public SearchAreaItem(String ct_pvnc_nm, String area_name, String d_range, String area_gb, String x_axis, String y_axis, String area_id, String longitude, String latitude) {
        this.ct_pvnc_nm = ct_pvnc_nm;
        this.area_name = area_name;
        this.d_range = d_range;
        this.area_gb = area_gb;
        this.x_axis = x_axis;
        this.y_axis = y_axis;
        this.area_id = area_id;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getArea_gb() {
        return area_gb;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getCt_pvnc_nm() {
        return ct_pvnc_nm;
    }

    public String getD_range() {
        return d_range;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getX_axis() {
        return x_axis;
    }

    public String getY_axis() {
        return y_axis;
    }

    public void setArea_gb(String area_gb) {
        this.area_gb = area_gb;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCt_pvnc_nm(String ct_pvnc_nm) {
        this.ct_pvnc_nm = ct_pvnc_nm;
    }

    public void setD_range(String d_range) {
        this.d_range = d_range;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setX_axis(String x_axis) {
        this.x_axis = x_axis;
    }

    public void setY_axis(String y_axis) {
        this.y_axis = y_axis;
    }


    @Override
    public String toString() {
        // Each value is quoted, and a null field prints as the text null, e.g. area_name='null'.
        return "SearchAreaItem{" +
                "ct_pvnc_nm='" + ct_pvnc_nm + '\'' +
                ", area_name='" + area_name + '\'' +
                ", d_range='" + d_range + '\'' +
                ", area_gb='" + area_gb + '\'' +
                ", x_axis='" + x_axis + '\'' +
                ", y_axis='" + y_axis + '\'' +
                ", area_id='" + area_id + '\'' +
                '}';
    }
}
