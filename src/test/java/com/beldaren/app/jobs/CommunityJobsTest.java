/*
 * Drives the community and Me-tab screens against the test server: rows are seeded into its store
 * before a screen opens, and the store is read back afterwards to check what each request did.
 * Private helpers make lists testable: list forces a RecyclerView through measure and layout so
 * row holders exist, and clickRow and rowText reach views inside those rows. Web pages are driven
 * through the HTML the server serves and links tapped on the WebView, so what is checked is the
 * app's handling of those links. myToast reads the custom toast layout where one is used.
 */
package com.beldaren.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.AllCommentActivity;
import com.beldaren.app.activity.ComplainActivity;
import com.beldaren.app.activity.CreateTopicActivity;
import com.beldaren.app.activity.DealwithDetailActivity;
import com.beldaren.app.activity.InsuranceActivity;
import com.beldaren.app.activity.InsuranceMallActivity;
import com.beldaren.app.activity.LoadActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.MedicalRecordDetail1Activity;
import com.beldaren.app.activity.MessageNoticActivity;
import com.beldaren.app.activity.MessageNoticeDetailActivity;
import com.beldaren.app.activity.MineActivity;
import com.beldaren.app.activity.MyAttentionActivity;
import com.beldaren.app.activity.MyCollectionActivity;
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.activity.PostDetail1Activity;
import com.beldaren.app.activity.QRCodeActivity;
import com.beldaren.app.activity.StudioDetailActivity;
import com.beldaren.app.beans.MessageBean;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.fragments.AttentionAssociationFragment;
import com.beldaren.app.fragments.AttentionStudioFragment;
import com.beldaren.app.fragments.MyCollectHealthFragment;
import com.beldaren.app.fragments.MyCollectLiveFragment;
import com.beldaren.app.fragments.MyCollectVideoFragment;
import com.beldaren.app.view.InputDialog;
import com.beldaren.standin.Store;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance pages, collections, follows, system messages, posts, cases, user home pages. */
public class CommunityJobsTest extends JobTest {

	/** The screen that a button of the Me tab opens. */
	private static Activity fromMe(int button) throws Exception {
		MainFragmentActivity main = meTab();
		click(main, button);
		return next(main);
	}

	private static String myToast() {
		// Null when no toast has been shown in this test.
		Toast t = ShadowToast.getLatestToast();
		// A toast built with a custom view keeps its text in tv_toast, which ShadowToast's text
		// helper does not read; a plain toast has no view, so its text comes from ShadowToast.
		return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	/** A list of a screen or fragment, laid out so that its rows exist. */
	private static RecyclerView list(View root, int id) {
		RecyclerView list = (RecyclerView) root.findViewById(id);
		// A RecyclerView that has never been measured and laid out makes no row holders, so
		// findViewHolderForAdapterPosition would return null. An exact 1080 by 5000 size lays out
		// enough rows for the positions these tests read.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		return list;
	}

	private static RecyclerView list(Fragment f, int id) {
		// getView() stays null until the fragment has created its view, so the fragment must
		// already be attached.
		return list(f.getView(), id);
	}

	private static RecyclerView list(Activity screen, int id) {
		// Lists of an activity are searched from the window's decor view, which holds the whole
		// content.
		return list(screen.getWindow().getDecorView(), id);
	}

	/** Clicks a view of a list row. */
	private static void clickRow(RecyclerView list, int position, int id) {
		// Only rows laid out by list have holders; a position beyond them makes this throw a
		// NullPointerException.
		View row = list.findViewHolderForAdapterPosition(position).itemView;
		(id == 0 ? row : row.findViewById(id)).performClick();
		// Settling lets the request started by the click finish before the caller checks the
		// result.
		settle();
	}

	private static String rowText(RecyclerView list, int position, int id) {
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
	}

	/** The system-message list as the bell of the Me tab opens it. */
	private static Activity messages() throws Exception {
		Activity screen = fromMe(R.id.self_iv_tongzhi);
		assertTrue(screen instanceof MessageNoticActivity);
		return screen;
	}

	/** Opens the detail screen that the message of a type in the list leads to. */
	private static Activity openMessage(Activity screen, int type) throws Exception {
		// Rows are scanned in adapter order, and the first one of the wanted type is opened.
		RecyclerView rows = list(screen, R.id.recyclerview_messagenotic);
		for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
			if (rowType(screen, i) == type) {
				clickRow(rows, i, R.id.messagenotice_main);
				return next(screen);
			}
		}
		// Fails with the type that was sought, so a missing seeded message is named in the
		// failure.
		throw new AssertionError("no message of type " + type);
	}

