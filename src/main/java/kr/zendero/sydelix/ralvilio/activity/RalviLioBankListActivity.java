/*
 * Shows a list of banks from a server reply as a grid of logos and names, and starts the account
 * authentication screen for a chosen bank. onCreate builds a Volley queue and an ImageLoader
 * backed by a BitmapLruCache, then posts an empty JSON request to the bank list URL. The reply
 * arrives in onReceiveResponse, which fills the grid through BankAdapter only when the list is
 * non-empty. BankAdapter reuses cells through ViewHolder tags and cancels a cell's earlier logo
 * load before it starts a new one. onDestroy stops the image queue, and confirming a network error
 * dialog ends in onBackPressed.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import app.listeners.ralvilio.BankItemClickListener;

import java.util.ArrayList;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.PPZpSrchBank;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.util.BitmapLruCache;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

/**
 * 인증번호 발생 가능 은행 리스트
 *
 */
public class RalviLioBankListActivity extends RalviLioBase {
    /** Log tag */
    public static final String TAG = "[ RalviLioBankListActivity ]";

    /** 서버 이미지 호출*/
    public ImageLoader imageLoader = null;
    public GridView bankGrid = null;

    /** Image request queue, stopped when the screen is destroyed. */
    private RequestQueue imageQueue = null;

    /**
     * 선택한 은행 정보를 담아 계좌 인증 화면으로 이동
     *
     * @param activity 은행 리스트 화면
     * @param bank 선택한 은행
     */
    public static void startAccountAuth(RalviLioBankListActivity activity, PPZpSrchBank.Bank bank) {
        // Passes the bank name and code under fixed extra keys; startActivity goes through
        // RalviLioBase, which first blocks screen touches for 500 ms.
        Intent intent = new Intent(activity, RalviLioAccountAuthActivity.class);
        intent.putExtra("KEY_BANK_NAME", bank.bank_nm);
        intent.putExtra("KEY_BANK_CODE", bank.bank_cd);
        String bankUrl = bank.bank_url;
        // The URL extra is added only when the bank has one, so the next screen may find no
        // KEY_BANK_URL key at all.
        if (bankUrl != null) {
            intent.putExtra("KEY_BANK_URL", bankUrl);
        }
        activity.startActivity(intent);
    }

    /**
     * Adapts the bank list from the server reply to grid cells; it reads imageLoader from the
     * enclosing activity, so it must not be built before onCreate has set that field.
     */
    public class BankAdapter extends BaseAdapter {
        public ArrayList<PPZpSrchBank.Bank> banks = null;

        public BankAdapter(ArrayList<PPZpSrchBank.Bank> banks) {
            this.banks = banks;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of failing.
            if (banks == null) {
                return 0;
            }
            return banks.size();
        }

        @Override
        public Object getItem(int position) {
            return banks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the ID; no field of the bank is read here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                // Inflated without a parent, so the root layout parameters in the layout file are
                // not applied by the grid.
                convertView = LayoutInflater.from(RalviLioBankListActivity.this).inflate(R.layout.ez_bank_list_adapter, null);
            }

            // A recycled cell already carries its ViewHolder in its tag, so the findViewById
            // lookups below run once per inflated cell.
            ViewHolder holder = (ViewHolder)convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.bankImage = convertView.findViewById(R.id.bankImgView);
                holder.bankName = convertView.findViewById(R.id.bankNameTxtView);
                convertView.setTag(holder);
            }
            PPZpSrchBank.Bank bank = banks.get(position);
            ImageView image = holder.bankImage;
            // Cells are reused, so the image is cleared and any pending load for the previous
            // bank is cancelled; otherwise the previous bank's logo would remain.
            if (holder.imageRequest != null) {
                holder.imageRequest.cancelRequest();
                holder.imageRequest = null;
            }
            image.setImageBitmap(null);
            // Logos load only for non-empty URLs, and the 0 default and error image IDs leave the
            // cell blank while loading or on failure; for example, a bank with an empty bank_url
            // keeps the image cleared above.
            if (!TextUtils.isEmpty(bank.bank_url)) {
                holder.imageRequest = imageLoader.get(bank.bank_url, ImageLoader.getImageListener(image, 0, 0));
            }

            holder.bankName.setText(StringUtils.notNullString(bank.bank_nm));

            return convertView;
        }
    }

    /**
     * Per-cell holder for the views plus the in-flight image request, so that a recycled cell can
     * cancel the load it started for its earlier bank.
     */
    public class ViewHolder {
        public ImageView bankImage = null;
        public TextView bankName = null;
        public ImageLoader.ImageContainer imageRequest = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ez_activity_bank_list);

        // 타이틀 셋팅
        setTitle(getString(R.string.ez_bank_list_title), true, false);

        // The queue is kept in imageQueue so that onDestroy can stop it; the same queue, together
        // with a BitmapLruCache, backs imageLoader for every cell.
        final RequestQueue queue = Volley.newRequestQueue(this);
        imageQueue = queue;
        imageLoader = new ImageLoader(queue, new BitmapLruCache());

        bankGrid = findViewById(R.id.bankGrid);

        // 인증번호 발생 가능 은행 리스트 요청
        JSONObject reqJson = new JSONObject();
        // Posts an empty JSON body with this activity as the listener; onReceiveResponse later
        // casts the reply to PPZpSrchBank, the class passed here.
        SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_BANK_LIST_URL, reqJson, this, PPZpSrchBank.class);
    }

    @Override
    public void onReceiveResponse(final String reqUrl, final JSONObject reqJsonData, Object responseData) {
        // The base call dismisses the progress dialog before any branch below runs.
        super.onReceiveResponse(reqUrl, reqJsonData, responseData);

        // Success is judged from res_code in reqJsonData, and only "0000" counts.
        boolean isSuccess = RES_SUCCESS.equals(reqJsonData.optString("res_code"));

        if (isSuccess) {
            // A successful reply for any other URL is ignored here.
            if (MaxCrunchConstants.EZ_PAY_BANK_LIST_URL.equals(reqUrl)) {
                PPZpSrchBank data = (PPZpSrchBank)responseData;

                PPZpSrchBank.ResResult result = data.getResResult();
                // A missing result shows the server message with its code appended, then finishes
                // the screen once the dialog is confirmed.
                if (result == null) {
                    showMsgAndFinish(makeErrorMsg(data.getResMsg(), data.getResCode()));
                    return;
                }

                // An absent or empty list closes the screen without any message.
                if (result.bankList == null || result.bankList.size() == 0) {
                    finish();
                    return;
                }

                BankAdapter adapter = new BankAdapter(result.bankList);
                // The click listener receives the whole result, not just the list handed to the
                // adapter.
                bankGrid.setOnItemClickListener(new BankItemClickListener(this, result));
                bankGrid.setAdapter(adapter);
            }
        } else {
            // The confirm listener below is empty, so after a failed reply the screen stays open;
            // the message reads like "text(code)", as built by makeErrorMsg.
            String resMsg = reqJsonData.optString("res_msg");
            String resCode = reqJsonData.optString("res_code");

            showMsg(makeErrorMsg(resMsg, resCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatching before super.onDestroy, and the field is cleared so that a
        // second call does nothing.
        if (imageQueue != null) {
            imageQueue.stop();
            imageQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismissReceiveErrorDialog(final String reqUrl, final VolleyError volleyError) {
        // RalviLioBase.onReceiveError calls this when its network error dialog is confirmed, so a
        // failed request leaves the screen the way a back press would.
        onBackPressed();
    }
}
