// Stand-in for the JPush TagAliasCallback (not served by any registry): written from the app's calls.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
