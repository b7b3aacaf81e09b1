/*
 * Holds the full detail record for one merchant as a single serializable value object. Its scalar
 * fields and nine nested ArrayLists are filled in one positional constructor. The lists hold
 * deals, recommended menus, reviews, sale and service times, Q&A, images, subway stations, similar
 * merchants and keywords. Every scalar, including counts, ratings, coordinates, amounts and flags,
 * is kept as a String, so callers do any parsing or arithmetic. The fields are public and also
 * reachable through getter/setter pairs, so both paths read and write the same state with no
 * validation, copying or synchronization. toString renders every field, including the nested
 * lists, as one text line.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @project 가맹점 상세 화면 내용
 */
public class DetailInfoItem implements Serializable{

	/**
	 * Java serialization reads this value by its name and its static final long type when checking
	 * a stream against the class. Changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * Response code stored as given; nothing in this class interprets it, so deciding whether the
	 * other fields are usable is left to the reader of this object.
	 */
	public String res_code;	//응답 코드
	public String mhr_mid;		//매체사MID
	public String merc_img_url;//가맹점 이미지 URL
	public String pos_head_cd;	//멤버십사 포스코드
	public String pos_merc_cd;	//멤버십사 매장코드
	public String merc_nm;		//매장명
	/**
	 * Average rating kept as text; a caller needing a number must parse it, e.g.
	 * Float.parseFloat("4.5") gives 4.5, while null throws NullPointerException and "" throws
	 * NumberFormatException.
	 */
	public String avg_star;	//평점
	public String rater_cnt;	//리뷰어 참여명수
	public String like_cnt;	//좋아요 갯수
	/**
	 * Like flag kept as a String, as are all the other *_yn fields; this class defines no allowed
	 * values and never turns them into booleans.
	 */
	public String like_yn;		//좋아요 여부
	public String biz_top_nm;	//업종명
	public String biz_med_nm;	//상세 업종명
	public String biz_med_cd;	//상세 업종 코드
	public String merc_ment;	//가맹점 멘트
	public String phone_num;	//전화번호
	/**
	 * Count kept as text and stored independently of img_list: nothing here keeps it equal to
	 * img_list.size(). The same holds for rcmd_menu_cnt, qna_cnt, deal_cnt and review_cnt against
	 * their lists.
	 */
	public String img_cnt;		//가맹점 이미지 갯수
	public String rcmd_menu_cnt;//추천 메뉴 갯수
	public String hot_menu_yn;	//hot 메뉴 유무
	public String qna_cnt;		//qna 갯수
	public String deal_cnt;	//딜 갯수
	public String review_cnt;  //리뷰 갯수
	public String bas_addr;	//기본 주소
	public String dtl_addr;	//상세 주소
	public String hompg_addr;  //홈페이지 주소
	public String holiday;		//휴무일
	public String rsv_grp_yn;  //예약그룹 유무
	public String smok_yn;	    //흡연가능여부
	public String parking_yn;  //주차여부
	public String ballet_yn;   //발렛여부
	public String pack_yn;     //포장여부
	public String deliv_yn;	//배달여부
	public String trans_yn;	//양도여부
	public String wifi_yn;	    //와이파이여부
	public String pet_yn;	    //애완동물여부
	public String playroom_yn; //놀이방여부
	public String toilet_yn;	//화장실여부
	public String credit_yn;	//신용카드사용여부
	public String cash_yn;     //현금영수증
	public String point_yn;	//포인트적립여부
	public String minor_yn;	//미성년제한여부
	public String franch_id;	//가맹점번호
	/**
	 * Coordinates are text; to use them a caller parses each one, e.g. Double.parseDouble("37.5")
	 * gives 37.5, and a null value throws NullPointerException there.
	 */
	public String latitude;	//위도
	public String longitude;	//경도
	public String area_name;	//지역명
	public String service_cnt;	//제공 서비스 갯수
	public String remain_cnt;	//잔여횟수
	public String stmp_ment;	//스탬프 멘트
	public String merc_grade;	//멤버십 등급
	/**
	 * Amount kept as text; Long.parseLong("10000") gives 10000, but a formatted value such as
	 * "10,000" would throw NumberFormatException, so the caller must know the format.
	 */
	public String cnt_amount;				// 등록금액
	public String stmp_yn;
	public String trs_yn;
	public String aos_yn;		//AOS
	public String money_yn;	//머니
	public String keyword_sum;	// 키워드
	/**
	 * ArrayList is Serializable, but serializing this object also writes every element of each
	 * list, so each element type must implement Serializable or writeObject throws
	 * NotSerializableException.
	 */
	public ArrayList<DetailDealItem> deal_list;	//딜 리스트
	public ArrayList<DetailRecommandItem> rcmd_menu_list;//추천메뉴 리스트
	public ArrayList<DetailReviewItem> review_list;	//리뷰 리스트
	public ArrayList<DetailSaleItem> sale_tm_list;	//할인 및 서비스 리스트
	public ArrayList<DetailQnAItem> qna_list;		//qna 리스트
	public ArrayList<DetailImageItem> img_list;		//이미지 리스트
	public ArrayList<DetailSubwayItem> subway_list;				// 지하철 리스트
	public ArrayList<MainListItem> merc_list_another;				// 이 매장과 비슷한 가맹점
	public ArrayList<DetailKeywordItem> merc_keyword_list;				// 키워드 리스트

