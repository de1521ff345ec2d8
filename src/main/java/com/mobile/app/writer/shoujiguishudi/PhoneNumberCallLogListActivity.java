/*
 * Lets the user pick a number from the device call log and hands it back to the activity that
 * started this one. onCreate hooks the click handler onto the list, reads the call log into
 * entries of type label and number, and attaches an adapter only when at least one entry exists. A
 * tap stores the chosen number under the "phonenumber" extra and finishes with RESULT_OK.
 */
package com.mobile.app.writer.shoujiguishudi;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;

public class PhoneNumberCallLogListActivity extends Activity {
	private ArrayList<PhoneNumberCallLogStructure> callLogList = null;
	private PhoneNumberCallLogAdapter callLogAdapter = null;
	private ListView listview_calllog = null;
	/**
	 * Starts empty, so a tap that matches no entry returns "" unless an earlier tap already set a
	 * number.
	 */
	private String selectedNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_call_log);

		initializeControls();

		getCallLogList();

		bindValueToList();
	}

	private OnItemClickListener listview_item_click_listener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// An out-of-range position keeps the previous selectedNumber, yet the activity still
			// finishes with RESULT_OK.
			if (callLogList != null && callLogList.size() > position) {
				PhoneNumberCallLogStructure callLogItem = callLogList.get(position);
				selectedNumber = callLogItem.getMPhoneNumber();
			}
			// The launching intent is reused as the result, so the caller reads the number under
			// the same key it sent.
			getIntent().putExtra("phonenumber", selectedNumber);
			setResult(RESULT_OK, getIntent());
			finish();
		}
	};

	private void initializeControls() {
		listview_calllog = findViewById(R.id.lv_call_log);

		listview_calllog.setOnItemClickListener(listview_item_click_listener);
	}

	/**
	 * With no call-log rows no adapter is set, and the list stays empty.
	 */
	private void bindValueToList() {
		if (callLogList != null && callLogList.size() > 0
				&& listview_calllog != null) {
			callLogAdapter = new PhoneNumberCallLogAdapter(this, callLogList);
			listview_calllog.setAdapter(callLogAdapter);
		}
	}

	private void getCallLogList() {
		callLogList = new ArrayList<PhoneNumberCallLogStructure>();

		// 通过contentProvider查询通话记录
		Cursor cursor = getContentResolver().query(
				CallLog.Calls.CONTENT_URI, // 查询通话记录的URI
				null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER
				// 按照时间逆序排列，最近打的最先显示
				);
		// With a null projection the provider fixes no column order, so columns are found by name.
		while (cursor.moveToNext()) {
			// 通话类型
			int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
			// 电话号码
			String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
			// Any type other than incoming or outgoing gets the third label, not only missed
			// calls.
			String typeText = "";

			if (type == CallLog.Calls.INCOMING_TYPE) {
				typeText = "拨入电话";
			} else if (type == CallLog.Calls.OUTGOING_TYPE) {
				typeText = "拨出电话";
			} else {
				typeText = "未接电话";
			}

			PhoneNumberCallLogStructure tmpCallLog = new PhoneNumberCallLogStructure();
			tmpCallLog.setMCallLogType(typeText);
			tmpCallLog.setMPhoneNumber(number);
			// Missed calls go to the front, and inserting each at index 0 reverses their cursor
			// order; other calls keep cursor order. Example: cursor rows missed A, outgoing B,
			// missed C end up as C, A, B.
			if (type == CallLog.Calls.MISSED_TYPE) {
				callLogList.add(0, tmpCallLog);
			} else {
				callLogList.add(tmpCallLog);
			}
		}
		cursor.close();
	}
}
