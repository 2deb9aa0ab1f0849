// Stand-in for androidx.fragment's FragmentActivity (passed through only).
package androidx.fragment.app;

public class FragmentActivity {}
