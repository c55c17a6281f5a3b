/*
 * Runs single-block DES on 16 hex characters, holding every bit as an ASCII '0' or '1' byte
 * instead of packing bits into integers. The constructor turns the hex key into sixteen 48-bit
 * round keys once. encrypt and decrypt then share one pipeline: an initial permutation scatters
 * each hex digit's four bits into a 64-bit block, sixteen Feistel rounds look up S-box bits in a
 * long '0'/'1' string, and a final permutation is read back four bits at a time and mapped to hex
 * through HexTable. decrypt differs only in taking the round keys from last to first. The bit
 * buffers are instance fields reused by each call, so calls on one instance must not overlap.
 */
package kr.dratelix.java.van;

import kr.dratelix.java.exception.KcpGenException;

/**
 * DES 연산 Class 
 */
public class DESCard1 {

    ////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////

    //
    // Constants - Shift Size
    //
    private static final short[] M_KEY_SHIFT_VALUE = { 1, 1, 2, 2, 2, 2, 2, 2,
	    1, 2, 2, 2, 2, 2, 2, 1 };

    //
    // Constants - Permutation Tables
    //
    private static final String M_SBOX = "11100100110100010010111110111000001110100110110001011001000001110000111101110100111000101101000110100110110010111001010100111000010000011110100011010110001010111111110010010111001110100101000011111100100000100100100100010111010110110011111010100000011011011111000110001110011010110011010010010111001011011100000001011010001111010100011111110010100011101100000000011010011010011011010100001110011110111010010011010001010110001100011010010011001011111101100010100001001111110100001010110110011111000000010111101001101000001001111001100011111101010001110111000111101101000010100011010111000010010011010001101010001010000101111011001011111100011101011001001001100011110011000010110001001011000101101011100111000110101101000001101001100001110100111111100011101101010010110001111101111000110000011010011010000100101000010110111100010011111101100010110101011011110000001101000111001011000001101011101001101001101001000011001011011111011111000100111110010100101000010000111111000001101010000111011000100101000101101111000111001011100010110001000001011110101011011010000101001111111101000011101001111010110010110001000111110100010101000011111010001110011000011001000010000110111010110101111000111110011100010101100011000011101011100011000111000111100010110101101111000010011010010001010011110000011010111110010010011010000000110100110100111001110101101110101111010000100111110010010101011000011101111000001011001110001001111011110101001010001100001101110000010010100001110110110110010000110010110010010101111110101011111000010111011000001000110101001011001011101111000010001101001111001001011101011010011000011101000010110111010010010001101011100011010111000010111110000110000101001011110111000011011111101010111101101000000001011001001001101011110110000001010010100111100101010000111111100010001111001101001010000100011011111011000110101001001111100101000011000111000111111101100010100011011101001100010101101011000011101001001001111011010000011001110011100010000001101010110111110011010110000010000111100111010010101000110111111100100100000011010101101011";
    /**
     * Row n gives, for the n-th input hex digit, the 1-based block positions of its four bits,
     * most significant first; the first digit's bits land at positions 40, 8, 48 and 16.
     */
    private static final short[][] M_INIT_PERMUTATION_TABLE = { { 40, 8, 48, 16 },
	    { 56, 24, 64, 32 }, { 39, 7, 47, 15 }, { 55, 23, 63, 31 }, { 38, 6, 46, 14 },
	    { 54, 22, 62, 30 }, { 37, 5, 45, 13 }, { 53, 21, 61, 29 }, { 36, 4, 44, 12 },
	    { 52, 20, 60, 28 }, { 35, 3, 43, 11 }, { 51, 19, 59, 27 }, { 34, 2, 42, 10 },
	    { 50, 18, 58, 26 }, { 33, 1, 41, 9 }, { 49, 17, 57, 25 } };
    /**
     * Gives for each of the 48 expanded bits its 1-based source bit in the right half, so edge
     * bits of neighbouring groups are read twice.
     */
    private static final short[] M_CRYPT_EXPAND_TABLE = { 32, 1, 2, 3, 4, 5, 4, 5, 6, 7,
	    8, 9, 8, 9, 10, 11, 12, 13, 12, 13, 14, 15, 16, 17, 16, 17, 18, 19,
	    20, 21, 20, 21, 22, 23, 24, 25, 24, 25, 26, 27, 28, 29, 28, 29, 30,
	    31, 32, 1 };
    /**
     * Used in scatter form: S-box output bit n (0-based, across all eight boxes) is written to the
     * 1-based position stored at index n.
     */
    private static final short[] M_CRYPT_PERMUTATION_TABLE = { 9, 17, 23, 31, 13, 28,
	    2, 18, 24, 16, 30, 6, 26, 20, 10, 1, 8, 14, 25, 3, 4, 29, 11, 19,
	    32, 12, 22, 7, 5, 27, 15, 21 };
    /**
     * Gather form of the final permutation: output bit n comes from block position entry n, where
     * positions 1 to 32 are the last round's output and 33 to 64 the previous right half.
     */
    private static final short[] M_CRYPT_INVERSE_TABLE = { 40, 8, 48, 16, 56, 24, 64,
	    32, 39, 7, 47, 15, 55, 23, 63, 31, 38, 6, 46, 14, 54, 22, 62, 30, 37,
	    5, 45, 13, 53, 21, 61, 29, 36, 4, 44, 12, 52, 20, 60, 28, 35, 3, 43,
	    11, 51, 19, 59, 27, 34, 2, 42, 10, 50, 18, 58, 26, 33, 1, 41, 9, 49,
	    17, 57, 25 };

