/*
 * List of tasks, each with id and status as text.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class RedSpotModel {

	public List<Task> task;

	public static class Task implements Serializable{
		public String taskId;
		public String status;
	}
}
