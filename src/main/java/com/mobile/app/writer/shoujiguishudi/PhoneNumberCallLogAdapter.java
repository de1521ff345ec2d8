/*
 * Feeds a list of call-log entries to a ListView, one row per entry showing its call-type label
 * and phone number. The activity passes in the list it built, and getCount and getItem read it
 * behind a null guard. getView inflates a new row or reuses a recycled one, keeping the row's two
 * text views in a holder stored as the view tag, so a reused row skips the view lookups.
 */
package com.mobile.app.writer.shoujiguishudi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PhoneNumberCallLogAdapter extends BaseAdapter {
	private ArrayList<PhoneNumberCallLogStructure> mCallLogList = null;
	private LayoutInflater mInflater;

	/**
	 * Holder kept in each row's tag; its two fields are filled once, when getView inflates the
	 * row.
	 */
	public class ViewContainer {
		TextView call_type;
		TextView phone_number;
	}

	public PhoneNumberCallLogAdapter(Context context,
			ArrayList<PhoneNumberCallLogStructure> calllogList) {
		mCallLogList = calllogList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mCallLogList != null ? mCallLogList.size() : 0;
	}

	@Override
	public Object getItem(int location) {
		// A position at or past the end gives null rather than throwing.
		return mCallLogList != null && location < mCallLogList.size() ? mCallLogList
				.get(location) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The result stays null for a null or empty list, an out-of-range position, and any
		// exception thrown while binding.
		View retval = null;
		ViewContainer viewcontainer = null;

		try {
			if (mCallLogList == null || mCallLogList.size() < 1
					|| position >= mCallLogList.size()) {
				retval = null;
			} else {
				if (convertView == null) {
					viewcontainer = new ViewContainer();
					convertView = mInflater.inflate(R.layout.calllog_item, null);
					viewcontainer.call_type = convertView
							.findViewById(R.id.txtv_calllog_type);
					viewcontainer.phone_number = convertView
							.findViewById(R.id.txtv_calllog_number);
					convertView.setTag(viewcontainer);
				} else {
					// Any non-null convertView reaching here was inflated by the branch above, so
					// its tag is a ViewContainer.
					viewcontainer = (ViewContainer) convertView.getTag();
				}
				retval = convertView;
				viewcontainer.call_type.setText(mCallLogList.get(position)
						.getMCallLogType());
				viewcontainer.phone_number.setText(mCallLogList.get(position)
						.getMPhoneNumber());
				// Only the first row asks for focus, each time it is bound.
				if (position == 0) {
					convertView.requestFocus();
				}
				// Both backgrounds are reset on every bind, so reused rows get them too.
				convertView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
		} catch (Exception e) {
			retval = null;
			e.printStackTrace();
		}
		return retval;
	}
}