    /**
     * Row n places the four bits of key digit n at 1-based positions of the 56-bit working key; a
     * 0 drops that bit, so each odd row discards its digit's last bit and 8 of the 64 bits are
     * dropped.
     */
    private static final short[][] M_KEY_PERMUTED_CHOICE_1_TABLE = {
	    { 8, 16, 24, 56 }, { 52, 44, 36, 0 }, { 7, 15, 23, 55 },
	    { 51, 43, 35, 0 }, { 6, 14, 22, 54 }, { 50, 42, 34, 0 },
	    { 5, 13, 21, 53 }, { 49, 41, 33, 0 }, { 4, 12, 20, 28 },
	    { 48, 40, 32, 0 }, { 3, 11, 19, 27 }, { 47, 39, 31, 0 },
	    { 2, 10, 18, 26 }, { 46, 38, 30, 0 }, { 1, 9, 17, 25 },
	    { 45, 37, 29, 0 } };

    /**
     * Indexed by position in the rotated 56-bit key (0 to 27 from the first half, 28 to 55 from
     * the second); each non-zero entry is the 1-based round-key bit it feeds, and 0 drops the bit.
     * Four zeros per half leave 48 bits, the first half filling 1 to 24 and the second 25 to 48.
     */
    private static final short[] M_KEY_PERMUTED_CHOICE_2_TABLE = { 5,  24, 7,  16, 6,  10,
	    20, 18, 0,  12, 3,  15, 23, 1, 9,  19, 2,  0, 14, 22, 11, 0,
	    13, 4,  0,  17, 21, 8,  47, 31, 27, 48, 35, 41, 0, 46, 28, 0,
	    39, 32, 25, 44, 0,  37, 34, 43, 29, 36, 38, 45, 33, 26, 42, 0,
	    30, 40 };

    ////////////////////////////////////////////////////////////////////////
    // Member Variables
    ////////////////////////////////////////////////////////////////////////

    //
    // Member Variables - Key Bits
    //
    private byte[] m_baKeyWork = new byte[56];
    /**
     * Holds each 28-bit key half twice in a row (first half at 0 and 28, second at 56 and 84), so
     * a left rotation by r is just reading 28 bytes starting r places later, with no bits moved.
     */
    private byte[] m_baKeyShift = new byte[112];

    //
    // Member Variables - Key Schedule
    //
    private byte[][] m_baKeySchedule = new byte[16][48];

