/*
 * Single-method contract that turns an Element into an arbitrary Object.
 */
package transform;

import elements.Element;

public interface Converter {
    Object transform(Element variableElement);
}
