/*
 * Static one-line factories and a setter that wrap newer Android and java.nio types, so other code
 * reaches those types only by calling these methods. noOpA and noOpB have empty bodies.
 */
package com.torlavio.sdk;

import android.app.Notification;
import android.media.session.MediaSessionManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.util.Map;

// Wrappers around newer platform APIs
public final class MarUtilsApiHelper {

    public static Notification.DecoratedMediaCustomViewStyle newDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * Stores the given array reference in the EditorInfo field that lists the content MIME types
     * the editor accepts.
     */
    public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) { info.contentMimeTypes = contentMimeTypes; }

    public static void noOpA() {}

    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(String packageName, int pid, int uid) { return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid); }

    /**
     * Takes a raw Map and hands it unchanged to the TouchDelegateInfo constructor.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map targetMap)
    { return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);}

    public static FileSystemException newFileSystemException(String msg) { return new FileSystemException(msg); }

    public static FileSystemLoopException newFileSystemLoopException(String msg) { return new FileSystemLoopException(msg); }

    public static void noOpB() {}

}
