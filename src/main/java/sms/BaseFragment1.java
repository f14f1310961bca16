package sms;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the message list of the last Sms_Fragment1 shown. Main_sms_view pages through this same
 * list, so the "sms_poss" a card stores indexes it.
 */
public class BaseFragment1 extends Fragment {

    public static List<Sms_Item> list = new ArrayList<>();
}
