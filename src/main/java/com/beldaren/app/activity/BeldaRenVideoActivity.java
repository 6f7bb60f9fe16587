/*
 * Declares a video screen whose tabs come from supplyTabs, which fills the list it is given with
 * three TabInfo entries, each pairing an integer ID, a localized title and a fragment class; the
 * base activity builds the tabs from that list.
 */
package com.beldaren.app.activity;

import android.os.Bundle;

import com.beldaren.app.R;
import com.beldaren.app.fragments.ClinicalOperationFragment;
import com.beldaren.app.fragments.MicroInterviewFragment;
import com.beldaren.app.fragments.OriginalVideoFragment;

import java.util.List;

public class BeldaRenVideoActivity extends VideoFragmentActivity {
    /**
     * The three IDs are 0, 1 and 2, matching the order in which supplyTabs adds the tabs.
     */
    public static final int VIDEO_FRAGMENT_ORIGINAL = 0;
    public static final int VIDEO_FRAGMENT_CLINICAL = 1;
    public static final int VIDEO_FRAGMENT_INTERVIEW = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int supplyTabs(List<TabInfo> tabList) {
        tabList.add(
                new TabInfo(VIDEO_FRAGMENT_ORIGINAL, getString(R.string.video_original_video),
                        OriginalVideoFragment.class));
        tabList.add(
                new TabInfo(VIDEO_FRAGMENT_CLINICAL, getString(R.string.video_clinical_operation),
                        ClinicalOperationFragment.class));
        tabList.add(
                new TabInfo(VIDEO_FRAGMENT_INTERVIEW, getString(R.string.video_micro_interview),
                        MicroInterviewFragment.class));
        // Returns 0, the same value as VIDEO_FRAGMENT_ORIGINAL.
        return 0;
    }
}
