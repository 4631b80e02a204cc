package com.lanvenix.address;

import com.lanvenix.base.mvp.MvpView;
import com.prinonix.lib.sdk.bean.WwAddressInfo;

import java.util.List;

/**
 * The address list screens and their presenters.
 */
public interface AddressContract {

    interface AddressChooseView extends MvpView {
        void showAddresses(List<WwAddressInfo> addresses);
    }

    interface AddressManagerView extends AddressChooseView {
        /**
         * The default flag of the row changed (setDefault true) or could not be changed.
         */
        void updateDefault(boolean setDefault, int position);

        void removeAddress(int position);
    }
}
