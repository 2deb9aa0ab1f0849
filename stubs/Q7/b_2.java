// Stand-in for the component library's component container (type only).
package Q7;

public interface b_2 {
}
