/*
 * Holds one chat message for display, filled either from a received ChatMessage by covert or from
 * locally typed text by localCovert; the getters only read what those two methods stored, and
 * roomId is never assigned here, so it stays 0.
 */
package com.lanvenix.models;

import android.text.TextUtils;

import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.danmaku.ChatMessage;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.lanvenix.ClawUserSession;

import java.util.List;

public class ClawDanmakuModel {

  private int roomId;
  private UserInfoProvider.UserInfo fromUser;
  private String content;
  private List<WwUser> mentions;
  private int type;

  public int getRoomId() {
    return roomId;
  }

  public UserInfoProvider.UserInfo getFromUser() {
    return fromUser;
  }

  public String getContent() {
    return content;
  }

  public List<WwUser> getMentions() {
    return mentions;
  }

  public int getType() {
    return type;
  }

  /**
   * A null message leaves every field as it was; type and roomId are not touched, so they keep
   * earlier values.
   */
  public void covert(ChatMessage chatMessage) {
    if (chatMessage != null) {
      this.content = chatMessage.getContent();
      this.fromUser = chatMessage.getFromUser();
      this.mentions = chatMessage.getMentions();
    }
  }

  /**
   * 本地文本转换为当前用户发送的弹幕
   */
  public void localCovert(String content) {
    // Null or empty text is ignored, and mentions keeps whatever an earlier covert call stored.
    if (!TextUtils.isEmpty(content)) {
      this.content = content;
      this.fromUser = ClawUserSession.getCurrentUser();
      this.type = 0;
    }
  }
}
