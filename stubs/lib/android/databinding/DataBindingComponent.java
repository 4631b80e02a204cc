// Stand-in for the interface that the data-binding compiler generates; no component getter is called.
package android.databinding;

public interface DataBindingComponent {
}
