package com.cydezo.module.game.model.event;

/**
 * 描述：通知游戏个数变化事件 <br>
 */

public class NotifyGameNumEvent {
}
