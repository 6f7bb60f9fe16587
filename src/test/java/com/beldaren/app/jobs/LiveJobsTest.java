package com.beldaren.app.jobs;

import android.app.Activity;
import android.widget.TextView;

import com.beldaren.app.JobTest;
import com.beldaren.app.R;
import com.beldaren.app.activity.MainFragmentActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs J23-J29: lives, their details, watching, broadcasting, creating, deep links and the message board. */
public class LiveJobsTest extends JobTest {

	@Test
	public void browseLives() throws Exception {
		login("13915000001", "abc123");
		MainFragmentActivity main = open(MainFragmentActivity.class);
		click(main, R.id.liveLayout);
		assertEquals("膝关节疼痛的居家锻炼", ((TextView) main.findViewById(R.id.livingTitle)).getText().toString());
		click(main, R.id.allLive);
		Activity list = next(main);
		System.out.println("LIST " + list);
	}
}
