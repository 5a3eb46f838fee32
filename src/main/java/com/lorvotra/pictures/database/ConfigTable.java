/*
 * Declares an empty final class; it has no members at all.
 */
package com.lorvotra.pictures.database;

public final class ConfigTable {
}
