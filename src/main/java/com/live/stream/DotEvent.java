package com.live.stream;

/**
 * Statistics event raised by QSError: action type, label, three text values, three numbers, a
 * spare text and the sdk version.
 */
public interface DotEvent {
    void onEvent(String eventActionType, String label, String param1, String param2, String param3, long param4, long param5, long param6, String param7, String param8);
}
