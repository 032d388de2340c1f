/*
 * STAND-IN for the COS Android SDK, which no registry here serves: a small working replacement
 * that stores objects as files under the app's files folder (cos/<bucket>/<key>).
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stores the source file part by part under cos/.uploads/<uploadId>/ on a background thread, then
 * joins the parts into cos/<bucket>/<key>. Listeners are called on the main thread.
 */
public class COSXMLUploadTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CosXmlService service;
    private final long sliceSize;
    private final CosXmlRequest request;
    private final String srcPath;
    private String uploadId;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile boolean finished;
    private Thread worker;
    private InitMultipleUploadListener initListener;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, long sliceSize, String bucket, String key, String srcPath, String uploadId) {
        this.service = service;
        this.sliceSize = sliceSize;
        this.request = new CosXmlRequest(bucket, key);
        this.srcPath = srcPath;
        this.uploadId = uploadId;
    }

    public void setInitMultipleUploadListener(InitMultipleUploadListener listener) {
        initListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    synchronized void start() {
        worker = new Thread(this::upload);
        worker.start();
    }

    /** Stops after the current part; false when the upload has already ended. */
    public synchronized boolean pauseSafely() {
        if (finished || cancelled) {
            return false;
        }
        paused = true;
        state(TransferState.PAUSED);
        return true;
    }

    /** Goes on from the parts already stored. */
    public synchronized void resume() {
        if (!paused || cancelled) {
            return;
        }
        try {
            worker.join();
        } catch (InterruptedException ignored) {
        }
        paused = false;
        start();
    }

    /** Stops the upload and drops what it stored. */
    public synchronized void cancel() {
        if (finished) {
            return;
        }
        cancelled = true;
        if (!worker.isAlive()) {
            dropParts();
        }
        state(TransferState.CANCELED);
    }

    private File partsDir() {
        return new File(service.getRoot(), ".uploads/" + uploadId);
    }

    private void dropParts() {
        File[] parts = partsDir().listFiles();
        for (int i = 0; parts != null && i < parts.length; i++) {
            parts[i].delete();
        }
        partsDir().delete();
    }

    private void upload() {
        try {
            // Credentials are only fetched and checked here and never sign anything, unlike the
            // real SDK, which signs each request with them.
            service.getCredentialProvider().getCredentials();
        } catch (QCloudClientException e) {
            fail(new CosXmlClientException(e.getMessage(), e));
            return;
        }
        if (uploadId == null) {
            // The uploadId is a random UUID made here, unlike the real SDK, where the COS service
            // issues it when the multipart upload is initiated.
            uploadId = UUID.randomUUID().toString();
        }
        final InitiateMultipartUpload init = new InitiateMultipartUpload();
        init.uploadId = uploadId;
        post(() -> {
            if (initListener != null) {
                initListener.onSuccess(init);
            }
        });
        state(TransferState.IN_PROGRESS);
        File src = new File(srcPath);
        final long size = src.length();
        try (RandomAccessFile in = new RandomAccessFile(src, "r")) {
            partsDir().mkdirs();
            for (long offset = 0; offset < size && !paused && !cancelled; offset += sliceSize) {
                byte[] data = new byte[(int) Math.min(sliceSize, size - offset)];
                File part = new File(partsDir(), "" + offset / sliceSize);
                if (part.length() != data.length) {
                    in.seek(offset);
                    in.readFully(data);
                    File tmp = new File(partsDir(), part.getName() + ".tmp");
                    Files.write(tmp.toPath(), data);
                    tmp.renameTo(part);
                }
                final long done = offset + data.length;
                post(() -> {
                    if (progressListener != null) {
                        progressListener.onProgress(done, size);
                    }
                });
            }
        } catch (IOException e) {
            fail(new CosXmlClientException("upload failed: " + e.getMessage(), e));
            return;
        }
        if (cancelled) {
            dropParts();
        } else if (!paused) {
            post(() -> complete(size));
        }
    }

    /** Joins the parts into the object, on the main thread, unless paused or cancelled meanwhile. */
    private synchronized void complete(long size) {
        if (paused || cancelled) {
            if (cancelled) {
                dropParts();
            }
            return;
        }
        File object = new File(service.getRoot(), request.bucket + "/" + request.key);
        object.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(object)) {
            for (long n = 0; n * sliceSize < size; n++) {
                out.write(Files.readAllBytes(new File(partsDir(), "" + n).toPath()));
            }
        } catch (IOException e) {
            object.delete();
            fail(new CosXmlClientException("upload failed: " + e.getMessage(), e));
            return;
        }
        dropParts();
        finished = true;
        state(TransferState.COMPLETED);
        if (resultListener != null) {
            resultListener.onSuccess(request, new CosXmlResult());
        }
    }

    private void fail(final CosXmlClientException e) {
        finished = true;
        state(TransferState.FAILED);
        post(() -> {
            if (resultListener != null) {
                // The service exception is always null in this stub because nothing reaches a
                // server; the real SDK passes one when COS answers with an error.
                resultListener.onFail(request, e, null);
            }
        });
    }

    private void state(final TransferState state) {
        post(() -> {
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        });
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
