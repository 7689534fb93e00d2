/*
 * Stand-in for the outside JCE library (com.qq.taf.jce), written for this project: writes tagged
 * fields. Each field is a head (tag byte, type byte) and a value: LONG 8 bytes big-endian; STRING and
 * BYTES a 4-byte length and the bytes (UTF-8 for strings); STRUCT the struct's fields, closed by an
 * END head; LIST a 4-byte count and the elements, each written with tag 0. Null values are left out.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collection;

public class JceOutputStream {

	static final int LONG = 0;
	static final int STRING = 1;
	static final int STRUCT = 2;
	static final int END = 3;
	static final int LIST = 4;
	static final int BYTES = 5;
	static final Charset UTF8 = Charset.forName("UTF-8");

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public byte[] toByteArray() {
		return out.toByteArray();
	}

	public void write(long n, int tag) {
		head(tag, LONG);
		raw(n, 8);
	}

	public void write(boolean b, int tag) {
		write(b ? 1L : 0L, tag);
	}

	public void write(String s, int tag) {
		if (s != null) {
			write(s.getBytes(UTF8), tag, STRING);
		}
	}

	public void write(byte[] b, int tag) {
		if (b != null) {
			write(b, tag, BYTES);
		}
	}

	public void write(JceStruct s, int tag) {
		if (s != null) {
			head(tag, STRUCT);
			s.writeTo(this);
			head(0, END);
		}
	}

	public void write(Collection<?> list, int tag) {
		if (list == null) {
			return;
		}
		head(tag, LIST);
		raw(list.size(), 4);
		for (Object o : list) {
			if (o instanceof JceStruct) {
				write((JceStruct) o, 0);
			} else if (o instanceof String) {
				write((String) o, 0);
			} else if (o instanceof byte[]) {
				write((byte[]) o, 0);
			} else {
				write(((Number) o).longValue(), 0);
			}
		}
	}

	private void write(byte[] b, int tag, int type) {
		head(tag, type);
		raw(b.length, 4);
		out.write(b, 0, b.length);
	}

	private void head(int tag, int type) {
		if (tag < 0 || tag > 255) {
			throw new IllegalArgumentException("tag out of range: " + tag);
		}
		out.write(tag);
		out.write(type);
	}

	private void raw(long v, int n) {
		for (int i = n - 1; i >= 0; i--) {
			out.write((int) (v >>> (8 * i)));
		}
	}
}
