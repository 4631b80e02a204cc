/*
 * Shows four guide images for the guessing flow in a ViewPager, with an indicator and left and
 * right buttons. onDialogCreated builds the adapter, links the indicator and keeps the buttons'
 * enabled states in step with the selected page. showPrevious and showNext move the pager one page
 * back or forward. The page count and the last-page index 3 used for the buttons both follow from
 * the four images the adapter adds.
 */
package com.cydezo.biz.guide.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.binding.GuessNoticeDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class GuessNoticeDialog extends BaseDialog<GuessNoticeDialogBinding> {
    /**
     * Robust hot-patch hook that PatchProxy checks at the start of the methods below; a handled
     * call skips the method body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private GuessNoticePagerAdapter pagerAdapter;

    public GuessNoticeDialog(Context context) {
        super(context);
    }

    public GuessNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guess_notice;
    }

    public void showPrevious() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // At page 0 this asks for -1, which ViewPager clamps to 0, so the call changes nothing
        // there.
        int currentItem = binding.noticePager.getCurrentItem();
        binding.noticePager.setCurrentItem(currentItem - 1);
    }

    public void showNext() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // At page 3 this asks for 4, which ViewPager clamps to the last page, 3.
        int currentItem = binding.noticePager.getCurrentItem();
        binding.noticePager.setCurrentItem(currentItem + 1);
    }

    @Override
    public void onDialogCreated() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDialogCreated();
        pagerAdapter = new GuessNoticePagerAdapter();
        // Any page has at most 3 pages on either side, so a limit of 4 keeps all four pages
        // created, and normal paging never reaches destroyItem.
        binding.noticePager.setOffscreenPageLimit(4);
        binding.noticePager.setAdapter(pagerAdapter);
        binding.noticeIndicator.setViewPager(binding.noticePager);
        // Set for page 0 by hand, since the page listener is registered only afterwards.
        binding.leftButton.setEnabled(false);
        binding.rightButton.setEnabled(true);

        binding.noticePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, quickRedirect, false, 3302, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (binding == null) return;
                // Example: selecting page 2 falls to the last branch and enables both buttons;
                // page 0 disables left and page 3 disables right.
                if (position == 0) {
                    binding.leftButton.setEnabled(false);
                    binding.rightButton.setEnabled(true);
                } else if (position == 3) {
                    binding.leftButton.setEnabled(true);
                    binding.rightButton.setEnabled(false);
                } else {
                    binding.leftButton.setEnabled(true);
                    binding.rightButton.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    /**
     * 竞猜流程介绍图片的adapter
     */
    private class GuessNoticePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * Drawable ids in page order; the position passed to instantiateItem indexes straight into
         * this list.
         */
        private List<Integer> noticeImages = new ArrayList<>();

        public GuessNoticePagerAdapter() {
            noticeImages.add(R.drawable.guess_notice_1);
            noticeImages.add(R.drawable.guess_notice_2);
            noticeImages.add(R.drawable.guess_notice_3);
            noticeImages.add(R.drawable.guess_notice_4);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 3303, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return noticeImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, quickRedirect, false, 3304, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }

            // Each page inflates a fresh item view with no parent, sets its image and is added to
            // the container by hand, as PagerAdapter requires.
            View item = View.inflate(container.getContext(), R.layout.item_guess_notice, null);
            ImageView noticeImgV = (ImageView) item.findViewById(R.id.guess_notice_img);
            noticeImgV.setImageResource(noticeImages.get(position));
            container.addView(item);
            // The view itself is returned as the page key, which isViewFromObject and destroyItem
            // rely on.
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, quickRedirect, false, 3305, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
