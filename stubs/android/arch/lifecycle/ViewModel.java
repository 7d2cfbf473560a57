// Stand-in for android.arch.lifecycle:viewmodel (no served version): the members the support library 28 calls.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
