// Stand-in for an obfuscated media Bundleable.Creator: rebuilds a value from its Bundle.
package org.apache.tika.detect;

public interface a_2 {
    Object fromBundle(android.os.Bundle bundle);
}
