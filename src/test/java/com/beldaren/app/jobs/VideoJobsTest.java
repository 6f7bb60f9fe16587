/*
 * Robolectric tests that drive the app's video screens against the test server's store: browsing
 * and searching by subject, watching, commenting, collecting, replying, sharing, rewarding and
 * publishing. Each test opens a screen, acts on its views, calls settle() so pending work and UI
 * updates run, then checks both the views and the rows in server.store. The private helpers find
 * the video tab's pages and list rows, submit text boxes, press dialog buttons and return results
 * from started screens; the rest of the helpers come from JobTest. Tests run in name order, and
 * the assertions on seed video lists filter out videos that other tests publish.
 */
package com.beldaren.app.jobs;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.CommentDetailsActivity;
import com.beldaren.app.activity.LoginActivity;
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.activity.PublishVideoActivity;
import com.beldaren.app.activity.RewardActivity;
import com.beldaren.app.activity.RewardDetailActivity;
import com.beldaren.app.activity.VideoDetailNewActivity;
import com.beldaren.app.activity.VideoListActivity;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.constant.Constants;
import com.beldaren.app.constant.UrlConfigAPI;
import com.beldaren.app.fragments.VideoFragment;
import com.beldaren.standin.Store;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Videos, their comments, sharing, rewards and publishing. In name order: browseVideosBySubjectAndKeyword warms up the app's clients before the first login. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VideoJobsTest extends JobTest {

	/** Shows the Video tab's page of the given index (0: all subjects). */
	private static Fragment page(MainFragmentActivity main, int index) {
		// Keeps the last VideoFragment the manager lists; if there is none, tab stays null and the
		// next line throws NullPointerException.
		VideoFragment tab = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof VideoFragment) tab = (VideoFragment) f;
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
		// The page is selected and settled before the adapter is asked for it, so its view and
		// list are loaded when the caller reads them.
		pager.setCurrentItem(index);
		settle();
		return ((FragmentAdapter) pager.getAdapter()).getItem(index);
	}

	/** The seed videos a page shows (other tests may publish more). */
	private static List<String> videos(Fragment page) {
		// Reads the names of the rows the list has rendered, in row order.
		List<String> shown = texts(page.getView().findViewById(R.id.videoList), R.id.videoName);
		// retainAll keeps the shown order and drops any name outside the five seed videos, so
		// [seed A, published X, seed B] becomes [seed A, seed B].
		shown.retainAll(Arrays.asList("膝关节置换术后康复训练", "腰椎间盘突出的保守治疗", "高血压患者的日常用药", "颅脑外伤后的早期观察", "胫骨平台骨折内固定手术演示"));
		return shown;
	}

	/** Taps a view of the list's row of the named video. */
	private static View clickRow(View list, String name, int id) {
		// The row index is the name's position among the rendered names, so rows and names must
		// line up; an unknown name gives indexOf -1, getChildAt returns null and the click throws.
		View row = ((RecyclerView) list).getChildAt(texts(list, R.id.videoName).indexOf(name));
		row.findViewById(id).performClick();
		settle();
		return row;
	}

	private static void send(EditText box, String text) {
		// Sets the text and then fires the send action, as the keyboard's send key would; the
		// screen's editor listener does the posting.
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// Settling lets the post and any toast or list refresh finish before the caller asserts.
		settle();
	}

	/** Clicks the button of the dialog shown last that reads the given text. */
	private static void clickDialog(String text) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT collects views whose text contains the given text, ignoring case;
		// get(0) clicks the first match and throws if nothing matches.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		settle();
	}

	/** Opens the screen the given one started for a result, lets the user act on it, and hands its result back. */
	private static void forResult(Activity from, Consumer<Activity> use) throws Exception {
		// peek leaves the start request queued, and the kept intent is what receiveResult later
		// uses to match the request the source screen made.
		Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
		Activity screen = next(from);
		use.accept(screen);
		settle();
		// The result code and intent are read from the screen only after the caller has acted on
		// it, then delivered to the source's onActivityResult.
		shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		settle();
	}

	private static Intent video(Class<?> screen, String id) {
		// The video id is passed as a String extra under "videoId".
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("videoId", id);
	}

	@Test
	public void browseVideosBySubjectAndKeyword() throws Exception {
		MainFragmentActivity main = open(MainFragmentActivity.class);
		Fragment all = page(main, 0);
		// newest first; the video for authenticated doctors only stays hidden
		assertEquals(Arrays.asList("膝关节置换术后康复训练", "腰椎间盘突出的保守治疗", "高血压患者的日常用药", "颅脑外伤后的早期观察"), videos(all));
		EditText search = (EditText) main.findViewById(R.id.videoSearch);
		search.setText("康复");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals(Arrays.asList("膝关节置换术后康复训练"), videos(all));
		Fragment bones = page(main, 3); // 全部, 心血管内科, 消化内科, 骨科
		// Changing page clears the search box, so the bones page lists its videos without the
		// keyword filter.
		assertEquals("", search.getText().toString());
		assertEquals(Arrays.asList("膝关节置换术后康复训练", "腰椎间盘突出的保守治疗"), videos(bones));
	}

	@Test
	public void watchCommentAndCollectVideo() throws Exception {
		Store.User user = login("13914000018", "abc123");
		MainFragmentActivity main = open(MainFragmentActivity.class);
		clickRow(page(main, 0).getView().findViewById(R.id.videoList), "膝关节置换术后康复训练", R.id.videoInfo);
		VideoDetailNewActivity detail = (VideoDetailNewActivity) next(main);
		assertEquals("膝关节置换术后康复训练", ((TextView) detail.findViewById(R.id.titleName)).getText().toString());
		assertEquals(Constants.getBaseUrl() + "VideoAndMedicalCase/withoutVideoDetail?VideoId=31&customerId=" + user.id + "&ClientTypeId=1",
				shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
		// Reads the play count before the start button is pressed, so the check below compares
		// against this value.
		int plays = (Integer) server.store.find("Videos", "Id", 31).get("PreviewCount");
		((JZVideoPlayer) detail.findViewById(R.id.videoView)).startButton.performClick();
		settle();
		assertEquals(plays + 1, server.store.find("Videos", "Id", 31).get("PreviewCount")); // the play is reported

		EditText comment = (EditText) detail.findViewById(R.id.writeComment);
		// A blank comment is refused with a toast and nothing is stored.
		send(comment, " ");
		assertEquals(detail.getString(R.string.input_tips_no_comments), toast());
		send(comment, "讲得很清楚");
		// After a successful post the box is emptied.
		assertEquals("", comment.getText().toString());
		// Video comments are stored with CommentsID equal to the video's id, here 31.
		Map<String, Object> row = server.store.where("Comments", "CommentsID", 31).get(0);
		assertEquals("讲得很清楚", row.get("CommentContent"));
		assertEquals(user.id, row.get("CommenterId"));
		WebView web = (WebView) detail.findViewById(R.id.webView);
		String html = served(web); // the page defines what its 删除 link calls once confirmed
		assertTrue(html.contains("function DeleteComments(") && html.contains("'/api/User/DelComments'"));

		// The collect button toggles: the first click selects it and stores a Collects row for
		// video 31, and the second clears both.
		click(detail, R.id.commentCollect);
		assertTrue(detail.findViewById(R.id.commentCollect).isSelected());
		assertEquals(user.id, server.store.where("Collects", "CollectID", 31).get(0).get("UserId"));
		click(detail, R.id.commentCollect);
		assertFalse(detail.findViewById(R.id.commentCollect).isSelected());
		assertTrue(server.store.where("Collects", "CollectID", 31).isEmpty());

		tapLink(web, "yp://videoTag?tag=%E9%AB%98%E8%A1%80%E5%8E%8B"); // the page's tag link: more videos on it
		Activity more = next(detail);
		assertEquals(VideoListActivity.class, more.getClass());
		View others = more.findViewById(R.id.videoList);
		for (int i = 0; i < 20 && texts(others, R.id.videoName).isEmpty(); i++) settle(); // the search answers on its own thread
		assertEquals(Arrays.asList("高血压患者的日常用药"), texts(others, R.id.videoName));
		// a praise on the share sheet reaches the list, whose sheet then opens praised
		clickRow(others, "高血压患者的日常用药", R.id.share);
		Activity sheet = next(more);
		click(sheet, R.id.share_layout_like);
		for (int i = 0; i < 20 && !sheet.isFinishing(); i++) settle(); // the sheet closes once the praise is stored
		clickRow(others, "高血压患者的日常用药", R.id.share);
		assertTrue(next(more).findViewById(R.id.share_layout_like).isSelected());
	}

	@Test
	public void readAndReplyToVideoComment() throws Exception {
		// Seeds a top-level comment (ParentId 0, CommentsType 2) on video 33 by a user other than
		// the one who later replies. Its Id is not set here; later links and lookups read the
		// value the store assigned.
		Store.User author = server.store.newUser("13914000190", "abc123");
		Map<String, Object> comment = server.store.insert("Comments", new HashMap<>());
		comment.put("CommentsID", 33);
		comment.put("CommentsType", 2);
		comment.put("CommenterId", author.id);
		comment.put("CommentContent", "请问每天吃几次");
		comment.put("CommentDateTime", "2018-01-01 10:00:00");
		comment.put("ParentId", 0);
		VideoDetailNewActivity detail = open(VideoDetailNewActivity.class, video(VideoDetailNewActivity.class, "33"));
		WebView web = (WebView) detail.findViewById(R.id.webView);
		String html = served(web); // the page shows the comment with its link, and the video's tag
		// In the page's HTML the link's ampersand is escaped as &amp;, while the URL tapped below
		// uses a plain &.
		assertTrue(html.contains("请问每天吃几次") && html.contains("\"yp://comment?CommentsID=" + comment.get("Id") + "&amp;CommentsType=2\""));
		assertTrue(html.contains("\"yp://videoTag?tag=%E9%AB%98%E8%A1%80%E5%8E%8B\""));
		tapLink(web, "yp://comment?CommentsID=" + comment.get("Id") + "&CommentsType=2");
		// Built through a controller instead of next(), so the test can later run this screen
		// through its lifecycle after the login.
		ActivityController<CommentDetailsActivity> screen = Robolectric.buildActivity(CommentDetailsActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
		CommentDetailsActivity thread = screen.get();
		settle();
		View list = thread.findViewById(R.id.recyclerView);
		assertEquals(Arrays.asList("请问每天吃几次"), texts(list, R.id.commentInfo));

		EditText reply = (EditText) thread.findViewById(R.id.writeComment);
		send(reply, "");
		// An empty reply is refused with its own toast before any login check.
		assertEquals(thread.getString(R.string.input_tips_no_reply), toast());
		send(reply, "每天两次"); // not logged in: the thread's own prompt leads to the login screen, then back
		confirmDialog();
		assertEquals(LoginActivity.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
		Store.User user = login("13914000019", "abc123");
		// Stopping and restarting the screen, as when it comes back from the login screen, lets it
		// pick up the new login before the reply is sent again.
		screen.pause().stop().restart().resume();
		send(reply, "每天两次");
		Map<String, Object> row = server.store.where("Comments", "ParentId", comment.get("Id")).get(0);
		assertEquals(user.id, row.get("CommenterId"));
		// A reply to the comment is stored under the comment's Id as ParentId and addressed to the
		// comment's author.
		assertEquals(author.id, row.get("ReplyToCustomerId"));
		// Both phones are shown masked, keeping the first three and last four digits.
		assertEquals(Arrays.asList("139****0019 回复 139****0190: 每天两次"), texts(list, R.id.replyInfo));

		click(thread, R.id.layoutPraise);
		// One praise makes the comment's count read "1", and a Praises row keyed by the comment's
		// Id is stored.
		assertEquals(Arrays.asList("1"), texts(list, R.id.prise));
		assertEquals(user.id, server.store.where("Praises", "PraiseID", comment.get("Id")).get(0).get("UserId"));
		// a tap on the reply, then on the comment: the next reply answers the comment's author
		list.findViewById(R.id.replyInfo).performClick();
		click(thread, R.id.commentLayout);
		send(reply, "谢谢");
		// Because the comment was tapped last, the reply goes to the comment's author and not to
		// the replier.
		assertEquals(author.id, server.store.where("Comments", "CommentContent", "谢谢").get(0).get("ReplyToCustomerId"));
	}

	@Test
	public void shareVideo() throws Exception {
		Store.User user = login("13914000020", "abc123");
		MainFragmentActivity main = open(MainFragmentActivity.class);
		View list = page(main, 0).getView().findViewById(R.id.videoList);
		clickRow(list, "腰椎间盘突出的保守治疗", R.id.share);
		NewShareActivity sheet = (NewShareActivity) next(main);
		click(sheet, R.id.share_layout_wechat); // no WeChat on the device: the sheet says so and stays
		assertEquals(sheet.getString(R.string.sharesdk_install_wechat), toast());
		assertFalse(sheet.isFinishing());
		// Clears earlier toasts so the check after the next tap sees only what that tap showed.
		ShadowToast.reset();
		click(sheet, R.id.share_layout_qq); // the service answers with an error: the sheet closes, no success shown
		assertTrue(sheet.isFinishing());
		assertEquals(null, ShadowToast.getLatestToast());

		clickRow(list, "腰椎间盘突出的保守治疗", R.id.share);
		sheet = (NewShareActivity) next(main);
		click(sheet, R.id.share_layout_link);
		assertEquals(sheet.getString(R.string.share_copy_success), toast());
		// Copying the link puts the detail URL for video 32 and this user's id on the clipboard.
		assertEquals(UrlConfigAPI.getVideoDetailUrl("32", user.id + ""),
				((ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		clickRow(list, "腰椎间盘突出的保守治疗", R.id.share);
		click(next(main), R.id.share_layout_like);
		// A praise on the share sheet is stored as a Praises row keyed by video id 32.
		assertEquals(user.id, server.store.where("Praises", "PraiseID", 32).get(0).get("UserId"));
		clickRow(list, "腰椎间盘突出的保守治疗", R.id.share);
		sheet = (NewShareActivity) next(main);
		click(sheet, R.id.share_layout_shoucang);
		assertTrue(sheet.isFinishing());
		assertEquals(user.id, server.store.where("Collects", "CollectID", 32).get(0).get("UserId"));
	}

	@Test
	public void rewardVideoFromWallet() throws Exception {
		Store.User user = login("13914000021", "abc123");
		// The wallet password and balance are set on the store's user, which the payment flow
		// checks. With a balance of 5, the 10 chosen below is refused.
		user.payPassword = "123456";
		user.balance = 5;
		VideoDetailNewActivity detail = open(VideoDetailNewActivity.class, video(VideoDetailNewActivity.class, "34"));
		click(detail, R.id.commentReward);
		RewardActivity reward = (RewardActivity) next(detail);
		RecyclerView presets = (RecyclerView) reward.findViewById(R.id.rewardList);
		assertEquals(Arrays.asList("2元", "5元", "10元", "20元", "50元"), texts(presets, R.id.reward_item_tv_amount));
		click(reward, R.id.confirmPay);
		assertEquals(reward.getString(R.string.reward_input_amount_text), toast());
		// An amount of 500 is refused with a different toast than an empty amount.
		type(reward, R.id.rewardAmount, "500");
		click(reward, R.id.confirmPay);
		assertEquals(reward.getString(R.string.reward_input_right_amount_text), toast());
		// The third preset, "10元", fills the amount field with the bare number "10".
		presets.getChildAt(2).findViewById(R.id.reward_item_tv_amount).performClick();
		assertEquals("10", ((TextView) reward.findViewById(R.id.rewardAmount)).getText().toString());
		click(reward, R.id.confirmPay); // Alipay is the default way, and it is not on the device
		assertEquals(reward.getString(R.string.payways_need_installalipay), toast());
		click(reward, R.id.waysWechat);
		click(reward, R.id.confirmPay);
		assertEquals(reward.getString(R.string.payways_need_installweixinpay), toast());
		click(reward, R.id.waysWallet);
		click(reward, R.id.confirmPay);
		assertEquals(reward.getString(R.string.mypoints_mywallet_wrong), toast());

		// Once the balance covers the amount, confirming opens the payment-password dialog.
		user.balance = 100;
		click(reward, R.id.confirmPay);
		// Confirming with no password shows a toast and leaves the dialog up, so the next line can
		// fill in the dialog shown last.
		clickDialog(reward.getString(R.string.dialog_payment_ok));
		assertEquals(reward.getString(R.string.the_payment_password_cannot_be_empty_text), toast());
		((InputDialog) ShadowDialog.getLatestDialog()).getInputText().setText("123456");
		type(reward, R.id.rewardText, "谢谢医生");
		clickDialog(reward.getString(R.string.dialog_payment_ok));
		assertEquals(reward.getString(R.string.payment_success_text), toast());
		assertTrue(reward.isFinishing());
		// The balance of 100 drops by the 10 paid, to 90.
		assertEquals(90.0, user.balance, 0.001);
		Map<String, Object> paid = server.store.where("Payments", "CustomerId", user.id).get(0);
		// The payment record points at video 34 and keeps the remark typed before confirming.
		assertEquals(Arrays.asList(34, 2101, 2309, true, "谢谢医生"),
				Arrays.asList(paid.get("ReforToId"), paid.get("ReforToTypeId"), paid.get("ChangeTypeId"), paid.get("Paid"), paid.get("Remark")));

		click(reward, R.id.rewardetail);
		RewardDetailActivity records = (RewardDetailActivity) next(reward);
		assertEquals(Arrays.asList("139****0021"), texts(records.findViewById(R.id.rewardDetailList), R.id.rewarddetail_tv_phone));
		// The reward record shows the payer's masked phone and the amount as "+10.0".
		assertEquals(Arrays.asList("+10.0"), texts(records.findViewById(R.id.rewardDetailList), R.id.rewarddetail_tv_amount));
	}

	/** The device's media store: it lists one video. */
	public static class DeviceMedia extends ContentProvider {
		/**
		 * Set by publishVideo right after the provider is registered; query reads it only when
		 * asked for videos.
		 */
		File movie;

		@Override
		public Cursor query(Uri uri, String[] cols, String where, String[] args, String order) {
			// The cursor takes the caller's columns, and the row's six values are positional, so
			// the caller must ask for exactly six columns in that order; otherwise addRow throws
			// IllegalArgumentException.
			MatrixCursor cursor = new MatrixCursor(cols);
			// A row is added only when the selection args contain the video media type as text, so
			// image queries get an empty cursor. Null args make Arrays.asList throw.
			if (Arrays.asList(args).contains("" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)) {
				cursor.addRow(new Object[]{movie.getAbsolutePath(), movie.getName(), 1L, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, movie.length(), 1});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() { return true; }

		@Override
		public String getType(Uri uri) { return null; }

		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }

		@Override
		public int delete(Uri uri, String where, String[] args) { return 0; }

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void publishVideo() throws Exception {
		Store.User doctor = server.store.newUser("13914000022", "abc123");
		Map<String, Object> room = server.store.insert("WorkRooms", new HashMap<>());
		room.put("CustomerId", doctor.id);
		login(doctor.phone, "abc123");
		// the device holds a video, and its decoder gives a frame of it
		File movie = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "knee.mp4");
		byte[] bytes = "video-bytes".getBytes();
		try (FileOutputStream out = new FileOutputStream(movie)) {
			out.write(bytes);
		}
		// Registering under the media store's authority sends the picker's media queries to
		// DeviceMedia, which then lists this file.
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY).movie = movie;
		ShadowMediaMetadataRetriever.addMetadata(movie.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(movie.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(movie.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
		// The frame time is in microseconds: 5000000 µs is 5 s, half of the 10000 ms duration
		// given above.
		ShadowMediaMetadataRetriever.addFrame(movie.getAbsolutePath(), 5000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

		PublishVideoActivity publish = open(PublishVideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class).putExtra("workRoomId", (Integer) room.get("Id")));
		// Submit checks its fields in order (title, subject, content, file), and each empty one
		// stops it with its own toast, so the test fills them one at a time.
		click(publish, R.id.submit);
		assertEquals(publish.getString(R.string.tips_publish_video_title), toast());
		type(publish, R.id.videoTitle, "肩周炎锻炼方法");
		click(publish, R.id.submit);
		assertEquals(publish.getString(R.string.tips_publish_video_subject), toast());
		click(publish, R.id.videoSubject);
		forResult(publish, subjects -> {
			View list = subjects.findViewById(R.id.department_recyclerview);
			// The subject list fills in after its request returns, so the test waits until there
			// are more than four rows before reading the fifth.
			await(() -> texts(list, R.id.list_onetv_item_tv).size() > 4);
			assertEquals("运动康复", texts(list, R.id.list_onetv_item_tv).get(4));
			((RecyclerView) list).getChildAt(4).findViewById(R.id.list_onetv_item_layout).performClick();
		});
		assertEquals("运动康复", ((TextView) publish.findViewById(R.id.subjectText)).getText().toString());
		click(publish, R.id.submit);
		assertEquals(publish.getString(R.string.tips_publish_video_content), toast());
		type(publish, R.id.videoContent, "每天三组，每组十次");
		click(publish, R.id.submit);
		assertEquals(publish.getString(R.string.tips_publish_video_file), toast());
		click(publish, R.id.videoFile);
		forResult(publish, picker -> {
			// The picker's first content view holds a bar at child 0 and the media grid at child
			// 1.
			ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
			((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
			((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick(); // done
		});
		click(publish, R.id.submit);
		// Allows up to five settle rounds for the upload and publish calls before the screen
		// finishes.
		for (int i = 0; i < 5 && !publish.isFinishing(); i++) settle();
		assertEquals(publish.getString(R.string.tips_publish_video_success), toast());
		assertTrue(publish.isFinishing());
		Map<String, Object> video = server.store.where("Videos", "WorkRoomId", room.get("Id")).get(0);
		assertEquals(Arrays.asList("肩周炎锻炼方法", "每天三组，每组十次", 31, "运动康复"),
				Arrays.asList(video.get("VideoName"), video.get("VideoText"), video.get("SubjectId"), video.get("ColumnCategoryName")));
		String url = (String) video.get("CloudUrl");
		// The stored file's key is the part of CloudUrl after its last slash, so ".../abc.mp4"
		// gives "abc.mp4".
		assertArrayEquals(bytes, server.store.files.get(url.substring(url.lastIndexOf('/') + 1))); // the upload stand-in holds the video
		// The cover frame is stored as a Files row that the video references through
		// ThumbPictureId.
		assertTrue(server.store.find("Files", "Id", video.get("ThumbPictureId")) != null); // and the cover
	}
}
