// Stand-in for the Zego SDK's mixed-in audio buffer (com.zego.zegoliveroom.entity.AuxData); the app hands none back.
package com.zego.zegoliveroom.entity;

public class AuxData {
}
