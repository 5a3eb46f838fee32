/*
 * Random-access file whose writeBytes writes the first count bytes of an array at the current file
 * pointer.
 */
package com.lorvotra.pictures.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ChunkFile extends RandomAccessFile {

	public ChunkFile(File file, String mode) throws FileNotFoundException {
		super(file, mode);
	}

	public final void writeBytes(byte[] bytes, int count) throws IOException {
		super.write(bytes, 0, count);
	}

}
