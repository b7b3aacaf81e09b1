/*
 * Holds a Serializable list of ListSimpleiItem entries.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class ListSimpleItems implements Serializable    {

	public static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty list, so getmList returns a usable list until setmList stores something
	 * else, null included.
	 */
	public ArrayList<ListSimpleiItem> merc_list = new ArrayList<ListSimpleiItem>();
	
	public ArrayList<ListSimpleiItem> getmList() {
		return merc_list;
	}
	public void setmList(ArrayList<ListSimpleiItem> merc_list) {
		this.merc_list = merc_list;
	}
	
}
