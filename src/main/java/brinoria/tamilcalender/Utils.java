package brinoria.tamilcalender;

public class Utils {

    // main_table.month values, index = Calendar.MONTH
    public static String[] tam_months = {"ஜனவரி", "பிப்ரவரி", "மார்ச்", "ஏப்ரல்", "மே", "ஜூன்",
            "ஜூலை", "ஆகஸ்ட்", "செப்டம்பர்", "அக்டோபர்", "நவம்பர்", "டிசம்பர்"};

    // main_table.weekday and kalangal/panchangam weekday values, index = Calendar.DAY_OF_WEEK - 1
    public static String[] tam_weeks = {"ஞாயிறு", "திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்",
            "வெள்ளி", "சனி"};

    public static String[] tam_viratham1 = {"அமாவாசை", "பௌர்ணமி", "கிருத்திகை", "திருவோணம்",
            "ஏகாதசி", "சஷ்டி", "சங்கடஹர சதுர்த்தி", "சிவராத்திரி", "பிரதோஷம்", "சதுர்த்தி"};
}
