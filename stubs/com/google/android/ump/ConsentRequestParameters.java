package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's ConsentRequestParameters: a request with no options.
 */
public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
