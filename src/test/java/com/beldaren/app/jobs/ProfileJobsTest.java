package com.beldaren.app.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.MainFragmentActivity;
import com.beldaren.app.activity.OpinionActivity;
import com.beldaren.app.fragments.NewSelfFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs J07, J11, J14, J15, J16: certification, the Me tab and profile, feedback, invitation codes, promotion. */
public class ProfileJobsTest extends JobTest {

	/** The Me tab of the main screen, as a logged-in user opens it. */
	private static MainFragmentActivity meTab() {
		MainFragmentActivity main = open(MainFragmentActivity.class);
		click(main, R.id.selfLayout);
		return main;
	}

	/** The text of the app's own toast (MyToast shows its text in a custom view). */
	private static String myToast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	@Test
	public void j14_feedback() throws Exception {
		login("13913000014", "pass1234");
		MainFragmentActivity main = meTab();
		click(main, R.id.newself_feedback_layout);
		Activity screen = next(main);
		assertTrue(screen instanceof OpinionActivity);
		type(screen, R.id.et_opinion, "   ");
		click(screen, R.id.bt_opinion_submit);
		assertEquals(screen.getString(R.string.opinion_empty_text), myToast());
		type(screen, R.id.et_opinion, "  视频加载太慢 ");
		click(screen, R.id.bt_opinion_submit);
		assertEquals(screen.getString(R.string.feedback_success), myToast());
		assertTrue(screen.isFinishing());
		Map<String, Object> row = server.store.table("Feedbacks").get(0);
		assertEquals("视频加载太慢", row.get("Text"));
		assertEquals(server.store.users.get("13913000014").id, row.get("UserId"));
	}
}
