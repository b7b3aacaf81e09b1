/*
 * Holds one menu entry as four strings: menu_seq, menu_nm, menu_intr and menu_url. The constructor
 * fills them, and the accessors read or replace them one at a time with no checks.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailRecommandItem implements Serializable {

	public static final long serialVersionUID = 1L;
	/**
	 * Because menu_seq is a String, sorting by it compares text: "10" sorts before "9" unless the
	 * caller parses it first.
	 */
	public String menu_seq;
    public String menu_nm;
    public String menu_intr;
    public String menu_url;
	public DetailRecommandItem (String menu_seq,String menu_nm,String menu_intr,String menu_url)
	{
		this.menu_seq = menu_seq;
		this.menu_nm = menu_nm;
		this.menu_intr = menu_intr;
		this.menu_url = menu_url;
	}
	public String getMenu_intr() {
		return menu_intr;
	}
	public String getMenu_nm() {
		return menu_nm;
	}
	public String getMenu_seq() {
		return menu_seq;
	}
	public String getMenu_url() {
		return menu_url;
	}
	public void setMenu_intr(String menu_intr) {
		this.menu_intr = menu_intr;
	}
	public void setMenu_nm(String menu_nm) {
		this.menu_nm = menu_nm;
	}
	public void setMenu_seq(String menu_seq) {
		this.menu_seq = menu_seq;
	}
	public void setMenu_url(String menu_url) {
		this.menu_url = menu_url;
	}

}
