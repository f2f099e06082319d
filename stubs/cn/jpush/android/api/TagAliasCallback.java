// Stand-in for JPush's tag and alias callback type (NDSDK passes null).
package cn.jpush.android.api;

public interface TagAliasCallback {
}
