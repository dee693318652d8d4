package jp.dalvolor.bt.kmpanel;

import android.content.ComponentName;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * Test helper: the MFP's NFC tag under Robolectric, a plain card that answers the app's ISO-DEP commands from what a
 * test wrote to it (UPDATE BINARY at 0 selects function 1, the additional info; READ BINARY at 0 gives its size, big
 * endian; READ BINARY from 0x800 gives its bytes; offsets in the tunnel form, P1 0x4n). The additional info is the tag
 * ID line, then the eleven fields in the plain tag form of the NativeLibrary stand-in (Base64 of the text).
 */
@Implements(IsoDep.class)
public class NfcTagCard extends ShadowIsoDep {

    private static final Map<String, byte[]> CARDS = new ConcurrentHashMap<>();
    private static final AtomicInteger SERIAL = new AtomicInteger();
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final int DATA_OFFSET = 0x800;

    @RealObject private IsoDep isoDep;
    private byte[] selected;

    /**
     * The intent Android hands to the app's NFC alias when a tag is touched: the NDEF record names the tag
     * ("RA00-002": ID and version, no data, so the app reads the card), and the tag carries the card.
     */
    public static Intent touch(String tagId, String... fields) {
        byte[] id = {0x04, (byte) SERIAL.incrementAndGet()};
        String line = tagId + "\n";
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        info.writeBytes(line.getBytes(StandardCharsets.US_ASCII));
        info.writeBytes(Base64.getEncoder().encode(String.join("\n", fields).getBytes(StandardCharsets.UTF_8)));
        CARDS.put(Arrays.toString(id), info.toByteArray());

        Tag tag = Tag.createMockTag(id, new int[] {TagTechnology.ISO_DEP}, new Bundle[] {new Bundle()}, 0L);
        NdefRecord record = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,
                "application/octet-stream".getBytes(StandardCharsets.US_ASCII), new byte[0],
                line.getBytes(StandardCharsets.US_ASCII));
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .setComponent(new ComponentName("jp.dalvolor.bt.kmpanel", "jp.dalvolor.bt.kmpanel.KMPanelNfcAlias"))
                .setType("application/octet-stream")
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {new NdefMessage(record)})
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, id);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] apdu) {
        int offset = ((apdu[2] & 0x0F) << 8) | (apdu[3] & 0xFF);
        switch (apdu[1]) {
            case (byte) 0xD6:
                if (offset == 0 && apdu[4] == 1 && apdu[5] == 1) {
                    selected = CARDS.get(Arrays.toString(isoDep.getTag().getId()));
                    return selected != null ? OK : status(0x6A82);
                }
                return status(0x6A81);
            case (byte) 0xB0:
                int le = apdu[4] & 0xFF;
                if (selected == null) {
                    return status(0x6985);
                }
                if (offset == 0 && le == 2) {
                    return new byte[] {(byte) (selected.length >> 8), (byte) selected.length, OK[0], OK[1]};
                }
                int from = offset - DATA_OFFSET;
                if (from < 0 || from + le > selected.length) {
                    return status(0x6B00);
                }
                byte[] out = Arrays.copyOf(Arrays.copyOfRange(selected, from, from + le), le + 2);
                out[le] = OK[0];
                out[le + 1] = OK[1];
                return out;
            default:
                return status(0x6D00);
        }
    }

    private static byte[] status(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }
}
