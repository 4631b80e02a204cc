/*
 * Declares no members, so only its type can carry information.
 */
package com.dalnolia.live.tv.model;

public class LottoOpenAnimClosePopBean {
}
