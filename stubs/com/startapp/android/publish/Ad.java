// Stand-in for the StartApp SDK's Ad (ad services are not rebuilt here).
package com.startapp.android.publish;

public class Ad {
    boolean ready;

    public boolean isReady() {
        return ready;
    }
}
