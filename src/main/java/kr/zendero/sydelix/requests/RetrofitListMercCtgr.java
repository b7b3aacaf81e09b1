/*
 * Hands the caller the merchant menu list that SydelixGlobal already holds. It makes no request
 * and ignores the query argument. setCustomTaskListener must be called before requestApi, because
 * requestApi calls the listener directly.
 */
package kr.zendero.sydelix.requests;

import androidx.annotation.Nullable;

import java.util.List;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.renewal.item.MercMenuItem;

public class RetrofitListMercCtgr
{
	public CustomTaskListener listener;
	
    /**
     * Delivers the menu already held by SydelixGlobal synchronously, on the caller's thread.
     */
    public void requestApi(String query)
	{

		// If no listener has been set, or it was set to null, this call throws a
		// NullPointerException.
		listener.onCustomResult(SydelixGlobal.getInstance().getMercMenu().getMercMenuItem());

	}

	public RetrofitListMercCtgr setCustomTaskListener(@Nullable CustomTaskListener listener)
	{
        this.listener = listener;
		// Returns this same instance so the listener can be set and the request made in one
		// chained expression.
		return RetrofitListMercCtgr.this;
	}
	
	public interface CustomTaskListener
	{
		void onCustomResult(List<MercMenuItem> result);
	}
}
