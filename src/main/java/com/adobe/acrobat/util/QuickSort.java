/*
 * Sorts strings in ascending order.
 */
package com.adobe.acrobat.util;

public class QuickSort {

	/** Sorts a[lo..hi] in place; an empty range (hi below lo) is left as it is. */
	public static void sort(String[] a, int lo, int hi) {
		if (lo >= hi) {
			return;
		}
		String pivot = a[(lo + hi) >>> 1];
		int i = lo, j = hi;
		while (i <= j) {
			while (a[i].compareTo(pivot) < 0) i++;
			while (a[j].compareTo(pivot) > 0) j--;
			if (i <= j) {
				String t = a[i];
				a[i++] = a[j];
				a[j--] = t;
			}
		}
		sort(a, lo, j);
		sort(a, i, hi);
	}
}
