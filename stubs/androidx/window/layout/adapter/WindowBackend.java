// Stand-in for Jetpack WindowManager's WindowBackend (androidx.window 1.2, not served): used only as a parameter type.
package androidx.window.layout.adapter;

public interface WindowBackend {
}
