/*
 * Holds a weekly rank list. Each Rank is a non-static inner class whose fields, score and rank
 * included, are strings.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class RankModel implements Serializable {

    public List<Rank> rank_week;

    public class Rank implements Serializable{
       public String icon;
       public String send_uid;
       public String send_nick;
       public String score;
       public String rank;


    }
}
