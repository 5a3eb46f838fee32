package com.lorvotra.pictures.dialog;

import android.app.AlertDialog;

/**
 * Runnable that builds a new AlertDialog from the builder and shows it, so each run shows a
 * separate dialog.
 */
final class DialogShowRunnable implements Runnable {
    final BlockingDialog dialog;
    final AlertDialog.Builder builder;

    DialogShowRunnable(BlockingDialog dialog, AlertDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void run() {
        builder.create().show();
    }

}
