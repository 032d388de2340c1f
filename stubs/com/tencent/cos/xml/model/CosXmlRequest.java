/*
 * STAND-IN for the COS Android SDK, which no registry here serves: a small working replacement
 * that stores objects as files under the app's files folder (cos/<bucket>/<key>).
 */
package com.tencent.cos.xml.model;

/** The bucket and key that a request is for. */
public class CosXmlRequest {
    public final String bucket;
    public final String key;

    public CosXmlRequest(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }
}
