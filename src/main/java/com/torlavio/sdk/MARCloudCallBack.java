/*
 * Receives the UGameArchive that a MARPlatform archive call gets back.
 */
package com.torlavio.sdk;

import com.torlavio.sdk.verify.UGameArchive;

public interface MARCloudCallBack {
    void onCloudResult(UGameArchive uArchive);
}
