/*
 * Pairs a res_code string with a like_cnt string as one Serializable result; both are set in the
 * constructor and read or replaced by plain accessors.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class FavoriteItem implements Serializable {
  
	public static final long serialVersionUID = 1L;
    public String res_code;
    public String like_cnt;
    
    public FavoriteItem(String res_code,String like_cnt){
       this.res_code = res_code;
       this.like_cnt = like_cnt;
    }
   
    public String getLike_cnt() {
		return like_cnt;
	}
	public String getRes_code() {
		return res_code;
	}
	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}
	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}
}
