/*
 * One Pool built with 5; as an interface field it is static, so every implementer shares it.
 */
package transform;

import support.Pool;

public interface Defaults {
    Pool sharedPool = new Pool(5);
}
