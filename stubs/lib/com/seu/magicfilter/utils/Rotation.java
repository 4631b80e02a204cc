// Stand-in for magicfilter's rotation enum (com.seu.magicfilter.utils.Rotation).
package com.seu.magicfilter.utils;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
