/*
 * Stand-in for the outside JCE library (com.qq.taf.jce), written for this project: the base of the
 * generated structs in KP. A struct writes its fields to a JceOutputStream by tag and reads them back.
 */
package com.qq.taf.jce;

public abstract class JceStruct {

	public abstract void writeTo(JceOutputStream os);

	public abstract void readFrom(JceInputStream is);

	public abstract void display(StringBuilder sb, int level);

	public abstract void displaySimple(StringBuilder sb, int level);
}
