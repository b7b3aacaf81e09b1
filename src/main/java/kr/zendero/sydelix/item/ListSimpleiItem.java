/*
 * Holds one store entry as twenty-one strings. They cover ordering, POS codes, the store name and
 * image URL, business-category names and codes, Y/N flags, distance, rating and counts, a one-line
 * note, coordinates and an area name. Every value, numeric ones included, is stored as text
 * exactly as passed, with no parsing or checks. ListSimpleItems collects these entries in its
 * merc_list. Each accessor only reads or overwrites one field, and since the fields are public,
 * code may also use them directly.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class ListSimpleiItem implements Serializable  {

	public static final long serialVersionUID = 1L;
	/**
	 * nIndex and rank_no are both strings, so comparing them as text puts "10" before "2"; parse
	 * them before sorting by position.
	 */
	public String nIndex; //String  순서
    public String rank_no;//String    순위번호
    public String merc_mid; //String    일반수신키
    public String pos_head_cd; //String    pos코드
    public String pos_merc_cd; //String    가맹점코드
    public String merc_url;//String    매장이미지 url
    public String merc_nm;//String    매장명
    public String biz_top_nm;//String    업종명(대)
    public String biz_top_cd;//String    업종명(대) 코드
    public String biz_med_nm;//String    업종명(중)
    public String biz_med_cd;//String    업종코드(중분류)
    /**
     * The flag text is kept as received, so a test such as "Y".equals(hotmenu_yn) treats null, "y"
     * and any other value alike as not set; the same holds for deal_yn.
     */
    public String hotmenu_yn;//String    인기메뉴 등록여부 Y/N
    public String deal_yn;//String    특가 서비스  Y/N
    /**
     * distance, avg_star, like_cnt and review_cnt are text too, so arithmetic needs parsing. A
     * value like "4.5" passes Double.parseDouble but makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String distance;//String    거리값
    public String avg_star;//String    별점 평균값
    public String like_cnt;//String    즐겨찾기 개수
    public String review_cnt;//String    리뷰 개수
    public String merc_ment;//String    한줄멘트
    public String latitude;//String    위도
    public String longitude;//String    경도
    public String area_name;//String    방면
    
	/**
	 * Takes all twenty-one values in field declaration order. Since every parameter is a String,
	 * swapping two of them (for example latitude and longitude) still compiles and stores each
	 * value in the other's field, so call sites must match this order exactly.
	 */
	public ListSimpleiItem (String nIndex, String rank_no, String merc_mid, String pos_head_cd, String pos_merc_cd, String merc_url,  String merc_nm,
			String biz_top_nm, String biz_top_cd, String biz_med_nm, String biz_med_cd, String hotmenu_yn,  String deal_yn, String distance,
			String avg_star, String like_cnt, String review_cnt, String merc_ment, String latitude, String longitude, String area_name)
	{
		this.nIndex = nIndex;
		this.rank_no = rank_no;
		this.merc_mid = merc_mid;
		this.pos_head_cd = pos_head_cd;
		this.pos_merc_cd = pos_merc_cd;
		this.merc_url = merc_url;
		this.merc_nm = merc_nm;
		this.biz_top_nm = biz_top_nm;
		this.biz_top_cd = biz_top_cd;
		this.biz_med_nm = biz_med_nm;
		this.biz_med_cd = biz_med_cd;
		this.hotmenu_yn = hotmenu_yn;
		this.deal_yn = deal_yn;
		this.distance = distance;
		this.avg_star =avg_star;
		this.like_cnt =like_cnt;
		this.review_cnt = review_cnt;
		this.merc_ment =merc_ment;
		this.latitude =latitude;
		this.longitude =longitude;
		this.area_name =area_name;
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

	public String getDeal_yn() {
		return deal_yn;
	}

	public String getDistance() {
		return distance;
	}

	public String getHotmenu_yn() {
		return hotmenu_yn;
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

	public String getnIndex() {
		return nIndex;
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

	public void setDeal_yn(String deal_yn) {
		this.deal_yn = deal_yn;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setHotmenu_yn(String hotmenu_yn) {
		this.hotmenu_yn = hotmenu_yn;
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

	public void setnIndex(String nIndex) {
		this.nIndex = nIndex;
	}



}
