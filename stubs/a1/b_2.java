// Stand-in for the media library's caption reader: writes caption data to the outputs at a time.
package a1;

import java.util.Map;

public class b_2 {
    public static void f(long timeUs, y0.q_2 data, Map<Long, y0.q_2> outputs) {
        outputs.put(timeUs, data);
    }

    public static void g(long timeUs, y0.q_2 data, Map<Long, y0.q_2> outputs) {
        outputs.put(timeUs, data);
    }
}
