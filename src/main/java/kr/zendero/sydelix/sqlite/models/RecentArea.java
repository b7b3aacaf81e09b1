/*
 * Stores a recent area entry as a SQLite-simple row. Seven String fields are mapped to their
 * columns through @Column and the name constants. Coordinates and distance are also kept as
 * Strings, so any numeric use must parse them first.
 */
package kr.zendero.sydelix.sqlite.models;

import garin.artemiy.sqlitesimple.library.annotations.Column;

public class RecentArea {

    static public final transient String COLUMN_ID = "_id";
    static public final transient String COLUMN_AREA_GUBUN = "area_gubun";
    static public final transient String COLUMN_AREA_ID = "area_id";
    static public final transient String COLUMN_X_AXIS = "x_axis";
    static public final transient String COLUMN_Y_AXIS = "y_axis";
    static public final transient String COLUMN_DISTANCE = "distance";
    static public final transient String COLUMN_AREA_NAME = "area_name";
    static public final transient String COLUMN_AREA_YN = "area_yn";

    @Column(name = COLUMN_AREA_GUBUN)
    public String areaGubun;

    @Column(name = COLUMN_AREA_ID)
    public String areaId;

    /**
     * The x and y coordinates are stored as text exactly as they are set.
     */
    @Column(name = COLUMN_X_AXIS)
    public String xAxis;

    @Column(name = COLUMN_Y_AXIS)
    public String yAxis;

    @Column(name = COLUMN_DISTANCE)
    public String distance;

    @Column(name = COLUMN_AREA_NAME)
    public String areaName;

    @Column(name = COLUMN_AREA_YN)
    public String areaYn;


    /**
     * Returns the constant 0, so toString always reports COLUMN_ID as 0.
     */
    public int getId() { return 0; }

    public String getAreaGubun() { return areaGubun; }

    public String getAreaId() { return areaId; }

    /**
     * The getter and setter names keep a lowercase letter after get and set, as in getxAxis and
     * setxAxis.
     */
    public String getxAxis() { return xAxis; }

    public String getyAxis() { return yAxis; }

    public String getDistance() { return distance; }

    public String getAreaName() { return areaName; }

    public String getAreaYn() { return areaYn; }

    public void setAreaGubun(String areaGubun) { this.areaGubun = areaGubun; }

    public void setAreaId(String areaId) { this.areaId = areaId; }

    public void setxAxis(String xAxis) { this.xAxis = xAxis; }

    public void setyAxis(String yAxis) { this.yAxis = yAxis; }

    public void setDistance(String distance) { this.distance = distance; }

    public void setAreaName(String areaName) { this.areaName = areaName; }

    public void setAreaYn(String areaYn) { this.areaYn = areaYn; }

    /**
     * Builds a multi-line dump with one "label : value" line per field. For example, a row with
     * areaId "11" and everything else null gives "COLUMN_ID : 0\nCOLUMN_AREA_GUBUN
     * :null\nCOLUMN_AREA_ID : 11..." and so on. The gubun label has no space after its colon.
     */
    @Override
    public String toString() {

        StringBuilder strResult = new StringBuilder();
        strResult.append("COLUMN_ID : ");
        strResult.append(getId());
        strResult.append("\nCOLUMN_AREA_GUBUN :");
        strResult.append(areaGubun);
        strResult.append("\nCOLUMN_AREA_ID : ");
        strResult.append(areaId);
        strResult.append("\nCOLUMN_X_AXIS : ");
        strResult.append(xAxis);
        strResult.append("\nCOLUMN_Y_AXIS : ");
        strResult.append(yAxis);
        strResult.append("\nCOLUMN_DISTANCE : ");
        strResult.append(distance);
        strResult.append("\nCOLUMN_AREA_NAME : ");
        strResult.append(areaName);
        strResult.append("\nCOLUMN_AREA_YN : ");
        strResult.append(areaYn);

        return strResult.toString();
    }
}
