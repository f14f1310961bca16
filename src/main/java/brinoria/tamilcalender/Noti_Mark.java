package brinoria.tamilcalender;

/**
 * The kept notifications: the rows Main_open.markdata_update copied into notify_saved, newest
 * first. A tap opens one in ST_Activity.
 */
public class Noti_Mark extends Noti_Fragment {

    public Noti_Mark() {
        query = "select id,title,message,'','',1 from notify_saved order by uid desc";
        keep = false;
    }
}
