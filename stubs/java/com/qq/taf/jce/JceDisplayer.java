/*
 * Stand-in for the outside JCE library (com.qq.taf.jce), written for this project: renders the
 * fields of a struct as text, one "name: value" line each (display) or joined by '|' (displaySimple).
 */
package com.qq.taf.jce;

import java.util.Collection;

public class JceDisplayer {

	private final StringBuilder sb;
	private final int level;

	public JceDisplayer(StringBuilder sb, int level) {
		this.sb = sb;
		this.level = level;
	}

	public JceDisplayer display(long n, String name) {
		line(name).append(n).append('\n');
		return this;
	}

	public JceDisplayer display(boolean b, String name) {
		return display(b ? "T" : "F", name);
	}

	public JceDisplayer display(String s, String name) {
		line(name).append(s).append('\n');
		return this;
	}

	public JceDisplayer display(JceStruct s, String name) {
		if (s == null) {
			return display((String) null, name);
		}
		line(name).append("{\n");
		s.display(sb, level + 1);
		line(null).append("}\n");
		return this;
	}

	public JceDisplayer display(Collection<?> list, String name) {
		if (list == null) {
			return display((String) null, name);
		}
		line(name).append(list.size()).append(", [\n");
		JceDisplayer inner = new JceDisplayer(sb, level + 1);
		for (Object o : list) {
			if (o instanceof JceStruct) {
				inner.display((JceStruct) o, null);
			} else {
				inner.display(String.valueOf(o), null);
			}
		}
		line(null).append("]\n");
		return this;
	}

	public JceDisplayer displaySimple(long n, boolean sep) {
		return simple(String.valueOf(n), sep);
	}

	public JceDisplayer displaySimple(boolean b, boolean sep) {
		return simple(b ? "T" : "F", sep);
	}

	public JceDisplayer displaySimple(String s, boolean sep) {
		return simple(s, sep);
	}

	public JceDisplayer displaySimple(JceStruct s, boolean sep) {
		sb.append('{');
		if (s != null) {
			s.displaySimple(sb, level + 1);
		}
		return simple("}", sep);
	}

	public JceDisplayer displaySimple(Collection<?> list, boolean sep) {
		sb.append('[');
		if (list != null) {
			JceDisplayer inner = new JceDisplayer(sb, level + 1);
			int i = 0;
			for (Object o : list) {
				boolean more = ++i < list.size();
				if (o instanceof JceStruct) {
					inner.displaySimple((JceStruct) o, more);
				} else {
					inner.displaySimple(String.valueOf(o), more);
				}
			}
		}
		return simple("]", sep);
	}

	private JceDisplayer simple(String s, boolean sep) {
		sb.append(s);
		if (sep) {
			sb.append('|');
		}
		return this;
	}

	private StringBuilder line(String name) {
		for (int i = 0; i < level; i++) {
			sb.append('\t');
		}
		if (name != null) {
			sb.append(name).append(": ");
		}
		return sb;
	}
}
