/*
 * Exercises the money screens under Robolectric: the PayActivity cashier with Alipay, wallet and
 * coupon, and the wallet with recharge, withdrawal and history. It also covers binding withdrawal
 * accounts, the payment password, points, membership and coupons. Tests set the logged-in
 * Store.User's balance, payPassword and points directly and read them back after paying, so that
 * object holds what is charged and credited. The cashier is reached either through an Intent
 * carrying userId, amount and changeTypeId or from a screen that needs payment, and each wallet
 * payment that asks for a password ends in the InputDialog that payPassword answers. Assertions
 * compare toasts with the app's strings and check rows in server.store.
 */
package com.beldaren.app.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.BindAlipayActivity;
import com.beldaren.app.activity.BindCardActivity;
import com.beldaren.app.activity.CouponListActivty;
import com.beldaren.app.activity.DealHistoryActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.MemberBuyActivity;
import com.beldaren.app.activity.MemberDetailsActivity;
import com.beldaren.app.activity.MyCouponActivity;
import com.beldaren.app.activity.MyNewWalletActivity;
import com.beldaren.app.activity.MyPointsActivity;
import com.beldaren.app.activity.NewWithdrawActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.PaymentPasswordActivity;
import com.beldaren.app.activity.ResetPaymentPassWordActivity;
import com.beldaren.app.fragments.CouponFragment;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.InputDialog;
import com.beldaren.standin.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cashier, wallet, withdrawal accounts, payment password, points, membership, coupons. */
public class PaymentJobsTest extends JobTest {

	/** Types the payment password into the dialog the screen shows and confirms it. */
	private static void payPassword(String password) {
		// The latest dialog is cast to InputDialog and must be showing, so this call has to follow
		// the step that opened the password dialog. Its OK view is the private mOk field, reached
		// by reflection.
		InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
		assertTrue("no password dialog", dialog.isShowing());
		dialog.getInputText().setText(password);
		((View) ReflectionHelpers.getField(dialog, "mOk")).performClick();
		settle();
	}

	/** A user with a set payment password and money in the wallet. */
	private static Store.User payer(String phone, double balance) {
		// The login password differs from the payment password 123456 set here. The balance is set
		// on the same user object that the later payments debit.
		Store.User user = login(phone, "pass1234");
		user.payPassword = "123456";
		user.balance = balance;
		return user;
	}

	/**
	 * A balance of 20 cannot cover the 40 text consult. Raised to 100, the wallet first asks for a
	 * payment password to be set; then a wrong password is refused and the right one leaves 100 -
	 * 40 = 60.
	 */
	@Test
	public void cashierWalletAndCoupon() throws Exception {
		Store.User user = login("13918000049", "pass1234");
		user.balance = 20;
		// a text consult of 40 as CreateConsultActivity opens the cashier
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		intent.putExtra("userId", "" + user.id);
		intent.putExtra("amount", 40d);
		intent.putExtra("changeTypeId", 2308);
		PayActivity pay = open(PayActivity.class, intent);
		click(pay, R.id.confirmPay); // Alipay, the default, needs the Alipay app
		assertEquals(pay.getString(R.string.payways_need_installalipay), toast());
		// Switching to the wallet with 20 against 40 gives the insufficient-balance toast.
		click(pay, R.id.waysWallet);
		click(pay, R.id.confirmPay);
		assertEquals(pay.getString(R.string.mypoints_mywallet_wrong), toast());
		user.balance = 100;
		click(pay, R.id.confirmPay); // no payment password yet: the notice leads to setting one
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_dialog_ok).performClick();
		assertTrue(next(pay) instanceof PaymentPasswordActivity);
		// Setting payPassword on the user directly lets the next attempt reach the password
		// dialog.
		user.payPassword = "123456";
		click(pay, R.id.confirmPay);
		payPassword("654321");
		assertEquals("支付密码错误", toast());
		click(pay, R.id.confirmPay);
		payPassword("123456");
		assertEquals(pay.getString(R.string.payment_success_text), toast());
		assertTrue(pay.isFinishing());
		// 100 - 40 = 60. The first Payments row is marked paid and belongs to the user.
		assertEquals(60, user.balance, 0.001);
		Map<String, Object> payment = server.store.table("Payments").get(0);
		assertEquals(true, payment.get("Paid"));
		assertEquals(user.id, payment.get("CustomerId"));

