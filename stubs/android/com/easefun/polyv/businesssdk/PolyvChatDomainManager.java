/*
 * Stand-in for com.easefun.polyv.businesssdk.PolyvChatDomainManager (Polyv live SDK, served by no
 * registry): keeps the chat domain.
 */
package com.easefun.polyv.businesssdk;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;

public class PolyvChatDomainManager {
    private static final PolyvChatDomainManager INSTANCE = new PolyvChatDomainManager();
    private PolyvChatDomain chatDomain;

    public static PolyvChatDomainManager getInstance() {
        return INSTANCE;
    }

    public void setChatDomain(PolyvChatDomain chatDomain) {
        this.chatDomain = chatDomain;
    }

    public PolyvChatDomain getChatDomain() {
        return chatDomain;
    }
}
