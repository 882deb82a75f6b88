// Stand-in for androidx.databinding:databinding-runtime BaseObservable (not served by any registry): property-change callbacks.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library class, this stub has no notifyChange(); only notifyPropertyChanged reaches
 * the callbacks.
 */
public class BaseObservable implements Observable {
    private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.remove(callback);
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> callbacks;
        synchronized (this) { callbacks = new ArrayList<>(mCallbacks); }
        for (OnPropertyChangedCallback c : callbacks) c.onPropertyChanged(this, fieldId);
    }
}
