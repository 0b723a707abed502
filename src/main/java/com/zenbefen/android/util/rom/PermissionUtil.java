package com.zenbefen.android.util.rom;

public class PermissionUtil {

    /**
     * The outcome of a runtime permission request.
     */
    public interface IPermissionCallBack {
        void onPermissionsGranted(int requestCode, String[] permissions);

        void onPermissionsDenied(int requestCode, String[] permissions);
    }
}
