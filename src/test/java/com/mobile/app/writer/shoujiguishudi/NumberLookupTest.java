/*
 * Drives the main screen's number lookup from start to finish under Robolectric. One HTTP server
 * on port 80 serves the whole class. Each test types a number and starts a search with the button
 * or the Enter key. It then waits for the reply to reach the main looper and compares the five
 * result views. Input validation toasts, the failure toast and the field's key filter are checked
 * along the way.
 */
package com.mobile.app.writer.shoujiguishudi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import numberlookup.NumberLookupStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Looks numbers up against the stand-in from stubs/, which the hosts file points the URL at. */
@RunWith(RobolectricTestRunner.class)
public class NumberLookupTest {
	/**
	 * Static and shared by every test. It is started once before the class and stopped once after
	 * it, so no test owns it.
	 */
	private static HttpServer server;

	@BeforeClass
	public static void startLookupStandIn() throws Exception {
		// If port 80 cannot be bound, create throws an IOException and every test in the class
		// fails before it runs.
		server = NumberLookupStub.start(80);
	}

	@AfterClass
	public static void stopLookupStandIn() {
		// A delay of 0 stops the server at once, without waiting for open exchanges to finish.
		server.stop(0);
	}

	/**
	 * JUnit builds a new instance for each test method, so every test gets a fresh activity and an
	 * empty field, while the server stays shared.
	 */
	private Activity main = Robolectric.setupActivity(ShouJiGuiShuDiActivity.class);
	private EditText field = main.findViewById(R.id.edtxt_mobile_number);

	/**
	 * Validation runs inside the click itself, which is why the toast checks read the latest toast
	 * right away, with no wait.
	 */
	private void search(String number) {
		field.setText(number);
		main.findViewById(R.id.bt_search_mobile_number).performClick();
	}

	/** Waits until the lookup's thread hands its reply to the main thread, then runs it there. */
	private static void awaitReply() throws InterruptedException {
		ShadowLooper looper = ShadowLooper.shadowMainLooper();
		// Polls for at most 400 × 25 ms = 10 s and stops as soon as the main looper has work
		// queued. If nothing arrives, idle() runs nothing and the assertions after it fail instead
		// of hanging.
		for (int i = 0; i < 400 && looper.isIdle(); i++) {
			Thread.sleep(25);
		}
		looper.idle();
	}

	private void assertResult(String number, String place, String type, String areaCode,
			String zipCode) {
		int[] ids = { R.id.txt_searched_mobile_number, R.id.txt_mobile_number_place,
				R.id.txt_mobile_number_type, R.id.txt_mobile_number_areacode,
				R.id.txt_mobile_number_zipcode };
		String[] expected = { number, place, type, areaCode, zipCode };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], ((TextView) main.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	public void searchButtonShowsWhereTheNumberIsRegistered() throws Exception {
		search("13800138000");
		// The click returns at once: the request runs off the main thread.
		assertResult("", "", "", "", "");
		awaitReply();
		// The type view shows the operator and the card type, each followed by a space, so the
		// expected text keeps a trailing space.
		assertResult("13800138000", "北京", "中国移动 GSM ", "010", "100000");
		// A seven-digit prefix is enough for a lookup, and the searched-number view shows it
		// exactly as typed.
		search("1390571");
		awaitReply();
		assertResult("1390571", "浙江 杭州", "中国移动 全球通 ", "0571", "310000");
	}

	@Test
	public void searchButtonToastsEachMistake() throws Exception {
		search("");
		assertEquals("输入的号码段不能为空，请重新输入", ShadowToast.getTextOfLatestToast());
		// Six and twelve digits sit one step outside the 7–11 range, so each length check is hit
		// at its edge.
		search("138001");
		assertEquals("输入的号码段不能小于7位，请重新输入", ShadowToast.getTextOfLatestToast());
		search("138001380001");
		assertEquals("输入的号码段不能大于11位，请重新输入", ShadowToast.getTextOfLatestToast());

		search("13800138000");
		awaitReply();
		search("19999999999");
		awaitReply();
		// An unknown prefix only produces a toast, and the earlier successful result stays in the
		// views.
		assertEquals("暂时无法访问服务，请联系技术支持！", ShadowToast.getTextOfLatestToast());
		assertResult("13800138000", "北京", "中国移动 GSM ", "010", "100000");
	}

	@Test
	public void enterInTheFieldLooksUpAndOnlyListedKeysReachIt() throws Exception {
		field.setText("13000201234");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		awaitReply();
		assertResult("13000201234", "上海", "中国联通 GSM ", "021", "200000");

		field.setText("1300");
		// Puts the cursor at the end so that an accepted key is appended.
		field.setSelection(4);
		// A letter key is rejected by the field and a digit is accepted, so only some keys reach
		// the text.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals("1300", field.getText().toString());
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
		assertEquals("13002", field.getText().toString());
	}
}
