package com.lorvotra.pictures.util;

/**
 * The helper each BaseFragment holds; the code uses none of its members yet.
 */
public final class FragmentHelper {
}
