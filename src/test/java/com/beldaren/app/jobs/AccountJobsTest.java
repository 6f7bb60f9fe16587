/*
 * Drives the account screens end to end against the test server, whose store each test seeds with
 * users and later reads back to check what the app sent. Each test walks the screens in the order
 * a user would, reaching each new screen through next(...). Each validation toast is checked
 * before the correct input is typed, so a rule that changes or moves fails at that exact step. The
 * sms helper is the shared path for every screen that asks for a code: it returns the code the
 * server recorded, which the test then types back in.
 */
package com.beldaren.app.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.ChangePasswordActivity;
import com.beldaren.app.activity.ChooseIdentityActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.ModifyPhoneActivity;
import com.beldaren.app.activity.NewPersonalInfoActivity;
import com.beldaren.app.activity.NewRegisterActivity;
import com.beldaren.app.activity.RegisterActivity;
import com.beldaren.app.activity.ResetPasswordActivity;
import com.beldaren.app.activity.RetrievePasswordActivity;
import com.beldaren.app.activity.SettingsActivity;
import com.beldaren.app.activity.ThirdRegisterActivity;
import com.beldaren.app.activity.TipsActivity;
import com.beldaren.app.activity.UpdatePhoneActivity;
import com.beldaren.app.db.StorageManager;
import com.beldaren.standin.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, third-party sign-in and binding, register, reset, change password and phone. */
public class AccountJobsTest extends JobTest {

	/** Asks for an SMS code on a screen and returns the one the stand-in sent to the phone. */
	private static String sms(Activity screen, int phoneId, int sendId, String phone) {
		type(screen, phoneId, phone);
		// The old code for this phone is dropped first, so the value read at the end can only be
		// one recorded by this click, not one left by an earlier step or test.
		server.store.smsCodes.remove(phone);
		click(screen, sendId);
		// The send goes through the server and the toast appears only after its reply, so this
		// settles up to 20 rounds and stops as soon as the success toast shows.
		for (int i = 0; i < 20 && !screen.getString(R.string.send_code_success).equals(toast()); i++) settle();
		// Repeated after the loop so that a send that never succeeds fails here, showing the toast
		// it did get, instead of returning a null code.
		assertEquals(screen.getString(R.string.send_code_success), toast());
		// The store keys codes by phone, so a code sent to any other number leaves this null.
		return server.store.smsCodes.get(phone);
	}

	@Test
	public void loginWithPhoneAndPassword() throws Exception {
		Store.User user = server.store.newUser("13912000004", "secret04");
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_rl_personalinfo_layout); // needs login: the app asks to log in
		// The login prompt is a dialog rather than a new screen, so it is taken from the latest
		// dialog and confirmed through its OK view.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.tv_notice_dialog_ok).performClick();
		Activity screen = next(main);
		assertTrue(screen instanceof LoginActivity);

		// The checks run one field at a time: an empty phone first, then a 10-digit phone (one
		// short of the 11 in "13912000004"), then an empty password. Each is refused by a local
		// toast.
		click(screen, R.id.login_btn_login);
		assertEquals(screen.getString(R.string.empty_username), toast());
		type(screen, R.id.login_edt_phonenumber, "1391200004");
		click(screen, R.id.login_btn_login);
		assertEquals(screen.getString(R.string.invalid_username), toast());
		type(screen, R.id.login_edt_phonenumber, "13912000004");
		click(screen, R.id.login_btn_login);
		assertEquals(screen.getString(R.string.empty_password), toast());
		type(screen, R.id.login_edt_password, "wrong04");
		click(screen, R.id.login_btn_login);
		// A wrong password is refused by the server, and the toast shows the server's own text
		// rather than a string resource; no login is saved.
		assertEquals("密码错误", toast());
		assertNull(StorageManager.getInstance(screen).getUserLoginInfo());

