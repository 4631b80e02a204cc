package com.live.stream;

/**
 * Voice room events from VoiceChatController: the local mic was muted or unmuted, and a member's
 * stream joined or left the room.
 */
public interface VoiceChatCallback {
    void onShutuped(boolean userMuted);

    void onStreamMemberChanged(String userId, String streamId, String userName, boolean add);
}