    //
    // Key
    //
    private final byte[] m_baKey;

    //
    // Member Variables - Data
    //
    private byte[] m_baNib = new byte[4];

    /**
     * Working block of '0'/'1' bytes: 64 to 95 hold the left half, 96 to 127 the right half, and
     * 32 to 63 receive each round's new right half.
     */
    private byte[] m_baLR = new byte[128];

    ////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * 
     * @param pa_baKey
     *            key as hex characters (only the first 16 are used)
     */
    public DESCard1(byte[] pa_baKey) {

	// Read only by scheduleKey, which runs once here, so later changes to the passed array do not
	// alter the round keys.
	m_baKey = pa_baKey;

	scheduleKey();

    }

    ////////////////////////////////////////////////////////////////////////
    // Encrypt / Decrypt
    ////////////////////////////////////////////////////////////////////////
    /**
     * Encrypt
     * 
     * @param pa_baData
     *            16 hex characters (0~9, A~F) to encrypt
     * @return encrypted data as hex characters
     * @throws KcpGenException
     *             if the data holds a character other than 0~9, A~F
     */
    public byte[] encrypt(byte[] pa_baData) throws KcpGenException {
	int nInx;
	int nJnx;
	int nKnx;
	int nLnx;
	int nMnx;
	int nNnx;
	int nXnx;

	// Sized to the input, but only the first 16 bytes are read and written; input shorter than 16
	// bytes ends in an index exception in the loop below.
	byte[] baEnc = new byte[pa_baData.length];

	//
	// Initial Permutation
	//
	for (nInx = 0; nInx < 16; nInx++) {
	    // Turns an upper-case hex character into 0 to 15; lower-case letters are rejected. E.g.
	    // 'C' (67) gives 67 - 55 = 12.
	    if (pa_baData[nInx] >= 48 && pa_baData[nInx] <= 57) {
		nJnx = pa_baData[nInx] - 48;
	    } else if (pa_baData[nInx] >= 65 && pa_baData[nInx] <= 70) {
		nJnx = pa_baData[nInx] - 55;
	    } else {
		throw new KcpGenException("XXXX", "ERROR DATA - ONLY VALUE (0~9,A~F) - data=[" + pa_baData
			+ "]");
	    }

	    // Scatters the digit's bits into the block at m_baLR[64..127]; a first digit '3' (0011)
	    // writes '0','0','1','1' to indexes 103, 71, 111 and 79.
	    for (nLnx = 0; nLnx < 4; nLnx++) {
		nKnx = M_INIT_PERMUTATION_TABLE[nInx][nLnx] - 1;
		m_baLR[nKnx + 64] = HexTable.getNibble(nJnx, nLnx);
	    }
	}

	//
	// Encrypt data
	//
	for (nInx = 0; nInx < 16; nInx++) {
	    // Counts S-box output bits 0 to 31 over the eight groups of one round, so it resets only
	    // per round.
	    nNnx = 0;

	    // One pass per S-box, each taking six expanded bits; nJnx is 1, 7, ..., 43.
	    for (nJnx = 1; nJnx <= 48; nJnx = nJnx + 6) {
		// Base of this S-box's 256-character block in M_SBOX (64 entries of 4 bits), plus 1
		// because the lookup subtracts 1; nJnx / 6 gives 0 to 7.
		nMnx = (nJnx / 6) * 256 + 1;

		nLnx = nJnx - 1;
		nKnx = M_CRYPT_EXPAND_TABLE[nLnx] - 1;

		// A mismatch between the expanded right-half bit and the round-key bit means their XOR is
		// 1. The outer bits add 128 and 64 (row times 64), the inner four add 32, 16, 8, 4 (column
		// times 4). E.g. in the second group with only the first and sixth XOR bits set, 257 + 128
		// + 64 = 449, so characters 448 to 451 are read: row 3, column 0.
		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx = nMnx + 128;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx = nMnx + 32;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx = nMnx + 16;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx = nMnx + 8;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx = nMnx + 4;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx = nMnx + 64;
		}

		// Routes each of the entry's four bits through the P permutation into the new right half
		// and XORs it with the matching left-half bit: the result is '1' unless the two bits are
		// equal.
		for (nXnx = 0; nXnx < 4; nXnx++, nMnx++, nNnx++) {

		    nKnx = M_CRYPT_PERMUTATION_TABLE[nNnx] - 1;

		    m_baLR[nKnx + 32] = 49;

		    if (m_baLR[nKnx + 64] == M_SBOX.getBytes()[nMnx - 1]) {
			m_baLR[nKnx + 32] = 48;
		    }

		}

	    }

	    // Saves the old right half as the new left half before 32..63 overwrites the right half;
	    // the other order would lose the old right half.
	    System.arraycopy(m_baLR, 96, m_baLR, 64, 32);
	    System.arraycopy(m_baLR, 32, m_baLR, 96, 32);

	}

