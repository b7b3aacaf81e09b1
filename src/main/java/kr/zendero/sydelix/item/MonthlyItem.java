/*
 * Holds one monthly entry: result code and message, id, title, content, month, last-change date,
 * the earliest and latest months it may be posted, and the merchants listed in it. With no
 * explicit constructor it is filled through setters or direct field access after default
 * construction, so any string field left unset stays null.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

public class MonthlyItem implements Serializable	{
	public static final long serialVersionUID = 1L;
	
	public String res_code; /* 결과코드 */
	public String res_msg; /* 결과메시지 */
	public String monthly_id; /* 이달의 핫플 아이디 */
	public String title; /* 이달의핫플 타이틀 */
	public String content; /* 이달의핫플 컨텐츠 */
	public String month; /* 이달의핫플 해당월 */
	public String lst_updr_dtm; /* 최종변경일자 */
	/**
	 * min_month and max_month are kept as text, with no check that min_month is not later than
	 * max_month.
	 */
	public String min_month; /* 이달의핫플 게시될 최소 일자 월 */
	public String max_month; /* 이달의핫플 게시될 최대 일자 월 */
	
	/**
	 * Starts as an empty list, so getMerc_list returns a usable list right after construction; it
	 * becomes null only if setMerc_list(null) is called.
	 */
	public ArrayList<MonthlyMercItem> merc_list = new ArrayList<MonthlyMercItem>();

	public String getContent() {
		return content;
	}

	public String getLst_updr_dtm() {
		return lst_updr_dtm;
	}

	public String getMax_month() {
		return max_month;
	}

	public ArrayList<MonthlyMercItem> getMerc_list() {
		return merc_list;
	}

	public String getMin_month() {
		return min_month;
	}

	public String getMonth() {
		return month;
	}

	public String getMonthly_id() {
		return monthly_id;
	}

	public String getRes_code() {
		return res_code;
	}

	public String getRes_msg() {
		return res_msg;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLst_updr_dtm(String lst_updr_dtm) {
		this.lst_updr_dtm = lst_updr_dtm;
	}

	public void setMax_month(String max_month) {
		this.max_month = max_month;
	}

	public void setMerc_list(ArrayList<MonthlyMercItem> merc_list) {
		this.merc_list = merc_list;
	}

	public void setMin_month(String min_month) {
		this.min_month = min_month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setMonthly_id(String monthly_id) {
		this.monthly_id = monthly_id;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	public void setRes_msg(String res_msg) {
		this.res_msg = res_msg;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
