package kr.co.wa1004.mobilekwam.Seed;

/**
 * SEED 128-bit block cipher (RFC 4269): 16-byte blocks, a 16-byte key, 16 rounds and 32 round keys.
 * The four SS tables of the specification are built from its two 8-bit S-boxes S1 and S2.
 */
public class SEED {
	private static final String S1 =
			"a985d6d3541dac255d43181e51fcca632844209de0e2c817a58f037bbb13d2ee708c3fa832ddf674ec950b575c5bbd01"
			+ "241c739810ccf2d92ce772839bd186c96050a3eb0db69e4fb75ac678a612afd561c3b441527d8d081f9900190453f7e1"
			+ "fd762f27b08b0eaba26e934d697c090abfeff3c58714fe64de2e4b1a06216b6602f5928a0cb37ed07a4796e52680addf"
			+ "a13037ae36152238f4a7454c81e9849735cbce3c7111c78975fbdaf8945982c4ff493967c0cfd7b80f8e4223916cdba4"
			+ "34f148c26f3d2d40be3ebcc1aaba4e553bdc687f9cd84a5677a0ed46b52b65fae3b9b19f5ef9e6b231ea6d5fe4f0cd88"
			+ "163a58d462290733e81b0579906a2a9a";
	private static final String S2 =
			"38e82da6cfdeb3b8af6055c7446f6b5bc36233b529a0e2a7d39111061cbc364bef886ca817c416f4c245e1d63f3d8e98"
			+ "284ef63ea5f90ddfd82b667a272ff17242d441c07367ac8bf7ad801fca2caa34d20beee95d9418f857ae08c513cd86b9"
			+ "ff7dc131f58a6ab1d120d7022204687107db9d9961bee659dd5190dc9aa3abd0810f471ae3ec8dbf967b5ca2a163234d"
			+ "c89e9c3a0c2eba6e9f5af292f34978cc15fb70757f351003646dc674d5b4ea097619fe4012e0bd05fa01f02a5ea95643"
			+ "8514899bb0e5487997fc1e82218c1b5f7754b21d254f0046ed5852eb7edac9fd3095653cb6e4bb7c0e50392632846993"
			+ "37e724a4cb530a87d94c838fce3b4ab7";

	private static final int[] SS0 = new int[256];
	private static final int[] SS1 = new int[256];
	private static final int[] SS2 = new int[256];
	private static final int[] SS3 = new int[256];

	static {
		// m0 = 0xfc, m1 = 0xf3, m2 = 0xcf, m3 = 0x3f
		for (int i = 0; i < 256; i++) {
			int a = Integer.parseInt(S1.substring(i * 2, i * 2 + 2), 16);
			int b = Integer.parseInt(S2.substring(i * 2, i * 2 + 2), 16);
			SS0[i] = Word(a & 0x3f, a & 0xcf, a & 0xf3, a & 0xfc);
			SS1[i] = Word(b & 0xfc, b & 0x3f, b & 0xcf, b & 0xf3);
			SS2[i] = Word(a & 0xf3, a & 0xfc, a & 0x3f, a & 0xcf);
			SS3[i] = Word(b & 0xcf, b & 0xf3, b & 0xfc, b & 0x3f);
		}
	}

	private static int Word(int b3, int b2, int b1, int b0) {
		return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
	}

	private static int G(int x) {
		return SS0[x & 0xff] ^ SS1[(x >>> 8) & 0xff] ^ SS2[(x >>> 16) & 0xff] ^ SS3[x >>> 24];
	}

	private static int GetInt(byte[] b, int nOffset) {
		return ((b[nOffset] & 0xff) << 24) | ((b[nOffset + 1] & 0xff) << 16) | ((b[nOffset + 2] & 0xff) << 8) | (b[nOffset + 3] & 0xff);
	}

	private static void PutInt(int v, byte[] b, int nOffset) {
		b[nOffset] = (byte)(v >>> 24);
		b[nOffset + 1] = (byte)(v >>> 16);
		b[nOffset + 2] = (byte)(v >>> 8);
		b[nOffset + 3] = (byte)v;
	}

	/**
	 * Fills roundKey[0..31] from the first 16 bytes of userKey.
	 */
	public static void SeedRoundKey(int[] roundKey, byte[] userKey) {
		int k0 = GetInt(userKey, 0), k1 = GetInt(userKey, 4), k2 = GetInt(userKey, 8), k3 = GetInt(userKey, 12);
		int kc = 0x9e3779b9;
		for (int i = 0; i < 16; i++) {
			roundKey[2 * i] = G(k0 + k2 - kc);
			roundKey[2 * i + 1] = G(k1 - k3 + kc);
			int t;
			if (i % 2 == 0) {
				// K0||K1 rotates right by 8 bits
				t = k0;
				k0 = (k0 >>> 8) ^ (k1 << 24);
				k1 = (k1 >>> 8) ^ (t << 24);
			} else {
				// K2||K3 rotates left by 8 bits
				t = k2;
				k2 = (k2 << 8) ^ (k3 >>> 24);
				k3 = (k3 << 8) ^ (t >>> 24);
			}
			kc = Integer.rotateLeft(kc, 1);
		}
	}

	/**
	 * Runs the 16 rounds over the 16 bytes of in from nOffset, taking the round keys forwards or
	 * backwards, and writes the 16 result bytes to out.
	 */
	private static void Crypt(byte[] in, int nOffset, int[] roundKey, byte[] out, int nOutOffset, boolean bDecrypt) {
		int[] x = { GetInt(in, nOffset), GetInt(in, nOffset + 4), GetInt(in, nOffset + 8), GetInt(in, nOffset + 12) };
		for (int r = 0; r < 16; r++) {
			int k = bDecrypt ? 30 - 2 * r : 2 * r;
			// even rounds change the left half from the right one, odd rounds the other way
			int l = (r % 2 == 0) ? 0 : 2, h = 2 - l;
			int t0 = x[h] ^ roundKey[k];
			int t1 = x[h + 1] ^ roundKey[k + 1];
			t1 = G(t1 ^ t0);
			t0 = G(t0 + t1);
			t1 = G(t1 + t0);
			t0 += t1;
			x[l] ^= t0;
			x[l + 1] ^= t1;
		}
		PutInt(x[2], out, nOutOffset);
		PutInt(x[3], out, nOutOffset + 4);
		PutInt(x[0], out, nOutOffset + 8);
		PutInt(x[1], out, nOutOffset + 12);
	}

	public static void SeedEncrypt(byte[] block, int[] roundKey, byte[] out) {
		Crypt(block, 0, roundKey, out, 0, false);
	}

	/**
	 * Deciphers the hexadecimal cipher text block by block into out, which holds hex.length() / 2
	 * bytes.
	 */
	public static void SeedDecrypt(String hex, int[] roundKey, byte[] out) {
		byte[] bCipher = new byte[out.length];
		for (int i = 0; i < bCipher.length; i++) {
			bCipher[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		for (int i = 0; i + 16 <= bCipher.length; i += 16) {
			Crypt(bCipher, i, roundKey, out, i, true);
		}
	}
}
