/*
 * Pairs a response code with a list of NoticePopItem records, both given to the one constructor.
 * There is no no-argument constructor.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticePopItems implements Serializable{

	public static final long serialVersionUID = 1L;
	public String res_code;
	public ArrayList<NoticePopItem> noti_list;

	public NoticePopItems(String res_code, ArrayList<NoticePopItem> noti_list) {
		super();
		this.res_code = res_code;
		this.noti_list = noti_list;
	}

	/**
	 * Returns the stored list itself, which is null if the constructor or the setter received
	 * null.
	 */
	public ArrayList<NoticePopItem> getNoti_list() {
		return noti_list;
	}

	public String getRes_code() {
		return res_code;
	}

	public void setNoti_list(ArrayList<NoticePopItem> noti_list) {
		this.noti_list = noti_list;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}


}
