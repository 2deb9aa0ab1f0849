package proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import rpc.KnownSizeStream;

/**
 * A {@link InputStream} which is backed by {@link MessageLite}.
 */
public final class MessageInputStream extends InputStream implements KnownSizeStream {
 
    /**
     * Until the first read, message holds the data. Afterwards it is either serialized into buffer
     * or written out directly, with both left null.
     */
    public MessageLite message;
    public final Parser<?> parser;
    // Serialized form of the message, created once the message can't be written out in one piece.
    public ByteArrayInputStream buffer;

    public MessageInputStream(MessageLite message, Parser<?> parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override
    public int available() {
        if (message != null) {
            return message.getSerializedSize();
        } else if (buffer != null) {
            return buffer.available();
        } else {
            return 0;
        }
    }

    @Override
    public int read() {
        if (message != null) {
            // A single-byte read serializes the whole message once. Later reads consume buffer.
            buffer = new ByteArrayInputStream(message.toByteArray());
            message = null;
        }
        if (buffer != null) {
            return buffer.read();
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (message != null) {
            int size = message.getSerializedSize();
            // An empty message ends the stream at once, without allocating a buffer.
            if (size == 0) {
                message = null;
                buffer = null;
                return -1;
            }
            // Writes exactly size bytes at off. For a 10-byte message and len 64, this returns 10
            // and the next call returns -1.
            if (len >= size) {
                // The entire message fits, so write it directly into the caller's byte array.
                CodedOutputStream output = CodedOutputStream.newInstance(b, off, size);
                message.writeTo(output);
                if (output.spaceLeft() != 0) { // fail fast if we didn't write as much as expected
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                message = null;
                buffer = null;
                return size;
            } else {
                // The message doesn't fit, so it is serialized once and served in len-sized
                // slices.
                buffer = new ByteArrayInputStream(message.toByteArray());
                message = null;
            }
        }
        if (buffer != null) {
            return buffer.read(b, off, len);
        }
        return -1;
    }
}
