package items;

/**
 * Holder for a category, a count kept as a String, an int id and an image string, all set through
 * setters after the no-argument constructor.
 */
public class User {

    private String cat;
    private  String count;
    /**
     * Stays 0 until setid is called, because it is a primitive int.
     */
    private int id;
    private  String image;

    public User(){

    }
    public int getid() {
        return id;
    }

    public String getcat() {
        return cat;
    }

    public void setid(int id) {
        this.id = id;
    }

    public void setcat(String cat) {
        this.cat = cat;
    }


    public String getimage() {
        return image;
    }

    public void setimage(String image) {
        this.image = image;
    }


    public String getcount() {
        return count;
    }

    public void setcount(String count) {
        this.count = count;
    }



}
