/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package com.lorvotra.pictures.view;

public interface Marker {
}
