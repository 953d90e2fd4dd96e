/*
 * Supplies the rows of the address picker wheels, showing each AddressBean by its name.
 */
package com.pellatro.Go.adventure.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pellatro.Go.adventure.bean.AddressBean;
import com.wx.wheelview.widget.c;

import h.m.a.c.b;

public class AddressWheelAdapter extends b<AddressBean> {

	private Context mContext;

	public AddressWheelAdapter(Context context) {
		super();
		mContext = context;
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {

		// Recycled rows are reused, and a new c is made only when none is passed, so every row
		// cast below is a c.
		if (convertView == null) {
			convertView = new c(mContext);
		}
		((c) convertView).setText(mList.get(position).getName());

		return convertView;
	}
}
