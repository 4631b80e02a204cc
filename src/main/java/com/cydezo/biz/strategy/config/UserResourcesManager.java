package com.cydezo.biz.strategy.config;

import com.dalnolia.live.tv.model.MountModel;
import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.dalnolia.live.tv.model.NobleWelcomeBean;
import com.dalnolia.live.tv.model.SceneAnimationConfigBean;

import java.util.List;

/**
 * Keeps, for the life of the process, the resource configs fetched once from the server (mounts,
 * noble open and welcome animations, scene animations), so later rooms reuse them instead of
 * fetching again. Each has* method tells whether that config has been fetched.
 */
public class UserResourcesManager {
    private static volatile UserResourcesManager instance;

    public volatile MountModel mountModel;
    public volatile List<NobleOpenAnimationBean> nobleOpenAnimationList;
    public volatile List<NobleWelcomeBean> nobleWelcomeList;
    public volatile List<SceneAnimationConfigBean> sceneAnimationConfigs;

    private UserResourcesManager() {
    }

    public static UserResourcesManager getInstance() {
        if (instance == null) {
            synchronized (UserResourcesManager.class) {
                if (instance == null) {
                    instance = new UserResourcesManager();
                }
            }
        }
        return instance;
    }

    public boolean hasMountModel() {
        return mountModel != null;
    }

    public void setMountModel(MountModel mountModel) {
        this.mountModel = mountModel;
    }

    public boolean hasNobleOpenAnimationList() {
        return nobleOpenAnimationList != null;
    }

    public void setNobleOpenAnimationList(List<NobleOpenAnimationBean> list) {
        this.nobleOpenAnimationList = list;
    }

    public boolean hasNobleWelcomeList() {
        return nobleWelcomeList != null;
    }

    public void setNobleWelcomeList(List<NobleWelcomeBean> list) {
        this.nobleWelcomeList = list;
    }

    public boolean hasSceneAnimationConfigs() {
        return sceneAnimationConfigs != null;
    }

    public void setSceneAnimationConfigs(List<SceneAnimationConfigBean> configs) {
        this.sceneAnimationConfigs = configs;
    }
}
