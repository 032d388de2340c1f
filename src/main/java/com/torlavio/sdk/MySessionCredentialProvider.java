/*
 * Supplies the COS client with one fixed set of temporary session credentials. The constructor
 * stores the ID, key, token and validity window. fetchNewCredentials builds a
 * SessionQCloudCredentials from those same fields each time the base provider asks for
 * credentials, so a refresh after expiry returns the same values. TencentCosUtils passes the start
 * and expiry times in seconds.
 */
package com.torlavio.sdk;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;
    private long startTime ;
    private long expiredTime ;


    public MySessionCredentialProvider(String tmpSecretId,String tmpSecretKey,String sessionToken,
                                       long startTime ,long expiredTime) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime , expiredTime);
    }
}
