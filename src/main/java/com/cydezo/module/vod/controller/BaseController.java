/*
 * Declares an empty controller base class with no state or behavior.
 */
package com.cydezo.module.vod.controller;

public class BaseController {
}
