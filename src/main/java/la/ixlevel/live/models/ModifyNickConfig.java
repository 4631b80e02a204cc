/*
 * Final holder of the per-change nickname cost and tip lines.
 */
package la.ixlevel.live.models;

import java.util.List;

public final class ModifyNickConfig {
    public int cost;//每次修改昵称的花钻数量
    public List<String> tips;//昵称修改tips
}
