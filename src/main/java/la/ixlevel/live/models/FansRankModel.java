/*
 * Serializable page of fan ranking entries plus an integer count.
 */
package la.ixlevel.live.models;

import java.io.Serializable;
import java.util.List;

import la.ixlevel.live.models.bean.FansRankBean;

public class FansRankModel  implements Serializable{
	public List<FansRankBean> list;
	public int count;
}
