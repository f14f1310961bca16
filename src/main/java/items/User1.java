/*
 * A plain bean with lowercase getter and setter names and no checks on its values; until they are
 * set, id reads 0 and the string fields read null.
 */
package items;

/**
 * One story article as Main_story1 reads it from getarticles.php: category, title, HTML content,
 * id and image URL.
 */
public class User1 {

    private String cat;
    private String title;
    private String content;
    private int id;
    private String image;

    /**
     * The empty constructor lets a reader create the object first and then fill each field through
     * its setter.
     */
    public User1() {

    }

    public String getcat() {
        return cat;
    }

    public void setcat(String cat) {
        this.cat = cat;
    }

    public String gettitle() {
        return title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getimage() {
        return image;
    }

    public void setimage(String image) {
        this.image = image;
    }
}
