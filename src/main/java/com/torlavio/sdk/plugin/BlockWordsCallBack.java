/*
 * isNormalWords is true only when the check succeeded and found no words.
 */
package com.torlavio.sdk.plugin;

import java.util.List;

public interface BlockWordsCallBack {
    void selectResult(boolean isNormalWords, boolean isCheckSuc, List<String> blockWords);
}
