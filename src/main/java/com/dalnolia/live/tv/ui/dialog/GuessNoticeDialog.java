/*
 * Shows four fixed images in a ViewPager with a page indicator and previous/next buttons, inside a
 * BaseDialog whose layout comes from getLayoutId. onDialogCreated builds the adapter and attaches
 * it and the indicator. It also listens for page selection to enable or disable the two buttons at
 * the ends. showPrevious and showNext move the pager one page from the current one. The button
 * logic treats index 3 as the last page, matching the four images the adapter adds.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.DialogGuessNoticeBinding;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.ui.dialog.BaseDialog;

public class GuessNoticeDialog extends BaseDialog<DialogGuessNoticeBinding> {

    private ImagePagerAdapter pagerAdapter;

    public GuessNoticeDialog(Context context) {
        super(context);
    }

    public GuessNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guess_notice;
    }

    /**
     * 展示上一个
     */
    public void showPrevious() {
        // On the first page this asks for -1; ViewPager clamps out-of-range positions, so the page
        // stays at 0.
        int prevPosition = binding.viewPager.getCurrentItem() - 1;
        binding.viewPager.setCurrentItem(prevPosition);
    }

    /**
     * 展示下一个
     */
    public void showNext() {
        // On the last page (index 3) the request for 4 is clamped back to 3, so nothing moves.
        int nextPosition = binding.viewPager.getCurrentItem() + 1;
        binding.viewPager.setCurrentItem(nextPosition);
    }

    @Override
    protected void onDialogCreated() {
        super.onDialogCreated();
        pagerAdapter = new ImagePagerAdapter();
        // With a limit of 4 and only four pages, every page stays alive once created, so swiping
        // back does not re-inflate through instantiateItem.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.indicator.setViewPager(binding.viewPager);
        // The buttons start in the page-0 state here, because the listener below only reacts to
        // selections made after it is added.
        binding.previousButton.setEnabled(false);
        binding.nextButton.setEnabled(true);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (binding == null) return;
                // Position 0 disables previous, position 3 disables next, and any page in between
                // enables both; for example, moving from 3 to 2 re-enables next.
                if (position == 0) {
                    binding.previousButton.setEnabled(false);
                    binding.nextButton.setEnabled(true);
                } else if (position == 3) {
                    binding.previousButton.setEnabled(true);
                    binding.nextButton.setEnabled(false);
                } else {
                    binding.previousButton.setEnabled(true);
                    binding.nextButton.setEnabled(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Inflates one item_guess_notice view per page and returns that view itself as the page key,
     * which is why isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<Integer> imageIds = new ArrayList<>();

        public ImagePagerAdapter() {
            imageIds.add(R.mipmap.guess_notice_1);
            imageIds.add(R.mipmap.guess_notice_2);
            imageIds.add(R.mipmap.guess_notice_3);
            imageIds.add(R.mipmap.guess_notice_4);
        }

        @Override
        public int getCount() {
            return imageIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with a null parent and then added by hand, since instantiateItem must put
            // the page into the container itself.
            View view = View.inflate(container.getContext(), R.layout.item_guess_notice, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.guess_notice_img);
            int imageId = imageIds.get(position);
            imageView.setImageResource(imageId);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the key for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
