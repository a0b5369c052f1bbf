/*
 * Walks the bind and unbind flow for a user made through Member. The test opens the phone page
 * from the user centre and binds a new number with an SMS code. It checks the toast and the return
 * to MainActivity showing the number. It then opens the same page again, now in unbind mode, and
 * unbinds with a fresh code. Last, it dismisses the dialog that names the user and checks that the
 * centre shows no bound phone again.
 */
package com.weldania.x7market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.weldania.x7market.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: a phone is bound and then unbound by SMS code, and the user centre shows each change. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
	@Test
	public void bindsAndUnbindsAPhone() throws Exception {
		String name = Member.user("pw1234");
		AppHost host = Member.userCentre(name, "pw1234");
		assertTrue(host.await(() -> host.screenText().contains(name) && host.screenText().contains("未绑定手机")));

		Member.tap(host, R.id.bindingPhoneLayout);
		assertTrue(host.screenText().contains("绑定手机"));
		String phone = Member.newPhone();
		Member.type(host, R.id.editText_phone_register, phone);
		Member.type(host, R.id.phone_register_code, Member.smsCode(host));
		Member.tap(host, R.id.button_phone_register_ensure);
		assertTrue(Member.toast(host, "手机号绑定成功"));
		assertTrue(host.await(() -> host.current() instanceof MainActivity && host.screenText().contains(phone)));

		Member.tap(host, R.id.bindingPhoneLayout);
		assertTrue(host.screenText().contains("解除绑定"));
		// In unbind mode, the phone box is already filled with the bound number, so only a code is
		// typed.
		assertEquals(phone, ((TextView) Member.view(host, R.id.editText_phone_register)).getText().toString());
		Member.type(host, R.id.phone_register_code, Member.smsCode(host));
		Member.tap(host, R.id.button_phone_register_ensure);
		// The latest dialog after the tap is the one reminding the user of the user name.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("请记住用户名：" + name));
		dialog.findViewById(R.id.btn_metro_login_no).performClick();
		// The dialog is checked as closed before the success toast is looked for.
		assertFalse(dialog.isShowing());
		assertTrue(Member.toast(host, "手机号解除绑定成功"));
		assertTrue(host.await(() -> host.current() instanceof MainActivity && host.screenText().contains("未绑定手机")));
	}
}
