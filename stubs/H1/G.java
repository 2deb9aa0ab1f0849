// Stand-in for the media library's caption reader state: c holds its track outputs.
package H1;

import java.util.Map;
import java.util.TreeMap;

public class G {
    public final Map<Long, y0.q_2> c = new TreeMap<>();
}
