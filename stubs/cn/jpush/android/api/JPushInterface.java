// Stand-in for JPush's Android client: keeps the context it was started with and the device's alias and tags.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
	public static Context context;
	public static String alias;
	public static Set<String> tags;

	public static void init(Context cxt) {
		context = cxt;
	}

	public static void setAlias(Context cxt, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
	}

	public static void setTags(Context cxt, Set<String> newTags, TagAliasCallback callback) {
		tags = newTags;
	}
}
