package com.beldaren.app.activity;

/** The points screens' tab host (details / pay): the same tab host as the video screens. */
public abstract class MyPointsFragmentActivity extends VideoFragmentActivity {
}
