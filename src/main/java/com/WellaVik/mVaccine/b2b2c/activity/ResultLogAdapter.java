/*
 * Builds one list row from each map in a shared list. The icon comes from the installed package
 * named in the map, and the label is a numbered name. The status image and text are picked by
 * testing one map value against the empty string. Resource ids are looked up by decoded names
 * through the owning activity's getResourceId. Each row's check button holds its position and an
 * ItemCheckClickListener, so the adapter and listener share row state through the same maps.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.WellaVik.mVaccine.b2b2c.util.CommonUtil;
import com.WellaVik.mVaccine.b2b2c.util.Global;
import com.WellaVik.mVaccine.b2b2c.util.StringDecoder;
import com.app.integrity.Checker;

import java.util.List;
import java.util.Map;

/**
 * Adapter for the scan result log list: app icon, name, scan status and a check button per entry.
 */
public final class ResultLogAdapter extends ArrayAdapter
{
	public final ResultLogActivity activity;

	public Context					context;
	public LayoutInflater			inflater;
	public List					items;
	public int						layoutResId;

	public ResultLogAdapter(final ResultLogActivity activity, Context context, int textViewResourceId, List items)
	{
		// The items are not passed to the superclass, so only the getCount and getItem overrides
		// below see them.
		super(context, textViewResourceId);

		this.activity = activity;

		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(StringDecoder.decode(""));
		this.items = items;
		this.layoutResId = textViewResourceId;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Map getItem(int position)
	{
		return (Map) items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View v = convertView;

		// A recycled row is reused; a new one is inflated only when none is given, and it is not
		// attached because the list attaches it.
		if (v == null) {
			v = inflater.inflate(layoutResId, parent, false);
		}

		Map item = getItem(position);

		// Any failure while filling the icon, name or status, such as a package that is no longer
		// installed, is only printed. The recycled row then keeps whatever those views showed
		// before.
		try {
			ImageView icon = v.findViewById(activity.getResourceId(
					Checker.decode(""),
					StringDecoder.decode("")));
			String packageName = (String) item.get(Checker.decode(""));
			PackageInfo pi = activity
					.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(packageName, 0);
			icon.setBackgroundDrawable(pi.applicationInfo
					.loadIcon(activity.getApplicationContext()
							.getPackageManager()));

			TextView name = v.findViewById(activity.getResourceId(
					StringDecoder.decode(""),
					Checker.decode("")));

			// Numbering starts at 1: position 0 is shown as "1", then a decoded separator, then
			// the map's name value.
			String nameVal = Integer.toString(position + 1) + StringDecoder.decode("") + (String) item.get(Checker.decode(""));
			name.setText(nameVal);

			String version = (String) item.get(StringDecoder.decode(""));
			if (Global.debug) {
				ResultLogActivity.logTag();
				(new StringBuilder(Checker.decode("")))
						.append(version).toString();
			}

			ImageView status = v.findViewById(activity
					.getResourceId(StringDecoder.decode(""),
							Checker.decode("")));

			// A null value here is not equal to the empty string, so it takes the else branch.
			if ("".equals(version)) {
				status.setBackgroundDrawable(ResultLogActivity
						.loadDrawable(
								getClass(),
								StringDecoder.decode("")));
				TextView statusTv = (TextView) v
						.findViewById(activity.getResourceId(
								Checker.decode(""),
								StringDecoder.decode("")));
				String virus = (String) item.get(Checker.decode(""));
				// The status text is set only for a non-empty value; a null value throws, and the
				// catch below only prints it.
				if (!virus.equals(""))
				{
					if (Global.debug) {
						ResultLogActivity.logTag();
						(new StringBuilder(StringDecoder.decode(""))).append(
								virus)
								.toString();
					}
					// The converted name gets a prefix from a string resource.
					virus = CommonUtil.convertVirusName(virus);
					virus = activity.getString(activity
							.getResourceId(
									Checker.decode(""),
									StringDecoder.decode(""))) + virus;
					statusTv.setText(virus);
				}
			}
			else {
				status.setBackgroundDrawable(ResultLogActivity
						.loadDrawable(
								getClass(),
								Checker.decode("")));
				TextView statusTv = (TextView) v
						.findViewById(activity.getResourceId(
								StringDecoder.decode(""),
								Checker.decode("")));
				String virus = activity.getString(activity
						.getResourceId(
								StringDecoder.decode(""),
								Checker.decode("")));
				statusTv.setText(virus);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		ImageButton checkBtn = v.findViewById(activity
				.getResourceId(StringDecoder.decode(""),
						Checker.decode("")));
		// The position tag is reset on every bind because a recycled button still carries an older
		// position.
		checkBtn.setTag(new Integer(position));
		checkBtn.setOnClickListener(new ItemCheckClickListener(this));

		// When one key has no value, a default is written into the shared map itself, not into a
		// copy.
		if (item.get(StringDecoder.decode("")) == null) {
			item.put(Checker.decode(""),
					StringDecoder.decode(""));
		}

		String isDelete = (String) item.get(Checker.decode(""));
		// Selection is restored from the map on every bind, since a recycled button keeps its
		// previous selected state.
		boolean selected = isDelete.equals("");
		checkBtn.setSelected(selected);

		return v;
	}
}
