/*
 * Checks feedback sent from the user centre. Submitting with no content shows the refusal toast
 * and stays on the feedback screen. With content and contact filled in, submitting shows the
 * success toast and the screen closes back to the main activity.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertTrue;

import com.weldania.x7market.activity.FeedBackActivity;
import com.weldania.x7market.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: feedback from the user centre is sent and the screen closes; empty content is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	@Test
	public void sendsFeedback() {
		AppHost host = Member.userCentre(null, null);
		Member.tap(host, R.id.feedback);
		assertTrue(host.current() instanceof FeedBackActivity);
		Member.tap(host, R.id.feed_back_submit_btn);
		assertTrue(Member.toast(host, "请输入反馈内容"));
		// The refused submit must leave the feedback screen open.
		assertTrue(host.current() instanceof FeedBackActivity);

		Member.type(host, R.id.feed_back_content_edit, "下载速度很快");
		Member.type(host, R.id.feed_back_contact_edit, "qq 12345");
		Member.tap(host, R.id.feed_back_submit_btn);
		assertTrue(Member.toast(host, "提交成功,感谢你的反馈！"));
		// Polls, since the screen closes only after the submit has been handled.
		assertTrue(host.await(() -> host.current() instanceof MainActivity));
	}
}
