package proto;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Holds the shared {@link ExtensionRegistryLite} instance.
 */
public abstract class SchemaRegistry {

  /**
   * Shared instance, initialized from {@link ExtensionRegistryLite#getEmptyRegistry()}.
   */
  public static volatile ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();
}
