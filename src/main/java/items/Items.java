/*
 * Serializable holder for four strings, txt_fess, eng_date, week_day and tam_date. It can be
 * filled by the four-argument constructor or built empty and filled through the setters.
 */
package items;

import java.io.Serializable;

public class Items  implements Serializable {



    private String txt_fess,eng_date,week_day,tam_date;

    public Items() {
    }

    /**
     * Arguments are stored in the order txt_fess, eng_date, week_day, tam_date. Swapping two of
     * them compiles, because every field is a String.
     */
    public Items(  String txt_fess, String eng_date, String week_day, String tam_date ) {

        this.txt_fess = txt_fess;
        this.eng_date = eng_date;
        this.week_day=week_day;
        this.tam_date = tam_date;


    }


    public String gettxt_fess() {
        return txt_fess;
    }

    public void settxt_fess(String txt_fess) {
        this.txt_fess = txt_fess;
    }

    public String geteng_date() {
        return eng_date;
    }

    public void seteng_date(String eng_date) {
        this.eng_date = eng_date;
    }

    public String getweek_day() {
        return week_day;
    }

    public void setweek_day(String week_day) {
        this.week_day = week_day;
    }



    public String gettam_date() {
        return tam_date;
    }

    public void settam_date(String tam_date) {
        this.tam_date = tam_date;
    }

}