	//
	// Inverse Permutation
	//
	for (nInx = 1; nInx < 64; nInx = nInx + 4) {
	    // nInx steps 1, 5, ..., 61; since nLnx is set after each read, the inner loop reads table
	    // entries nInx-1 to nInx+2, the four bits of one output hex digit.
	    nLnx = nInx - 1;

	    for (nJnx = 0; nJnx < 4; nJnx++) {
		nKnx = M_CRYPT_INVERSE_TABLE[nLnx] - 1;
		m_baNib[nJnx] = m_baLR[nKnx + 32];
		nLnx = nInx + nJnx;
	    }

	    // Finds which of the 16 patterns the four bits form; with only '0' and '1' bytes exactly
	    // one matches, and nInx / 4 (0 to 15) is the output position.
	    for (nNnx = 0; nNnx < 16; nNnx++) {
		if (HexTable.compareNibble(nNnx, m_baNib)) {
		    nKnx = (nInx / 4) + 1;
		    baEnc[nKnx - 1] = HexTable.getChar(nNnx);
		}
	    }

	}

	return baEnc;

    }

    /**
     * Decrypt
     * 
     * @param pa_baData
     *            16 hex characters (0~9, A~F) to decrypt
     * @return decrypted data as hex characters
     * @throws KcpGenException
     *             if the data holds a character other than 0~9, A~F
     */
    public byte[] decrypt(byte[] pa_baData) throws KcpGenException {
	int nInx;
	int nJnx;
	int nKnx;
	int nLnx;
	int nMnx;
	int nNnx;
	int nXnx;

	// As in encrypt, only the first 16 bytes are read and written.
	byte[] baEnc = new byte[pa_baData.length];

	//
	// Initial Permutation
	//
	for (nInx = 0; nInx < 16; nInx++) {

	    if (pa_baData[nInx] >= 48 && pa_baData[nInx] <= 57) {
		nJnx = pa_baData[nInx] - 48;
	    } else if (pa_baData[nInx] >= 65 && pa_baData[nInx] <= 70) {
		nJnx = pa_baData[nInx] - 55;
	    } else {
		throw new KcpGenException("XXXX", "데이터 오류 - (0~9,A~F)인 값만 처리될 수 있습니다. - data=["
			+ pa_baData + "]");
	    }

	    for (nLnx = 0; nLnx < 4; nLnx++) {
		nKnx = M_INIT_PERMUTATION_TABLE[nInx][nLnx] - 1;
		m_baLR[nKnx + 64] = HexTable.getNibble(nJnx, nLnx);
	    }

	}

	System.arraycopy(m_baLR, 96, m_baLR, 32, 32);
	System.arraycopy(m_baLR, 32, m_baLR, 96, 32);

	//
	// Decrypt data (subkeys in reverse order)
	//
	for (nInx = 15; nInx >= 0; nInx--) {
	    // Same round as in encrypt; only the order of round keys, 15 down to 0, differs, which
	    // undoes the encryption rounds in reverse.
	    nNnx = 0;

	    for (nJnx = 1; nJnx <= 48; nJnx = nJnx + 6) {
		nMnx = (nJnx / 6) * 256 + 1;

		nLnx = nJnx - 1;
		nKnx = M_CRYPT_EXPAND_TABLE[nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx += 128;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx += 32;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx += 16;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx += 8;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx += 4;
		}

		nKnx = M_CRYPT_EXPAND_TABLE[++nLnx] - 1;

		if (m_baLR[nKnx + 96] != m_baKeySchedule[nInx][nLnx]) {
		    nMnx += 64;
		}

		for (nXnx = 0; nXnx < 4; nXnx++, nMnx++, nNnx++) {

		    nKnx = M_CRYPT_PERMUTATION_TABLE[nNnx] - 1;

		    m_baLR[nKnx + 32] = 49;

		    if (m_baLR[nKnx + 64] == M_SBOX.getBytes()[nMnx - 1]) {
			m_baLR[nKnx + 32] = 48;
		    }

		}

	    }

	    // Same half swap as encrypt, leaving 32..95 in the order the final permutation reads.
	    System.arraycopy(m_baLR, 96, m_baLR, 64, 32);
	    System.arraycopy(m_baLR, 32, m_baLR, 96, 32);

	}

	//
	// Inverse Permutation
	//
	for (nInx = 1; nInx < 64; nInx = nInx + 4) {
	    // Same final permutation and hex mapping as encrypt.
	    nLnx = nInx - 1;

	    for (nJnx = 0; nJnx < 4; nJnx++) {
		nKnx = M_CRYPT_INVERSE_TABLE[nLnx] - 1;
		m_baNib[nJnx] = m_baLR[nKnx + 32];
		nLnx = nInx + nJnx;
	    }

	    for (nNnx = 0; nNnx < 16; nNnx++) {
		if (HexTable.compareNibble(nNnx, m_baNib)) {
		    nKnx = (nInx / 4) + 1;
		    baEnc[nKnx - 1] = HexTable.getChar(nNnx);
		}
	    }
	}

	return baEnc;

    }

    /**
     * Fills m_baKeySchedule with the sixteen round keys; runs once from the constructor, before
     * any encrypt or decrypt.
     */
    private void scheduleKey() {

	int nInx;
	int nJnx;
	int nKnx;
	int nLnx;
	int nNnx;

	byte[] baKeyTmp = { '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
		'0', '0', '0' };

	// Keys shorter than 16 characters stay padded on the right with '0'; characters past 16 are
	// ignored.
	System.arraycopy(m_baKey, 0, baKeyTmp, 0, m_baKey.length > 16 ? 16 : m_baKey.length);

	//
	// Subkey Schedule
	//
	for (nInx = 0; nInx < 16; nInx++) {

	    // Non-hex key characters count as 0 rather than raising an error, unlike the data check in
	    // encrypt and decrypt.
	    if (baKeyTmp[nInx] >= 48 && baKeyTmp[nInx] <= 57)
		nJnx = baKeyTmp[nInx] - 48;
	    else if (baKeyTmp[nInx] >= 65 && baKeyTmp[nInx] <= 70)
		nJnx = baKeyTmp[nInx] - 55;
	    else
		nJnx = 0;

	    // Places the digit's bits through PC1 into m_baKeyWork, skipping the dropped positions.
	    for (nLnx = 0; nLnx < 4; nLnx++) {
		if (M_KEY_PERMUTED_CHOICE_1_TABLE[nInx][nLnx] != 0) {
		    nKnx = M_KEY_PERMUTED_CHOICE_1_TABLE[nInx][nLnx] - 1;
		    try {
			m_baKeyWork[nKnx] = HexTable.getNibble(nJnx, nLnx);
		    } catch (Exception ex) {
		    }
		}
	    }
	}

	// Lays out each half twice, as m_baKeyShift expects.
	System.arraycopy(m_baKeyWork, 0, m_baKeyShift, 0, 28);
	System.arraycopy(m_baKeyWork, 0, m_baKeyShift, 28, 28);
	System.arraycopy(m_baKeyWork, 28, m_baKeyShift, 56, 28);
	System.arraycopy(m_baKeyWork, 28, m_baKeyShift, 84, 28);

	// nJnx - 1 is the running rotation: the shifts sum to 28, so round 0 reads from offset 1 and
	// round 15 from offset 28, a full turn, still inside the doubled copies (last index read 55
	// for the first half, 111 for the second).
	nJnx = 1;

	for (nInx = 0; nInx < 16; nInx++) {

	    nJnx += M_KEY_SHIFT_VALUE[nInx];
	    nKnx = nJnx;

	    for (nLnx = 0; nLnx < 28; nLnx++, nKnx++) {
		if (M_KEY_PERMUTED_CHOICE_2_TABLE[nLnx] != 0) {
		    nNnx = M_KEY_PERMUTED_CHOICE_2_TABLE[nLnx] - 1;
		    m_baKeySchedule[nInx][nNnx] = m_baKeyShift[nKnx - 1];
		}
	    }

	    // The second half reads its copy starting at 56 with the same rotation, feeding PC2
	    // entries 28 to 55.
	    nKnx = nJnx + 56;

	    for (nLnx = 28; nLnx < 56; nLnx++, nKnx++) {
		if (M_KEY_PERMUTED_CHOICE_2_TABLE[nLnx] != 0) {
		    nNnx = M_KEY_PERMUTED_CHOICE_2_TABLE[nLnx] - 1;
		    m_baKeySchedule[nInx][nNnx] = m_baKeyShift[nKnx - 1];
		}
	    }

	}

    }

    ////////////////////////////////////////////////////////////////////////
    // HexTable
    ////////////////////////////////////////////////////////////////////////
    static class HexTable {
	/**
	 * Hex Character
	 */
	private static final byte[] m_baChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
		'9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Bit Nibble
	 */
	private static final byte[][] m_baNibble = { { '0', '0', '0', '0' }, { '0', '0', '0', '1' },
		{ '0', '0', '1', '0' }, { '0', '0', '1', '1' }, { '0', '1', '0', '0' },
		{ '0', '1', '0', '1' }, { '0', '1', '1', '0' }, { '0', '1', '1', '1' },
		{ '1', '0', '0', '0' }, { '1', '0', '0', '1' }, { '1', '0', '1', '0' },
		{ '1', '0', '1', '1' }, { '1', '1', '0', '0' }, { '1', '1', '0', '1' },
		{ '1', '1', '1', '0' }, { '1', '1', '1', '1' } };

	/**
	 * 인덱스값으로 문자값을 찾는 함수
	 * 
	 * @param nInx
	 *            : 배열 인덱스
	 * @return 'A','8','0' 등의 값이 리턴됨
	 */
	public static byte getChar(int nInx) {
	    // % 16 keeps any non-negative index in range.
	    return m_baChar[nInx % 16];
	}

	/**
	 * 인덱스값으로 값을 찾는 함수
	 * 
	 * @param nInx
	 *            : 배열 인덱스
	 * @param nPos
	 *            : 니블 내 비트 위치
	 * @return 0000, 1000, 0001 등의 니블 중 nPos 위치의 값이 리턴됨
	 */
	public static byte getNibble(int nInx, int nPos) {
	    // Bit nPos counts from the most significant; e.g. getNibble(10, 0) gives '1' since 10 is
	    // 1010.
	    return m_baNibble[nInx % 16][nPos];
	}

	/**
	 * True when the four bytes equal the bit pattern of p_nInx; p_nInx is not reduced mod 16, so
	 * it must be 0 to 15.
	 */
	public static boolean compareNibble(int p_nInx, byte[] pa_baNib) {

	    boolean bRT = true;

	    for (int nInx = 0; nInx < 4; nInx++) {
		if (m_baNibble[p_nInx][nInx] != pa_baNib[nInx]) {
		    bRT = false;
		    break;
		}
	    }

	    return bRT;
	}

    }

}
