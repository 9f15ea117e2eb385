/*
 * Holds a single constant project tag; the class cannot be instantiated.
 */
package com.lenovo.appfeature;

public final class LenovoAppFeature {

    public static final String mProject = "All";

    private LenovoAppFeature() {

    }

}
