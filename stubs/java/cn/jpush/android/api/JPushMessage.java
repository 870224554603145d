// Stand-in for the JPush SDK (not served by any registry): the result of a tag/alias/mobile-number operation.
// The app only passes it on, so it carries nothing here.
package cn.jpush.android.api;

public class JPushMessage {
}
