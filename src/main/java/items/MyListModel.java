package items;

/**
 * Holds a single title string.
 */
public class MyListModel {
    String title;


    public void setTitle(String title){

        this.title=title;
    }
    /**
     * Returns the value stored by setTitle; there is no separate name field.
     */
    public String getName(){

        return title;
    }
}
