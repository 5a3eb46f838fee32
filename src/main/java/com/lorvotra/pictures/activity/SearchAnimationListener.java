/*
 * Ties a search-screen animation to the hot words: the word list is reset when the animation
 * starts and handed to the hot-words layout when it ends.
 */
package com.lorvotra.pictures.activity;

import android.view.animation.Animation;

import com.lorvotra.pictures.entity.HotWordList;

final class SearchAnimationListener implements Animation.AnimationListener {
    final SearchActivity activity;

    SearchAnimationListener(SearchActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        // Because this runs at the start, the layout receives the list in its reset state once the
        // animation ends.
        HotWordList.resetWords(activity.hotWords,true);
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.hotWordsLayout.showWords(activity.hotWords);
    }
};
