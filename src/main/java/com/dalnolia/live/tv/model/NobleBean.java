/*
 * Holds a count and a list of noble members; each entry can be filled from a gateway User message
 * and answers rank and status questions. Those answers go through getNoble, which without a patch
 * returns the stored Noble or a fresh default one, so an entry with no noble reads as weight 0 and
 * status 0. All entry methods except getNobleWeight first let a Robust hot patch supply the
 * result.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

import la.ixlevel.live.proto.gateway.User;

public class NobleBean implements Serializable
{

    public int amount;
    public List<ListBean> list;

    /**
     * One member row: the flat fields come either from JSON or from setDataIntoModel, and noble
     * may stay null.
     */
    public static class ListBean
    {
        /**
         * Robust's static hook; while no patch is loaded for a method, that method's own body
         * runs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String level;
        public String nickname;
        public Noble noble;
        public String portrait;
        public int uid;

        public User user;

        /**
         * Copies only the values the message carries, so fields already set survive a null in the
         * message. When the noble weight is present, noble is replaced by a new Noble holding just
         * that weight, so status and dates fall back to defaults; without it the old noble stays.
         */
        public void setDataIntoModel(User user)
        {
            if(PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 49, new Class[]{User.class}, Void.TYPE).isSupported)
            {
                return;
            }
            this.user = user;
            if(user.portrait != null)
            {
                portrait = user.portrait;
            }
            if(user.nickname != null)
            {
                nickname = user.nickname;
            }
            if(user.nobleInfo.weight != null)
            {
                noble = new Noble();
                noble.weight = user.nobleInfo.weight;
            }
            if(user.uid != null)
            {
                uid = user.uid;
            }
        }

        public Noble getNoble()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50, new Class[0], Noble.class);
            if (result.isSupported) {
                return (Noble) result.result;
            }
            if (noble == null) {
                return new Noble();
            } else {
                return noble;
            }
        }

        /**
         * Reads the field directly without building a Noble, giving 0 when none is set.
         */
        public int getNobleWeight()
        {
            if (noble == null)
            {
                return 0;
            } else
            {
                return noble.weight;
            }
        }

        /**
         * True only when weight is above 0, so an entry with no noble counts as not noble.
         */
        public boolean isNoble()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else if (getNoble().weight > 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Status 0 is normal, 1 protected and 2 disabled across these three checks; a missing
         * noble reads as status 0, so it counts as normal.
         */
        public boolean statusIsNomal()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else if (getNoble().status == 0) {
                return true;
            } else {
                return false;
            }
        }
        public boolean statusIsProtect()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], Boolean.TYPE);
            if(result.isSupported)
            {
                return ((Boolean)result.result).booleanValue();
            } else
            {
                if(getNoble().status == 1)
                {
                    return true;
                } else
                {
                    return false;
                }
            }
        }
        public boolean statusIsDisabled()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54, new Class[0], Boolean.TYPE);
            if(result.isSupported)
            {
                return ((Boolean)result.result).booleanValue();
            } else
            {
                if(getNoble().status == 2)
                {
                    return true;
                } else
                {
                    return false;
                }
            }
        }

    }

    /**
     * Same values as Noble's WEIGHT_ constants, for comparison with getNobleWeight.
     */
    public static final int NOBLE_EMPEROR = 600;
    public static final int NOBLE_KING = 500;
    public static final int NOBLE_DUKE = 400;
    public static final int NOBLE_MARQUIS = 300;
    public static final int NOBLE_EARL = 200;
    public static final int NOBLE_VISCOUNT = 100;
    public static final int NOBLE_KNIGHT = 50;
    
}
