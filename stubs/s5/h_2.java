// Stand-in for the collection library's Function.
package s5;

public interface h_2 {
    Object apply(Object o);
}
