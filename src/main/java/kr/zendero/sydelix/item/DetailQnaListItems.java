/*
 * Wraps a result code string and a list of DetailQnaListItem entries, so both travel as one
 * Serializable object.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailQnaListItems implements Serializable {

	public static final long serialVersionUID = 1L;
	public String res_code;
	
	/**
	 * Stored by reference, so later changes to the caller's list show through here; it is null if
	 * the constructor received null.
	 */
	public ArrayList<DetailQnaListItem> qna_list;

	public DetailQnaListItems(String res_code,ArrayList<DetailQnaListItem> qna_list)
	{
		this.res_code = res_code;
		this.qna_list = qna_list;
	}

	public ArrayList<DetailQnaListItem> getQna_list() {
		return qna_list;
	}

	public String getRes_code() {
		return res_code;
	}

	public void setQna_list(ArrayList<DetailQnaListItem> qna_list) {
		this.qna_list = qna_list;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}
	
	
	
}
