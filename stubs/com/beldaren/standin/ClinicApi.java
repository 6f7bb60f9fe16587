// Stand-in for the app's API server (see ApiServer): the endpoints of doctors, studios, consultations, appointments, health records and practice orders.
package com.beldaren.standin;

import static com.beldaren.standin.Store.now;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClinicApi {
	/** Consult type (1 online, 2 rehab guidance, 3 video) -> the studio's fee field. */
	private static final String[] CONSULT_FEE = {"", "OnlineConsultExpense", "RehabilitationGuidanceExpense", "VideoConsultExpense"};
	/** Service filter code (1 online, 2 rehab, 3 video, 5 face) -> the studio's flag. */
	private static final String[] SERVICE = {"", "IsOnlineConsult", "IsRecoveryGuide", "IsVideoConsult", "IsOutDiagnosis", "IsFaceDiagnose"};
	private static final String[] STUDIO = {"Name", "Description", "Hospital", "HospitalId", "Department", "AdeptDomain", "AdeptField",
			"Technical", "Seniority", "SeniorityDate", "OnlineConsultExpense", "VideoConsultExpense", "RehabilitationGuidanceExpense",
			"OnlineDiagnoseExpense", "TreatExpense", "PersonalExperience", "PersonalShare", "PersonalIntro", "MaxDiagnosisCount",
			"IsOnlineConsult", "IsRecoveryGuide", "IsVideoConsult", "IsFaceDiagnose", "IsOutDiagnosis", "Picture",
			"LivingStreamWeekAndTimeSections", "DiagnosisWeekAndTimeSections", "OnlineConsultWeekAndTimeSections"};
	private static final String[] RECORD = {"Name", "Sex", "Age", "Height", "Weight", "BloodType"};
	/** How long a consult runs: its planned end is this long after it was made. */
	private static final long CONSULT_MILLIS = 24 * 3600 * 1000L;

	static void install(ApiServer s) {
		final Store st = s.store;
		// Departments, studios, the medical guide
		on(s, "/WorkRoom/GetSubjectsNew", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> g : st.table("DepartmentGroups")) {
				Map<String, Object> p = new LinkedHashMap<>(g);
				p.put("Subjects", st.where("Departments", "GroupId", g.get("Id")));
				out.add(p);
			}
			return m("Data", out);
		});
		on(s, "/WorkRoom/GetSubjects", r -> {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> d : st.table("Departments")) if (!"true".equals(r.str("usedPart")) || yes(d.get("UsedPart"))) out.add(d);
			return page(out, r);
		});
		on(s, "/WorkRoom/GetDoctorWorkRoomsNew", r -> {
			String key = r.str("KeyWord"), tech = r.str("Technical");
			int service = r.num("WorkRoomBusinessTypeId", 0);
			List<String> subjects = new ArrayList<>();
			JsonElement sub = r.body.get("Subjects");
			if (sub != null && sub.isJsonArray()) for (JsonElement e : sub.getAsJsonArray()) subjects.add(e.getAsString());
			double min = dbl(r.str("MinPrice")), max = r.str("MaxPrice") == null ? Double.MAX_VALUE : dbl(r.str("MaxPrice"));
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> w : st.table("WorkRooms")) {
				if (!yes(w.get("IsShowApp"))) continue;
				if (r.num("Id", 0) > 0 && !Store.same(w.get("Id"), r.num("Id", 0))) continue;
				if (!empty(key) && !(w.get("Name") + "|" + w.get("CreateCustomerName") + "|" + w.get("Hospital") + "|" + w.get("Department") + "|" + w.get("AdeptDomain")).contains(key)) continue;
				if (!subjects.isEmpty() && !subjects.contains(String.valueOf(w.get("Department")))) continue;
				if (!empty(tech) && !tech.equals(w.get("Technical"))) continue;
				if (service > 0 && service < SERVICE.length && !yes(w.get(SERVICE[service]))) continue;
				if (r.num("DistrictId", -1) > 0 && !Store.same(w.get("DistrictId"), r.num("DistrictId", -1))) continue;
				double fee = dbl(w.get(service == 5 ? "TreatExpense" : service > 0 && service < 4 ? CONSULT_FEE[service] : "OnlineConsultExpense"));
				if (fee < min || fee > max) continue;
				out.add(studio(st, w, r.user));
			}
			return page(out, r);
		});
		on(s, "/CapacityGuide/GetBodyParts", r -> st.table("BodyParts"));
		on(s, "/CapacityGuide/GetSymptomDatas", r -> {
			List<Object> out = new ArrayList<>();
			int sex = r.num("SexTypeId", 0) + 1; // 0 male, 1 female; a row's SexTypeId 0 fits both, 1 female only, 2 male only
			for (Map<String, Object> y : st.table("Symptoms")) {
				int rowSex = i(y.get("SexTypeId"));
				if (rowSex != 0 && (rowSex == 1) != (sex == 2)) continue;
				if (r.num("BodyPartId", 0) > 0 && !Store.same(y.get("BodyPartId"), r.num("BodyPartId", 0))) continue;
				if ("true".equals(r.str("IsCommoned")) && !yes(y.get("IsCommoned"))) continue;
				out.add(y);
			}
			return page(out, r);
		});
		on(s, "/WorkRoom/GetDoctorWorkRoomsBySymptomId", r -> {
			Map<String, Object> y = get(st, "Symptoms", r.str("SymptomId"), "该症状不存在");
			List<Object> out = new ArrayList<>();
			if (y.get("WorkRoomIds") instanceof List) {
				for (Object id : (List<?>) y.get("WorkRoomIds")) {
					Map<String, Object> w = st.find("WorkRooms", "Id", id);
					if (w != null) out.add(studio(st, w, r.user));
				}
			}
			return page(out, r);
		});
		// A studio and its follow
		on(s, "/LivingStream/GetWorkRoomById", r -> studio(st, get(st, "WorkRooms", r.str("id"), "工作室不存在"), r.user));
		on(s, "/LivingStream/GetMyWorkRoom", r -> {
			Map<String, Object> w = st.find("WorkRooms", "CustomerId", r.str("Id"));
			return w == null ? null : studio(st, w, r.user); // no studio yet: a refusal here would make the Studio tab drop the login
		});
		on(s, "/LivingStream/FollowWorkRoom", r -> {
			Store.User u = r.login();
			Map<String, Object> w = get(st, "WorkRooms", r.str("WorkRoomId"), "工作室不存在");
			Map<String, Object> f = follow(st, u.id, w.get("Id"));
			if ("true".equals(r.str("IsFollow"))) {
				if (f == null) st.insert("WorkRoomFollows", m("UserId", u.id, "WorkRoomId", w.get("Id"), "CreateTime", now()));
			} else if (f != null) {
				st.table("WorkRoomFollows").remove(f);
			}
			return String.valueOf(st.where("WorkRoomFollows", "WorkRoomId", w.get("Id")).size());
		});
		on(s, "/customer/GetWorkRoomUnHandleBusiness", r -> {
			Map<String, Object> w = st.find("WorkRooms", "CustomerId", r.login().id);
			int[] n = new int[4];
			int diagnoses = 0;
			if (w != null) {
				for (Map<String, Object> c : st.where("OnlineConsults", "WorkRoomId", w.get("Id"))) {
					if (i(c.get("OnlineConsultStatus")) == 0 && (yes(c.get("IsPaid")) || dbl(c.get("Expense")) == 0)) n[i(c.get("ConsultTypeId")) & 3]++;
				}
				for (Map<String, Object> a : st.where("Appointments", "WorkRoomId", w.get("Id"))) if (i(a.get("Status")) == (i(a.get("SubscribeType")) == 2 ? 2 : 1)) diagnoses++;
			}
			return m("OnlineConsultCount", n[1], "RehabilitationGuidanceCount", n[2], "VideoConsultCount", n[3], "OnlineDiagnoseCount", diagnoses,
					"Total", n[1] + n[2] + n[3] + diagnoses);
		});
		// Studio posts and their comments
		on(s, "/v2/LivingStream/GetWorkRoomDynamics", r -> {
			int type = r.num("WorkRoomDynamicTypeId", -1), room = r.num("WorkRoomId", -1);
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> d : st.table("WorkRoomDynamics")) {
				if (room > 0 && !Store.same(d.get("workRoomId"), room) || type > 0 && !Store.same(d.get("WorkRoomDynamicTypeId"), type)) continue;
				out.add(post(st, d, r));
			}
			return page(out, r);
		});
		on(s, "/LivingStream/GetWorkRoomDynamicById", r -> post(st, get(st, "WorkRoomDynamics", r.str("Id"), "该动态不存在"), r));
		on(s, "/LivingStream/CreateWorkRoomDynamic", r -> {
			Store.User u = r.login();
			Map<String, Object> w = get(st, "WorkRooms", r.str("workRoomId"), "工作室不存在");
			if (!Store.same(w.get("CustomerId"), u.id)) throw new ApiServer.Fail("只能在自己的工作室发布动态");
			if (empty(r.str("title"))) throw new ApiServer.Fail("请输入标题");
			st.insert("WorkRoomDynamics", m("workRoomId", w.get("Id"), "WorkRoomDynamicTypeId", 1, "workRoomDynamicModeId", 0,
					"resourceTypeId", r.num("resourceTypeId", 1), "title", r.str("title"), "content", r.str("content"),
					"fileList", plain(r.body.get("fileList")), "createTime", now(), "creatorId", String.valueOf(u.id)));
			return null;
		});
		on(s, "/customer/getCustomerComments", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : st.where("Comments", "CommentsID", r.str("CommentsID"))) {
				if (Store.same(c.get("CommentsType"), r.str("CommentsType")) && i(c.get("ParentId")) == 0) out.add(comment(st, c, r));
			}
			return page(out, r);
		});
		on(s, "/customer/getCustomerComment", r -> comment(st, get(st, "Comments", r.str("Id"), "该评论不存在"), r));
		on(s, "/v2/LivingStream/CreateWorkRoomDynamicReply", r -> {
			Store.User u = r.login();
			Map<String, Object> d = get(st, "WorkRoomDynamics", r.str("studioStatusId"), "该动态不存在");
			if (empty(r.str("content"))) throw new ApiServer.Fail("请输入评论内容");
			boolean top = r.num("replyerTo", 0) == 0; // a comment on the post; else a reply under the comment replyerTo
			if (!top) get(st, "Comments", r.str("replyerTo"), "该评论不存在");
			Map<String, Object> c = st.insert("Comments", m("CommentsID", d.get("Id"), "CommentsType", 9, "CommenterId", u.id, "CommentContent", r.str("content"),
					"CommentDateTime", now(), "ParentId", top ? 0 : r.num("replyerTo", 0), "ReplyToCustomerId", r.num("replyerToCustomerId", 0)));
			return String.valueOf(c.get("Id"));
		});
		// Consultations
		on(s, "/customer/CreateCustomerOnlineConsult", r -> {
			Store.User u = r.login();
			Map<String, Object> w = get(st, "WorkRooms", r.str("WorkRoomId"), "工作室不存在");
			int type = r.num("ConsultTypeId", 1);
			if (type < 1 || type > 3 || !yes(w.get(SERVICE[type]))) throw new ApiServer.Fail("该工作室未开通此项服务");
			if (empty(r.str("Title"))) throw new ApiServer.Fail("请输入咨询标题");
			Map<String, Object> h = r.num("CustomerHealthyRecordId", 0) > 0 ? get(st, "HealthyRecords", r.str("CustomerHealthyRecordId"), "健康档案不存在") : null;
			for (Map<String, Object> c : st.where("OnlineConsults", "CustomerId", u.id)) {
				if (Store.same(c.get("WorkRoomId"), w.get("Id")) && Store.same(c.get("ConsultTypeId"), type) && i(c.get("OnlineConsultStatus")) != 2) {
					Map<String, Object> e = consult(st, c);
					e.put("Existed", true);
					e.put("ErrorMsg", "您在该工作室已有进行中的咨询");
					return e;
				}
			}
			double fee = dbl(w.get(CONSULT_FEE[type]));
			Map<String, Object> c = st.insert("OnlineConsults", m("ConsultTypeId", type, "Title", r.str("Title"), "Content", r.str("Content"),
					"WorkRoomId", w.get("Id"), "CustomerId", u.id, "CustomerHealthyRecordId", h == null ? 0 : h.get("Id"),
					"CreatedOnUtc", now(), "OnlineConsultStatus", 0, "Expense", fee, "IsPaid", false, "IsEvaluated", false, "IsReturned", false));
			return consult(st, c);
		});
		on(s, "/customer/GetCustomerOnlineConsults", r -> {
			int room = r.num("WorkRoomId", -1), who = r.num("CustomerId", -1), status = r.num("StatusId", -1), type = r.num("ConsultTypeId", 0),
					record = r.num("CustomerHealthyRecordId", -1);
			Store.User u = r.login();
			String title = r.str("Title");
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> c : st.table("OnlineConsults")) {
				Map<String, Object> w = st.find("WorkRooms", "Id", c.get("WorkRoomId"));
				boolean mine = Store.same(c.get("CustomerId"), u.id) || w != null && Store.same(w.get("CustomerId"), u.id);
				if (!mine || room > 0 && !Store.same(c.get("WorkRoomId"), room) || who > 0 && !Store.same(c.get("CustomerId"), who)
						|| status >= 0 && !Store.same(c.get("OnlineConsultStatus"), status) || type > 0 && !Store.same(c.get("ConsultTypeId"), type)
						|| record > 0 && !Store.same(c.get("CustomerHealthyRecordId"), record)
						|| !empty(title) && !String.valueOf(c.get("Title")).contains(title)) continue;
				out.add(consult(st, c));
			}
			return page(out, r);
		});
		on(s, "/customer/GetCustomerOnlineConsult", r -> consult(st, mineConsult(st, r)));
		on(s, "/customer/NoCloseCustomerOnlineConsult", r -> {
			for (Map<String, Object> c : st.where("OnlineConsults", "CustomerId", r.login().id)) {
				if (i(c.get("OnlineConsultStatus")) == 1) return m("NeedRemind", true, "ConsultInfo", consult(st, c));
			}
			return m("NeedRemind", false, "ConsultInfo", null);
		});
		on(s, "/customer/UpdateCustomerOnlineConsultState", r -> {
			Map<String, Object> c = mineConsult(st, r);
			int to = r.num("StateId", -1), now = i(c.get("OnlineConsultStatus"));
			if (to < 0 || to > 2 || to < now) throw new ApiServer.Fail("咨询状态不能变更");
			if (to == 1 && !yes(c.get("IsPaid")) && dbl(c.get("Expense")) > 0) throw new ApiServer.Fail("该咨询尚未支付");
			c.put("OnlineConsultStatus", to);
			if (to == 2) c.put("EndDateTime", now());
			return true;
		});
		on(s, "/customer/DeleteCustomerOnlineConsult", r -> {
			Map<String, Object> c = mineConsult(st, r);
			if (i(c.get("OnlineConsultStatus")) != 2 && yes(c.get("IsPaid"))) throw new ApiServer.Fail("进行中的咨询不能删除");
			st.table("OnlineConsults").remove(c);
			return null;
		});
		on(s, "/customer/GetCustomerOnlineConsultSessionMsg", r -> m());
		on(s, "/customer/GetCustomerOnlineConsultTags", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> t : st.table("EvaluationTags")) out.add(t.get("Name"));
			return out;
		});
		on(s, "/customer/CreateCustomerOnlineConsultEvaluation", r -> {
			Store.User u = r.login();
			Map<String, Object> c = get(st, "OnlineConsults", r.str("CustomerOnlineConsultId"), "咨询不存在");
			if (!Store.same(c.get("CustomerId"), u.id)) throw new ApiServer.Fail("只能评价自己的咨询");
			if (i(c.get("OnlineConsultStatus")) != 2) throw new ApiServer.Fail("咨询结束后才能评价");
			if (yes(c.get("IsEvaluated"))) throw new ApiServer.Fail("您已评价过该咨询");
			double score = dbl(r.str("Score"));
			if (score < 1 || score > 10) throw new ApiServer.Fail("请选择评分");
			Map<String, Object> e = st.insert("Evaluations", m("CustomerOnlineConsultId", c.get("Id"), "WorkRoomId", c.get("WorkRoomId"),
					"CreateCustomerId", u.id, "Score", score, "TagName", r.str("TagName"), "Content", r.str("Content")));
			c.put("IsEvaluated", true);
			c.put("EvaluationId", e.get("Id"));
			return String.valueOf(e.get("Id"));
		});
		on(s, "/customer/GetCustomerOnlineConsultEvaluation", r -> {
			Map<String, Object> e = st.find("Evaluations", "CustomerOnlineConsultId", r.str("Id"));
			if (e == null) e = get(st, "Evaluations", r.str("Id"), "暂无评价");
			return e;
		});
		// Appointments (SubscribeType 2 face diagnosis, paid; 1 out-patient visit)
		on(s, "/customer/createsubscribetreat", r -> {
			Store.User u = r.login();
			Map<String, Object> w = get(st, "WorkRooms", r.str("WorkRoomId"), "工作室不存在");
			int type = r.num("SubscribeType", 0);
			if (type != 1 && type != 2 || !yes(w.get(type == 2 ? "IsFaceDiagnose" : "IsOutDiagnosis"))) throw new ApiServer.Fail("该工作室未开通此项预约");
			if (empty(r.str("UserName")) || r.str("UserPhone") == null || !r.str("UserPhone").matches("1\\d{10}")) throw new ApiServer.Fail("请填写正确的姓名和手机号");
			if (empty(r.str("OrderDate"))) throw new ApiServer.Fail("请选择预约日期");
			double price = type == 2 ? dbl(w.get("TreatExpense")) : 0;
			Map<String, Object> a = st.insert("Appointments", m("SubscribeType", type, "CustomerId", u.id, "UserName", r.str("UserName"),
					"UserPhone", r.str("UserPhone"), "OrderDate", r.str("OrderDate"), "Description", r.str("Description"), "WorkRoomId", w.get("Id"),
					"Price", price, "Status", type == 2 && price > 0 ? 1 : 2, "RefoundStatus", 0, "CreateTime", now()));
			return m("OrderId", a.get("Id"), "OrderPrice", price);
		});
		on(s, "/customer/GetCustomerSubscribeTreatRecords", r -> page(appointments(st, r, 2), r));
		on(s, "/customer/GetCustomerSubscribeOutTreatRecords", r -> page(appointments(st, r, 1), r));
		on(s, "/customer/SubscribeTreatDetails", r -> appointment(st, mineAppointment(st, r, r.str("SubscribeId"))));
		on(s, "/customer/SubscribeOutTreatDetails", r -> appointment(st, mineAppointment(st, r, r.str("VisitId"))));
		on(s, "/customer/SetSubscribeTreatStatus", r -> {
			Map<String, Object> a = mineAppointment(st, r, r.str("BusinessId"));
			int status = i(a.get("Status")), action = r.num("ActionType", 0);
			boolean diagnosis = i(a.get("SubscribeType")) == 2;
			if (action == 1 && (diagnosis ? status <= 2 : status == 1)) {
				a.put("Status", diagnosis ? 6 : 4);
				if (diagnosis && status == 2 && dbl(a.get("Price")) > 0) refund(st, a);
			} else if (action == 2 && diagnosis && status == 3) {
				a.put("Status", 5);
			} else if (action == 3 && diagnosis && status == 3 && dbl(a.get("Price")) > 0 && i(a.get("RefoundStatus")) == 0) {
				a.put("RefoundStatus", 1);
				a.put("RefoundRequestTime", now());
			} else {
				throw new ApiServer.Fail("当前状态不能进行此操作");
			}
			return null;
		});
		// Health records and medical history
		on(s, "/Customer/CreateCustomerHealthyRecord", r -> {
			Map<String, Object> h = m("CustomerId", r.login().id, "IsDel", false);
			record(h, r);
			st.insert("HealthyRecords", h);
			return String.valueOf(h.get("Id"));
		});
		on(s, "/Customer/UpdateCustomerHealthyRecord", r -> {
			record(mineRecord(st, r, r.str("Id")), r);
			return null;
		});
		on(s, "/Customer/GetCustomerHealthyRecords", r -> page(st.where("HealthyRecords", "CustomerId", r.login().id), r));
		on(s, "/Customer/GetCustomerHealthyRecord", r -> mineRecord(st, r, r.str("Id")));
		on(s, "/Customer/DeleteCustomerHealthyRecord", r -> {
			Map<String, Object> h = mineRecord(st, r, r.str("Id"));
			st.table("HealthyRecords").remove(h);
			st.table("MedicalRecords").removeAll(st.where("MedicalRecords", "CustomerHealthyRecordId", h.get("Id")));
			return null;
		});
		on(s, "/Customer/GetDoctorHealthyRecords", r -> {
			Map<String, Object> w = st.find("WorkRooms", "CustomerId", r.login().id);
			List<Map<String, Object>> out = new ArrayList<>();
			if (w != null) {
				for (Map<String, Object> c : st.where("OnlineConsults", "WorkRoomId", w.get("Id"))) {
					Map<String, Object> h = st.find("HealthyRecords", "Id", c.get("CustomerHealthyRecordId"));
					if (h != null && !out.contains(h)) out.add(h);
				}
			}
			return ApiServer.page(out, r).get("Data");
		});
		on(s, "/Customer/CreateCustomerMedicalRecord", r -> {
			Map<String, Object> h = mineRecord(st, r, r.str("CustomerHealthyRecordId"));
			if (empty(r.str("Title"))) throw new ApiServer.Fail("请输入标题");
			Map<String, Object> x = st.insert("MedicalRecords", m("CustomerHealthyRecordId", h.get("Id"), "Title", r.str("Title"),
					"Description", r.str("Description"), "CreatedOnUtc", now(), "Pictures", plain(r.body.get("Pictures"))));
			return String.valueOf(x.get("Id"));
		});
		on(s, "/Customer/GetCustomerMedicalRecords", r -> page(st.where("MedicalRecords", "CustomerHealthyRecordId", mineRecord(st, r, r.str("Id")).get("Id")), r));
		on(s, "/Customer/GetCustomerMedicalRecord", r -> mineMedical(st, r));
		on(s, "/Customer/DeleteCustomerMedicalRecord", r -> {
			st.table("MedicalRecords").remove(mineMedical(st, r));
			return null;
		});
		// My studio
		on(s, "/v2/LivingStream/CreateWorkRoom", r -> {
			Store.User u = r.login();
			Map<String, Object> c = st.find("Certificates", "UserId", u.id);
			if (c == null || !Store.same(c.get("AuditState"), 2)) throw new ApiServer.Fail("请先完成医生认证");
			if (empty(r.str("Name"))) throw new ApiServer.Fail("请输入工作室名称");
			Map<String, Object> w = st.find("WorkRooms", "CustomerId", u.id);
			if (w == null) {
				w = st.insert("WorkRooms", m("CustomerId", u.id, "WookRoomTypeId", 1, "WorkRoomAuditStatusId", 2, "IsShowApp", true,
						"DoctorNetEasyId", u.profile.get("YunXinUserName"), "DistrictId", 0));
				u.profile.put("WorkRoomId", w.get("Id"));
				u.profile.put("WorkRoomTypeId", 1);
				u.profile.put("WorkRoomAuditId", 2);
			}
			for (String k : STUDIO) if (r.body.has(k)) w.put(k, plain(r.body.get(k)));
			String since = r.str("SeniorityDate"); // the app sends when practice began (yyyy-MM-dd); the years shown count from it
			if (since != null && since.matches("\\d{4}-\\d{2}-\\d{2}")) {
				w.put("Seniority", Math.max(0, java.time.Period.between(java.time.LocalDate.parse(since), java.time.LocalDate.now()).getYears()));
			}
			w.put("SubjectId", c.get("SubjectId"));
			w.put("CreateCustomerName", c.get("RealName") == null ? u.phone : c.get("RealName"));
			w.put("CreateCustomerAvatarUrl", u.profile.get("AvatarUrl"));
			return String.valueOf(w.get("Id"));
		});
		on(s, "/v2/LivingStream/GetWorkRoom", r -> {
			Map<String, Object> w = r.num("Id", 0) > 0 ? st.find("WorkRooms", "Id", r.str("Id")) : st.find("WorkRooms", "CustomerId", r.login().id);
			if (w == null) throw new ApiServer.Fail("工作室不存在");
			Map<String, Object> out = new LinkedHashMap<>(w);
			out.put("CustomerId", String.valueOf(w.get("CustomerId")));
			out.put("DepartmentId", w.get("SubjectId"));
			out.put("WorkRoomTypeId", w.get("WookRoomTypeId"));
			return out;
		});
		on(s, "/LivingStream/EditWorkRoom", r -> {
			Map<String, Object> w = get(st, "WorkRooms", r.str("WorkRoomId"), "工作室不存在");
			if (!Store.same(w.get("CustomerId"), r.login().id)) throw new ApiServer.Fail("只能编辑自己的工作室");
			if (empty(r.str("Name"))) throw new ApiServer.Fail("请输入工作室名称");
			for (String k : new String[]{"Name", "Description", "Picture"}) if (r.body.has(k)) w.put(k, plain(r.body.get(k)));
			return null;
		});
		on(s, "/v2/LivingStream/GetWorkRoomCustomer", r -> {
			Map<String, Object> w = get(st, "WorkRooms", r.str("Id"), "工作室不存在");
			return m("CustomerRealName", w.get("CreateCustomerName"), "HeaderImgUrl", w.get("CreateCustomerAvatarUrl"), "PersonalIntro", w.get("PersonalIntro"),
					"PersonalExperience", w.get("PersonalExperience"), "PersonalShare", w.get("PersonalShare"), "Hospital", w.get("Hospital"),
					"Department", w.get("Department"), "Technical", w.get("Technical"));
		});
		// The multi-site practice contract
		on(s, "/User/Contract", r -> {
			Store.User u = r.login();
			Map<String, Object> c = st.find("Contracts", "UserId", String.valueOf(u.id));
			return c == null ? m("UserId", String.valueOf(u.id), "AuditState", 0) : c;
		});
		on(s, "/User/Contract/Apply", r -> {
			Store.User u = r.login();
			Map<String, Object> cert = st.find("Certificates", "UserId", u.id);
			if (cert == null || !Store.same(cert.get("AuditState"), 2)) throw new ApiServer.Fail("请先完成医生认证");
			double[] p = {dbl(r.str("DiagnosisPrice")), dbl(r.str("OpsPrice")), dbl(r.str("EducationPrice"))};
			if (p[0] <= 0 || p[1] <= 0 || p[2] <= 0) throw new ApiServer.Fail("请填写出诊、手术和教学的价格");
			Map<String, Object> c = st.find("Contracts", "UserId", String.valueOf(u.id));
			if (c == null) c = st.insert("Contracts", m("UserId", String.valueOf(u.id)));
			c.put("AuditState", 2);
			c.put("DiagnosisPrice", p[0]);
			c.put("OpsPrice", p[1]);
			c.put("EducationPrice", p[2]);
			u.profile.put("IsContract", true);
			return null;
		});
		practice(s, st);
	}

	/** Practice orders (MedicalBehaviorId 301 treatment, 302 operation, 303 teaching). */
	private static void practice(ApiServer s, final Store st) {
		on(s, "/Order/Create", r -> {
			Store.User u = r.login();
			if (empty(r.str("Title")) || empty(r.str("Description"))) throw new ApiServer.Fail("请填写标题和病情描述");
			int behavior = r.num("MedicalBehaviorId", 0);
			if (behavior < 301 || behavior > 303) throw new ApiServer.Fail("请选择医疗行为");
			if (empty(r.str("HospitalName"))) throw new ApiServer.Fail("请填写医院");
			boolean directive = "true".equals(r.str("Directive"));
			if (directive && doctor(st, r.str("ReceiverId"), 0) == null) throw new ApiServer.Fail("请选择医生");
			Map<String, Object> o = m("MedicalBehaviorId", behavior, "Directive", directive, "SponsorId", u.id, "SponsorName", name(st, u.id),
					"SponsorAvatar", u.profile.get("AvatarUrl"), "Mobile", u.phone, "StatusId", 0, "Status", "待接单", "Amount", "0",
					"CreatedTime", secs(), "UpdatedTime", secs(), "Takers", new ArrayList<>(), "OrderPicArray", plain(r.body.get("OrderPicArray")));
			for (String k : new String[]{"Title", "SubjectId", "Description", "SpecialDesc", "HospitalId", "HospitalName", "HospitalAddress"}) o.put(k, plain(r.body.get(k)));
			o.put("ReceiverId", directive ? r.num("ReceiverId", 0) : 0);
			o.put("ReceiverName", directive ? r.str("ReceiverName") : "");
			st.insert("Orders", o);
			o.put("OrderNumber", "PO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.get("Id"));
			return String.valueOf(o.get("Id"));
		});
		on(s, "/Order/AvailableOrders", r -> {
			Store.User u = r.login();
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> o : st.table("Orders")) {
				int status = i(o.get("StatusId"));
				if (status > 2 || Store.same(o.get("SponsorId"), u.id) || !Store.same(o.get("MedicalBehaviorId"), r.str("behaviorId"))) continue;
				if (yes(o.get("Directive")) && !Store.same(o.get("ReceiverId"), u.id)) continue;
				out.add(order(st, o));
			}
			return page(out, r);
		});
		on(s, "/User/PublishedOrders", r -> orders(st, r, o -> Store.same(o.get("SponsorId"), r.login().id)));
		on(s, "/User/TakingOrders", r -> orders(st, r, o -> taker(o, r.login().id) != null));
		on(s, "/User/FollowedOrders", r -> orders(st, r, o -> {
			for (Map<String, Object> f : st.where("UserFollows", "UserId", r.login().id)) if (Store.same(f.get("FollowUserId"), o.get("SponsorId"))) return true;
			return false;
		}));
		on(s, "/Order/AgentOrders", r -> orders(st, r, o -> Store.same(o.get("AgentCustomerId"), r.login().id) && i(o.get("StatusId")) >= 3));
		on(s, "/Order/Detail", r -> {
			Store.User u = r.login();
			Map<String, Object> o = get(st, "Orders", r.str("id"), "订单不存在");
			Map<String, Object> d = order(st, o);
			d.put("ServiceRemark", "");
			Map<String, Object> t = taker(o, i(o.get("ReceiverId")));
			if (t == null) t = taker(o, u.id);
			d.put("Doctor", t == null ? doctor(st, o.get("ReceiverId"), 0) : doctor(st, t.get("DoctorId"), i(o.get("MedicalBehaviorId")), t));
			d.put("Insurances", new ArrayList<>());
			return d;
		});
		on(s, "/Order/Take", r -> {
			Store.User u = r.login();
			Map<String, Object> o = get(st, "Orders", r.str("Id"), "订单不存在");
			if (!yes(u.profile.get("IsContract"))) throw new ApiServer.Fail("请先签约多点执业");
			if (Store.same(o.get("SponsorId"), u.id)) throw new ApiServer.Fail("不能接自己发布的订单");
			if (i(o.get("StatusId")) > 2) throw new ApiServer.Fail("该订单已不能接单");
			if (taker(o, u.id) != null) throw new ApiServer.Fail("您已接过该订单");
			List<Object> times = new ArrayList<>();
			JsonElement ta = r.body.get("TimeArray");
			if (ta != null && ta.isJsonArray()) for (JsonElement e : ta.getAsJsonArray()) times.add(e.getAsString());
			if (times.isEmpty()) throw new ApiServer.Fail("请选择预约时间");
			takers(o).add(m("DoctorId", u.id, "Remark", r.str("Remark"), "TimeArray", times));
			status(o, 1, "已接单");
			return null;
		});
		on(s, "/Order/AvailableDoctors", r -> {
			Map<String, Object> o = mineOrder(st, r, r.str("id"));
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> t : takers(o)) out.add(doctor(st, t.get("DoctorId"), i(o.get("MedicalBehaviorId")), t));
			return page(out, r);
		});
		on(s, "/Order/ConfirmDoctor", r -> {
			Map<String, Object> o = mineOrder(st, r, r.str("Id"));
			Map<String, Object> t = taker(o, r.num("DoctorId", 0));
			if (t == null) throw new ApiServer.Fail("该医生未接此订单");
			if (i(o.get("StatusId")) > 3) throw new ApiServer.Fail("订单已支付，不能更换医生");
			if (empty(r.str("DealTime"))) throw new ApiServer.Fail("请选择预约时间");
			Map<String, Object> d = doctor(st, t.get("DoctorId"), i(o.get("MedicalBehaviorId")), t);
			o.put("ReceiverId", d.get("Id"));
			o.put("ReceiverName", d.get("Name"));
			o.put("DealTime", r.str("DealTime"));
			o.put("PracticeDateOnUtc", r.str("DealTime"));
			o.put("Amount", d.get("Price"));
			status(o, 3, "待支付");
			return null;
		});
		on(s, "/Order/Finish", r -> {
			Map<String, Object> o = mineOrder(st, r, r.str("Id"));
			if (i(o.get("StatusId")) != 4) throw new ApiServer.Fail("订单支付后才能完成");
			status(o, 5, "已完成");
			return null;
		});
		on(s, "/Order/Cancel", r -> {
			Map<String, Object> o = mineOrder(st, r, r.str("Id"));
			int now = i(o.get("StatusId"));
			if (now > 4) throw new ApiServer.Fail("该订单不能取消");
			if (now == 4) status(o, 9, "待退款"); // a paid order: its refund may be applied for (app status 9)
			else status(o, 7, "已取消");
			return null;
		});
		on(s, "/Order/Refund/Apply", r -> {
			Map<String, Object> o = mineOrder(st, r, r.str("Id"));
			if (i(o.get("StatusId")) != 9) throw new ApiServer.Fail("只有已取消的已支付订单可以退款");
			Store.User payer = user(st, o.get("PaidBy"));
			if (payer != null) payer.balance += dbl(o.get("Amount"));
			status(o, 10, "已退款");
			return null;
		});
		on(s, "/Order/PracticeDate", r -> {
			Store.User u = r.login();
			Map<String, Object> o = get(st, "Orders", r.str("OrderId"), "订单不存在");
			if (!Store.same(o.get("SponsorId"), u.id) && !Store.same(o.get("ReceiverId"), u.id)) throw new ApiServer.Fail("订单不存在");
			if ("true".equals(r.str("IsAdd"))) { // one side asks to change the time (Confirmed 2) ...
				if (empty(r.str("PracticeDate"))) throw new ApiServer.Fail("请选择时间");
				o.put("PracticeDateOnUtc", r.str("PracticeDate"));
				o.put("AlterCustomerId", u.id);
				o.put("Confirmed", 2);
			} else { // ... and the other side agrees (Confirmed 3)
				if (i(o.get("Confirmed")) != 2 || Store.same(o.get("AlterCustomerId"), u.id)) throw new ApiServer.Fail("没有待确认的时间变更");
				o.put("DealTime", o.get("PracticeDateOnUtc"));
				o.put("Confirmed", 3);
			}
			o.put("UpdatedTime", secs());
			return null;
		});
		on(s, "/Order/ApplyOrderAgent", r -> {
			Map<String, Object> o = mineOrder(st, r, r.str("orderId"));
			Store.User agent = st.users.get(r.str("username"));
			if (agent == null) throw new ApiServer.Fail("代付人尚未注册");
			if (agent == r.user) throw new ApiServer.Fail("不能由自己代付");
			if (i(o.get("StatusId")) != 3) throw new ApiServer.Fail("该订单不是待支付状态");
			o.put("AgentCustomerId", agent.id);
			o.put("AgentPhone", agent.phone);
			r.message = "已通知代付人";
			return null;
		});
		on(s, "/Order/RejectOrderAgent", r -> {
			Map<String, Object> o = get(st, "Orders", r.str("orderId"), "订单不存在");
			if (!Store.same(o.get("AgentCustomerId"), r.login().id)) throw new ApiServer.Fail("订单不存在");
			o.put("AgentCustomerId", 0);
			o.put("AgentPhone", null);
			return null;
		});
		on(s, "/User/Week/Calendar/*", r -> { // the schedule: the user's practice orders with a time in the week from the Sunday 00:00 (seconds) the path ends with
			Store.User u = r.login();
			long from = Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1)), to = from + 7 * 24 * 3600;
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> o : st.table("Orders")) {
				long at = (long) dbl(o.get("DealTime"));
				boolean sponsor = Store.same(o.get("SponsorId"), u.id);
				if (at < from || at >= to || !sponsor && !Store.same(o.get("ReceiverId"), u.id)) continue;
				out.add(m("Id", o.get("Id"), "MedicalBehaviorId", o.get("MedicalBehaviorId"), "StatusId", o.get("StatusId"), "IsSponsor", sponsor,
						"DealTime", at, "Title", o.get("Title"), "OrderNumber", o.get("OrderNumber")));
			}
			return out;
		});
		on(s, "/User/MyHospital", r -> {
			Map<String, Object> c = st.find("Certificates", "UserId", r.login().id);
			if (c == null || c.get("Hospital") == null) throw new ApiServer.Fail("请先完成医生认证");
			return m("Id", c.get("HospitalId") == null ? "" : String.valueOf(c.get("HospitalId")), "Name", c.get("Hospital"), "Address", c.get("HospitalAddress"));
		});
		on(s, "/User/SearchDoctor/2", r -> {
			String name = r.str("name");
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> d : doctors(st)) if (empty(name) || String.valueOf(d.get("Name")).contains(name)) out.add(d);
			return page(out, r);
		});
		on(s, "/User/FollowUser", r -> {
			Store.User u = r.login();
			String whom = r.str("UserID");
			if (user(st, whom) == null && st.find("Doctors", "Id", whom) == null) throw new ApiServer.Fail("用户不存在");
			Map<String, Object> f = null;
			for (Map<String, Object> x : st.where("UserFollows", "UserId", u.id)) if (Store.same(x.get("FollowUserId"), whom)) f = x;
			if ("true".equals(r.str("IsFollow"))) {
				if (f == null) st.insert("UserFollows", m("UserId", u.id, "FollowUserId", i(whom)));
			} else if (f != null) {
				st.table("UserFollows").remove(f);
			}
			r.message = "true".equals(r.str("IsFollow")) ? "关注成功" : "已取消关注";
			return null;
		});
		on(s, "/User/FollowedUsers", r -> {
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> f : st.where("UserFollows", "UserId", r.login().id)) {
				Map<String, Object> d = doctor(st, f.get("FollowUserId"), 0);
				if (d != null) out.add(d);
			}
			return page(out, r);
		});
	}

	private interface Test {
		boolean ok(Map<String, Object> o);
	}

	private static Map<String, Object> orders(Store st, ApiServer.Req r, Test t) {
		String key = r.str("keywords");
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> o : st.table("Orders")) {
			if (t.ok(o) && (empty(key) || (o.get("Title") + "|" + o.get("OrderNumber") + "|" + o.get("SponsorName")).contains(key))) out.add(order(st, o));
		}
		return page(out, r);
	}

	private static Map<String, Object> order(Store st, Map<String, Object> o) {
		Map<String, Object> d = new LinkedHashMap<>(o);
		d.remove("Takers");
		d.put("TookCount", takers(o).size());
		if (o.get("Confirmed") == null) d.put("Confirmed", i(o.get("StatusId")) >= 3 ? 1 : 0);
		return d;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> takers(Map<String, Object> o) {
		if (!(o.get("Takers") instanceof List)) o.put("Takers", new ArrayList<>());
		return (List<Map<String, Object>>) o.get("Takers");
	}

	private static Map<String, Object> taker(Map<String, Object> o, int doctor) {
		for (Map<String, Object> t : takers(o)) if (Store.same(t.get("DoctorId"), doctor)) return t;
		return null;
	}

	private static void status(Map<String, Object> o, int id, String text) {
		o.put("StatusId", id);
		o.put("Status", text);
		o.put("UpdatedTime", secs());
	}

	/** An order the user published. */
	private static Map<String, Object> mineOrder(Store st, ApiServer.Req r, String id) {
		Map<String, Object> o = get(st, "Orders", id, "订单不存在");
		if (!Store.same(o.get("SponsorId"), r.login().id)) throw new ApiServer.Fail("订单不存在");
		return o;
	}

	/** The seeded doctors and the certified users, in the DoctorInfo shape. */
	private static List<Map<String, Object>> doctors(Store st) {
		List<Map<String, Object>> out = new ArrayList<>(st.table("Doctors"));
		for (Map<String, Object> c : st.table("Certificates")) {
			if (Store.same(c.get("AuditState"), 2)) out.add(doctor(st, c.get("UserId"), 0));
		}
		return out;
	}

	/** A doctor in the DoctorInfo shape; with an order's behavior and a taker row, with the taker's price, times and remark. */
	private static Map<String, Object> doctor(Store st, Object id, int behavior, Map<String, Object>... taker) {
		Map<String, Object> d = st.find("Doctors", "Id", id);
		d = d == null ? null : new LinkedHashMap<>(d);
		Store.User u = user(st, id);
		if (u != null) {
			Map<String, Object> c = st.find("Certificates", "UserId", u.id);
			d = m("Id", u.id, "Name", name(st, u.id), "NickName", u.profile.get("Nickname"), "AvatarUrl", u.profile.get("AvatarUrl"), "Mobile", u.phone,
					"YunXinUserName", u.profile.get("YunXinUserName"), "Gender", u.profile.get("Gender"));
			if (c != null) {
				d.put("SubjectId", c.get("SubjectId"));
				d.put("TitleId", c.get("TitleId"));
				d.put("Title", c.get("Title"));
				d.put("HospitalId", c.get("HospitalId"));
				d.put("HospitalName", c.get("Hospital"));
			}
			Map<String, Object> k = st.find("Contracts", "UserId", String.valueOf(u.id));
			String[] fee = {"DiagnosisPrice", "OpsPrice", "EducationPrice"};
			d.put("Price", k == null || behavior < 301 ? "0" : String.valueOf(dbl(k.get(fee[behavior - 301]))));
		}
		if (d != null && taker.length > 0) {
			d.put("TimeArray", taker[0].get("TimeArray"));
			d.put("Remark", taker[0].get("Remark"));
		}
		return d;
	}

	private static String secs() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** Routes an endpoint; first the payments made since the last request settle what they pay for. */
	private static void on(ApiServer s, String path, ApiServer.Api api) {
		s.on(path, r -> {
			for (Map<String, Object> p : s.store.table("Payments")) {
				if (yes(p.get("Paid"))) paid(s.store, i(p.get("ChangeTypeId")), p.get("ReforToId"), p.get("CustomerId"));
			}
			return api.call(r);
		});
	}

	/** A payment that went through (Payments row) for a consult (2308/2311/2312), an appointment (2314) or a practice order (2301). */
	static boolean paid(Store st, int changeTypeId, Object reforToId, Object payer) {
		if (changeTypeId == 2308 || changeTypeId == 2311 || changeTypeId == 2312) {
			Map<String, Object> c = st.find("OnlineConsults", "Id", reforToId);
			if (c == null || yes(c.get("IsPaid"))) return false;
			c.put("IsPaid", true);
			return true;
		}
		if (changeTypeId == 2314) {
			Map<String, Object> a = st.find("Appointments", "Id", reforToId);
			if (a == null || i(a.get("Status")) != 1) return false;
			a.put("Status", 2);
			return true;
		}
		if (changeTypeId != 2301) return false;
		Map<String, Object> o = st.find("Orders", "Id", reforToId);
		if (o == null || i(o.get("StatusId")) != 3) return false;
		status(o, 4, "已支付");
		o.put("PaidBy", payer);
		return true;
	}

	private static void refund(Store st, Map<String, Object> a) {
		for (Store.User u : st.users.values()) if (Store.same(u.id, a.get("CustomerId"))) u.balance += dbl(a.get("Price"));
	}

	static Map<String, Object> studio(Store st, Map<String, Object> w, Store.User u) {
		Map<String, Object> o = new LinkedHashMap<>(w);
		int follows = st.where("WorkRoomFollows", "WorkRoomId", w.get("Id")).size();
		double sum = 0;
		List<Map<String, Object>> evaluations = st.where("Evaluations", "WorkRoomId", w.get("Id"));
		for (Map<String, Object> e : evaluations) sum += dbl(e.get("Score"));
		double grade = evaluations.isEmpty() ? 10 : Math.round(sum * 10 / evaluations.size()) / 10.0;
		o.put("CreateCustomerId", i(w.get("CustomerId")));
		o.put("NetEaseRoomId", st.chatRoom(w));
		o.put("FollowCount", follows);
		o.put("IsFollowed", u != null && follow(st, u.id, w.get("Id")) != null);
		o.put("Grade", grade);
		o.put("CustomerAvgScore", grade);
		o.put("RecoveryGuideExpense", w.get("RehabilitationGuidanceExpense"));
		o.put("FaceDiagnoseExpense", w.get("TreatExpense"));
		o.put("DiagnosisExpense", w.get("TreatExpense"));
		o.put("IsLiving", false);
		o.put("WorkRoomCustomers", java.util.Collections.singletonList(m("CustomerName", w.get("CreateCustomerName"),
				"CustomerAvatarUrl", w.get("CreateCustomerAvatarUrl"), "CustomerDescription", w.get("PersonalIntro"))));
		return o;
	}

	/** A studio nested in a live's or post's answer, which the app reads into WorkRoomBean: its Grade is a whole number there. */
	static Map<String, Object> nested(Map<String, Object> studio) {
		studio.put("Grade", (int) Math.round(dbl(studio.get("Grade"))));
		return studio;
	}

	private static Map<String, Object> follow(Store st, int user, Object room) {
		for (Map<String, Object> f : st.where("WorkRoomFollows", "WorkRoomId", room)) if (Store.same(f.get("UserId"), user)) return f;
		return null;
	}

	private static Map<String, Object> post(Store st, Map<String, Object> d, ApiServer.Req r) {
		Map<String, Object> o = new LinkedHashMap<>(d);
		o.put("studioStatusId", d.get("Id"));
		Map<String, Object> w = st.find("WorkRooms", "Id", d.get("workRoomId"));
		o.put("WorkRoom", w == null ? null : nested(studio(st, w, r.user)));
		List<Object> replies = new ArrayList<>();
		for (Map<String, Object> c : st.where("Comments", "CommentsID", d.get("Id"))) {
			if (!Store.same(c.get("CommentsType"), 9) || i(c.get("ParentId")) != 0) continue;
			replies.add(m("Id", String.valueOf(c.get("Id")), "replyContent", c.get("CommentContent"), "replyTime", c.get("CommentDateTime"),
					"replyerId", String.valueOf(c.get("CommenterId")), "replyer", name(st, c.get("CommenterId")), "replyerName", name(st, c.get("CommenterId")),
					"replyerImg", avatar(st, c.get("CommenterId")), "replyerTo", String.valueOf(c.get("ReplyToCustomerId"))));
		}
		o.put("replyList", replies);
		o.put("customerCommentCounts", replies.size());
		boolean collected = false;
		if (r.user != null) {
			for (Map<String, Object> c : st.where("Collects", "CollectID", d.get("Id"))) {
				if (Store.same(c.get("CollectType"), 9) && Store.same(c.get("UserId"), r.user.id)) collected = true;
			}
		}
		o.put("isCollection", collected);
		return o;
	}

	/** A comment of a video (CommentsType 2) or studio post (9); its praises are PraiseType 11 or 12. */
	private static Map<String, Object> comment(Store st, Map<String, Object> c, ApiServer.Req r) {
		int praises = 0, type = Store.same(c.get("CommentsType"), 2) ? 11 : 12;
		boolean mine = false;
		for (Map<String, Object> p : st.where("Praises", "PraiseID", c.get("Id"))) {
			if (!Store.same(p.get("PraiseType"), type)) continue;
			praises++;
			mine |= r.user != null && Store.same(p.get("UserId"), r.user.id);
		}
		return m("Id", c.get("Id"), "CommenterId", c.get("CommenterId"), "Commenter", name(st, c.get("CommenterId")),
				"CommenterHeaderImgUrl", avatar(st, c.get("CommenterId")), "CommentContent", c.get("CommentContent"),
				"CommentDateTime", c.get("CommentDateTime"), "ReplyCount", st.where("Comments", "ParentId", c.get("Id")).size(),
				"CustomerPraiseCount", praises, "IsPraise", mine);
	}

	private static Map<String, Object> consult(Store st, Map<String, Object> c) {
		Map<String, Object> o = new LinkedHashMap<>(c);
		Map<String, Object> w = st.find("WorkRooms", "Id", c.get("WorkRoomId"));
		Map<String, Object> h = st.find("HealthyRecords", "Id", c.get("CustomerHealthyRecordId"));
		Store.User u = user(st, c.get("CustomerId"));
		o.put("Existed", false);
		if (c.get("EndDateTime") == null) o.put("EndDateTime", planned(c.get("CreatedOnUtc")));
		o.put("WorkRoomCustomerRealName", w == null ? null : w.get("CreateCustomerName"));
		o.put("WorkRoomCustomerNickName", w == null ? null : w.get("CreateCustomerName"));
		o.put("WorkRoomCustomerHeaderImgUrl", w == null ? null : w.get("CreateCustomerAvatarUrl"));
		o.put("DoctorNetEasyId", w == null ? null : w.get("DoctorNetEasyId"));
		o.put("PatientRealName", h == null ? name(st, c.get("CustomerId")) : h.get("Name"));
		o.put("CreatedCustomerRealName", name(st, c.get("CustomerId")));
		o.put("CreatedCustomerNickName", name(st, c.get("CustomerId")));
		o.put("CreatedCustomerHeaderImgUrl", avatar(st, c.get("CustomerId")));
		o.put("PatientNetEasyId", u == null ? null : u.profile.get("YunXinUserName"));
		return o;
	}

	/** A consult's planned end, from when it was made. */
	private static String planned(Object created) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return f.format(new Date(f.parse(String.valueOf(created)).getTime() + CONSULT_MILLIS));
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	/** The consult named by Id, which the user made or whose studio the user runs. */
	private static Map<String, Object> mineConsult(Store st, ApiServer.Req r) {
		Store.User u = r.login();
		Map<String, Object> c = get(st, "OnlineConsults", r.str("Id"), "咨询不存在");
		Map<String, Object> w = st.find("WorkRooms", "Id", c.get("WorkRoomId"));
		if (!Store.same(c.get("CustomerId"), u.id) && (w == null || !Store.same(w.get("CustomerId"), u.id))) throw new ApiServer.Fail("咨询不存在");
		return c;
	}

	private static List<Map<String, Object>> appointments(Store st, ApiServer.Req r, int type) {
		Store.User u = r.login();
		String room = r.str("WorkRoomId"), key = r.str("KeyWord");
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : st.where("Appointments", "SubscribeType", type)) {
			Map<String, Object> w = st.find("WorkRooms", "Id", a.get("WorkRoomId"));
			boolean owner = w != null && Store.same(w.get("CustomerId"), u.id);
			if (!empty(room) && !"0".equals(room) ? !(owner && Store.same(a.get("WorkRoomId"), room)) : !Store.same(a.get("CustomerId"), u.id)) continue;
			if (!empty(key) && !(a.get("UserName") + "|" + a.get("UserPhone") + "|" + a.get("Description")).contains(key)) continue;
			out.add(appointment(st, a));
		}
		return out;
	}

	private static Map<String, Object> appointment(Store st, Map<String, Object> a) {
		Map<String, Object> w = st.find("WorkRooms", "Id", a.get("WorkRoomId"));
		Map<String, Object> o = new LinkedHashMap<>(a);
		boolean diagnosis = i(a.get("SubscribeType")) == 2;
		o.put(diagnosis ? "SubscribeId" : "VisitId", a.get("Id"));
		o.put(diagnosis ? "SubscribeDate" : "VisitDate", a.get("OrderDate"));
		o.put(diagnosis ? "SubscribeStatus" : "VisitStatus", a.get("Status"));
		o.put("SubscribeAddress", w == null ? null : w.get("Hospital"));
		o.put("VisitName", a.get("UserName"));
		o.put("VisitPhone", a.get("UserPhone"));
		o.put("WorkRoomTitle", w == null ? null : w.get("Name"));
		o.put("WorkRoomName", w == null ? null : w.get("CreateCustomerName"));
		return o;
	}

	private static Map<String, Object> mineAppointment(Store st, ApiServer.Req r, String id) {
		Store.User u = r.login();
		Map<String, Object> a = get(st, "Appointments", id, "预约不存在");
		Map<String, Object> w = st.find("WorkRooms", "Id", a.get("WorkRoomId"));
		if (!Store.same(a.get("CustomerId"), u.id) && (w == null || !Store.same(w.get("CustomerId"), u.id))) throw new ApiServer.Fail("预约不存在");
		return a;
	}

	private static void record(Map<String, Object> h, ApiServer.Req r) {
		if (empty(r.str("Name"))) throw new ApiServer.Fail("请输入姓名");
		for (String k : RECORD) if (r.body.has(k)) h.put(k, plain(r.body.get(k)));
	}

	/** A health record of the user, or of a patient who consulted the user's studio. */
	private static Map<String, Object> mineRecord(Store st, ApiServer.Req r, String id) {
		Store.User u = r.login();
		Map<String, Object> h = get(st, "HealthyRecords", id, "健康档案不存在");
		if (Store.same(h.get("CustomerId"), u.id)) return h;
		Map<String, Object> w = st.find("WorkRooms", "CustomerId", u.id);
		if (w != null && r.path.toLowerCase().contains("/get")) {
			for (Map<String, Object> c : st.where("OnlineConsults", "CustomerHealthyRecordId", h.get("Id"))) if (Store.same(c.get("WorkRoomId"), w.get("Id"))) return h;
		}
		throw new ApiServer.Fail("健康档案不存在");
	}

	private static Map<String, Object> mineMedical(Store st, ApiServer.Req r) {
		Map<String, Object> x = get(st, "MedicalRecords", r.str("Id"), "病历不存在");
		mineRecord(st, r, String.valueOf(x.get("CustomerHealthyRecordId")));
		return x;
	}

	// small helpers shared with PracticeApi

	static Map<String, Object> get(Store st, String table, String id, String missing) {
		Map<String, Object> row = id == null ? null : st.find(table, "Id", id);
		if (row == null) throw new ApiServer.Fail(missing);
		return row;
	}

	/** A paged list; the query-string forms pageIndex/pageSize are read as well. */
	static Map<String, Object> page(List<?> all, ApiServer.Req r) {
		for (String k : new String[]{"PageIndex", "PageSize"}) {
			String low = Character.toLowerCase(k.charAt(0)) + k.substring(1);
			if (r.str(k) == null && r.str(low) != null) r.query.put(k, r.str(low));
		}
		return ApiServer.page(all, r);
	}

	static Store.User user(Store st, Object id) {
		for (Store.User u : st.users.values()) if (Store.same(u.id, id)) return u;
		return null;
	}

	/** The shown name of a user (real name once certified, else nickname or masked phone) or of a seeded doctor. */
	static String name(Store st, Object id) {
		Store.User u = user(st, id);
		if (u == null) {
			Map<String, Object> d = st.find("Doctors", "Id", id);
			return d == null ? "" : String.valueOf(d.get("Name"));
		}
		Map<String, Object> c = st.find("Certificates", "UserId", u.id);
		if (c != null && c.get("RealName") != null && Store.same(c.get("AuditState"), 2)) return c.get("RealName").toString();
		Object n = u.profile.get("Nickname");
		return n != null && !n.toString().isEmpty() ? n.toString() : u.phone.substring(0, 3) + "****" + u.phone.substring(7);
	}

	static Object avatar(Store st, Object id) {
		Store.User u = user(st, id);
		if (u != null) return u.profile.get("AvatarUrl");
		Map<String, Object> d = st.find("Doctors", "Id", id);
		return d == null ? null : d.get("AvatarUrl");
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Object plain(JsonElement e) {
		if (e == null || e.isJsonNull()) return null;
		if (e.isJsonPrimitive()) return e.getAsJsonPrimitive().isBoolean() ? (Object) e.getAsBoolean() : e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsDouble() : e.getAsString();
		return ApiServer.GSON.fromJson(e, Object.class);
	}

	static int i(Object o) {
		return (int) dbl(o);
	}

	static double dbl(Object o) {
		try {
			return o == null ? 0 : Double.parseDouble(o.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean yes(Object o) {
		return Boolean.TRUE.equals(o) || "true".equals(o);
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
