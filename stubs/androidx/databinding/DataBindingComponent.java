// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served): the
// component interface the build would generate. The app declares no binding adapters that need one.
package androidx.databinding;

public interface DataBindingComponent {
}
