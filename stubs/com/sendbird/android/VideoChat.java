// Stand-in for part of the Sendbird Chat SDK (not served by any registry here), written from the calls
// in SendBird.java and the chat library: tells video-call signalling messages apart.
package com.sendbird.android;

final class VideoChat {
    private VideoChat() {
    }

    static boolean isVideoChatSGNLMessage(BaseMessage message) {
        return message != null && "SENDBIRD:VIDEOCHAT_SGNL".equals(message.getCustomType());
    }
}
