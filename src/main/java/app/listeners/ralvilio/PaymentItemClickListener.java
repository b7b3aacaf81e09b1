/*
 * Item handler for the payment history list: the clicked position picks a transaction from the
 * trxList of the result captured at construction, and that transaction is passed to
 * RalviLioPaymentListActivity.openReceipt.
 */
package app.listeners.ralvilio;

import android.view.View;
import android.widget.AdapterView;

import kr.zendero.sydelix.ralvilio.activity.RalviLioPaymentListActivity;
import kr.zendero.sydelix.ralvilio.item.PPZpTrxList;

public class PaymentItemClickListener implements AdapterView.OnItemClickListener {
    public final RalviLioPaymentListActivity activity;
    public final PPZpTrxList.ResResult result;

    public PaymentItemClickListener(RalviLioPaymentListActivity act, PPZpTrxList.ResResult result) {
        this.activity = act;
        this.result = result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes trxList directly, so the list adapter must present the same
        // transactions in the same order.
        PPZpTrxList.Transaction target = result.trxList.get(position);
        String trx_dtm = target.trx_dtm;

        RalviLioPaymentListActivity.openReceipt(this.activity, target);
    }
}
