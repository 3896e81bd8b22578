/*
 * study, food, sport and drug as ints plus weight as a String, held as public fields with no
 * logic.
 */
package cn.ixrelix.dao;

public class HomePcosBean {
    public int study;
    public int food;
    public int sport;
    public int drug;
    public String weight;

}
