package com.prilarex.utils;

import java.util.Arrays;

/**
 * TEA (64-bit blocks, 128-bit key, 32 cycles) over byte arrays, block by block, as the story
 * protocol's body encryption. The data is padded to whole blocks with n bytes of value n (1..8).
 */
public class TeaCryptUtil {

	private static final int DELTA = 0x9E3779B9;

	private static final byte[] KEY = { 0x6b, 0x50, 0x2d, 0x73, 0x74, 0x6f, 0x72, 0x79, 0x2d, 0x77,
			0x75, 0x70, 0x2d, 0x6b, 0x65, 0x79 };

	public static byte[] getKey() {
		return KEY.clone();
	}

	public static byte[] doTeaEncrypt2(byte[] key, byte[] data) {
		int pad = 8 - data.length % 8;
		byte[] out = Arrays.copyOf(data, data.length + pad);
		Arrays.fill(out, data.length, out.length, (byte) pad);
		int[] k = toInts(key);
		for (int i = 0; i < out.length; i += 8) {
			cipher(k, out, i, true);
		}
		return out;
	}

	/** the plain data, or null when data is no whole number of blocks or its padding is broken */
	public static byte[] doTeaDecrypt2(byte[] key, byte[] data) {
		if (data == null || data.length == 0 || data.length % 8 != 0) {
			return null;
		}
		byte[] out = data.clone();
		int[] k = toInts(key);
		for (int i = 0; i < out.length; i += 8) {
			cipher(k, out, i, false);
		}
		int pad = out[out.length - 1];
		if (pad < 1 || pad > 8) {
			return null;
		}
		for (int i = out.length - pad; i < out.length; i++) {
			if (out[i] != pad) {
				return null;
			}
		}
		return Arrays.copyOf(out, out.length - pad);
	}

	private static void cipher(int[] k, byte[] b, int off, boolean encrypt) {
		int y = getInt(b, off);
		int z = getInt(b, off + 4);
		if (encrypt) {
			int sum = 0;
			for (int i = 0; i < 32; i++) {
				sum += DELTA;
				y += ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
				z += ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
			}
		} else {
			int sum = DELTA << 5;
			for (int i = 0; i < 32; i++) {
				z -= ((y << 4) + k[2]) ^ (y + sum) ^ ((y >>> 5) + k[3]);
				y -= ((z << 4) + k[0]) ^ (z + sum) ^ ((z >>> 5) + k[1]);
				sum -= DELTA;
			}
		}
		putInt(b, off, y);
		putInt(b, off + 4, z);
	}

	private static int[] toInts(byte[] key) {
		return new int[] { getInt(key, 0), getInt(key, 4), getInt(key, 8), getInt(key, 12) };
	}

	private static int getInt(byte[] b, int off) {
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}
