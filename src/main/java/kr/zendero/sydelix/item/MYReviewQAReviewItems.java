/*
 * Pairs a result code with the list of review records it accompanies, both kept exactly as given.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class MYReviewQAReviewItems implements Serializable	{

	public static final long serialVersionUID = 1L;
	public String res_code; /* 결과코드 */
	public ArrayList<MYReviewQAReviewItem> review_list;
	
	/**
	 * Only the list reference is stored, so later changes to the caller's list show through
	 * getReview_list.
	 */
	public MYReviewQAReviewItems(String res_code, ArrayList<MYReviewQAReviewItem> review_list) {
		this.res_code = res_code;
		this.review_list = review_list;
	}

	public String getRes_code() {
		return res_code;
	}

	public ArrayList<MYReviewQAReviewItem> getReview_list() {
		return review_list;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	public void setReview_list(ArrayList<MYReviewQAReviewItem> review_list) {
		this.review_list = review_list;
	}
	
	
}
