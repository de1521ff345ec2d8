/*
 * Checks the main screen's behaviour that needs no lookup server: the initial labels, clearing the
 * field on tap, importing a number from the call log, the network-name helper and address parsing.
 * Robolectric shadows supply the call-log cursor and the connectivity state. Each test sets these
 * fakes up before it creates an activity or calls a static helper. The import test follows the
 * whole round trip: the main screen starts the list for a result, a row is picked, and the result
 * is delivered back to the main screen.
 */
package com.mobile.app.writer.shoujiguishudi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CallLog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShouJiGuiShuDiActivityTest {

	/**
	 * The View overload reads list rows that are not in any window, and the Activity overload
	 * searches from the decor view.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void mainScreenOpensWithFieldButtonsAndResultViews() {
		Activity main = Robolectric.setupActivity(ShouJiGuiShuDiActivity.class);
		EditText field = main.findViewById(R.id.edtxt_mobile_number);
		assertEquals("请输入7或11位手机号码", field.getHint().toString());
		assertEquals("查询", text(main, R.id.bt_search_mobile_number));
		assertEquals("从通话记录导入", text(main, R.id.bt_import_mobile_number));
		for (int id : new int[] { R.id.txt_searched_mobile_number, R.id.txt_mobile_number_place,
				R.id.txt_mobile_number_type, R.id.txt_mobile_number_areacode,
				R.id.txt_mobile_number_zipcode }) {
			// Before any lookup, all five result views start out empty.
			assertEquals("", text(main, id));
		}
	}

	@Test
	public void tappingTheFieldClearsIt() {
		Activity main = Robolectric.setupActivity(ShouJiGuiShuDiActivity.class);
		EditText field = main.findViewById(R.id.edtxt_mobile_number);
		field.setText("13800138000");
		// A click on the field discards whatever text it held.
		field.performClick();
		assertEquals("", field.getText().toString());
	}

	@Test
	public void importPicksANumberFromTheCallLogMissedCallsFirst() {
		RoboCursor cursor = new RoboCursor();
		// The provider fixes no column order, so number and type are not at 3 and 4 here.
		cursor.setColumnNames(Arrays.asList("_id", "number", "type", "date", "duration"));
		// The rows are given in id order, and all dates are 0. The expected list puts missed calls
		// first, with the later missed row ahead of the earlier one, then incoming calls, then
		// outgoing calls.
		cursor.setResults(new Object[][] {
				{ 1, "13800138000", CallLog.Calls.MISSED_TYPE, 0L, 0L },
				{ 2, "13002001234", CallLog.Calls.INCOMING_TYPE, 0L, 0L },
				{ 3, "13905710000", CallLog.Calls.MISSED_TYPE, 0L, 0L },
				{ 4, "15810100000", CallLog.Calls.OUTGOING_TYPE, 0L, 0L } });
		// The cursor is registered on the application's resolver before either activity exists, so
		// the list's call-log query receives it.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.setCursor(CallLog.Calls.CONTENT_URI, cursor);

		Activity main = Robolectric.setupActivity(ShouJiGuiShuDiActivity.class);
		main.findViewById(R.id.bt_import_mobile_number).performClick();
		// Robolectric records the started intent instead of launching it, so the list activity is
		// built by hand from that same intent.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PhoneNumberCallLogListActivity.class.getName(),
				started.intent.getComponent().getClassName());

		Activity list = Robolectric.buildActivity(PhoneNumberCallLogListActivity.class,
				started.intent).setup().get();
		ListView listView = list.findViewById(R.id.lv_call_log);
		String[][] expected = { { "未接电话", "13905710000" }, { "未接电话", "13800138000" },
				{ "拨入电话", "13002001234" }, { "拨出电话", "15810100000" } };
		assertEquals(expected.length, listView.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			View row = listView.getAdapter().getView(i, null, listView);
			assertEquals(expected[i][0], text(row, R.id.txtv_calllog_type));
			assertEquals(expected[i][1], text(row, R.id.txtv_calllog_number));
		}

		// After sorting, position 2 is the incoming row, so the result carries 13002001234 under
		// "phonenumber".
		shadowOf(listView).performItemClick(2);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		Intent result = shadowOf(list).getResultIntent();
		assertEquals("13002001234", result.getStringExtra("phonenumber"));

		EditText field = main.findViewById(R.id.edtxt_mobile_number);
		// The result must be delivered with the intent that started the list. RESULT_OK copies the
		// number into the field.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
		assertEquals("13002001234", field.getText().toString());
		// A cancelled result with null data must leave the field as it was and must not fail.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals("13002001234", field.getText().toString());
	}

	@Test
	public void hasNetWorkNamesTheConnectedNetworkOrNothing() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager connectivity = shadowOf(
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both Wi-Fi and mobile are registered as disconnected, so hasNetWork has no connected
		// network to name and returns an empty string.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		// Sets the type name directly so the connected case can be compared against "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.DISCONNECTED));
		assertEquals("", ShouJiGuiShuDiActivity.hasNetWork(context));

		// The same registered object is switched to connected without registering it again, and
		// hasNetWork now returns its type name.
		shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
		assertEquals("WIFI", ShouJiGuiShuDiActivity.hasNetWork(context));
	}

	@Test
	public void transformTurnsADottedAddressIntoItsBytes() {
		// Java bytes are signed, so 192 and 168 are cast; each dotted part becomes one byte, in
		// order.
		assertArrayEquals(new byte[] { (byte) 192, (byte) 168, 1, 10 },
				ShouJiGuiShuDiActivity.transform("192.168.1.10"));
	}
}
