/*
 * Mutable holder for three strings, title, logo and poss, filled through the constructor or the
 * setters.
 */
package items;

public class Item
{

    String title;
    String logo;
    String poss;

    public Item(){
    }
    /**
     * Arguments are stored in the order title, logo, poss.
     */
    public Item(String title, String logo,String poss) {
        super();
        this.title = title;
        this.logo = logo;
        this.poss=poss;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accessors for logo and poss use lowercase names, getlogo and getposs, so callers must use
     * that spelling.
     */
    public String getlogo() {
        return logo;
    }

    public void setlogo(String logo) {
        this.logo = logo;
    }
    public String getposs() {
        return poss;
    }

    public void setposs(String poss) {
        this.poss = poss;
    }

}
