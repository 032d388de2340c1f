/*
 * Uploads a local file to Tencent COS using temporary credentials given as a JSON string.
 * uploadCos parses the JSON and builds a credential provider, an HTTPS CosXmlService and a
 * TransferManager. It then starts the upload under the key cloudarchive/gameId/userId/fileName and
 * forwards the task's progress, success and failure to the caller's OnResultListener. UploadPause,
 * UploadResume and UploadCancel act on the task started by the latest uploadCos call on the same
 * instance. The multipart uploadId captured during one upload is passed into the next uploadCos
 * call on that instance.
 */
package com.torlavio.sdk;

import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.InitMultipleUploadListener;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import org.json.JSONObject;

public class TencentCosUtils {
    private CosXmlService cosXmlService;
    private COSXMLUploadTask cosxmlUploadTask;
    private String uploadId = null;
    private static TencentCosUtils tencentCosUtils;

    private String cosPath = "";

    /**
     * Creates and stores a new instance on every call, so pause, resume and cancel reach an upload
     * only when called on the object that started it.
     */
    public static TencentCosUtils getInstance() {
        tencentCosUtils = new TencentCosUtils();
        return tencentCosUtils;
    }

    /**
     * Result of the most recent pauseSafely call; UploadResume resumes only while it is true.
     */
    boolean pauseSuccess = false;

    public void UploadCancel() {
        if (cosxmlUploadTask != null) {
            cosxmlUploadTask.cancel();
        }
    }

    public boolean UploadPause() {
        if (cosxmlUploadTask != null) {
            pauseSuccess = cosxmlUploadTask.pauseSafely();
        }

        return pauseSuccess;
    }

    public void UploadResume() {
        if (pauseSuccess && cosxmlUploadTask != null) {
            cosxmlUploadTask.resume();
        }
    }

    /**
     * result is the credential JSON, and savePathDir is the local file path whose last segment
     * becomes the object name. Empty or unparsable JSON calls onFail and returns before any COS
     * object is created.
     */
    public void uploadCos(String result, String gameId, String userId, String deviceId, String savePathDir, OnResultListener onResultListener) {
        if (result == null || result.equals("")) {
            Log.i("MARSDK", "TencentCos-null:" + result);
            onResultListener.onFail();
            return;
        }
        // 不输出临时密钥
        Log.i("MARSDK", "TencentCos: credentials received");
        Log.i("MARSDK", "TencentCos:  gameid:" + gameId + " userid:" + userId + "  savePathDir:" + savePathDir);

        String region = "";
        String bucket = "";
        String tmpSecretId = "";
        String tmpSecretKey = "";
        String sessionToken = "";
        long startTime = 0;
        long expiredTime = 0;
        try {
            // bucket is read with getString, so a missing bucket throws and fails the upload. The
            // other fields fall back to "", and durationSeconds falls back to 0.
            JSONObject jsonObject = new JSONObject(result);
            region = jsonObject.optString("region");
            bucket = jsonObject.getString("bucket");
            tmpSecretId = jsonObject.optString("tmpSecretId");
            tmpSecretKey = jsonObject.optString("tmpSecretKey");
            sessionToken = jsonObject.optString("sessionToken");
            int durationSeconds = jsonObject.optInt("durationSeconds");

            // A missing or zero duration becomes 15 minutes, giving expiredTime = now + 900
            // seconds. Both branches take the start time in seconds.
            if (durationSeconds == 0) {
                durationSeconds = 15 * 60;
                startTime = System.currentTimeMillis() / 1000;
            } else {
                startTime = System.currentTimeMillis() / 1000;
            }

            expiredTime = startTime + durationSeconds;
        } catch (Exception e) {
            Log.i("MARSDK", "TencentCos Exception:" + e.toString());
            onResultListener.onFail();
            return;
        }

        MySessionCredentialProvider myCredentialProvider = new MySessionCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .builder();
        cosXmlService = new CosXmlService(MARSDK.getInstance().getContext(), cosXmlServiceConfig, myCredentialProvider);
        // 初始化 TransferConfig，这里使用默认配置
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        String fileName = "default";
        String[] split = null;
        try {
            // Example: "/sdcard/save/slot1.dat" gives "slot1.dat". A null path, or a path of just
            // "/", throws inside the try and leaves "default".
            split = savePathDir.split("/");
            fileName = split[split.length - 1];
        } catch (Exception e) {
        }

        String cosPath = "cloudarchive/" + gameId + "/" + userId + "/" + fileName; //对象在存储桶中的位置，即对象键（全路径）
        this.cosPath = cosPath;
        // uploadId is null on an instance's first upload. After that it holds the id reported by
        // the previous multipart upload and is passed on as the upload id argument.
        cosxmlUploadTask = transferManager.upload(bucket, cosPath, savePathDir, uploadId);

        cosxmlUploadTask.setInitMultipleUploadListener(new InitMultipleUploadListener() {
            @Override
            public void onSuccess(InitiateMultipartUpload initiateMultipartUpload) {
                // Set when the task starts a multipart upload and kept on the instance for the
                // next uploadCos call.
                uploadId = initiateMultipartUpload.uploadId;
            }
        });

        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                if (onResultListener != null) {
                    onResultListener.onProgress(progress, max);
                }
            }
        });


        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                if (onResultListener != null) {
                    // Reports the object key, not a full URL, read from the field set just before
                    // the upload started.
                    onResultListener.onSuccess(TencentCosUtils.this.cosPath, deviceId);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                if (onResultListener != null) {
                    onResultListener.onFail();
                }
                // The client exception is printed when present; otherwise the service exception is
                // printed.
                if (exception != null) {
                    exception.printStackTrace();
                } else {
                    serviceException.printStackTrace();
                }
            }
        });
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
    }

    /**
     * Callbacks from uploadCos: onProgress gives the amount sent and the total, onSuccess gives
     * the object key and the caller's deviceId, and onFail carries no details. On bad JSON,
     * uploadCos calls onFail directly before returning; the other calls come from the COS task's
     * listeners.
     */
    public interface OnResultListener {
        void onSuccess(String url, String deviceId);

        void onFail();

        void onProgress(long current, long total);
    }

    public interface OnPermission {
        void Agree();

        void Refuse();
    }
}
