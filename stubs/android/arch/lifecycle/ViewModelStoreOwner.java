// Stand-in for android.arch.lifecycle:viewmodel (no served version): what holds a ViewModelStore.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