		type(screen, R.id.login_edt_password, "secret04");
		click(screen, R.id.login_btn_login);
		// The saved login holds the server's numeric id as text and the token the server issued to
		// this user.
		assertEquals(String.valueOf(user.id), StorageManager.getInstance(screen).getUserLoginInfo().getUserId());
		assertEquals(user.token, StorageManager.getInstance(screen).getUserLoginInfo().getToken());
		// The profile gains YunXinUserName only after the app has registered the account with the
		// IM service during login.
		assertNotNull("registered with the IM service", user.profile.get("YunXinUserName"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void thirdPartySignInAndBindPhone() throws Exception {
		// With a package of this name installed, the app finds the WeChat client present, so the
		// tap goes on to the sign-in call.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.iv_login_wechat); // the sign-in service is not available here: it answers onError
		assertEquals(login.getString(R.string.third_login_failure_text), toast());
		assertNull(shadowOf(login).getNextStartedActivity());

		// An open-id the server does not know leads to binding a phone, as LoginActivity hands it on.
		Intent bind = new Intent(login, ThirdRegisterActivity.class).putExtra("typeId", 0).putExtra("openId", "wx-jb-05");
		// typeId 0 and openId are the extras the bind screen reads; this open-id is new to the
		// store, so binding creates a user for the phone.
		ThirdRegisterActivity screen = open(ThirdRegisterActivity.class, bind);
		String code = sms(screen, R.id.newregister_edt_phone, R.id.newregister_btn_sendcode, "13912000005");
		type(screen, R.id.newregister_edt_code, code);
		// Five characters break the length rule; the eight characters of "secret05" pass it.
		type(screen, R.id.newregister_edt_password, "12345");
		click(screen, R.id.newregister_btn_login);
		assertEquals(screen.getString(R.string.register_pw_length), toast());
		type(screen, R.id.newregister_edt_password, "secret05");
		click(screen, R.id.newregister_btn_login);
		Store.User user = server.store.users.get("13912000005");
		assertEquals("secret05", user.password);
		// The binding row ties the open-id to the id of the user just created.
		Map<String, Object> bound = server.store.find("ThirdAccounts", "OpenId", "wx-jb-05");
		assertEquals(user.id, bound.get("UserId"));
		assertEquals(String.valueOf(user.id), StorageManager.getInstance(screen).getUserLoginInfo().getUserId());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void register() throws Exception {
		// The invitation field must match an IntroducerCode in some profile; "NOSUCH" matches none
		// and is refused further down.
		Store.User inviter = server.store.newUser("13912100006", "secret06");
		inviter.profile.put("IntroducerCode", "YPJB06");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_top_right);
		Activity screen = next(login);
		assertTrue(screen instanceof RegisterActivity);
		String code = sms(screen, R.id.register_edt_user, R.id.register_btn_sendcode, "13912000006");
		assertEquals(4, code.length());
		click(screen, R.id.register_next_btn);
		assertEquals(screen.getString(R.string.empty_verifycode), toast());
		// Picks whichever of two fixed codes differs from the real one, so the wrong-code check
		// can never type the right code by chance.
		type(screen, R.id.register_edt_yanzheng, code.equals("1234") ? "4321" : "1234");
		click(screen, R.id.register_next_btn);
		assertEquals(screen.getString(R.string.invalid_verify_code), toast());
		type(screen, R.id.register_edt_yanzheng, code);
		type(screen, R.id.register_edt_invitation, "NOSUCH");
		click(screen, R.id.register_next_btn);
		assertEquals(screen.getString(R.string.invalid_invitation_code), toast());
		type(screen, R.id.register_edt_invitation, "YPJB06");
		click(screen, R.id.register_next_btn);

		Activity finish = next(screen);
		assertTrue(finish instanceof NewRegisterActivity);
		// "secret6" has seven characters and is accepted here.
		type(finish, R.id.register_edt_password, "secret6");
		click(finish, R.id.register_btn_finish);
		Store.User user = server.store.users.get("13912000006");
		assertEquals("secret6", user.password);
		// The new user's profile records the id of the user whose introducer code was typed.
		assertEquals(inviter.id, user.profile.get("InviterId"));
		assertEquals(String.valueOf(user.id), StorageManager.getInstance(finish).getUserLoginInfo().getUserId());
		assertTrue(next(finish) instanceof ChooseIdentityActivity);
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		Store.User user = server.store.newUser("13912000008", "forgot08");
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.login_tv_forgetpw);
		Activity screen = next(login);
		assertTrue(screen instanceof RetrievePasswordActivity);
		String code = sms(screen, R.id.retrievepw_edt_phone, R.id.retrievepw_btn_sendcode, "13912000008");
		click(screen, R.id.retrievepw_btn_confirm);
		assertEquals(screen.getString(R.string.empty_verifycode), toast());
		type(screen, R.id.retrievepw_edt_yanzheng, code);
		click(screen, R.id.retrievepw_btn_confirm);

		Activity reset = next(screen);
		assertTrue(reset instanceof ResetPasswordActivity);
		type(reset, R.id.resetpw_et_newpassword, "newpass08");
		// The repeat differs by one character, so the screen refuses before sending anything.
		type(reset, R.id.resetpw_et_newpassword_again, "newpass8");
		click(reset, R.id.resetpw_btn_confirm);
		assertEquals(reset.getString(R.string.resetpassword_password_not_same), toast());
		type(reset, R.id.resetpw_et_newpassword_again, "newpass08");
		click(reset, R.id.resetpw_btn_confirm);
		assertEquals(reset.getString(R.string.resetpw_success), toast());
		assertEquals("newpass08", user.password);
		assertTrue(reset.isFinishing());
		// Logging in again with the new password checks that the server accepts it, not only that
		// the store field changed.
		login("13912000008", "newpass08");
	}

	@Test
	public void changePassword() throws Exception {
		Store.User user = login("13912000009", "oldpass09");
		MainFragmentActivity main = meTab();
		click(main, R.id.self_iv_shezhi);
		Activity settings = next(main);
		assertTrue(settings instanceof SettingsActivity);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_settings_changepassword).getVisibility());
		click(settings, R.id.ll_settings_changepassword);
		Activity screen = next(settings);
		assertTrue(screen instanceof ChangePasswordActivity);
		type(screen, R.id.et_changepassword_oldpassword, "oldpass09");
		// Old and new passwords equal are refused locally with changepassword_is_same.
		type(screen, R.id.et_changepassword_newpassword, "oldpass09");
		type(screen, R.id.et_changepassword_newpassword_again, "oldpass09");
		click(screen, R.id.bt_changepassword_sure);
		assertEquals(screen.getString(R.string.changepassword_is_same), toast());
		type(screen, R.id.et_changepassword_oldpassword, "badpass09");
		type(screen, R.id.et_changepassword_newpassword, "newpass09");
		type(screen, R.id.et_changepassword_newpassword_again, "newpass09");
		click(screen, R.id.bt_changepassword_sure);
		// A wrong old password reaches the server, whose refusal text is shown as is.
		assertEquals("原密码错误", toast());
		type(screen, R.id.et_changepassword_oldpassword, "oldpass09");
		// The new field gets a trailing space while the repeat field still holds "newpass09" from
		// the last step; the test expects success and a stored password without the space.
		type(screen, R.id.et_changepassword_newpassword, "newpass09 ");
		click(screen, R.id.bt_changepassword_sure);
		assertEquals(screen.getString(R.string.changepassword_success), toast());
		assertEquals("newpass09", user.password);
		Activity relogin = next(screen);
		assertTrue(relogin instanceof LoginActivity);
		// After the change, the login screen opens with the phone already filled in.
		assertEquals("13912000009", ((EditText) relogin.findViewById(R.id.login_edt_phonenumber)).getText().toString());
	}

	@Test
	public void changeBoundPhone() throws Exception {
		Store.User user = login("13912000010", "phone010");
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_rl_personalinfo_layout);
		Activity info = next(main);
		assertTrue(info instanceof NewPersonalInfoActivity);
		assertEquals("13912000010", ((TextView) info.findViewById(R.id.personalinfo_edt_phonenumber)).getText().toString());
		click(info, R.id.personalinfo_edt_phonenumber);
		Activity tips = next(info);
		assertTrue(tips instanceof TipsActivity);
		click(tips, R.id.tips_tv_positive);
		Activity check = next(tips);
		assertTrue(check instanceof UpdatePhoneActivity);
		// "phone011" is not this user's password "phone010", so the check refuses it.
		type(check, R.id.updatephone_et_newpassword, "phone011");
		click(check, R.id.updatephone_btn_submit);
		assertEquals(check.getString(R.string.wrong_password_please_input_again_text), toast());
		type(check, R.id.updatephone_et_newpassword, "phone010");
		click(check, R.id.updatephone_btn_submit);
		Activity modify = next(check);
		assertTrue(modify instanceof ModifyPhoneActivity);
		String code = sms(modify, R.id.modifyphone_edt_phone, R.id.modifyphone_btn_sendcode, "13912100010");
		type(modify, R.id.modifyphone_edt_yanzheng, code);
		click(modify, R.id.modifyphone_btn_confirm);
		assertEquals(modify.getString(R.string.changephone_success), toast());
		// The server re-keys the same user object under the new phone and drops the old key.
		assertEquals("13912100010", user.phone);
		assertTrue(server.store.users.get("13912100010") == user);
		assertFalse(server.store.users.containsKey("13912000010"));
		// A phone change clears the saved login and sends the user back to the login screen.
		assertNull(StorageManager.getInstance(modify).getUserLoginInfo());
		assertTrue(next(modify) instanceof LoginActivity);
	}

	/** A request the server refuses keeps the user on the screen and shows why. */
	@Test
	public void refusedRequestsShowTheReason() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		// This phone belongs to no user in the store, so the login is refused by the server.
		type(login, R.id.login_edt_phonenumber, "13912999999");
		type(login, R.id.login_edt_password, "secret99");
		click(login, R.id.login_btn_login);
		assertEquals("该手机号未注册", toast());
		assertFalse(login.isFinishing());

		RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class);
		type(retrieve, R.id.retrievepw_edt_phone, "13912999999");
		// "1234" is typed with no code ever sent to this phone; the server refuses, and no next
		// screen starts.
		type(retrieve, R.id.retrievepw_edt_yanzheng, "1234");
		click(retrieve, R.id.retrievepw_btn_confirm);
		assertEquals(retrieve.getString(R.string.retrievepassword_failure_text), toast());
		assertNull(shadowOf(retrieve).getNextStartedActivity());

		// Gives the target phone to another user so that the change below must be refused.
		server.store.newUser("13912100011", "taken011");
		Store.User user = login("13912000011", "phone011");
		// The modify screen reads the old phone and the password from these extras, the same
		// values the password-check screen hands on.
		Intent intent = new Intent(login, ModifyPhoneActivity.class).putExtra("oldMobile", "13912000011").putExtra("Password", "phone011");
		ModifyPhoneActivity modify = open(ModifyPhoneActivity.class, intent);
		type(modify, R.id.modifyphone_edt_yanzheng, sms(modify, R.id.modifyphone_edt_phone, R.id.modifyphone_btn_sendcode, "13912100011"));
		click(modify, R.id.modifyphone_btn_confirm);
		assertEquals("该手机号已注册", toast());
		// A refused change leaves the phone and the saved login as they were.
		assertEquals("13912000011", user.phone);
		assertNotNull(StorageManager.getInstance(modify).getUserLoginInfo());
	}
}
