/*
 * Pages a gift list at position 0 and a bag list at position 1. Gift and bag updates from the host
 * are forwarded to whichever fragment instances the pager has attached.
 */
package la.ixlevel.live.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.ui.common.GiftAndPropHost;
import la.ixlevel.live.ui.activities.BagInfoListener;
import la.ixlevel.live.ui.activities.GiftListListener;
import la.ixlevel.live.ui.fragments.GiftFragment;
import la.ixlevel.live.ui.fragments.PropFragment;

public class GiftAndPropFragmentPagerAdapter extends FragmentPagerAdapter implements GiftListListener, BagInfoListener {

    /**
     * The two titles also fix the page count; position 1 is the bag page and any other position is
     * the gift page.
     */
    private String[] pageTitles = {"礼物","背包"};
    private PropFragment propFragment;
    private GiftFragment giftFragment;
    private GiftAndPropHost host;


    public GiftAndPropFragmentPagerAdapter(GiftAndPropHost host, FragmentManager fm) {
        super(fm);
        this.host = host;
        // Both fragments are built once here; instantiateItem swaps in any restored instances, so the
        // update methods below reach the pages actually shown.
        if(propFragment == null)
            propFragment = new PropFragment();

        if(giftFragment == null)
            giftFragment = new GiftFragment();
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 1)
            return propFragment;

        return giftFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already registered for this position when one exists,
        // otherwise the one from getItem. Keeping the returned object points the fields at the
        // page actually attached.
        Object item = super.instantiateItem(container, position);
        if(position == 1)
            propFragment = (PropFragment) item;
        else
            giftFragment = (GiftFragment) item;
        return item;
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    @Override
    public void updateGifts(List<GiftConfig> gifts) {
        // Because the constructor always sets both fields, updates reach a fragment even before
        // its page has been created.
        if(giftFragment != null)
            giftFragment.updateGifts(gifts);
    }

    @Override
    public void updateBag(BagInfo info) {
        if(propFragment != null)
            propFragment.setBagInfo(info);
    }

}
