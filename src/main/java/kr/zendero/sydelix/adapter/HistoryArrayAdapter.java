/*
 * Lists recent search keywords for one search type, each row with a tappable delete area. Tapping
 * it calls deleteItem, which removes matching rows through RecentSearchHistoryDAO, rereads the
 * rows for searchType and refills keywords in place before redrawing. Because keywords is the list
 * passed to the constructor, that refill also changes the caller's list.
 */
package kr.zendero.sydelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.zendero.sydelix.R;
import kr.zendero.sydelix.sqlite.dao.RecentSearchHistoryDAO;
import kr.zendero.sydelix.sqlite.models.RecentSearchHistory;

public class HistoryArrayAdapter extends BaseAdapter {
	
	public class HistoryViewHolder {
		public TextView keyword = null;
		public ImageView deleteIcon = null;
		public RelativeLayout deleteArea = null;
	}
	
	public HistoryViewHolder viewHolder = null;
	public LayoutInflater inflater = null;
	public ArrayList<String> keywords = null;

	public RecentSearchHistoryDAO historyDao;
	public ArrayList<RecentSearchHistory> histories;
	
	/**
	 * Kept as an int and turned into a string only for the search_type query in deleteItem.
	 */
	public int searchType = 0;

    @Override
    public void finalize() throws Throwable {
		inflater = null;
		keywords = null;

		viewHolder = null;
		super.finalize();
	}//end of finalize()

    public HistoryArrayAdapter(Context context, ArrayList<String> keywords, int searchType) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.keywords = keywords;
		this.historyDao = new RecentSearchHistoryDAO(context);
		this.searchType = searchType;
	}//end of HistoryArrayAdapter()

    public void deleteItem(Object obj, String tempKeyword){
    	// The delete is keyed on keyword1 alone; no search_type condition is passed.
    	this.historyDao.deleteWhere("keyword1", tempKeyword);
    	
    	this.histories = (ArrayList<RecentSearchHistory>) this.historyDao.readAllWhere("search_type", String.valueOf(this.searchType));
    	
    	// Cleared in place rather than replaced, so the list reference shared with the caller
    	// stays valid.
    	this.keywords.clear();
    	
    	// newest entries first, at most 5
    	if(this.histories.size() != 0){
    		if(this.histories.size() > 5){
        		// Walks from the last row back five steps: with 7 rows, a runs from 6 down to 2,
        		// adding rows 6, 5, 4, 3 and 2.
        		for(int a = this.histories.size()-1 ; a >= this.histories.size()-5 ; a--){
        			this.keywords.add(this.histories.get(a).getKeyword1());
        		}//end of for
        	} else {
        		for(int a = this.histories.size()-1 ; a >= 0 ; a--){
        			this.keywords.add(this.histories.get(a).getKeyword1());
        		}//end of for
        	}//end of if
    	}
    	
    	notifyDataSetChanged();
    }
	
	public ArrayList<String> getArrayList() {
		return keywords;
	}//end of getArrayList()
	
	@Override
	public int getCount() {
		return this.keywords.size();
	}
	
	@Override
	public String getItem(int position) {
		return this.keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			viewHolder = new HistoryViewHolder();
			
			convertView = this.inflater.inflate(R.layout.history_list_row, null);

			viewHolder.keyword = convertView.findViewById(R.id.keywordItem);
			viewHolder.deleteArea = convertView.findViewById(R.id.deleteArea);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder)convertView.getTag();
		}//end of if
		
		viewHolder.keyword.setText(getItem(position));
		// The row position is stored as a tag; deleteItem receives it as obj.
		viewHolder.keyword.setTag(position);
		
		viewHolder.deleteArea.setTag(position);
		
		// Captured on each bind, so a recycled row's new listener deletes the keyword that row
		// shows now.
		final String tempKeyword = getItem(position);

		viewHolder.deleteArea.setOnClickListener(new View.OnClickListener(){
        	
    		@Override
    		public void onClick(View v) {
    			deleteItem(v.getTag(), tempKeyword);
    		}
       });
		
		return convertView;
	}//end of getView

    public void setArrayList(ArrayList<String> items) {
		this.keywords = items;
	}//end of setArrayList
	
}//end of HistoryArrayAdapter
