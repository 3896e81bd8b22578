/*
 * An _id, name, type and list of tag strings, held as public fields with no logic.
 */
package cn.ixrelix.dao;

import java.util.List;

public class KepuTagBean {
    public String _id;
    public String name;
    public String type;
    public List<String> tags_arr;

}
