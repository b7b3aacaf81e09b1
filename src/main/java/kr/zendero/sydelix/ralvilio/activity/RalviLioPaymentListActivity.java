/*
 * Lists the signed-in user's payments one calendar month at a time. onCreate starts at the first
 * day of the current month and calls loadPayments. onReceiveResponse builds a TransactionAdapter
 * from the returned list and makes each row open the receipt screen. The previous and next buttons
 * move currentMonth by one month and reload the list, and the next button is hidden once moving
 * further would pass maxMonth. Inside the adapter, a row shows a date header when its day differs
 * from the previous row's day and a bottom divider when it differs from the next row's day, so
 * same-day rows must arrive next to each other.
 */
package kr.zendero.sydelix.ralvilio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kr.zendero.sydelix.SydelixGlobal;
import kr.zendero.sydelix.R;
import kr.zendero.sydelix.ralvilio.item.PPZpTrxList;
import kr.zendero.sydelix.ralvilio.util.DateUtils;
import kr.zendero.sydelix.ralvilio.util.StringUtils;
import kr.zendero.sydelix.util.MaxCrunchConstants;

import org.json.JSONObject;

/**
 * 쉬운결제 결제 내역 리스트 화면
 * 
 * 
 */
public class RalviLioPaymentListActivity extends RalviLioBase implements View.OnClickListener {
	public static final String TAG = "[ RalviLioPaymentListActivity ]";

	public ListView			listView = null;
	public View				prevButton = null;
	public View				nextButton = null;
	public TextView			dateText = null;
	public View				emptyLayout = null;
	
