/*
 * Hosts a RecentContactsFragment inside its own layout and adds a button that calls the child's
 * markAllReaded. The child is created in onViewCreated, given a click listener, and placed into
 * the frameLayout container through the child fragment manager, so a new child is built each time
 * the view is created. onCreateView and onViewCreated first consult PatchProxy and skip their body
 * when it reports isSupported.
 */
package com.netease.nim.uikit.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.cydezo.module.nim.R;

public class ContactsFragment extends TFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecentContactsFragment fragment;
    private OnBackPressedListener onBackPressedListener;

    public ContactsFragment() {
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 457, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 458, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // A new child is made on every view creation; the replace call below puts it in
        // frameLayout in place of any earlier child.
        fragment = new RecentContactsFragment();

        findView(R.id.ignore_unread).setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 459, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the fragment field when clicked, so the call goes to whichever child was
                // created most recently.
                fragment.markAllReaded();
            }
        });

        // Both callbacks have empty bodies, so a tap on a contact row or avatar triggers nothing
        // from this fragment.
        fragment.setContactClickListener(new RecentContactsFragment.ContactClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(RecentContact contact) {
            }

            @Override
            public void onAvatarClick(RecentContact contact) {
            }
        });

        // commit is asynchronous, so the child is attached after this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    /**
     * Callback type accepted by setOnBackPressedListener.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
