/*
 * Looks up where a mobile number segment is registered by querying a web service, then shows the
 * number, place, operator with card type, area code and zip code. The user types the segment or
 * imports one from the call-log picker, whose result lands in the input field through
 * onActivityResult. The search button and the Enter or D-pad centre key both check the length and
 * then call getShouJiHaoMaGuiShuDiInfo. That method fetches on a worker thread and posts parsing
 * and display back to the UI thread. Only a well-formed reply rewrites the result views.
 */
package com.mobile.app.writer.shoujiguishudi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ShouJiGuiShuDiActivity extends Activity {

	private Button bt_search_mobile_number = null;
	private Button bt_import_mobile_number = null;
	private TextView txt_searched_mobile_number = null;
	private TextView txt_mobile_number_place = null;
	private TextView txt_mobile_number_type = null;
	private TextView txt_mobile_number_areacode = null;
	private TextView txt_mobile_number_zipcode = null;
	private EditText edtxt_mobile_number = null;
	/**
	 * Base address of the lookup service; the typed number is appended unchanged as the query
	 * value.
	 */
	private final String URL = "http://api.numberlookup.example/location/?mobile=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoujihaoma);
		initializeControls();
	}

	public static byte[] transform(String ip) {
		String[] s = ip.split("\\.", 4);
		byte[] retVal = new byte[s.length];
		for (int i = 0; i < s.length; i++) {
			System.out.println(s[i]);
			retVal[i] = (byte) Integer.parseInt(s[i]);
		}
		return retVal;
	}

	private void initializeControls() {
		bt_search_mobile_number = findViewById(R.id.bt_search_mobile_number);
		bt_import_mobile_number = findViewById(R.id.bt_import_mobile_number);
		txt_searched_mobile_number = findViewById(R.id.txt_searched_mobile_number);
		txt_mobile_number_place = findViewById(R.id.txt_mobile_number_place);
		txt_mobile_number_type = findViewById(R.id.txt_mobile_number_type);
		txt_mobile_number_areacode = findViewById(R.id.txt_mobile_number_areacode);
		txt_mobile_number_zipcode = findViewById(R.id.txt_mobile_number_zipcode);
		edtxt_mobile_number = findViewById(R.id.edtxt_mobile_number);
		// A tap on the field empties it, including a number just imported from the picker.
		edtxt_mobile_number.setOnClickListener(edtxt_mobile_number_click_lstn);
		bt_search_mobile_number
				.setOnClickListener(bt_search_mobile_number_lstn);
		bt_import_mobile_number
				.setOnClickListener(bt_import_mobile_number_lstn);
		edtxt_mobile_number.setOnKeyListener(edtxt_mobile_number_onkey_lstn);

	}

	private OnClickListener edtxt_mobile_number_click_lstn = new OnClickListener() {

		@Override
		public void onClick(View v) {
			edtxt_mobile_number.setText("");
		}
	};

	private OnKeyListener edtxt_mobile_number_onkey_lstn = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returning true consumes the key, so the field never sees it. Only digits, Back,
			// Clear, Del, Tab, Enter, right bracket and the D-pad keys listed get through.
			boolean retVal = true;
			if (!(keyCode <= KeyEvent.KEYCODE_9 && keyCode >= KeyEvent.KEYCODE_0
					|| keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CLEAR
					|| keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_TAB
					|| keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_RIGHT_BRACKET
					|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
					|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
				return retVal;
			}
			// Allowed keys return false so the EditText still handles them, including Enter and
			// centre after they start a lookup.
			retVal = false;
			// Enter and D-pad centre also start a lookup. They use the same 7 to 11 length rule as
			// the search button, so keep both in step.
			if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				// Focus moves to the search button before the typed text is checked.
				bt_search_mobile_number.requestFocus();
				String phone_number = edtxt_mobile_number.getText().toString();
				if (phone_number != null && phone_number.length() != 0) {
					// Example: 6 characters give the too-short toast, 12 give the too-long toast,
					// and 7 to 11 start a lookup.
					if (phone_number.length() < 7) {
						Toast.makeText(ShouJiGuiShuDiActivity.this,
								"输入的号码段不能小于7位，请重新输入", 1000).show();
					} else if (phone_number.length() > 11) {
						Toast.makeText(ShouJiGuiShuDiActivity.this,
								"输入的号码段不能大于11位，请重新输入", 1000).show();
					} else {
						getShouJiHaoMaGuiShuDiInfo(phone_number);
					}
				} else {
					Toast.makeText(ShouJiGuiShuDiActivity.this,
							"输入的号码段不能为空，请重新输入", 1000).show();
				}
			}
			return retVal;
		}
	};

	private OnClickListener bt_import_mobile_number_lstn = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ShouJiGuiShuDiActivity.this,
					PhoneNumberCallLogListActivity.class);
			intent.putExtra("phonenumber", "");
			// onActivityResult ignores request code 0 and branches only on the result code.
			startActivityForResult(intent, 0);
		}
	};

	public static String hasNetWork(Context con) {
		ConnectivityManager connectivity = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return "";
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info == null) {
				return "";
			} else {
				for (int i = info.length - 1; i >= 0; i--) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return info[i].getTypeName();
					}
				}
			}
			return "";
		}
	}

	private OnClickListener bt_search_mobile_number_lstn = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String phone_number = edtxt_mobile_number.getText().toString();
			// Same order of checks as the key handler: empty, then shorter than 7, then longer
			// than 11.
			if (phone_number == null || phone_number.length() == 0) {
				Toast.makeText(ShouJiGuiShuDiActivity.this, "输入的号码段不能为空，请重新输入",
						1000).show();
			} else {
				if (phone_number.length() < 7) {
					Toast.makeText(ShouJiGuiShuDiActivity.this,
							"输入的号码段不能小于7位，请重新输入", 1000).show();
				} else if (phone_number.length() > 11) {
					Toast.makeText(ShouJiGuiShuDiActivity.this,
							"输入的号码段不能大于11位，请重新输入", 1000).show();
				} else {
					if (!(phone_number.equals("请输入7或11位手机号码"))) {
						getShouJiHaoMaGuiShuDiInfo(phone_number);
					}
				}
			}
		}
	};

	/**
	 * Sends the request on a new thread and shows the reply on the UI thread. Connect and read each
	 * time out after 15 s. A failed request shows the service toast and leaves the previous result
	 * on screen.
	 */
	private void getShouJiHaoMaGuiShuDiInfo(final String phoneNumber) {
		new Thread(new Runnable() {
		@Override
		public void run() {
		BufferedReader reader = null;
		// Created on the worker thread, but filled and read only inside the UI-thread runnable
		// below.
		final ShouJiHaoMaGuiShuDiStructure sjhmInfo = new ShouJiHaoMaGuiShuDiStructure();
		try {
			// 超时控制
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
			HttpConnectionParams.setSoTimeout(httpParameters, 15000);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet httpget = new HttpGet();
			httpget.setURI(new URI(URL + phoneNumber));
			HttpResponse response = httpclient.execute(httpget);
			// The reply body is decoded as GB2312 rather than with the platform default charset.
			InputStreamReader isReader = new InputStreamReader(response
					.getEntity().getContent(), "GB2312");
			reader = new BufferedReader(isReader);
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = reader.readLine()) != null) {
				// Every line, the last included, gets the line separator appended; the UI step
				// turns each newline into a space.
				sb.append(line + NL);
			}
			isReader.close();
			reader.close();
			final String strReply = sb.toString();
			// Views may only be touched on the UI thread, so parsing and display are posted there.
			runOnUiThread(new Runnable() {
			@Override
			public void run() {
			String strResult = strReply;
			// A reply of 7 characters or fewer counts as a failed lookup and only shows the
			// service toast.
			if (strResult != null && strResult.length() > 7) {
				strResult = strResult.replace('\n', ' ');
				// The reply must split into exactly seven comma-separated fields: number,
				// province, city, area code, zip code, operator, card type. Any other count leaves
				// the views unchanged. The newline-turned-space stays at the end of the last
				// field. Example: "a,b,c,d,e,f,g\n" gives province b, city c and card type "g ".
				String[] strResultArray = strResult.split(",");
				if (strResultArray.length == 7) {
					sjhmInfo.setmPhoneNumber(strResultArray[0]);
					sjhmInfo.setmProvince(strResultArray[1]);
					sjhmInfo.setmCity(strResultArray[2]);
					sjhmInfo.setmAreaCode(strResultArray[3]);
					sjhmInfo.setmZipCode(strResultArray[4]);
					sjhmInfo.setmOperator(strResultArray[5]);
					sjhmInfo.setmCardType(strResultArray[6]);

					txt_searched_mobile_number.setText(sjhmInfo
							.getmPhoneNumber());
					// Equal province and city are shown once. Example: province X with city X
					// shows "X", and province X with city Y shows "X Y".
					if (sjhmInfo.getmProvince().equals(sjhmInfo.getmCity())) {
						txt_mobile_number_place.setText(sjhmInfo
								.getmProvince());
					} else {
						txt_mobile_number_place.setText(sjhmInfo.getmProvince()
								+ " " + sjhmInfo.getmCity());
					}
					txt_mobile_number_type.setText(sjhmInfo.getmOperator()
							+ " " + sjhmInfo.getmCardType());
					txt_mobile_number_areacode.setText(sjhmInfo.getmAreaCode());
					txt_mobile_number_zipcode.setText(sjhmInfo.getmZipCode());

				} else {
					Toast.makeText(ShouJiGuiShuDiActivity.this, "暂时无法访问服务，请联系技术支持！",
							1000).show();
				}
			} else {
				Toast.makeText(ShouJiGuiShuDiActivity.this, "暂时无法访问服务，请联系技术支持！",
						1000).show();
			}
			}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// The failure toast is also posted to the UI thread, because this catch runs on the
			// worker.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ShouJiGuiShuDiActivity.this, "暂时无法访问服务，请联系技术支持！",
							1000).show();
				}
			});
		} finally {
			// After a successful read this second close has no effect; it matters when an
			// exception skipped the close calls above.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK copies the picked number into the field; a picker left with Back gives
		// RESULT_CANCELED and the field keeps its text.
		switch (resultCode) {
		case RESULT_OK:
			String pnumber = data.getStringExtra("phonenumber");
			// Only null is skipped, so a returned "" clears the field.
			if (pnumber != null) {
				edtxt_mobile_number.setText(pnumber);
			}
			break;
		default:
			break;
		}
	}
}
