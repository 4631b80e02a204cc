/*
 * Empty marker event; subscribers react to its type alone.
 */
package com.cydezo.module.homepage.event;

public class TabRefreshEvent {
}
