/*
 * Pairs a response code with a list of MyProfileFavoriteItem records so both serialize as one
 * object.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class MyProfileFavoriteItems implements Serializable{

	public static final long serialVersionUID = 1L;
	public String res_code;
	/**
	 * Starts as an empty list, so getfavorList returns a non-null list unless setfavorList was
	 * given null.
	 */
	public ArrayList<MyProfileFavoriteItem> favor_list = new ArrayList<MyProfileFavoriteItem>();

	public String getRes_code() {
		return res_code;
	}
	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	/**
	 * Returns the held list itself, so adding to it changes this object.
	 */
	public ArrayList<MyProfileFavoriteItem> getfavorList() {
		return favor_list;
	}
	public void setfavorList(ArrayList<MyProfileFavoriteItem> favor_list) {
		this.favor_list = favor_list;
	}

}
