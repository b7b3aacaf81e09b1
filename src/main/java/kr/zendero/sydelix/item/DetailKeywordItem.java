/*
 * Serializable value object for one keyword entry of a merchant detail, pairing the keyword text
 * with merchant and business-category codes and a type; DetailInfoItem.merc_keyword_list holds
 * these.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

/**
 * @project 키워드 리스트 아이템
 */
public class DetailKeywordItem implements Serializable{

	public static final long serialVersionUID = 1L;
	public String keyword;     // 키워드
	public String mhr_mid;     // 매체사 MID
	public String biz_top_cd;   // 업종코드
	public String biz_med_cd;    // 상세 업종 코드
	/**
	 * No values for type are defined here; it is stored and returned as given.
	 */
	public String type;

	/**
	 * Assigns each argument as given, without null checks. The String parameters are positional,
	 * so passing biz_top_cd and biz_med_cd swapped compiles and stores them crossed.
	 */
	public DetailKeywordItem(String keyword, String mhr_mid, String biz_top_cd,
							 String biz_med_cd, String type) {
		this.keyword = keyword;
		this.mhr_mid = mhr_mid;
		this.biz_top_cd = biz_top_cd;
		this.biz_med_cd = biz_med_cd;
		this.type = type;
	}

	public String getBiz_med_cd() {
		return biz_med_cd;
	}

	public String getBiz_top_cd() {
		return biz_top_cd;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getMhr_mid() {
		return mhr_mid;
	}

	public String getType() {
		return type;
	}

	public void setBiz_med_cd(String biz_med_cd) {
		this.biz_med_cd = biz_med_cd;
	}

	public void setBiz_top_cd(String biz_top_cd) {
		this.biz_top_cd = biz_top_cd;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMhr_mid(String mhr_mid) {
		this.mhr_mid = mhr_mid;
	}

	public void setType(String type) {
		this.type = type;
	}
}
