/*
 * Groups a result code and search type with the list of merchant rows they apply to.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class MainListItems implements Serializable	{
	public static final long serialVersionUID = 1L;
	
	public String res_code; /* 결과코드 */
	public String sch_gb; /* 검색구분 */
	public ArrayList<MainListItem> merc_list;
	
	/**
	 * Leaves every field null, including merc_list, so callers must set the list before iterating
	 * it; MonthlyItem, by contrast, starts with an empty list.
	 */
	public MainListItems()	{}

	public MainListItems(String res_code, String sch_gb, ArrayList<MainListItem> merc_list) {
		this.res_code = res_code;
		this.sch_gb = sch_gb;
		this.merc_list = merc_list;
	}

	public ArrayList<MainListItem> getMerc_list() {
		return merc_list;
	}

	public String getRes_code() {
		return res_code;
	}

	public String getSch_gb() {
		return sch_gb;
	}

	public void setMerc_list(ArrayList<MainListItem> merc_list) {
		this.merc_list = merc_list;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	public void setSch_gb(String sch_gb) {
		this.sch_gb = sch_gb;
	}

}
