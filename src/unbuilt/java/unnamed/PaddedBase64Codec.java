/*
 * Base64-style codec over a 64-character alphabet with a padding character. encodeTo packs every
 * three bytes into 24 bits and emits four 6-bit alphabet characters, and hands a trailing one or
 * two bytes to encodeChunkTo. decodeTo reverses this in groups of four characters after trimming
 * trailing padding.
 */
package unnamed;

import com.google.common.io.BaseEncoding;

import java.io.IOException;

public final class PaddedBase64Codec extends StandardEncoding {
    public PaddedBase64Codec(String name, String alphabetChars) {
        // Builds the alphabet from the given characters and uses '=' for padding.
        this(new Alphabet(name, alphabetChars.toCharArray()), '=');
    }

    // Decodes each group of four characters into three bytes; a shorter final group yields fewer bytes.
    @Override
    public final int decodeTo(byte[] target, CharSequence chars) throws BaseEncoding.DecodingException {
        chars = this.trimTrailingPadding(chars);
        int charCount = chars.length();
        Alphabet alphabet = this.alphabet;
        // Rejects inputs whose trimmed length leaves a remainder the alphabet marks as invalid,
        // before any byte is written.
        int mod = charCount % alphabet.charsPerChunk;
        if (!alphabet.validPadding[mod]) {
            throw new BaseEncoding.DecodingException("Invalid input length " + chars.length());
        } else {
            int bitBuffer = 0;
            int bitsInBuffer;
            int writeIndex = 0;

            // bitBuffer serves as the read position and bitsInBuffer as the 24-bit accumulator.
            // Two characters yield one byte, three yield two, and four yield three. For example,
            // 10 trimmed characters give 3 + 3 + 1 = 7 bytes.
            while (bitBuffer < chars.length()) {
                bitsInBuffer = alphabet.decode(chars.charAt(bitBuffer)) << 18;
                bitsInBuffer |= alphabet.decode(chars.charAt(bitBuffer + 1)) << 12;
                // Decoded values 0 and 16 give 16 << 12 = 65536, and 65536 >>> 16 writes byte 1.
                // Adding 8 << 6 and then 3 writes bytes 2 and 3.
                target[writeIndex++] = (byte)(bitsInBuffer >>> 16);
                if (bitBuffer + 2 < chars.length()) {
                    bitsInBuffer |= alphabet.decode(chars.charAt(bitBuffer + 2)) << 6;
                    target[writeIndex++] = (byte)(bitsInBuffer >>> 8 & 255);
                    if (bitBuffer + 3 < chars.length()) {
                        bitsInBuffer |= alphabet.decode(chars.charAt(bitBuffer + 3));
                        target[writeIndex++] = (byte)(bitsInBuffer & 255);
                        bitBuffer += 4;
                        continue;
                    }
                    bitBuffer += 3;
                    continue;
                }
                bitBuffer += 2;
            }

            return writeIndex;
        }
    }

    @Override
    public final void encodeTo(StringBuilder target, byte[] bytes, int byteCount) throws IOException {
        int offset = 0;
        Preconditions.checkPositionIndexes(0, byteCount, bytes.length);

        int bits;
        // Bytes 1, 2, 3 form 0x010203. Shifting by 18, 12, 6 and 0 and masking with 63 gives the
        // indices 0, 16, 8 and 3.
        for (int remaining = byteCount; remaining >= 3; remaining -= 3) {
            bits = (bytes[offset] & 255) << 16;
            bits |= (bytes[offset + 1] & 255) << 8;
            bits |= bytes[offset + 2] & 255;
            offset += 3;
            char[] firstChars = this.alphabet.chars;
            char[] restChars = this.alphabet.chars;
            ((Appendable)target).append(firstChars[bits >>> 18]);
            ((Appendable)target).append(restChars[bits >>> 12 & 63]);
            ((Appendable)target).append(restChars[bits >>> 6 & 63]);
            ((Appendable)target).append(restChars[bits & 63]);
        }

        // One or two leftover bytes are not a full group and go to encodeChunkTo.
        if (offset < byteCount) {
            this.encodeChunkTo(target, bytes, offset, byteCount - offset);
        }

    }

    @Override
    public final StandardEncoding withAlphabet(Alphabet newAlphabet, Character newPadding) {
        return new PaddedBase64Codec(newAlphabet, newPadding);
    }

    public PaddedBase64Codec(Alphabet alphabet, Character padChar) {
        super(alphabet, padChar);
        // Rejects any alphabet that does not have exactly 64 characters.
        Preconditions.checkArgument(alphabet.chars.length == 64);
    }
}
