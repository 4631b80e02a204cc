/*
 * A HashMap that is pre-filled with each given name as a key mapped to an empty value; duplicate
 * names collapse into one entry.
 */
package la.ixlevel.live.http;

import java.util.HashMap;

/**
 * 传入key
 */
public class QueryKey extends HashMap<String,String>{

	public QueryKey(String ... names){
		for(String key : names){
			put(key,"");
		}
	}
}
