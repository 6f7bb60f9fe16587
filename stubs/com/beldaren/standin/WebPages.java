// Stand-in for the app's API server (see ApiServer): the pages of its web base that the app shows in a WebView or
// shares, as plain HTML from the stored rows, with the yp:// links in the form each screen's WebViewClient parses them;
// picture paths answer the placeholder image stubs/seed/placeholder.png.
package com.beldaren.standin;

import static com.beldaren.standin.Store.dbl;
import static com.beldaren.standin.Store.num;
import static com.beldaren.standin.Store.str;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

class WebPages {
	/** Fixed documents: path (lower case) -> title and line. */
	private static final String[][] DOCS = {
			{"/insurance/insuranceservices.html", "服务协议", "使用本应用的服务即表示您已阅读并同意本协议。"},
			{"/html/workroomservice.html", "工作室服务协议", "开通工作室即表示您已阅读并同意本协议。"},
			{"/insurance/insuranceadvantage.html", "保险服务", "为多点执业的医生提供执业风险保障。"},
			{"/insurance/insurancedetails.html", "保险详情", "保障范围、保险金额与理赔流程以保险合同为准。"},
			{"/insurance/multiplepractice.html", "医疗行为声明", "医生在多点执业中应遵守执业地点的诊疗规范。"}};

	/** A web base path's answer: the placeholder image for a picture, else the page as UTF-8, or null for a path or row that has none. */
	static byte[] page(Store st, ApiServer.Req r) throws Exception {
		String p = r.path.toLowerCase();
		if (type(p).startsWith("image/")) {
			File f = new File(System.getProperty("beldaren.seed", "stubs/seed"), "placeholder.png");
			if (p.endsWith(".png")) return Files.readAllBytes(f.toPath());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(ImageIO.read(f), "jpg", out);
			return out.toByteArray();
		}
		String html = html(st, r);
		return html == null ? null : html.getBytes("UTF-8");
	}

	/** The content type of a web base path's answer. */
	static String type(String path) {
		String p = path.toLowerCase();
		return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "text/html; charset=utf-8";
	}

