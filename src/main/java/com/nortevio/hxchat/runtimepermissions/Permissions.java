/*
 * Three states a runtime permission check can report.
 */
package com.nortevio.hxchat.runtimepermissions;

//权限状态
@SuppressWarnings("all")
enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
