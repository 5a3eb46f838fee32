package com.lorvotra.pictures.activity;

/**
 * Holds a reference to a {@link WebViewActivity} instance.
 */
final class WebViewActivityRef {
    /**
     * Fixed at construction; keeps the activity reachable while this object lives.
     */
    final WebViewActivity activity;

    WebViewActivityRef(WebViewActivity activity) {
        this.activity = activity;
    }
}
