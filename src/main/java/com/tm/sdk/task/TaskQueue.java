package com.tm.sdk.task;

/**
 * A queue of the SDK's background tasks (see com.tm.sdk.schedule.TaskQueue).
 */
public class TaskQueue {
}
