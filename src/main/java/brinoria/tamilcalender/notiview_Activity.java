package brinoria.tamilcalender;

/**
 * Shows one older post from old_noti: its "title" extra as heading and its "image_url" picture.
 */
public class notiview_Activity extends ST_Activity {

    @Override
    String body() {
        return "<img src=\"" + extras.getString("image_url") + "\" width=\"100%\"/>";
    }
}
