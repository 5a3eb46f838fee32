/*
 * Names the two sort orders a caller can choose, HOT and NEW.
 */
package com.lorvotra.pictures.fragment;

public enum SortType {
    HOT, NEW
}