	private static String html(Store st, ApiServer.Req r) throws Exception {
		String path = r.path.toLowerCase(), me = str(r.str("customerId"));
		switch (path) {
			case "/videoandmedicalcase/videodetail":
			case "/videoandmedicalcase/videopostdetail":
			case "/videoandmedicalcase/withoutvideodetail": {
				Map<String, Object> v = st.find("Videos", "Id", r.str(r.str("VideoId") != null ? "VideoId" : "postVideoId"));
				if (v == null) return null;
				int id = num(v.get("Id"));
				if (path.endsWith("/withoutvideodetail")) { // VideoDetailNewActivity
					StringBuilder tags = new StringBuilder();
					for (Map<String, Object> d : st.where("BasicDatas", "Kind", "Diseases")) {
						if (!Boolean.TRUE.equals(d.get("Deleted")) && (str(v.get("VideoName")) + str(v.get("VideoText"))).contains(str(d.get("Name")))) {
							tags.append(a("yp://videoTag?tag=" + enc(d.get("Name")), d.get("Name"))).append(' ');
						}
					}
					return doc(v.get("VideoName"), p(esc(v.get("VideoText"))) + (tags.length() == 0 ? "" : "<p>标签：" + tags + "</p>")
							+ p(a("yp://admire?id=" + id, "打赏")) + comments(st, 2, id, true, c -> (num(c.get("ParentId")) == 0
							? a("yp://comment?CommentsID=" + num(c.get("Id")) + "&CommentsType=2", "回复") : "") + del(c, 2, id, me)) + deleter(st, me));
				}
				// VideoDetail1Activity; the shared page too
				return doc(v.get("VideoName"), p(esc(v.get("VideoText"))) + p(a("yp://video?url=" + str(v.get("CloudUrl")), "播放视频"))
						+ comments(st, 2, id, true, c -> reply(c, st, id) + del(c, 2, id, me)) + p(a("yp://comment", "全部评论")) + deleter(st, me));
			}
			case "/forums/postdetail": // PostDetail1Activity
			case "/videoandmedicalcase/medicalcasepostdetail": { // MedicalRecordDetail1Activity
				boolean post = path.startsWith("/forums");
				int type = post ? 1 : 3;
				Map<String, Object> c = st.find(post ? "Posts" : "Cases", "Id", r.str(post ? "postId" : "postCaseId"));
				if (c == null) return null;
				int id = num(c.get("Id"));
				Object by = c.get("CreatorName") != null ? c.get("CreatorName") : ClinicApi.name(st, c.get("CreatorId"));
				return doc(c.get("Title"), p(a("yp://profile?userId=" + num(c.get("CreatorId")), by) + " " + esc(c.get("CreatedOnUtc")))
						+ p(esc(c.get("Intro"))) + p(a("yp://comment?ReplyID=0&CommentsID=" + id + "&NickName=", "写评论") + (post ? " " + a("yp://TouSu", "投诉") : ""))
						+ comments(st, type, id, true, x -> reply(x, st, id) + del(x, type, id, me)) + p(a("yp://comment", "全部评论")) + deleter(st, me));
			}
			case "/userhome/sciencearticledetail": { // StudioStatusNewWebActivity: a studio post
				Map<String, Object> d = st.find("WorkRoomDynamics", "Id", r.str("id"));
				if (d == null) return null;
				Map<String, Object> w = st.find("WorkRooms", "Id", d.get("workRoomId"));
				return doc(d.get("title"), p(esc((w == null ? "" : str(w.get("Name")) + " ") + str(d.get("createTime")))) + p(esc(d.get("content")))
						+ p(a("yp://admire?id=" + num(d.get("Id")), "打赏")) + comments(st, 9, d.get("Id"), false,
						c -> num(c.get("ParentId")) == 0 ? a("yp://comment?CommentsID=" + num(c.get("Id")), "回复") : ""));
			}
			case "/videoandmedicalcase/livestreamshare": { // the share link of a live
				Map<String, Object> l = st.find("Lives", "Id", r.str("liveStreamId"));
				if (l == null) return null;
				return doc(l.get("Title"), p(esc(str(l.get("Anchor")) + " " + str(l.get("StartDateTime")))) + p(esc(l.get("Description"))));
			}
			case "/download/index.html":
			case "/html/download.html": {
				StringBuilder b = new StringBuilder();
				for (Map<String, Object> v : st.table("AppVersions")) {
					b.append(p(esc((num(v.get("VersionType")) == 2 ? "iPhone" : "Android") + " " + str(v.get("Version")) + "：" + str(v.get("Msg")))));
				}
				return doc("客户端下载", b.toString());
			}
			case "/newinsurance/": { // InsuranceMallActivity: the seeded products, each with its buy link (an order no payer took yet) and share link
				StringBuilder b = new StringBuilder();
				String base = System.getProperty("beldaren.web.base", "/");
				for (Map<String, Object> i : st.table("InsuranceProducts")) {
					Map<String, Object> o = null;
					for (Map<String, Object> x : st.where("InsuranceOrders", "ProductId", i.get("Id"))) if (x.get("CustomerId") == null) o = x;
					if (o == null) { // MoneyApi.order gives it to the first payer
						o = st.insert("InsuranceOrders", Store.map("ProductId", i.get("Id"), "RealAmount", i.get("Price"), "Paid", false));
						o.put("PreOrderNumber", "I" + o.get("Id"));
					}
					String buy = ApiServer.GSON.toJson(Store.map("OrderId", o.get("PreOrderNumber"), "TotoalMoney", o.get("RealAmount")));
					String share = ApiServer.GSON.toJson(Store.map("Name", i.get("Name"), "ImgUrl", base + i.get("PictureUrl"), "Url", base + "NewInsurance/"));
					b.append("<h2>").append(esc(i.get("Name"))).append("</h2>").append(p(esc(i.get("Intro")))).append(p(esc(String.format("￥%.2f", dbl(str(o.get("RealAmount")))))
							+ " " + a("insurance://beldaren?payMent=" + buy, "购买") + " " + a("insurance://beldaren?shareAction=" + enc(share), "分享")));
				}
				if (b.length() == 0) b.append(p("暂无可购买的保险产品。"));
				// 返回 (goOut) closes the mall; the app calls setUserInfo(info) after a login, which shows whose mall it is and keeps
				// the user's token, and payMent(1) when the cashier returns, paid or not, which reloads the page with that token, or
				// with the query of its link: the state of the order that the user went to pay last (MoneyApi.order puts it first),
				// and buy links for new orders
				Store.User u = st.byToken(r.str("token"));
				Map<String, Object> last = u == null ? null : st.find("InsuranceOrders", "CustomerId", u.id);
				String state = last == null ? "" : p(Boolean.TRUE.equals(last.get("Paid")) ? "支付成功" : "订单" + esc(last.get("PreOrderNumber")) + "未支付");
				return doc("保险商城", p(a("insurance://beldaren?goOut=1", "返回")) + state + "<p id=\"user\"></p>" + b
						+ "<script>var token = '" + (u == null ? "" : u.token) + "';"
						+ " function setUserInfo(info) { document.getElementById('user').textContent = '当前用户：' + info.Tel; token = info.Token; }"
						+ " function payMent(n) { location.search = token ? '?token=' + token : location.hash.substring(location.hash.indexOf('?')); }</script>");
			}
			case "/pointsshop": { // PointsShopActivity: the shop of the user whose token MoneyApi's /Community/ShopSkipUrl put in the link
				Store.User u = st.byToken(r.str("token"));
				return u == null ? null : doc("积分商城", p(esc("我的积分：" + u.points)) + p("暂无可兑换的商品。"));
			}
		}
		for (String[] d : DOCS) if (d[0].equals(path)) return doc(d[1], p(esc(d[2])));
		for (Map<String, Object> ad : st.table("Advertisements")) { // the pages the adverts open
			if (path.equals("/" + str(ad.get("Source")).toLowerCase())) {
				String img = str(ad.get("ADImageUrl"));
				return doc(ad.get("Title"), p("<img src=\"" + esc(img.contains("://") ? img : "/" + img) + "\">"));
			}
		}
		return null;
	}

