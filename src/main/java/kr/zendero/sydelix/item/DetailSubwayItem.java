/*
 * Holds one station record as nine strings: station id and names, region code and name, line
 * number and name, a short name, and a latitude/longitude pair. The constructor sets all nine, and
 * the accessors read or replace single fields with no checks or conversion. Besides the per-field
 * accessors, the class offers a static getter for its serialVersionUID.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailSubwayItem implements Serializable {
	public static final long serialVersionUID = 1L;
	public String station_id;
	public String station_nm;
	public String region_cd;
	public String region_nm;
	public String line_no;
	public String line_nm;
	public String station_short_nm;
	/**
	 * The coordinates are Strings and are not validated when stored. Distance math needs
	 * Double.parseDouble first, which throws on null or on text that is not a number.
	 */
	public String latitude;
	public String longitude;
	
	public DetailSubwayItem(String station_id,String station_nm,String region_cd,String region_nm, String line_no,String line_nm, String station_short_nm, String latitude , String longitude){
		
	    this.station_id = station_id;
	    this.station_nm =station_nm;
	    this.region_cd = region_cd;
	    this.region_nm =region_nm;
	    this.line_no =line_no;
	    this.line_nm = line_nm;
	    this.station_short_nm = station_short_nm;
	    this.latitude = latitude;
	    this.longitude = longitude;
	}
	/**
	 * Static, so it is called on the class rather than an instance; it reads no instance state and
	 * returns the constant 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLine_nm() {
		return line_nm;
	}
	public String getLine_no() {
		return line_no;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getRegion_cd() {
		return region_cd;
	}
	public String getRegion_nm() {
		return region_nm;
	}
	public String getStation_id() {
		return station_id;
	}
	public String getStation_nm() {
		return station_nm;
	}
	public String getStation_short_nm() {
		return station_short_nm;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLine_nm(String line_nm) {
		this.line_nm = line_nm;
	}
	public void setLine_no(String line_no) {
		this.line_no = line_no;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setRegion_cd(String region_cd) {
		this.region_cd = region_cd;
	}
	public void setRegion_nm(String region_nm) {
		this.region_nm = region_nm;
	}
	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}
	public void setStation_nm(String station_nm) {
		this.station_nm = station_nm;
	}
	public void setStation_short_nm(String station_short_nm) {
		this.station_short_nm = station_short_nm;
	}
	
}
