// Stand-in for the app's API server (see ApiServer): the endpoints of start, accounts and settings.
package com.beldaren.standin;

import static com.beldaren.standin.Store.now;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountApi {
	private static final Random RANDOM = new Random();
	private static final String[] BASIC = {"", "Hospitals", "Diseases", "Districts", "SystemEnums"};
	private static final String[] PROFILE = {"Nickname", "Email", "Birthday", "Gender", "Education", "College", "Major",
			"Seniority", "Introduction", "Experience", "Achievement", "ImageArray", "VedioArray"};

	static void install(ApiServer s) {
		final Store st = s.store;
		s.on("/BasicDatas", r -> basicDatas(st, r));
		s.on("/Community/AdvertisementInfo", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> ad : st.where("Advertisements", "Type", r.str("Type"))) {
				Map<String, Object> a = seeded(ad);
				a.put("ADImageUrl", web((String) ad.get("ADImageUrl")));
				if (Store.same(ad.get("AdType"), 1)) a.put("Source", web((String) ad.get("Source")));
				out.add(a);
			}
			return out;
		});
		s.on("/Common/CheckAppVersion", r -> {
			JsonElement sec = r.body.get("Secdata");
			boolean ios = sec != null && sec.isJsonObject() && "ios".equals(plain(sec.getAsJsonObject().get("device_type")));
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> v : st.where("AppVersions", "VersionType", ios ? 2 : 1)) {
				Map<String, Object> a = seeded(v);
				a.put("DownLoadUrl", web((String) v.get("DownLoadUrl")));
				out.add(a);
			}
			return out;
		});
		s.on("/RequestVerifyCode", r -> {
			String phone = phone(r.str("mobile"));
			String code = String.valueOf(1000 + RANDOM.nextInt(9000)); // 4 digits: the length the app checks
			st.smsCodes.put(phone, code);
			return null;
		});
		s.on("/CheckVerifyCode", r -> {
			code(st, r.str("Mobile"), r.str("VerifyCode"), false);
			return null;
		});
		s.on("/CheckVerifyCodeAndInviteCode", r -> {
			String code = st.smsCodes.get(phone(r.str("Mobile")));
			return map("IsVerifyCodeRight", code != null && code.equals(r.str("VerifyCode")),
					"IsInviteCodeRight", empty(r.str("InviteCode")) || introducer(st, r.str("InviteCode")) != null);
		});
		s.on("/User/Register", r -> {
			register(st, r);
			return null;
		});
		s.on("/User/Login", r -> {
			Store.User u = st.users.get(r.str("UserName"));
			if (u == null) throw new ApiServer.Fail("该手机号未注册");
			if (!u.password.equals(r.str("PassWord"))) throw new ApiServer.Fail("密码错误");
			return loginInfo(st, u);
		});
		s.on("/user/getRegistedWithOpenId", r -> map("IsRegisted", third(st, r.str("Type"), r.str("OpenId")) != null));
		s.on("/user/thirdpartylogin", r -> {
			Map<String, Object> t = third(st, r.str("Type"), r.str("OpenId"));
			if (t == null) throw new ApiServer.Fail("该账号尚未绑定手机号");
			return loginInfo(st, byId(st, t.get("UserId")));
		});
		s.on("/ResetPassword", r -> {
			Store.User u = st.users.get(phone(r.str("Mobile")));
			if (u == null) throw new ApiServer.Fail("该手机号未注册");
			code(st, u.phone, r.str("VerifyCode"), true);
			u.password = password(r.str("Password"));
			return null;
		});
		s.on("/User/ChangePassword", r -> {
			Store.User u = r.login();
			if (!u.password.equals(r.str("OldPassword"))) throw new ApiServer.Fail("原密码错误");
			u.password = password(r.str("Password"));
			return null;
		});
		s.on("/User/ChangeMobile", r -> {
			Store.User u = r.login();
			if (!u.phone.equals(r.str("OldMobile")) || !u.password.equals(r.str("Password"))) throw new ApiServer.Fail("原手机号或密码错误");
			String phone = phone(r.str("Mobile"));
			if (st.users.containsKey(phone)) throw new ApiServer.Fail("该手机号已注册");
			code(st, phone, r.str("VerifyCode"), true);
			st.users.remove(u.phone);
			u.phone = phone;
			st.users.put(phone, u);
			return null;
		});
		s.on("/User/RegisterYunXin", r -> {
			Store.User u = r.login();
			if (u.profile.get("YunXinUserName") == null) {
				u.profile.put("YunXinUserName", "yx" + u.id);
				u.profile.put("YunXinToken", UUID.randomUUID().toString().replace("-", ""));
			}
			return map("Code", 200, "Info", map("AccId", u.profile.get("YunXinUserName"), "Name", nickname(u),
					"Token", u.profile.get("YunXinToken")), "desc", "");
		});
		s.on("/User/MyStatus", r -> {
			Store.User u = r.login();
			Map<String, Object> c = st.find("Certificates", "UserId", u.id);
			return map("Balance", u.balance, "IsCertificate", approved(c), "IsContract", flag(u, "IsContract"),
					"RealName", c == null ? null : c.get("RealName"), "Introduction", u.profile.get("Introduction"),
					"InviteCodeUsed", flag(u, "InviteCodeUsed"), "WorkRoomTypeId", num(u, "WorkRoomTypeId"),
					"WorkRoomAuditId", num(u, "WorkRoomAuditId"));
		});
		s.on("/User/BasicInfo", r -> {
			Store.User u = r.login();
			Map<String, Object> p = new LinkedHashMap<>();
			for (String k : PROFILE) p.put(k, u.profile.get(k));
			p.put("Nickname", nickname(u));
			p.put("Phone", u.phone);
			return p;
		});
		s.on("/User/BasicInfo/Update", r -> {
			Store.User u = r.login();
			for (String k : PROFILE) if (r.body.has(k)) u.profile.put(k, plain(r.body.get(k)));
			return null;
		});
		s.on("/User/Avatar", r -> {
			Store.User u = r.login();
			JsonElement a = r.body.get("Avatar");
			if (a == null || !a.isJsonObject() || !a.getAsJsonObject().has("Url")) throw new ApiServer.Fail("请上传头像");
			u.profile.put("AvatarUrl", a.getAsJsonObject().get("Url").getAsString());
			u.profile.put("AvatarId", a.getAsJsonObject().has("Id") ? a.getAsJsonObject().get("Id").getAsInt() : 0);
			r.message = "头像更新成功";
			return null;
		});
		s.on("/User/MyHomePage", r -> homePage(st, r));
		s.on("/User/Certificate", r -> {
			Store.User u = r.login();
			Map<String, Object> c = st.find("Certificates", "UserId", u.id);
			if (c == null) c = map("UserId", String.valueOf(u.id), "AuditState", 0);
			return c;
		});
		s.on("/User/Certificate/Apply", r -> certify(st, r));
		s.on("/customer/GetCustomerCertificateType", r -> {
			Map<String, Object> c = st.find("Certificates", "UserId", r.login().id);
			if (c == null) return map("CertificateType", 0, "CertificateStatus", 0);
			return map("CertificateType", Store.same(c.get("CustomerType"), 1) ? 2 : 1, "CertificateStatus", c.get("AuditState"));
		});
		s.on("/common/GetNurseTitle", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> t : st.table("NurseTitles")) out.add(seeded(t));
			return out;
		});
		s.on("/customer/VerifyInviter", r -> String.valueOf(st.users.containsKey(r.str("Phone"))));
		s.on("/ApiNewInsurance/ValidateRecognizeeInfo", r -> map("isPhone", r.str("phone") != null && r.str("phone").matches("1\\d{10}"),
				"isIdCard", idCard(r.str("idCard"))));
		s.on("/User/GetSettingInfo", r -> {
			Store.User u = r.login();
			return map("IsHIdeRealName", setting(u, "IsHIdeRealName"), "IsHIdeAvatar", setting(u, "IsHIdeAvatar"),
					"IsDisablePushMes", setting(u, "IsDisablePushMes"));
		});
		s.on("/User/UpdateSettingInfo", r -> {
			Store.User u = r.login();
			for (String k : new String[]{"IsHIdeRealName", "IsHIdeAvatar", "IsDisablePushMes"}) {
				if (r.str(k) != null) u.profile.put(k, "true".equals(r.str(k)));
			}
			return null;
		});
		s.on("/User/Feedback", r -> {
			if (empty(r.str("Text"))) throw new ApiServer.Fail("请输入反馈内容");
			st.insert("Feedbacks", map("UserId", r.user == null ? 0 : r.user.id, "Text", r.str("Text"), "CreateTime", now()));
			return null;
		});
		s.on("/User/MyInviteCode", r -> {
			Store.User u = r.login();
			if (flag(u, "InviteCodeUsed")) throw new ApiServer.Fail("您已使用过邀请码");
			Store.User by = introducer(st, r.str("InviteCode"));
			if (by == null || by == u) throw new ApiServer.Fail("邀请码无效");
			u.profile.put("InviterId", by.id);
			u.profile.put("InviteCodeUsed", true);
			return null;
		});
		s.on("/User/ExpandDetails", r -> {
			Store.User u = r.login();
			int orders = 0;
			List<Store.User> invited = invitees(st, u);
			for (Store.User i : invited) orders += orders(st, i);
			return map("CustomerId", u.id, "MakeOrderNumber", orders, "ExpandNumber", invited.size());
		});
		s.on("/User/MyExpands", r -> {
			Store.User u = r.login();
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Store.User i : invitees(st, u)) {
				rows.add(map("CustomerId", i.id, "InviteManId", u.id, "Mobel", mask(i.phone),
						"MakeOrderNumber", orders(st, i), "ExpandAmount", paid(st, i)));
			}
			return ApiServer.page(rows, r).get("Data");
		});
		s.on("/file/upload", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map.Entry<String, byte[]> f : Multipart.files(r.raw, r.contentType).entrySet()) {
				int id = st.nextId();
				String key = id + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "");
				st.files.put(key, f.getValue());
				String url = System.getProperty("beldaren.qiniu.host") + key;
				Map<String, Object> info = map("Id", id, "Url", url, "ThumbUrl", url);
				st.table("Files").add(info);
				out.add(info);
			}
			if (out.isEmpty()) throw new ApiServer.Fail("请选择要上传的文件");
			return out;
		});
	}

	private static Object basicDatas(Store st, ApiServer.Req r) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/M/d HH:mm:ss");
		Date since = f.parse(r.str("timestamp") == null ? "2000/1/1 00:00:00" : r.str("timestamp"));
		int type = r.num("typeId", 0);
		Map<String, Object> data = new LinkedHashMap<>();
		for (int i = 1; i < BASIC.length; i++) {
			List<Map<String, Object>> rows = new ArrayList<>();
			if (type == 0 || type == i) {
				for (Map<String, Object> row : st.where("BasicDatas", "Kind", BASIC[i])) {
					if (!f.parse((String) row.get("UpdateTime")).before(since)) rows.add(seeded(row));
				}
			}
			data.put(BASIC[i], rows);
		}
		return data;
	}

	private static void register(Store st, ApiServer.Req r) {
		String phone = phone(r.str("UserName"));
		String typeId = r.str("ThirdAcountTypeId"), openId = r.str("OpendId");
		boolean third = !empty(openId); // type 0 is WeChat, 1 QQ (as LoginActivity sends them)
		Store.User u = st.users.get(phone);
		if (u != null && !(third && u.password.equals(r.str("PassWord")))) throw new ApiServer.Fail("该手机号已注册");
		code(st, phone, r.str("VerifyCode"), true);
		if (u == null) {
			Store.User by = empty(r.str("IntroducerCode")) ? null : introducer(st, r.str("IntroducerCode"));
			if (!empty(r.str("IntroducerCode")) && by == null) throw new ApiServer.Fail("邀请码无效");
			u = st.newUser(phone, password(r.str("PassWord")));
			u.profile.put("IntroducerCode", "YP" + u.id);
			if (by != null) {
				u.profile.put("InviterId", by.id);
				u.profile.put("InviteCodeUsed", true);
			}
		}
		if (third) {
			if (third(st, typeId, openId) != null) throw new ApiServer.Fail("该账号已绑定其他手机号");
			st.insert("ThirdAccounts", map("Type", typeId, "OpenId", openId, "UserId", u.id));
		}
	}

	private static Object certify(Store st, ApiServer.Req r) {
		Store.User u = r.login();
		Map<String, Object> c = st.find("Certificates", "UserId", u.id);
		if (c == null) c = st.insert("Certificates", map("UserId", String.valueOf(u.id)));
		for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
			if (!e.getKey().equals("Secdata") && !e.getKey().equals("UserID")) c.put(e.getKey(), plain(e.getValue()));
		}
		// The review: a request with real name, a valid ID number and the ID photos passes, others are refused.
		String reason = empty(r.str("RealName")) ? "请填写真实姓名" : !idCard(r.str("Identity")) ? "身份证号码不正确"
				: !r.body.has("IdImageArray") || !r.body.get("IdImageArray").isJsonArray() || r.body.getAsJsonArray("IdImageArray").size() == 0
				? "请上传身份证照片" : null;
		c.put("AuditState", reason == null ? 2 : 3);
		c.put("RejactReason", reason);
		if (reason == null) u.profile.put("RealName", r.str("RealName"));
		if (reason == null && num(u, "WorkRoomTypeId") == 0) u.profile.put("WorkRoomTypeId", 1); // a doctor's own studio, to be opened from the Studio tab
		return null;
	}

	private static Object homePage(Store st, ApiServer.Req r) {
		int id = r.num("UserId", r.user == null ? 0 : r.user.id);
		Store.User u = byId(st, id);
		Map<String, Object> c = st.find("Certificates", "UserId", u.id);
		boolean hideName = flag(u, "IsHIdeRealName"), hideAvatar = flag(u, "IsHIdeAvatar");
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("UserId", u.id);
		p.put("NikeName", nickname(u));
		p.put("AvatarUrl", u.profile.get("AvatarUrl"));
		p.put("AvatarId", num(u, "AvatarId"));
		p.put("HideAvatar", hideAvatar);
		p.put("HideRealName", hideName);
		p.put("IsCertificate", approved(c));
		p.put("IsContract", flag(u, "IsContract"));
		p.put("RealName", c == null ? null : c.get("RealName"));
		p.put("HospitalName", c == null ? null : c.get("Hospital"));
		p.put("SubjectId", c == null || c.get("SubjectId") == null ? 0 : c.get("SubjectId"));
		p.put("SpecialityName", c == null ? null : c.get("Subject"));
		p.put("Title", c == null || c.get("TitleId") == null ? 0 : c.get("TitleId"));
		p.put("Age", age(u.profile.get("Birthday")));
		for (String k : new String[]{"Gender", "Education", "Seniority"}) p.put(k, intOf(u.profile.get(k)));
		for (String k : new String[]{"College", "Major", "Introduction", "Experience", "Achievement"}) p.put(k, u.profile.get(k));
		List<Object> images = new ArrayList<>();
		if (u.profile.get("ImageArray") instanceof List) {
			for (Object o : (List<?>) u.profile.get("ImageArray")) images.add(o instanceof Map ? ((Map<?, ?>) o).get("Url") : o);
		}
		p.put("ImageArray", images);
		p.put("VedioArray", new ArrayList<>());
		p.put("PracticingCount", 0);
		p.put("IsFollow", r.user != null && followed(st, r.user.id, u.id));
		p.put("YunXinUserName", u.profile.get("YunXinUserName"));
		return p;
	}

	private static boolean followed(Store st, int who, int whom) {
		for (Map<String, Object> f : st.where("UserFollows", "UserId", who)) if (Store.same(f.get("FollowUserId"), whom)) return true;
		return false;
	}

	private static Map<String, Object> loginInfo(Store st, Store.User u) {
		Map<String, Object> c = st.find("Certificates", "UserId", u.id);
		Map<String, Object> l = new LinkedHashMap<>();
		l.put("Token", u.token);
		l.put("UserId", String.valueOf(u.id));
		l.put("Id", String.valueOf(u.id));
		l.put("UserName", u.phone);
		l.put("Nickname", nickname(u));
		l.put("UserHeaderImageUrl", u.profile.get("AvatarUrl"));
		l.put("IsSign", flag(u, "IsContract"));
		l.put("IsAuthentication", approved(c));
		l.put("IntroducerCode", u.profile.get("IntroducerCode"));
		l.put("HospitalId", c == null || c.get("HospitalId") == null ? null : c.get("HospitalId").toString());
		l.put("SubjectId", c == null || c.get("SubjectId") == null ? null : c.get("SubjectId").toString());
		l.put("YunXinUserName", u.profile.get("YunXinUserName"));
		l.put("YunXinToken", u.profile.get("YunXinToken"));
		l.put("WorkRoomAuditId", num(u, "WorkRoomAuditId"));
		l.put("WorkRoomTypeId", num(u, "WorkRoomTypeId"));
		l.put("WorkRoomId", num(u, "WorkRoomId"));
		return l;
	}

	/** Checks the SMS code last sent to the phone; a used code is forgotten. */
	private static void code(Store st, String phone, String code, boolean use) {
		String sent = st.smsCodes.get(phone);
		if (sent == null || !sent.equals(code)) throw new ApiServer.Fail("验证码错误");
		if (use) st.smsCodes.remove(phone);
	}

	private static String phone(String p) {
		if (p == null || !p.matches("1\\d{10}")) throw new ApiServer.Fail("手机号码格式不正确");
		return p;
	}

	private static String password(String p) {
		if (p == null || p.length() < 6 || p.length() > 20) throw new ApiServer.Fail("密码长度为6-20位");
		return p;
	}

	/** An 18-digit ID number with a right check digit, or a 15-digit one. */
	static boolean idCard(String id) {
		if (id == null) return false;
		if (id.matches("\\d{15}")) return true;
		if (!id.matches("\\d{17}[\\dXx]")) return false;
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	private static Store.User introducer(Store st, String code) {
		if (code == null) return null;
		for (Store.User u : st.users.values()) {
			if (u.profile.get("IntroducerCode") != null && code.equalsIgnoreCase(u.profile.get("IntroducerCode").toString()) || code.equals(u.phone)) return u;
		}
		return null;
	}

	private static List<Store.User> invitees(Store st, Store.User u) {
		List<Store.User> out = new ArrayList<>();
		for (Store.User i : st.users.values()) if (Store.same(i.profile.get("InviterId"), u.id)) out.add(i);
		return out;
	}

	/** The orders a user made: the practice orders and payment orders the stand-in holds for them. */
	private static int orders(Store st, Store.User u) {
		return st.where("Orders", "SponsorId", u.id).size() + st.where("PaymentOrders", "CustomerId", u.id).size();
	}

	/** What a user paid: the real amounts of the user's paid payments. */
	private static double paid(Store st, Store.User u) {
		double sum = 0;
		for (Map<String, Object> p : st.where("Payments", "CustomerId", u.id)) if (Boolean.TRUE.equals(p.get("Paid"))) sum += Store.dbl(Store.str(p.get("RealAmount")));
		return Math.round(sum * 100) / 100.0;
	}

	private static Map<String, Object> third(Store st, String type, String openId) {
		for (Map<String, Object> t : st.where("ThirdAccounts", "OpenId", openId)) if (Store.same(t.get("Type"), type)) return t;
		return null;
	}

	private static Store.User byId(Store st, Object id) {
		for (Store.User u : st.users.values()) if (Store.same(u.id, id)) return u;
		throw new ApiServer.Fail("用户不存在");
	}

	private static boolean approved(Map<String, Object> c) {
		return c != null && Store.same(c.get("AuditState"), 2);
	}

	private static String nickname(Store.User u) {
		Object n = u.profile.get("Nickname");
		return n == null || n.toString().isEmpty() ? mask(u.phone) : n.toString();
	}

	private static String mask(String phone) {
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}

	private static boolean flag(Store.User u, String key) {
		return Boolean.TRUE.equals(u.profile.get(key));
	}

	private static String setting(Store.User u, String key) {
		return String.valueOf(flag(u, key));
	}

	private static int num(Store.User u, String key) {
		return intOf(u.profile.get(key));
	}

	private static int intOf(Object o) {
		try {
			return o == null ? 0 : (int) Double.parseDouble(o.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int age(Object birthday) {
		if (birthday == null || birthday.toString().length() < 4) return 0;
		int year = intOf(birthday.toString().substring(0, 4));
		return year == 0 ? 0 : new Date().getYear() + 1900 - year;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** A seeded path made absolute on this server; full URLs stay as they are. */
	private static String web(String path) {
		return path == null || path.startsWith("http") ? path : System.getProperty("beldaren.web.base") + path;
	}

	/** A JSON value as plain Java: text, whole number, number, flag, or lists and maps. */
	static Object plain(JsonElement e) {
		if (e == null || e.isJsonNull()) return null;
		if (e.isJsonPrimitive()) {
			if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
			if (e.getAsJsonPrimitive().isNumber()) {
				double d = e.getAsDouble();
				return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
			}
			return e.getAsString();
		}
		return ApiServer.GSON.fromJson(e, Object.class);
	}

	/** A copy of a seeded row whose whole numbers (read as doubles) are whole again. */
	private static Map<String, Object> seeded(Map<String, Object> row) {
		Map<String, Object> m = new LinkedHashMap<>(row);
		for (Map.Entry<String, Object> e : m.entrySet()) {
			if (e.getValue() instanceof Double && (Double) e.getValue() == Math.rint((Double) e.getValue())) e.setValue(((Double) e.getValue()).intValue());
		}
		return m;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
