/*
 * Plain mutable model holding a title, a thumbnail URL and an integer id, with an empty
 * constructor and a getter and setter for each field.
 */
package model;

public class Movie {

    private String title;
    private String thumbnailUrl;
    private int Id;

    public Movie() {
    }

    /**
     * The name argument is stored as the title.
     */
    public Movie(String name, String thumbnailUrl, int Id) {
        this.title = name;
        this.thumbnailUrl = thumbnailUrl;
        this.Id = Id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }


    public int getId() {
        return Id;
    }

    /**
     * The parameter named year is stored as the id.
     */
    public void setId(int year) {
        this.Id = year;
    }
}
