/*
 * Groups a res_code value, an sch_gb value and a list of StoreListItem entries into one
 * Serializable object, built either empty and filled through setters or in one step through the
 * three-argument constructor.
 */
package kr.zendero.sydelix.renewal.item;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreListItems implements Serializable {
    public static final long serialVersionUID = 1L;

	public String res_code;
	public String sch_gb;
	public ArrayList<StoreListItem> store_list;	
	
	
	/**
	 * Leaves all three fields null, including store_list.
	 */
	public StoreListItems() {
		
	}
	
	public StoreListItems(String res_code, String sch_gb, ArrayList<StoreListItem> store_list) {
		super();
		this.res_code = res_code;
		this.sch_gb = sch_gb;
		this.store_list = store_list;		
	}
	public String getRes_code() {
		return res_code;
	}
	public String getSch_gb() {
		return sch_gb;
	}
	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public ArrayList<StoreListItem> getStore_list() {
		return store_list;
	}
	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}
	public void setSch_gb(String sch_gb) {
		this.sch_gb = sch_gb;
	}
	public void setStore_list(ArrayList<StoreListItem> store_list) {
		this.store_list = store_list;
	}
}
