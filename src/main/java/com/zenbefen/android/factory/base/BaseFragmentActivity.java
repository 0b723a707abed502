/*
 * Gives subclasses a context and inflater, calls ScreenUtil.initScreenProperties while
 * Variable.WIDTH is still 0, and routes runtime permission results back to the caller.
 * requestPermission stores a callback under its request code only when some permission is missing;
 * onRequestPermissionsResult takes it out again and reports granted or denied.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.rom.PermissionUtil;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's activities: mContext and mLayoutInflater for subclasses, and runtime permission
 * requests through EasyPermissions with a callback per request code.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private final SparseArray<PermissionUtil.IPermissionCallBack> permissionCallBacks = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything that call reaches already sees them.
        mContext = this;
        mLayoutInflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
        if (Variable.WIDTH == 0) {
            ScreenUtil.initScreenProperties(this);
        }
    }

    /**
     * Calls back at once when every permission is held, else asks the user and calls back with the
     * result.
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (callBack != null) {
                callBack.onPermissionsGranted(requestCode, permissions);
            }
            return;
        }
        // A second request with the same code replaces the stored callback, so only the latest is
        // answered; a null callback means the result is dropped.
        permissionCallBacks.put(requestCode, callBack);
        EasyPermissions.requestPermissions(this, "", requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.IPermissionCallBack callBack = permissionCallBacks.get(requestCode);
        // Removed before calling back, so a callback that requests again under the same code is
        // stored afresh and not erased.
        permissionCallBacks.remove(requestCode);
        if (callBack == null) {
            return;
        }
        // One refusal reports the whole set as denied, e.g. {GRANTED, DENIED} gives
        // onPermissionsDenied; an empty grantResults reaches onPermissionsGranted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.onPermissionsDenied(requestCode, permissions);
                return;
            }
        }
        callBack.onPermissionsGranted(requestCode, permissions);
    }
}
