/*
 * Serializable fans ranking result: a total count plus a list of FansRankBean entries.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.model.bean.FansRankBean;

import java.io.Serializable;
import java.util.List;

public class FansRankModel implements Serializable {

    public int count;//总的数量
    public List<FansRankBean> list;

}
