// Stand-in for iFlytek's SynthesizerListener (obfuscated com.iflytek.cloud.i); onCompleted hands on to a(d_2) unless overridden.
package com.iflytek.cloud;

import android.os.Bundle;

public interface i {
    /** speaking began */
    void a();

    /** paused */
    void b();

    /** resumed */
    void c();

    /** speaking progress */
    void a(int percent, int beginPos, int endPos);

    /** buffering progress */
    void a(int percent, int beginPos, int endPos, String info);

    /** completed; error is null on success */
    void a(d_2 error);

    /** other engine events */
    void a(int eventType, int arg1, int arg2, Bundle obj);

    default void onCompleted(d_2 error) {
        a(error);
    }
}
