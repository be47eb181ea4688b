/*
 * Reads a byte array bit by bit, most significant bit first, tracking byte and bit positions, and
 * decodes unsigned Exp-Golomb codes. Past the end every bit reads as 0. For example, the bits
 * 00101 give two leading zeros, so the value is (1<<2)-1 + 0b01 = 4; a leading 1 gives 0.
 */
package com.tutk.IOTC;

public final class BitReader {
    public final byte[] data;
    public int bytePos = 0;
    public int bitPos = 0;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public final int readBit() {
        if (bytePos >= data.length) return 0;
        int val = (data[bytePos] & 0xFF);
        int bit = (val >> (7 - bitPos)) & 1;
        bitPos++;
        if (bitPos == 8) {
            bitPos = 0;
            bytePos++;
        }
        return bit;
    }

    public final int readExpGolomb() {
        int zeros = 0;
        while (bytePos < data.length && readBit() == 0) {
            zeros++;
        }

        if (zeros == 0) {
            return 0;
        } else {
            int value = (1 << zeros) - 1;
            if (zeros > 0) {
                value += readBits(zeros);
            }
            return value;
        }
    }

    public final int readBits(int size) {
        int result = 0;
        for (int i = 0; i < size; i++) {
            result <<= 1;
            result |= readBit();
        }
        return result;
    }
}
