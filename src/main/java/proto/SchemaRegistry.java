package proto;

import com.google.protobuf.L0_2;

/**
 * Holds the shared {@link L0_2} instance.
 */
public abstract class SchemaRegistry {

  /**
   * Shared instance, initialized from {@link L0_2#b()}.
   */
  public static volatile L0_2 schemaFactory = L0_2.b();
}