	/**
	 * Takes 54 String parameters followed by nine lists and assigns each one straight to its
	 * field, with no null check, trimming or copying. The lists are therefore shared with the
	 * caller, and adding to deal_list after construction changes this object's deal_list too.
	 * Because the String parameters are positional and all of one type, swapping two of them, say
	 * latitude and longitude, still compiles and silently stores them crossed. Arguments must
	 * follow the declared order exactly.
	 */
	public DetailInfoItem(String res_code, String mhr_mid,
						  String merc_img_url, String pos_head_cd,
						  String pos_merc_cd, String merc_nm, String avg_star,
						  String rater_cnt, String like_cnt, String like_yn,
						  String biz_top_nm, String biz_med_nm, String biz_med_cd,
						  String merc_ment, String phone_num, String img_cnt,
						  String rcmd_menu_cnt, String hot_menu_yn, String qna_cnt,
						  String deal_cnt, String review_cnt, String bas_addr,
						  String dtl_addr, String hompg_addr, String holiday,
						  String rsv_grp_yn, String smok_yn, String parking_yn,
						  String ballet_yn, String pack_yn, String deliv_yn, String trans_yn,
						  String wifi_yn, String pet_yn, String playroom_yn,
						  String toilet_yn, String credit_yn, String cash_yn,
						  String point_yn, String minor_yn, String franch_id,
						  String latitude, String longitude, String area_name,
						  String service_cnt, String remain_cnt, String stmp_ment,
						  String merc_grade, String cnt_amount, String stmp_yn,
						  String trs_yn, String aos_yn, String money_yn, String keyword_sum,
						  ArrayList<DetailDealItem> deal_list,
						  ArrayList<DetailRecommandItem> rcmd_menu_list,
						  ArrayList<DetailReviewItem> review_list,
						  ArrayList<DetailSaleItem> sale_tm_list,
						  ArrayList<DetailQnAItem> qna_list,
						  ArrayList<DetailImageItem> img_list,
						  ArrayList<DetailSubwayItem> subway_list,
						  ArrayList<MainListItem> merc_list_another,
						  ArrayList<DetailKeywordItem> merc_keyword_list) {

		// The assignments below do not follow the parameter order; stmp_yn through keyword_sum are
		// set after the lists. Each line writes a distinct field, so the order has no effect on
		// the result.
		this.res_code = res_code;
		this.mhr_mid = mhr_mid;
		this.merc_img_url = merc_img_url;
		this.pos_head_cd = pos_head_cd;
		this.pos_merc_cd = pos_merc_cd;
		this.merc_nm = merc_nm;
		this.avg_star = avg_star;
		this.rater_cnt = rater_cnt;
		this.like_cnt = like_cnt;
		this.like_yn = like_yn;
		this.biz_top_nm = biz_top_nm;
		this.biz_med_nm = biz_med_nm;
		this.biz_med_cd = biz_med_cd;
		this.merc_ment = merc_ment;
		this.phone_num = phone_num;
		this.img_cnt = img_cnt;
		this.rcmd_menu_cnt = rcmd_menu_cnt;
		this.hot_menu_yn = hot_menu_yn;
		this.qna_cnt = qna_cnt;
		this.deal_cnt = deal_cnt;
		this.review_cnt = review_cnt;
		this.bas_addr = bas_addr;
		this.dtl_addr = dtl_addr;
		this.hompg_addr = hompg_addr;
		this.holiday = holiday;
		this.rsv_grp_yn = rsv_grp_yn;
		this.smok_yn = smok_yn;
		this.parking_yn = parking_yn;
		this.ballet_yn = ballet_yn;
		this.pack_yn = pack_yn;
		this.deliv_yn = deliv_yn;
		this.trans_yn = trans_yn;
		this.wifi_yn = wifi_yn;
		this.pet_yn = pet_yn;
		this.playroom_yn = playroom_yn;
		this.toilet_yn = toilet_yn;
		this.credit_yn = credit_yn;
		this.cash_yn = cash_yn;
		this.point_yn = point_yn;
		this.minor_yn = minor_yn;
		this.franch_id = franch_id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.area_name = area_name;
		this.service_cnt = service_cnt;
		this.remain_cnt = remain_cnt;
		this.stmp_ment = stmp_ment;
		this.merc_grade = merc_grade;
		this.cnt_amount = cnt_amount;
		this.deal_list = deal_list;
		this.rcmd_menu_list = rcmd_menu_list;
		this.review_list = review_list;
		this.sale_tm_list = sale_tm_list;
		this.qna_list = qna_list;
		this.img_list = img_list;
		this.subway_list = subway_list;
		this.stmp_yn = stmp_yn;
		this.trs_yn = trs_yn;
		this.aos_yn = aos_yn;
		this.money_yn = money_yn;
		this.keyword_sum = keyword_sum;
		this.merc_list_another = merc_list_another;
		this.merc_keyword_list = merc_keyword_list;
	}

