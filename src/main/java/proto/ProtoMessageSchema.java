/*
 * Marshaller for one protobuf message type, built from that type's default instance. The
 * constructor rejects null with a NullPointerException that carries the given message, then keeps
 * the instance and the parser it reports. memoizedSize always starts at -1.
 */
package proto;

import com.google.common.base.Preconditions;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import rpc.MessageMarshaller;

/**
 * A {@link MessageMarshaller} built from the default instance of a {@link MessageLite} type.
 */
public final class ProtoMessageSchema implements MessageMarshaller {
    public final MessageLite defaultInstance;
    public final Parser<?> parser;
    public final int memoizedSize;

    public static final ThreadLocal<?> threadLocal = new ThreadLocal<>();

    public ProtoMessageSchema(MessageLite defaultInstance) {
        Preconditions.checkNotNull(defaultInstance, "defaultInstance cannot be null");
        this.defaultInstance = defaultInstance;
        this.parser = defaultInstance.getParserForType();
        this.memoizedSize = -1;
    }
}
