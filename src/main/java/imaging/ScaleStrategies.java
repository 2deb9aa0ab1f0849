package imaging;

public final class ScaleStrategies {
    /** Scale to cover the requested size (what a centre crop needs). */
    public static final ScaleStrategy defaultStrategy = new ScaleStrategy();
}
