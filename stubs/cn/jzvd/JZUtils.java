// Stand-in for the JiaoZi video player's JZUtils (the served 6.2.12 lacks members the app calls):
// written from the app's calls.
package cn.jzvd;

public class JZUtils {
    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object uri) {
        if (dataSourceObjects == null || uri == null) return false;
        for (Object o : dataSourceObjects) {
            if (uri.equals(o)) return true;
        }
        return false;
    }
}
