/*
 * STAND-IN for the COS Android SDK, which no registry here serves: a small working replacement
 * that stores objects as files under the app's files folder (cos/<bucket>/<key>).
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;

public class CosXmlService {
    final File root;
    final CosXmlServiceConfig config;
    final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        // Objects are kept as local files under the app's files folder in this stub, unlike the
        // real SDK, which sends them to the COS service.
        this.root = new File(context.getFilesDir(), "cos");
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public File getRoot() {
        return root;
    }

    public BasicLifecycleCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
