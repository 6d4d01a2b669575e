/*
 * Stand-in for com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain (Polyv live SDK, served by
 * no registry).
 */
package com.easefun.polyv.businesssdk.model.chat;

public class PolyvChatDomain {
    private String chatDomain;

    public PolyvChatDomain() {
    }

    public PolyvChatDomain(String chatDomain) {
        this.chatDomain = chatDomain;
    }

    public String getChatDomain() {
        return chatDomain;
    }
}
