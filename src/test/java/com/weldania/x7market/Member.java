package com.weldania.x7market;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.weldania.x7market.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Helper of the account tests: starts the app on the user centre tab, taps and types, and makes users on the stand-in server. */
class Member {
	/** Starts the app past the guide, with the login of an earlier session saved if username is given, and taps the user centre tab. */
	static AppHost userCentre(String username, String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("isFirstLogin", "false")
				.putBoolean("isLoginSucceed", username != null).putString("username_login", username).putString("password_login", password).commit();
		AppHost host = AppHost.start();
		tap(host, R.id.radio_tab_more);
		return host;
	}

	static View view(AppHost host, int id) {
		return host.current().findViewById(id);
	}

	/** Taps the view; toasts shown before are forgotten. */
	static void tap(AppHost host, int id) {
		ShadowToast.reset();
		view(host, id).performClick();
		host.settle(100);
	}

	static void type(AppHost host, int id, String text) {
		((EditText) view(host, id)).setText(text);
	}

	/** Waits for a toast with the text since the last tap. */
	static boolean toast(AppHost host, String text) {
		return host.await(() -> ShadowToast.showedToast(text));
	}

	/** Asks for an SMS code on the phone screen and returns the code the app got, as a user reads it from the SMS. */
	static String smsCode(AppHost host) {
		tap(host, R.id.getcode_phone_register_button);
		if (!toast(host, "获取验证码成功")) {
			throw new AssertionError("no code");
		}
		return ReflectionHelpers.getField(host.current(), "verifyCode");
	}

	/** Waits for the main screen; true when the app came back to the one MainActivity instead of making a second one. */
	static boolean backToMain(AppHost host) {
		host.await(() -> host.current() instanceof MainActivity);
		int mains = 0;
		for (ActivityController<? extends Activity> controller : host.stack) {
			mains += controller.get() instanceof MainActivity ? 1 : 0;
		}
		return mains == 1;
	}

	static String post(String url, String... form) throws IOException {
		FormBody.Builder body = new FormBody.Builder();
		for (int i = 0; i < form.length; i += 2) {
			body.add(form[i], form[i + 1]);
		}
		return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
	}

	/** A new user with a new name on the server. */
	static String user(String password) throws IOException {
		String name = "u" + System.nanoTime();
		post("https://appstore.example/member/username_reg", "username", name, "pwd", password);
		return name;
	}

	/** A new user registered by a new phone on the server; the phone is the user name. */
	static String phoneUser(String password) throws IOException {
		String phone = newPhone();
		post("https://api.example/member/get_phone_code", "phone", phone, "codetype", "phone_reg");
		post("https://appstore.example/member/phone_reg", "phone", phone, "pwd", password);
		return phone;
	}

	static String newPhone() {
		return String.format("139%08d", System.nanoTime() % 100000000);
	}
}
