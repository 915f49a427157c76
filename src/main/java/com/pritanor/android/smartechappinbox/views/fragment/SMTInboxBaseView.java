package com.pritanor.android.smartechappinbox.views.fragment;

import unnamed.MaybeNull;

/**
 *  a common interface for a base inbox view that holds a presenter
 */
public interface SMTInboxBaseView<T> {

    /**
     * it set the inbox presenter to do functionalities / exposed by Presenter class
     * @param presenter the presenter to use
     */
    void setPresenter(@MaybeNull T presenter);

    /**
     * it return the presenter which has been set.
     * @return the presenter
     */
    @MaybeNull
    T getPresenter();
}