	/**
	 * The comments of a row (CommentsType type), newest first, each followed by its replies oldest first; links gives
	 * each one's links, profiles whether names link to the profile.
	 */
	private static String comments(Store st, int type, Object target, boolean profiles, Function<Map<String, Object>, String> links) {
		StringBuilder b = new StringBuilder();
		int n = 0;
		for (Map<String, Object> c : st.where("Comments", "CommentsID", target)) {
			if (num(c.get("CommentsType")) != type || num(c.get("ParentId")) != 0) continue;
			n++;
			b.append("<li>").append(line(st, c, profiles, links)).append("<ul>");
			replies(st, c, profiles, links, b);
			b.append("</ul></li>");
		}
		return "<h2>评论（" + n + "）</h2><ul>" + b + "</ul>";
	}

	private static void replies(Store st, Map<String, Object> c, boolean profiles, Function<Map<String, Object>, String> links, StringBuilder b) {
		List<Map<String, Object>> all = st.where("Comments", "ParentId", c.get("Id"));
		Collections.reverse(all);
		for (Map<String, Object> x : all) {
			b.append("<li>").append(line(st, x, profiles, links)).append("</li>");
			replies(st, x, profiles, links, b);
		}
	}

	private static String line(Store st, Map<String, Object> c, boolean profiles, Function<Map<String, Object>, String> links) {
		String to = num(c.get("ParentId")) == 0 || num(c.get("ReplyToCustomerId")) == 0 ? "" : " 回复 " + who(st, c.get("ReplyToCustomerId"), profiles);
		return who(st, c.get("CommenterId"), profiles) + to + "：" + esc(c.get("CommentContent")) + " " + esc(c.get("CommentDateTime")) + " " + links.apply(c);
	}

	private static String who(Store st, Object id, boolean profile) {
		return profile ? a("yp://profile?userId=" + num(id), ClinicApi.name(st, id)) : esc(ClinicApi.name(st, id));
	}

	/** The reply link of VideoDetail1Activity, PostDetail1Activity and MedicalRecordDetail1Activity. */
	private static String reply(Map<String, Object> c, Store st, Object target) {
		return a("yp://comment?ReplyID=" + num(c.get("Id")) + "&CommentsID=" + target + "&NickName=" + enc(ClinicApi.name(st, c.get("CommenterId"))), "回复");
	}

	/** The delete link of the viewer's own comment. */
	private static String del(Map<String, Object> c, int type, Object target, String me) {
		if (!Store.same(c.get("CommenterId"), me)) return "";
		return " " + a("yp://delcomment?CommentsType=" + type + "&CommentID=" + num(c.get("Id")) + "&CommentsID=" + target + "&UserId=" + me, "删除");
	}

	/**
	 * The page's DeleteComments(id, targetId, userId), which the screens call once the user confirms a delete link: it asks
	 * the API (under /api of the same host) to delete the comment, signed in as the viewer, and reloads the page.
	 */
	private static String deleter(Store st, String me) {
		Store.User u = ClinicApi.user(st, me);
		if (u == null) return "";
		return "<script>function DeleteComments(id, targetId, userId) { var x = new XMLHttpRequest(); x.open('POST', '/api/User/DelComments');"
				+ " x.setRequestHeader('Content-Type', 'application/json'); x.onload = function () { location.reload(); };"
				+ " x.send(JSON.stringify({CommentIDs: [id], Secdata: {token: '" + u.token + "'}})); }</script>";
	}

	private static String doc(Object title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
				+ "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
	}

	private static String p(String html) {
		return "<p>" + html + "</p>";
	}

	private static String a(String href, Object text) {
		return "<a href=\"" + esc(href) + "\">" + esc(text) + "</a>";
	}

	private static String esc(Object o) {
		return str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String enc(Object o) {
		try {
			return URLEncoder.encode(str(o), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e); // every JVM has UTF-8
		}
	}
}
