/*
 * Covers the feedback form. A valid form is sent, with the name trimmed, to the server, and the
 * screen closes with a success toast. Each missing or malformed field produces its own toast and
 * nothing is sent. A failed send reported to FeedbackHandler leaves the form open.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class FeedbackTest {

	@Test
	public void sendsTheFormAndCloses() throws Exception {
		TaxiServer server = TestSupport.server();
		// Feedback accumulates on the server, so index before is this test's entry even if other
		// tests have already sent some.
		int before = server.feedback.size();
		TicklingActivity tickling = Robolectric.buildActivity(TicklingActivity.class).setup().get();
		// The spaces around the name are trimmed, while the & and + in the content must survive
		// form encoding.
		fill(tickling, " 王五 ", "wang.wu@example.com", "叫车很快 & 好评+1");
		tickling.findViewById(R.id.btn_submit).performClick();
		// Finishing is the sign of success. The wait is needed because the send completes off the
		// main thread.
		TestSupport.waitFor(tickling::isFinishing);
		assertEquals(tickling.getString(R.string.commiting_feed_success), ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = server.feedback.get(before);
		assertEquals("王五", sent.get("name"));
		assertEquals("wang.wu@example.com", sent.get("email"));
		assertEquals("叫车很快 & 好评+1", sent.get("content"));
	}

	@Test
	public void formRefusesEachMissingOrBadField() {
		TicklingActivity tickling = Robolectric.buildActivity(TicklingActivity.class).setup().get();
		// Each row fails on exactly one field, in this order: blank name, empty email, no dot
		// after the @, a space inside the address, and blank content.
		String[][] forms = { { "  ", "a@b.cn", "x" }, { "n", "", "x" }, { "n", "a@b", "x" },
				{ "n", "a b@c.cn", "x" }, { "n", "a@b.cn", " " } };
		int[] toasts = { R.string.input_your_name, R.string.input_your_email, R.string.email_error,
				R.string.email_error, R.string.input_your_content };
		for (int i = 0; i < forms.length; i++) {
			fill(tickling, forms[i][0], forms[i][1], forms[i][2]);
			tickling.findViewById(R.id.btn_submit).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tickling.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		// loadingDialog is created only once a send starts, so null proves that no form went out.
		assertNull("nothing was sent", tickling.loadingDialog);
	}

	@Test
	public void handlerKeepsTheFormOpenWhenSendingFails() {
		TicklingActivity tickling = Robolectric.buildActivity(TicklingActivity.class).setup().get();
		FeedbackHandler handler = new FeedbackHandler(tickling);
		// what 0 carrying FALSE is how a failed send is reported.
		handler.handleMessage(Message.obtain(handler, 0, Boolean.FALSE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tickling.getString(R.string.commiting_feed_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(tickling.isFinishing());
	}

	private static void fill(TicklingActivity tickling, String name, String email, String content) {
		((EditText) tickling.findViewById(R.id.et_name)).setText(name);
		((EditText) tickling.findViewById(R.id.et_email)).setText(email);
		((EditText) tickling.findViewById(R.id.et_cotent)).setText(content);
	}
}
