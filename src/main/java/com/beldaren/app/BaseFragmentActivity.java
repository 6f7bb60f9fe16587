package com.beldaren.app;

/**
 * Base of the app's screens that host fragments: the same as BaseActivity, which is already a FragmentActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
