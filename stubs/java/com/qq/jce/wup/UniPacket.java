/*
 * Stand-in for the outside WUP library (com.qq.jce.wup), written for this project: a packet of
 * named parameters for a call of a function of a servant, encoded with the JCE stand-in.
 * Wire form: tag 0 request id, 1 servant name, 2 function name, then three lists of equal length:
 * 3 the parameter names, 4 their types (a struct's class name, or "int"), 5 the encoded values
 * (each value written at tag 0).
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

public class UniPacket {

	private static final String INT = "int";

	private int requestId;
	private String servantName = "";
	private String funcName = "";
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> types = new ArrayList<String>();
	private ArrayList<byte[]> values = new ArrayList<byte[]>();

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setServantName(String servantName) {
		this.servantName = servantName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	public String getFuncName() {
		return funcName;
	}

	/** value is an Integer or a JceStruct */
	public void put(String name, Object value) {
		JceOutputStream os = new JceOutputStream();
		String type;
		if (value instanceof Integer) {
			os.write(((Integer) value).intValue(), 0);
			type = INT;
		} else {
			os.write((JceStruct) value, 0);
			type = value.getClass().getName();
		}
		int i = names.indexOf(name);
		if (i >= 0) {
			names.remove(i);
			types.remove(i);
			values.remove(i);
		}
		names.add(name);
		types.add(type);
		values.add(os.toByteArray());
	}

	/** the value put under this name, or null */
	public Object get(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			return null;
		}
		JceInputStream is = new JceInputStream(values.get(i));
		if (INT.equals(types.get(i))) {
			return Integer.valueOf(is.read(0, 0, true));
		}
		try {
			return is.read((JceStruct) Class.forName(types.get(i)).newInstance(), 0, true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("wup: unknown type " + types.get(i), e);
		}
	}

	public byte[] encode() {
		JceOutputStream os = new JceOutputStream();
		os.write(requestId, 0);
		os.write(servantName, 1);
		os.write(funcName, 2);
		os.write(names, 3);
		os.write(types, 4);
		os.write(values, 5);
		return os.toByteArray();
	}

	public void decode(byte[] data) {
		JceInputStream is = new JceInputStream(data);
		requestId = is.read(0, 0, true);
		servantName = is.readString(1, true);
		funcName = is.readString(2, true);
		names = is.read(Collections.singletonList(""), 3, true);
		types = is.read(Collections.singletonList(""), 4, true);
		values = is.read(Collections.singletonList(new byte[0]), 5, true);
		if (names.size() != types.size() || names.size() != values.size()) {
			throw new IllegalStateException("wup: parameter lists differ in length");
		}
	}
}
