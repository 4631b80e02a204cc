/*
 * Declares an empty, deprecated class that has no fields or behaviour.
 */
package com.cydezo.module.game.download;

@Deprecated
public class LegacyDownloadHelper {
}
