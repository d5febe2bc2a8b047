/*
 * Stand-in for com.nabinbhandari.android:permissions, which no reachable registry serves: the
 * check reports granted when every permission is granted, else denied with the missing ones.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
