/*
 * Click handler for a result row's check button. It finds the row's map from the button's tag,
 * writes a value chosen by another map entry, and sets the button's selected state from what it
 * wrote.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.view.View;
import android.widget.ImageButton;

import com.WellaVik.mVaccine.b2b2c.util.FourthStringDecoder;
import com.WellaVik.mVaccine.b2b2c.util.SecondStringDecoder;

import java.util.Map;

public final class ItemCheckClickListener implements android.view.View.OnClickListener
{
	public final ResultLogAdapter adapter;

	public ItemCheckClickListener(ResultLogAdapter adapter1)
	{
		adapter = adapter1;
	}

	@Override
	public void onClick(View v)
	{
		// The tag must be an Integer row position, which the adapter sets on each bind.
		Map map = adapter.getItem(((Integer)v.getTag()).intValue());
		boolean selected = ((String)map.get(FourthStringDecoder.decode(""))).equals("");
		map.put(SecondStringDecoder.decode(""), selected ? FourthStringDecoder.decode("") : "");
		ImageButton button = (ImageButton)v;
		button.setSelected(((String)map.get(SecondStringDecoder.decode(""))).equals(""));
	}
}
