/*
 * STAND-IN for the COS Android SDK, which no registry here serves: a small working replacement
 * that stores objects as files under the app's files folder (cos/<bucket>/<key>).
 */
package com.tencent.cos.xml.model;

/** The result of a finished request. */
public class CosXmlResult {
}
