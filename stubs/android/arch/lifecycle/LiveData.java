// Stand-in for android.arch.lifecycle:livedata (no served version): a value that tells its observers when it
// changes. Plain: observers are told at once, whatever their owner's state.
package android.arch.lifecycle;

import java.util.ArrayList;

public abstract class LiveData<T> {
    private final ArrayList<Observer<T>> observers = new ArrayList<>();
    private T value;
    private boolean valueSet;

    @SuppressWarnings("unchecked")
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        observers.add((Observer<T>) observer);
        if (observers.size() == 1) {
            onActive();
        }
        if (valueSet) {
            observer.onChanged(value);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) && observers.isEmpty()) {
            onInactive();
        }
    }

    /**
     * Unlike LiveData, this does not throw when called off the main thread.
     */
    protected void setValue(T value) {
        this.value = value;
        valueSet = true;
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }

    public T getValue() {
        return value;
    }

    public boolean hasActiveObservers() {
        return !observers.isEmpty();
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
