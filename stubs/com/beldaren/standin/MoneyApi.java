// Stand-in for the app's API server (see ApiServer): the endpoints of payments, wallet, points, membership, coupons,
// collections, follows, messages and community. Third-party payments (WeChat Pay, Alipay) never
// confirm here, so their orders stay unpaid; the wallet and coupons pay at once.
package com.beldaren.standin;

import static com.beldaren.standin.Store.now;
import static com.beldaren.standin.Store.str;
import static com.beldaren.standin.Store.num;
import static com.beldaren.standin.Store.dbl;
import static com.beldaren.standin.Store.map;
import com.beldaren.app.utils.Encrypt3DESUtils;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Registers money and community endpoints on an ApiServer over the in-memory Store tables. These
 * cover cashier and payment-info calls, wallet and withdrawal, payment password, points,
 * membership, coupons, collections and follows, system messages, and comments on posts and cases.
 * Routes registered through on first run settle, which books each Payments row marked Paid once
 * into the wallet log, balance, points, member level and messages by its change type, then marks
 * it Settled. Coupon payments (PaymentTypeId 910) wrap the /payment/newcreate handler already
 * registered and mark the new payment paid and the coupon used. Gift coupons and seed notices
 * reach each user once, guarded by profile flags.
 */
class MoneyApi {
	private static final Random RANDOM = new Random();
	private static final String[] DISCOUNTS = {"ChatDiscount", "VideoChatDiscount", "HealthDiscount", "TreatDiscount", "LiveDiscount",
			"PracticeDiscount", "RewardDiscount", "WalletDiscount", "ScoreDiscount"};

