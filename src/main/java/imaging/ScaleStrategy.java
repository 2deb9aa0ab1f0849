package imaging;

/** How a decoded image is scaled to the requested size. */
public class ScaleStrategy {
}
