package com.beldaren.app.jobs;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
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
import android.widget.Toast;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.CommentDetailsActivity;
import com.beldaren.app.activity.NewShareActivity;
import com.beldaren.app.activity.PublishVideoActivity;
import com.beldaren.app.activity.RewardActivity;
import com.beldaren.app.activity.VideoDetailNewActivity;
import com.beldaren.app.view.InputDialog;
import com.beldaren.app.adapter.FragmentAdapter;
import com.beldaren.app.fragments.VideoFragment;
import com.beldaren.app.view.MyToast;
import com.beldaren.standin.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J17-J22: videos, their comments, sharing, rewards and publishing. */
public class VideoJobsTest extends JobTest {

	/** The texts of the given view id in the rows a list shows. */
	private static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<>();
		RecyclerView list = (RecyclerView) root;
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		for (int i = 0; i < list.getChildCount(); i++) {
			View t = list.getChildAt(i).findViewById(id);
			if (t != null) out.add(((TextView) t).getText().toString());
		}
		return out;
	}

	private static String shown() {
		Toast t = ShadowToast.getLatestToast();
		return t instanceof MyToast ? ((MyToast) t).getMsgText().getText().toString() : toast();
	}

	/** The Video tab's page of the given index (0: all subjects). */
	private static Fragment page(MainFragmentActivity main, int index) {
		VideoFragment tab = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof VideoFragment) tab = (VideoFragment) f;
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
		pager.setCurrentItem(index);
		settle();
		return ((FragmentAdapter) pager.getAdapter()).getItem(index);
	}

	/** Clicks a view of a list's row as a user taps it. */
	private static void clickRow(Fragment page, int row, int id) {
		RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.videoList);
		texts(list, R.id.videoName);
		list.getChildAt(row).findViewById(id).performClick();
		settle();
	}

	@Test
	public void watchCommentAndCollectVideo() throws Exception {
		Store.User user = login("13914000018", "abc123");
		MainFragmentActivity main = open(MainFragmentActivity.class);
		clickRow(page(main, 0), 0, R.id.videoInfo);
		VideoDetailNewActivity detail = (VideoDetailNewActivity) next(main);
		System.out.println("DBG title " + ((TextView) detail.findViewById(R.id.titleName)).getText());
		EditText comment = (EditText) detail.findViewById(R.id.writeComment);
		comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		System.out.println("DBG empty " + shown());
		comment.setText("讲得很清楚");
		comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		System.out.println("DBG comments " + server.store.table("Comments"));
		click(detail, R.id.commentCollect);
		System.out.println("DBG collect " + detail.findViewById(R.id.commentCollect).isSelected() + server.store.table("Collects"));
		System.out.println("DBG web " + shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void replyToVideoComment() throws Exception {
		Store.User author = server.store.newUser("13914000190", "abc123");
		Map<String, Object> c = server.store.insert("Comments", new HashMap<>());
		c.put("CommentsID", 33); c.put("CommentsType", 2); c.put("CommenterId", author.id); c.put("CommentContent", "请问每天吃几次");
		c.put("CommentDateTime", "2018-01-01 10:00:00"); c.put("ParentId", 0); c.put("ReplyToCustomerId", 0);
		login("13914000019", "abc123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailNewActivity.class).putExtra("videoId", "33");
		VideoDetailNewActivity detail = open(VideoDetailNewActivity.class, intent);
		WebView page = (WebView) detail.findViewById(R.id.webView);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yp://comment?CommentsID=" + c.get("Id") + "&x=1");
		CommentDetailsActivity comments = (CommentDetailsActivity) next(detail);
		System.out.println("DBG header " + texts(comments.findViewById(R.id.recyclerView), R.id.commentInfo));
		EditText reply = (EditText) comments.findViewById(R.id.writeComment);
		reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		System.out.println("DBG empty " + shown());
		reply.setText("每天两次");
		reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
		settle();
		System.out.println("DBG rows " + server.store.where("Comments", "ParentId", c.get("Id")));
		RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerView);
		System.out.println("DBG list " + texts(list, R.id.replyInfo) + texts(list, R.id.replyCount));
	}

	@Test
	public void shareVideo() throws Exception {
		Store.User user = login("13914000020", "abc123");
		MainFragmentActivity main = open(MainFragmentActivity.class);
		Fragment all = page(main, 0);
		clickRow(all, 1, R.id.share);
		NewShareActivity sheet = (NewShareActivity) next(main);
		click(sheet, R.id.share_layout_wechat);
		System.out.println("DBG wechat " + shown() + sheet.isFinishing());
		click(sheet, R.id.share_layout_qq);
		System.out.println("DBG qq " + shown() + sheet.isFinishing());
		clickRow(all, 1, R.id.share);
		sheet = (NewShareActivity) next(main);
		click(sheet, R.id.share_layout_link);
		System.out.println("DBG link " + shown() + sheet.isFinishing() + ((android.content.ClipboardManager) sheet.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText());
		clickRow(all, 1, R.id.share);
		sheet = (NewShareActivity) next(main);
		click(sheet, R.id.share_layout_like);
		System.out.println("DBG like " + sheet.isFinishing() + server.store.table("Praises"));
		clickRow(all, 1, R.id.share);
		sheet = (NewShareActivity) next(main);
		click(sheet, R.id.share_layout_shoucang);
		System.out.println("DBG collect " + sheet.isFinishing() + server.store.table("Collects"));
		System.out.println("DBG row " + texts(all.getView().findViewById(R.id.videoList), R.id.videoName));
	}

	/** Clicks the button of the dialog shown last that reads the given text. */
	private static void clickDialog(String text) {
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		settle();
	}

	@Test
	public void rewardVideoFromWallet() throws Exception {
		Store.User user = login("13914000021", "abc123");
		user.balance = 100;
		user.payPassword = "123456";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailNewActivity.class).putExtra("videoId", "34");
		VideoDetailNewActivity detail = open(VideoDetailNewActivity.class, intent);
		click(detail, R.id.commentReward);
		RewardActivity reward = (RewardActivity) next(detail);
		RecyclerView presets = (RecyclerView) reward.findViewById(R.id.rewardList);
		System.out.println("DBG presets " + texts(presets, R.id.reward_item_tv_amount));
		click(reward, R.id.confirmPay);
		System.out.println("DBG noamount " + shown());
		type(reward, R.id.rewardAmount, "500");
		click(reward, R.id.confirmPay);
		System.out.println("DBG range " + shown());
		presets.getChildAt(2).findViewById(R.id.reward_item_tv_amount).performClick();
		System.out.println("DBG amount " + ((TextView) reward.findViewById(R.id.rewardAmount)).getText() + " " + ((TextView) reward.findViewById(R.id.realValue)).getText());
		click(reward, R.id.confirmPay);
		System.out.println("DBG alipay " + shown());
		click(reward, R.id.waysWallet);
		click(reward, R.id.confirmPay);
		clickDialog(reward.getString(R.string.dialog_payment_ok));
		System.out.println("DBG nopw " + shown());
		((InputDialog) ShadowDialog.getLatestDialog()).getInputText().setText("123456");
		type(reward, R.id.rewardText, "谢谢医生");
		clickDialog(reward.getString(R.string.dialog_payment_ok));
		System.out.println("DBG paid " + shown() + reward.isFinishing() + " " + user.balance + server.store.table("Payments"));
		reward = open(RewardActivity.class, new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("reforToId", 34).putExtra("reforToTypeId", 2101));
		click(reward, R.id.rewardetail);
		Activity records = next(reward);
		System.out.println("DBG records " + texts(records.findViewById(R.id.rewardDetailList), R.id.rewarddetail_tv_amount) + texts(records.findViewById(R.id.rewardDetailList), R.id.rewarddetail_tv_phone));
	}

	/** Opens the screen the given one started for a result, and hands its result back. */
	private static Activity forResult(Activity from, java.util.function.Consumer<Activity> use) throws Exception {
		Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
		Activity screen = next(from);
		use.accept(screen);
		settle();
		shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		settle();
		return screen;
	}

	/** The device's media store: it lists one video. */
	public static class DeviceMedia extends ContentProvider {
		File movie;

		@Override
		public Cursor query(Uri uri, String[] cols, String where, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(cols);
			if (Arrays.asList(args).contains("" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)) {
				c.addRow(new Object[]{movie.getAbsolutePath(), movie.getName(), 1L, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, movie.length(), 1});
			}
			return c;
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
		// the device holds a video, which its decoder can take a frame of
		File movie = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "knee.mp4");
		try (FileOutputStream out = new FileOutputStream(movie)) {
			out.write("video-bytes".getBytes());
		}
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY).movie = movie;
		ShadowMediaMetadataRetriever.addMetadata(movie.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(movie.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(movie.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
		ShadowMediaMetadataRetriever.addFrame(movie.getAbsolutePath(), 5000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

		PublishVideoActivity publish = open(PublishVideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class).putExtra("workRoomId", (Integer) room.get("Id")));
		click(publish, R.id.submit);
		System.out.println("DBG notitle " + shown());
		type(publish, R.id.videoTitle, "肩周炎康复操");
		click(publish, R.id.submit);
		System.out.println("DBG nosubject " + shown());
		click(publish, R.id.videoSubject);
		forResult(publish, dept -> {
			RecyclerView list = (RecyclerView) dept.findViewById(R.id.department_recyclerview);
			System.out.println("DBG depts " + texts(list, R.id.list_onetv_item_tv));
			list.getChildAt(2).findViewById(R.id.list_onetv_item_layout).performClick();
		});
		System.out.println("DBG subject " + ((TextView) publish.findViewById(R.id.subjectText)).getText());
		type(publish, R.id.videoContent, "每天三组，每组十次");
		click(publish, R.id.submit);
		System.out.println("DBG nofile " + shown());
		click(publish, R.id.videoFile);
		forResult(publish, picker -> {
			GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
			System.out.println("DBG picker " + grid.getAdapter().getCount());
			grid.performItemClick(null, 0, 0);
			((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
		});
		click(publish, R.id.submit);
		for (int i = 0; i < 5 && !publish.isFinishing(); i++) settle();
		System.out.println("DBG published " + shown() + publish.isFinishing() + server.store.where("Videos", "WorkRoomId", room.get("Id")));
		System.out.println("DBG files " + server.store.files.keySet());
	}

	@Test
	public void browseVideosBySubject() throws Exception {
		MainFragmentActivity main = open(MainFragmentActivity.class);
		VideoFragment tab = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof VideoFragment) tab = (VideoFragment) f;
		ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
		System.out.println("PAGES " + pager.getAdapter().getCount());
		Fragment all = ((com.beldaren.app.adapter.FragmentAdapter) pager.getAdapter()).getItem(0);
		System.out.println("ALL " + texts(all.getView().findViewById(R.id.videoList), R.id.videoName));
		EditText search = (EditText) tab.getView().findViewById(R.id.videoSearch);
		search.setText("康复");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		System.out.println("SEARCH " + texts(all.getView().findViewById(R.id.videoList), R.id.videoName));
		pager.setCurrentItem(3);
		settle();
		Fragment sub = ((com.beldaren.app.adapter.FragmentAdapter) pager.getAdapter()).getItem(3);
		System.out.println("SUB " + texts(sub.getView().findViewById(R.id.videoList), R.id.videoName));
	}
}
