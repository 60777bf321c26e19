// Stand-in for JPush (cn.jpush.android.api), with no push server: the answer to setting the alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
