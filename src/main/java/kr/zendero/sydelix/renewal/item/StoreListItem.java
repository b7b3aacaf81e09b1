/*
 * Holds one entry of a store list as eighteen public String fields, filled all at once by the
 * constructor and read or replaced one by one through matching getters and setters. No field is
 * parsed, checked or converted, so numbers, codes and dates stay as the text passed in, and null
 * stays null. The class is Serializable, so instances can be passed or stored whole, and toString
 * renders the values as labelled text for logging.
 */
package kr.zendero.sydelix.renewal.item;

import java.io.Serializable;

/*
매장리스트 Item Data

*/
public class StoreListItem implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes earlier serialized instances fail
     * to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

	/**
	 * Kept as text; nothing here turns it into a number, so any ordering by rank is up to the code
	 * that reads it.
	 */
	public String rank_no;
	public String merc_mid;		//가맹점모바일핫플레이스주소
	public String merc_nm;			//가맹점명
	public String biz_top_nm;		//업종대분류명
	public String biz_top_cd;		//업종대분류코드	
	/**
	 * Stored as a String with no unit or numeric check, so comparing two distances needs the
	 * reader to parse them first.
	 */
	public String distance;		//위치	
	public String seller_id;		//최초판매자ID	
	public String seller_num;		//최초판매자Num	
	public String seller_name;		//최초판매자명	
	public String seller_state;	//최초판매자상태	
	public String home_id;			//홈아이디	
	public String product_idx;		//상품idx	
	public String product_img;		//상품이미지	
	/**
	 * Both date fields are plain Strings; their format is whatever the caller supplied.
	 */
	public String prdt_reg_date;	//상품등록시간	
	public String odr_reg_date;	//주문등록시간	
	public String frandtl_seller_id;	//판매원ID	
	public String frandtl_seller_num;	//판매원Num	
	public String frandtl_home_id;		//판매원HomeID	
	
	/**
	 * Arguments are assigned to fields by position, and since all eighteen are Strings, passing
	 * two in the wrong order still compiles and silently swaps the values.
	 */
	public StoreListItem(String rank_no,  String merc_mid, String merc_nm, String biz_top_nm, String biz_top_cd, String distance
	, String seller_id, String seller_num, String seller_name, String seller_state, String home_id, String product_idx, String product_img
	, String prdt_reg_date, String odr_reg_date, String frandtl_seller_id, String frandtl_seller_num, String frandtl_home_id)
	{
		
		// Explicit call to the Object constructor; it does nothing beyond what the implicit call
		// would.
		super();
		this.rank_no = rank_no;
		this.merc_mid = merc_mid;
		this.merc_nm = merc_nm;
		this.biz_top_nm = biz_top_nm;
		this.biz_top_cd = biz_top_cd;
		this.distance = distance;			
		this.seller_id = seller_id;
		this.seller_num = seller_num;
		this.seller_name = seller_name;
		this.seller_state = seller_state;			
		this.home_id = home_id;			
		this.product_idx = product_idx;
		this.product_img = product_img;			
		this.prdt_reg_date = prdt_reg_date;
		this.odr_reg_date = odr_reg_date;
		this.frandtl_seller_id = frandtl_seller_id;
		this.frandtl_seller_num = frandtl_seller_num;
		this.frandtl_home_id = frandtl_home_id;
		
	}

	/**
	 * Getters hand back the field as stored, which may be null; the fields are public too, so a
	 * direct read gives the same value.
	 */
	public String getBiz_top_cd() {
		return biz_top_cd;
	}

	public String getBiz_top_nm() {
		return biz_top_nm;
	}

	public String getDistance() {
		return distance;
	}

	public String getFrandtl_home_id() {
		return frandtl_home_id;
	}

	public String getFrandtl_seller_id() {
		return frandtl_seller_id;
	}

	public String getFrandtl_seller_num() {
		return frandtl_seller_num;
	}
	
	public String getHome_id() {
		return home_id;
	}

	public String getMerc_mid() {
		return merc_mid;
	}

	public String getMerc_nm() {
		return merc_nm;
	}

	public String getOdr_reg_date() {
		return odr_reg_date;
	}

	public String getPrdt_reg_date() {
		return prdt_reg_date;
	}
	
	public String getProduct_idx() {
		return product_idx;
	}

	public String getProduct_img() {
		return product_img;
	}

	public String getRank_no() {
		return rank_no;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getSeller_num() {
		return seller_num;
	}
	
	public String getSeller_state() {
		return seller_state;
	}

	/**
	 * Setters replace a single field without validation, accepting null or empty text; writing the
	 * public field directly has the same effect.
	 */
	public void setBiz_top_cd(String biz_top_cd) {
		this.biz_top_cd = biz_top_cd;
	}

	public void setBiz_top_nm(String biz_top_nm) {
		this.biz_top_nm = biz_top_nm;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFrandtl_home_id(String frandtl_home_id) {
		this.frandtl_home_id = frandtl_home_id;
	}
	

	public void setFrandtl_seller_id(String frandtl_seller_id) {
		this.frandtl_seller_id = frandtl_seller_id;
	}

	public void setFrandtl_seller_num(String frandtl_seller_num) {
		this.frandtl_seller_num = frandtl_seller_num;
	}

	public void setHome_id(String home_id) {
		this.home_id = home_id;
	}

	public void setMerc_mid(String merc_mid) {
		this.merc_mid = merc_mid;
	}

	public void setMerc_nm(String merc_nm) {
		this.merc_nm = merc_nm;
	}

	public void setOdr_reg_date(String odr_reg_date) {
		this.odr_reg_date = odr_reg_date;
	}

	public void setPrdt_reg_date(String prdt_reg_date) {
		this.prdt_reg_date = prdt_reg_date;
	}

	public void setProduct_idx(String product_idx) {
		this.product_idx = product_idx;
	}

	public void setProduct_img(String product_img) {
		this.product_img = product_img;
	}

	public void setRank_no(String rank_no) {
		this.rank_no = rank_no;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public void setSeller_num(String seller_num) {
		this.seller_num = seller_num;
	}
	
	public void setSeller_state(String seller_state) {
		this.seller_state = seller_state;
	}
	

	/**
	 * Builds a labelled, comma-separated dump inside StoreListItem[...]; StringBuffer.append
	 * writes a null field as the text null, so missing values never make this throw.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();		
		buffer.append("StoreListItem[").append("merc_mid:").append(merc_mid).append(",")
				.append("merc_nm:").append(merc_nm).append(",")  
				.append("biz_top_nm:").append(biz_top_nm).append(",")
				.append("biz_top_cd:").append(biz_top_cd).append(",")
				.append("distance:").append(distance).append(",")
				.append("seller_id:").append(seller_id).append(",")
		        .append("seller_num:").append(seller_num).append(",")
				.append("seller_name:").append(seller_name).append(",")
				.append("seller_state:").append(seller_state).append(",")
				.append("home_id:").append(home_id).append(",")
				.append("product_idx:").append(product_idx).append(",")
				.append("product_img:").append(product_img).append(",")
				.append("prdt_reg_date:").append(prdt_reg_date).append(",")
				.append("odr_reg_date:").append(odr_reg_date).append(",")	
				.append("frandtl_seller_id:").append(frandtl_seller_id).append(",")
				.append("frandtl_seller_num:").append(frandtl_seller_num).append(",")
				.append("frandtl_home_id:").append(frandtl_home_id).append(",")
		    	.append("]");
				
	    return buffer.toString();
	}
	
}
