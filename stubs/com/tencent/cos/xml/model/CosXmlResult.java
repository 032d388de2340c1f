/*
 * STAND-IN for the COS Android SDK, which no registry here serves: a small working replacement
 * that stores objects as files under the app's files folder (cos/<bucket>/<key>).
 */
package com.tencent.cos.xml.model;

/** Where the stored object is. */
public class CosXmlResult {
    public String accessUrl;
}
