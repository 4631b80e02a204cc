/*
 * Carries the outcome of a finished lottery: an attr string, a detail bean, the winner list and a
 * per-user config. All of them are set and read through plain accessors with no checks or copies.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.model.bean.LottoResultConfigBean;
import com.dalnolia.live.tv.model.bean.LottoResultDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Comment:抽奖结果
 */
public class RoomLottoResultModel
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String USER = "user";
    public final static String ANCHOR = "anchor";

    private String attr;

    private LottoResultDetailBean detail;
    /**
     * 中奖用户列表
     */
    private List<LottoWinnerModel> list;
    /**
     * 个人配置
     */
    private LottoResultConfigBean config;

    public String getAttr()
    {
        return attr;
    }

    public void setAttr(String attr)
    {
        this.attr = attr;
    }

    /**
     * Null until setDetail is called; no default detail object is created.
     */
    public LottoResultDetailBean getDetail()
    {
        return detail;
    }

    public void setDetail(LottoResultDetailBean detail)
    {
        this.detail = detail;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * model; it is null until setList runs.
     */
    public List<LottoWinnerModel> getList()
    {
        return list;
    }

    public void setList(List<LottoWinnerModel> list)
    {
        this.list = list;
    }

    public LottoResultConfigBean getConfig()
    {
        return config;
    }

    public void setConfig(LottoResultConfigBean config)
    {
        this.config = config;
    }
}
