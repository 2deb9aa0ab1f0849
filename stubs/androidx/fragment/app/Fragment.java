// Stand-in for androidx.fragment.app.Fragment: only its enter shared-element callback.
package androidx.fragment.app;

public class Fragment {
    private Object enterTransitionCallback;

    public Object getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