		// a guide consult of 45 paid by the user's gift coupon for guide consults (up to 50)
		intent.putExtra("amount", 45d);
		// The same Intent, now for 45 with changeTypeId 2311, goes to a new cashier. The coupon
		// list offers one coupon, and once it is chosen the real amount is 0.0, so the payment
		// succeeds without a password and the wallet stays at 60.
		intent.putExtra("changeTypeId", 2311);
		pay = open(PayActivity.class, intent);
		click(pay, R.id.waysCoupon);
		Activity coupons = next(pay);
		assertTrue(coupons instanceof CouponListActivty);
		RecyclerView list = (RecyclerView) coupons.findViewById(R.id.recyclerView);
		assertEquals(1, list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		settle();
		returnTo(pay, coupons);
		assertEquals(String.format(pay.getString(R.string.pay_real_value), "0.0"), text(pay, R.id.realValue));
		click(pay, R.id.confirmPay);
		assertEquals(pay.getString(R.string.payment_success_text), toast());
		assertEquals(60, user.balance, 0.001);
		payment = server.store.table("Payments").get(0);
		assertEquals(true, payment.get("Paid"));
		// The payment names its coupon through CustomerCouponId, which is how the used coupon is
		// found.
		Map<String, Object> coupon = server.store.find("Coupons", "Id", payment.get("CustomerCouponId"));
		assertEquals(2, ((Number) coupon.get("ConsultTypeId")).intValue());
		assertEquals(2, ((Number) coupon.get("CouponUseStateId")).intValue());
	}

	@Test
	public void walletRechargeWithdrawHistory() throws Exception {
		// The user starts with 200. A certificate with AuditState 2 and a bound Alipay account are
		// seeded before the wallet opens.
		Store.User user = payer("13918000050", 200);
		server.store.insert("Certificates", row("UserId", "" + user.id, "AuditState", 2, "RealName", "张三"));
		Map<String, Object> account = server.store.insert("BankAccounts", row("UserId", user.id, "AccountType", 0,
				"AccountName", "张三", "BankName", "支付宝", "AccountCode", "zs@example.com"));
		// AccountId repeats the generated Id as a string.
		account.put("AccountId", "" + account.get("Id"));
		// The first rule's WithdrowDayOfWeek is set to today's weekday through
		// Tools.getWeekOfDate, so the withdrawal below runs on that day whatever day the test
		// runs.
		server.store.table("WithdrawRules").get(0).put("WithdrowDayOfWeek", Tools.getWeekOfDate(new Date()));
		login("13918000050", "pass1234");
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_mywallet_layout);
		Activity wallet = next(main);
		assertTrue(wallet instanceof MyNewWalletActivity);
		assertEquals("200.00", text(wallet, R.id.mynewwallet_tv_balance));

		// recharge by WeChat: WeChat never confirms here, so the order stays unpaid
		shadowOf(wallet.getPackageManager()).installPackage(wechat());
		// An empty amount is refused. Thirty by WeChat, with the WeChat package installed, creates
		// a Payments row with ChangeTypeId 2310 that stays unpaid, and the balance stays at 200.
		click(wallet, R.id.mynewwallet_layout_pay);
		Activity pay = next(wallet);
		click(pay, R.id.confirmPay);
		assertEquals(pay.getString(R.string.mynewwallet_yopup_amount_empty_text), toast());
		type(pay, R.id.payAmount, "30");
		click(pay, R.id.waysWechat);
		click(pay, R.id.confirmPay);
		assertEquals(pay.getString(R.string.payment_failure_text), toast());
		Map<String, Object> payment = server.store.table("Payments").get(0);
		assertEquals(2310, ((Number) payment.get("ChangeTypeId")).intValue());
		assertEquals(false, payment.get("Paid"));
		assertEquals(200, user.balance, 0.001);