	/**
	 * The getters and setters that follow run in alphabetical order rather than field order. Each
	 * one only reads or writes the matching public field, so they add nothing beyond direct field
	 * access.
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

	public String getBallet_yn() {
		return ballet_yn;
	}

	public String getBas_addr() {
		return bas_addr;
	}

	public String getBiz_med_cd() {
		return biz_med_cd;
	}

	public String getBiz_med_nm() {
		return biz_med_nm;
	}

	public String getBiz_top_nm() {
		return biz_top_nm;
	}

	public String getCash_yn() {
		return cash_yn;
	}

	public String getCnt_amount() {
		return cnt_amount;
	}

	public String getCredit_yn() {
		return credit_yn;
	}

	public String getDeal_cnt() {
		return deal_cnt;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by every
	 * holder of this object. It is null if null was passed to the constructor or setter.
	 */
	public ArrayList<DetailDealItem> getDeal_list() {
		return deal_list;
	}

	public String getDeliv_yn() {
		return deliv_yn;
	}

	public String getDtl_addr() {
		return dtl_addr;
	}

	public String getFranch_id() {
		return franch_id;
	}

	public String getHoliday() {
		return holiday;
	}

	public String getHompg_addr() {
		return hompg_addr;
	}

	public String getHot_menu_yn() {
		return hot_menu_yn;
	}

	public String getImg_cnt() {
		return img_cnt;
	}

