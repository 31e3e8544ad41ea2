// Stand-in for iFlytek's SpeechError (obfuscated com.iflytek.cloud.d_2): an error code and description.
package com.iflytek.cloud;

public class d_2 extends Exception {
    private final int code;

    public d_2(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
