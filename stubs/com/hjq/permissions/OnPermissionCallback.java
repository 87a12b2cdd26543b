// Stand-in for XXPermissions' OnPermissionCallback: a small working replacement, since no registry here serves it.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
