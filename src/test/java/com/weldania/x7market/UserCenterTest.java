/*
 * Logs in through Member.userCentre and checks the user centre tab. The balance must read 0.00 and
 * the login prompt must be hidden. The name, the unbound-phone text and the version text must
 * appear on screen, and the avatar must be a drawable other than the default home_user resource.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the user centre tab shows the saved user (avatar, name, balance, phone), refreshed by logging in again, and the version. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	@Test
	public void showsTheSavedUserAfterLoggingInAgain() {
		AppHost host = Member.userCentre("gamer02", "abc123");
		// The other checks run only after this wait, which gives the logged-in user's data time to
		// reach the views.
		assertTrue(host.await(() -> "0.00".equals(((TextView) Member.view(host, R.id.lePosition)).getText().toString())));
		assertEquals(View.GONE, Member.view(host, R.id.promptLogin).getVisibility());
		assertTrue(host.screenText().contains("gamer02"));
		assertTrue(host.screenText().contains("未绑定手机"));
		assertTrue(host.screenText().contains("当前版本：1.0"));
		ImageView avatar = (ImageView) Member.view(host, R.id.iv_headImg);
		// The avatar is awaited too. Comparing getCreatedFromResId with home_user rules out the
		// default placeholder image.
		assertTrue(host.await(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.home_user));
	}
}
