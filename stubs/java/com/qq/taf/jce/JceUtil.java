/*
 * Stand-in for the outside JCE library (com.qq.taf.jce), written for this project: the field
 * comparisons that the generated equals methods use.
 */
package com.qq.taf.jce;

public final class JceUtil {

	private JceUtil() {
	}

	public static boolean equals(long a, long b) {
		return a == b;
	}

	public static boolean equals(boolean a, boolean b) {
		return a == b;
	}

	public static boolean equals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