	/**
	 * Upper limit for browsing. It is set to day 2 of the current month, so any day-1 calendar in
	 * the current month stays below it whatever its time of day, while day 1 of the next month
	 * exceeds it.
	 */
	public Calendar maxMonth = null;
	/**
	 * Month being shown. It is kept on day 1 so that adding or subtracting months never overflows
	 * a short month.
	 */
	public Calendar currentMonth = null;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ez_activity_payment_list);

		setTitle(getString(R.string.ez_pay_list_title), true, false);

		listView = findViewById(R.id.payList);
		prevButton = findViewById(R.id.prevImgBtn);
		nextButton = findViewById(R.id.nextImgBtn);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		dateText = findViewById(R.id.dateTxtView);
		emptyLayout = findViewById(R.id.emptyLayout);
		
		currentMonth = Calendar.getInstance();
		currentMonth.set(Calendar.DAY_OF_MONTH, 1);
		
		maxMonth = Calendar.getInstance();
		maxMonth.set(Calendar.DAY_OF_MONTH, 2);
		
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.GONE);
		
		dateText.setText(DateFormat.format("yyyy.MM", currentMonth).toString());
		
		loadPayments();
	}

	public class TransactionAdapter extends BaseAdapter {
		/**
		 * Fixed when the adapter is built; changes made to the list afterwards are not reflected
		 * in getCount.
		 */
		public final int count;
		public	ArrayList<PPZpTrxList.Transaction> transactions = null;
		
		public TransactionAdapter(ArrayList<PPZpTrxList.Transaction> list) {
			transactions = list;
			// A null list gives an adapter with zero rows.
			count = (transactions == null) ? 0 : transactions.size();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return transactions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			
			if (view == null)
				view = LayoutInflater.from(RalviLioPaymentListActivity.this).inflate(R.layout.ez_payment_list_adapter, null);
			
			// The holder is cached in the view's tag, so recycled rows skip the findViewById
			// lookups.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.header = view.findViewById(R.id.listHeader);
				holder.dateText = view.findViewById(R.id.dateTxtView);
				holder.header = view.findViewById(R.id.listHeader);
				holder.companyText = view.findViewById(R.id.companyTxtView);
				holder.timeText = view.findViewById(R.id.timeTxtView);
				holder.stateText = view.findViewById(R.id.stateTxtView);
				holder.amountText = view.findViewById(R.id.amountTxtView);
				holder.unitText = view.findViewById(R.id.unitTxtView);
				holder.bottomView = view.findViewById(R.id.listBottom);
				view.setTag(holder);
			}
			
			PPZpTrxList.Transaction transaction = (PPZpTrxList.Transaction) getItem(position);
			// The first row has no predecessor, so dateHeader always gives it a header.
			String prevTrxDtm = (position == 0) ? null : transactions.get(position-1).trx_dtm;
			String dateStr = dateHeader(prevTrxDtm, transaction.trx_dtm);
			
			if (dateStr == null) {
				holder.header.setVisibility(View.GONE);
			} else {
				holder.header.setVisibility(View.VISIBLE);
				holder.dateText.setText(dateStr);
			}
			
			// A refund is marked by job_type "환불"; a cancellation is marked by cancel_yn "T".
			boolean isRefund = "환불".equals(transaction.job_type);
			boolean isCancel = "T".equals(transaction.cancel_yn);
			
			// Each flag is both set and cleared because recycled views keep the paint flags of the
			// row they last showed.
			int paintFlag = holder.companyText.getPaintFlags();
			if (!isRefund)
				paintFlag |= Paint.FAKE_BOLD_TEXT_FLAG;
			else 
				paintFlag &= ~Paint.FAKE_BOLD_TEXT_FLAG;
			
			// Strike-through applies only to cancelled rows that are not refunds.
			if (isCancel && !isRefund)
				paintFlag |= Paint.STRIKE_THRU_TEXT_FLAG;
			else 
				paintFlag &= ~Paint.STRIKE_THRU_TEXT_FLAG;
			
			holder.companyText.setPaintFlags(paintFlag);
			
			paintFlag = holder.amountText.getPaintFlags();
			if (isCancel && !isRefund)
				paintFlag |= Paint.STRIKE_THRU_TEXT_FLAG;
			else 
				paintFlag &= ~Paint.STRIKE_THRU_TEXT_FLAG;
			holder.amountText.setPaintFlags(paintFlag);
			//취소건은 중간줄 생기도록
			
			holder.companyText.setText(transaction.jo_shop_nm);
			holder.timeText.setText(DateFormat.format("HH:mm", DateUtils.makeDate(transaction.trx_dtm)).toString());
			
			String status;
			int statusColor;
			int color;
			// Refund rows show the cancel label in red with grey text; all other rows show the
			// done label with dark text.
			if (isRefund) {
				statusColor = Color.parseColor("#f65661");
				color = Color.parseColor("#73777c");
				status = getString(R.string.ez_pay_list_cancel);
			} else {
				statusColor = Color.parseColor("#73777c");
				color = Color.parseColor("#272a2e");
				status = getString(R.string.ez_pay_list_done);
			}

			holder.stateText.setText(status);
			holder.stateText.setTextColor(statusColor);
			holder.companyText.setTextColor(color);
			holder.amountText.setTextColor(color);
			holder.unitText.setTextColor(color);
			
			// Refund amounts get a leading minus, for example "-" plus the formatted tot_trx_amt.
			String minus = isRefund ? "-" : "";

			holder.amountText.setText(minus + StringUtils.convertMoneyForm(transaction.tot_trx_amt));
			
			// The last row has no successor, so dateBottom always shows its divider.
			String nextTrxDtm = (position >= count-1) ? null : transactions.get(position+1).trx_dtm;
			
			if (dateBottom(transaction.trx_dtm, nextTrxDtm))
				holder.bottomView.setVisibility(View.VISIBLE);
			else 
				holder.bottomView.setVisibility(View.GONE);
			
			return view;
		}
	}
	
	/**
	 * Static entry point that forwards to the private instance method.
	 */
	public static void openReceipt(RalviLioPaymentListActivity activity, PPZpTrxList.Transaction transaction) {
		activity.openReceipt(transaction);
	}

	private void openReceipt(PPZpTrxList.Transaction transaction) {
		Intent i = new Intent(this, RalviLioReceiptActivity.class);
		// The receipt screen receives the transaction day as yyyyMMdd, the unique transaction
		// number and whether the row is a refund.
		i.putExtra("KEY_DATE", DateFormat.format("yyyyMMdd", DateUtils.makeDate(transaction.trx_dtm)).toString());
		i.putExtra("KEY_UNIQUE_NO", transaction.trx_uniq_no);
		i.putExtra("KEY_IS_REFUND", "환불".equals(transaction.job_type));
		startActivity(i);
	}
	
	/**
	 * Returns a label such as "MM.dd" plus the weekday when a new day starts, or null when the row
	 * continues the previous row's day; the caller hides the header on null.
	 */
	private String dateHeader(String prevTrxDtm, String currentTrxDtm) {
		String header = null;
		
		Date currentDate = DateUtils.makeDate(currentTrxDtm);
		
		if (prevTrxDtm == null) {
			header = formatDateLabel(currentDate);
		} else {
			Date prevDate = DateUtils.makeDate(prevTrxDtm);
		
			if (!isSameDay(prevDate, currentDate))
				header = formatDateLabel(currentDate);
		}
		
		return header;
	}
	
	/**
	 * Returns true for the last row or when the next row falls on a different day, which marks the
	 * end of a day group.
	 */
	private boolean dateBottom(String currentTrxDtm, String nextTrxDtm) {
		boolean bottom = false;

		Date currentDate = DateUtils.makeDate(currentTrxDtm);
		
		if (nextTrxDtm == null) {
			bottom = true;
		} else {
			Date nextDate = DateUtils.makeDate(nextTrxDtm);
		
			if (!isSameDay(nextDate, currentDate))
				bottom = true;
		}
		
		return bottom;
	}
	
	public class ViewHolder {
		public View		header;
		public TextView	dateText;
		public TextView	companyText;
		public TextView	timeText;
		public TextView	stateText;
		public TextView	amountText;
		public TextView	unitText;
		public View		bottomView;
	}
	
	public final boolean isSameDay(Date d1, Date d2) {
		// A missing date never counts as the same day, so a row whose timestamp fails to parse
		// starts and ends its own group.
		if (d1 == null || d2 == null)
			return false;
		
		// Compares calendar days only, ignoring the time of day, using the device time zone
		// through DateFormat.
		return DateFormat.format("yyyyMMdd", d1).toString().equals(DateFormat.format("yyyyMMdd", d2).toString());
	}
	
	public final String formatDateLabel(Date date) {
		StringBuilder sb = new StringBuilder();
		sb.append(DateFormat.format("MM.dd", date).toString()).append(" ").append(DateUtils.findWeek(this, date));
		return sb.toString();
	}

	public final void loadPayments() {
		JSONObject o = new JSONObject();
		try {
			// Requests one month using trx_ym in yyyyMM form, taken from currentMonth.
			String yyyyMM = DateFormat.format("yyyyMM", currentMonth).toString();
			o.put("trx_ym", yyyyMM);
		} catch (Exception e) {
		}
		// The response arrives asynchronously through onReceiveResponse, which checks the URL to
		// pick this list.
		SydelixGlobal.getInstance().sendRequestPostForJson(MaxCrunchConstants.EZ_PAY_PAYMENT_LIST_URL, o, this, PPZpTrxList.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.prevImgBtn: {
				moveMonth(-1);
				break;
			}
			
			case R.id.nextImgBtn: {
				moveMonth(1);
				break;
			}
		}
	}
	
	public final void moveMonth(int move) {
		requestBlockScreen(500); //항상 한달만 이동
		
		// From month M, a previous step sets currentMonth to M-1 and next to M-2, and a next step
		// from M-1 sets next to M+1.
		currentMonth.add(Calendar.MONTH, move);
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(currentMonth.getTimeInMillis());
		next.add(Calendar.MONTH, move);
		
		// Hide next when one more step would pass maxMonth. For example, stepping forward onto the
		// current month gives next = day 1 of the following month, which is past day 2 of the
		// current month, so next is hidden; stepping back always leaves it visible.
		if (next.compareTo(maxMonth) > 0) {
			nextButton.setVisibility(View.GONE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}
		
		dateText.setText(DateFormat.format("yyyy.MM", currentMonth).toString());
		
		loadPayments();
	}
	
	@Override
	public void onReceiveResponse(String url, JSONObject resultObj, Object responseData) {
		super.onReceiveResponse(url, resultObj, responseData);

		// "0000" is the only code treated as success; any other code goes to the error dialog
		// below.
		String resCode = resultObj.optString("res_code");
		String resMsg = resultObj.optString("res_msg");

		if ("0000".equals(resCode)) {
			if (MaxCrunchConstants.EZ_PAY_PAYMENT_LIST_URL.equals(url)) {
				PPZpTrxList response = (PPZpTrxList) responseData;
				PPZpTrxList.ResResult result = response.getResResult();
				// A success code with no result shows the server message and switches to the empty
				// view, clearing any list left from the previous month.
				if (result == null) {
					showMsg(StringUtils.notNullString(response.getResMsg()), null);
					emptyLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					listView.setAdapter(null);
				} else {
					ArrayList<PPZpTrxList.Transaction> items = result.trxList;
					
					if (items == null || items.size() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						listView.setAdapter(null);
					} else {
						emptyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						TransactionAdapter adapter = new TransactionAdapter(result.trxList);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Reads from the same list the adapter was built with, so the
								// clicked position maps directly to its transaction.
								openReceipt(result.trxList.get(position));
							}
						});
						listView.setAdapter(adapter);
					}
				}
			}
		} else {
			showMsg(makeErrorMsg(resMsg, resCode), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only a failed request to the home URL closes the screen; a failed list
					// request just dismisses the dialog and keeps the current view.
					if (MaxCrunchConstants.EZ_PAY_HOME_URL.equals(url)) {
						onBackPressed();
					}
				}
			});
		}
	}

	@Override
	public void onDismissReceiveErrorDialog(String errCode, VolleyError error) {
		// When a transport-level error dialog is dismissed, the screen is closed instead of
		// retrying.
		onBackPressed();
	}
	
}
