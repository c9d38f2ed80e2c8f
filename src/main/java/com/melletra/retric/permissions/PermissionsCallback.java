/*
 * Single-method callback; implementers react when onPermissionsGranted is called.
 */
package com.melletra.retric.permissions;

public interface PermissionsCallback {
    public void onPermissionsGranted();
}
