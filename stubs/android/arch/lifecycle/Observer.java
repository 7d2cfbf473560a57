// Stand-in for android.arch.lifecycle:livedata (no served version): what LiveData tells of a new value.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
