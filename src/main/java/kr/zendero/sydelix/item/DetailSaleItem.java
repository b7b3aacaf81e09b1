/*
 * Pairs a sale_gubun string with a sale_time string as one Serializable value; the constructor
 * sets both, and the accessors read or replace them with no checks.
 */
package kr.zendero.sydelix.item;

import java.io.Serializable;

public class DetailSaleItem implements Serializable {
	public static final long serialVersionUID = 1L;
	public String sale_gubun;
    public String sale_time;

	public DetailSaleItem (String sale_gubun,String sale_time)
	{
		this.sale_gubun = sale_gubun;
		this.sale_time = sale_time;
	}
	public String getSale_gubun() {
		return sale_gubun;
	}
	public String getSale_time() {
		return sale_time;
	}
	public void setSale_gubun(String sale_gubun) {
		this.sale_gubun = sale_gubun;
	}
	public void setSale_time(String sale_time) {
		this.sale_time = sale_time;
	}
}
