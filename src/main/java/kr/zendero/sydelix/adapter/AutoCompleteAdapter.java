/*
 * Backs an autocomplete dropdown with a list of keyword strings: getView binds one string per row
 * through a view holder, and the nested filter narrows what getCount and getItem see. Two
 * references are kept, items for what is shown and allItems for the full set. Filtering always
 * searches allItems and publishResults swaps only items, so a shorter query after a longer one
 * still searches everything. setArrayList resets both to the same list.
 */
package kr.zendero.sydelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import kr.zendero.sydelix.R;

/**
 * Adapter over a keyword list. The list passed in is held by reference, so the adapter shows
 * whatever the caller later puts into it, until a typed filter shows the matching part of it.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
	
	public class AutoCompleteViewHolder {
		public TextView keyword = null;
	}
	
	public AutoCompleteViewHolder viewHolder = null;
	public LayoutInflater inflater = null;
	public ArrayList<String> items = null;
	/**
	 * Full list the filter searches; it stays unchanged when a filter result replaces items.
	 */
	public ArrayList<String> allItems = null;
	public AutoCompleteFilter filter;

    @Override
    public void finalize() throws Throwable {
		inflater = null;
		items = null;

		viewHolder = null;
		super.finalize();
	}//end of finalize()

    public AutoCompleteAdapter(Context context, ArrayList<String> items) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.allItems = items;
	}//end of AutoCompleteAdapter()

    public ArrayList<String> getArrayList() {
		return items;
	}//end of getArrayList()
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Filter getFilter() {
        // Created lazily once and then reused, so repeated getFilter calls share one filter
        // instance.
        if (null == filter) {
            filter = new AutoCompleteFilter();
        }//end of if

        return filter;
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			viewHolder = new AutoCompleteViewHolder();
			
			convertView = this.inflater.inflate(R.layout.autocomplete_list_view, null);

			viewHolder.keyword = convertView.findViewById(R.id.keywordItem);			
			// The holder is stored as the tag so a recycled row skips the findViewById lookup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AutoCompleteViewHolder)convertView.getTag();
		}//end of if
		
		viewHolder.keyword.setText(getItem(position));
		
		return convertView;
	}//end of getView

    public void setArrayList(ArrayList<String> items) {
		this.items = items;
		this.allItems = items;
	}//end of setArrayList

    public class AutoCompleteFilter extends Filter {
		
		@Override
		public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query returns allItems itself, not a copy, so the shown list becomes
            // the full list again.
            if (null == constraint || constraint.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
			}
            else {
                // Matching is case-insensitive and by substring anywhere in the keyword: for
                // allItems [Apple, pineapple, Pear] the query APP becomes app and keeps Apple and
                // pineapple, giving count 2.
                String prefixString = constraint.toString().toLowerCase();
                ArrayList<String> values = allItems;
                int count = values.size();
                ArrayList<String> newValues = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    String value = values.get(i);
                    String valueText = value.toLowerCase();

                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }//end of if

            return results;
        }

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			Object filterList = results.values;
			// The cast holds because performFiltering stores an ArrayList of strings in values in
			// both branches.
			items = (ArrayList<String>) filterList;
			
			// A non-empty result redraws the dropdown; zero matches marks the data invalid
			// instead.
			if (0 < results.count) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}//end of if
			
		}//end of publishResults
	}//end of AutoCompleteFilter
}//end of AutoCompleteAdapter
