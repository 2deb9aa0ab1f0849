// Stand-in for the component library's component factory: creates an instance from a container.
package O7;

public interface b_2 {
    Object e(Q7.b_2 container);
}
