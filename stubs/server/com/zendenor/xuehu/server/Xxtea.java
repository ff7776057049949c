// Part of the backend replacement: the XXTEA decryption of paras (see BackendServer).
package com.zendenor.xuehu.server;

import java.util.Arrays;

/**
 * Replacement for the backend's XXTEA decryption of `paras`: the inverse of the app's XXTEA.encode
 * (little-endian uint32 words, byte length as the last word, key = first 16 bytes zero-padded).
 */
class Xxtea {
    private static final int DELTA = 0x9E3779B9;

    static byte[] decrypt(byte[] data, byte[] key) {
        int[] v = toInts(data), k = toInts(Arrays.copyOf(key, 16));
        int n = v.length - 1, y = v[0], z, e, p;
        for (int sum = (6 + 52 / (n + 1)) * DELTA; sum != 0; sum -= DELTA) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, 0, e, k);
        }
        byte[] out = new byte[n << 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        }
        return Arrays.copyOf(out, v[n]);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] toInts(byte[] data) {
        int[] result = new int[data.length >>> 2];
        for (int i = 0; i < result.length << 2; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }
}