	private static int rowType(Activity screen, int position) {
		// The screen's private listDatas is read by reflection; the lookup assumes its order
		// matches the adapter's positions.
		List<MessageBean> all = ReflectionHelpers.getField(screen, "listDatas");
		return all.get(position).getMessageType();
	}

	/** The href of the mall page's first buy link, as the WebView hands it on. */
	private static String buyLink(String page) {
		// The capture runs to the first `">`, so it may hold quotes written as &quot; inside the
		// attribute. Those are turned back into quote characters, the form in which the WebView
		// hands the link to the app.
		java.util.regex.Matcher buy = java.util.regex.Pattern.compile("href=\"(insurance://beldaren\\?payMent=[^>]*)\">").matcher(page);
		assertTrue(buy.find());
		return buy.group(1).replace("&quot;", "\"");
	}

	private static void send(Activity screen, int id, String text) {
		type(screen, id, text);
		((EditText) screen.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
	}

	@Test
	public void insuranceMallAndDetails() throws Exception {
		Activity load = open(LoadActivity.class); // the first start imports the hospitals that the order screen looks up
		// Waits for the first start to finish before logging in, so the import is done when the
		// order screen needs it.
		awaitStart(load);
		Store.User user = login("13919000056", "pass1234");
		Activity mall = fromMe(R.id.newself_insurance_layout);
		assertTrue(mall instanceof InsuranceMallActivity);
		WebView web = (WebView) mall.findViewById(R.id.webView);
		// The mall URL carries the user's id, phone and token; Name= and IdCard= are sent even
		// though they are empty.
		assertEquals(Constants.getBaseUrl() + "NewInsurance/#/?isYiPong=1&UserId=" + user.id + "&Name=&Tel=13919000056&IdCard=&token=" + user.token,
				shadowOf(web).getLastLoadedUrl());
		// the page's buy link opens the cashier for an order that the stand-in stores, its share link the share screen
		String page = served(web);
		// The share link is read from the served page as well, and the back link is found by the
		// 返回 text it wraps.
		java.util.regex.Matcher share = java.util.regex.Pattern.compile("href=\"(insurance://beldaren\\?shareAction=[^\"]*)\"").matcher(page);
		java.util.regex.Matcher out = java.util.regex.Pattern.compile("href=\"(insurance://beldaren\\?goOut=[^\"]*)\">返回<").matcher(page);
		assertTrue(share.find() && out.find());
		tapLink(web, buyLink(page));
		Intent pay = shadowOf(mall).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The cashier gets the order amount as a double extra; 120 is compared within 0.001.
		assertEquals(120, pay.getDoubleExtra("amount", 0), 0.001);
		tapLink(web, share.group(1));
		Intent shared = shadowOf(mall).getNextStartedActivity();
		assertEquals(NewShareActivity.class.getName(), shared.getComponent().getClassName());
		assertEquals("医生执业责任险", shared.getStringExtra("shareContent"));
		tapLink(web, out.group(1)); // the page's 返回 closes the mall
		assertTrue(mall.isFinishing());
		// WeChat never confirms here: the order, now the user's, stays unpaid
		shadowOf(mall.getPackageManager()).installPackage(wechat());
		// The cashier is opened with the very intent the buy link started, so it sees the same
		// order number and amount.
		Activity cashier = open(PayActivity.class, pay);
		click(cashier, R.id.waysWechat);
		click(cashier, R.id.confirmPay);
		assertEquals(cashier.getString(R.string.payment_failure_text), myToast());
		// The order is found by the pre-order number the cashier received; it now belongs to this
		// user.
		Map<String, Object> bought = server.store.find("InsuranceOrders", "PreOrderNumber", pay.getStringExtra("insuranceOrderNum"));
		assertEquals(user.id, bought.get("CustomerId"));
		assertEquals(false, bought.get("Paid"));
		web.loadUrl(shadowOf(web).getLastLoadedUrl().replace("#/", "")); // payMent(1) on the cashier's return: the page with its link's query
		assertTrue(served(web).contains("订单" + bought.get("PreOrderNumber") + "未支付"));

		// an order's insurance terms, and their details page downloaded from the web base
		Intent order = new Intent(mall, DealwithDetailActivity.class).putExtra("id", 301);
		// The detail screen is opened for order id 301 without going through a list.
		Activity deal = open(DealwithDetailActivity.class, order);
		click(deal, R.id.insuranceDetail);
		Activity terms = next(deal);
		assertTrue(terms instanceof InsuranceActivity);
		assertEquals(UrlConfigAPI.getInsurancePicUrl(), shadowOf((WebView) terms.findViewById(R.id.insurance_webView)).getLastLoadedUrl());
		click(terms, R.id.tv_top_right);
		Activity details = next(terms);
		assertEquals(UrlConfigAPI.getInsuranceDetailsUrl(), shadowOf((WebView) details.findViewById(R.id.insurance_webView)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, details.findViewById(R.id.download).getVisibility());
		click(details, R.id.download);
		// The toast names the download folder, and the saved file takes its name from a string
		// resource.
		assertEquals(String.format(details.getString(R.string.view_insurance_details_text), ApplicationConfig.fileDownloadPath), myToast());
		File saved = new File(ApplicationConfig.fileDownloadPath, details.getString(R.string.insurance_rules_text));
		// The file is read as UTF-8 and must contain the details heading, which shows that the
		// page was saved and not an empty file.
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("<h1>" + details.getString(R.string.label_insurance_details) + "</h1>"));
	}

	@Test
	public void guestLogsInInsideTheMallAndBuysTwice() throws Exception {
		InsuranceMallActivity mall = open(InsuranceMallActivity.class);
		WebView web = (WebView) mall.findViewById(R.id.webView);
		// A guest's mall URL carries only isYiPong=1 and no user fields.
		assertEquals(Constants.getBaseUrl() + "NewInsurance/#/?isYiPong=1", shadowOf(web).getLastLoadedUrl());
		tapLink(web, buyLink(served(web))); // a guest is asked to log in first
		// Confirming the prompt is what starts the login screen checked on the next line.
		confirmDialog();
		assertEquals(LoginActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
		Store.User user = login("13919000156", "pass1234");
		// the app hands the page its user, whose token the page's payMent(1) reloads it with
		assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"Token\":\"" + user.token + "\""));
		shadowOf(mall.getPackageManager()).installPackage(wechat());
		for (int i = 0; i < 2; i++) { // each order is named in turn when the cashier returns
			tapLink(web, buyLink(served(web)));
			Intent pay = shadowOf(mall).getNextStartedActivity();
			Activity cashier = open(PayActivity.class, pay);
			click(cashier, R.id.waysWechat);
			click(cashier, R.id.confirmPay);
			// Reloading with the token makes the served page name the order the last cashier visit
			// left unpaid.
			web.loadUrl(Constants.getBaseUrl() + "NewInsurance/?token=" + user.token);
			assertTrue(served(web).contains("订单" + pay.getStringExtra("insuranceOrderNum") + "未支付"));
		}
	}

