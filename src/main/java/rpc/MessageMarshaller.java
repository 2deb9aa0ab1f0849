package rpc;

/** Marks a type that turns messages into streams and back. */
public interface MessageMarshaller {
}