	static void install(ApiServer s) {
		final Store st = s.store;
		// the withdrawal rules that the wallet reads from the web base
		s.onWeb("/VideoAndMedicalCase/GetBasicData", r -> st.table("WithdrawRules").isEmpty() ? map() : st.table("WithdrawRules").get(0));

		// Cashier: the wallet and the payment order of the other groups' /payment/newcreate; coupons pay at once
		final ApiServer.Api create = s.route("/payment/newcreate");
		on(s, "/payment/newcreate", r -> {
			Store.User u = r.login();
			Map<String, Object> coupon = null;
			if (r.num("PaymentTypeId", 0) == 910) {
				coupon = st.find("Coupons", "Id", r.str("CustomerCouponId"));
				if (coupon == null || !Store.same(coupon.get("UserId"), u.id)) throw new ApiServer.Fail("优惠券不存在");
				if (state(coupon) != 1) throw new ApiServer.Fail("优惠券已使用或已过期");
				if (num(coupon.get("ConsultTypeId")) != couponType(r.num("ChangeTypeId", 0))) throw new ApiServer.Fail("该优惠券不适用于此订单");
				if (dbl(r.str("Amount")) > dbl(str(coupon.get("MaximumAmount")))) throw new ApiServer.Fail("订单金额超出优惠券面额");
			}
			if (create == null) throw new ApiServer.Fail("无法创建订单");
			Object out = create.call(r);
			if (coupon != null && out instanceof Map) {
				Map<String, Object> p = st.find("Payments", "Id", ((Map<?, ?>) out).get("PaymentId"));
				p.put("Paid", true);
				p.put("CustomerCouponId", coupon.get("Id"));
				coupon.put("CouponUseStateId", 2);
			}
			settle(st);
			return out;
		});
		on(s, "/payment/getappwechatpayinfo", r -> {
			r.login();
			double amount = order(st, r);
			int ran = 1000 + RANDOM.nextInt(9000);
			String nonce = UUID.randomUUID().toString().replace("-", "");
			Map<String, Object> pay = map("appid", com.beldaren.app.constant.ApplicationConfig.WX_APP_ID, "partnerid", "1900000109",
					"prepayid", "wx" + System.currentTimeMillis() + (int) (amount * 100), "package", "Sign=WXPay", "noncestr", nonce,
					"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((nonce + r.str("RefertoNumber")).hashCode()));
			return map("RanNo", ran, "Data", Encrypt3DESUtils.encryptParams(ran, ApiServer.GSON.toJson(pay)));
		});
		on(s, "/payment/getappalipayinfo", r -> {
			r.login();
			double amount = order(st, r);
			int ran = 1000 + RANDOM.nextInt(9000);
			String info = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&timestamp=" + now()
					+ "&version=1.0&biz_content={\"out_trade_no\":\"" + r.str("RefertoNumber") + "\",\"total_amount\":\"" + money(amount)
					+ "\",\"subject\":\"服务订单\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&sign=" + Integer.toHexString(r.str("RefertoNumber").hashCode());
			return map("RanNo", ran, "Data", Encrypt3DESUtils.encryptParams(ran, info));
		});

		// Wallet
		on(s, "/User/MyWallet", r -> {
			Store.User u = r.login();
			double income = 0, withdrawn = 0;
			for (Map<String, Object> w : st.where("WalletLog", "UserId", u.id)) {
				double a = dbl(str(w.get("Amount")));
				if (num(w.get("Kind")) == 3) income += a;
				if (num(w.get("Kind")) == 1) withdrawn -= a;
			}
			return map("Id", u.id, "Balance", money(u.balance), "AvailableWithdrawAmount", money(u.balance), "Total", money(income),
					"Withdraw", money(withdrawn));
		});
		on(s, "/User/MyWalletList", r -> {
			Store.User u = r.login();
			int type = r.num("type", 0);
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> w : st.where("WalletLog", "UserId", u.id)) if (type == 0 || num(w.get("Kind")) == type) out.add(w);
			return ApiServer.page(out, paging(r)).get("Data");
		});
		on(s, "/User/BindAccount", r -> {
			Store.User u = r.login();
			int type = r.num("AccountType", 0);
			String name = text(r.str("AccountName"), "请输入真实姓名"), code = text(r.str("AccountCode"), "请输入账号");
			if (type == 1) text(r.str("BankName"), "请输入开户银行");
			Map<String, Object> c = st.find("Certificates", "UserId", u.id);
			if (c != null && Store.same(c.get("AuditState"), 2) && !name.equals(c.get("RealName"))) throw new ApiServer.Fail("姓名需与实名认证的姓名一致");
			Map<String, Object> a = null;
			for (Map<String, Object> x : st.where("BankAccounts", "UserId", u.id)) if (num(x.get("AccountType")) == type) a = x;
			if (a == null) a = st.insert("BankAccounts", map("UserId", u.id, "AccountType", type));
			a.put("AccountId", String.valueOf(a.get("Id")));
			a.put("AccountName", name);
			a.put("BankName", type == 1 ? r.str("BankName").trim() : "支付宝");
			a.put("AccountCode", code);
			return null;
		});
		on(s, "/User/MyAccountList", r -> ApiServer.page(st.where("BankAccounts", "UserId", r.login().id), paging(r)).get("Data"));
		on(s, "/User/Withdraw", r -> {
			Store.User u = r.login();
			checkPay(u, r.str("PassWord"));
			Map<String, Object> a = st.find("BankAccounts", "Id", r.str("AccountId"));
			if (a == null || !Store.same(a.get("UserId"), u.id)) throw new ApiServer.Fail("请先绑定提现账户");
			double amount = Math.round(dbl(r.str("Amount")) * 100) / 100.0;
			Map<String, Object> rule = st.table("WithdrawRules").isEmpty() ? map() : st.table("WithdrawRules").get(0);
			if (amount <= 0 || amount < dbl(str(rule.get("WithdrawMinAmount")))) throw new ApiServer.Fail("提现金额不能低于" + num(rule.get("WithdrawMinAmount")) + "元");
			if (amount > u.balance) throw new ApiServer.Fail("提现金额超出可提现余额");
			String today = now().substring(0, 10);
			int count = 0;
			for (Map<String, Object> w : st.where("WalletLog", "UserId", u.id)) if (num(w.get("Kind")) == 1 && str(w.get("Time")).startsWith(today)) count++;
			if (rule.get("WithdrawCountInOneDay") != null && count >= num(rule.get("WithdrawCountInOneDay"))) throw new ApiServer.Fail("今日提现次数已用完");
			u.balance = Math.round((u.balance - amount) * 100) / 100.0;
			log(st, u, -amount, 1, "提现到" + a.get("BankName"), "审核中");
			message(st, u.id, 507, "您申请提现" + money(amount) + "元，正在审核中", 0);
			return null;
		});

		// Payment password
		// every caller (PayActivity, RewardActivity, NewWithdrawActivity, MyNewWalletActivity) reads true as "no password set yet"
		on(s, "/User/HasPaymentPassword", r -> r.login().payPassword == null);
		on(s, "/SetPaymentPassword", r -> {
			Store.User u = r.login();
			if (u.payPassword != null) throw new ApiServer.Fail("已设置支付密码");
			u.payPassword = payPassword(r.str("Password"));
			return null;
		});
		on(s, "/ChangePaymentPassword", r -> {
			Store.User u = r.login();
			if (u.payPassword == null) throw new ApiServer.Fail("请先设置支付密码");
			if (!u.payPassword.equals(r.str("OldPassword"))) throw new ApiServer.Fail("原支付密码错误");
			u.payPassword = payPassword(r.str("Password"));
			return null;
		});
		on(s, "/ResetPaymentPassword", r -> {
			Store.User u = r.login();
			if (!u.phone.equals(r.str("Mobile"))) throw new ApiServer.Fail("请输入本账号绑定的手机号");
			String sent = st.smsCodes.get(u.phone);
			if (sent == null || !sent.equals(r.str("VerifyCode"))) throw new ApiServer.Fail("验证码错误");
			u.payPassword = payPassword(r.str("Password"));
			st.smsCodes.remove(u.phone);
			return null;
		});

		// Points
		on(s, "/User/MyScore", r -> {
			Store.User u = r.login();
			int bought = 0;
			for (Map<String, Object> p : st.where("PointsLog", "UserId", u.id)) if ("充值积分".equals(p.get("ChangeType"))) bought += num(p.get("ScorePoints"));
			return map("Id", u.id, "ScorePoints", "" + u.points, "ScoreSetting", "" + scoreRate(st), "WithdrawScores", "" + Math.max(0, u.points - bought));
		});
		on(s, "/User/MyScoreList", r -> ApiServer.page(st.where("PointsLog", "UserId", r.login().id), paging(r)).get("Data"));
		on(s, "/Community/ShopSkipUrl", r -> web("PointsShop?token=" + r.login().token)); // the shop page (WebPages) with the user's points

		// Membership
		on(s, "/customer/customerlevel", r -> {
			Store.User u = r.login();
			if (!u.profile.containsKey("MemberLevel")) return null; // no level bought: the Me tab offers 购买VIP
			Map<String, Object> level = level(st, u);
			Map<String, Object> out = map("CustomerId", u.id, "Level", level.get("MemberTitle"), "CardImageUrl", web(level.get("CardImageUrl")), "Integral", u.points);
			for (String k : DISCOUNTS) out.put(k, dbl(str(level.get(k))));
			return out;
		});
		on(s, "/customer/MemberBenefits", r -> {
			Store.User u = r.login();
			int mine = num(level(st, u).get("MemberLevel"));
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> l : st.table("MemberLevels")) {
				Map<String, Object> m = new LinkedHashMap<>(l);
				m.put("MemberLevel", num(l.get("MemberLevel")));
				m.put("CardImageUrl", web(l.get("CardImageUrl")));
				m.put("IsCanBuy", num(l.get("MemberLevel")) > mine && dbl(str(l.get("MemberPrice"))) > 0);
				out.add(m);
			}
			return out;
		});
		on(s, "/customer/buymember", r -> {
			Store.User u = r.login();
			Map<String, Object> l = st.find("MemberLevels", "MemberLevel", r.num("MemberLevel", -1));
			if (l == null) throw new ApiServer.Fail("会员等级不存在");
			if (num(l.get("MemberLevel")) <= num(level(st, u).get("MemberLevel"))) throw new ApiServer.Fail("您已是该等级或更高等级的会员");
			double price = dbl(str(l.get("DiscountPrice"))) > 0 ? dbl(str(l.get("DiscountPrice"))) : dbl(str(l.get("MemberPrice")));
			Map<String, Object> o = st.insert("MemberOrders", map("UserId", u.id, "MemberLevel", num(l.get("MemberLevel")), "Price", price, "CreatedOnUtc", now()));
			return map("OrderId", o.get("Id"), "DiscountPrice", price);
		});

