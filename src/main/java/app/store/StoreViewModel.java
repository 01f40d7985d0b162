/*
 * ViewModel holding one SparseItemArray store, with a static ViewModelFactory shared by all
 * instances.
 */
package app.store;

import androidx.lifecycle.ViewModel;

import collection.SparseItemArray;

import helper.ViewModelFactory;

public final class StoreViewModel extends ViewModel {
    /**
     * Static, so one factory instance serves every StoreViewModel.
     */
    public static final ViewModelFactory factory = new ViewModelFactory(1);

    public final SparseItemArray store = new SparseItemArray();

    @Override
    public final void onCleared() {
        SparseItemArray items = this.store;
        int size = items.size;
        if (size > 0) {
            throw null;
        }
        Object[] values = items.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        items.size = 0;
    }
}
