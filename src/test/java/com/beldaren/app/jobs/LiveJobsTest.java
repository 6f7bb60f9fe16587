/*
 * Drives the app's live-stream screens end to end under Robolectric, against a server whose store
 * each test seeds and reads back to check what the screens sent. Every test logs in, opens a
 * screen, acts on its views through the JobTest helpers and the small local ones below, and
 * follows each started activity with next. The tests cover browsing and searching lives, the
 * details page with comments, following, paid sign-up and key-protected lives, watching with chat,
 * a deep link with its message board, creating public and private lives, and broadcasting. Rows
 * returned by the store are the stored maps themselves, so a test can change a field in place and
 * the screens see it; broadcastLive removes the rows it adds.
 */
package com.beldaren.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.CreateLiveActivity;
import com.beldaren.app.activity.LiveActivity;
import com.beldaren.app.activity.LiveDetailsActivity;
import com.beldaren.app.activity.TimeSetActivity;
import com.beldaren.app.activity.LiveNewListActivity;
import com.beldaren.app.activity.LivePlayActivity;
import com.beldaren.app.activity.LivePlayHActivity;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.MessageAddActivity;
import com.beldaren.app.activity.MessageListActivity;
import com.beldaren.app.activity.StartLiveActivity;
import com.beldaren.app.activity.PayActivity;
import com.beldaren.app.fragments.DoctorStudioFragment;
import com.beldaren.standin.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lives, their details, watching, broadcasting, creating, deep links and the message board. */
public class LiveJobsTest extends JobTest {

	/**
	 * Casts the view found by id to TextView, so a missing id fails with a NullPointerException
	 * and a view of another type fails with a ClassCastException, rather than returning an empty
	 * string.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The first view under root that shows the text. */
	private static View withText(View root, String text) {
		// Depth-first with the parent before its children, so when two TextViews show the same
		// text, the one met first in that order is returned. A null root fails both instanceof
		// checks and ends in null.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		// Returned for leaves that are not TextViews, for TextViews with other text, and for
		// groups where no child matched. enterKey clicks the result at once, so a label that is
		// absent there ends in a NullPointerException.
		return null;
	}

	/**
	 * Types into the field and fires the given IME action on it, as a keyboard's search or send
	 * key would. It then settles before the caller reads toasts or the store.
	 */
	private static void editorAction(Activity screen, int id, String text, int action) {
		type(screen, id, text);
		((EditText) screen.findViewById(id)).onEditorAction(action);
		settle();
	}

	/**
	 * Only the liveId extra is set and the Intent has no component, so every caller adds the
	 * target class with setClass before opening it.
	 */
	private static Intent live(int id) {
		return new Intent().putExtra("liveId", id);
	}

