/*
 * Makes view models by mode rather than by the class asked for. Mode 1 gives a new StoreViewModel
 * whatever class is requested, and any other mode throws.
 */
package helper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.store.StoreViewModel;

/**
 * Mode 1 makes a StoreViewModel.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int mode;

    public ViewModelFactory(int mode) {
        this.mode = mode;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class modelClass) {
        switch (this.mode) {
            case 1:
                return new StoreViewModel();
            default:
                throw new IllegalArgumentException("No ViewModel for mode " + this.mode);
        }
    }
}
