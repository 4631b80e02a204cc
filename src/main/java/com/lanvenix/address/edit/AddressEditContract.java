package com.lanvenix.address.edit;

import com.lanvenix.base.mvp.MvpView;
import com.prinonix.lib.sdk.bean.WwAddressInfo;

/**
 * The address editor and its presenter.
 */
public interface AddressEditContract {

    interface AddressEditView extends MvpView {
        /**
         * Off while a save is on its way.
         */
        void setSaveEnabled(boolean enabled);

        /**
         * The address was saved as given.
         */
        void finishWithAddress(WwAddressInfo address);
    }
}
