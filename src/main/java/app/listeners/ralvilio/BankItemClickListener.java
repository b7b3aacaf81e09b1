/*
 * Item handler for the bank list: the clicked position picks a bank from the search result
 * captured at construction, and that bank is handed to RalviLioBankListActivity.startAccountAuth.
 */
package app.listeners.ralvilio;

import android.view.View;
import android.widget.AdapterView;

import kr.zendero.sydelix.ralvilio.activity.RalviLioBankListActivity;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchBank;

public class BankItemClickListener implements AdapterView.OnItemClickListener {
    public final RalviLioBankListActivity activity;
    public final PPZpSrchBank.ResResult result;

    public BankItemClickListener(RalviLioBankListActivity act, PPZpSrchBank.ResResult res) {
        this.activity = act;
        this.result = res;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes result.bankList directly, so the adapter must show exactly that
        // list in the same order; a shorter or stale result would throw IndexOutOfBoundsException.
        PPZpSrchBank.Bank target = this.result.bankList.get(position);
        String selBankNm = target.bank_nm;

        // pick bank
        RalviLioBankListActivity.startAccountAuth(this.activity, target);
    }
}