	@Test
	public void myCollections() throws Exception {
		Store.User user = login("13919000057", "pass1234");
		// The test pairs CollectType 2 with the video list, 7 with the live list and 9 with the
		// health list, and relies on the seeded content of ids 31, 21 and 201.
		server.store.insert("Collects", row("CollectID", 31, "CollectType", 2, "UserId", user.id));
		server.store.insert("Collects", row("CollectID", 21, "CollectType", 7, "UserId", user.id));
		server.store.insert("Collects", row("CollectID", 201, "CollectType", 9, "UserId", user.id));
		Activity screen = fromMe(R.id.newself_mycollect_layout);
		assertTrue(screen instanceof MyCollectionActivity);
		RecyclerView videos = list(fragment(screen, MyCollectVideoFragment.class), R.id.videoList);
		assertEquals(1, videos.getAdapter().getItemCount());
		assertEquals("膝关节置换术后康复训练", rowText(videos, 0, R.id.videoName));
		RecyclerView lives = list(fragment(screen, MyCollectLiveFragment.class), R.id.liveList);
		assertEquals("膝关节疼痛的居家锻炼", rowText(lives, 0, R.id.liveTitle));
		((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
		settle();
		RecyclerView posts = list(fragment(screen, MyCollectHealthFragment.class), R.id.recyclerView);
		assertEquals(1, posts.getAdapter().getItemCount());
		// Each cancel removes the row locally and the collect row on the server, checked for all
		// three at once below.
		clickRow(videos, 0, R.id.collectvideo_tv_cancel);
		assertEquals(0, videos.getAdapter().getItemCount());
		clickRow(lives, 0, R.id.collect);
		assertEquals(0, lives.getAdapter().getItemCount());
		clickRow(posts, 0, R.id.collect);
		assertEquals(0, posts.getAdapter().getItemCount());
		assertTrue(server.store.where("Collects", "UserId", user.id).isEmpty());
		server.store.insert("Collects", row("CollectID", 22, "CollectType", 7, "UserId", user.id)); // two lives cancelled before either reply
		server.store.insert("Collects", row("CollectID", 24, "CollectType", 7, "UserId", user.id));
		lives = list(fragment(fromMe(R.id.newself_mycollect_layout), MyCollectLiveFragment.class), R.id.liveList);
		// Both clicks come before settle, so the second row is tapped while the first request is
		// still pending; the list must still lose both rows once the replies arrive.
		lives.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect).performClick();
		lives.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collect).performClick();
		settle();
		assertEquals(0, lives.getAdapter().getItemCount());
	}

