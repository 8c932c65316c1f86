/*
 * Allocation helpers.
 */
package com.adobe.util;

/**
 * Allocates byte arrays of a given length and string buffers of a given initial capacity.
 */
public class MemUtil {

	public static byte[] allocByte(int n) {
		return new byte[n];
	}

	public static StringBuffer allocStringBuffer(int n) {
		return new StringBuffer(n);
	}
}
