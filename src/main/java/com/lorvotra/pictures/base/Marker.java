package com.lorvotra.pictures.base;

/**
 * 标志类
 */
public interface Marker {
	
}
