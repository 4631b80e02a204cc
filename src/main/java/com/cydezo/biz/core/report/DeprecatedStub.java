/*
 * An empty deprecated class that declares no members.
 */
package com.cydezo.biz.core.report;

@Deprecated
public class DeprecatedStub {
}
