package items;

import java.io.Serializable;

/**
 * Serializable holder for five strings, one time value, two day values and two val values. It can
 * be filled by the constructor or built empty and set field by field.
 */
public class Items_p  implements Serializable {



    private String txt_time,txt_day1,  txt_day2,txt_val1 ,txt_val2;

    public Items_p() {
    }

    /**
     * Arguments are assigned in the order time, day1, day2, val1, val2. All five are Strings, so a
     * wrong order still compiles.
     */
    public Items_p(  String txt_time, String txt_day1, String txt_day2 ,String txt_val1 ,String txt_val2 ) {

        this.txt_time = txt_time;
        this.txt_day1 = txt_day1;
        this.txt_day2=txt_day2;
        this.txt_val1=txt_val1;
        this.txt_val2=txt_val2;


    }


    public String gettxt_time() {
        return txt_time;
    }

    public void settxt_time(String txt_time) {
        this.txt_time = txt_time;
    }

    public String gettxt_day1() {
        return txt_day1;
    }

    public void settxt_day1(String txt_day1) {
        this.txt_day1 = txt_day1;
    }

    public String gettxt_day2() {
        return txt_day2;
    }

    public void settxt_day2(String txt_day2) {
        this.txt_day2 = txt_day2;
    }
    public String gettxt_val1() {
        return txt_val1;
    }

    public void settxt_val1(String txt_val1) {
        this.txt_val1 = txt_val1;
    }
    public String gettxt_val2() {
        return txt_val2;
    }

    public void settxt_val2(String txt_val2) {
        this.txt_val2 = txt_val2;
    }



}
