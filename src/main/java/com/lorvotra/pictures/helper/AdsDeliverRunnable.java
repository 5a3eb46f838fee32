/*
 * Posted to the UI thread to hand the parsed ad list to the caller's callback. Delivery is skipped
 * when that callback is null.
 */
package com.lorvotra.pictures.helper;

import java.util.List;

final class AdsDeliverRunnable implements Runnable {
    final AdsResultParser parent;
    final List results;
    
    AdsDeliverRunnable(AdsResultParser resultParser, List list) {
        parent = resultParser;
        results = list;
    }

	@Override
	public void run() {
		if (parent.owner.callback != null) {
			parent.owner.callback.accept(results);
		}
	}
}
