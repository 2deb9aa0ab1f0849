// Stand-in for Firebase Messaging's MessagingClientEventExtension.
package com.google.firebase.messaging.reporting;

public class MessagingClientEventExtension {
    // No fields are set here, and a proto message without fields encodes to no bytes.
    public byte[] toByteArray() { return new byte[0]; }
}
