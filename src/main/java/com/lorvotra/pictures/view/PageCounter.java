/*
 * Single-method interface for anything that can report a count.
 */
package com.lorvotra.pictures.view;

public interface PageCounter {
    
    int getCount();
}
