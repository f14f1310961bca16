/*
 * Mutable holder pairing a name string with a Meaning string.
 */
package items;

public class Item_baby
{

    String name;
    String Meaning;

    public Item_baby(){
    }
    public Item_baby(String name, String Meaning) {
        super();
        this.name = name;
        this.Meaning = Meaning;

    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    /**
     * The getter for Meaning is named getlMeaning, while its setter is setMeaning.
     */
    public String getlMeaning() {
        return Meaning;
    }

    public void setMeaning(String Meaning) {
        this.Meaning = Meaning;
    }

}
