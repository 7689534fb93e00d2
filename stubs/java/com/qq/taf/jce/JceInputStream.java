/*
 * Stand-in for the outside JCE library (com.qq.taf.jce), written for this project: reads what
 * JceOutputStream writes. Fields come in rising tag order; a read skips smaller tags and gives the
 * default back when the tag is absent, or fails when the field is required.
 */
package com.qq.taf.jce;

import java.util.ArrayList;
import java.util.List;

public class JceInputStream {

	private final byte[] data;
	private int pos;

	public JceInputStream(byte[] data) {
		this.data = data;
	}

	public long read(long n, int tag, boolean isRequire) {
		return find(tag, JceOutputStream.LONG, isRequire) ? raw(8) : n;
	}

	public int read(int n, int tag, boolean isRequire) {
		return (int) read((long) n, tag, isRequire);
	}

	public boolean read(boolean b, int tag, boolean isRequire) {
		return read(b ? 1L : 0L, tag, isRequire) != 0;
	}

	public String readString(int tag, boolean isRequire) {
		return find(tag, JceOutputStream.STRING, isRequire) ? new String(bytes(), JceOutputStream.UTF8) : null;
	}

	public JceStruct read(JceStruct proto, int tag, boolean isRequire) {
		return find(tag, JceOutputStream.STRUCT, isRequire) ? readStruct(proto) : null;
	}

	@SuppressWarnings("unchecked")
	public <T> ArrayList<T> read(List<T> proto, int tag, boolean isRequire) {
		if (!find(tag, JceOutputStream.LIST, isRequire)) {
			return null;
		}
		int count = (int) raw(4);
		ArrayList<T> list = new ArrayList<T>(count);
		for (int i = 0; i < count; i++) {
			int type = data[pos + 1];
			pos += 2;
			list.add((T) readValue(type, proto.get(0)));
		}
		return list;
	}

	private Object readValue(int type, Object proto) {
		switch (type) {
		case JceOutputStream.LONG:
			return raw(8);
		case JceOutputStream.STRING:
			return new String(bytes(), JceOutputStream.UTF8);
		case JceOutputStream.BYTES:
			return bytes();
		case JceOutputStream.STRUCT:
			return readStruct((JceStruct) proto);
		default:
			throw new IllegalStateException("jce: unexpected type " + type + " at " + pos);
		}
	}

	// a new struct of the proto's class, so that a shared proto is never filled
	private JceStruct readStruct(JceStruct proto) {
		JceStruct s;
		try {
			s = proto.getClass().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("jce: cannot create " + proto.getClass().getName(), e);
		}
		s.readFrom(this);
		while (data[pos + 1] != JceOutputStream.END) {
			skipField();
		}
		pos += 2;
		return s;
	}

	// moves past the head of the field with this tag; false when the struct has no such field
	private boolean find(int tag, int type, boolean isRequire) {
		while (pos < data.length && data[pos + 1] != JceOutputStream.END) {
			int t = data[pos] & 0xff;
			if (t == tag) {
				if (data[pos + 1] != type) {
					throw new IllegalStateException("jce: tag " + tag + " has type " + data[pos + 1] + ", not " + type);
				}
				pos += 2;
				return true;
			}
			if (t > tag) {
				break;
			}
			skipField();
		}
		if (isRequire) {
			throw new IllegalStateException("jce: required tag " + tag + " not found");
		}
		return false;
	}

	private void skipField() {
		int type = data[pos + 1];
		pos += 2;
		switch (type) {
		case JceOutputStream.LONG:
			pos += 8;
			break;
		case JceOutputStream.STRING:
		case JceOutputStream.BYTES:
			pos += (int) raw(4);
			break;
		case JceOutputStream.STRUCT:
			while (data[pos + 1] != JceOutputStream.END) {
				skipField();
			}
			pos += 2;
			break;
		case JceOutputStream.LIST:
			for (int n = (int) raw(4); n > 0; n--) {
				skipField();
			}
			break;
		default:
			throw new IllegalStateException("jce: unexpected type " + type + " at " + pos);
		}
	}

	private byte[] bytes() {
		int n = (int) raw(4);
		byte[] b = new byte[n];
		System.arraycopy(data, pos, b, 0, n);
		pos += n;
		return b;
	}

	private long raw(int n) {
		long v = 0;
		for (int i = 0; i < n; i++) {
			v = (v << 8) | (data[pos++] & 0xff);
		}
		return n == 4 ? (int) v : v;
	}
}
