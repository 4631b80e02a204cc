/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.cydezo.biz.recharge.event;

public class SecondaryRechargeStub {
}