		// Coupons: every user gets the gift coupons of the seed once
		on(s, "/customer/customercoupons", r -> {
			Store.User u = r.login();
			gifts(st, u);
			int type = r.num("CouponType", 0), want = r.num("CouponUseState", 0), room = r.num("WorkRoomId", 0);
			double amount = dbl(r.str("Amount"));
			int[] counts = new int[4];
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> c : st.where("Coupons", "UserId", u.id)) {
				int state = state(c);
				c.put("CouponUseStateId", state);
				counts[state]++;
				if (type > 0 && num(c.get("ConsultTypeId")) != type || want > 0 && state != want) continue;
				if (room > 0 && num(c.get("WorkRoomId")) > 0 && num(c.get("WorkRoomId")) != room) continue;
				if (amount > 0 && dbl(str(c.get("MaximumAmount"))) < amount) continue;
				Map<String, Object> m = new LinkedHashMap<>(c);
				m.put("CouponId", c.get("Id"));
				list.add(m);
			}
			return map("CustomerId", u.id, "UserName", u.phone, "NickName", u.profile.get("Nickname"), "CouponTotalCount", counts[1] + counts[2] + counts[3],
					"NoUseCount", counts[1], "OnUseCount", counts[2], "WithoutInDateCount", counts[3], "CouponList", ApiServer.page(list, r).get("Data"));
		});

		// Collections and follows
		on(s, "/Video/VideoCollectList", r -> {
			Store.User u = r.login();
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : mine(st, "Collects", "CollectType", 2, u)) {
				Map<String, Object> v = st.find("Videos", "Id", c.get("CollectID"));
				if (v == null) continue;
				Map<String, Object> m = new LinkedHashMap<>(v);
				m.put("VideoID", "" + v.get("Id"));
				m.put("IsCollect", true);
				m.put("IsPraise", !mine(st, "Praises", "PraiseType", 2, u, v.get("Id")).isEmpty());
				m.put("PraiseCount", count(st, "Praises", "PraiseType", 2, v.get("Id")));
				m.put("CommentCount", comments(st, 2, v.get("Id")).size());
				out.add(m);
			}
			return ApiServer.page(out, r).get("Data");
		});
		on(s, "/v2/LivingStream/GetCollectWorkRoomDynamics", r -> collectedPosts(s, r));
		if (s.route("/LivingStream/FollowWorkRoom") == null) {
			on(s, "/LivingStream/FollowWorkRoom", r -> {
				Store.User u = r.login();
				if (st.find("WorkRooms", "Id", r.str("WorkRoomId")) == null) throw new ApiServer.Fail("工作室不存在");
				List<Map<String, Object>> had = mine(st, "WorkRoomFollows", null, 0, u, r.str("WorkRoomId"));
				if ("true".equals(r.str("IsFollow")) && had.isEmpty()) st.insert("WorkRoomFollows", map("WorkRoomId", r.num("WorkRoomId", 0), "UserId", u.id));
				if (!"true".equals(r.str("IsFollow"))) st.table("WorkRoomFollows").removeAll(had);
				return null;
			});
		}
		on(s, "/v2/LivingStream/GetCustomerFollowWorkRooms", r -> {
			Store.User u = r.login();
			int type = r.num("FollowTypeId", 0);
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> f : mine(st, "WorkRoomFollows", null, 0, u)) {
				Map<String, Object> w = st.find("WorkRooms", "Id", f.get("WorkRoomId"));
				if (w == null || type > 0 && association(w) != (type == 2)) continue;
				out.add(ClinicApi.studio(st, w, r.user)); // as the studio page reads it: score, follow count, followed
			}
			return ApiServer.page(out, r);
		});

		// System messages
		on(s, "/User/MessageList", r -> {
			Store.User u = r.login();
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> m : messages(st, u)) {
				Map<String, Object> o = new LinkedHashMap<>(m);
				o.put("MessageID", m.get("Id"));
				out.add(o);
			}
			return ApiServer.page(out, paging(r)).get("Data");
		});
		on(s, "/Message/Count/Unread", r -> {
			if (r.user == null) return "0";
			int n = 0;
			for (Map<String, Object> m : messages(st, r.user)) if (!Boolean.TRUE.equals(m.get("IsRead"))) n++;
			return "" + n;
		});
		on(s, "/Message/MarkAs/Read", r -> {
			List<Map<String, Object>> all = messages(st, r.login());
			for (String id : ids(r, "Entities")) for (Map<String, Object> m : all) if (Store.same(m.get("Id"), id)) m.put("IsRead", true);
			return null;
		});
		on(s, "/Message/MarkAllAs/Read", r -> {
			for (Map<String, Object> m : messages(st, r.login())) m.put("IsRead", true);
			return null;
		});
		on(s, "/User/DelMessage", r -> {
			List<Map<String, Object>> all = messages(st, r.login());
			List<String> ids = ids(r, "MessageIDArr");
			if (ids.isEmpty()) throw new ApiServer.Fail("请选择要删除的消息");
			for (Map<String, Object> m : all) if (ids.contains(str(m.get("Id")))) st.table("Messages").remove(m);
			return null;
		});

		// Forum posts and clinical cases: comments type 1 (post) and 3 (case) in the shared Comments table
		on(s, "/Community/PostDetail", r -> {
			Map<String, Object> p = row(st, "Posts", r.str("postId"));
			return map("Title", p.get("Title"), "Intro", p.get("Intro"), "ThumbPictureUrl", p.get("ThumbPictureUrl"), "CreatorName", p.get("CreatorName"),
					"CreatedOnUtc", p.get("CreatedOnUtc"), "IsCollect", r.user != null && !mine(st, "Collects", "CollectType", 1, r.user, p.get("Id")).isEmpty());
		});
		final ApiServer.Api detail = s.route("/Community/GetDetailInfo");
		on(s, "/Community/GetDetailInfo", r -> {
			int type = r.num("DetailType", 0);
			if (type != 1 && type != 3) {
				if (detail == null) throw new ApiServer.Fail("内容不存在");
				return detail.call(r);
			}
			Map<String, Object> c = row(st, type == 1 ? "Posts" : "Cases", r.str("DetailID"));
			c.put("PreviewCount", num(c.get("PreviewCount")) + 1);
			Store.User u = r.user;
			return map("Id", num(c.get("Id")), "Title", c.get("Title"), "Intro", c.get("Intro"), "CloudUrl", c.get("CloudUrl"), "ThumbPictureId", num(c.get("ThumbPictureId")),
					"ThumbPictureUrl", c.get("ThumbPictureUrl"), "CollectionCount", count(st, "Collects", "CollectType", type, c.get("Id")),
					"CommentCount", comments(st, type, c.get("Id")).size(), "PraiseCount", count(st, "Praises", "PraiseType", type, c.get("Id")),
					"PreviewCount", num(c.get("PreviewCount")), "IsCollect", u != null && !mine(st, "Collects", "CollectType", type, u, c.get("Id")).isEmpty(),
					"IsPraise", u != null && !mine(st, "Praises", "PraiseType", type, u, c.get("Id")).isEmpty());
		});
		on(s, "/User/Comments", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : comments(st, r.num("CommentsType", 0), r.str("CommentsID"))) {
				Store.User who = user(st, c.get("CommenterId"));
				Map<String, Object> reply = num(c.get("ParentId")) == 0 ? null : st.find("Comments", "Id", c.get("ParentId"));
				Store.User to = reply == null ? null : user(st, reply.get("CommenterId"));
				out.add(map("CommentID", c.get("Id"), "CommentUserId", c.get("CommenterId"), "CommentUserName", name(who), "CommentAvatar", avatar(who),
						"AvatarId", who == null ? 0 : who.profile.get("AvatarId"), "CommentContent", c.get("CommentContent"), "CommentTimeUtc", c.get("CommentDateTime"),
						"OrderByTime", c.get("CommentDateTime"), "ReplyoId", num(c.get("ParentId")), "ReplyUserId", to == null ? 0 : to.id, "ReplyUserName", name(to),
						"ReplyCommentModel", reply == null ? null : map("ReplyCommentId", reply.get("Id"), "ReplyCustomerId", to == null ? 0 : to.id,
								"Comment", reply.get("CommentContent"), "AvatarUrl", avatar(to), "NickName", name(to))));
			}
			return ApiServer.page(out, r).get("Data");
		});
		on(s, "/User/Reply", r -> {
			Store.User u = r.login();
			int type = r.num("CommentsType", 0);
			String text = text(r.str("CommentContent"), "评论内容不能为空");
			Map<String, Object> target = row(st, type == 1 ? "Posts" : type == 3 ? "Cases" : "Videos", r.str("CommentsID"));
			int parent = r.num("ReplyID", 0);
			Map<String, Object> to = parent == 0 ? null : row(st, "Comments", "" + parent);
			Map<String, Object> c = st.insert("Comments", map("CommentsID", target.get("Id"), "CommentsType", type, "CommenterId", u.id, "CommentContent", text,
					"CommentDateTime", now(), "ParentId", parent, "ReplyToCustomerId", to == null ? 0 : to.get("CommenterId")));
			Object owner = to != null ? to.get("CommenterId") : target.get("CreatorId");
			if (owner != null && !Store.same(owner, u.id) && type != 2) {
				message(st, owner, type == 1 ? 503 : 505, name(u) + "评论了：" + text, num(target.get("Id")));
			}
			return "" + c.get("Id");
		});
		on(s, "/User/DelComments", r -> {
			Store.User u = r.login();
			List<String> ids = ids(r, "CommentIDs");
			if (ids.isEmpty()) throw new ApiServer.Fail("请选择要删除的评论");
			for (String id : ids) {
				Map<String, Object> c = row(st, "Comments", id);
				if (!Store.same(c.get("CommenterId"), u.id)) throw new ApiServer.Fail("只能删除自己的评论");
				st.table("Comments").remove(c);
			}
			return null;
		});
		on(s, "/Community/Complain", r -> {
			Store.User u = r.login();
			st.insert("Complaints", map("UserId", u.id, "ComplainID", r.num("ComplainID", 0), "ComplainType", r.num("ComplainType", 0),
					"ComplainComment", text(r.str("ComplainComment"), "投诉内容不能为空"), "CreatedOnUtc", now()));
			r.message = "投诉成功";
			return null;
		});
		on(s, "/Community/CreateTopic", r -> {
			Store.User u = r.login();
			String subject = text(r.str("Subject"), "请输入话题标题"), content = text(r.str("Content"), "请输入话题描述");
			st.insert("Topics", map("UserId", u.id, "Subject", subject, "Content", content, "PictureUrl", r.str("PictureUrl"),
					"LogoPicture", r.body.has("LogoPicture") ? ApiServer.GSON.fromJson(r.body.get("LogoPicture"), Object.class) : null, "CreatedOnUtc", now()));
			r.message = "创建话题成功";
			return null;
		});
	}

	/** Studio posts (collect type 9) as the studio-post group answers them one by one. */
	@SuppressWarnings("unchecked")
	private static Object collectedPosts(ApiServer s, ApiServer.Req r) throws Exception {
		Store st = s.store;
		Store.User u = r.login();
		ApiServer.Api one = s.route("/LivingStream/GetWorkRoomDynamicById");
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : mine(st, "Collects", "CollectType", 9, u)) {
			if (st.find("WorkRoomDynamics", "Id", c.get("CollectID")) == null) continue;
			if (one == null) { // no group answers studio posts: the stored row as it is
				out.add(st.find("WorkRoomDynamics", "Id", c.get("CollectID")));
				continue;
			}
			ApiServer.Req q = new ApiServer.Req();
			q.user = u;
			q.body.addProperty("Id", String.valueOf(c.get("CollectID")));
			Object d = one.call(q);
			if (d instanceof Map) ((Map<String, Object>) d).put("isCollection", true);
			out.add(d);
		}
		return ApiServer.page(out, r);
	}

	// ---- settling paid orders: every call first books what the wallet or a coupon paid since the last call ----

	private static void on(ApiServer s, String path, ApiServer.Api api) {
		s.on(path, r -> {
			settle(s.store);
			return api.call(r);
		});
	}

	private static void settle(Store st) {
		for (Map<String, Object> p : st.table("Payments")) {
			if (!Boolean.TRUE.equals(p.get("Paid")) || Boolean.TRUE.equals(p.get("Settled"))) continue;
			p.put("Settled", true);
			Store.User u = user(st, p.get("CustomerId"));
			if (u == null) continue;
			int type = num(p.get("ChangeTypeId"));
			double real = dbl(str(p.get("RealAmount")));
			if (num(p.get("PaymentTypeId")) == 905) log(st, u, -real, 2, "余额支付订单", "已完成");
			if (type == 2310 && num(p.get("PaymentTypeId")) != 905) { // a recharge that a payment channel confirmed
				u.balance = Math.round((u.balance + dbl(str(p.get("Amount")))) * 100) / 100.0;
				log(st, u, dbl(str(p.get("Amount"))), 3, "钱包充值", "已完成");
			}
			if (type == 2302) {
				int points = (int) Math.round(dbl(str(p.get("Amount"))) * scoreRate(st));
				u.points += points;
				st.insert("PointsLog", map("UserId", u.id, "ScorePoints", "" + points, "ChangeType", "充值积分", "CreatedOnUtc", now()));
				message(st, u.id, 508, "您已成功充值" + points + "积分", 0);
			}
			if (type == 2315) {
				Map<String, Object> o = st.find("MemberOrders", "Id", p.get("ReforToId"));
				if (o != null && Store.same(o.get("UserId"), u.id)) {
					u.profile.put("MemberLevel", num(o.get("MemberLevel")));
					Map<String, Object> l = st.find("MemberLevels", "MemberLevel", o.get("MemberLevel"));
					message(st, u.id, 546, "恭喜您成为" + (l == null ? "" : l.get("MemberTitle")), num(o.get("Id")));
				}
			}
		}
	}

	/** Studio types 3 and 4 are associations (FollowTypeId 2), 1, 2 and 5 personal studios (FollowTypeId 1), as the app reads them. */
	private static boolean association(Map<String, Object> w) {
		return num(w.get("WookRoomTypeId")) == 3 || num(w.get("WookRoomTypeId")) == 4;
	}

	/** The RealAmount of the unpaid order that RefertoNumber names: a payment, or for PayFromType 4 an insurance order of the mall page (WebPages). */
	private static double order(Store st, ApiServer.Req r) {
		String number = text(r.str("RefertoNumber"), "订单号不能为空");
		boolean mall = r.num("PayFromType", 3) == 4;
		Map<String, Object> p = st.find(mall ? "InsuranceOrders" : "Payments", "PreOrderNumber", number);
		if (p != null && p.get("CustomerId") == null) p.put("CustomerId", r.user.id); // the mall's orders are their first payer's
		if (p == null || !Store.same(p.get("CustomerId"), r.user.id)) throw new ApiServer.Fail("订单不存在");
		if (mall && st.table("InsuranceOrders").remove(p)) st.table("InsuranceOrders").add(0, p); // first: the order its payer went to pay last
		if (Boolean.TRUE.equals(p.get("Paid"))) throw new ApiServer.Fail("订单已支付");
		if (Math.abs(dbl(str(p.get("RealAmount"))) - dbl(r.str("Amount"))) > 0.005) throw new ApiServer.Fail("支付金额与订单不符");
		return dbl(r.str("Amount"));
	}

	/** A wallet row; kind as DealHistoryActivity filters: 1 withdrawal, 2 expense, 3 income. */
	private static void log(Store st, Store.User u, double amount, int kind, String type, String status) {
		Map<String, Object> w = st.insert("WalletLog", map("UserId", u.id, "Kind", kind, "Amount", money(amount), "Balance", money(u.balance),
				"ChangeType", type, "Status", status, "Time", now(), "DealTime", "已完成".equals(status) ? now() : ""));
		w.put("AmountID", "W" + w.get("Id"));
	}

	private static void checkPay(Store.User u, String password) {
		if (u.payPassword == null) throw new ApiServer.Fail("请先设置支付密码");
		if (!u.payPassword.equals(password)) throw new ApiServer.Fail("支付密码错误");
	}

	private static String payPassword(String p) {
		if (p == null || !p.matches("\\d{6}")) throw new ApiServer.Fail("支付密码为6位数字");
		return p;
	}

	private static int scoreRate(Store st) {
		return st.table("PointsRules").isEmpty() ? 10 : num(st.table("PointsRules").get(0).get("ScoreSetting"));
	}

	/** The user's member level row: the bought one, else the lowest. */
	private static Map<String, Object> level(Store st, Store.User u) {
		Map<String, Object> l = st.find("MemberLevels", "MemberLevel", u.profile.containsKey("MemberLevel") ? u.profile.get("MemberLevel") : 0);
		if (l == null) throw new ApiServer.Fail("暂无会员信息");
		return l;
	}

	/** The coupon's state: 1 unused, 2 used, 3 expired. */
	private static int state(Map<String, Object> c) {
		if (num(c.get("CouponUseStateId")) == 2) return 2;
		return str(c.get("UseEndDateTime")).compareTo(now()) < 0 ? 3 : 1;
	}

	/** The coupon type that a payment's change type takes: online 1, guide 2, video 3. */
	private static int couponType(int changeType) {
		return changeType == 2308 ? 1 : changeType == 2311 ? 2 : changeType == 2312 ? 3 : -1;
	}

	private static void gifts(Store st, Store.User u) {
		if (u.profile.containsKey("CouponsGiven")) return;
		u.profile.put("CouponsGiven", true);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Map<String, Object> g : st.table("CouponGifts")) {
			st.insert("Coupons", map("UserId", u.id, "ConsultTypeId", num(g.get("ConsultTypeId")), "MaximumAmount", dbl(str(g.get("MaximumAmount"))),
					"WorkRoomId", 0, "CouponUseStateId", 1, "UseStartDateTime", now(),
					"UseEndDateTime", f.format(new Date(System.currentTimeMillis() + 86400000L * num(g.get("Days"))))));
		}
	}

	/** The user's messages; the seed notices are delivered to each user once. */
	private static List<Map<String, Object>> messages(Store st, Store.User u) {
		if (!u.profile.containsKey("NoticesGiven")) {
			u.profile.put("NoticesGiven", true);
			for (Map<String, Object> n : st.table("Notices")) message(st, u.id, num(n.get("MessageType")), str(n.get("Text")), num(n.get("MessageAboutID")));
		}
		return st.where("Messages", "UserId", u.id);
	}

	private static void message(Store st, Object userId, int type, String text, int about) {
		st.insert("Messages", map("UserId", num(userId), "MessageType", type, "Text", text, "IsRead", false, "CreatedOnUtc", now(),
				"MessageAboutID", about, "IsOrderCreator", false));
	}

	/** The marks (Collects, Praises, WorkRoomFollows) of a user of a type, optionally on one target. */
	private static List<Map<String, Object>> mine(Store st, String table, String typeKey, int type, Store.User u, Object... target) {
		String id = table.equals("Praises") ? "PraiseID" : table.equals("Collects") ? "CollectID" : "WorkRoomId";
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : st.where(table, "UserId", u.id)) {
			if ((typeKey == null || num(m.get(typeKey)) == type) && (target.length == 0 || Store.same(m.get(id), target[0]))) out.add(m);
		}
		return out;
	}

	private static int count(Store st, String table, String typeKey, int type, Object target) {
		int n = 0;
		for (Map<String, Object> m : st.where(table, table.equals("Praises") ? "PraiseID" : "CollectID", target)) if (num(m.get(typeKey)) == type) n++;
		return n;
	}

	private static List<Map<String, Object>> comments(Store st, int type, Object target) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : st.where("Comments", "CommentsID", target)) if (num(c.get("CommentsType")) == type) out.add(c);
		return out;
	}

	private static List<String> ids(ApiServer.Req r, String key) {
		List<String> out = new ArrayList<>();
		JsonElement e = r.body.get(key);
		if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
		return out;
	}

	/** getMessageListInfo, getMyWalletList, getMyAccountList and getMyPointsList send pageIndex/pageSize in lower case. */
	private static ApiServer.Req paging(ApiServer.Req r) {
		if (r.str("PageIndex") == null) r.body.addProperty("PageIndex", r.num("pageIndex", 1));
		if (r.str("PageSize") == null) r.body.addProperty("PageSize", r.num("pageSize", 10));
		return r;
	}

	// ---- small helpers ----

	private static Store.User user(Store st, Object id) {
		for (Store.User x : st.users.values()) if (Store.same(x.id, id)) return x;
		return null;
	}

	private static String name(Store.User u) {
		if (u == null) return null;
		Object n = u.profile.get("Nickname");
		return n == null || n.toString().isEmpty() ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : n.toString();
	}

	/** Seed links are relative to the stand-in's web base. */
	private static String web(Object link) {
		String s = str(link);
		return s.isEmpty() || s.contains("://") ? s : System.getProperty("beldaren.web.base", "/") + s;
	}

	private static Object avatar(Store.User u) {
		return u == null ? null : u.profile.get("AvatarUrl");
	}

	private static Map<String, Object> row(Store st, String table, String id) {
		Map<String, Object> row = id == null ? null : st.find(table, "Id", id);
		if (row == null) throw new ApiServer.Fail("内容不存在或已删除");
		return row;
	}

	private static String text(String s, String empty) {
		if (s == null || s.trim().isEmpty()) throw new ApiServer.Fail(empty);
		return s.trim();
	}

	private static String money(double d) {
		return String.format("%.2f", d);
	}
}