	@Test
	public void browseLives() throws Exception {
		login("13915000023", "abc123");
		// The three evaluations give the ratings asserted below, which match half the mean score:
		// (8 + 5) / 2 / 2 = 3.25 for 101, 9 / 2 = 4.5 for 102, and 5.0 for 103, which has no
		// evaluations.
		server.store.insert("Evaluations", row("WorkRoomId", 101, "Score", 8)); // studio pages score 101 at 3.25, 102 at 4.5, 103 (none) at 5.0
		server.store.insert("Evaluations", row("WorkRoomId", 101, "Score", 5));
		server.store.insert("Evaluations", row("WorkRoomId", 102, "Score", 9));
		MainFragmentActivity main = open(MainFragmentActivity.class);
		click(main, R.id.liveLayout);
		assertEquals("膝关节疼痛的居家锻炼", text(main.getWindow().getDecorView(), R.id.livingTitle)); // live 21 of studio 101
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.VFPreLive)).getChildCount()); // previews 22 and 24
		assertEquals(4, ((RecyclerView) main.findViewById(R.id.studioList)).getAdapter().getItemCount()); // the three studios and the association
		assertEquals(View.VISIBLE, main.findViewById(R.id.liveBanner1).getVisibility()); // adverts 714 and 715 show
		assertEquals(View.VISIBLE, main.findViewById(R.id.liveBanner2).getVisibility());
		click(main, R.id.allStudio);
		Activity studios = next(main);
		// The ratings are read from the DoctorStudioFragment of the activity that the all-studios
		// button started, one ratingText per row, in list order.
		assertEquals(java.util.Arrays.asList("3.25", "4.5", "5.0"), texts(fragment(studios, DoctorStudioFragment.class).getView().findViewById(R.id.recyclerView), R.id.ratingText));
		click(main, R.id.allLive);
		Activity list = next(main);
		assertTrue(list instanceof LiveNewListActivity);
		RecyclerView rows = list.findViewById(R.id.liveList);
		assertEquals(3, rows.getAdapter().getItemCount());
		// A keyword of one space is refused with a toast. The keyword that follows narrows the
		// three rows to one.
		editorAction(list, R.id.liveSearch, " ", EditorInfo.IME_ACTION_SEARCH);
		assertEquals(list.getString(R.string.input_keyword_search_live), toast());
		editorAction(list, R.id.liveSearch, "腰椎", EditorInfo.IME_ACTION_SEARCH);
		assertEquals(1, rows.getAdapter().getItemCount());
		// Measuring and laying out the list at 1080 by 1920 gives it child views, so getChildAt(0)
		// returns the first row rather than null.
		rows.measure(0, 0);
		rows.layout(0, 0, 1080, 1920);
		rows.getChildAt(0).findViewById(R.id.layoutLive).performClick();
		Activity details = next(list);
		assertTrue(details instanceof LiveDetailsActivity);
		assertEquals("腰椎间盘突出的微创治疗（回放）", text(((LiveDetailsActivity) details).getWindow().getDecorView(), R.id.liveTitle));
	}

	/**
	 * Live 22 is a paid live, so its button shows the price through live_details_apply and leads
	 * through a confirm dialog to the cashier. Live 25 asks for a key.
	 */
	@Test
	public void liveDetailsSignUpPayAndSecretKey() throws Exception {
		Store.User user = login("13915000024", "abc123");
		// The details screen reads the liveId extra. The Intent is aimed at the activity class
		// before Robolectric builds the activity from it.
		LiveDetailsActivity details = open(LiveDetailsActivity.class, live(22).setClass(org.robolectric.RuntimeEnvironment.getApplication(), LiveDetailsActivity.class));
		View page = details.getWindow().getDecorView();
		assertEquals("高血压患者如何选择降压药", text(page, R.id.liveTitle));
		assertEquals(details.getString(R.string.live_details_apply, "9.9"), text(page, R.id.liveBtn));

		// A blank comment gets the no-comments toast. The real one, sent with IME_ACTION_SEND,
		// must become a LiveMessages row for live 22 whose CommenterId is the logged-in user.
		editorAction(details, R.id.writeComment, " ", EditorInfo.IME_ACTION_SEND);
		assertEquals(details.getString(R.string.input_tips_no_comments), toast());
		editorAction(details, R.id.writeComment, "晚上几点开始？", EditorInfo.IME_ACTION_SEND);
		Map<String, Object> comment = server.store.where("LiveMessages", "TargetId", 22).get(0);
		assertEquals("晚上几点开始？", comment.get("CommentContent"));
		assertEquals(user.id, comment.get("CommenterId"));

		page.findViewById(R.id.attention).performClick(); // follow the studio
		settle();
		assertEquals(details.getString(R.string.tips_studio_follow_success), toast());
		// Following writes exactly one WorkRoomFollows row for this user.
		assertEquals(1, server.store.where("WorkRoomFollows", "UserId", user.id).size());

		page.findViewById(R.id.liveBtn).performClick(); // sign up for the paid live: the cashier, for its ticket
		settle();
		// The latest dialog is the sign-up confirmation. Its confirmTV starts PayActivity, and the
		// test reads the amount 9.9 and changeTypeId 2303 from the started Intent instead of
		// opening the cashier.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmTV).performClick();
		Intent pay = org.robolectric.Shadows.shadowOf(details).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(9.9, pay.getDoubleExtra("amount", 0), 0.001);
		assertEquals(2303, pay.getIntExtra("changeTypeId", 0));

		// The loop tries an empty key, a wrong key and the right key in turn, and each enterKey
		// opens the dialog again through the live button. An empty key toasts the dialog's title
		// string and a wrong one the failure string. Only the last key starts an activity, so
		// next(secret) after the loop finds the player.
		LiveDetailsActivity secret = open(LiveDetailsActivity.class, live(25).setClass(details, LiveDetailsActivity.class));
		for (String key : new String[]{"", "1234", "8888"}) {
			enterKey(secret, key);
			if (key.isEmpty()) assertEquals(secret.getString(R.string.label_input_keys_dialog_title), toast());
			if (key.equals("1234")) assertEquals(secret.getString(R.string.tips_live_details_verify_keys_failure), toast());
		}
		assertTrue(next(secret) instanceof LivePlayHActivity); // after 8888
	}

	/** Taps a details page's live button and enters the key in the dialog that it shows. */
	private static void enterKey(Activity details, String key) {
		// The live button shows an InputDialog. The key is written into its input field, and its
		// confirm button is found by its label "确定" through withText instead of by id.
		details.getWindow().getDecorView().findViewById(R.id.liveBtn).performClick();
		// Settling here makes the dialog exist before getLatestDialog reads it. The settle after
		// the confirm click lets the key check answer before the caller reads the toast.
		settle();
		com.beldaren.app.view.InputDialog keys = (com.beldaren.app.view.InputDialog) ShadowDialog.getLatestDialog();
		keys.getInputText().setText(key);
		withText(keys.getWindow().getDecorView(), "确定").performClick();
		settle();
	}

	/**
	 * For live 21 the details button starts LivePlayActivity directly. Joining writes an Audience
	 * row for the user with IsSpeak false, and the chat step changes that field to true.
	 */
	@Test
	public void watchLiveAndChat() throws Exception {
		Store.User user = login("13915000025", "abc123");
		LiveDetailsActivity details = open(LiveDetailsActivity.class, live(21).setClass(org.robolectric.RuntimeEnvironment.getApplication(), LiveDetailsActivity.class));
		details.getWindow().getDecorView().findViewById(R.id.liveBtn).performClick();
		settle();
		Activity play = next(details);
		assertTrue(play instanceof LivePlayActivity);
		// seat is the stored Audience row itself, so the IsSpeak check at the end reads the
		// updated field without querying again.
		Map<String, Object> seat = server.store.where("Audience", "UserId", user.id).get(0); // the audience record
		assertEquals(21, seat.get("LiveId"));
		assertEquals(false, seat.get("IsSpeak"));

		click(play, R.id.askLayout); // opens the chat input
		// The chat UI is the fragment at chat_room_message_fragment. find returns its first
		// EditText and its first Button, which serve as the input and the send key.
		View chat = ((android.support.v4.app.FragmentActivity) play).getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment).getView();
		EditText input = find(chat, EditText.class);
		android.widget.Button send = find(chat, android.widget.Button.class);
		assertTrue(input.isShown());
		// Two spaces count as empty and get the please-input toast, not a sent message.
		input.setText("  ");
		send.performClick();
		settle();
		assertEquals(play.getString(R.string.please_input_before_send_text), ShadowToast.getTextOfLatestToast());
		input.setText("老师好，请问每天练多久？");
		send.performClick();
		settle();
		android.widget.ListView list = find(chat, android.widget.ListView.class);
		// The newest chat line is the last adapter item. Its string form is the sender label, a
		// full-width colon and the message text.
		String shown = list.getAdapter().getItem(list.getAdapter().getCount() - 1).toString();
		assertTrue(shown, shown.endsWith("：老师好，请问每天练多久？"));
		assertTrue(shown, !shown.startsWith("[主播]")); // the room is the studio owner's
		assertEquals(true, seat.get("IsSpeak")); // the stand-in learnt that the viewer spoke
	}

	@Test
	public void openLiveFromLinkAndMessageBoard() throws Exception {
		Store.User user = login("13915000028", "abc123");
		// A VIEW Intent carrying the app's live link with id 21 opens the main screen, which must
		// start StartLiveActivity for that live.
		Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("beldaren://live?id=21"))
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainFragmentActivity.class);
		MainFragmentActivity main = open(MainFragmentActivity.class, link);
		Activity start = next(main);
		assertTrue(start instanceof StartLiveActivity);
		assertEquals("膝关节疼痛的居家锻炼", text(start.getWindow().getDecorView(), R.id.live_title));

		click(start, R.id.live_moremessagetv); // the message board
		Activity board = next(start);
		assertTrue(board instanceof MessageListActivity);
		// The board lists one message. Calling PostOptions with the "detail" action takes the
		// place of tapping that row and opens the message's detail screen.
		assertEquals(1, ((RecyclerView) board.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
		((MessageListActivity) board).PostOptions(null, 0, "detail"); // the message's row: its replies
		Activity detail = next(board);
		assertEquals("上下楼梯时膝盖疼，可以做哪些动作？", text(detail.getWindow().getDecorView(), R.id.message_tv_content));
		// An empty reply gets the reply-content toast. The typed reply becomes a LiveReplies row
		// under message 41 and is read at index 1, because another reply to that message sits
		// before it.
		click(detail, R.id.messagedetail_reply_btn_send);
		assertEquals(detail.getString(R.string.comments_replay_content), toast());
		type(detail, R.id.messagedetail_reply_et_content, "我也想知道");
		click(detail, R.id.messagedetail_reply_btn_send);
		Map<String, Object> reply = server.store.where("LiveReplies", "CommentId", 41).get(1);
		assertEquals("我也想知道", reply.get("replyContent"));
		assertEquals(user.id, reply.get("replyerId"));

		// The board's top-right action opens MessageAddActivity. Empty text there is refused, and
		// a posted message lands in LiveMessages for live 21 and closes the form.
		click(board, R.id.tv_top_right);
		Activity add = next(board);
		assertTrue(add instanceof MessageAddActivity);
		click(add, R.id.tv_top_right);
		assertEquals(add.getString(R.string.message_empty_content), toast());
		type(add, R.id.addmessage_et_content, "练完以后膝盖有点热，正常吗？");
		click(add, R.id.tv_top_right);
		Map<String, Object> message = server.store.where("LiveMessages", "TargetId", 21).get(0);
		assertEquals("练完以后膝盖有点热，正常吗？", message.get("CommentContent"));
		assertEquals(user.id, message.get("CommenterId"));
		assertTrue(add.isFinishing());

		returnTo(board, add); // the board reloads: the new message first, then the one with the replies
		// rows yields the list's item views. The second is the message that has replies, and a tap
		// on the first row of its nested reply list opens that message.
		View replied = rows(board.findViewById(R.id.recyclerView)).get(1);
		rows(replied.findViewById(R.id.message_reply_recyclerview)).get(0).findViewById(R.id.message_reply_layout_content).performClick();
		settle(); // a tap on a reply opens the message it belongs to
		assertEquals("上下楼梯时膝盖疼，可以做哪些动作？", text(next(board).getWindow().getDecorView(), R.id.message_tv_content));
	}

	@Test
	public void createLive() throws Exception {
		// The doctor needs a WorkRoom owned by their id. insert puts the generated Id into the map
		// passed to it, which is how room.get("Id") is compared with the new live's WorkRoomId.
		Store.User doctor = login("13915000027", "abc123");
		Map<String, Object> room = new java.util.LinkedHashMap<>();
		room.put("CustomerId", doctor.id);
		room.put("Name", "测试工作室");
		server.store.insert("WorkRooms", room);
		CreateLiveActivity create = open(CreateLiveActivity.class);
		// Validation reports an empty title first. With title, introduction and teacher filled, it
		// reports the missing time range next.
		click(create, R.id.create_liveconfirm);
		assertEquals(create.getString(R.string.tips_input_live_name), toast());
		type(create, R.id.create_livetitle_et, "骨质疏松的预防");
		type(create, R.id.create_liveintroduce, "中老年人如何补钙");
		type(create, R.id.create_liveteacher, "测试医生");
		click(create, R.id.create_liveconfirm);
		assertEquals(create.getString(R.string.tips_input_live_time_sections), toast());

		click(create, R.id.create_livetime);
		// peekNextStartedActivity reads the picker's Intent without consuming it, so next can
		// still reach the TimeSetActivity and receiveResult can answer that same Intent later.
		Intent pick = org.robolectric.Shadows.shadowOf(create).peekNextStartedActivity();
		Activity times = next(create);
		assertTrue(times instanceof TimeSetActivity);
		click(times, R.id.time_confirm);
		assertEquals(times.getString(R.string.please_select_start_time_text), toast());
		// Each day value ends in a space, so the day and the hour join into the single start
		// string that the stored live is checked against.
		Intent chosen = new Intent().putExtra(TimeSetActivity.START_YEAR, "2030-09-01 ").putExtra(TimeSetActivity.START_HOUR, "10:00")
				.putExtra(TimeSetActivity.END_YEAR, "2030-09-01 ").putExtra(TimeSetActivity.END_HOUR, "11:00");
		org.robolectric.Shadows.shadowOf(create).receiveResult(pick, 3, chosen); // the time range, as the picker returns it
		// the cover: the add tile, the album's picture, the crop screen writes it
		shadowOf(create.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The cover takes three steps. The add tile opens a popup, whose gallery item starts a
		// pick. The picked JPEG then starts a crop, and the test hands the crop's EXTRA_OUTPUT
		// path to jpeg before answering RESULT_OK. Storage permissions are granted first.
		rows(create.findViewById(R.id.certificate_recyclerview_uploadpic)).get(0).findViewById(R.id.photo_add).performClick();
		shadowOf(create.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_gallery).performClick();
		Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
		shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(new File(create.getCacheDir(), "cover.jpg")))));
		Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
		File cover = jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent());
		click(create, R.id.create_liveconfirm);
		Map<String, Object> made = server.store.find("Lives", "Title", "骨质疏松的预防");
		assertNotNull(made);
		// The uploaded picture's Url ends with an underscore and the crop file's name, so the
		// upload keeps the file name after a prefix.
		assertTrue(((String) ((Map<?, ?>) made.get("Picture")).get("Url")).endsWith("_" + cover.getName()));
		assertEquals("2030-09-01 10:00", made.get("StartDateTime"));
		assertEquals(room.get("Id"), made.get("WorkRoomId"));
		assertEquals(create.getString(R.string.tips_create_live_success), toast());
		assertTrue(create.isFinishing());

		// a private live: the key that the stand-in gives it lets another account in once it is on air, a wrong one is refused
		CreateLiveActivity again = open(CreateLiveActivity.class);
		((android.support.v4.view.ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
		// Item 1 of the ViewPager holds the BeldaRenSecretFragment form. Its fields are set with
		// setText and its buttons clicked on the fragment's own view.
		View form = fragment(again, com.beldaren.app.fragments.BeldaRenSecretFragment.class).getView();
		((EditText) form.findViewById(R.id.create_livetitle_et)).setText("科室内部病例讨论");
		((EditText) form.findViewById(R.id.create_liveintroduce)).setText("仅限本科室");
		((EditText) form.findViewById(R.id.create_liveteacher)).setText("测试医生");
		form.findViewById(R.id.create_livetime).performClick();
		// The same time range answers the picker that the form started.
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), 3, chosen);
		form.findViewById(R.id.create_liveconfirm).performClick();
		settle();
		Map<String, Object> secret = server.store.find("Lives", "Title", "科室内部病例讨论");
		// The private live is stored with LiveStreamModeId 1, against the 0 of the public live
		// that broadcastLive seeds.
		assertEquals(1, secret.get("LiveStreamModeId"));
		secret.put("LiveStreamStateId", 1); // on air, as the anchor starts it
		com.beldaren.app.db.StorageManager.getInstance(again).deleteUserLoginInfo(); // the doctor logs out
		login("13915000127", "abc123");
		// A second account opens the new live by its Id. A wrong key gets the failure toast, and
		// the SecretKey saved on the row opens LivePlayActivity.
		LiveDetailsActivity details = open(LiveDetailsActivity.class, live((Integer) secret.get("Id")).setClass(again, LiveDetailsActivity.class));
		enterKey(details, "1234");
		assertEquals(details.getString(R.string.tips_live_details_verify_keys_failure), toast());
		enterKey(details, (String) secret.get("SecretKey"));
		assertTrue(next(details) instanceof LivePlayActivity);
	}

	/**
	 * The anchor owns a fresh room and a public live in state 0. Starting the stream moves the
	 * stored state to 1, and closing it moves the state to 2. Camera and audio permissions are
	 * granted before the studio screen opens.
	 */
	@Test
	public void broadcastLive() throws Exception {
		Store.User anchor = login("13915000026", "abc123");
		Map<String, Object> room = new java.util.LinkedHashMap<>();
		room.put("CustomerId", anchor.id);
		room.put("Name", "主播工作室");
		server.store.insert("WorkRooms", room);
		Map<String, Object> live = new java.util.LinkedHashMap<>();
		live.put("Title", "颈椎保健操");
		live.put("LiveStreamModeId", 0);
		live.put("LiveStreamStateId", 0);
		live.put("WorkRoomId", room.get("Id"));
		server.store.insert("Lives", live);
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
		LiveDetailsActivity details = open(LiveDetailsActivity.class, live((Integer) live.get("Id")).setClass(org.robolectric.RuntimeEnvironment.getApplication(), LiveDetailsActivity.class));
		View page = details.getWindow().getDecorView();
		// For a live in the user's own room, the details button reads start-live instead of a
		// sign-up price.
		assertEquals(details.getString(R.string.label_live_details_start_live), text(page, R.id.liveBtn));
		page.findViewById(R.id.liveBtn).performClick();
		settle();
		Activity studio = next(details);
		assertTrue(studio instanceof LiveActivity);
		// The LiveActivity receives, in its mediaPath extra, a push path that ends in the live's
		// Id.
		assertEquals("rtmp://push.127.0.0.1/live/" + live.get("Id"), studio.getIntent().getStringExtra("mediaPath"));
		for (int i = 0; i < 10; i++) settle(); // the 10 s speed test, then the resolution dialog
		android.support.v7.app.AlertDialog pick = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(pick.isShowing());
		// Item 0 of the resolution list is chosen, and the positive button stores it as "HD" under
		// VideoResolution in the beldaren_sp preferences.
		pick.getListView().performItemClick(null, 0, 0); // 超清
		pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("HD", com.beldaren.app.utils.ShareDataUtils.getSharedStringData(studio, "beldaren_sp", "VideoResolution"));
		click(studio, R.id.btnStartLive);
		settle();
		assertEquals("直播开始", toast());
		// The capture object's ctx is read by reflection, so the test checks the bitrate actually
		// pushed, 1500000 for the chosen level.
		com.netease.LSMediaCapture.lsMediaCapture.LSLiveStreamingParaCtx pushed = org.robolectric.util.ReflectionHelpers.getField(
				org.robolectric.util.ReflectionHelpers.getField(studio, "mLSMediaCapture"), "ctx");
		assertEquals(1500000, pushed.sLSVideoParaCtx.bitrate); // the stream goes out at the level picked, not the SD of the test
		// Once streaming starts, both the start button and layoutTemp are hidden.
		assertEquals(View.GONE, studio.findViewById(R.id.btnStartLive).getVisibility());
		assertEquals(View.GONE, studio.findViewById(R.id.layoutTemp).getVisibility()); // the captions go with their icons
		Map<String, Object> stored = server.store.find("Lives", "Id", live.get("Id"));
		assertEquals(1, stored.get("LiveStreamStateId"));
		// Closing asks for confirmation. After it, the stored row's state is 2, read through the
		// same map, and the screen finishes.
		click(studio, R.id.closeBtn);
		confirmDialog();
		assertEquals(2, stored.get("LiveStreamStateId"));
		assertTrue(studio.isFinishing());
		server.store.table("Lives").remove(live); // browseLives lists the seeded lives and studios
		server.store.table("WorkRooms").remove(room);
	}
}
