package com.jallero.rxpermissions.component;

import rx.functions.Action1;

/**
 * Action1 permission listener
 */
public interface OnPermissionsCallback extends Action1<Boolean> {
}