	@Test
	public void myFollows() throws Exception {
		Store.User user = login("13919000058", "pass1234");
		server.store.insert("WorkRoomFollows", row("WorkRoomId", 101, "UserId", user.id));
		server.store.insert("WorkRoomFollows", row("WorkRoomId", 104, "UserId", user.id)); // the seeded association (type 4)
		Activity screen = fromMe(R.id.newself_myattention_layout);
		assertTrue(screen instanceof MyAttentionActivity);
		RecyclerView studios = list(fragment(screen, AttentionStudioFragment.class), R.id.recyclerView);
		assertEquals(1, studios.getAdapter().getItemCount());
		assertEquals("王建国骨科工作室", rowText(studios, 0, R.id.studioTitle));
		assertEquals("5.0", rowText(studios, 0, R.id.ratingText)); // as its studio page rates it
		RecyclerView assocs = list(fragment(screen, AttentionAssociationFragment.class), R.id.recyclerView);
		assertEquals(1, assocs.getAdapter().getItemCount());
		assertEquals("骨科医师协会", rowText(assocs, 0, R.id.studioTitle));
		clickRow(studios, 0, R.id.studiodocotr_layout);
		// Tapping the row's layout starts the studio page rather than opening it here, so only the
		// started intent is checked.
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(StudioDetailActivity.class.getName(), open.getComponent().getClassName());
		clickRow(studios, 0, R.id.attention);
		assertEquals(0, studios.getAdapter().getItemCount());
		clickRow(assocs, 0, R.id.attention);
		assertEquals(0, assocs.getAdapter().getItemCount());
		assertTrue(server.store.where("WorkRoomFollows", "UserId", user.id).isEmpty());
		server.store.insert("WorkRoomFollows", row("WorkRoomId", 102, "UserId", user.id)); // two studios unfollowed before either reply
		server.store.insert("WorkRoomFollows", row("WorkRoomId", 103, "UserId", user.id));
		studios = list(fragment(fromMe(R.id.newself_myattention_layout), AttentionStudioFragment.class), R.id.recyclerView);
		// The same two-clicks-before-settle pattern as in the collections test, here with unfollow
		// requests.
		studios.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention).performClick();
		studios.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.attention).performClick();
		settle();
		assertEquals(0, studios.getAdapter().getItemCount());
		assertTrue(server.store.where("WorkRoomFollows", "UserId", user.id).isEmpty());
	}

	@Test
	public void systemMessages() throws Exception {
		Store.User user = login("13919000059", "pass1234");
		Activity screen = messages();
		RecyclerView rows = list(screen, R.id.recyclerview_messagenotic);
		// The list shows three messages for this fresh account, the newest case notice first and
		// the system message last.
		assertEquals(3, rows.getAdapter().getItemCount());
		assertEquals("新病例：腰椎间盘突出症保守治疗一例", rowText(rows, 0, R.id.messagenotice_tv_content));
		assertEquals(screen.getString(R.string.system_text), rowText(rows, 2, R.id.messagenotice_tv_name));
		// a system message opens its detail and is marked read
		clickRow(rows, 2, R.id.messagenotice_main);
		Activity detail = next(screen);
		assertTrue(detail instanceof MessageNoticeDetailActivity);
		assertEquals("欢迎使用，完善个人资料即可开始问诊与学习。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
		// Rows are read in store order: index 2 is expected to be the system message just opened
		// and index 0 one still unread.
		java.util.List<Map<String, Object>> mine = server.store.where("Messages", "UserId", user.id);
		assertEquals(true, mine.get(2).get("IsRead"));
		assertEquals(false, mine.get(0).get("IsRead"));
		// delete the newest, then mark all read
		clickRow(rows, 0, R.id.messagenotice_item_delete);
		assertEquals(screen.getString(R.string.delete_success_text), myToast());
		// The delete removes the message on the server, and the list is re-read and shows one row
		// fewer.
		assertEquals(2, server.store.where("Messages", "UserId", user.id).size());
		assertEquals(2, list(screen, R.id.recyclerview_messagenotic).getAdapter().getItemCount());
		// The options button marks every remaining message read on the server.
		click(screen, R.id.options);
		assertEquals(screen.getString(R.string.the_message_all_marked_as_read_state_text), myToast());
		for (Map<String, Object> m : server.store.where("Messages", "UserId", user.id)) assertEquals(true, m.get("IsRead"));
	}

	@Test
	public void forumPostFromNotification() throws Exception {
		Activity guest = open(PostDetail1Activity.class, new Intent().putExtra("postId", "301")); // a notification opened before login
		// Before login the post URL carries "0" in place of a user id.
		assertEquals(UrlConfigAPI.getPostDetailUrl("301", "0"), shadowOf((WebView) guest.findViewById(R.id.postdetail1_webView)).getLastLoadedUrl());
		Store.User user = login("13919000060", "pass1234");
		// A message of type 509 leads to the post detail screen.
		Activity post = openMessage(messages(), 509);
		assertTrue(post instanceof PostDetail1Activity);
		assertEquals("王医生", ((TextView) post.findViewById(R.id.postdetail1_tv_realname)).getText().toString());
		WebView web = (WebView) post.findViewById(R.id.postdetail1_webView);
		assertEquals(UrlConfigAPI.getPostDetailUrl("301", "" + user.id), shadowOf(web).getLastLoadedUrl());
		// collect the post
		click(post, R.id.img_top_right);
		assertEquals(1, server.store.where("Collects", "UserId", user.id).size());
		// A post is collected with CollectType 1.
		assertEquals(1, ((Number) server.store.where("Collects", "UserId", user.id).get(0).get("CollectType")).intValue());
		// comment on it from the page's comment link
		tapLink(web, "yp://comment?ReplyID=0&CommentsID=301&NickName=");
		// A single space counts as empty and is refused without a request.
		send(post, R.id.postdetail1_et_comment_reply, " ");
		assertEquals(post.getString(R.string.comments_replay_content), myToast());
		send(post, R.id.postdetail1_et_comment_reply, "很实用，谢谢分享");
		assertEquals(post.getString(R.string.reply_to_someone_success_text), myToast());
		// The store had no comments before, so the first row is this one.
		Map<String, Object> comment = server.store.table("Comments").get(0);
		assertEquals("很实用，谢谢分享", comment.get("CommentContent"));
		assertEquals(user.id, comment.get("CommenterId"));
		String html = served(web);
		assertTrue(html.contains("function DeleteComments(") && html.contains("'/api/User/DelComments'")); // what the page's 删除 calls
		// all comments
		tapLink(web, "yp://comment");
		Activity all = next(post);
		assertTrue(all instanceof AllCommentActivity);
		assertEquals(1, list(all, R.id.recyclerView).getAdapter().getItemCount());
		// a reply to the comment, then a comment of its own
		clickRow(list(all, R.id.recyclerView), 0, R.id.tv_commentreply);
		// The first send answers the chosen comment; the second, with no row chosen again, becomes
		// a top-level comment with ParentId 0, so the reply target does not carry over.
		send(all, R.id.et_comment_reply, "同意");
		send(all, R.id.et_comment_reply, "补充一点");
		assertEquals(comment.get("Id"), server.store.where("Comments", "CommentContent", "同意").get(0).get("ParentId"));
		assertEquals(0, server.store.where("Comments", "CommentContent", "补充一点").get(0).get("ParentId"));
		// complain
		click(post, R.id.postdetail1_iv_complaint);
		Activity complain = next(post);
		assertTrue(complain instanceof ComplainActivity);
		click(complain, R.id.tv_top_right);
		assertEquals(complain.getString(R.string.complain_content_not_empty_text), myToast());
		type(complain, R.id.et_complain, "内容涉嫌广告");
		click(complain, R.id.tv_top_right);
		assertEquals(complain.getString(R.string.complain_success), myToast());
		assertTrue(complain.isFinishing());
		Map<String, Object> complaint = server.store.where("Complaints", "UserId", user.id).get(0);
		// The complaint is filed against the post's id, 301.
		assertEquals(301, ((Number) complaint.get("ComplainID")).intValue());
		assertEquals("内容涉嫌广告", complaint.get("ComplainComment"));
	}

	@Test
	public void clinicalCaseFromNotification() throws Exception {
		Store.User user = login("13919000061", "pass1234");
		// A message of type 511 leads to the clinical case screen.
		Activity screen = openMessage(messages(), 511);
		assertTrue(screen instanceof MedicalRecordDetail1Activity);
		WebView web = (WebView) screen.findViewById(R.id.medicalrecorddetail1_webView);
		assertEquals(UrlConfigAPI.getMedicalRecordUrl("401", "" + user.id), shadowOf(web).getLastLoadedUrl());
		Map<String, Object> clinicalCase = server.store.find("Cases", "Id", 401);
		// The view count shown is the case's PreviewCount from the store.
		assertEquals("" + ((Number) clinicalCase.get("PreviewCount")).intValue(), text(screen, R.id.medicalrecorddetail1_tv_viewcount));
		// praise and collect
		int praises = server.store.where("Praises", "PraiseID", 401).size();
		click(screen, R.id.medicalrecorddetail1_iv_praisecount);
		assertEquals("" + (praises + 1), text(screen, R.id.medicalrecorddetail1_tv_praisecount));
		// Cases use type 3 for praises, collects and comments alike.
		assertEquals(3, ((Number) server.store.where("Praises", "UserId", user.id).get(0).get("PraiseType")).intValue());
		click(screen, R.id.medicalrecorddetail1_iv_collectcount);
		assertEquals(3, ((Number) server.store.where("Collects", "UserId", user.id).get(0).get("CollectType")).intValue());
		// comment from the page's comment link
		tapLink(web, "yp://comment?ReplyID=0&CommentsID=401&NickName=");
		// An empty comment is refused the same way as a blank one.
		send(screen, R.id.medicalrecorddetail1_et_comment_reply, "");
		assertEquals(screen.getString(R.string.comments_replay_content), myToast());
		send(screen, R.id.medicalrecorddetail1_et_comment_reply, "保守治疗效果不错");
		assertEquals(screen.getString(R.string.reply_to_someone_success_text), myToast());
		Map<String, Object> comment = server.store.table("Comments").get(0);
		assertEquals("保守治疗效果不错", comment.get("CommentContent"));
		assertEquals(3, ((Number) comment.get("CommentsType")).intValue());
		String html = served(web);
		assertTrue(html.contains("function DeleteComments(") && html.contains("'/api/User/DelComments'")); // what the page's 删除 calls
		click(screen, R.id.medicalrecorddetail1_iv_commentcount);
		Activity all = next(screen);
		assertTrue(all instanceof AllCommentActivity);
		assertEquals(1, list(all, R.id.recyclerView).getAdapter().getItemCount());
		// start a topic on the case
		click(screen, R.id.medicalrecorddetail1_iv_create);
		Activity topic = next(screen);
		assertTrue(topic instanceof CreateTopicActivity);
		// A topic started from a case has its title filled in from the case title.
		assertEquals("腰椎间盘突出症保守治疗一例", text(topic, R.id.et_post_title));
		// The first click fails on the empty description; then a blank title with a filled
		// description fails on the title, so both fields are checked, the description first.
		click(topic, R.id.tv_top_right);
		assertEquals(topic.getString(R.string.label_create_topic_description_upload_toast), myToast());
		type(topic, R.id.et_post_title, " ");
		type(topic, R.id.et_post_description, "讨论保守治疗的适应证");
		click(topic, R.id.tv_top_right);
		assertEquals(topic.getString(R.string.label_create_topic_title_upload_toast), myToast());
		type(topic, R.id.et_post_title, "腰椎间盘突出保守治疗");
		click(topic, R.id.tv_top_right);
		assertEquals(topic.getString(R.string.createtopic_success), myToast());
		assertTrue(topic.isFinishing());
		Map<String, Object> created = server.store.where("Topics", "UserId", user.id).get(0);
		assertEquals("腰椎间盘突出保守治疗", created.get("Subject"));
		assertEquals("讨论保守治疗的适应证", created.get("Content"));
	}

	@Test
	public void userHomePageFollowFriendQrCode() throws Exception {
		Store.User author = server.store.newUser("13919000162", "pass1234"); // another doctor, registered with the IM service
		// The IM account name is written into the profile, where the app looks up the address for
		// the friend request.
		String authorIm = "yx" + author.id;
		author.profile.put("YunXinUserName", authorIm);
		// certified doctors, taken out again afterwards: the other test classes list the certified users
		Map<String, Object> authorCert = server.store.insert("Certificates", row("UserId", author.id, "AuditState", 2, "RealName", "赵明", "Hospital", "市第一人民医院"));
		Store.User user = login("13919000062", "pass1234");
		Map<String, Object> myCert = server.store.insert("Certificates", row("UserId", user.id, "AuditState", 2, "RealName", "钱程"));
		// The certificates are removed in finally so that they are taken out even when an
		// assertion fails.
		try {
			Activity post = openMessage(messages(), 509);
			WebView web = (WebView) post.findViewById(R.id.postdetail1_webView);
			// a commenter's avatar on the page opens their home page
			tapLink(web, "yp://profile?userId=" + author.id);
			Activity home = next(post);
			assertTrue(home instanceof MineActivity);
			assertEquals("赵明", text(home, R.id.mine_tv_nickname));
			click(home, R.id.mine_btn_attention);
			assertEquals(1, server.store.where("UserFollows", "UserId", user.id).size());
			assertEquals(author.id, ((Number) server.store.where("UserFollows", "UserId", user.id).get(0).get("FollowUserId")).intValue());
			// add as IM friend: the request needs a greeting and reaches the other account as a system message
			click(home, R.id.mine_btn_friends);
			InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
			((View) ReflectionHelpers.getField(dialog, "mOk")).performClick();
			assertEquals(home.getString(R.string.say_something_text), myToast());
			dialog.getInputText().setText("我是钱程，想向您请教");
			((View) ReflectionHelpers.getField(dialog, "mOk")).performClick();
			settle();
			// This toast is a plain one, so its text comes from ShadowToast rather than myToast.
			assertEquals(home.getString(R.string.add_contact_request_send_success_text), ShadowToast.getTextOfLatestToast());
			// The IM system message service keeps a private map keyed by receiving account, read
			// by reflection to see what the request delivered.
			Map<String, List<SystemMessage>> inbox = ReflectionHelpers.getField(NIMClient.getService(SystemMessageService.class), "byAccount");
			SystemMessage request = inbox.get(authorIm).get(0);
			assertEquals(SystemMessage.ADD_FRIEND, (int) ReflectionHelpers.getField(request, "type"));
			// The sender is the IM account of the logged-in user.
			assertEquals(NIMClient.account(), request.getFromAccount());
			assertEquals("我是钱程，想向您请教", request.getContent());
			// my own home page and my QR code
			tapLink(web, "yp://profile?userId=" + user.id);
			Activity mine = next(post);
			assertEquals("钱程", text(mine, R.id.mine_tv_nickname));
			click(mine, R.id.img_top_right);
			assertTrue(next(mine) instanceof QRCodeActivity);
			// my avatar: a tap opens the picker, the album returns a picture, the app uploads it
			shadowOf(mine.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			click(mine, R.id.mine_iv_usericon);
			shadowOf(mine.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_gallery).performClick();
			// The album is started for a result; a file URI of a JPEG is fed back as the picked
			// picture.
			Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
			shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(jpeg(new File(mine.getCacheDir(), "avatar.jpg")))));
			settle();
			String avatar = (String) user.profile.get("AvatarUrl");
			// The uploaded file is stored under the last path segment of the new avatar URL.
			assertTrue(server.store.files.containsKey(avatar.substring(avatar.lastIndexOf('/') + 1)));
		} finally {
			// Rows are removed by the map objects insert returned.
			server.store.table("Certificates").remove(authorCert);
			server.store.table("Certificates").remove(myCert);
		}
	}

	/** All comments of a post or case: a reply reaches the commenter; only one's own comment can be deleted. */
	@Test
	public void comments_replyAndDeleteOnlyOwn() throws Exception {
		Store.User other = server.store.newUser("13919000163", "pass1234");
		// Another user's top-level comment on post 302 is seeded so that the list has a row this
		// user does not own.
		Map<String, Object> theirs = server.store.insert("Comments", row("CommentsID", 302, "CommentsType", 1, "CommenterId", other.id,
				"CommentContent", "少盐确实重要", "CommentDateTime", "2024-03-07 09:00:00", "ParentId", 0));
		Store.User user = login("13919000064", "pass1234");
		Activity post = open(PostDetail1Activity.class, new Intent().putExtra("postId", "302")); // as a notification opens it
		tapLink((WebView) post.findViewById(R.id.postdetail1_webView), "yp://comment");
		Activity all = next(post);
		// The list fills only after the server replies, so the test waits for a row before laying
		// it out.
		await(() -> list(all, R.id.recyclerView).getAdapter().getItemCount() > 0);
		RecyclerView rows = list(all, R.id.recyclerView);
		assertEquals("少盐确实重要", rowText(rows, 0, R.id.tv_commentinfo));
		// The delete button on someone else's comment is refused with a toast and sends nothing.
		clickRow(rows, 0, R.id.tv_commentdelete);
		assertEquals(all.getString(R.string.no_right_to_delete_others_comment_text), myToast());
		clickRow(rows, 0, R.id.tv_commentreply);
		assertEquals(View.VISIBLE, all.findViewById(R.id.ll_commit_comment).getVisibility());
		send(all, R.id.et_comment_reply, "同意，还要控制油脂");
		assertEquals(all.getString(R.string.reply_to_someone_success_text), myToast());
		Map<String, Object> mine = server.store.where("Comments", "CommenterId", user.id).get(0);
		// The reply's ParentId is the id of the other user's comment.
		assertEquals(theirs.get("Id"), ((Number) mine.get("ParentId")).intValue());
		// The commenter is notified with a message of type 503.
		assertEquals(503, ((Number) server.store.where("Messages", "UserId", other.id).get(0).get("MessageType")).intValue());
		rows = list(all, R.id.recyclerView);
		assertEquals(2, rows.getAdapter().getItemCount());
		// The own reply is now row 0, and it is deleted only after the confirm dialog.
		clickRow(rows, 0, R.id.tv_commentdelete);
		confirmDialog();
		assertTrue(server.store.where("Comments", "CommenterId", user.id).isEmpty());
		assertEquals(1, list(all, R.id.recyclerView).getAdapter().getItemCount());
	}

	/** A user's home page: following toggles; the QR code is only for certified doctors. */
	@Test
	public void homePage_unfollowAndUncertifiedQrCode() throws Exception {
		Store.User other = server.store.newUser("13919000165", "pass1234");
		Store.User user = login("13919000065", "pass1234");
		// The user id is passed as a string extra.
		Activity home = open(MineActivity.class, new Intent().putExtra("userId", "" + other.id));
		click(home, R.id.mine_btn_attention);
		assertEquals(1, server.store.where("UserFollows", "UserId", user.id).size());
		// After a follow, the button's background switches to btn_attion_cancel; a second click
		// unfollows.
		assertEquals(R.drawable.btn_attion_cancel, shadowOf(home.findViewById(R.id.mine_btn_attention).getBackground()).getCreatedFromResId());
		click(home, R.id.mine_btn_attention);
		assertTrue(server.store.where("UserFollows", "UserId", user.id).isEmpty());
		// With no userId extra the page shows the logged-in user, whose follow and friend buttons
		// are hidden.
		Activity mine = open(MineActivity.class);
		assertEquals(View.GONE, mine.findViewById(R.id.mine_layout_buttons).getVisibility());
		click(mine, R.id.img_top_right);
		// This account has no certificate, so the QR code is refused and no screen starts.
		assertEquals(mine.getString(R.string.be_a_certified_doctor_first_text), myToast());
		assertEquals(null, shadowOf(mine).getNextStartedActivity());
		// the home page of an account the server does not know: the wait ends, the friend button does nothing
		Activity gone = open(MineActivity.class, new Intent().putExtra("userId", "999999"));
		// The latest dialog no longer showing means the loading wait closed even though the server
		// knows no such user.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		click(gone, R.id.mine_btn_friends);
		// The friend button opens no dialog for an unknown account.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
