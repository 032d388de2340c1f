/*
 * STAND-IN for the COS Android SDK, which no registry here serves: a small working replacement
 * that stores objects as files under the app's files folder (cos/<bucket>/<key>).
 */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    /** The kept credentials, fetched again once expired; refuses missing or expired ones. */
    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        if (credentials == null || isEmpty(credentials.getSecretId()) || isEmpty(credentials.getSecretKey())) {
            throw new QCloudClientException("missing credentials");
        }
        if (!credentials.isValid()) {
            throw new QCloudClientException("expired credentials");
        }
        return credentials;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
