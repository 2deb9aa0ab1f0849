// Stand-in for a component the component library's factory hands out (type only).
package Q7;

public class c_2 {
}