		// withdraw to the bound Alipay account
		click(wallet, R.id.mynewwallet_layout_withdraw);
		Activity withdraw = next(wallet);
		assertTrue(withdraw instanceof NewWithdrawActivity);
		// Five is below the minimum of 10 named in the toast, and a lone dot counts as no amount.
		// Fifty with the right password leaves 200 - 50 = 150.
		click(withdraw, R.id.withdraw_btn_alipay);
		type(withdraw, R.id.withdraw_et_amount, "5");
		click(withdraw, R.id.withdraw_btn);
		assertEquals(withdraw.getString(R.string.withdraw_WithdrawMinAmount) + "10" + withdraw.getString(R.string.rmb_text), toast());
		type(withdraw, R.id.withdraw_et_amount, ".");
		click(withdraw, R.id.withdraw_btn);
		assertEquals(withdraw.getString(R.string.withdraw_empty_cash), toast());
		type(withdraw, R.id.withdraw_et_amount, "50");
		click(withdraw, R.id.withdraw_btn);
		payPassword("123456");
		assertEquals(withdraw.getString(R.string.withdraw_success), toast());
		assertTrue(withdraw.isFinishing());
		assertEquals(150, user.balance, 0.001);

		// the history shows the withdrawal
		click(wallet, R.id.img_top_right);
		Activity history = next(wallet);
		assertTrue(history instanceof DealHistoryActivity);
		RecyclerView rows = (RecyclerView) history.findViewById(R.id.mynewwallet_recyclerview);
		// The history holds one row, the withdrawal shown as -50.0. The income filter empties the
		// list and the withdrawal filter brings the row back.
		assertEquals(1, rows.getAdapter().getItemCount());
		View row = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("提现到支付宝", ((TextView) row.findViewById(R.id.item_mynewwallet_tv_changetype)).getText().toString());
		assertEquals("-50.0", ((TextView) row.findViewById(R.id.item_mynewwallet_tv_amount)).getText().toString());
		filter(history, R.id.deal_layout_income);
		assertEquals(0, rows.getAdapter().getItemCount());
		filter(history, R.id.deal_layout_withdraw);
		assertEquals(1, rows.getAdapter().getItemCount());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null); // offline, the history does not stay behind its loading dialog
		history = open(DealHistoryActivity.class);
		// The private mLoadingDialog is read by reflection to check that it is not left showing
		// while offline.
		assertFalse(((android.app.Dialog) ReflectionHelpers.getField(history, "mLoadingDialog")).isShowing());
	}

	/** Picks a kind of deal in the history's filter menu and confirms it. */
	private static void filter(Activity history, int kind) {
		// The category control creates the popup held in the private popupWindow field, so the
		// click must come first. The kind and the confirm item are then clicked inside its content
		// view.
		click(history, R.id.mynewwallet_tv_cat);
		View menu = ((android.widget.PopupWindow) ReflectionHelpers.getField(history, "popupWindow")).getContentView();
		menu.findViewById(kind).performClick();
		menu.findViewById(R.id.deal_tv_confirm).performClick();
		settle();
	}

	/**
	 * The Alipay form is filled in advance with the certificate's real name. Its checks run in
	 * order: the two account entries must match, then the name must equal the certificate's, and
	 * only then is the account saved.
	 */
	@Test
	public void bindAlipayAndCard() throws Exception {
		Store.User user = login("13918000051", "pass1234");
		server.store.insert("Certificates", row("UserId", "" + user.id, "AuditState", 2, "RealName", "李四"));
		login("13918000051", "pass1234");
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_mywallet_layout);
		Activity wallet = next(main);
		click(wallet, R.id.mynewwallet_layout_alipay);
		Activity alipay = next(wallet);
		assertTrue(alipay instanceof BindAlipayActivity);
		assertEquals("李四", text(alipay, R.id.bindalipay_edt_name));
		type(alipay, R.id.bindalipay_edt_alipayno, "ls@example.com");
		type(alipay, R.id.bindalipay_edt_alipaynoagain, "ls@example.org");
		click(alipay, R.id.bindalipay_btn_confirm);
		assertEquals(alipay.getString(R.string.mywallet_bindalipay_wrong), toast());
		type(alipay, R.id.bindalipay_edt_name, "王五");
		type(alipay, R.id.bindalipay_edt_alipaynoagain, "ls@example.com");
		click(alipay, R.id.bindalipay_btn_confirm);
		assertEquals(alipay.getString(R.string.please_keep_in_line_with_the_real_name_in_the_authentication_information_text), toast());
		type(alipay, R.id.bindalipay_edt_name, "李四");
		click(alipay, R.id.bindalipay_btn_confirm);
		assertEquals(alipay.getString(R.string.mywallet_bindalipay_success), toast());

		// The card form asks for the bank name once both card numbers match. Both accounts end up
		// in BankAccounts, with the card, bound second, at index 0 and the Alipay account at index
		// 1.
		click(wallet, R.id.mynewwallet_layout_card);
		Activity card = next(wallet);
		assertTrue(card instanceof BindCardActivity);
		type(card, R.id.bindcard_edt_cardno, "6222020000000001");
		type(card, R.id.bindcard_edt_cardnoagain, "6222020000000001");
		click(card, R.id.bindcard_btn_confirm);
		assertEquals(card.getString(R.string.mywallet_bindcard_inputbank), toast());
		type(card, R.id.bindcard_edt_bankname, "工商银行");
		click(card, R.id.bindcard_btn_confirm);
		assertEquals(card.getString(R.string.mywallet_bindcard_success), toast());
		List<Map<String, Object>> accounts = server.store.where("BankAccounts", "UserId", user.id);
		assertEquals(2, accounts.size());
		assertEquals("6222020000000001", accounts.get(0).get("AccountCode"));
		assertEquals("工商银行", accounts.get(0).get("BankName"));
		assertEquals("ls@example.com", accounts.get(1).get("AccountCode"));
		assertEquals("李四", accounts.get(1).get("AccountName"));
	}

	/**
	 * With no password set, the wallet's password row opens PaymentPasswordActivity to set one.
	 * Once a password exists, the same row asks for the old one, and its forget link leads to a
	 * reset by SMS code.
	 */
	@Test
	public void setChangeResetPaymentPassword() throws Exception {
		Store.User user = login("13918000052", "pass1234");
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_mywallet_layout);
		Activity wallet = next(main);
		click(wallet, R.id.mynewwallet_layout_paypassword);
		Activity set = next(wallet);
		assertTrue(set instanceof PaymentPasswordActivity);
		// The two entries differ in their last digit, so the match check fails.
		type(set, R.id.et_password, "246810");
		type(set, R.id.et_confirmpassword, "246811");
		click(set, R.id.btn_confirm);
		assertEquals(set.getString(R.string.new_equals_confirm), toast());
		type(set, R.id.et_confirmpassword, "246810");
		click(set, R.id.btn_confirm);
		assertEquals(set.getString(R.string.set_payment_password_success), toast());
		assertEquals("246810", user.payPassword);

		// now the same row changes it, asking for the old one
		click(wallet, R.id.mynewwallet_layout_paypassword);
		Activity change = next(wallet);
		// 111111 is not the current 246810, so the change is refused with the wrong-old-password
		// toast.
		type(change, R.id.et_oldpassword, "111111");
		type(change, R.id.et_password, "135790");
		type(change, R.id.et_confirmpassword, "135790");
		click(change, R.id.btn_confirm);
		assertEquals("原支付密码错误", toast());
		type(change, R.id.et_oldpassword, "246810");
		click(change, R.id.btn_confirm);
		assertEquals(change.getString(R.string.change_payment_password_success), toast());
		assertEquals("135790", user.payPassword);

		// forgotten: reset by an SMS code
		click(wallet, R.id.mynewwallet_layout_paypassword);
		Activity forgot = next(wallet);
		click(forgot, R.id.tv_forget);
		Activity reset = next(forgot);
		assertTrue(reset instanceof ResetPaymentPassWordActivity);
		type(reset, R.id.et_mobile, "13918000052");
		click(reset, R.id.btn_sendcode);
		assertEquals(reset.getString(R.string.send_code_success), toast());
		// The code the server issued is read from smsCodes. The made-up 12345 is tried first and
		// rejected as invalid.
		String code = server.store.smsCodes.get("13918000052");
		type(reset, R.id.et_sendcode, "12345");
		type(reset, R.id.et_password, "975310");
		click(reset, R.id.btn_confirm);
		assertEquals(reset.getString(R.string.resetpaypd_invalid_verifycode), toast());
		type(reset, R.id.et_sendcode, code);
		click(reset, R.id.btn_confirm);
		assertEquals("975310", user.payPassword);
		// The success toast appears on the forgot screen once the reset returns to it, and that
		// screen then finishes.
		returnTo(forgot, reset);
		assertEquals(forgot.getString(R.string.reset_payment_password_success), toast());
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void pointsRecharge() throws Exception {
		// A recharge of 12 buys 120 points, ten per unit as pointCount shows. That gives 5 + 120 =
		// 125 points and leaves 100 - 12 = 88 in the wallet.
		Store.User user = payer("13918000053", 100);
		user.points = 5;
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_mywallet_layout);
		Activity wallet = next(main);
		click(wallet, R.id.mynewwallet_layout_point);
		Activity points = next(wallet);
		assertTrue(points instanceof MyPointsActivity);
		assertEquals(points.getString(R.string.total_points_text) + "5", text(points, R.id.pointTotal));
		click(points, R.id.confirmRecharge);
		assertEquals(points.getString(R.string.mypoints_empty_paymoney), toast());
		type(points, R.id.payAmount, "12");
		assertEquals(String.format(points.getString(R.string.mypoints_pay_point_count), "120"), text(points, R.id.pointCount));
		click(points, R.id.confirmRecharge);
		Activity pay = next(points);
		click(pay, R.id.waysWallet);
		click(pay, R.id.confirmPay);
		payPassword("123456");
		assertTrue(pay.isFinishing());
		settle();
		assertEquals(points.getString(R.string.topup_success_text), toast());
		assertEquals(125, user.points);
		assertEquals(88, user.balance, 0.001);
		assertEquals(points.getString(R.string.total_points_text) + "125", text(points, R.id.pointTotal));
		RecyclerView detail = (RecyclerView) points.findViewById(R.id.mypointsdetail_recyclerview);
		assertEquals(1, detail.getAdapter().getItemCount());
		assertEquals(java.util.Arrays.asList("+120"), texts(detail, R.id.pointsCount));
		// the points shop that Me opens shows them
		main = meTab();
		// The page served to the points shop's web view must contain the new total of 125.
		click(main, R.id.newself_shangcheng_layout);
		assertTrue(served((android.webkit.WebView) next(main).findViewById(R.id.webview_web)).contains("我的积分：125"));
	}

	@Test
	public void buyMembership() throws Exception {
		// With 500 in the wallet and no level, the buy entry is visible. Scrolling to card 1 names
		// that level in the title, and buying it costs 500 - 332 = 168.
		Store.User user = payer("13918000054", 500);
		MainFragmentActivity main = meTab();
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.memberBuyLayout).getVisibility()); // no level bought yet
		click(main, R.id.memberBuyLayout);
		Activity buy = next(main);
		assertTrue(buy instanceof MemberBuyActivity);
		RecyclerView cards = (RecyclerView) buy.findViewById(R.id.memberList);
		assertEquals(3, cards.getAdapter().getItemCount());
		assertEquals(buy.getString(R.string.member_buy_open_false), text(buy, R.id.memberTitle));
		cards.scrollToPosition(1);
		settle();
		assertEquals(String.format(buy.getString(R.string.member_buy_open), "白银会员"), text(buy, R.id.memberTitle));
		click(buy, R.id.buyMember);
		Activity pay = next(buy);
		click(pay, R.id.waysWallet);
		click(pay, R.id.confirmPay);
		payPassword("123456");
		returnTo(buy, pay);
		assertEquals(buy.getString(R.string.member_buy_tips_buy_success), toast());
		assertEquals(332, user.balance, 0.001);
		// Level 1 is written into the user's profile under MemberLevel.
		assertEquals(1, ((Number) user.profile.get("MemberLevel")).intValue());

		main = meTab();
		click(main, R.id.memberLayout);
		Activity details = next(main);
		assertTrue(details instanceof MemberDetailsActivity);
		assertTrue(text(details, R.id.memberInfo).contains("白银会员"));

		// the cashier now takes the member's 9-tenths price for a text consult
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		// The member pays 40 × 0.9 = 36.0 for a text consult, so the wallet goes from 332 to 296.
		intent.putExtra("userId", "" + user.id);
		intent.putExtra("amount", 40d);
		intent.putExtra("changeTypeId", 2308);
		pay = open(PayActivity.class, intent);
		click(pay, R.id.waysWallet);
		assertEquals(String.format(pay.getString(R.string.pay_real_value), "36.0"), text(pay, R.id.realValue));
		click(pay, R.id.confirmPay);
		payPassword("123456");
		assertEquals(296, user.balance, 0.001);
	}

	@Test
	public void myCoupons() throws Exception {
		// Three coupons are listed. The use button of the second one starts DoctorListActivity
		// with the guide type title as the ServiceType extra.
		login("13918000055", "pass1234");
		MainFragmentActivity main = meTab();
		click(main, R.id.couponLayout);
		Activity coupons = next(main);
		assertTrue(coupons instanceof MyCouponActivity);
		RecyclerView list = (RecyclerView) coupons.findViewById(R.id.recyclerView);
		assertEquals(3, list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.couponUse).performClick();
		settle();
		Intent doctors = shadowOf(coupons).getNextStartedActivity();
		assertEquals("com.beldaren.app.activity.DoctorListActivity", doctors.getComponent().getClassName());
		assertEquals(coupons.getString(R.string.coupon_type_title_guide), doctors.getStringExtra("ServiceType"));
		// two pages of unused coupons; after the other tabs the list starts again at page 1
		for (int i = 0; i < 9; i++) server.store.insert("Coupons", row("UserId", server.store.users.get("13918000055").id, "ConsultTypeId", 1, "MaximumAmount", 50.0,
				"WorkRoomId", 0, "CouponUseStateId", 1, "UseStartDateTime", "2020-01-01 00:00:00", "UseEndDateTime", "2099-01-01 00:00:00"));
		// Nine more unused coupons are added. onRefresh and onLoadMore are called on the fragment
		// directly with null to load the first and second pages.
		CouponFragment unused = fragment(coupons, CouponFragment.class);
		unused.onRefresh(null);
		settle();
		unused.onLoadMore(null);
		settle();
		ViewPager pager = (ViewPager) coupons.findViewById(R.id.viewPager);
		// Switching to tab 2 and back without animation must leave the unused list restarted at
		// its first page, so 10 items are expected rather than both pages.
		pager.setCurrentItem(2, false);
		settle();
		pager.setCurrentItem(0, false);
		settle();
		assertEquals(10, ((RecyclerView) unused.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
	}

}
