/*
 * Plain stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager (the SDK is not served by any
 * registry here). There are no conversations to load: loadAllConversations does nothing.
 */
package com.hyphenate.chat;

public class EMChatManager {

	EMChatManager() {
	}

	public void loadAllConversations() {
	}
}
