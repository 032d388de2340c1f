/*
 * Checks TencentCosUtils.uploadCos with a JSON credential string, game id, user id, device id and
 * a local file, and records the OnResultListener calls into results and progress. Each test writes
 * a fixed pseudo-random save, then checks where the object lands under the files dir and whether
 * it matches byte for byte. It also checks that bad credentials give a single fail, that a paused
 * upload finishes after resume, and that a cancel leaves nothing behind. Results can arrive after
 * uploadCos returns, so waitForResult polls while idling the main looper.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TencentCosUtilsTest extends SdkTestBase {
    /**
     * Carries every field that the refused cases leave out, with a positive durationSeconds,
     * unlike the expired case.
     */
    private static final String CREDENTIALS = "{\"region\":\"ap-1\",\"bucket\":\"saves\",\"tmpSecretId\":\"id\","
            + "\"tmpSecretKey\":\"key\",\"sessionToken\":\"st\",\"durationSeconds\":600}";
    private final List<String> results = new ArrayList<>();
    private long progress;
    private byte[] save;
    private File saveFile;

    private final TencentCosUtils.OnResultListener listener = new TencentCosUtils.OnResultListener() {
        @Override
        public void onSuccess(String url, String deviceId) {
            results.add(url + "|" + deviceId);
        }

        @Override
        public void onFail() {
            results.add("fail");
        }

        @Override
        public void onProgress(long current, long total) {
            progress = current;
        }
    };

    @Before
    public void makeSave() throws Exception {
        // 2 * 1024 * 1024 + 500 = 2097652 bytes, which is not a whole number of MiB; seed 7 gives
        // the same content in every run.
        save = new byte[2 * 1024 * 1024 + 500];
        new Random(7).nextBytes(save);
        saveFile = new File(game.getCacheDir(), "slot1.sav");
        Files.write(saveFile.toPath(), save);
    }

    private File stored() {
        // The object lands under the bucket name saves, then the key cloudarchive/g1/u1/slot1.sav
        // that onSuccess reports as its url.
        return new File(game.getFilesDir(), "cos/saves/cloudarchive/g1/u1/slot1.sav");
    }

    private void waitForResult() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // posted listener calls run. On timeout it returns quietly and the assertions after it
        // fail.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void uploadStoresSaveUnderItsKey() throws Exception {
        TencentCosUtils.getInstance().uploadCos(CREDENTIALS, "g1", "u1", "dev9", saveFile.getPath(), listener);
        waitForResult();
        assertEquals(List.of("cloudarchive/g1/u1/slot1.sav|dev9"), results);
        // progress keeps only the last current value, so it equals 2097652 only if the final
        // report covered every byte.
        assertEquals(save.length, progress);
        assertArrayEquals(save, Files.readAllBytes(stored().toPath()));
    }

    @Test
    public void missingOrExpiredCredentialsFail() throws Exception {
        // Refused in turn: an empty string, no bucket, no tmpSecretId, and a negative
        // durationSeconds.
        String[] refused = {"", "{\"tmpSecretId\":\"id\",\"tmpSecretKey\":\"key\"}",
                "{\"bucket\":\"saves\",\"tmpSecretKey\":\"key\"}",
                "{\"bucket\":\"saves\",\"tmpSecretId\":\"id\",\"tmpSecretKey\":\"key\",\"durationSeconds\":-60}"};
        for (String credentials : refused) {
            results.clear();
            TencentCosUtils.getInstance().uploadCos(credentials, "g1", "u1", "dev9", saveFile.getPath(), listener);
            waitForResult();
            // The credentials string is the assertion message, so a failure names its case.
            assertEquals(credentials, List.of("fail"), results);
        }
        assertFalse(stored().exists());
    }

    @Test
    public void pausedUploadResumesToTheEnd() throws Exception {
        TencentCosUtils cos = TencentCosUtils.getInstance();
        cos.uploadCos(CREDENTIALS, "g1", "u1", "dev9", saveFile.getPath(), listener);
        // Pause is asked for straight after uploadCos returns and must report true. The 200 ms
        // wait then shows that no result arrives while paused.
        assertTrue(cos.UploadPause());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        cos.UploadResume();
        waitForResult();
        assertEquals(List.of("cloudarchive/g1/u1/slot1.sav|dev9"), results);
        assertArrayEquals(save, Files.readAllBytes(stored().toPath()));
    }

    @Test
    public void cancelledUploadLeavesNoObject() throws Exception {
        TencentCosUtils cos = TencentCosUtils.getInstance();
        cos.uploadCos(CREDENTIALS, "g1", "u1", "dev9", saveFile.getPath(), listener);
        cos.UploadCancel();
        File uploads = new File(game.getFilesDir(), "cos/.uploads");
        // Waits up to about five seconds for cos/.uploads to exist and be empty; the loop also
        // ends on timeout, and then the checks below fail.
        for (int i = 0; i < 500 && (!uploads.exists() || uploads.list().length > 0); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled upload must call neither onSuccess nor onFail.
        assertTrue(results.isEmpty());
        assertFalse(stored().exists());
        assertEquals(0, uploads.list().length);
    }
}
