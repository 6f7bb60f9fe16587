// Stand-in for the app's API server (see ApiServer): the endpoints of videos and live streams:
// subjects, videos, studios, lives and their sign-ups and payments, comments and replies, praise, collect, follow, rewards.
package com.beldaren.standin;

import static com.beldaren.standin.Store.now;
import static com.beldaren.standin.Store.str;
import static com.beldaren.standin.Store.num;
import static com.beldaren.standin.Store.dbl;
import static com.beldaren.standin.Store.map;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class MediaApi {
	private static final Random RANDOM = new Random();
	private static final String[] TABLES = {"Videos", "Lives", "LiveMessages", "LiveReplies", "AdmireConfig"};

	static void install(ApiServer s) {
		Store st = s.store;
		for (String t : TABLES) for (Map<String, Object> row : st.table(t)) whole("", row);

		// Videos
		s.on("/Video/getSearchVideos", r -> {
			String key = r.str("Keyword");
			int subject = r.num("SubjectId", -1), tag = r.num("VideoTagId", -1), show = r.num("VideoAPPShowTypeId", 2);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> v : st.table("Videos")) {
				if (subject > 0 && !Store.same(v.get("SubjectId"), subject) || tag > 0 && !Store.same(v.get("VideoTagId"), tag)) continue;
				if (show != 1 && num(v.get("ShowTypeId")) == 1) continue; // 1: for authenticated doctors only
				if (key != null && !key.isEmpty() && !(str(v.get("VideoName")) + str(v.get("VideoText"))).contains(key)) continue;
				rows.add(video(st, v, r.user));
			}
			if (r.num("SortType", 1) == 1) rows.sort((a, b) -> str(b.get("PublishDate")).compareTo(str(a.get("PublishDate"))));
			else rows.sort((a, b) -> num(b.get("PreviewCount")) - num(a.get("PreviewCount")));
			return map("videos", ApiServer.page(rows, r).get("Data"), "videoAdvertisement", null);
		});
		s.on("/Community/GetDetailInfo", r -> {
			if (r.num("DetailType", 0) != 2) throw new ApiServer.Fail("内容不存在");
			Map<String, Object> v = video(st, row(st, "Videos", r.str("DetailID")), r.user);
			return map("Id", v.get("Id"), "Title", v.get("VideoName"), "Intro", v.get("VideoText"), "CloudUrl", v.get("CloudUrl"),
					"ThumbPictureId", v.get("ThumbPictureId"), "ThumbPictureUrl", v.get("VideoImageUrl"), "CollectionCount", v.get("CollectionCount"),
					"CommentCount", v.get("CommentCount"), "PraiseCount", v.get("PraiseCount"), "PreviewCount", v.get("PreviewCount"),
					"IsCollect", v.get("IsCollect"), "IsPraise", v.get("IsPraise"));
		});
		s.on("/Common/PlayVideoReport", r -> {
			Map<String, Object> v = row(st, "Videos", r.str("VideoId"));
			v.put("PreviewCount", num(v.get("PreviewCount")) + 1);
			return null;
		});
		s.on("/common/getqiniuclouduploadtoken", r -> {
			r.login();
			// Qiniu's form: access key, signature, URL-safe Base64 of the put policy (the SDK reads scope and deadline)
			String policy = ApiServer.GSON.toJson(map("scope", "beldaren:" + r.str("filename"), "deadline", System.currentTimeMillis() / 1000 + 3600));
			// The token's middle part is a random UUID, not the URL-safe Base64 HMAC-SHA1 over the
			// encoded put policy that Qiniu checks against the account's secret key, and its first
			// part is a fixed word rather than an access key. Qiniu's upload service would
			// therefore reject this token, whereas a server that holds the account's keys returns
			// one Qiniu accepts.
			return "standin:" + UUID.randomUUID() + ":" + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		});
		s.on("/WorkRoom/PushWorkRoomVideo", r -> {
			Store.User u = r.login();
			Map<String, Object> room = row(st, "WorkRooms", r.str("WorkRoomId"));
			if (!Store.same(room.get("CustomerId"), u.id)) throw new ApiServer.Fail("只能在自己的工作室发布视频");
			Map<String, Object> pic = st.find("Files", "Id", r.str("TitleImageId"));
			Map<String, Object> subject = st.find("Departments", "Id", r.str("SubjectId"));
			st.insert("Videos", map("VideoName", r.str("Title"), "VideoText", r.str("Description"), "SubjectId", r.num("SubjectId", 0),
					"ColumnCategoryName", subject == null ? r.str("Subject") : subject.get("SubjectName"), "VideoTagId", 0, "CloudUrl", r.str("VideoUrl"),
					"ThumbPictureId", r.num("TitleImageId", 0), "VideoImageUrl", pic == null ? null : pic.get("Url"), "Duration", "",
					"PublishDate", now(), "UpdateTime", now(), "PreviewCount", 0, "ShowTypeId", 0, "WorkRoomId", room.get("Id")));
			return true;
		});

		s.on("/LivingStream/WorkRoomVideo", r -> { // a studio's videos (its page and the Studio tab)
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> v : st.where("Videos", "WorkRoomId", r.str("WorkRoomId"))) {
				Map<String, Object> o = video(st, v, r.user);
				o.put("VideoId", v.get("Id"));
				out.add(o);
			}
			return ApiServer.page(out, r).get("Data");
		});

		// Praise, collect, follow
		s.on("/Community/Praise", r -> {
			Store.User u = r.login();
			mark(st, "Praises", r.num("PraiseType", 0), r.str("PraiseID"), u, "true".equals(r.str("IsPraise")));
			return map("praiseCount", marks(st, "Praises", r.num("PraiseType", 0), r.str("PraiseID")).size());
		});
		s.on("/Community/Collect", r -> {
			Store.User u = r.login();
			mark(st, "Collects", r.num("CollectType", 0), r.str("CollectID"), u, "true".equals(r.str("IsCollect")));
			return null;
		});

		// Comments and replies on videos, lives and studio posts
		s.on("/v2/User/Reply", r -> {
			Store.User u = r.login();
			String text = text(r.str("CommentContent"));
			Map<String, Object> v = row(st, "Videos", r.str("CommentsID"));
			int parent = r.num("ReplyID", 0);
			if (parent != 0) row(st, "Comments", "" + parent);
			return st.insert("Comments", map("CommentsID", v.get("Id"), "CommentsType", 2, "CommenterId", u.id, "CommentContent", text,
					"CommentDateTime", now(), "ParentId", parent, "ReplyToCustomerId", r.num("ReplyToCustomerId", 0))).get("Id") + "";
		});
		s.on("/LivingStream/CreateMessage", r -> {
			Store.User u = r.login();
			row(st, "Lives", r.str("livestreamId"));
			return comment(st, "live", r.str("livestreamId"), u, text(r.str("msgContent"))).get("Id") + "";
		});
		s.on("/LivingStream/CreateMessageReply", r ->
				reply(st, r.str("livestreamMessageId"), r.str("replyerToId"), r.login(), text(r.str("replyContent"))).get("Id") + "");
		s.on("/v2/LivingStream/GetMessages", r -> comments(st, "live", r.str("Id"), r));
		s.on("/v2/LivingStream/GetMessage", r -> commentInfo(st, row(st, "LiveMessages", r.str("Id")), r.user));
		s.on("/customer/getCustomerCommentReplys", r -> { // video and studio-post comments: ClinicApi's Comments rows, replies by ParentId
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : st.where("Comments", "ParentId", r.str("Id"))) {
				out.add(map("Id", c.get("Id"), "replyContent", c.get("CommentContent"), "replyerId", c.get("CommenterId"),
						"replyer", name(st, c.get("CommenterId")), "replyerTo", name(st, c.get("ReplyToCustomerId")), "replyTime", c.get("CommentDateTime")));
			}
			out.sort((a, b) -> num(((Map<?, ?>) a).get("Id")) - num(((Map<?, ?>) b).get("Id")));
			return ApiServer.page(out, r);
		});
		s.on("/v2/LivingStream/getMessageReplys", r -> ApiServer.page(st.where("LiveReplies", "CommentId", r.str("Id")), r));
		s.on("/LivingStream/GetMessageReplys", r -> ApiServer.page(st.where("LiveReplies", "CommentId", r.str("livestreamMessageId")), r));
		s.on("/LivingStream/GetMessages", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : st.where("LiveMessages", "TargetId", r.str("livestreamId"))) {
				if ("live".equals(c.get("Kind"))) out.add(message(st, c));
			}
			return ApiServer.page(out, r);
		});
		s.on("/LivingStream/GetMessage", r -> message(st, row(st, "LiveMessages", r.str("Id"))));

		// Rewards and payments
		s.on("/customer/GetCustomerAdmireConfig", r -> {
			if (st.table("AdmireConfig").isEmpty()) throw new ApiServer.Fail("暂无打赏配置");
			return st.table("AdmireConfig").get(0);
		});
		s.on("/customer/GetCustomerAdmireRecords", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> p : st.where("Payments", "ReforToId", r.str("ReferToId"))) {
				if (Boolean.TRUE.equals(p.get("Paid")) && num(p.get("ChangeTypeId")) == 2309 && Store.same(p.get("ReforToTypeId"), r.str("ReferTypeId"))) {
					String phone = str(p.get("Phone"));
					out.add(map("Phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone,
							"CreatedOnUtc", p.get("CreatedOnUtc"), "Amount", p.get("RealAmount"), "Remark", p.get("Remark")));
				}
			}
			return ApiServer.page(out, r);
		});
		s.on("/payment/newcreate", r -> {
			Store.User u = r.login();
			double amount = dbl(r.str("Amount")), real = r.str("RealAmount") == null ? amount : dbl(r.str("RealAmount"));
			if (amount <= 0 || real < 0) throw new ApiServer.Fail("支付金额不正确");
			boolean wallet = r.num("PaymentTypeId", 0) == 905;
			if (wallet) { // the wallet pays at once; every other channel waits for a payment that cannot happen here
				if (u.payPassword == null) throw new ApiServer.Fail("请先设置支付密码");
				if (!u.payPassword.equals(r.str("Password"))) throw new ApiServer.Fail("支付密码错误");
				if (u.balance < real) throw new ApiServer.Fail("钱包余额不足");
				u.balance = Math.round((u.balance - real) * 100) / 100.0;
			}
			Map<String, Object> p = st.insert("Payments", map("CustomerId", u.id, "Phone", u.phone, "Amount", amount, "RealAmount", real,
					"ChangeTypeId", r.num("ChangeTypeId", 0), "ReforToTypeId", r.num("ReforToTypeId", 0), "ReforToId", r.num("ReforToId", 0),
					"PaymentTypeId", r.num("PaymentTypeId", 0), "Remark", r.str("Remark"), "CreatedOnUtc", now(), "Paid", wallet));
			p.put("PreOrderNumber", "P" + p.get("Id") + System.currentTimeMillis());
			if (wallet) paid(st, u, r.num("ChangeTypeId", 0), r.num("ReforToId", 0));
			return map("PaymentId", p.get("Id"), "PreOrderNumber", p.get("PreOrderNumber"), "RealAmount", real);
		});
		s.on("/payment/getCustomerPaymentStatus", r -> {
			Map<String, Object> p = row(st, "Payments", r.str("id"));
			if (!Store.same(p.get("CustomerId"), r.login().id)) throw new ApiServer.Fail("订单不存在");
			return p.get("Paid");
		});
		s.on("/LivingStream/ChangeCustomerScore", r -> {
			Store.User u = r.login();
			int points = (int) Math.ceil(dbl(r.str("ScoreAmount")));
			if (points < 0) throw new ApiServer.Fail("积分不正确");
			if (u.points < points) throw new ApiServer.Fail("积分不足");
			u.points -= points;
			int type = r.num("ChangeTypeId", 0);
			paid(st, u, type == 822 ? 2304 : type == 821 ? 2306 : type, r.num("RefertoId", 0));
			return "" + u.points;
		});

		// Lives and studios
		s.on("/v2/LivingStream/GetLiveStreams", r -> {
			int status = r.num("StatusId", -1), owner = r.num("UserId", -1);
			String key = r.str("Keywords");
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> l : lives(st, r.user)) {
				int state = num(l.get("LiveStreamStateId"));
				if (status == 4 ? state != 1 && state != 2 : status >= 0 && state != status) continue;
				if (owner > 0 && !Store.same(owner(st, l), owner)) continue;
				if (key != null && !key.isEmpty() && !(str(l.get("Title")) + str(l.get("Anchor")) + str(l.get("Description"))).contains(key)) continue;
				out.add(live(st, l, r.user));
			}
			return ApiServer.page(out, paging(r));
		});
		s.on("/LivingStream/GetMyLiveStreams", r -> {
			Store.User u = r.login();
			int type = r.num("typeId", 1);
			String key = r.str("keyWords");
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> l : st.table("Lives")) {
				int state = num(l.get("LiveStreamStateId"));
				if (!Store.same(owner(st, l), u.id) || (type == 2 ? state != 2 : state == 2)) continue;
				if (key != null && !key.isEmpty() && !str(l.get("Title")).contains(key)) continue;
				out.add(live(st, l, u));
			}
			return ApiServer.page(out, paging(r));
		});
		s.on("/v2/LivingStream/GetCollectLiveStreams", r -> {
			Store.User u = r.login();
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> m : marks(st, "Collects", 7, null)) {
				Map<String, Object> l = Store.same(m.get("UserId"), u.id) ? st.find("Lives", "Id", m.get("CollectID")) : null;
				if (l != null) out.add(live(st, l, u));
			}
			return ApiServer.page(out, r);
		});
		s.on("/LivingStream/GetWorkRooms", r -> {
			int type = r.num("CustomerTypeId", 0);
			String key = r.str("Keywords");
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> w : st.table("WorkRooms")) {
				if (type > 0 && !Store.same(w.get("WookRoomTypeId"), type)) continue;
				if (key != null && !key.isEmpty() && !(str(w.get("Name")) + str(w.get("Hospital")) + str(w.get("Department"))).contains(key)) continue;
				out.add(workRoom(st, w, r.user));
			}
			return ApiServer.page(out, r);
		});
		s.on("/v2/LivingStream/GetLiveStreamById", r -> live(st, row(st, "Lives", r.str("id")), r.user));
		s.on("/v2/LivingStream/GetCustomerPayInfo", r -> {
			Store.User u = r.login();
			Map<String, Object> out = new LinkedHashMap<>();
			for (String k : new String[]{"IsPayLsVideoExpense", "IsPayApplyExpense", "IsPayTicketExpense", "IsPaySpeakExpense", "IsPayAppointmentExpense"}) {
				out.put(k, has(st, "LivePays", r.str("LiveId"), u, k));
			}
			return out;
		});
		s.on("/LivingStream/VerifySecretKey", r -> {
			Map<String, Object> l = row(st, "Lives", r.str("LiveId"));
			return map("IsSucceed", l.get("SecretKey") != null && l.get("SecretKey").equals(r.str("SecretKey")));
		});
		s.on("/v2/LivingStream/AppointmentLiveStream", r -> {
			Store.User u = r.login();
			Map<String, Object> l = row(st, "Lives", r.str("Id"));
			if (dbl(str(l.get("TicketExpense"))) > 0 && !has(st, "LivePays", r.str("Id"), u, "IsPayAppointmentExpense")) throw new ApiServer.Fail("请先支付门票");
			if (!has(st, "LivePays", r.str("Id"), u, "Appointed")) st.insert("LivePays", map("LiveId", l.get("Id"), "UserId", u.id, "Kind", "Appointed"));
			return true;
		});
		s.on("/LivingStreamVideo/AddCustomer", r -> {
			Store.User u = r.login();
			Map<String, Object> l = row(st, "Lives", r.str("LiveStreamVideoId"));
			if (dbl(str(l.get("LiveStreamVideoExpense"))) > 0 && !has(st, "LivePays", r.str("LiveStreamVideoId"), u, "IsPayLsVideoExpense")
					&& !Store.same(owner(st, l), u.id)) throw new ApiServer.Fail("请先支付回放费用");
			if (!has(st, "LivePays", r.str("LiveStreamVideoId"), u, "Watched")) st.insert("LivePays", map("LiveId", l.get("Id"), "UserId", u.id, "Kind", "Watched"));
			return "" + st.where("LivePays", "LiveId", l.get("Id")).stream().filter(p -> "Watched".equals(p.get("Kind"))).count();
		});
		s.on("/Common/LiveStreamVideoPlayReport", r -> {
			Map<String, Object> l = row(st, "Lives", r.str("LiveStreamId"));
			l.put("PlayCount", num(l.get("PlayCount")) + 1);
			return null;
		});
		s.on("/LivingStream/UpdateLiveStreamCustomer", r -> {
			Store.User u = r.login();
			Map<String, Object> l = row(st, "Lives", r.str("LiveStreamId"));
			Map<String, Object> a = null;
			for (Map<String, Object> x : st.where("Audience", "LiveId", l.get("Id"))) if (Store.same(x.get("UserId"), u.id)) a = x;
			if (a == null) a = st.insert("Audience", map("LiveId", l.get("Id"), "UserId", u.id));
			a.put("IsSpeak", "true".equals(r.str("IsSpeak")));
			return null;
		});
		s.on("/LivingStream/GetLiveStreamCustomerCount", r -> {
			Map<String, Object> l = row(st, "Lives", r.str("Id"));
			return "" + (num(l.get("AudienceBaseCount")) + st.where("Audience", "LiveId", l.get("Id")).size());
		});
		s.on("/LivingStream/SetAlwaysRecord", r -> {
			Map<String, Object> l = own(st, r, r.str("Id"));
			l.put("NeedRecord", "true".equals(r.str("NeedRecord")) || "1".equals(r.str("NeedRecord")));
			l.put("RecordFilename", r.str("Filename"));
			return null;
		});
		s.on("/LivingStream/UpdateLiveStreamState", r -> {
			Map<String, Object> l = own(st, r, r.str("Id"));
			int state = r.num("StateId", 0);
			if (state < 0 || state > 3) throw new ApiServer.Fail("直播状态不正确");
			l.put("LiveStreamStateId", state);
			l.put("LiveStreamPlatformId", r.num("PlatformId", 0));
			if (state == 1 && str(l.get("RealStartDateTime")).isEmpty()) l.put("RealStartDateTime", now());
			if (state == 2) {
				l.put("RealEndDateTime", now());
				if (Boolean.TRUE.equals(l.get("NeedRecord"))) l.put("NetEaseUrl", pullUrl(l) + ".mp4");
			}
			return null;
		});
		s.on("/v2/LivingStream/CreateLiveStream", r -> {
			Store.User u = r.login();
			String title = r.str("Title"), start = r.str("StartDateTime"), end = r.str("EndDateTime");
			if (title == null || title.trim().isEmpty()) throw new ApiServer.Fail("请输入直播名称");
			if (start == null || end == null || start.compareTo(end) >= 0) throw new ApiServer.Fail("请选择直播时间");
			Map<String, Object> room = st.find("WorkRooms", "CustomerId", u.id);
			if (room == null) throw new ApiServer.Fail("请先创建工作室");
			Object pic = r.body.has("Picture") && r.body.get("Picture").isJsonObject()
					? map("Url", r.body.getAsJsonObject("Picture").get("Url").getAsString()) : null;
			Map<String, Object> l = st.insert("Lives", map("Title", title.trim(), "Description", r.str("Description"), "Anchor", r.str("Anchor"),
					"LiveStreamModeId", r.num("LiveStreamModeId", 0), "LiveStreamStateId", 0, "StartDateTime", start, "EndDateTime", end,
					"RealStartDateTime", "", "RealEndDateTime", "", "Picture", pic, "TicketExpense", dbl(r.str("TicketExpense")),
					"SpeakExpense", dbl(r.str("SpeakExpense")), "LiveStreamVideoExpense", dbl(r.str("LiveStreamVideoExpense")), "ApplyExpense", 0.0,
					"VisibleRange", r.num("VisibleRange", 0), "MaxAudienceCount", -1, "IsApply", false, "IsShowApp", true, "AudienceBaseCount", 0,
					"ExpenseModeId", dbl(r.str("TicketExpense")) > 0 ? 1 : 3, "LiveStreamPlatformId", 0, "WorkRoomId", room.get("Id"))); // 1 charged, 3 free (as the lists read it)
			int mode = num(l.get("LiveStreamModeId"));
			if (mode == 1 || mode == 2) { // a key live: the key that VerifySecretKey checks, which the service line (获取密钥) gives out
				l.put("SecretKey", String.valueOf(100000 + RANDOM.nextInt(900000)));
				System.out.println("直播 " + l.get("Id") + "（" + l.get("Title") + "）的密钥：" + l.get("SecretKey"));
			}
			return null;
		});
	}

	// ---- rows as the app's beans read them ----

	private static Map<String, Object> video(Store st, Map<String, Object> v, Store.User u) {
		Map<String, Object> out = new LinkedHashMap<>(v);
		out.put("VideoID", "" + v.get("Id"));
		out.put("PraiseCount", marks(st, "Praises", 2, v.get("Id")).size());
		out.put("CollectionCount", marks(st, "Collects", 2, v.get("Id")).size());
		int comments = 0;
		for (Map<String, Object> c : st.where("Comments", "CommentsID", v.get("Id"))) if (num(c.get("CommentsType")) == 2 && num(c.get("ParentId")) == 0) comments++;
		out.put("CommentCount", comments);
		out.put("IsPraise", marked(st, "Praises", 2, v.get("Id"), u));
		out.put("IsCollect", marked(st, "Collects", 2, v.get("Id"), u));
		return out;
	}

	private static Map<String, Object> live(Store st, Map<String, Object> l, Store.User u) {
		Map<String, Object> out = new LinkedHashMap<>(l);
		out.remove("SecretKey");
		Object id = l.get("Id");
		int applied = 0, appointed = 0;
		for (Map<String, Object> p : st.where("LivePays", "LiveId", id)) {
			if ("IsPayApplyExpense".equals(p.get("Kind"))) applied++;
			if ("Appointed".equals(p.get("Kind")) || "IsPayAppointmentExpense".equals(p.get("Kind"))) appointed++;
		}
		out.put("ApplyCount", applied);
		out.put("AppointCount", appointed);
		out.put("IsApplyed", has(st, "LivePays", id, u, "IsPayApplyExpense"));
		out.put("IsAppointed", has(st, "LivePays", id, u, "Appointed") || has(st, "LivePays", id, u, "IsPayAppointmentExpense"));
		out.put("IsAppoint", out.get("IsAppointed"));
		out.put("IsPraise", marked(st, "Praises", 7, id, u));
		out.put("IsCollection", marked(st, "Collects", 7, id, u));
		out.put("CurrentAudienceCount", num(l.get("AudienceBaseCount")) + st.where("Audience", "LiveId", id).size());
		String pull = pullUrl(l);
		out.put("PushUrl", pull.replace("rtmp://", "rtmp://push."));
		out.put("RtmpPullUrl", pull);
		out.put("HttpPullUrl", pull.replace("rtmp://", "http://") + ".flv");
		out.put("HlsPullUrl", pull.replace("rtmp://", "http://") + "/playlist.m3u8");
		Map<String, Object> room = st.find("WorkRooms", "Id", l.get("WorkRoomId"));
		out.put("WorkRoom", room == null ? null : ClinicApi.nested(workRoom(st, room, u)));
		return out;
	}

	private static Map<String, Object> workRoom(Store st, Map<String, Object> w, Store.User u) {
		Map<String, Object> out = ClinicApi.studio(st, w, u); // as the studio page reads it (score, follows), with its current live
		Map<String, Object> current = null;
		for (Map<String, Object> l : st.where("Lives", "WorkRoomId", w.get("Id"))) {
			if (current == null || num(l.get("LiveStreamStateId")) == 1) current = l;
		}
		out.put("LiveStreamId", current == null ? 0 : current.get("Id"));
		out.put("LiveStreamTitle", current == null ? null : current.get("Title"));
		out.put("LiveStreamDescription", current == null ? null : current.get("Description"));
		out.put("LiveStreamAnchor", current == null ? null : current.get("Anchor"));
		out.put("LiveStreamModeId", current == null ? 0 : current.get("LiveStreamModeId"));
		out.put("LivingStreamStateId", current == null ? -1 : current.get("LiveStreamStateId"));
		out.put("IsLiving", current != null && num(current.get("LiveStreamStateId")) == 1);
		out.put("LivingStreamPicture", current == null ? null : current.get("Picture"));
		return out;
	}

	private static Map<String, Object> commentInfo(Store st, Map<String, Object> c, Store.User u) {
		int type = "live".equals(c.get("Kind")) ? 10 : "video".equals(c.get("Kind")) ? 11 : 12;
		Map<String, Object> out = new LinkedHashMap<>(c);
		out.put("ReplyCount", st.where("LiveReplies", "CommentId", c.get("Id")).size());
		out.put("CustomerPraiseCount", marks(st, "Praises", type, c.get("Id")).size());
		out.put("IsPraise", marked(st, "Praises", type, c.get("Id"), u));
		return out;
	}

	private static Map<String, Object> message(Store st, Map<String, Object> c) {
		return map("livestreamMessageId", c.get("Id"), "msgUserImg", c.get("CommenterHeaderImgUrl"), "msgUserName", c.get("Commenter"),
				"msgTime", c.get("CommentDateTime"), "msgContent", c.get("CommentContent"), "replyList", st.where("LiveReplies", "CommentId", c.get("Id")));
	}

	private static Map<String, Object> comments(Store st, String kind, String target, ApiServer.Req r) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> c : kindOf(st, kind, target)) out.add(commentInfo(st, c, r.user));
		return ApiServer.page(out, r);
	}

	private static List<Map<String, Object>> kindOf(Store st, String kind, Object target) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : st.where("LiveMessages", "TargetId", target)) if (kind.equals(c.get("Kind"))) out.add(c);
		return out;
	}

	private static Map<String, Object> comment(Store st, String kind, String target, Store.User u, String text) {
		if (num(target) <= 0) throw new ApiServer.Fail("参数错误");
		return st.insert("LiveMessages", map("Kind", kind, "TargetId", num(target), "CommenterId", u.id, "Commenter", name(st, u.id),
				"CommenterHeaderImgUrl", u.profile.get("AvatarUrl"), "CommentContent", text, "CommentDateTime", now()));
	}

	private static Map<String, Object> reply(Store st, String commentId, String toId, Store.User u, String text) {
		Map<String, Object> c = row(st, "LiveMessages", commentId);
		String to = (String) c.get("Commenter");
		if (toId != null && !Store.same(toId, c.get("CommenterId"))) {
			to = name(st, toId);
			for (Map<String, Object> x : st.where("LiveReplies", "replyerId", toId)) to = (String) x.get("replyer");
		}
		Map<String, Object> rep = st.insert("LiveReplies", map("CommentId", c.get("Id"), "replyerId", u.id, "replyer", name(st, u.id),
				"replyerName", name(st, u.id), "replyerImg", u.profile.get("AvatarUrl"), "replyerTo", to, "replyContent", text, "replyTime", now()));
		st.table("LiveReplies").remove(rep); // replies read oldest first
		st.table("LiveReplies").add(rep);
		return rep;
	}

	// ---- marks shared with ClinicApi: Praises {PraiseID, PraiseType, UserId}, Collects {CollectID, CollectType, UserId},
	// WorkRoomFollows {WorkRoomId, UserId} ----

	private static List<Map<String, Object>> marks(Store st, String table, int type, Object target) {
		String id = table.equals("Praises") ? "PraiseID" : table.equals("Collects") ? "CollectID" : "WorkRoomId";
		String kind = table.equals("Praises") ? "PraiseType" : table.equals("Collects") ? "CollectType" : null;
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : st.table(table)) {
			if ((kind == null || num(m.get(kind)) == type) && (target == null || Store.same(m.get(id), target))) out.add(m);
		}
		return out;
	}

	private static boolean marked(Store st, String table, int type, Object target, Store.User u) {
		if (u == null) return false;
		for (Map<String, Object> m : marks(st, table, type, target)) if (Store.same(m.get("UserId"), u.id)) return true;
		return false;
	}

	private static void mark(Store st, String table, int type, String target, Store.User u, boolean on) {
		if (target == null || num(target) <= 0) throw new ApiServer.Fail("参数错误");
		boolean was = marked(st, table, type, target, u);
		if (on && !was) {
			st.insert(table, table.equals("Praises") ? map("PraiseID", num(target), "PraiseType", type, "UserId", u.id)
					: map("CollectID", num(target), "CollectType", type, "UserId", u.id));
		}
		if (!on) for (Map<String, Object> m : marks(st, table, type, target)) if (Store.same(m.get("UserId"), u.id)) st.table(table).remove(m);
	}

	// ---- live payments: rows {LiveId, UserId, Kind} where Kind names the UserLivePayInfo flag ----

	private static void paid(Store st, Store.User u, int changeType, int liveId) {
		String[] kinds = {"IsPayAppointmentExpense", "IsPayTicketExpense", "IsPaySpeakExpense", "IsPayApplyExpense", "IsPayLsVideoExpense"};
		if (changeType >= 2303 && changeType <= 2307 && st.find("Lives", "Id", liveId) != null) {
			st.insert("LivePays", map("LiveId", liveId, "UserId", u.id, "Kind", kinds[changeType - 2303]));
		}
	}

	private static boolean has(Store st, String table, Object liveId, Store.User u, String kind) {
		if (u == null) return false;
		for (Map<String, Object> p : st.where(table, "LiveId", liveId)) {
			if (Store.same(p.get("UserId"), u.id) && kind.equals(p.get("Kind"))) return true;
		}
		return false;
	}

	private static List<Map<String, Object>> lives(Store st, Store.User u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> l : st.table("Lives")) {
			if (!Boolean.FALSE.equals(l.get("IsShowApp")) || u != null && Store.same(owner(st, l), u.id)) out.add(l);
		}
		out.sort((a, b) -> str(b.get("StartDateTime")).compareTo(str(a.get("StartDateTime"))));
		return out;
	}

	private static Object owner(Store st, Map<String, Object> l) {
		Map<String, Object> room = st.find("WorkRooms", "Id", l.get("WorkRoomId"));
		return room == null ? null : room.get("CustomerId");
	}

	private static Map<String, Object> own(Store st, ApiServer.Req r, String liveId) {
		Map<String, Object> l = row(st, "Lives", liveId);
		if (!Store.same(owner(st, l), r.login().id)) throw new ApiServer.Fail("只有主播可以操作该直播");
		return l;
	}

	private static String pullUrl(Map<String, Object> l) {
		return "rtmp://127.0.0.1/live/" + l.get("Id");
	}

	/** getLiveStreams and getMyLiveStreams send pageIndex/pageSize in lower case. */
	private static ApiServer.Req paging(ApiServer.Req r) {
		if (r.str("PageIndex") == null) r.body.addProperty("PageIndex", r.num("pageIndex", 1));
		if (r.str("PageSize") == null) r.body.addProperty("PageSize", r.num("pageSize", 10));
		return r;
	}

	// ---- small helpers ----

	private static Map<String, Object> row(Store st, String table, String id) {
		Map<String, Object> row = id == null ? null : st.find(table, "Id", id);
		if (row == null) throw new ApiServer.Fail("内容不存在或已删除");
		return row;
	}

	private static String text(String s) {
		if (s == null || s.trim().isEmpty()) throw new ApiServer.Fail("内容不能为空");
		return s.trim();
	}

	private static String name(Store st, Object userId) {
		return ClinicApi.name(st, userId);
	}

	/**
	 * Seed numbers come in as doubles; whole ones are kept as ints so that they read back as "3", not "3.0".
	 * Seed links (keys ending in Url) are relative to the stand-in's web base.
	 */
	@SuppressWarnings("unchecked")
	private static Object whole(String key, Object o) {
		if (o instanceof Double && (Double) o == Math.rint((Double) o)) return ((Double) o).intValue();
		if (key.endsWith("Url") && o instanceof String && !((String) o).isEmpty() && !((String) o).contains("://")) {
			return System.getProperty("beldaren.web.base", "/") + o;
		}
		if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(whole(e.getKey(), e.getValue()));
		if (o instanceof List) ((List<Object>) o).replaceAll(x -> whole(key, x));
		return o;
	}
}