	public ArrayList<DetailImageItem> getImg_list() {
		return img_list;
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

	public String getLike_yn() {
		return like_yn;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMerc_grade() {
		return merc_grade;
	}

	public String getMerc_img_url() {
		return merc_img_url;
	}

	public ArrayList<DetailKeywordItem> getMerc_keyword_list() {
		return merc_keyword_list;
	}

	public ArrayList<MainListItem> getMerc_list_another() {
		return merc_list_another;
	}

	public String getMerc_ment() {
		return merc_ment;
	}

	public String getMerc_nm() {
		return merc_nm;
	}

	public String getMhr_mid() {
		return mhr_mid;
	}

	public String getMinor_yn() {
		return minor_yn;
	}

	public String getMoney_yn() {
		return money_yn;
	}

	public String getPack_yn() {
		return pack_yn;
	}

	public String getParking_yn() {
		return parking_yn;
	}

	public String getPet_yn() {
		return pet_yn;
	}

	public String getPhone_num() {
		return phone_num;
	}

	public String getPlayroom_yn() {
		return playroom_yn;
	}

	public String getPoint_yn() {
		return point_yn;
	}

	public String getPos_head_cd() {
		return pos_head_cd;
	}

	public String getPos_merc_cd() {
		return pos_merc_cd;
	}

	public String getQna_cnt() {
		return qna_cnt;
	}

	public ArrayList<DetailQnAItem> getQna_list() {
		return qna_list;
	}

	public String getRater_cnt() {
		return rater_cnt;
	}

	public String getRcmd_menu_cnt() {
		return rcmd_menu_cnt;
	}

	public ArrayList<DetailRecommandItem> getRcmd_menu_list() {
		return rcmd_menu_list;
	}

	public String getRemain_cnt() {
		return remain_cnt;
	}

	public String getRes_code() {
		return res_code;
	}

	public String getReview_cnt() {
		return review_cnt;
	}

	public ArrayList<DetailReviewItem> getReview_list() {
		return review_list;
	}

	public String getRsv_grp_yn() {
		return rsv_grp_yn;
	}

	public ArrayList<DetailSaleItem> getSale_tm_list() {
		return sale_tm_list;
	}

	public String getService_cnt() {
		return service_cnt;
	}

	public String getSmok_yn() {
		return smok_yn;
	}

	public String getStmp_ment() {
		return stmp_ment;
	}

	public String getStmp_yn() {
		return stmp_yn;
	}

	public ArrayList<DetailSubwayItem> getSubway_list() {
		return subway_list;
	}

	public String getToilet_yn() {
		return toilet_yn;
	}

	public String getTrans_yn() {
		return trans_yn;
	}

	public String getTrs_yn() {
		return trs_yn;
	}

	public String getWifi_yn() {
		return wifi_yn;
	}

	/**
	 * Setters replace the field outright and accept null; no related field is recomputed when one
	 * changes.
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

	public void setBallet_yn(String ballet_yn) {
		this.ballet_yn = ballet_yn;
	}

	public void setBas_addr(String bas_addr) {
		this.bas_addr = bas_addr;
	}

	public void setBiz_med_cd(String biz_med_cd) {
		this.biz_med_cd = biz_med_cd;
	}

	public void setBiz_med_nm(String biz_med_nm) {
		this.biz_med_nm = biz_med_nm;
	}

	public void setBiz_top_nm(String biz_top_nm) {
		this.biz_top_nm = biz_top_nm;
	}

	public void setCash_yn(String cash_yn) {
		this.cash_yn = cash_yn;
	}

	public void setCnt_amount(String cnt_amount) {
		this.cnt_amount = cnt_amount;
	}

	public void setCredit_yn(String credit_yn) {
		this.credit_yn = credit_yn;
	}

	public void setDeal_cnt(String deal_cnt) {
		this.deal_cnt = deal_cnt;
	}

	/**
	 * Stores the caller's list by reference, so later edits to that list show up here.
	 */
	public void setDeal_list(ArrayList<DetailDealItem> deal_list) {
		this.deal_list = deal_list;
	}

	public void setDeliv_yn(String deliv_yn) {
		this.deliv_yn = deliv_yn;
	}

	public void setDtl_addr(String dtl_addr) {
		this.dtl_addr = dtl_addr;
	}

	public void setFranch_id(String franch_id) {
		this.franch_id = franch_id;
	}

	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}

	public void setHompg_addr(String hompg_addr) {
		this.hompg_addr = hompg_addr;
	}

	public void setHot_menu_yn(String hot_menu_yn) {
		this.hot_menu_yn = hot_menu_yn;
	}

	public void setImg_cnt(String img_cnt) {
		this.img_cnt = img_cnt;
	}

	/**
	 * Replacing img_list leaves img_cnt untouched, so the two can disagree after this call; the
	 * same applies to each other list and count pair.
	 */
	public void setImg_list(ArrayList<DetailImageItem> img_list) {
		this.img_list = img_list;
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

	public void setLike_yn(String like_yn) {
		this.like_yn = like_yn;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMerc_grade(String merc_grade) {
		this.merc_grade = merc_grade;
	}

	public void setMerc_img_url(String merc_img_url) {
		this.merc_img_url = merc_img_url;
	}

	public void setMerc_keyword_list(ArrayList<DetailKeywordItem> merc_keyword_list) {
		this.merc_keyword_list = merc_keyword_list;
	}

	public void setMerc_list_another(ArrayList<MainListItem> merc_list_another) {
		this.merc_list_another = merc_list_another;
	}

	public void setMerc_ment(String merc_ment) {
		this.merc_ment = merc_ment;
	}

	public void setMerc_nm(String merc_nm) {
		this.merc_nm = merc_nm;
	}

	public void setMhr_mid(String mhr_mid) {
		this.mhr_mid = mhr_mid;
	}

	public void setMinor_yn(String minor_yn) {
		this.minor_yn = minor_yn;
	}

	public void setMoney_yn(String money_yn) {
		this.money_yn = money_yn;
	}

	public void setPack_yn(String pack_yn) {
		this.pack_yn = pack_yn;
	}

	public void setParking_yn(String parking_yn) {
		this.parking_yn = parking_yn;
	}

	public void setPet_yn(String pet_yn) {
		this.pet_yn = pet_yn;
	}

	public void setPhone_num(String phone_num) {
		this.phone_num = phone_num;
	}

	public void setPlayroom_yn(String playroom_yn) {
		this.playroom_yn = playroom_yn;
	}

	public void setPoint_yn(String point_yn) {
		this.point_yn = point_yn;
	}

	public void setPos_head_cd(String pos_head_cd) {
		this.pos_head_cd = pos_head_cd;
	}

	public void setPos_merc_cd(String pos_merc_cd) {
		this.pos_merc_cd = pos_merc_cd;
	}

	public void setQna_cnt(String qna_cnt) {
		this.qna_cnt = qna_cnt;
	}

	public void setQna_list(ArrayList<DetailQnAItem> qna_list) {
		this.qna_list = qna_list;
	}

	public void setRater_cnt(String rater_cnt) {
		this.rater_cnt = rater_cnt;
	}

	public void setRcmd_menu_cnt(String rcmd_menu_cnt) {
		this.rcmd_menu_cnt = rcmd_menu_cnt;
	}

	public void setRcmd_menu_list(ArrayList<DetailRecommandItem> rcmd_menu_list) {
		this.rcmd_menu_list = rcmd_menu_list;
	}

	public void setRemain_cnt(String remain_cnt) {
		this.remain_cnt = remain_cnt;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	public void setReview_cnt(String review_cnt) {
		this.review_cnt = review_cnt;
	}

	public void setReview_list(ArrayList<DetailReviewItem> review_list) {
		this.review_list = review_list;
	}

	public void setRsv_grp_yn(String rsv_grp_yn) {
		this.rsv_grp_yn = rsv_grp_yn;
	}

	public void setSale_tm_list(ArrayList<DetailSaleItem> sale_tm_list) {
		this.sale_tm_list = sale_tm_list;
	}

	public void setService_cnt(String service_cnt) {
		this.service_cnt = service_cnt;
	}

	public void setSmok_yn(String smok_yn) {
		this.smok_yn = smok_yn;
	}

	public void setStmp_ment(String stmp_ment) {
		this.stmp_ment = stmp_ment;
	}

	public void setStmp_yn(String stmp_yn) {
		this.stmp_yn = stmp_yn;
	}

	public void setSubway_list(ArrayList<DetailSubwayItem> subway_list) {
		this.subway_list = subway_list;
	}

	public void setToilet_yn(String toilet_yn) {
		this.toilet_yn = toilet_yn;
	}

	public void setTrans_yn(String trans_yn) {
		this.trans_yn = trans_yn;
	}

	public void setTrs_yn(String trs_yn) {
		this.trs_yn = trs_yn;
	}

	public void setWifi_yn(String wifi_yn) {
		this.wifi_yn = wifi_yn;
	}

	/**
	 * Builds the text by string concatenation, so a null field prints as null. String fields are
	 * wrapped in single quotes and lists are not. For example, merc_nm "A" and a null deal_list
	 * give merc_nm='A' and deal_list=null. A null String field prints as 'null', which looks the
	 * same as the literal text "null".
	 */
	@Override
	public String toString() {
		// Lists print through ArrayList.toString, which calls each element's toString, so the
		// output grows with list length. keyword_sum is a String but comes last, after the lists,
		// and without quotes, unlike every other String field.
		return "DetailInfoItem{" +
				"res_code='" + res_code + '\'' +
				", mhr_mid='" + mhr_mid + '\'' +
				", merc_img_url='" + merc_img_url + '\'' +
				", pos_head_cd='" + pos_head_cd + '\'' +
				", pos_merc_cd='" + pos_merc_cd + '\'' +
				", merc_nm='" + merc_nm + '\'' +
				", avg_star='" + avg_star + '\'' +
				", rater_cnt='" + rater_cnt + '\'' +
				", like_cnt='" + like_cnt + '\'' +
				", like_yn='" + like_yn + '\'' +
				", biz_top_nm='" + biz_top_nm + '\'' +
				", biz_med_nm='" + biz_med_nm + '\'' +
				", biz_med_cd='" + biz_med_cd + '\'' +
				", merc_ment='" + merc_ment + '\'' +
				", phone_num='" + phone_num + '\'' +
				", img_cnt='" + img_cnt + '\'' +
				", rcmd_menu_cnt='" + rcmd_menu_cnt + '\'' +
				", hot_menu_yn='" + hot_menu_yn + '\'' +
				", qna_cnt='" + qna_cnt + '\'' +
				", deal_cnt='" + deal_cnt + '\'' +
				", review_cnt='" + review_cnt + '\'' +
				", bas_addr='" + bas_addr + '\'' +
				", dtl_addr='" + dtl_addr + '\'' +
				", hompg_addr='" + hompg_addr + '\'' +
				", holiday='" + holiday + '\'' +
				", rsv_grp_yn='" + rsv_grp_yn + '\'' +
				", smok_yn='" + smok_yn + '\'' +
				", parking_yn='" + parking_yn + '\'' +
				", ballet_yn='" + ballet_yn + '\'' +
				", pack_yn='" + pack_yn + '\'' +
				", deliv_yn='" + deliv_yn + '\'' +
				", trans_yn='" + trans_yn + '\'' +
				", wifi_yn='" + wifi_yn + '\'' +
				", pet_yn='" + pet_yn + '\'' +
				", playroom_yn='" + playroom_yn + '\'' +
				", toilet_yn='" + toilet_yn + '\'' +
				", credit_yn='" + credit_yn + '\'' +
				", cash_yn='" + cash_yn + '\'' +
				", point_yn='" + point_yn + '\'' +
				", minor_yn='" + minor_yn + '\'' +
				", franch_id='" + franch_id + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				", area_name='" + area_name + '\'' +
				", service_cnt='" + service_cnt + '\'' +
				", remain_cnt='" + remain_cnt + '\'' +
				", stmp_ment='" + stmp_ment + '\'' +
				", merc_grade='" + merc_grade + '\'' +
				", cnt_amount='" + cnt_amount + '\'' +
				", stmp_yn='" + stmp_yn + '\'' +
				", trs_yn='" + trs_yn + '\'' +
				", aos_yn='" + aos_yn + '\'' +
				", money_yn='" + money_yn + '\'' +
				", deal_list=" + deal_list +
				", rcmd_menu_list=" + rcmd_menu_list +
				", review_list=" + review_list +
				", sale_tm_list=" + sale_tm_list +
				", qna_list=" + qna_list +
				", img_list=" + img_list +
				", subway_list=" + subway_list +
				", merc_list_another=" + merc_list_another +
				", merc_keyword_list=" + merc_keyword_list +
				", keyword_sum=" + keyword_sum +
				'}';
	}
}
