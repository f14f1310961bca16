package brinoria.tamilcalender;

/**
 * The planetary transit (peyarchi) predictions page of the app's server.
 */
public class Main_krakapaierchi extends Main_policy {

    public Main_krakapaierchi() {
        title = "கிரகப் பெயர்ச்சி பலன்கள்";
        url = "https://www.app-host.example/apps/peyarchi.php";
    }
}
