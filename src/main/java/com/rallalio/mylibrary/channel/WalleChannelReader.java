package com.rallalio.mylibrary.channel;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the distribution channel that the Walle packer writes into the APK Signing Block of the
 * installed APK: an id-value pair with id 0x71777777 whose value is JSON such as
 * {"channel":"demo"}. The APK is read on every call.
 */
public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final byte[] SIG_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    /**
     * The channel, or null when the APK can't be read, has no signing block, or carries no channel.
     */
    public static String getChannel(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            byte[] value = findValue(apk, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * The value of the signing block pair with the given id, or null when there is none.
     */
    private static byte[] findValue(RandomAccessFile apk, int id) throws IOException {
        // End of central directory: 22 bytes plus a comment of at most 65535 bytes, at the very
        // end of the file. Scanning backwards, the record whose comment length reaches exactly to
        // the end of the file is the one.
        long length = apk.length();
        int tailSize = (int) Math.min(length, EOCD_SIZE + 0xFFFF);
        ByteBuffer tail = read(apk, length - tailSize, tailSize);
        int eocd = -1;
        for (int i = tailSize - EOCD_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE
                    && (tail.getShort(i + 20) & 0xFFFF) == tailSize - EOCD_SIZE - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long centralDirOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
        if (centralDirOffset < 24) {
            return null;
        }
        // The signing block sits right before the central directory and ends with its size
        // (8 bytes, counting everything after the leading size field) and the 16-byte magic.
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!Arrays.equals(magic, SIG_BLOCK_MAGIC)) {
            return null;
        }
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize + 8 > centralDirOffset) {
            return null;
        }
        // Pairs lie between the leading size field and the footer; each is a uint64 length, then
        // a uint32 id and length - 4 bytes of value.
        ByteBuffer pairs = read(apk, centralDirOffset - blockSize, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            if (pairId == id) {
                byte[] value = new byte[(int) pairLength - 4];
                pairs.get(value);
                return value;
            }
            pairs.position(pairs.position() + (int) pairLength - 4);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
