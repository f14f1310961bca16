package brinoria.tamilcalender;

/**
 * The astrologer page of the app's server.
 */
public class jodhidar extends Main_policy {

    public jodhidar() {
        title = "ஜோதிடர்";
        url = "https://www.app-host.example/apps/jodhidar.php";
    }
}
