/*
 * Holds four public fields as a Serializable value with no logic.
 */
package cn.ixrelix.dao;

import java.io.Serializable;

public class TubeBean implements Serializable {
    public int plash;
    public String plashContent;
    public String prePlash;
    public boolean isPlase;

}
