// Stand-in for the StartApp SDK's AdPreferences (ad services are not rebuilt here): no targeting.
package com.startapp.android.publish.model;

public class AdPreferences {
    /**
     * Ignores the age here; the StartApp SDK uses it for ad targeting.
     */
    public AdPreferences setAge(int age) {
        return this;
    }
}
