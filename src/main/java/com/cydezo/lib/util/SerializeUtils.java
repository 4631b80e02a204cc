/*
 * Stores and restores a single object graph in a file with Java serialization. Reading turns a
 * missing file into a RuntimeException but returns null when the stream is unreadable or names an
 * unknown class, while writing wraps every I/O failure in a RuntimeException. Both methods close
 * their streams in finally blocks.
 */
package com.cydezo.lib.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Note: The saved object is needed to implements {@link java.io.Serializable} interface.
 */
public class SerializeUtils {

	/**
	 * Read a given object from file.
	 */
	public static Object readObjectFromFile(String filePath) {
		ObjectInputStream input = null;
		FileInputStream fileInput = null;
		try {
			fileInput = new FileInputStream(filePath);
			input = new ObjectInputStream(fileInput);
			Object writeObject = input.readObject();
			input.close();
			return writeObject;
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (ClassNotFoundException e) {
			// Content that is not a serialization stream fails in the ObjectInputStream
			// constructor with an IOException subclass and lands in the next catch, also returning
			// null.
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			// Closing input also closes fileInput; the else branch covers a file that opened but
			// whose object stream could not be created.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			} else if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}

	/**
	 * Write a given object to file.
	 * @param filePath the path of the target file.
	 */
	public static void writeObjectToFile(String filePath, Object object) {
		ObjectOutputStream output = null;
		try {
			output = new ObjectOutputStream(new FileOutputStream(filePath));
			output.writeObject(object);
			output.close();
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}
}
