/*
 * Plain stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager (the SDK is not served by
 * any registry here). There are no groups to load: loadAllGroups does nothing.
 */
package com.hyphenate.chat;

public class EMGroupManager {

	EMGroupManager() {
	}

	public void loadAllGroups() {
	}
}
