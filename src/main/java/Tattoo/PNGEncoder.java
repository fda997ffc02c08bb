package Tattoo;

import javax.microedition.lcdui.Image;

/**
 * Writes an Image as PNG bytes without a compression library: the rows go into stored
 * (uncompressed) deflate blocks inside the zlib stream of one IDAT chunk.
 */
public class PNGEncoder {

    private static final byte[] SIGNATURE = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};
    /** Largest length of a stored deflate block */
    private static final int MAX_BLOCK = 65535;
    private static int[] crcTable;

    /**
     * @param img the image to encode
     * @param processAlpha true for RGBA (colour type 6), false for RGB (colour type 2)
     * @return the PNG file's bytes
     */
    public static byte[] toPNG(Image img, boolean processAlpha) {
        int width = img.getWidth();
        int height = img.getHeight();
        int[] pixels = new int[width * height];
        img.getRGB(pixels, 0, width, 0, 0, width, height);

        // Each row starts with filter type 0 (None)
        byte[] raw = new byte[(width * (processAlpha ? 4 : 3) + 1) * height];
        int pos = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (i % width == 0) {
                raw[pos++] = 0;
            }
            raw[pos++] = (byte) (pixels[i] >> 16);
            raw[pos++] = (byte) (pixels[i] >> 8);
            raw[pos++] = (byte) pixels[i];
            if (processAlpha) {
                raw[pos++] = (byte) (pixels[i] >>> 24);
            }
        }

        int blocks = Math.max(1, (raw.length + MAX_BLOCK - 1) / MAX_BLOCK);
        int idatLength = 2 + blocks * 5 + raw.length + 4;
        byte[] png = new byte[SIGNATURE.length + 25 + 12 + idatLength + 12];
        System.arraycopy(SIGNATURE, 0, png, 0, SIGNATURE.length);

        pos = startChunk(png, SIGNATURE.length, 13, "IHDR");
        pos = putInt(png, pos, width);
        pos = putInt(png, pos, height);
        png[pos++] = 8;
        png[pos++] = (byte) (processAlpha ? 6 : 2);
        pos += 3; // compression, filter and interlace methods 0
        pos = endChunk(png, SIGNATURE.length, pos);

        int idat = pos;
        pos = startChunk(png, pos, idatLength, "IDAT");
        png[pos++] = 0x78; // deflate, 32K window
        png[pos++] = 0x01; // no preset dictionary, check bits
        int done = 0;
        do {
            int length = Math.min(MAX_BLOCK, raw.length - done);
            png[pos++] = (byte) (done + length == raw.length ? 1 : 0); // last block flag, type 00
            png[pos++] = (byte) length;
            png[pos++] = (byte) (length >> 8);
            png[pos++] = (byte) ~length;
            png[pos++] = (byte) (~length >> 8);
            System.arraycopy(raw, done, png, pos, length);
            pos += length;
            done += length;
        } while (done < raw.length);
        pos = putInt(png, pos, adler32(raw));
        pos = endChunk(png, idat, pos);

        endChunk(png, pos, startChunk(png, pos, 0, "IEND"));
        return png;
    }

    private static int putInt(byte[] buf, int pos, int value) {
        buf[pos] = (byte) (value >>> 24);
        buf[pos + 1] = (byte) (value >>> 16);
        buf[pos + 2] = (byte) (value >>> 8);
        buf[pos + 3] = (byte) value;
        return pos + 4;
    }

    /** Writes a chunk's length and type, and returns where its data starts */
    private static int startChunk(byte[] buf, int pos, int length, String type) {
        pos = putInt(buf, pos, length);
        for (int i = 0; i < 4; i++) {
            buf[pos++] = (byte) type.charAt(i);
        }
        return pos;
    }

    /** Writes the CRC of the chunk that starts at chunkStart and whose data ends at pos */
    private static int endChunk(byte[] buf, int chunkStart, int pos) {
        if (crcTable == null) {
            crcTable = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 0; k < 8; k++) {
                    c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
                }
                crcTable[n] = c;
            }
        }
        int crc = 0xFFFFFFFF;
        for (int i = chunkStart + 4; i < pos; i++) {
            crc = crcTable[(crc ^ buf[i]) & 0xFF] ^ (crc >>> 8);
        }
        return putInt(buf, pos, ~crc);
    }

    private static int adler32(byte[] data) {
        int a = 1;
        int b = 0;
        for (int i = 0; i < data.length; i++) {
            a = (a + (data[i] & 0xFF)) % 65521;
            b = (b + a) % 65521;
        }
        return (b << 16) | a;
    }
}
