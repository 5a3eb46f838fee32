/*
 * Holds an int id and a name that cannot be changed after construction; the no-argument
 * constructor leaves id 0 and name null.
 */
package com.lorvotra.pictures.entity;

public final class IdNamePair {

	private int id;
	private String name;

	public IdNamePair(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public IdNamePair(){}
	
	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}
}
