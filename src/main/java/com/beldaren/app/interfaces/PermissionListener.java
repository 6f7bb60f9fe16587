/*
 * Two-outcome callback: onGranted on success, onDenied with the denied requests.
 */
package com.beldaren.app.interfaces;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    /**
     * @param denied 所拒绝的请求列表
     */
    void onDenied(List<String> denied);
}
