/*
 * Carries one merchant row of a ranked listing as strings: rank, identifiers, category names and
 * codes, distance, grade, rating and counts, area, POS codes, coordinates, feature flags, keywords
 * and a web URL. It is built in one call through the long constructor, can be changed field by
 * field through setters or the public fields, and is grouped by MainListItems under a result code
 * and search type. Numeric-looking values such as distance, avg_star, longitude and latitude are
 * never parsed here. toString renders most fields as one line of label:value text.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class MainListItem implements Serializable	{
	/**
	 * Kept at 1L; altering it breaks deserialization of instances serialized under the old value.
	 */
	public static final long serialVersionUID = 1L;
	
	public String rank_no; /* 순위 */
	public String merc_mid /* 가맹점Mid */;
	public String merc_nm /* 가맹점명 */;
	public String merc_ment /* 가맹점멘트 */;
	public String biz_top_nm /* 업종대 */;
	public String biz_top_cd /* 업종대코드 */;
	public String biz_med_nm /* 업종중 */;
	public String biz_med_cd /* 업종중코드 */;
	/**
	 * Stored as text exactly as supplied; no unit or numeric form is enforced, so callers must
	 * parse it before any arithmetic or comparison.
	 */
	public String distance /* 거리 */;
	public String merc_grade /* 가맹점등급 */;
	public String cnt_amount /* 결제 건수 (성별금액) */;
	public String avg_star /* 별점(평균) */;
	public String like_cnt /* 좋아요수 */;
	public String review_cnt /* 리뷰수 */;
	public String area_name /* 지역명 */;
	public String pos_head_cd /* 포스본사코드 */;
	public String pos_merc_cd /* 포스가맹점코드 */;
	/**
	 * Longitude comes before latitude both here and in the constructor's parameter list; keep that
	 * order when passing coordinates, since both are String and a swap would compile.
	 */
	public String longitude /* 경도 */;
	public String latitude /* 위도 */;
	public String hotmenu_yn /* 인기메뉴 */;
	public String deal_yn /* 포테유 */;
	public String stmp_yn /* 스탬프 */;
	public String trs_yn /* 선결제 */;
	public String aos_yn /* 체크아웃 */;
	public String money_yn /* 현금영수증발행업체 */;
	public String keyword_sum /* 키워드 */;
	public String merc_url /* 웹페이지 url */;
	
	
	/**
	 * Argument order differs from field order: merc_url is third, right after merc_mid, and both
	 * category names (biz_top_nm, biz_med_nm) come before both codes (biz_top_cd, biz_med_cd).
	 * With 27 String parameters, a misplaced argument compiles and lands in the wrong field, so
	 * call sites must match this exact sequence.
	 */
	public MainListItem(String rank_no, String merc_mid, String merc_url,  String merc_nm, String merc_ment, String biz_top_nm,
			String biz_med_nm, String biz_top_cd, String biz_med_cd, String distance, String merc_grade, String cnt_amount,
			String avg_star, String like_cnt, String review_cnt, String area_name, String pos_head_cd,
			String pos_merc_cd, String longitude, String latitude, String hotmenu_yn, String deal_yn, String stmp_yn,
			String trs_yn, String aos_yn, String money_yn, String keyword_sum) {
		this.rank_no = rank_no;
		this.merc_mid = merc_mid;
		this.merc_url = merc_url;
		this.merc_nm = merc_nm;
		this.merc_ment = merc_ment;
		this.biz_top_nm = biz_top_nm;
		this.biz_top_cd = biz_top_cd;
		this.biz_med_nm = biz_med_nm;
		this.biz_med_cd = biz_med_cd;
		this.distance = distance;
		this.merc_grade = merc_grade;
		this.cnt_amount = cnt_amount;
		this.avg_star = avg_star;
		this.like_cnt = like_cnt;
		this.review_cnt = review_cnt;
		this.area_name = area_name;
		this.pos_head_cd = pos_head_cd;
		this.pos_merc_cd = pos_merc_cd;
		this.longitude = longitude;
		this.latitude = latitude;
		this.hotmenu_yn = hotmenu_yn;
		this.deal_yn = deal_yn;
		this.stmp_yn = stmp_yn;
		this.trs_yn = trs_yn;
		this.aos_yn = aos_yn;
		this.money_yn = money_yn;
		this.keyword_sum = keyword_sum;
	}
	/**
	 * The getters and setters below only read and write the public fields, which can also be
	 * reached directly; neither path validates or normalizes values.
	 */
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
	public String getBiz_top_cd() {
		return biz_top_cd;
	}
	public String getBiz_top_nm() {
		return biz_top_nm;
	}
	public String getCnt_amount() {
		return cnt_amount;
	}
	public String getDeal_yn() {
		return deal_yn;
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
	public String getLatitude() {
		return latitude;
	}
	public String getLike_cnt() {
		return like_cnt;
	}
	public String getLongitude() {
		return longitude;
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
	public String getMerc_url() {
		return merc_url;
	}
	public String getMoney_yn() {
		return money_yn;
	}
	public String getPos_head_cd() {
		return pos_head_cd;
	}
	public String getPos_merc_cd() {
		return pos_merc_cd;
	}
	public String getRank_no() {
		return rank_no;
	}
	public String getReview_cnt() {
		return review_cnt;
	}
	public String getStmp_yn() {
		return stmp_yn;
	}
	public String getTrs_yn() {
		return trs_yn;
	}
	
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
	public void setBiz_top_cd(String biz_top_cd) {
		this.biz_top_cd = biz_top_cd;
	}
	public void setBiz_top_nm(String biz_top_nm) {
		this.biz_top_nm = biz_top_nm;
	}
	public void setCnt_amount(String cnt_amount) {
		this.cnt_amount = cnt_amount;
	}
	public void setDeal_yn(String deal_yn) {
		this.deal_yn = deal_yn;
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
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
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
	public void setMerc_url(String merc_url) {
		this.merc_url = merc_url;
	}
	public void setMoney_yn(String money_yn) {
		this.money_yn = money_yn;
	}
	public void setPos_head_cd(String pos_head_cd) {
		this.pos_head_cd = pos_head_cd;
	}
	public void setPos_merc_cd(String pos_merc_cd) {
		this.pos_merc_cd = pos_merc_cd;
	}
	public void setRank_no(String rank_no) {
		this.rank_no = rank_no;
	}
	public void setReview_cnt(String review_cnt) {
		this.review_cnt = review_cnt;
	}
	public void setStmp_yn(String stmp_yn) {
		this.stmp_yn = stmp_yn;
	}
	public void setTrs_yn(String trs_yn) {
		this.trs_yn = trs_yn;
	}
	
	/**
	 * Builds text of the form MainListItem[merc_mid:M1,merc_url:...,money_yn:N,] by appending each
	 * label, value and comma in turn, so even the last entry ends with a comma before the closing
	 * bracket.
	 */
	@Override
	public String toString() {
		StringBuffer out = new StringBuffer();
		
		out.append("MainListItem[");
		// A null field is appended as the text null by StringBuffer.append, so an unset merc_mid
		// shows as merc_mid:null rather than throwing.
		out.append("merc_mid:").append(merc_mid).append(",");
		out.append("merc_url:").append(merc_url).append(",");
		out.append("merc_nm:").append(merc_nm).append(",");
		out.append("merc_ment:").append(merc_ment).append(",");
		out.append("biz_top_nm:").append(biz_top_nm).append(",");
		out.append("biz_top_cd:").append(biz_top_cd).append(",");
		out.append("biz_med_nm:").append(biz_med_nm).append(",");
		out.append("biz_med_cd:").append(biz_med_cd).append(",");
		out.append("distance:").append(distance).append(",");
		out.append("merc_grade:").append(merc_grade).append(",");
		out.append("cnt_amount:").append(cnt_amount).append(",");
		out.append("avg_star:").append(avg_star).append(",");
		out.append("like_cnt:").append(like_cnt).append(",");
		out.append("review_cnt:").append(review_cnt).append(",");
		out.append("area_name:").append(area_name).append(",");
		out.append("pos_head_cd:").append(pos_head_cd).append(",");
		out.append("pos_merc_cd:").append(pos_merc_cd).append(",");
		out.append("longitude:").append(longitude).append(",");
		out.append("latitude:").append(latitude).append(",");
		out.append("hotmenu_yn:").append(hotmenu_yn).append(",");
		out.append("deal_yn:").append(deal_yn).append(",");
		out.append("stmp_yn:").append(stmp_yn).append(",");
		out.append("trs_yn:").append(trs_yn).append(",");
		out.append("aos_yn:").append(aos_yn).append(",");
		out.append("money_yn:").append(money_yn).append(",");
		// rank_no and keyword_sum are not appended anywhere in this method, so they never appear
		// in the output; a field added to the class appears here only if a line is added for it.
		out.append("]");
		
		return out.toString();
	}
	
	
}
