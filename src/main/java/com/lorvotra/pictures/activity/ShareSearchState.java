/*
 * Mutable holder of a regex Matcher and a sharing flag, tied to one ShareManagerActivity.
 */
package com.lorvotra.pictures.activity;

import java.util.regex.Matcher;

final class ShareSearchState {
    public Matcher matcher;
    public boolean sharing;
    final ShareManagerActivity activity;

    ShareSearchState(ShareManagerActivity activity) {
        this.activity = activity;
    }
}
