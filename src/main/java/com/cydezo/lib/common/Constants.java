/*
 * A final class that declares no members.
 */
package com.cydezo.lib.common;

public final class Constants {
}
