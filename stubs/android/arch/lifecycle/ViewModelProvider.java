// Stand-in for android.arch.lifecycle:viewmodel (no served version): gets a view model from a store, or has the
// factory make it and keeps it there.
package android.arch.lifecycle;

public class ViewModelProvider {
    private final ViewModelStore store;
    private final Factory factory;

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = ViewModelProvider.class.getName() + ":" + modelClass.getName();
        ViewModel viewModel = store.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        viewModel = factory.create(modelClass);
        store.put(key, viewModel);
        return (T) viewModel;
    }
}
