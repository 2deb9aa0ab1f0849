package proto;

import com.google.protobuf.M1_2;
import com.google.protobuf.a2_2;

import preconditions.Require;

import rpc.MessageMarshaller;

/**
 * A {@link MessageMarshaller} built from the default instance of a {@link M1_2} type.
 */
public final class ProtoMessageSchema implements MessageMarshaller {
    public final M1_2 defaultInstance;
    public final a2_2 parser;
    public final int memoizedSize;

    public static final ThreadLocal<?> threadLocal = new ThreadLocal<>();

    /**
     * A null default instance is rejected. The parser comes from it. memoizedSize is final and
     * always -1 in this class.
     */
    public ProtoMessageSchema(M1_2 defaultInstance) {
        Require.notNull(defaultInstance, "defaultInstance cannot be null");
        this.defaultInstance = defaultInstance;
        this.parser = defaultInstance.getParserForType();
        this.memoizedSize = -1;
    }
}
