/*
 * Carries one merchant entry of a monthly listing as strings: identifiers, name and comment,
 * category names and codes, distance, grade, rating and counts, a short description, area, feature
 * flags, keywords and a homepage URL. Instances are created through the constructor and collected
 * in MonthlyItem.merc_list. Compared with MainListItem it has no rank, POS codes, coordinates or
 * deal_yn, adds simple_desc, and names its top-level category fields merc_top_nm and merc_top_cd,
 * so code moving data between the two types must map those fields by hand.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class MonthlyMercItem implements Serializable	{
	
	/**
	 * Kept at 1L so serialized instances stay compatible; changing it makes data serialized under
	 * the old value unreadable.
	 */
	public static final long serialVersionUID = 1L;
	
	public String merc_mid /* 가맹점Mid */;
	public String merc_nm /* 가맹점명 */;
	public String merc_ment /* 가맹점멘트 */;
	/**
	 * Holds the top-level category name that MainListItem stores in biz_top_nm, while the
	 * medium-level fields here keep the biz_ prefix.
	 */
	public String merc_top_nm /* 업종대 */;
	public String merc_top_cd /* 업종대코드 */;
	public String biz_med_nm /* 업종중 */;
	public String biz_med_cd /* 업종중코드 */;
	/**
	 * Text as supplied; not converted to a number here.
	 */
	public String distance /* 거리 */;
	public String merc_grade /* 가맹점등급 */;
	public String cnt_amount /* 결제 건수 (성별금액) */;
	public String avg_star /* 별점(평균) */;
	public String like_cnt /* 좋아요수 */;
	public String review_cnt /* 리뷰수 */;
	/**
	 * Among the merchant item types, only this one has simple_desc; MainListItem has no field that
	 * corresponds to it.
	 */
	public String simple_desc /* 간편소개 */;
	public String area_name /* 지역명 */;
	public String hotmenu_yn /* 인기메뉴 */;
	public String stmp_yn /* 스탬프 */;
	public String trs_yn /* 선결제 */;
	public String aos_yn /* 체크아웃 */;
	public String money_yn /* 현금영수증발행업체 */;
	public String keyword_sum /* 키워드 */;
	public String merc_url /* 홈페이지URL */;
	
	/**
	 * merc_url is the second argument although it is the last field declared, and simple_desc
	 * falls between review_cnt and area_name. All 22 parameters are String, so a misordered call
	 * compiles and fills the wrong fields.
	 */
	public MonthlyMercItem(String merc_mid, String merc_url, String merc_nm, String merc_ment, String merc_top_nm,
			String merc_top_cd, String biz_med_nm, String biz_med_cd, String distance, String merc_grade,
			String cnt_amount, String avg_star, String like_cnt, String review_cnt, String simple_desc,
			String area_name, String hotmenu_yn, String stmp_yn, String trs_yn, String aos_yn, String money_yn,
			String keyword_sum) {
		this.merc_mid = merc_mid;
		this.merc_url = merc_url;
		this.merc_nm = merc_nm;
		this.merc_ment = merc_ment;
		this.merc_top_nm = merc_top_nm;
		this.merc_top_cd = merc_top_cd;
		this.biz_med_nm = biz_med_nm;
		this.biz_med_cd = biz_med_cd;
		this.distance = distance;
		this.merc_grade = merc_grade;
		this.cnt_amount = cnt_amount;
		this.avg_star = avg_star;
		this.like_cnt = like_cnt;
		this.review_cnt = review_cnt;
		this.simple_desc = simple_desc;
		this.area_name = area_name;
		this.hotmenu_yn = hotmenu_yn;
		this.stmp_yn = stmp_yn;
		this.trs_yn = trs_yn;
		this.aos_yn = aos_yn;
		this.money_yn = money_yn;
		this.keyword_sum = keyword_sum;
	}

	public String getAos_yn() {
		return aos_yn;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getAvg_star() {
		return avg_star;
	}

	public String getBiz_med_cd() {
		return biz_med_cd;
	}

	public String getBiz_med_nm() {
		return biz_med_nm;
	}

	public String getCnt_amount() {
		return cnt_amount;
	}

	public String getDistance() {
		return distance;
	}

	public String getHotmenu_yn() {
		return hotmenu_yn;
	}

	public String getKeyword_sum() {
		return keyword_sum;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public String getMerc_grade() {
		return merc_grade;
	}

	public String getMerc_ment() {
		return merc_ment;
	}

	public String getMerc_mid() {
		return merc_mid;
	}

	public String getMerc_nm() {
		return merc_nm;
	}

	/**
	 * The merc_top getters and setters stand in for the biz_top accessors of MainListItem; a
	 * caller switching between the two types must use these names.
	 */
	public String getMerc_top_cd() {
		return merc_top_cd;
	}

	public String getMerc_top_nm() {
		return merc_top_nm;
	}

	public String getMerc_url() {
		return merc_url;
	}

	public String getMoney_yn() {
		return money_yn;
	}

	public String getReview_cnt() {
		return review_cnt;
	}

	public String getSimple_desc() {
		return simple_desc;
	}

	public String getStmp_yn() {
		return stmp_yn;
	}

	public String getTrs_yn() {
		return trs_yn;
	}

	/**
	 * Setters overwrite the public fields without validation, so empty or null values are stored
	 * as given.
	 */
	public void setAos_yn(String aos_yn) {
		this.aos_yn = aos_yn;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setAvg_star(String avg_star) {
		this.avg_star = avg_star;
	}

	public void setBiz_med_cd(String biz_med_cd) {
		this.biz_med_cd = biz_med_cd;
	}

	public void setBiz_med_nm(String biz_med_nm) {
		this.biz_med_nm = biz_med_nm;
	}

	public void setCnt_amount(String cnt_amount) {
		this.cnt_amount = cnt_amount;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setHotmenu_yn(String hotmenu_yn) {
		this.hotmenu_yn = hotmenu_yn;
	}

	public void setKeyword_sum(String keyword_sum) {
		this.keyword_sum = keyword_sum;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public void setMerc_grade(String merc_grade) {
		this.merc_grade = merc_grade;
	}

	public void setMerc_ment(String merc_ment) {
		this.merc_ment = merc_ment;
	}

	public void setMerc_mid(String merc_mid) {
		this.merc_mid = merc_mid;
	}

	public void setMerc_nm(String merc_nm) {
		this.merc_nm = merc_nm;
	}

	public void setMerc_top_cd(String merc_top_cd) {
		this.merc_top_cd = merc_top_cd;
	}

	public void setMerc_top_nm(String merc_top_nm) {
		this.merc_top_nm = merc_top_nm;
	}

	public void setMerc_url(String merc_url) {
		this.merc_url = merc_url;
	}

	public void setMoney_yn(String money_yn) {
		this.money_yn = money_yn;
	}

	public void setReview_cnt(String review_cnt) {
		this.review_cnt = review_cnt;
	}

	public void setSimple_desc(String simple_desc) {
		this.simple_desc = simple_desc;
	}

	public void setStmp_yn(String stmp_yn) {
		this.stmp_yn = stmp_yn;
	}

	public void setTrs_yn(String trs_yn) {
		this.trs_yn = trs_yn;
	}
	
	
}
