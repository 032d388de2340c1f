/*
 * STAND-IN for the COS Android SDK, which no registry here serves: a small working replacement
 * that stores objects as files under the app's files folder (cos/<bucket>/<key>).
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    final long sliceSize;

    private TransferConfig(Builder builder) {
        this.sliceSize = builder.sliceSize;
    }

    public static class Builder {
        /**
         * This Builder has no setter, unlike the real one with setSliceSize, so every upload here
         * uses 1 MiB parts.
         */
        private long sliceSize = 1024 * 1024;

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
