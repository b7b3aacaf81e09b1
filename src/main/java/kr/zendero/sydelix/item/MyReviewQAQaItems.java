/*
 * Pairs a response code with a list of MyReviewQAQaItem entries, both supplied through the one
 * constructor. There is no no-argument constructor.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReviewQAQaItems implements Serializable{

	public static final long serialVersionUID = 1L;
	public String res_code;
	public ArrayList<MyReviewQAQaItem> qna_list;

	public MyReviewQAQaItems(String res_code, ArrayList<MyReviewQAQaItem> qna_list) {
		super();
		this.res_code = res_code;
		this.qna_list = qna_list;
	}

	/**
	 * Returns the stored list itself, which is null if the constructor or the setter received
	 * null.
	 */
	public ArrayList<MyReviewQAQaItem> getQna_list() {
		return qna_list;
	}

	public String getRes_code() {
		return res_code;
	}

	public void setQna_list(ArrayList<MyReviewQAQaItem> qna_list) {
		this.qna_list = qna_list;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}


}
