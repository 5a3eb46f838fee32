/*
 * Runnable that passes two counts to updateCounts: the sizes of mainItems and extraItems added
 * together, then the size of otherItems.
 */
package com.lorvotra.pictures.activity;

final class BaseTitleCountUpdater implements Runnable {
    final BaseTitleFragmentActivity activity;

    BaseTitleCountUpdater(BaseTitleFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateCounts(activity.mainItems.size() + activity.extraItems.size(), activity.otherItems.size());
    }

}
